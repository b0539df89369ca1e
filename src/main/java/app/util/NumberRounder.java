/*
 * Rounds value to precision decimals via Math.round, e.g. 1.26 with 1 gives 13 / 10 = 1.3; null
 * returns null.
 */
package app.util;

public abstract class NumberRounder {
    public static Double roundTo(Double value, int precision) {
        if (value == null ) {
            return null;
        }
        double rounder = Math.pow(10.0, precision);
        return Math.round(value.doubleValue() * rounder) / rounder;
    }
}

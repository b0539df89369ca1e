/*
 * SeekBar that maps its progress range 0..max linearly onto a value range minValue..max, with
 * minValue defaulting to 15.
 */
package rs.fensano.devridaimfree.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class AdvancedSeekBar extends AppCompatSeekBar {
    private int minValue = 15;

    public AdvancedSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setRange(int minValue, int maxValue) {
        setMinValue(minValue);
        setMax(maxValue);
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getValue() {
        // Example: with min 15, max 60 and progress 30, this gives 15 + 45 * 0.5 = 37.5, truncated
        // to 37.
        return (int) ((float) getMinValue() + ((float) (getMax() - getMinValue())) * (((float) getProgress()) / ((float) getMax())));
    }

    public void setValue(int value) {
        // Inverse mapping, rounded up: value 37 with min 15 and max 60 gives ceil(22 / 45 * 60) =
        // ceil(29.33) = 30.
        setProgress((int) Math.ceil(((float) (value - getMinValue())) / ((float) (getMax() - getMinValue())) * ((float) getMax())));
    }
}

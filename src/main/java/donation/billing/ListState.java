/*
 * Two fixed instances, EMPTY (0) and NOT_EMPTY (1), tell handlers whether a purchase update
 * contained any purchases.
 */
package donation.billing;

public class ListState {
    public static final ListState EMPTY = new ListState(0);
    public static final ListState NOT_EMPTY = new ListState(1);
    private final int value;

    private ListState(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

}

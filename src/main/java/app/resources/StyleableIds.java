package app.resources;

import rs.fensano.devridaimfree.R;

/**
 * The attribute sets of the app's own views.
 */
public abstract class StyleableIds {
    public static final int[] minuteDifferenceTableRow = R.styleable.MinuteDifferenceTableRow;
}

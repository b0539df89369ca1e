/*
 * Horizontal row showing a label and three minute counts for morning, noon and evening, each with
 * plus and minus buttons. Initial values come either from XML attributes or from the second
 * constructor. init then inflates the child layout, wires the buttons or hides them depending on
 * editMode, and copies the stored texts into the views. After init the TextViews, not the String
 * fields, hold the current counts: clicks and setters write to the views, and getters parse them
 * back, reading unparsable text as 0.
 */
package rs.fensano.devridaimfree.custom;

import app.resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import rs.fensano.devridaimfree.R;

public class MinuteDifferenceTableRow extends LinearLayout implements View.OnClickListener {
    private String eveningText = "0";
    private TextView eveningView;
    private ImageButton eveningPlusButton;
    private ImageButton eveningMinusButton;

    private String noonText = "0";
    private TextView noonView;
    private ImageButton noonPlusButton;
    private ImageButton noonMinusButton;

    private String morningText = "0";
    private TextView morningView;
    private ImageButton morningPlusButton;
    private ImageButton morningMinusButton;

    private String labelText = "";
    private TextView label;
    private Integer editMode = 0; // 0 = editable, otherwise the buttons are hidden

    /**
     * Only readAttributes sets this, so a row built in code keeps 0, which as an ARGB color is
     * fully transparent.
     */
    private int color;

    public MinuteDifferenceTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Passes null attributes, so no layout params or styled values are applied, and editMode keeps
     * 0, which leaves the buttons active.
     */
    public MinuteDifferenceTableRow(Context context, String labelText, int morningMin, int noonMin, int eveningMin) {
        super(context, null);
        this.morningText = String.valueOf(morningMin);
        this.noonText = String.valueOf(noonMin);
        this.eveningText = String.valueOf(eveningMin);
        this.labelText = labelText;
        init(null);
    }

    private void init(AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);

        setLayoutParams(attrs);

        // Attributes must be read before the branch below, so an editMode from XML decides whether
        // buttons get listeners or are hidden.
        readAttributes(attrs);
        initViews();

        if (editMode == 0) {
            setClickListeners();
        } else {
            hideButtons();
        }
        // Runs last because it needs both the inflated views and the final texts, and calling it
        // before initViews would hit null fields.
        updateViews();
    }

    private void setLayoutParams(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Builds params from the XML layout attributes, then forces full width regardless of the
        // declared width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getContext(), attrs);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Calls the View overload that takes LayoutParams, not this private method again.
        setLayoutParams(params);
    }

    private void hideButtons() {
        // Hide buttons
        morningMinusButton.setVisibility(View.GONE);
        morningPlusButton.setVisibility(View.GONE);
        noonMinusButton.setVisibility(View.GONE);
        noonPlusButton.setVisibility(View.GONE);
        eveningMinusButton.setVisibility(View.GONE);
        eveningPlusButton.setVisibility(View.GONE);
    }

    private void initViews() {
        // With this row as the root, the inflated children attach to it, and the lookups below
        // find them.
        View view = inflate(getContext(), R.layout.minute_difference_table_row, this);
        label = view.findViewById(R.id.label);
        morningView = view.findViewById(R.id.morningView);
        noonView = view.findViewById(R.id.noonView);
        eveningView = view.findViewById(R.id.eveningView);
        morningMinusButton = view.findViewById(R.id.morningMinus);
        morningPlusButton = view.findViewById(R.id.morningPlus);
        noonMinusButton = view.findViewById(R.id.noonMinus);
        noonPlusButton = view.findViewById(R.id.noonPlus);
        eveningMinusButton = view.findViewById(R.id.eveningMinus);
        eveningPlusButton = view.findViewById(R.id.eveningPlus);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // The indices 0 to 5 below are positions in the StyleableIds.minuteDifferenceTableRow
        // array and must match its order. Absent string attributes come back null and show as
        // empty text.
        final TypedArray attributes = getContext().obtainStyledAttributes(
                attrs, StyleableIds.minuteDifferenceTableRow, 0, 0);
        color = attributes.getColor(5, Color.GRAY);
        morningText = attributes.getString(3);
        noonText = attributes.getString(4);
        eveningText = attributes.getString(1);
        labelText = attributes.getString(2);
        editMode = attributes.getInt(0, 0);
        // The TypedArray must not be read after recycling, so all values are copied out first.
        attributes.recycle();
    }

    private void setClickListeners() {
        morningMinusButton.setOnClickListener(this);
        morningPlusButton.setOnClickListener(this);
        noonMinusButton.setOnClickListener(this);
        noonPlusButton.setOnClickListener(this);
        eveningMinusButton.setOnClickListener(this);
        eveningPlusButton.setOnClickListener(this);
    }

    private void updateViews() {
        setBackgroundColor(color);
        label.setText(labelText);
        morningView.setText(morningText);
        noonView.setText(noonText);
        eveningView.setText(eveningText);
    }

    public int getMorningMin() {
        return parseMinutes(morningView);
    }

    public int getNoonMin() {
        return parseMinutes(noonView);
    }

    public int getEveningMin() {
        return parseMinutes(eveningView);
    }

    @Override
    public void onClick(View v) {
        // Each button id maps to one of the three counts, and any other id is ignored.
        switch (v.getId()) {
            case R.id.morningPlus:
                increment(morningView);
                break;
            case R.id.morningMinus:
                decrement(morningView);
                break;
            case R.id.noonPlus:
                increment(noonView);
                break;
            case R.id.noonMinus:
                decrement(noonView);
                break;
            case R.id.eveningPlus:
                increment(eveningView);
                break;
            case R.id.eveningMinus:
                decrement(eveningView);
                break;
            default:
                break;
        }
    }

    /**
     * Unparsable text resets to 0 rather than 1; for example, "" becomes "0" and "5" becomes "6".
     * 2147483647 wraps to -2147483648.
     */
    private void increment(TextView view) {
        int value;
        try {
            value = Integer.valueOf(view.getText().toString());
            value++;
        } catch (NumberFormatException e) {
            value = 0;
        }
        view.setText(String.valueOf(value));
    }

    /**
     * There is no lower bound, so "0" becomes "-1", while unparsable text becomes 0.
     */
    private void decrement(TextView view) {
        int value;
        try {
            value = Integer.valueOf(view.getText().toString());
            value--;
        } catch (NumberFormatException e) {
            value = 0;
        }
        view.setText(String.valueOf(value));
    }

    /**
     * Empty or non-numeric text reads as 0, so a row whose attribute text was absent reports 0
     * minutes.
     */
    private int parseMinutes(TextView view) {
        int value;
        try {
            value = Integer.valueOf(view.getText().toString());
        } catch (NumberFormatException e) {
            value = 0;
        }
        return value;
    }

    /**
     * Only the view changes; the String fields keep their values from construction.
     */
    private void setMinutes(TextView view, int minutes) {
        view.setText(String.valueOf(minutes));
    }

    public void setMorningMin(int minutes) {
        setMinutes(morningView, minutes);
    }

    public void setNoonMin(int minutes) {
        setMinutes(noonView, minutes);
    }

    public void setEveningMin(int minutes) {
        setMinutes(eveningView, minutes);
    }
}

/*
 * Stand-in for the Places SDK's autocomplete fragment: a text field whose entered city name
 * reaches the PlaceSelectionListener as a Place when the search key or the Search button is
 * pressed.
 */
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
    private PlaceSelectionListener listener;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(inflater.getContext());
        input = new EditText(inflater.getContext());
        input.setHint("City");
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener((v, actionId, event) -> select());
        Button search = new Button(inflater.getContext());
        search.setText("Search");
        search.setOnClickListener(v -> select());
        view.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        view.addView(search);
        return view;
    }

    private boolean select() {
        String name = input.getText().toString().trim();
        if (listener != null && !name.isEmpty()) {
            listener.onPlaceSelected(new Place(name));
        }
        return true;
    }

    /**
     * Ignored here, while the Places SDK uses these fields to choose which place data a selection
     * returns.
     */
    public void setPlaceFields(List<Place.Field> fields) {
    }

    /**
     * Ignored here, while the Places SDK limits suggestions to the filter's types, such as cities.
     */
    public void setTypeFilter(TypeFilter typeFilter) {
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }
}

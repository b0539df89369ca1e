/*
 * Shows favorite places as a vertical list whose adapter is built without arguments, so the
 * adapter itself supplies the data; the title comes from a string resource and the screen name is
 * a fixed string.
 */
package app.fragments;

import app.adapter.FavoritePlacesAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rs.fensano.devridaimfree.R;

/**
 * Delete favorite places
 */

public class FavoritesFragment extends BaseFragment {
    @Override
    public String getTitle() {
        return getString(R.string.favorites);
    }

    @Override
    public String getScreenName() {
        return "Delete favorite place";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        // Registers for options-menu callbacks, though this class overrides none of the menu
        // methods.
        setHasOptionsMenu(true);

        FavoritePlacesAdapter adapter = new FavoritePlacesAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        RecyclerView favoritesList = view.findViewById(R.id.recycler_view);
        favoritesList.setAdapter(adapter);
        favoritesList.setLayoutManager(manager);
        return view;
    }
}

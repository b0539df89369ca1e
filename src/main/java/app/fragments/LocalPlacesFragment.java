/*
 * Lists the places of one state, whose id arrives in the arguments under "stateId", and loads them
 * from PlaceDao. Tapping a place adds it to favorites and reports the outcome to the main view as
 * an action code. The edit control opens PlaceSettingsFragment with the place's id. If the load
 * fails, the list stays without an adapter, so both handlers do nothing.
 */
package app.fragments;

import app.navigation.ActionListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PlaceAdapter;
import app.util.Logger;

import java.util.List;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.db.dao.PlaceDao;
import rs.fensano.devridaimfree.db.exception.DbEntryExistException;
import rs.fensano.devridaimfree.db.model.Place;

public class LocalPlacesFragment extends BaseMainViewFragment {
    private static final String TAG = LocalPlacesFragment.class.getSimpleName();

    private PlaceAdapter placeAdapter;

    @Override
    public String getTitle() {
        return getString(R.string.local_places_title);
    }

    @Override
    public String getScreenName() {
        return "Local places";
    }

    /**
     * The outcome becomes an action code. A duplicate entry (DbEntryExistException) sends 7 and
     * returns. Success sends 6. Any other error also sends 6 and is then rethrown to the caller.
     */
    private void addFavoritePlace(int pos) {
        if (placeAdapter != null) {
            Place place = placeAdapter.getPlace(pos);
            if (place != null) {
                FavoritePlaceDao favoritePlaceDao = new FavoritePlaceDao();
                try {
                    favoritePlaceDao.add(place);
                } catch (DbEntryExistException e) {
                    ActionListener listener = getMainViewRef();
                    if (listener != null) {
                        listener.onAction(7);
                    }
                    return;
                } catch (Throwable t) {
                    ActionListener listener = getMainViewRef();
                    if (listener != null) {
                        listener.onAction(6);
                    }
                    // The main view is notified first, and then the error still propagates out of
                    // the click handler.
                    throw t;
                }

                ActionListener listener = getMainViewRef();
                if (listener != null) {
                    listener.onAction(6);
                }
            }
        }
    }

    private void openPlaceSettings(int pos) {
        if (placeAdapter != null) {
            Place place = placeAdapter.getPlace(pos);
            Bundle extras = new Bundle();
            // The id travels under "_id" for the settings screen to read.
            extras.putInt("_id", place.getId());
            Logger.logInfo(TAG, "Place id: " + place.getId());
            if (mainView != null) {
                mainView.navigateTo(PlaceSettingsFragment.class, extras);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logDebug(TAG, "onCreateView()");
        View rootView = inflater.inflate(R.layout.activity_items_list, container, false);
        // With no arguments, nothing is loaded and the empty layout is returned.
        Bundle args = getArguments();
        if (args != null) {
            try {
                // getInt yields 0 when the key is absent, so the query then runs with state id 0.
                int stateId = args.getInt("stateId");
                Logger.logDebug(TAG, "onCreateView() - stateId: " + stateId);
                PlaceDao placeDao = new PlaceDao();
                List<Place> places = placeDao.getByStateId(stateId);
                RecyclerView recyclerView = rootView.findViewById(R.id.items_list);
                // Both callbacks ignore the Place passed in and look the place up again by
                // position through placeAdapter.
                PlaceAdapter.PlaceListener placeListener = new PlaceAdapter.PlaceListener() {
                    @Override
                    public void onItemClick(Place place, int pos) {
                        Logger.logDebug(TAG, "addFavoritePlace()");
                        addFavoritePlace(pos);
                    }

                    @Override
                    public void onEditClick(Place place, int pos) {
                        Logger.logDebug(TAG, "openPlaceSettings()");
                        openPlaceSettings(pos);
                    }
                };
                placeAdapter = new PlaceAdapter(places, placeListener);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(placeAdapter);
            } catch (Exception e) {
                Logger.logError(TAG, e.getMessage());
            }
        }

        return rootView;
    }
}

/*
 * Shows a dialog listing favorite places. The view is built in onCreateView and onViewCreated;
 * then the DAO read runs on a one-off background thread, and its result is posted to the list's
 * view thread, where the adapter receives it. A place click handler can be set before or after the
 * view exists, because it is stored on the fragment and handed to the adapter both in
 * setPlaceClickHandler and when the adapter is created. The close button reports action 20 to the
 * optional listener before the dialog is dismissed, and onDestroyView detaches the handler and the
 * adapter.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.adapter.FavoritePlaceAdapter;
import app.adapter.ItemClickHandler;
import app.navigation.ActionListener;
import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;

public class FavoritePlacesDialog extends DialogFragment {

    public static final String TAG = FavoritePlacesDialog.class.getSimpleName();

    private TextView messageText;
    private TextView titleText;

    private Button dismissButton;

    /**
     * Kept on the fragment so that a handler set before onViewCreated reaches the adapter once it
     * exists, and is reapplied if the view is rebuilt.
     */
    private ItemClickHandler placeClickHandler;

    private RecyclerView list;
    private FavoritePlaceAdapter adapter;

    private ActionListener listener;
    private FavoritePlaceDao favoritePlaceDao;

    public static FavoritePlacesDialog newInstance() {
        return new FavoritePlacesDialog();
    }

    public FavoritePlacesDialog() {
    }

    private void onCloseClicked(View view) {
        if (listener != null) {
            listener.onAction(20);
        }
        // Allowing state loss lets the dialog close even if its state has already been saved.
        dismissAllowingStateLoss();
    }

    private void updateList(List places) {
        adapter.setPlaces(places);
    }

    /**
     * Runs on the executor thread, and the adapter is touched only inside list.post, which runs on
     * the thread that owns the view.
     */
    private void loadFavorites() {
        List places = favoritePlaceDao.get();
        list.post(() -> updateList(places));
    }

    public void setPlaceClickHandler(ItemClickHandler placeClickHandler) {
        this.placeClickHandler = placeClickHandler;
        if (adapter != null) {
            adapter.setListener(this.placeClickHandler);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_TransparentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_favorite_places, container, false);
        list = view.findViewById(R.id.recyclerView);
        titleText = view.findViewById(R.id.titleText);
        messageText = view.findViewById(R.id.messageText);
        dismissButton = view.findViewById(R.id.dismissButton);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The fragment still holds placeClickHandler, so a recreated view hands it to its new
        // adapter in onViewCreated.
        adapter.setListener(null);
        list.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        favoritePlaceDao = new FavoritePlaceDao();

        titleText.setText(R.string.title);
        messageText.setText(R.string.message);
        dismissButton.setOnClickListener(this::onCloseClicked);

        adapter = new FavoritePlaceAdapter();
        adapter.setListener(placeClickHandler);
        list.setAdapter(adapter);

        // Keeps the DAO read off the main thread; the thread ends after it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(this::loadFavorites);
        executor.shutdown();
    }
}

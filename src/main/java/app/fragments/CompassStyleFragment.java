/*
 * Shows a horizontal list of compass themes; tapping one stores its compass and Qibla-handle
 * images in AppSettings under COMPASS and QIBLA and sends them to the ActionListener as action 12.
 * The listener is given through setMainViewRef and held softly, and onDetach drops it and clears
 * the adapter.
 */
package app.fragments;

import app.adapter.CompassThemeAdapter;
import app.adapter.ViewClickListener;
import app.session.SessionManager;
import app.navigation.ActionListener;
import app.util.AppSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.SoftReference;
import java.util.Objects;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.model.CompassTheme;

/**
 * A simple {@link Fragment} subclass.
 */
public class CompassStyleFragment extends BaseSheetFragment implements ViewClickListener {
    public static CompassStyleFragment newInstance() {
        return new CompassStyleFragment();
    }

    private void setupRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.list);
        // The fragment is the adapter's click listener, so taps arrive in onViewClick with the
        // item position.
        themeAdapter = new CompassThemeAdapter(this);
        recyclerView.setAdapter(themeAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void saveTheme(CompassTheme theme) {
        // requireNonNull throws if the fragment is not attached; the second call relies on that
        // same context.
        AppSettings.setInt(Objects.requireNonNull(getContext()), "COMPASS", theme.getCompasImage());
        AppSettings.setInt(getContext(), "QIBLA", theme.getQiblaHandleImage());
    }

    public void setMainViewRef(ActionListener mainViewRef) {
        // A new SoftReference on each call; if the listener is reclaimed, onViewClick neither
        // saves nor sends the theme.
        this.listenerRef = new SoftReference(mainViewRef);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_compass_style, container, false);
        setupRecyclerView(view);

        return view;
    }

    @Override
    public String getScreenName() {
        return "Compass style";
    }

    @Override
    public void onDetach() {
        // After this, listenerRef is null until setMainViewRef is called again.
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }

        if (themeAdapter != null) {
            themeAdapter.clear();
        }

        super.onDetach();
    }

    @Override
    public void onViewClick(View view, int position) {
        // listenerRef is used without a null check, so setMainViewRef must be called before any
        // click.
        ActionListener listener = (ActionListener) listenerRef.get();
        CompassTheme theme = themeAdapter.getTheme(position);
        // The theme is saved only when both a listener and a theme exist, so with a reclaimed
        // listener a tap changes nothing stored.
        if (listener != null && theme != null) {
            saveTheme(theme);
            Bundle bundle = new Bundle();
            bundle.putInt("COMPASS", theme.getCompasImage());
            bundle.putInt("QIBLA", theme.getQiblaHandleImage());
            // The bundle repeats the saved values so the receiver gets the theme without reading
            // AppSettings.
            listener.onActionWithData(12, bundle);
        }

        // Runs on every click, whether or not a theme was applied.
        SessionManager.getInstance().setMemberType(getContext(), getString(R.string.tag_default6));
    }

    /*****************************************************************************/
    /****************************** Variables ************************************/
    /*****************************************************************************/
    private SoftReference listenerRef;
    /**
     * Created in onCreateView; onDetach clears it but does not null it.
     */
    private CompassThemeAdapter themeAdapter;
}

/*
 * Shows a caller-supplied list of Place objects by name and reports two kinds of tap to a
 * PlaceListener: on the whole row and on its edit button. The click handlers are attached again on
 * every bind, each closing over the place and position of that bind. They do nothing while the
 * listener is null. getPlace reads a place by position from the same list.
 */
package app.adapter;

import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.model.Place;

public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder> {

    /**
     * The caller's list itself is kept, so rows reflect changes the caller makes to it once the
     * adapter is notified.
     */
    private final List places;
    private PlaceListener listener;
    private AssetManager assets;

    public PlaceAdapter(List places, PlaceListener listener) {
        this.places = places;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return places != null ? places.size() : 0;
    }

    public void bindItem(PlaceViewHolder holder, int position) {
        final Place place = (Place) places.get(position);
        holder.nameView.setText(place.getName());

        // Handlers are replaced on each bind, so a recycled holder reports the place it now shows,
        // not the one it showed before.
        holder.editButton.setOnClickListener(view ->
                onEditClicked(place, position, view));
        holder.rowView.setOnClickListener(view ->
                onRowClicked(place, position, view));
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void onRowClicked(Place place, int position, View view) {
        if (listener != null) {
            listener.onItemClick(place, position);
        }
    }

    private void onEditClicked(Place place, int position, View view) {
        if (listener != null) {
            listener.onEditClick(place, position);
        }
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.place_row, parent, false);

        if (assets == null) {
            assets = parent.getContext().getAssets();
        }

        return new PlaceViewHolder(view);
    }

    public Place getPlace(int position) {
        // Returns null when no list was given; an out-of-range position still throws from
        // List.get.
        return places != null? (Place) places.get(position) : null;
    }

    public static class PlaceViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageButton editButton;
        LinearLayout rowView;

        PlaceViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.place_name);
            editButton = view.findViewById(R.id.button_edit);
            rowView = view.findViewById(R.id.place_row);
            // Fixes the name size at 20 scaled pixels, overriding whatever the layout sets.
            nameView.setTextSize(20f);
        }
    }

    /**
     * Implemented by the owner of the list; both calls get the place and the position it had when
     * its row was bound.
     */
    public interface PlaceListener {
        void onItemClick(Place item, int position);
        void onEditClick(Place item, int position);
    }
}

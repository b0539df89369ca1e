/*
 * Shows saved places as a single-choice list of radio buttons that stays in step with each place's
 * selected flag. setPlaces copies the given list into the adapter's own list and redraws every
 * row. Each bind sets the button's text and checked state, then attaches a listener for that
 * position. Checking a button clears the flag on every other selected place, sets it on this
 * place, and passes the position and the place to the ItemClickHandler.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.model.FavoritePlace;

public class FavoritePlaceAdapter extends RecyclerView.Adapter {
    static class PlaceViewHolder extends RecyclerView.ViewHolder {
        final RadioButton radioButton;
        public PlaceViewHolder(View view) {
            super(view);
            radioButton = view.findViewById(R.id.radioButton);
        }

        static PlaceViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.place_item, parent, false);
            return new PlaceViewHolder(view);
        }

        void bind(FavoritePlace place, ItemClickHandler listener) {
            // The old listener is removed first so that setChecked below does not fire the
            // callback left over from this holder's previous position.
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setText(place.getName());
            radioButton.setChecked(place.isSelected());
        }
    }

    private ItemClickHandler listener;
    private final List places = new ArrayList<FavoritePlace>();

    public void setPlaces(@Nullable List places) {
        this.places.clear();
        // A null or empty argument leaves the adapter with no rows.
        if(places != null && !places.isEmpty()) {
            this.places.addAll(places);
        }
        notifyDataSetChanged();
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PlaceViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlace((PlaceViewHolder)holder, position);
    }

    public void bindPlace(PlaceViewHolder holder, int position) {
        FavoritePlace place = (FavoritePlace) places.get(position);
        holder.bind(place, listener);
        holder.radioButton.setOnCheckedChangeListener((button, checked) -> onPlaceChecked(position, button, checked));

    }

    private void onPlaceChecked(int position, CompoundButton button, boolean checked) {
        // Clears every selected place and notifies each of those rows so its button redraws
        // unchecked. indexOf returns the first matching entry in the list.
        for (FavoritePlace place : (List<FavoritePlace>) places) {
            if (place.isSelected()) {
                place.setSelected(false);
                notifyItemChanged(places.indexOf(place));
            }
        }
        ((FavoritePlace) places.get(position)).setSelected(checked);
        notifyItemChanged(position);
        // Only a check is reported; an uncheck updates the flag and the row without calling the
        // listener.
        if (checked && listener != null) {
            listener.onItemClick(position, (FavoritePlace) places.get(position));
        }
    }

    public void setListener(ItemClickHandler listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return places.size();
    }
}

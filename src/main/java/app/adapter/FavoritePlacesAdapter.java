/*
 * Lists the stored favourite places, loaded once from FavoritePlaceDao when the adapter is built,
 * and lets the user delete them. Each holder forwards taps on its remove button to the adapter
 * through ViewClickListener. The adapter first deletes the place in the database. Only when that
 * reports exactly one deleted row does it drop the place from the in-memory list and tell the
 * RecyclerView which position went away.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.db.model.FavoritePlace;

public class FavoritePlacesAdapter extends RecyclerView.Adapter<FavoritePlacesAdapter.FavoriteViewHolder> implements ViewClickListener {

    /**
     * Raw list of FavoritePlace objects; a null list is shown as an empty list.
     */
    private List places;

    public FavoritePlacesAdapter() {
        this.places = new FavoritePlaceDao().get();
    }

    @Override
    public int getItemCount() {
        return places != null ? places.size() : 0;
    }

    public void bindItem(FavoriteViewHolder holder, int position) {
        FavoritePlace place = (FavoritePlace) places.get(position);
        // The marker and the remove button are exclusive. The selected place shows its marker and
        // hides the remove button, so it cannot be removed from its row; every other place shows
        // only the button.
        holder.selectedIcon.setVisibility(place.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.removeButton.setVisibility(!place.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.nameView.setText(((FavoritePlace)places.get(position)).getName());
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favorite_place_row, parent, false);
        return new FavoriteViewHolder(view, this);
    }

    @Override
    public void onViewClick(View view, int position) {
        // The database call comes first; if it reports anything but one deleted row, the list and
        // the screen stay unchanged. notifyItemRemoved shifts only the later rows, e.g. deleting
        // position 1 of 3 moves the old position 2 to 1.
        if (new FavoritePlaceDao().delete((FavoritePlace)places.get(position)) == 1) {
            places.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public static class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        ImageView removeButton;
        ImageView selectedIcon;
        ViewClickListener listener;

        FavoriteViewHolder(View view, ViewClickListener listener) {
            super(view);
            this.listener = listener;
            nameView = view.findViewById(R.id.favorite_place_name);
            removeButton = view.findViewById(R.id.favorite_place_remove);
            selectedIcon = view.findViewById(R.id.favorite_place_selected);
            // Only the remove button is wired; taps elsewhere on the row are not handled here.
            removeButton.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // Read at click time so removals that shifted rows are taken into account. A row that
            // is being removed has no position, and its tap is dropped.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onViewClick(view, position);
            }
        }
    }
}

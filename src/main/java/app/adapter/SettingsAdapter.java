package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.model.ISettingsItem;
import rs.fensano.devridaimfree.model.SettingsItem;

/**
 * Builds the settings rows from values passed in the launching Bundle, so the row count varies
 * from 1 to 5.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {

    List<ISettingsItem> items = new ArrayList<>();
    private SoftReference<ViewClickListener> listenerRef;

    public SettingsAdapter(Context context, Bundle extras) {
        // Without extras the list stays empty and the adapter shows no rows.
        if (extras == null) {
            return;
        }
        // These keys must match the sender exactly; a missing key reads as 0, false or null.
        int favoritesSize = extras.getInt("Favorite places count");
        boolean canCalculate = extras.getBoolean("Can calculate times");
        String ramazanName = extras.getString("Holiday name");
        String ramazanDesc = extras.getString("Holiday desc");

        // 12 and 15 are added only when times can be calculated; 17 and 18 only with more than one
        // favorite place. 19 is always added last.
        if (canCalculate) {
            items.add(new SettingsItem(12,
                    context.getString(R.string.options), R.drawable.ic_settings_settings_black_24px));
            items.add(new SettingsItem(15,
                    context.getString(R.string.calc_method_settings), R.drawable.ic_settings_display_black_24px));
        }
        if (favoritesSize > 1) {
            items.add(new SettingsItem(17,
                    context.getString(R.string.title_favorite_places), R.drawable.ic_favorite_black_24px));
            items.add(new SettingsItem(18,
                    context.getString(R.string.rate), R.drawable.ic_star_rate_black_24px));
        }
        items.add(new SettingsItem(19,
                context.getString(R.string.about), R.drawable.ic_info_black_24px));


    }

    /**
     * Returns null past the end; a negative position still throws from List.get.
     */
    public ISettingsItem getItem(int position) {
        if (position < getItemCount()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(SettingsViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(SettingsViewHolder holder, int position) {
        ISettingsItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.iconView.setImageResource(item.getIcon());

        if (item.getType() == 100) {
            holder.iconView.setColorFilter(R.color.red);
        }
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_row, parent, false);
        // The listener is captured when the holder is created, so setListener must come before the
        // first layout to take effect.
        ViewClickListener listener = null;
        if (listenerRef != null) {
            listener = listenerRef.get();
        }
        return new SettingsViewHolder(view, listener);
    }

    /**
     * Must follow setListener, since listenerRef is dereferenced without a null check.
     */
    public void releaseListener() {
        listenerRef.clear();
        listenerRef = null;
    }

    public void setListener(ViewClickListener listener) {
        listenerRef = new SoftReference<>(listener);
    }

    static class SettingsViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;

        SettingsViewHolder(View view, ViewClickListener listener) {
            super(view);
            titleView = view.findViewById(R.id.row_title);
            iconView = view.findViewById(R.id.settings_icon);
            view.setOnClickListener(v -> onItemClick(listener, view, v));
        }

        private void onItemClick(ViewClickListener listener, View view, View v) {
            if (listener != null) {
                listener.onViewClick(view, getAdapterPosition());
            }
        }
    }
}

/*
 * Builds the options menu: row titles come from a string-array resource and icons from a fixed
 * array of drawables, paired by index. Each holder keeps the click listener only through a
 * SoftReference and passes the tapped view and its position to it. releaseListener clears the
 * adapter's own strong reference, so holders created afterwards get no listener. Holders built
 * before keep their soft reference.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.SoftReference;

import rs.fensano.devridaimfree.R;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionsViewHolder> {

    private String[] titles;
    private int[] icons;
    private ViewClickListener listener;

    public OptionsAdapter(Context context, ViewClickListener listener) {
        this.listener = listener;
        titles = context.getResources().getStringArray(R.array.options_array);
        // Order matters: the icon at index i belongs to the title at index i of options_array.
        icons = new int[]{
                R.drawable.ic_option_favorite,
                R.drawable.ic_add_location_black_24px,
                R.drawable.ic_settings_black_24px,
                R.drawable.ic_option_rate,
                R.drawable.ic_option_info,
                R.drawable.ic_add_place,
                R.drawable.ic_update_black_24px,
                R.drawable.ic_exit_to_app_black_24px};
    }

    @Override
    public int getItemCount() {
        // The count is the shorter of the two arrays, so a title without an icon, or an icon
        // without a title, is not shown; with 8 icons and 10 titles, 8 rows appear.
        return Math.min(titles.length, icons.length);
    }

    public void bindItem(OptionsViewHolder holder, int position) {
        holder.titleView.setText(titles[position]);
        holder.iconView.setImageResource(icons[position]);
        // The divider is hidden only under the last row; with 8 rows, position 7 gets GONE and
        // positions 0 to 6 show it.
        holder.dividerView.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(OptionsViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public OptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.options_row, parent, false);
        return new OptionsViewHolder(view, listener);
    }

    public void releaseListener() {
        listener = null;
    }

    static class OptionsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Soft, so the holder alone does not keep the listener alive; once it is collected, taps
         * do nothing.
         */
        SoftReference<ViewClickListener> listenerRef;
        TextView titleView;
        ImageView iconView;
        View dividerView;

        OptionsViewHolder(View view, ViewClickListener listener) {
            super(view);
            this.listenerRef = new SoftReference<>(listener);
            view.setOnClickListener(this);
            titleView = view.findViewById(R.id.title);
            iconView = view.findViewById(R.id.icon);
            dividerView = view.findViewById(R.id.divider);
        }


        @Override
        public void onClick(View view) {
            ViewClickListener listener = listenerRef.get();
            if (listener != null) {
                listener.onViewClick(view, getAdapterPosition());
            }
        }
    }
}

/*
 * Lists the MethodItem entries returned by MethodItem.getMethods, each row showing a title, a
 * subtitle and an optional place line. The list is built once in the constructor, optionally
 * without its first entry, and is bound by index. Row clicks go, with the adapter position, to a
 * ViewClickListener that create stores in each holder by SoftReference. clear drops the listener
 * and empties the list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.model.MethodItem;

public class MethodItemAdapter extends RecyclerView.Adapter {
    static class MethodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SoftReference<ViewClickListener> listenerRef;
        private TextView titleView;
        private TextView subtitleView;
        private TextView placeView;

        private MethodViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.titleView);
            subtitleView = view.findViewById(R.id.subtitleView);
            placeView = view.findViewById(R.id.placeView);
            view.setOnClickListener(this);
        }

        /**
         * The listener reference is attached here rather than in the constructor, so holders must
         * be made through create for onClick to find one.
         */
        static MethodViewHolder create(View itemView, ViewClickListener listener) {
            MethodViewHolder holder = new MethodViewHolder(itemView);
            holder.listenerRef = new SoftReference<>(listener);
            return holder;
        }

        synchronized void bind(MethodItem item) {
            // A null item leaves the holder's previous texts in place.
            if (item != null) {
                Logger.logDebug(MethodItemAdapter.getTag(), item.toString());
                titleView.setText(item.getTitle());
                subtitleView.setText(item.getSubtitle());
                // The empty text clears whatever a recycled holder showed, and a null place hides
                // the line so no empty gap is left.
                placeView.setText(item.getPlace() != null ? item.getPlace() : "");
                placeView.setVisibility(item.getPlace() != null ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            ViewClickListener listener = listenerRef.get();
            if (listener != null) {
                listener.onViewClick(view, getAdapterPosition());
            }
        }
    }

    private static final String TAG = MethodItemAdapter.class.getSimpleName();

    static String getTag() {
        return TAG;
    }

    private ViewClickListener listener;
    private List items;

    public MethodItemAdapter(Context context, ViewClickListener listener, boolean includeFirst) {
        this.listener = listener;
        this.items = new ArrayList<MethodItem>();
        // When includeFirst is false, index 0 is removed, which needs getMethods to return a
        // non-empty, modifiable list. Every later position then shifts down by one.
        List<MethodItem> methods = new MethodItem(context, false).getMethods();
        if (!includeFirst) {
            methods.remove(0);
        }
        this.items = methods;
    }

    public MethodItem getItem(int position) {
        return items != null ? (MethodItem) items.get(position) : null;
    }

    @Override
    public MethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.method_item, parent, false);
        return MethodViewHolder.create(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MethodViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindHolder(MethodViewHolder holder, int position) {
        MethodItem item = items != null ? (MethodItem) items.get(position) : null;
        holder.bind(item);
    }

    public void clear() {
        // After clear, getItemCount returns 0, but no change notification is sent here. Holders
        // that already exist keep their own listener reference.
        listener = null;
        items.clear();
    }
}

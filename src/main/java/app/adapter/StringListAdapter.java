/*
 * Shows a list of strings, one per row, using the platform's simple one-line list item layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder> {

    /**
     * Must not be null, since getItemCount calls size on it directly.
     */
    private List items;

    public StringListAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(StringViewHolder holder, int position) {
        // Each element is cast to String, so the list must hold only strings.
        holder.bind((String) items.get(position));
    }

    @Override
    public void onBindViewHolder(StringViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return StringViewHolder.create(parent);
    }

    static class StringViewHolder extends RecyclerView.ViewHolder {

        private StringViewHolder(View view) {
            super(view);
        }

        public static StringViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new StringViewHolder(view);
        }

        public void bind(String text) {
            // The platform row layout has a TextView at its root; any other root view is left
            // untouched.
            if (itemView instanceof TextView) {
                ((TextView) itemView).setText(text);
            }
        }
    }
}

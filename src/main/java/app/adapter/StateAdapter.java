/*
 * Backs a RecyclerView with the states that SupportedStateDao returns, loaded once when the
 * adapter is built. Each row reuses the settings_row layout with its switch hidden, shows the
 * state's name, and decodes the state's flag PNG from files/flags on every bind. Clicks are
 * forwarded with the holder's current adapter position until release() drops the listener, after
 * which taps do nothing.
 */
package app.adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.dao.SupportedStateDao;
import rs.fensano.devridaimfree.db.model.SupportedState;

/**
 * Lists the supported states with their flags (copied from the assets into files/flags); a tap
 * goes to the listener with the row's position.
 */
public class StateAdapter extends RecyclerView.Adapter<StateAdapter.StateViewHolder> {

    /**
     * Read at construction and never reloaded, so states added to the table later appear only in a
     * new adapter.
     */
    private final List<SupportedState> states = new SupportedStateDao().get();
    private ViewClickListener listener;

    public StateAdapter(ViewClickListener listener) {
        this.listener = listener;
    }

    public SupportedState getItem(int position) {
        // Out-of-range positions yield null instead of throwing. An example is -1, the value
        // getAdapterPosition gives for a row that is being removed.
        return position >= 0 && position < states.size() ? states.get(position) : null;
    }

    public void release() {
        listener = null;
    }

    @Override
    public int getItemCount() {
        return states.size();
    }

    @Override
    public StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_row, parent, false));
    }

    @Override
    public void onBindViewHolder(StateViewHolder holder, int position) {
        SupportedState state = states.get(position);
        holder.nameView.setText(state.getName());
        // The file name is the picture value plus ".png". When the file is missing, the image is
        // cleared, which also removes a flag left behind by a recycled row.
        File flag = new File(new File(holder.itemView.getContext().getFilesDir(), "flags"), state.getPicture() + ".png");
        holder.flagView.setImageBitmap(flag.exists() ? BitmapFactory.decodeFile(flag.getAbsolutePath()) : null);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The position is read at click time rather than captured from the bind, so it
                // stays right after items move. It can be -1 for a row that is being removed.
                listener.onViewClick(view, holder.getAdapterPosition());
            }
        });
    }

    static class StateViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final ImageView flagView;

        StateViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.row_title);
            flagView = view.findViewById(R.id.settings_icon);
            // The shared row layout carries a switch that this list does not show.
            view.findViewById(R.id.row_switch).setVisibility(View.GONE);
        }
    }
}

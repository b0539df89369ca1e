/*
 * Lists a fixed set of compass themes, each a pair of drawables for the compass image and the
 * qibla handle image. The constructor builds one CompassTheme per index by pairing compassIcons[i]
 * with qiblaIcons[i]. The number of themes is the shorter array's length, which is 13 for the
 * arrays as written. Each holder loads its two images through GlideHelper and reports clicks, with
 * the adapter position, to a ViewClickListener that the adapter and every holder hold only by
 * SoftReference.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.GlideHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.model.CompassTheme;

public class CompassThemeAdapter extends RecyclerView.Adapter {

    static class CompassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private SoftReference<ViewClickListener> listenerRef;
        private ImageView compassView;
        private ImageView qiblaView;
        private RelativeLayout container;
        /**
         * Once the softly referenced listener has been collected, clicks on this holder are
         * dropped.
         */
        private CompassViewHolder(View view, ViewClickListener listener) {
            super(view);
            listenerRef = new SoftReference<>(listener);
            compassView = view.findViewById(R.id.compassView);
            qiblaView = view.findViewById(R.id.img_qibla);
            container = view.findViewById(R.id.layout_container);
            // keep the item square
            ViewGroup.LayoutParams params = container.getLayoutParams();
            // Copies the width declared by the inflated layout params. No measurement has run at
            // this point, so whatever width value the layout gives is used as the height as well.
            params.height = params.width;
            container.setLayoutParams(params);
            view.setOnClickListener(this);
        }

        static CompassViewHolder create(View view, ViewClickListener listener) {
            CompassViewHolder holder = new CompassViewHolder(view, listener);
            return holder;
        }

        void bind(CompassTheme theme) {
            // A null theme leaves both images as they were, including any image left from the
            // holder's previous use.
            if(theme != null) {
                GlideHelper.getManager(compassView)
                        .loadFromResourceId(theme.getCompasImage())
                        .into(compassView);

                GlideHelper.getManager(qiblaView)
                        .loadFromResourceId(theme.getQiblaHandleImage())
                        .into(qiblaView);
            }
        }

        @Override
        public void onClick(View view) {
            ViewClickListener listener = listenerRef.get();
            if(listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is
                // being removed or a layout is pending, and that value is passed on unchanged.
                listener.onViewClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Paired by index with qiblaIcons. Some drawables appear more than once, so different
     * positions can show the same compass image with a different handle. Reordering either array
     * changes which pair appears at each position.
     */
    private static final int[] compassIcons = new int[]{
            R.drawable.compass_01,
            R.drawable.compass_02,
            R.drawable.compass_03,
            R.drawable.compass_03,
            R.drawable.compass_04,
            R.drawable.compass_04,
            R.drawable.compass_06,
            R.drawable.compass_02c,
            R.drawable.compass_05,
            R.drawable.compass_direction,
            R.drawable.compass_07,
            R.drawable.compass_08,
            R.drawable.compass_08,
    };

    private static final int[] qiblaIcons = new int[]{
            R.drawable.compass_01h,
            R.drawable.compass_02h,
            R.drawable.compass_03h,
            R.drawable.compass_06h,
            R.drawable.compass_05h,
            R.drawable.compass_04h,
            R.drawable.compass_08h,
            R.drawable.compass_02h,
            R.drawable.compass_2h,
            R.drawable.compass_bandle,
            R.drawable.compass_04h,
            R.drawable.compass_03h,
            R.drawable.compass_7h,
    };

    public List themes = null;
    private SoftReference<ViewClickListener> listenerRef;

    public CompassThemeAdapter(ViewClickListener listener) {
        this.themes = new ArrayList<CompassTheme>();
        listenerRef = new SoftReference<>(listener);
        // getItemCount can be called before any theme exists because it depends only on the static
        // arrays. Using the shorter length keeps both index reads in bounds.
        for(int i = 0; i < getItemCount(); i++) {
            themes.add(new CompassTheme(compassIcons[i], qiblaIcons[i]));
        }
    }

    public CompassTheme getTheme(int position) {
        return themes != null ? (CompassTheme) themes.get(position) : null;
    }

    @Override
    public CompassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_theme_compass_item, parent, false);
        // Each new holder captures whatever listenerRef holds at the moment it is created. If the
        // referent has already been collected, the holder gets null and its clicks do nothing.
        return CompassViewHolder.create(view, listenerRef.get());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTheme((CompassViewHolder)holder, position);
    }

    public void bindTheme(CompassViewHolder holder, int position) {
        CompassTheme theme = themes != null ? (CompassTheme) themes.get(position) : null;
        holder.bind(theme);
    }

    @Override
    public int getItemCount() {
        // Example: with 13 compass icons and 13 qibla icons the list has 13 rows. If one array
        // grew to 14, its extra entry would not be shown.
        if(compassIcons.length < qiblaIcons.length) {
            return compassIcons.length;
        }
        return qiblaIcons.length;
    }

    public void clear() {
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }
    }
}

/*
 * Shows images from files named by a list of relative paths, each loaded through GlideHelper from
 * basePath plus the path. The list is kept as passed and not copied, so its size at each call
 * decides the row count, and a null list means no rows. Taps on the image report the view and the
 * adapter position to the ViewClickListener, which each holder holds by SoftReference.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.GlideHelper;
import app.util.Logger;

import java.lang.ref.SoftReference;
import java.util.List;

import rs.fensano.devridaimfree.R;

public class ImageAdapter extends RecyclerView.Adapter {
    private static final String TAG = ImageAdapter.class.getSimpleName();

    public static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        SoftReference<ViewClickListener> listenerRef;
        ImageViewHolder(View itemView, ViewClickListener listener) {
            super(itemView);
            listenerRef = new SoftReference<>(listener);
            imageView = itemView.findViewById(R.id.imageView);
            // The click listener is set on the ImageView rather than the whole row, so the view
            // passed on is the ImageView.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            ViewClickListener listener = listenerRef.get();
            if (listener != null) {
                listener.onViewClick(view, getAdapterPosition());
            }
        }
    }

    String basePath;
    ViewClickListener listener;
    List paths;

    public ImageAdapter(List paths, String basePath, ViewClickListener handler) {
        this.paths = paths;
        this.listener = handler;
        this.basePath = basePath;
    }

    public String getPath(int position) {
        // Returns null for a null list or for a position at or past the end.
        return paths != null && paths.size() > position ? (String) paths.get(position) : null;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_list, parent, false);
        return new ImageViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return paths != null ? paths.size() : 0;
    }

    public void bindImage(ImageViewHolder holder, int position) {
        String imagPath = paths!= null && paths.size() > position ? (String) paths.get(position) : null;
        if(imagPath != null) {
            // Example: basePath "/a" with entry "b.jpg" loads "/a/b.jpg".
            String path = basePath + "/" + imagPath;
            // Both Glide caches are bypassed, so each bind reads the file again. A half-size
            // thumbnail is shown while the full image loads.
            GlideHelper.getManager(holder.imageView)
                    .loadFromString(path)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .thumbnail(0.5f)
                    .clone()
                    .into(holder.imageView);
            Logger.logInfo(TAG, "onBindViewHolder() - image path: "+path);
        }
    }
}

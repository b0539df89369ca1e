/*
 * Inflates the firebase_cloud_message layout and looks up its toolbar, texts and image once, in
 * the constructor, so callers use the public fields instead of repeated findViewById calls. The
 * layout's root must be a LinearLayout, or the cast in inflate fails.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import rs.fensano.devridaimfree.R;

/**
 * The views of layout firebase_cloud_message, as view binding would give them.
 */
public final class FirebaseCloudMessageBinding {
    private final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView subtextView;
    public final TextView contentView;
    public final TextView timeView;
    public final ImageView imageView;
    public final TextView memberView;

    /**
     * Any id missing from the layout leaves its field null rather than failing here.
     */
    private FirebaseCloudMessageBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        subtextView = root.findViewById(R.id.subtextView);
        contentView = root.findViewById(R.id.contentView);
        timeView = root.findViewById(R.id.timeView);
        imageView = root.findViewById(R.id.imageView);
        memberView = root.findViewById(R.id.memberView);
    }

    public static FirebaseCloudMessageBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's XML layout parameters are not applied until the caller
        // adds it to a container.
        return new FirebaseCloudMessageBinding((LinearLayout) inflater.inflate(R.layout.firebase_cloud_message, null, false));
    }

    public View getRoot() {
        return root;
    }
}

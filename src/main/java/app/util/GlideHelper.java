/*
 * Returns Glide's request manager for a view, fragment or activity cast to AppRequestManager,
 * which succeeds only when Glide creates AppRequestManager instances and otherwise throws
 * ClassCastException.
 */
package app.util;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public abstract class GlideHelper {

    public static AppRequestManager getManager(View view) {
        return (AppRequestManager) Glide.with(view);
    }

    public static AppRequestManager getManager(Fragment fragment) {
        return (AppRequestManager) Glide.with(fragment);
    }

    public static AppRequestManager getManager(FragmentActivity activity) {
        return (AppRequestManager) Glide.with(activity);
    }
}

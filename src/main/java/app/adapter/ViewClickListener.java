/*
 * Receives a clicked view and its adapter position from the list holders.
 */
package app.adapter;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View view, int position);
}

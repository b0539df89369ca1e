/*
 * Receives a settings switch's new state together with the position of its row.
 */
package app.adapter;

import android.widget.CompoundButton;

public interface SwitchListener {
    void onSwitchChanged(CompoundButton view, int position, boolean isChecked);
}

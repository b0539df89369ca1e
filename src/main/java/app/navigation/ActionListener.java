package app.navigation;

import android.os.Bundle;

/**
 * Receives the numeric actions that screens send to their host.
 */
public interface ActionListener {

    void onAction(int actionCode);

    void onActionWithData(int actionCode, Bundle extra);
}

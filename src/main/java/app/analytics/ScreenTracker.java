package app.analytics;

import app.util.Logger;

/**
 * Notes which screen is shown; the last one is kept.
 */
public class ScreenTracker {
    private static final ScreenTracker instance = new ScreenTracker();
    private volatile String currentScreen;

    public static ScreenTracker getInstance() {
        return instance;
    }

    public void trackScreen(String screenName) {
        currentScreen = screenName;
        Logger.logDebug("ScreenTracker", "screen: " + screenName);
    }
}

package app.util;

// Logging is switched off: every method here does nothing.
public abstract class Logger {

    /**
     * Arguments are still built at each call site, even though nothing is logged.
     */
    public static void logError(String tag, String msg) {
    }

    public static void logWarn(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logVerbose(String tag, String msg) {
    }
}

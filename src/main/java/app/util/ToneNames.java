package app.util;

import android.net.Uri;

/**
 * Names of tones as the screens show them.
 */
public abstract class ToneNames {

    /**
     * The last part of a tone's uri or path: a file's name, or the id of a bundled raw tone.
     */
    public static String getDisplayName(String tone) {
        String name = tone == null ? null : Uri.parse(tone).getLastPathSegment();
        return name != null ? name : "";
    }

    public static boolean contains(String[] values, String value) {
        for (String item : values) {
            if (item.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Loads each asset typeface once per path and keeps it in a static Hashtable for the life of the
 * process; a failed load returns null and is not cached, so the next call tries again.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public abstract class TypefaceCache {

    private static Hashtable cache = new Hashtable();

    public static Typeface loadTypeface(String resPath, Context context) {
        Typeface typeface = (Typeface)TypefaceCache.cache.get(resPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), resPath);
            } catch (Exception e) {
                return null;
            }
            TypefaceCache.cache.put(resPath, typeface);
        }
        return typeface;
    }
}

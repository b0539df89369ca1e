/*
 * Stand-in for the Places SDK (not served here): the autocomplete stand-in needs no key.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    public static void initialize(Context context, String apiKey) {
    }
}

/*
 * Stand-in for Google Play services' advertising id (an ad service this machine lacks): the id is
 * the all-zero one that Play services gives when ad personalisation is off.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info();
    }

    public static final class Info {

        public String getId() {
            return "00000000-0000-0000-0000-000000000000";
        }
    }
}

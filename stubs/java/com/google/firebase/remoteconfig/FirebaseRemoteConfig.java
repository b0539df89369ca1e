/*
 * Stand-in for Firebase Remote Config (not served here): with nothing fetched, every key answers
 * the static default, as the real client does before its first fetch.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        return new FirebaseRemoteConfigValue("");
    }
}

/*
 * Stand-in for Firebase Remote Config's value: an empty value reads as 0.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public long asLong() {
        return value.isEmpty() ? 0L : Long.parseLong(value.trim());
    }
}

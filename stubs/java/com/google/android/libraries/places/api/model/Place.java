/*
 * Stand-in for the Places SDK's Place: a place picked by its name.
 */
package com.google.android.libraries.places.api.model;

public final class Place {

    public enum Field {ID, NAME, LAT_LNG}

    private final String name;

    public Place(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Place{name=" + name + "}";
    }
}

/*
 * Stand-in for the Places SDK's TypeFilter.
 */
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    CITIES
}

/*
 * Contract for reporting a screen name string.
 */
package app.fragments;

public interface TitledFragment {

    String getScreenName();

}

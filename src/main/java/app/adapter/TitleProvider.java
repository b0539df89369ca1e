/*
 * Supplies a title string to whatever displays one.
 */
package app.adapter;

public interface TitleProvider {
    String getTitle();
}

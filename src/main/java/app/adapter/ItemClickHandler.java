/*
 * Callback for a chosen item; FavoritePlaceAdapter passes the row position as viewId.
 */
package app.adapter;

public abstract class ItemClickHandler {
    public abstract void onItemClick(int viewId, Object item);
}

/*
 * Mutable record for a saved place: a name, optional coordinates, four int calculation settings, a
 * selection flag and an optional link to a Place row. It plugs into title-based adapters through
 * TitleProvider. There getTitle forwards to getName, so the label shown is always the stored name.
 */
package rs.fensano.devridaimfree.db.model;

import app.adapter.TitleProvider;

public class FavoritePlace extends BaseModel implements TitleProvider {

    /**
     * Boxed, so it stays null until setId is called, unlike the int settings below, which start at
     * 0.
     */
    private Integer id;

    private String name;

    /**
     * Boxed doubles, so a place without coordinates can hold null; callers that unbox them must
     * check for null first.
     */
    private Double lat, lng;

    /**
     * Stored exactly as set; this class validates none of them.
     */
    private int source, method, asrJuristic, highLatMethod;

    private boolean selected;

    /** ID for Place table */
    private Integer localPlaceId;

    public FavoritePlace() {
    }

    public int getAsrJuristic() {
        return asrJuristic;
    }

    public int getHighLatMethod() {
        return highLatMethod;
    }

    public Integer getId() {
        return id;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public Integer getLocalPlaceId() {
        return localPlaceId;
    }

    public int getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    /**
     * Goes through getName rather than the field, so an override of getName changes the title too.
     */
    @Override
    public String getTitle() {
        return getName();
    }

    public int getSource() {
        return source;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAsrJuristic(int asrJuristic) {
        this.asrJuristic = asrJuristic;
    }

    public void setHighLatMethod(int highLatMethod) {
        this.highLatMethod = highLatMethod;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setLocalPlaceId(Integer localPlaceId) {
        this.localPlaceId = localPlaceId;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "FavoritePlace{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", source=" + source +
                ", method=" + method +
                ", asrJuristic=" + asrJuristic +
                ", highLatMethod=" + highLatMethod +
                ", selected=" + selected +
                ", localPlaceId=" + localPlaceId +
                '}';
    }
}

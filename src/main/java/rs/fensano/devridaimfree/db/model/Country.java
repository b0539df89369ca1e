/*
 * Holds one Country row's id, name and picture as plain mutable fields with getters and setters;
 * they stay 0 or null until set.
 */
package rs.fensano.devridaimfree.db.model;

/**
 * A row of the Country table.
 */
public class Country {

    private int id;
    private String name, picture;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}

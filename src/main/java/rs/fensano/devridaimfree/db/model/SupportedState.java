/*
 * A plain mutable holder for one supported state's id, name, description and picture. It is built
 * either empty and filled through the setters, or with all four values at once.
 */
package rs.fensano.devridaimfree.db.model;

/**
 * A state whose places have times in the database; picture names its flag image.
 */
public class SupportedState {

    private int id;
    private String name, description, picture;

    public SupportedState() {
    }

    public SupportedState(int id, String name, String description, String picture) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.picture = picture;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public String toString() {
        // Only id and name are printed; description and picture are left out.
        return "SupportedState{id=" + id + ", name='" + name + "'}";
    }
}

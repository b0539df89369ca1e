/*
 * Mutable place record with an id, a SupportedState reference, three name variants and an optional
 * time-difference id. Its adapter title is the name field, read directly rather than through
 * getName.
 */
package rs.fensano.devridaimfree.db.model;

import app.adapter.TitleProvider;

public class Place implements TitleProvider {

    private int id;

    private SupportedState state;

    private String name, latinName, cyrillicName;

    /**
     * Boxed, so a place can have null here, while the int id defaults to 0.
     */
    private Integer timeDiffId;

    public Place() {
    }

    public String getCyrillicName() {
        return cyrillicName;
    }

    public int getId() {
        return id;
    }

    public String getLatinName() {
        return latinName;
    }

    public String getName() {
        return name;
    }

    public SupportedState getState() {
        return state;
    }

    @Override
    public String getTitle() {
        return this.name;
    }

    public Integer getTimeDiffId() {
        return timeDiffId;
    }

    public void setCyrillicName(String cyrillicName) {
        this.cyrillicName = cyrillicName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatinName(String latinName) {
        this.latinName = latinName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(SupportedState state) {
        this.state = state;
    }

    public void setTimeDiffId(Integer timeDiffId) {
        this.timeDiffId = timeDiffId;
    }

    /**
     * Embeds the state's own toString output, so this format depends on SupportedState.
     */
    @Override
    public String toString() {
        return "Place{" +
                "id=" + id +
                ", state=" + state +
                ", name='" + name + '\'' +
                ", latinName='" + latinName + '\'' +
                ", cyrillicName='" + cyrillicName + '\'' +
                ", timeDiffId=" + timeDiffId +
                '}';
    }

}

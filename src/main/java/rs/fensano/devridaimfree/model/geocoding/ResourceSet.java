/*
 * Gson model for a set of geocoding results: an estimated total and the list of Resource entries
 * parsed from the "resources" key.
 */
package rs.fensano.devridaimfree.model.geocoding;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ResourceSet {

    /**
     * Boxed Integer, so it is null rather than 0 when the key is absent.
     */
    @Expose
    @SerializedName("estimatedTotal")
    private Integer estimatedTotal;
    /**
     * Stays null if the response has no resources key.
     */
    @Expose
    @SerializedName("resources")
    private List<Resource> resources = null;

    public Integer getEstimatedTotal() {
        return estimatedTotal;
    }

    public List<Resource> getResources() {
        return resources;
    }

    public void setEstimatedTotal(Integer estimatedTotal) {
        this.estimatedTotal = estimatedTotal;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }

    @Override
    public String toString() {
        return "ResourceSet{" +
                "estimatedTotal=" + estimatedTotal +
                ", resources=" + resources +
                '}';
    }
}

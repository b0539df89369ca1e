package rs.fensano.devridaimfree.model.geocoding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A geocoding answer: its result sets, null when the key is absent.
 */
public class Geocoding {

    @Expose
    @SerializedName("resourceSets")
    private List<ResourceSet> resourceSets = null;

    public List<ResourceSet> getResourceSets() {
        return resourceSets;
    }

    @Override
    public String toString() {
        return "Geocoding{resourceSets=" + resourceSets + '}';
    }
}

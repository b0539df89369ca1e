/*
 * Gson model for one result inside a ResourceSet, holding its name, bounding box, main point,
 * address, confidence, entity type, further geocode points and match codes. Every field is exposed
 * and mapped to a JSON key; Gson fills them when it parses a response and uses the setters for
 * nothing. Any field whose key is missing stays null, including the lists, which are initialised
 * to null rather than empty.
 */
package rs.fensano.devridaimfree.model.geocoding;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.util.List;

public class Resource {

    /**
     * The JSON key is "__type", and this annotation is what maps it to the field named type.
     */
    @Expose
    @SerializedName("__type")
    private String type;
    /**
     * Stays null when the response has no bbox.
     */
    @Expose
    @SerializedName("bbox")
    private List<Double> bbox = null;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * A single point nested as a GeocodePoint, separate from the geocodePoints list below.
     */
    @Expose
    @SerializedName("point")
    private GeocodePoint point;
    @Expose
    @SerializedName("address")
    private Address address;
    @Expose
    @SerializedName("confidence")
    private String confidence;
    @Expose
    @SerializedName("entityType")
    private String entityType;
    /**
     * Each element is parsed with the same GeocodePoint mapping as the single point field.
     */
    @Expose
    @SerializedName("geocodePoints")
    private List<GeocodePoint> geocodePoints = null;
    @Expose
    @SerializedName("matchCodes")
    private List<String> matchCodes = null;

    public Address getAddress() {
        return address;
    }

    public List<Double> getBbox() {
        return bbox;
    }

    public String getConfidence() {
        return confidence;
    }

    public String getEntityType() {
        return entityType;
    }

    public List<GeocodePoint> getGeocodePoints() {
        return geocodePoints;
    }

    public List<String> getMatchCodes() {
        return matchCodes;
    }

    public String getName() {
        return name;
    }

    public GeocodePoint getPoint() {
        return point;
    }

    public String getType() {
        return type;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setBbox(List<Double> bbox) {
        this.bbox = bbox;
    }

    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setGeocodePoints(List<GeocodePoint> geocodePoints) {
        this.geocodePoints = geocodePoints;
    }

    public void setMatchCodes(List<String> matchCodes) {
        this.matchCodes = matchCodes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoint(GeocodePoint point) {
        this.point = point;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Calls toString on the nested point, address and lists, so one call prints the whole result
     * tree.
     */
    @Override
    public String toString() {
        return "Resource{" +
                "type='" + type + '\'' +
                ", bbox=" + bbox +
                ", name='" + name + '\'' +
                ", point=" + point +
                ", address=" + address +
                ", confidence='" + confidence + '\'' +
                ", entityType='" + entityType + '\'' +
                ", geocodePoints=" + geocodePoints +
                ", matchCodes=" + matchCodes +
                '}';
    }
}

/*
 * Gson model for one point in a geocoding response: a type string, a coordinate list, a
 * calculation method and usage types. @SerializedName maps each JSON key to its field. @Expose
 * marks every field for inclusion when Gson is configured to skip unannotated fields.
 */
package rs.fensano.devridaimfree.model.geocoding;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.util.List;

public class GeocodePoint {

    @Expose
    @SerializedName("type")
    private String type;
    /**
     * The list stays null when the JSON has no coordinates key, so callers must check for null
     * before reading from it.
     */
    @Expose
    @SerializedName("coordinates")
    private List<Double> coordinates = null;
    @Expose
    @SerializedName("calculationMethod")
    private String calculationMethod;
    /**
     * Like coordinates, this stays null if the key is absent.
     */
    @Expose
    @SerializedName("usageTypes")
    private List<String> usageTypes = null;

    public String getCalculationMethod() {
        return calculationMethod;
    }

    public List<Double> getCoordinates() {
        return coordinates;
    }

    public String getType() {
        return type;
    }

    public List<String> getUsageTypes() {
        return usageTypes;
    }

    public void setCalculationMethod(String calculationMethod) {
        this.calculationMethod = calculationMethod;
    }

    public void setCoordinates(List<Double> coordinates) {
        this.coordinates = coordinates;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsageTypes(List<String> usageTypes) {
        this.usageTypes = usageTypes;
    }

    /**
     * Lists print through their own toString, so nested values appear inline.
     */
    @Override
    public String toString() {
        return "GeocodePoint{" +
                "type='" + type + '\'' +
                ", coordinates=" + coordinates +
                ", calculationMethod='" + calculationMethod + '\'' +
                ", usageTypes=" + usageTypes +
                '}';
    }
}

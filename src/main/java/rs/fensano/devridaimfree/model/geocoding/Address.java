/*
 * Gson maps the JSON keys locality and formattedAddress onto this holder. formattedAddress has no
 * setter, so only deserialization fills it.
 */
package rs.fensano.devridaimfree.model.geocoding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The address of a geocoding resource.
 */
public class Address {

    @Expose
    @SerializedName("locality")
    private String locality;

    @Expose
    @SerializedName("formattedAddress")
    private String formattedAddress;

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    @Override
    public String toString() {
        return "Address{locality='" + locality + "', formattedAddress='" + formattedAddress + "'}";
    }
}

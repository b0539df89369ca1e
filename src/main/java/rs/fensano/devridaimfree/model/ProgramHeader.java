/*
 * Holds a city name and a calculation method name as plain strings, set through the two-argument
 * constructor or the setters.
 */
package rs.fensano.devridaimfree.model;

public class ProgramHeader {
    private String cityName;
    private String calculationMethod;

    /**
     * Both fields stay null until set.
     */
    public ProgramHeader() {
    }

    public ProgramHeader(String cityName, String calculationMethod) {
        this.cityName = cityName;
        this.calculationMethod = calculationMethod;
    }

    public String getCalculationMethod() {
        return calculationMethod;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCalculationMethod(String calculationMethod) {
        this.calculationMethod = calculationMethod;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}

/*
 * Holds two int image references for drawing a compass, one for the dial and one for the qibla
 * handle, together with two string key constants.
 */
package rs.fensano.devridaimfree.model;

public class CompassTheme {
    public static final String COMPASS = "COMPASS";
    public static final String QIBLA_HANDLE = "QIBLA";

    private int compasImage;
    private int qiblaHandleImage;

    /**
     * With this constructor both images stay 0 until their setters are called.
     */
    public CompassTheme() {
    }

    public CompassTheme(int compasImage, int qiblahHandleIamge) {
        this.compasImage = compasImage;
        this.qiblaHandleImage = qiblahHandleIamge;
    }

    public int getCompasImage() {
        return compasImage;
    }

    public int getQiblaHandleImage() {
        return qiblaHandleImage;
    }

    public void setCompasImage(int compasImage) {
        this.compasImage = compasImage;
    }

    public void setQiblaHandleImage(int qiblaHandleImage) {
        this.qiblaHandleImage = qiblaHandleImage;
    }
}

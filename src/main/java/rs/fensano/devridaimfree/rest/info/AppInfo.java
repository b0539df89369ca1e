/*
 * Holds three VersionInfo entries, one per release channel (alpha, beta and production), each with
 * a plain getter and setter.
 */
package rs.fensano.devridaimfree.rest.info;

@Deprecated
public class AppInfo {

    private VersionInfo alpha;

    private VersionInfo beta;

    private VersionInfo production;

    public VersionInfo getAlpha() {
        return alpha;
    }

    public VersionInfo getBeta() {
        return beta;
    }

    public VersionInfo getProduction() {
        return production;
    }

    public void setAlpha(VersionInfo alpha) {
        this.alpha = alpha;
    }

    public void setBeta(VersionInfo beta) {
        this.beta = beta;
    }

    public void setProduction(VersionInfo production) {
        this.production = production;
    }

    @Override
    public String toString() {
        // Lists production first, then beta, then alpha; a channel left unset prints as null.
        return "AppInfo{" +
                "production=" + production +
                ", beta=" + beta +
                ", alpha=" + alpha +
                '}';
    }
}

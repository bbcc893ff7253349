// Stand-in for the points SDK's lib.points.sdk.api.model.DetailParams: what the host passes to openAppDetails.
package lib.points.sdk.api.model;

/** Parameters of the details screen. */
public class DetailParams {

    private String oaid;

    public DetailParams() {
    }

    public DetailParams(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }

    public DetailParams setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }
}

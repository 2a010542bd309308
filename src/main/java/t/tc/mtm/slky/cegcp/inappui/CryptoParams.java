/*
 * Request parameters for the "crypto" category; useDeveloperFlavor adds a flavor entry and returns
 * this object for chaining.
 */
package t.tc.mtm.slky.cegcp.inappui;

public class CryptoParams extends RequestParams {
    @Override
    public String getCategory() {
        return "crypto";
    }

    public CryptoParams useDeveloperFlavor() {
        this.params.put("flavor", "developers");
        return this;
    }
}

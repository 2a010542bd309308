package t.tc.mtm.slky.cegcp.inappui;

import app.shared.CartRow;

/**
 * The cart's loyalty row (view type 11): the points the cart would earn and the loyalty pop-up
 * text.
 */
public class EarningEstimateWidget implements CartRow {

    public final int earnEstimates;
    public final String popUpDesc;

    public EarningEstimateWidget(int earnEstimates, String popUpDesc) {
        this.earnEstimates = earnEstimates;
        this.popUpDesc = popUpDesc;
    }

    public int getEarnEstimates() {
        return earnEstimates;
    }

    public String getPopUpDesc() {
        return popUpDesc;
    }

    @Override
    public int getItemViewType() {
        return 11;
    }
}

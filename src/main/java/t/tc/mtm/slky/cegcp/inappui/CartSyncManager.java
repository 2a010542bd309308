package t.tc.mtm.slky.cegcp.inappui;

/**
 * The base of the repositories that reach the backend through the app session (LuckyDrawRepo and
 * the view models built on the session).
 */
public class CartSyncManager {

    private final AppSession dataManager;

    public CartSyncManager(AppSession dataManager) {
        this.dataManager = dataManager;
    }

    public AppSession getDataManager() {
        return dataManager;
    }

    /**
     * Savings show as a percentage for users in the percentage arm (A) of the perception-of-savings
     * A/B test.
     */
    public boolean isShowSavingsPercentageMode() {
        return "Show_Percentage".equals(AnalyticsEvents.resolveAbTestVariant());
    }
}

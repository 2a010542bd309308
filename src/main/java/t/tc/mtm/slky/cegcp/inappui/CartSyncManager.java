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
}

package t.tc.mtm.slky.cegcp.inappui;

public class AppViewModel extends BaseViewModel3 {

    /**
     * The same object passed to the superclass, kept here with its AppSession type.
     */
    public final AppSession repository;

    public AppViewModel(AppSession dataManager) {
        super(dataManager);
        this.repository = dataManager;
    }


}

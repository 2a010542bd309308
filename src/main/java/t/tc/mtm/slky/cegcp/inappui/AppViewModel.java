package t.tc.mtm.slky.cegcp.inappui;

public class AppViewModel extends BaseViewModel3 {

    /**
     * The same object passed to the superclass, kept here with its Repository type.
     */
    public final Repository repository;

    public AppViewModel(Repository dataManager) {
        super(dataManager);
        this.repository = dataManager;
    }


}

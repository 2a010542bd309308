package t.tc.mtm.slky.cegcp.inappui;

import app.shared.LocationViewModel;

/**
 * The repository the location screens hand to their StoreViewModel: the location calls of
 * LocationViewModel (saved address, address list, location check, nearest store, store and
 * address saving) over the session's container.
 */
public class ApiDataSource extends LocationViewModel {

    public ApiDataSource(AppSession session) {
        super(session.getDataManager());
    }
}

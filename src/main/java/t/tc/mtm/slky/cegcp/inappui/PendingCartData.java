package t.tc.mtm.slky.cegcp.inappui;

import java.util.List;

/**
 * A cart's pending delivery data: the product ids to load and the temp menu id they belong to.
 */
public class PendingCartData {

    public List<Integer> items;
    public int tempId;

    public List<Integer> getItems() {
        return items;
    }

    public int getTempId() {
        return tempId;
    }
}

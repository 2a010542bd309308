package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.Location;

/**
 * What the order-mode and order-detail dialogs report back: a location, an order mode chosen
 * with its extra detail text, or the dialog closed with the text entered.
 */
public interface AddressSelectionListener {

    void onLocationSelected(Location location);

    void onAddressTypeSelected(AddressSubType addressType, String extraDetail);

    void onCloseRequested(String extraDetail);
}

package t.tc.mtm.slky.cegcp.inappui;

import android.content.Intent;
import android.net.Uri;

/**
 * Turns the store link a checked QR code gives (the scanner's onQrStoreLinkReceived) into the
 * view intent the location screens hand to their view model (StoreViewModel.postIntent), as the
 * store map does with its scanned link: the home reads it as link type 14, with the link's query
 * parameters (storeId, type, countryId, ...) as extras.
 */
public class ErrorMapper {

    public static Intent fromMessage(String link) {
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).putExtra("linkType", 14);
        for (String name : uri.getQueryParameterNames()) intent.putExtra(name, uri.getQueryParameter(name));
        return intent;
    }
}

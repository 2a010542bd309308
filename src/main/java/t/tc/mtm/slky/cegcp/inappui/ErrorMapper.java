package t.tc.mtm.slky.cegcp.inappui;

import android.content.Intent;
import android.net.Uri;

/**
 * Turns the store link a checked QR code gives (the scanner's onQrStoreLinkReceived) into the
 * view intent the location screens hand to their view model (StoreViewModel.postIntent), as the
 * store map does with its scanned link.
 */
public class ErrorMapper {

    public static Intent fromMessage(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }
}

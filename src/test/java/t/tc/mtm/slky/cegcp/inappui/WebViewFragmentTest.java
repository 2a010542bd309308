/*
 * Hosts a WebViewFragment for a payment page in an activity that implements PaymentCallback. It
 * checks that the page's WebViewClient takes over both the success and the failure URL and reports
 * each result to the host, with the failure's message query decoded.
 */
package t.tc.mtm.slky.cegcp.inappui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.torlevex.webview.model.WebViewLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    /**
     * Must be public and static so Robolectric can create it. results records each callback as
     * success:message in call order.
     */
    public static class PaymentHost extends FragmentActivity implements PaymentCallback {
        final List<String> results = new ArrayList<>();

        @Override
        public void onPaymentResult(boolean success, String message) {
            results.add(success + ":" + message);
        }
    }

    @Test
    public void paymentPageReportsSuccessAndTheFailureMessage() {
        PaymentHost host = Robolectric.buildActivity(PaymentHost.class).setup().get();
        // The loader gets the page URL, headers and a flag, then the success and failure URLs that
        // the client checks loaded URLs against.
        WebViewLoader loader = new WebViewLoader("http://127.0.0.1/payment/pay?orderId=7", new HashMap<>(), true,
                "http://127.0.0.1/payment/success", "http://127.0.0.1/payment/failure");
        WebViewFragment fragment = WebViewFragment.Factory.newInstance(loader);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The fragment's root must be a ViewGroup whose first child is the WebView, or this cast
        // fails.
        WebView webView = (WebView) ((ViewGroup) fragment.requireView()).getChildAt(0);
        WebViewClient client = webView.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/payment/success?orderId=7"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/payment/failure?message=Card%20declined"));

        // Success reports an empty message, and the failure's %20 is decoded to a space in "Card
        // declined".
        assertEquals(Arrays.asList("true:", "false:Card declined"), host.results);
    }
}

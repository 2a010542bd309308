package app.shared;

import android.os.Bundle;

import com.sydevan.me.App;

/**
 * Logs an app event about one item (its name, id, currency and price; whether it is a rating) to
 * Firebase Analytics.
 */
public final class FirebaseLogger {

    public static final FirebaseLogger INSTANCE = new FirebaseLogger();

    public void logEvent(String eventName, String itemName, String itemId, String currency, String price, boolean isRating) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", itemName);
        bundle.putString("item_id", itemId);
        bundle.putString("currency", currency);
        bundle.putString("price", price);
        bundle.putBoolean("is_rating", isRating);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /** Drops the user id the analytics events carry (the user leaves this country's profile). */
    public void clearUserData() {
        App.getFirebaseAnalytics().setUserId(null);
    }
}

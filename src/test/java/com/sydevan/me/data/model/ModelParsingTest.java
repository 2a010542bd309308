/*
 * Checks that JSON shaped like the server's answers parses through Gson into the app's model
 * classes, and that some of those models survive being written to and read back from an Android
 * Parcel. Each test builds its input inline, except the geocode test, which fetches its body from
 * a local server started and stopped within that test. The parcel tests share one helper that
 * writes a value and rebuilds it with the class's own CREATOR, so they compare only what that
 * round trip keeps.
 */
package com.sydevan.me.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.geocoder.AddressComponent;
import com.sydevan.me.data.model.geocoder.GeoCoderAddress;
import com.torlevex.api.model.others.DaySlots;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.promotions.Deal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Scanner;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ModelParsingTest {

    @Test
    public void reverseGeocodeAnswerOfTheServerParsesIntoItsAddressParts() throws Exception {
        // Started per test and stopped in the finally block, so a failed assertion still shuts the
        // server down.
        LocalServer server = LocalServer.start();
        try {
            String body;
            try (Scanner in = new Scanner(new URL(server.baseUrl() + "maps/api/geocode/json?latlng=25.08,55.14").openStream(), "UTF-8")) {
                // The delimiter matches only the start of input, so next() returns the whole
                // response as one string.
                body = in.useDelimiter("\\A").next();
            }
            GeoCoderAddress address = new Gson().fromJson(body, GeoCoderAddress.class);

            assertEquals("OK", address.getStatus());
            assertFalse(address.getResults().get(0).getFormattedAddress().isEmpty());
            String country = null;
            // The last component typed as country wins; if none is, country stays null and the
            // assertion fails.
            for (AddressComponent component : address.getResults().get(0).getAddressComponents()) {
                if (component.getTypes().contains("country")) country = component.getShortName();
            }
            assertEquals("AE", country);
        } finally {
            server.stop();
        }
    }

    @Test
    public void daySlotsListOnlyTheWeekdaysGivenAndNoneMeansAlwaysOpen() {
        // MON has one slot, FRI an empty list and TUE is absent, so the map is expected to return
        // null for TUE rather than an empty list.
        DaySlots slots = new Gson().fromJson("{\"MON\":[{\"from\":\"10:00\",\"to\":\"12:00\"}],\"FRI\":[]}", DaySlots.class);

        assertFalse(slots.isDaySlotsNull());
        assertEquals("12:00", slots.getDaysSlotsMap().get("MON").get(0).getTo());
        assertTrue(slots.getDaysSlotsMap().get("FRI").isEmpty());
        assertNull(slots.getDaysSlotsMap().get("TUE"));
        // An empty object leaves the map unset, which isDaySlotsNull reports.
        assertTrue(new Gson().fromJson("{}", DaySlots.class).isDaySlotsNull());
    }

    @Test
    public void couponKeepsItsConditionsAndCheckStateThroughAParcel() {
        Deal deal = new Gson().fromJson("{\"couponCode\":\"WELCOME10\",\"orderType\":[\"DELIVERY\"],"
                + "\"condition\":[{\"attribute\":\"category_ids\",\"operator\":\"!=\",\"value\":\"5\"}],"
                + "\"loyaltyStatus\":1}", Deal.class);
        // Set after parsing, so the expected 3 can only come back if the parcel writes this field,
        // not from the JSON.
        deal.setCouponErrorCode(3);

        Deal copy = throughAParcel(deal, Deal.CREATOR);

        assertEquals("WELCOME10", copy.getCouponCode());
        assertEquals("DELIVERY", copy.getOrderType().get(0));
        assertEquals("!=", copy.getCondition().get(0).getOperator());
        assertEquals(1, copy.getLoyaltyStatus());
        assertEquals(3, copy.getCouponErrorCode());
    }

    @Test
    public void checkoutAmountKeepsItsSubTaxesThroughAParcel() {
        Amount amount = new Gson().fromJson("{\"type\":\"EXCLUSIVE_TAX\",\"amount\":3.5,"
                + "\"sub\":[{\"type\":\"VAT\",\"code\":\"VAT5\",\"amount\":2.5}]}", Amount.class);

        Amount copy = throughAParcel(amount, Amount.CREATOR);

        // A tolerance of 0.001 absorbs float rounding of 3.5 through JSON and the parcel.
        assertEquals(3.5f, copy.getAmount(), 0.001f);
        assertEquals("VAT5", copy.getSubTaxList().get(0).getCode());
        assertEquals(2.5f, copy.getSubTaxList().get(0).getAmount(), 0.001f);
    }

    @Test
    public void productLinkKeepsItsImageAndRibbonsThroughAParcel() {
        ProductLinks link = new Gson().fromJson("{\"id\":7,\"image\":\"links/7.png\","
                + "\"ribbonUrl\":[{\"src\":\"ribbons/new.png\"}],\"sku\":70}", ProductLinks.class);

        ProductLinks copy = throughAParcel(link, ProductLinks.CREATOR);

        // Read as fields rather than getters, so the assertions use the members as they are
        // declared.
        assertEquals(70, copy.sku);
        assertEquals("links/7.png", copy.image);
        assertEquals("ribbons/new.png", copy.ribbonUrl.get(0).getSrc());
    }

    @Test
    public void itemAndProductSmallImageIsItsOwnImageNotTheThumbnail() {
        Item item = new Gson().fromJson("{\"imageSmall\":\"/small/1.png\",\"imageThumbnail\":\"thumb/1.png\"}", Item.class);

        // The JSON gives /small/1.png, and the getter is expected to return it without the leading
        // slash while the thumbnail comes back unchanged.
        assertEquals("small/1.png", item.getImageSmall());
        assertEquals("thumb/1.png", item.getImageThumbnail());
        // The same JSON is parsed as the database entity, whose small image is expected to drop
        // the slash too.
        ProductDbDto product = new Gson().fromJson("{\"imageSmall\":\"/small/1.png\",\"imageThumbnail\":\"thumb/1.png\"}", ProductDbDto.class);
        assertEquals("small/1.png", product.getImageSmall());
    }

    /** What a parcel (an intent's extra, saved state) gives back of value. */
    private static <T extends Parcelable> T throughAParcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; rewinding to 0 lets the creator read from the
        // first byte.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // Recycling returns the parcel to the pool once the copy has been read.
        parcel.recycle();
        return copy;
    }
}

/*
 * Builds the store list a location screen shows for an order mode, where mode codes 1, 2, 3 and 5
 * select a store's tak, carHop, driveThru and din service flags. Pickup locations are flattened by
 * getStoresForCity or getAllStores. updateStoresStatus then marks each store open, closed or
 * offline from its UTC hours via updateStoreStatus, sets its distance from the user with
 * distanceBetween, and sets its mode flag with hasServiceForMode. filterByRadius keeps stores
 * within a radius in kilometres: selectStoresForOrder widens through radius tiers until enough
 * open stores fit, while selectStoresWithFallback moves one tier per call. Stores are changed in
 * place, so a store passed twice carries the latest status. The remaining helpers format dates and
 * mode names, open driving directions, check the geocoded country and draw bitmaps, reading
 * settings from AppPreferences.
 */
package app.shared;

import kotlin.jvm.internal.Intrinsics;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;

import com.sydevan.me.App;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Services;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.ordermodeguideline.CarHop;
import com.sydevan.me.data.model.ordermodeguideline.OrderModeGuidelineData;
import com.sydevan.me.data.model.ordermodeguideline.OrderModeGuidelines;
import com.sydevan.me.data.model.ordermodeguideline.PickUp;
import com.hardees.uae.R;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import androidx.core.content.ContextCompat;

/**
 * Has no members of its own; every helper is reached through Companion.
 */
public final class StoreOrderUtils {

    /**
     * The single shared instance through which the helpers are called; they keep no state of their
     * own and read AppPreferences on each call instead.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored and only gives the field initializer a distinct
         * constructor to call.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Covers the whole text, from index 0 to its length, with one underline span, so an empty
         * message yields an empty string with a zero-length span; getOrderModeGuideline applies it
         * to each guideline message.
         */
        public final SpannableString underlineText(String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            SpannableString spannableString = new SpannableString(message);
            spannableString.setSpan(new UnderlineSpan(), 0, message.length(), 0);
            return spannableString;
        }

        /**
         * Returns whether to show a guideline, its underlined message and its image for mode 1, 2,
         * 3 or 5. Each early exit returns false with an empty message and an empty image, so
         * callers can test only the first value. This covers a missing or disabled config, a mode
         * with no entry, and any other code such as 4.
         */
        public final Triple<Boolean, SpannableString, String> getOrderModeGuideline(int orderModeId) {
            String message;
            String image;

            // Read afresh from AppPreferences on every call, so a config change applies to the
            // next lookup.
            OrderModeGuidelines guideline = AppPreferences.getInstance().getOrderModeGuidelines();

            if (guideline == null) {
                // Guideline config missing
                return new Triple<>(false, new SpannableString(""), "");
            }

            if (!guideline.getEnabled()) {
                // Feature disabled
                return new Triple<>(false, new SpannableString(""), "");
            }

            // Picks the Arabic texts when the app locale is Arabic and the English ones otherwise;
            // the choice is read once and used by each case below.
            boolean isArabic = AppPreferences.getInstance().isArabicLocale();

            switch (orderModeId) {
                case 1: {
                    // Mode 1 reads the pickUp entry; cases 2, 3 and 5 repeat the same shape for
                    // carHop, drivethru and dinein.
                    PickUp modeData = guideline.getModes().getPickUp();
                    if (modeData == null) {
                        return new Triple<>(false, new SpannableString(""), "");
                    }

                    if (isArabic) {
                        message = modeData.getAr().getMessage();
                        image = modeData.getAr().getImage();
                    } else {
                        message = modeData.getEn().getMessage();
                        image = modeData.getEn().getImage();
                    }

                    return new Triple<>(true, underlineText(message), image);
                }

                case 2: {
                    CarHop modeData = guideline.getModes().getCarHop();
                    if (modeData == null) {
                        return new Triple<>(false, new SpannableString(""), "");
                    }

                    if (isArabic) {
                        message = modeData.getAr().getMessage();
                        image = modeData.getAr().getImage();
                    } else {
                        message = modeData.getEn().getMessage();
                        image = modeData.getEn().getImage();
                    }

                    return new Triple<>(true, underlineText(message), image);
                }

                case 3: {
                    OrderModeGuidelineData modeData = guideline.getModes().getDrivethru();
                    if (modeData == null) {
                        return new Triple<>(false, new SpannableString(""), "");
                    }

                    if (isArabic) {
                        message = modeData.getAr().getMessage();
                        image = modeData.getAr().getImage();
                    } else {
                        message = modeData.getEn().getMessage();
                        image = modeData.getEn().getImage();
                    }

                    return new Triple<>(true, underlineText(message), image);
                }

                case 5: {
                    OrderModeGuidelineData modeData = guideline.getModes().getDinein();
                    if (modeData == null) {
                        return new Triple<>(false, new SpannableString(""), "");
                    }

                    if (isArabic) {
                        message = modeData.getAr().getMessage();
                        image = modeData.getAr().getImage();
                    } else {
                        message = modeData.getEn().getMessage();
                        image = modeData.getEn().getImage();
                    }

                    return new Triple<>(true, underlineText(message), image);
                }

                default:
                    return new Triple<>(false, new SpannableString(""), "");
            }
        }

        /**
         * Checks if a store has the service active for the given order mode
         */
        public final boolean hasServiceForMode(Store store, int orderMode) {
            Intrinsics.checkNotNullParameter(store, "store");
            // A null services object makes every case false, and codes other than 1, 2, 3 and 5
            // also give false.
            Services services = store.getServices();

            switch (orderMode) {
                case 1:
                    return services != null && services.getTak() == 1;

                case 2:
                    return services != null && services.getCarHop() == 1;

                case 3:
                    return services != null && services.getDriveThru() == 1;

                case 5:
                    return services != null && services.getDin() == 1;

                default:
                    return false;
            }
        }

        /**
         * Keeps in every pickup location only the stores that support the given order mode
         */
        public final ArrayList<PickupLocation> filterPickupLocationsByMode(ArrayList<PickupLocation> tempList, int orderMode) {
            // Rewrites each pickup location's store list in place and returns the same list
            // object, so callers holding tempList see the change. A mode outside 1, 2, 3 and 5
            // skips every location and leaves all lists untouched. Stores without a services
            // object are dropped.
            Intrinsics.checkNotNullParameter(tempList, "tempList");
            for (PickupLocation pickup : tempList) {
                if (orderMode != 1 && orderMode != 2 && orderMode != 3 && orderMode != 5) {
                    continue;
                }
                List<Store> stores = pickup.getStores();
                Intrinsics.checkNotNullExpressionValue(stores, "pickup.stores");
                ArrayList<Store> filtered = new ArrayList<>();
                for (Store store : stores) {
                    if (store.getServices() == null) continue;
                    boolean supported;
                    // Only modes 1, 2, 3 and 5 reach this switch, so the default branch stands for
                    // mode 5 and reads the din flag.
                    switch (orderMode) {
                        case 1:
                            supported = store.getServices().getTak() == 1;
                            break;
                        case 2:
                            supported = store.getServices().getCarHop() == 1;
                            break;
                        case 3:
                            supported = store.getServices().getDriveThru() == 1;
                            break;
                        default:
                            supported = store.getServices().getDin() == 1;
                            break;
                    }
                    if (supported) {
                        filtered.add(store);
                    }
                }
                // Replaces the list rather than removing entries from it, so a location whose
                // stores all lack the service keeps an empty list and stays in tempList.
                pickup.setStores(filtered);
            }
            return tempList;
        }

        /**
         * Rounds to at most four decimal places by formatting the value and parsing it back.
         * English symbols keep the decimal separator a dot, so Double.valueOf can read the text in
         * any device locale. DecimalFormat rounds half-even and drops trailing zeros, so 25.123456
         * becomes "25.1235" and 25.1 stays 25.1.
         */
        public final double roundCoordinate(double value) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
            DecimalFormat df2 = new DecimalFormat("#.####");
            df2.setDecimalFormatSymbols(symbols);
            return Double.valueOf(df2.format(value));
        }

        /**
         * Rounds the given location's coordinates in place and returns that same object, so the
         * caller's location changes too.
         */
        public final Location roundLocation(Location location) {
            Intrinsics.checkNotNullParameter(location, "location");
            location.setLatitude(roundCoordinate(location.getLatitude()));
            location.setLongitude(roundCoordinate(location.getLongitude()));
            return location;
        }

        /**
         * Parses with root-locale symbols in the device's default zone. Because a ParsePosition is
         * passed, bad text returns null instead of throwing, and text after the pattern is
         * ignored. A time of day that carries seconds, read with a pattern that ends in minutes,
         * therefore loses its seconds.
         */
        public final Date parseDate(String text, String pattern) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, DateFormatSymbols.getInstance(Locale.ROOT));
            return simpleDateFormat.parse(text, new ParsePosition(0));
        }

        /**
         * Formats the current instant as dd-MM-yyyy in the given zone, or in Asia/Dubai when the
         * zone is blank. Near midnight this can differ from the device's own date: at 22:00 UTC
         * the Dubai date is already the next day.
         */
        public final String getCurrentDate(String timeZone) {
            Date todayDate = Calendar.getInstance().getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", DateFormatSymbols.getInstance(Locale.ROOT));
            formatter.setTimeZone(TimeZone.getTimeZone(StringUtils.isBlank(timeZone) ? "Asia/Dubai" : timeZone));
            return formatter.format(todayDate);
        }

        /**
         * Adds the day on a calendar in the device's default zone, then formats in the given zone
         * (Asia/Dubai when blank), so the result is that zone's date one day from now.
         */
        public final String getTomorrowDate(String timeZone) {
            Calendar calObj = Calendar.getInstance();
            // The calendar is lenient, so day + 1 rolls over a month or
            // year end. For example, day 31 of a 31-day month becomes day 1 of the next month.
            calObj.set(Calendar.DATE, calObj.get(Calendar.DATE) + 1);
            Date tomorrowDate = calObj.getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", DateFormatSymbols.getInstance(Locale.ROOT));
            dateFormat.setTimeZone(TimeZone.getTimeZone(StringUtils.isBlank(timeZone) ? "Asia/Dubai" : timeZone));
            return dateFormat.format(tomorrowDate);
        }

        /**
         * Returns "" for a null end time. An end whose minute and second are both 59 is passed to
         * TimeFormatter as the store's raw UTC text, with "hh:mm a" as the target pattern. Any
         * other end is formatted with the caller's formatter, which updateStoreStatus sets to the
         * store zone.
         */
        public final String formatEndTime(Store store, Date endTimeValue, SimpleDateFormat simpleDateFormat) {
            if (endTimeValue == null) {
                return "";
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(endTimeValue);

            if (cal.get(Calendar.MINUTE) == 59 && cal.get(Calendar.SECOND) == 59) {
                cal.set(Calendar.HOUR, 11);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);

                return TimeFormatter.convertFormat(store.getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a");
            }

            String formattedDate = simpleDateFormat.format(cal.getTime());
            Intrinsics.checkNotNullExpressionValue(formattedDate, "messageFormat.format(cal.time)");
            return formattedDate;
        }

        /**
         * Sets a status type and message on the store and returns it. Type 2 carries a "start -
         * end" range and is used when now lies strictly between today's opening and closing
         * minutes. Type 3 carries "open at" plus the opening time and is used otherwise. Type 1
         * carries the offline text and is used when any parse or format step throws. Because both
         * bounds are strict, a store whose start is 09:00 reads as closed at exactly 09:00 and as
         * open from 09:01.
         */
        public final Store updateStoreStatus(Store store, Context context) {
            Intrinsics.checkNotNullParameter(store, "store");
            Intrinsics.checkNotNullParameter(context, "context");
            // The store's hours are UTC texts: read as UTC, their times of day taken and shown in
            // the store's zone (the app's).
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            // HH:mm:ss gives the time of day used to build today's bounds; hh:mm a gives the
            // 12-hour text shown to the user, in the same zone.
            SimpleDateFormat timeOfDayFormat = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat displayTimeFormat = new SimpleDateFormat("hh:mm a");
            try {
                String timeZone = AppPreferences.getInstance().getTimeZone();
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                timeOfDayFormat.setTimeZone(TimeZone.getTimeZone(StringUtils.isBlank(timeZone) ? "Asia/Dubai" : timeZone));
                displayTimeFormat.setTimeZone(timeOfDayFormat.getTimeZone());
                // Turns the UTC end timestamp into a zone-local time of day; only this time is
                // kept and later attached to a date, so the date part of the stored timestamps
                // plays no role.
                String endTime = timeOfDayFormat.format(simpleDateFormat.parse(store.getEndTime()));
                Date startDate = simpleDateFormat.parse(store.getStartTime());
                String startTime = timeOfDayFormat.format(startDate);
                // Today's date in the store zone, so the bounds fall on that zone's today rather
                // than the device's.
                String dateStr = getCurrentDate(timeZone);
                SimpleDateFormat dateFormat =
                        new SimpleDateFormat("dd-MM-yyyy HH:mm", DateFormatSymbols.getInstance(Locale.ROOT));
                dateFormat.setTimeZone(TimeZone.getTimeZone(StringUtils.isBlank(timeZone) ? "Asia/Dubai" : timeZone));
                // Now is formatted in the store zone and parsed back with the same default-zone
                // parser as the two bounds, so all three are read the same way before comparing. A
                // null from parseDate makes Calendar.setTime throw, which ends in the offline
                // branch.
                String currentDateTime = dateFormat.format(Calendar.getInstance().getTime());

                Calendar currrentDateTime = Calendar.getInstance();
                currrentDateTime.setTime(parseDate(currentDateTime, "dd-MM-yyyy HH:mm"));
                Calendar startDateTime = Calendar.getInstance();
                startDateTime.setTime(parseDate(dateStr + " " + startTime, "dd-MM-yyyy HH:mm"));
                Calendar endDateTime = Calendar.getInstance();
                // A nextday value of 1 puts closing on tomorrow's date, so a store open from 18:00
                // to 02:00 closes at 02:00 the next day instead of before it opens.
                if (store.getNextday() == 1) {
                    endDateTime.setTime(parseDate(getTomorrowDate(timeZone) + " " + endTime, "dd-MM-yyyy HH:mm"));
                } else {
                    endDateTime.setTime(parseDate(dateStr + " " + endTime, "dd-MM-yyyy HH:mm"));
                }
                if (startDateTime != null && currrentDateTime != null) {
                    if (startDateTime.getTime().compareTo(currrentDateTime.getTime()) < 0 && endDateTime.getTime().compareTo(currrentDateTime.getTime()) > 0) {
                        store.setStoreStatusType(2);
                        store.setStoreStatusMessage(" " + displayTimeFormat.format(simpleDateFormat.parse(store.getStartTime())) + " - " + formatEndTime(store, simpleDateFormat.parse(store.getEndTime()), displayTimeFormat));
                    } else {
                        store.setStoreStatusType(3);
                        store.setStoreStatusMessage(context.getString(R.string.open_at) + " " + displayTimeFormat.format(simpleDateFormat.parse(store.getStartTime())));
                    }
                } else {
                    store.setStoreStatusType(1);
                    store.setStoreStatusMessage(context.getString(R.string.offline));
                }
                return store;
            } catch (Exception warning) {
                store.setStoreStatusType(1);
                store.setStoreStatusMessage(context.getString(R.string.offline));
            }
            return store;
        }

        /**
         * Returns true only when the list has stores and none of them has the service for the
         * mode, so an empty list gives false. The loop stops at the first store that supports the
         * mode. A mode outside 1, 2, 3 and 5 matches nothing, so any non-empty list gives true for
         * it.
         */
        public final boolean noStoresForMode(List<? extends Store> storeList, int currentOrderMode) {
            Intrinsics.checkNotNullParameter(storeList, "storeList");
            if (storeList.isEmpty()) return false;
            boolean storesFound = false;
            for (Store store : storeList) {
                if (store.getServices() == null) continue;
                switch (currentOrderMode) {
                    case 1:
                        if (store.getServices().getTak() == 1) {
                            storesFound = true;
                        }
                        break;
                    case 2:
                        if (store.getServices().getCarHop() == 1) {
                            storesFound = true;
                        }
                        break;
                    case 3:
                        if (store.getServices().getDriveThru() == 1) {
                            storesFound = true;
                        }
                        break;
                    case 5:
                        if (store.getServices().getDin() == 1) {
                            storesFound = true;
                        }
                        break;
                }
                if (storesFound){
                    break;
                }
            }
            return !storesFound;
        }

        /**
         * Keeps only stores whose active_status is 0, in input order, in a new list; all others
         * are left out. Each kept store is changed in place. With a non-null location,
         * displacement becomes the distance in metres and distance becomes its whole-metre text,
         * so 1234.7 becomes "1234". With a null location both keep their earlier values.
         */
        public final List<Store> updateStoresStatus(List<? extends Store> storesArrayList, Location location, Context context, int currentOrderMode, boolean offlineActive) {
            ArrayList<Store> arrayList = new ArrayList<>();
            for (Store store : storesArrayList) {
                if (store.getActive_status() == 0) {
                    // Only this combination skips the hours check: a store with active 0 while
                    // offlineActive is false is judged by its hours like any other.
                    if (((store.getActive() == 0 && offlineActive))) {
                        store.setStoreStatusType(1);
                        store.setStoreStatusMessage(context.getString(R.string.offline));
                        if (location != null) {
                            store.setDisplacement(StoreOrderUtils.Companion.distanceBetween(store.getLocation(), location));
                            store.setDistance(String.valueOf((int) store.getDisplacement()));
                        }
                        store.setCurrentOrderModeActive(hasServiceForMode(store, currentOrderMode));
                        arrayList.add(store);
                    } else {
                        updateStoreStatus(store, context);
                        if (location != null) {
                            store.setDisplacement(StoreOrderUtils.Companion.distanceBetween(store.getLocation(), location));
                            store.setDistance(String.valueOf((int) store.getDisplacement()));
                        }
                        store.setCurrentOrderModeActive(hasServiceForMode(store, currentOrderMode));
                        arrayList.add(store);
                    }

                }
            }
            return arrayList;
        }

        /**
         * Mode 5 maps to 4, mode 3 maps to 5, and every other mode, including 1 and 2, maps to 1.
         */
        public final int getSearchRadius(int orderMode) {
            switch (orderMode) {
                case 5:
                    return 4;
                case 3:
                    return 5;
            }
            return 1;
        }

        /**
         * Checks the two required arguments and hands off to updateStoresStatus; location may be
         * null, which skips the distance step.
         */
        public final List<Store> prepareStores(List<? extends Store> storeList,
                                               Location location,
                                               Context context,
                                               int currentOrderMode,
                                               boolean offlineActive) {

            Intrinsics.checkNotNullParameter(storeList, "storeList");
            Intrinsics.checkNotNullParameter(context, "context");

            return StoreOrderUtils.Companion.updateStoresStatus(storeList, location, context, currentOrderMode, offlineActive);
        }

        /**
         * Flattens every pickup location into one store list, runs the status pass over it and
         * copies the kept stores into a fresh ArrayList.
         */
        public final List<Store> getAllStoresWithStatus(ArrayList<PickupLocation> pickupList, Location location, Context requireContext, int currentOrderMode, boolean offlineActive) {
            Intrinsics.checkNotNullParameter(pickupList, "pickupList");
            Intrinsics.checkNotNullParameter(requireContext, "requireContext");
            ArrayList<Store> list = new ArrayList<>();
            Companion companion = StoreOrderUtils.Companion;
            // The mask value 2 makes the helper replace the 0 with -1 as the order mode id before
            // calling getAllStores.
            list.addAll(companion.updateStoresStatus(getAllStores$default(companion, pickupList, 0, 2, null), location, requireContext, currentOrderMode, offlineActive));
            return list;
        }

        /**
         * Runs the same status pass over a ready store list; note that the location argument comes
         * after the mode here.
         */
        public final List<Store> getStoresWithStatus(ArrayList<Store> pickupList, Context requireContext, int currentOrderMode, Location location, boolean offlineActive){
            Intrinsics.checkNotNullParameter(pickupList, "pickupList");
            Intrinsics.checkNotNullParameter(requireContext, "requireContext");
            return StoreOrderUtils.Companion.updateStoresStatus(pickupList, location, requireContext, currentOrderMode, offlineActive);
        }

        /**
         * A pickupLocation of -1 takes stores from all locations; any other value is treated as a
         * city id, and an unknown id gives an empty list.
         */
        public final List<Store> getStoresForPickup(ArrayList<PickupLocation> pickupList, Location location, Context requireContext, int currentOrderMode, int pickupLocation, boolean offlineActive){
            Intrinsics.checkNotNullParameter(pickupList, "pickupList");
            Intrinsics.checkNotNullParameter(requireContext, "requireContext");
            return StoreOrderUtils.Companion.updateStoresStatus(pickupLocation == -1 ? StoreOrderUtils.Companion.getAllStores(pickupList, -1) : StoreOrderUtils.Companion.getStoresForCity(pickupList, pickupLocation), location, requireContext, currentOrderMode, offlineActive);
        }

        /**
         * Returns the store list of the first location whose city id matches, so a duplicated city
         * id reaches only its first entry; no match gives an empty list.
         */
        public final List<Store> getStoresForCity(ArrayList<PickupLocation> arrayList, int cityId) {
            for (PickupLocation location : arrayList) {
                if (location.getCityId() == cityId) {
                    List<Store> stores = location.getStores();
                    Intrinsics.checkNotNullExpressionValue(stores, "location.stores");
                    return stores;
                }
            }
            return CollectionsKt.emptyList();
        }

        /**
         * Joins every location's stores, in list order, into one list. Each plus call builds a new
         * list, so the join leaves the pickup locations' own lists unchanged.
         */
        public final List<Store> getAllStores(ArrayList<PickupLocation> arrayList, int orderModeId) {
            List<Store> list = CollectionsKt.emptyList();
            for (PickupLocation location : arrayList) {
                List<Store> stores = location.getStores();
                Intrinsics.checkNotNullExpressionValue(stores, "location.stores");
                list = CollectionsKt.plus(list, stores);
            }
            return list;
        }


        /**
         * Bit 2 of mask sets orderModeId to -1; every call in this class passes 0 with mask 2, so
         * getAllStores receives -1.
         */
        public static /* synthetic */ List getAllStores$default(Companion companion, ArrayList arrayList, int orderModeId, int mask, Object obj) {
            if ((mask & 2) != 0) {
                orderModeId = -1;
            }
            return companion.getAllStores(arrayList, orderModeId);
        }

        /**
         * Keeps stores whose displacement in kilometres (metres / 1000) is at most radio, in input
         * order, and counts how many of them have status 2 (open). A radio of 0 means no limit:
         * all stores are copied and the count is reported as 0. With radio 3, a store at 3500 m
         * gives 3.5 and is left out, while one at 3000 m gives 3.0 and is kept.
         */
        public final Pair<ArrayList<Store>, Integer> filterByRadius(List<? extends Store> list, int radio) {
            if (radio == 0) {
                return new Pair<>(new ArrayList<>(list), 0);
            }
            ArrayList<Store> result = new ArrayList<>();
            for (Store store : list) {
                if (store.getDisplacement() / 1000 <= radio) result.add(store);
            }

            ArrayList<Store> openList = new ArrayList<>();
            for (Object element : result) {
                Store it = (Store) element;
                if (it.getStoreStatusType() == 2) openList.add(it);
            }

            return new Pair<>(result, openList.size());
        }

        /**
         * Tries radius1, radius2 and radius3 over the city's stores in turn and takes the first
         * tier whose open-store count reaches count. If all three fail, it takes every city store
         * and reports georadius when the city has at least count open stores; otherwise it takes
         * every store of every location and reports globalRadius. For example, with count 2, one
         * open store within 3 km (radius1) and two within 5 km (radius2), it returns the stores
         * within 5 km and 5. The status pass must run first, because filterByRadius counts by
         * status and reads the displacement that pass sets.
         */
        public final Pair<ArrayList<Store>, Integer> selectStoresForOrder(ArrayList<PickupLocation> pickupList, int cityId, int radius1, int radius2, int radius3, int georadius, int globalRadius, int count, Location location, Context requireContext, int orderModeId, boolean offlineActive) {
            Intrinsics.checkNotNullParameter(pickupList, "pickupList");
            Intrinsics.checkNotNullParameter(requireContext, "requireContext");
            ArrayList<Store> storeList = new ArrayList<>();
            int radio = radius1;
            boolean fallBackToAll = false;

            List<Store> cityStores = getStoresForCity(pickupList, cityId);
            List<Store> liveCityStores = updateStoresStatus(cityStores, location, requireContext, orderModeId, offlineActive);

            Pair<ArrayList<Store>, Integer> r1 = filterByRadius(liveCityStores, radio);
            // A tier set to 0 reports zero open stores, so it is accepted only when count is 0 or
            // below, and then every city store is taken.
            if (r1.getSecond() >= count) {
                storeList.addAll(r1.getFirst());
            } else {
                radio = radius2;
                Pair<ArrayList<Store>, Integer> r2 = filterByRadius(liveCityStores, radio);
                if (r2.getSecond() >= count) {
                    storeList.addAll(r2.getFirst());
                } else {
                    radio = radius3;
                    Pair<ArrayList<Store>, Integer> r3 = filterByRadius(liveCityStores, radio);
                    if (r3.getSecond() >= count) {
                        storeList.addAll(r3.getFirst());
                    } else {
                        ArrayList<Store> openCityList = new ArrayList<>();
                        for (Object element : liveCityStores) {
                            Store it = (Store) element;
                            if (it.getStoreStatusType() == 2) openCityList.add(it);
                        }
                        if (openCityList.size() >= count) {
                            radio = georadius;
                            storeList.addAll(liveCityStores);
                        } else {
                            radio = globalRadius;
                            fallBackToAll = true;
                            // The fallback loads stores from all locations and runs the status
                            // pass again, including over the city stores already updated above.
                            List<Store> allStores = getAllStores$default(this, pickupList, 0, 2, null);
                            List<Store> allLive = updateStoresStatus(allStores, location, requireContext, orderModeId, offlineActive);
                            storeList.addAll(allLive);
                        }
                    }
                }
            }

            // Only city results are sorted nearest first; the all-locations fallback keeps
            // location order. The sort uses displacement, which keeps its earlier value when
            // location is null.
            if (!fallBackToAll && storeList.size() > 1) {
                CollectionsKt.sortWith(storeList, new DisplacementComparator());
            }

            Log.e("*******Store count", "store count->" + storeList.size() + ", radios->" + radio);
            // The second value is the radius of the tier that was used, not a store count.
            return new Pair<>(storeList, radio);
        }

        /**
         * Moves one tier per call and uses previousRadius to avoid returning the tier already
         * given. The tier depends on the range globalRadius falls into: up to radius1, radius1+1
         * to radius2, radius2+1 to radius3, or past radius3. Steps 4 and 5 take the last city
         * store as the far edge, so a globalRadius exactly equal to its distance
         * matches neither. When no step applies, the list is empty and previousRadius is returned.
         */
        public final Pair<ArrayList<Store>, Integer> selectStoresWithFallback(ArrayList<PickupLocation> pickupList, int cityId, int globalRadius, int previousRadius, int radius1, int radius2, int radius3, int radius4, int radius5, Location location, Context requireContext, int orderModeId, boolean offlineActive) {

            Intrinsics.checkNotNullParameter(pickupList, "pickupList");
            Intrinsics.checkNotNullParameter(requireContext, "requireContext");
            ArrayList<Store> storeList = new ArrayList<>();

            List<Store> cityStores = getStoresForCity(pickupList, cityId);
            List<Store> liveCityStores = updateStoresStatus(cityStores, location, requireContext, orderModeId, offlineActive);

            int resultRadius = previousRadius;
            // farthest is the largest city-store displacement in metres and stays 0 for an empty
            // city; steps 4 and 5 compare globalRadius with it in kilometres, as farthest / 1000.
            float farthest = 0;
            for (Store store : liveCityStores) farthest = Math.max(farthest, store.getDisplacement());

            // Once the last tier, radius5, has been returned, later calls get an empty list with
            // radius5, which ends the widening.
            if (previousRadius == radius5) {
                return new Pair<>(storeList, resultRadius);
            }

            // Example: radius1 2, radius2 5, radius3 10 and globalRadius 4, with previousRadius 0,
            // take step 2 and return the stores within 5 km and 5. Called again with
            // previousRadius 5, and radius5 other than 5, steps 1 to 3 fail and step 4 needs
            // globalRadius above 10. Step 5 then applies only if the farthest city store is under
            // 4 km.
            if (globalRadius <= radius1 && previousRadius != radius1) {
                // Step 1: within direct radius
                storeList.addAll(filterByRadius(liveCityStores, radius1).getFirst());
                resultRadius = radius1;

            } else if (radius1 + 1 <= globalRadius && globalRadius <= radius2 && previousRadius != radius2) {
                // Step 2
                storeList.addAll(filterByRadius(liveCityStores, radius2).getFirst());
                resultRadius = radius2;
            } else if (radius2 + 1 <= globalRadius && globalRadius <= radius3 && previousRadius != radius3) {
                // Step 3
                storeList.addAll(filterByRadius(liveCityStores, radius3).getFirst());
                resultRadius = radius3;
            } else if ((globalRadius > radius3 && !liveCityStores.isEmpty() && globalRadius < farthest / 1000) && previousRadius != radius4) {
                // Step 4: globalRadius between radius3 and last store
                storeList.addAll(liveCityStores);
                resultRadius = radius4;
            } else if (previousRadius != radius5 && !liveCityStores.isEmpty() && globalRadius > farthest / 1000) {
                // Step 5: globalRadius > last store distance
                storeList.addAll(getStoresForPickup(pickupList, location, requireContext, orderModeId, -1, offlineActive));
                resultRadius = radius5;
            }
            return new Pair<>(storeList, resultRadius);
        }

        /**
         * Maps a mode to a pair of keys: modes 1 and 2 share the first key and differ in the
         * second (STORE or CARHOP), while 3 and 5 use a repeated key. Any other mode gets the same
         * pair as 1.
         */
        public final Pair<String, String> getModeKeys(int orderModeId) {
            switch (orderModeId) {
                case 1:
                    return new Pair<>("PICKUP", "STORE");
                case 2:
                    return new Pair<>("PICKUP", "CARHOP");
                case 3:
                    return new Pair<>("DRIVETHRU", "DRIVETHRU");
                case 5:
                    return new Pair<>("DINEIN", "DINEIN");
                default:
                    return new Pair<>("PICKUP", "STORE");
            }
        }

        /**
         * The order type a store is registered for in this map mode, as the location screens pass
         * it: drive-thru 5, dine-in 4, pickup and carhop 1.
         */
        public final int getOrderTypeKey(int orderModeId) {
            // Any code other than 3 and 5, including unknown ones, gives 1.
            return orderModeId == 3 ? 5 : orderModeId == 5 ? 4 : 1;
        }

        /**
         * Picks the text by code: 2 gives open_event, 3 gives close_event, and every other value,
         * including 1, gives offline_event.
         */
        public final String getEventMessage(int orderMode, Context context) {
            String str;
            Intrinsics.checkNotNullParameter(context, "context");
            if (orderMode == 2) {
                str = context.getString(R.string.open_event);
                Intrinsics.checkNotNullExpressionValue(str, "context.getString(R.string.open_event)");
            } else if (orderMode != 3) {
                str = context.getString(R.string.offline_event);
                Intrinsics.checkNotNullExpressionValue(str, "context.getString(R.string.offline_event)");
            } else {
                str = context.getString(R.string.close_event);
                Intrinsics.checkNotNullExpressionValue(str, "context.getString(R.string.close_event)");
            }
            return str;
        }

        /**
         * Returns the localized name: 1 gives pickup, 3 gives drive_through, 5 gives dine_in, and
         * every other code, including 2, gives curbside.
         */
        public final String getModeName(int mode, Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (mode == 1) {
                String string = context.getString(R.string.pickup);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.pickup)");
                return string;
            } else if (mode == 3) {
                String string2 = context.getString(R.string.drive_through);
                Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.drive_through)");
                return string2;
            } else if (mode != 5) {
                String string3 = context.getString(R.string.curbside);
                Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.curbside)");
                return string3;
            } else {
                String string4 = context.getString(R.string.dine_in);
                Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.string.dine_in)");
                return string4;
            }
        }

        /**
         * Returns a fixed English label that does not depend on the locale, unlike getModeName;
         * null and any code other than 1, 3 and 5 give "curbside".
         */
        public final String getOrderModeName(Integer orderMode) {
            if (orderMode != null && orderMode.intValue() == 1) {
                return "pickup";
            }
            if (orderMode != null && orderMode.intValue() == 5) {
                return "dine-in";
            }
            return (orderMode != null && orderMode.intValue() == 3) ? "drive-thru" : "curbside";
        }

        /**
         * Reads up to three comma-separated integers, allowing square brackets and spaces, into a
         * triple padded with zeros. "[2, 5, 10]" gives (2, 5, 10), "3" gives (3, 0, 0), and parts
         * past the third are ignored. A blank input gives (0, 0, 0). An empty or non-numeric part,
         * as in "1,,3", makes Integer.parseInt throw NumberFormatException to the caller.
         */
        public final Triple<Integer, Integer, Integer> parseMapSteps(String mapSteps) {
            Intrinsics.checkNotNullParameter(mapSteps, "mapSteps");
            if (StringUtils.isBlank(mapSteps)) {
                return new Triple<>(0, 0, 0);
            }

            // Remove brackets if exists
            mapSteps = StringsKt.replace(mapSteps, "[", "", false);
            mapSteps = StringsKt.replace(mapSteps, "]", "", false);

            // ignoreCase false and limit 0 are the defaults, so empty parts are kept.
            List<String> parts = StringsKt.split(
                    mapSteps,
                    new String[]{","},
                    false,
                    0
            );

            if (parts.size() >= 3) {
                return new Triple<>(
                        Integer.parseInt(StringsKt.trim(parts.get(0)).toString()),
                        Integer.parseInt(StringsKt.trim(parts.get(1)).toString()),
                        Integer.parseInt(StringsKt.trim(parts.get(2)).toString())
                );
            } else if (parts.size() == 2) {
                return new Triple<>(
                        Integer.parseInt(StringsKt.trim(parts.get(0)).toString()),
                        Integer.parseInt(StringsKt.trim(parts.get(1)).toString()),
                        0
                );
            } else if (parts.size() == 1) {
                return new Triple<>(
                        Integer.parseInt(StringsKt.trim(parts.get(0)).toString()),
                        0,
                        0
                );
            }

            return new Triple<>(0, 0, 0);
        }

        /**
         * Starts a view intent for a driving-directions URL. With both locations, the URL carries
         * the start and the destination; with only a destination, the start parameter is left
         * empty; with no destination, nothing happens. When no app can handle the intent, the
         * exception is logged and not rethrown.
         */
        public final void openDirections(Context context, Location currentLocation, com.sydevan.me.data.model.Location destLocation) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (currentLocation != null && destLocation != null) {

                String currentLatitude = String.valueOf(currentLocation.getLatitude());
                String currentLongitude = String.valueOf(currentLocation.getLongitude());

                String destLatitude = String.valueOf(destLocation.getLatitude());
                String destLongitude = String.valueOf(destLocation.getLongitude());

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + currentLatitude + "," + currentLongitude + "&daddr=" + destLatitude + "," + destLongitude + "&mode=driving&dir_action=navigate"));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    AppUtils2.logException(exception);
                }
            } else if (destLocation != null) {
                String destLatitude = String.valueOf(destLocation.getLatitude());
                String destLongitude = String.valueOf(destLocation.getLongitude());
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=&daddr=" + destLatitude + "," + destLongitude + "&mode=driving&dir_action=navigate"));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    AppUtils2.logException(exception);
                }
            }
        }

        /**
         * Returns the distance in metres from the user's location to the store. A null store
         * location is treated as latitude 0, longitude 0, so the store gets the distance to that
         * point. currentLocation must not be null, which is why updateStoresStatus calls this only
         * when it has a location.
         */
        public final float distanceBetween(com.sydevan.me.data.model.Location storeLocation, Location currentLocation) {
            Location endPoint = new Location("");
            endPoint.setLatitude(storeLocation != null ? storeLocation.getLatitude() : 0);
            endPoint.setLongitude(storeLocation != null ? storeLocation.getLongitude() : 0);
            return currentLocation.distanceTo(endPoint);
        }

        /**
         * Reverse-geocodes the point and returns two flags: whether the country matches the
         * configured country name, and whether it is among getCountryFullNames(). The first check
         * ignores case and takes priority, so at most one flag is true. Because Geocoder uses the
         * device locale, the country name comes back in that locale's language. No address, a
         * failing geocoder or any other exception gives (false, false).
         */
        public final Pair<Boolean, Boolean> checkLocationCountry(double lattitude, double longitude) {
            Boolean valueOf = false;
            Geocoder geocoder = new Geocoder(App.getAppContext(), Locale.getDefault());
            try {
                List<Address> addresses = geocoder.getFromLocation(lattitude, longitude, 1);
                if (addresses == null || addresses.size() == 0) {
                    return new Pair<>(valueOf, valueOf);
                }

                String countryName = addresses.get(0).getCountryName();

                if (StringsKt.equals(countryName, AppPreferences.getInstance().getCountryFullName(), true)) {
                    // Match
                    return new Pair<>(true, false);
                } else if (AppPreferences.getInstance().getCountryFullNames().contains(countryName)) {
                    return new Pair<>(valueOf, true);
                }
                return new Pair<>(valueOf, valueOf);
            } catch (Exception e) {
                Log.e("TAG", e.toString());
                Log.w("My Current loction ", "Canont get Address!");
                return new Pair<>(valueOf, valueOf);
            }
        }

        /**
         * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap. A missing
         * resource fails the not-null check. A drawable without a positive intrinsic width and
         * height, such as a plain colour, makes createBitmap throw.
         */
        public final Bitmap drawableToBitmap(Context context, int drawableId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Drawable drawable = ContextCompat.getDrawable(context, drawableId);
            Intrinsics.checkNotNull(drawable);
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
            return bitmap;
        }

        /**
         * Measures the view with no size limits and lays it out at that size before drawing, so a
         * view that is not attached still gets its natural dimensions. The background, when
         * present, is drawn first and the view on top. A view measuring 0 in width or height makes
         * createBitmap throw.
         */
        public final Bitmap viewToBitmap(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            }
            view.draw(canvas);

            return bitmap;
        }

        /**
         * Counts the services flagged 1 and names the mode only when exactly one is active. Only
         * drive-thru gives (1, drive_through text), carhop plus dine-in gives (2, ""), and none
         * gives (0, ""). A null services object gives (2, "").
         */
        public final Pair<Integer, String> getServiceSummary(Store store, Context context) {
            Intrinsics.checkNotNullParameter(store, "store");
            Intrinsics.checkNotNullParameter(context, "context");

            Services serviceData = store.getServices();
            if (serviceData == null) return new Pair<>(2, "");

            String result = "";
            int count = 0;

            if (serviceData.getCarHop() == 1) {
                count++;
                result = getModeName(2, context);
            }
            if (serviceData.getDin() == 1) {
                count++;
                result = getModeName(5, context);
            }
            if (serviceData.getDriveThru() == 1) {
                count++;
                result = getModeName(3, context);
            }
            if (serviceData.getTak() == 1) {
                count++;
                result = getModeName(1, context);
            }
            return count == 1 ? new Pair<>(count, result): new Pair<>(count, "");
        }
    }
}

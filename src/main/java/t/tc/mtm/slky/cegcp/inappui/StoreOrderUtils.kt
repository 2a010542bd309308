/*
 * Decides which pickup stores to show for an order mode. processStores drops stores whose
 * active_status is not 0 and stamps each remaining Store in place with an open (2), closed (3) or
 * offline (1) status and message, a metre displacement and distance string, and whether it
 * supports the mode. selectStores and expandSearchRadius call processStores, then filterByDistance
 * at kilometre steps, counting status-2 stores to pick a step. Because stores are changed in
 * place, the same Store instances carry their latest status into every list built from them. The
 * other helpers map mode numbers 1, 2, 3 and 5 to labels, codes and guidelines, geocode the
 * country, open directions and render bitmaps.
 */
package t.tc.mtm.slky.cegcp.inappui

import androidx.core.content.ContextCompat

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View

import com.sydevan.gms.map.LatLng
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.AppUtils
import com.sydevan.me.util.CartSpanUtils
import com.hardees.uae.R
import com.sydevan.me.data.model.PickupLocation
import com.sydevan.me.data.model.Store

import java.text.DateFormatSymbols
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Helpers for store filtering, order-mode selection, distance computations
 * and UI bitmaps.
 */
class PickupStoreHelper {

    /**
     * Every function here is stateless and builds its own formatters on each call, so none of them
     * keeps data between calls.
     */
    companion object {

        // ─── Order-mode selection ─────────────────────────────────────────────────

        /**
         * Selects the stores of city [count] within the first distance step
         * ([condition1], [condition1Stores], [condition2] km) that has at least
         * [condition3Stores] open stores. Otherwise falls back to all city stores
         * (step [condition2Stores]) when enough of them are open, else to the stores
         * of every city (step [condition3]).
         * Returns the stores, sorted by displacement unless all cities were used,
         * and the chosen step.
         */
        fun selectStores(
            pickupList: ArrayList<PickupLocation>,
            count: Int,
            condition1: Int,
            condition1Stores: Int,
            condition2: Int,
            condition2Stores: Int,
            condition3: Int,
            condition3Stores: Int,
            currentLatLng: Location?,
            requireContext: Context,
            orderMode: Int,
            carhopOnline: Boolean
        ): Pair<ArrayList<Store>, Int> {
            // Exactly one branch below fills this list, so it never mixes stores from two steps.
            val storeList = ArrayList<Store>()

            // The city's stores are processed once, and every distance step below filters this
            // same list. When currentLatLng is null, displacement keeps whatever value each Store
            // already held, so the filters use that old value.
            val allCityStores = processStores(getStoresForCity(pickupList, count), currentLatLng, requireContext, orderMode, carhopOnline)

            var resultMode = condition1
            var usedAllStores = false

            // Example: condition1 = 2 and condition3Stores = 3; if three open stores lie within 2
            // km, those stores are kept and resultMode stays 2. A step of 0 passes only when
            // condition3Stores is 0 or less, because filterByDistance reports an open count of 0
            // for it.
            val result1 = filterByDistance(allCityStores, condition1)
            if (result1.second >= condition3Stores) {
                storeList.addAll(result1.first)
            } else {
                // resultMode is set before filtering, so whichever step finally succeeds is the
                // one returned.
                resultMode = condition1Stores
                val result2 = filterByDistance(allCityStores, condition1Stores)
                if (result2.second >= condition3Stores) {
                    storeList.addAll(result2.first)
                } else {
                    resultMode = condition2
                    val result3 = filterByDistance(allCityStores, condition2)
                    if (result3.second >= condition3Stores) {
                        storeList.addAll(result3.first)
                    } else {
                        // No distance step is enough: check the open stores of the whole city.
                        val activeStores = ArrayList<Store>()
                        // This count covers the whole city with no distance limit, unlike the
                        // counts from filterByDistance.
                        for (store in allCityStores) {
                            if (store.storeStatusType == 2) activeStores.add(store)
                        }
                        if (activeStores.size >= condition3Stores) {
                            // Closed and offline city stores are added too; the open count only
                            // decides that this step is used.
                            storeList.addAll(allCityStores)
                            resultMode = condition2Stores
                        } else {
                            // Fall back to the stores of every city.
                            val allStoresFlattened = processStores(getAllStores(pickupList), currentLatLng, requireContext, orderMode, carhopOnline)
                            storeList.addAll(allStoresFlattened)
                            resultMode = condition3
                            usedAllStores = true
                        }
                    }
                }
            }

            // Sort storeList by displacement (ascending) unless all cities were used.
            if (!usedAllStores && storeList.size > 1) {
                // The sort is stable and ascending by metres, so stores at equal distance keep
                // their order from the city list.
                storeList.sortWith(DisplacementComparator())
            }

            return Pair(storeList, resultMode)
        }

        /**
         * Moves the search for city [cityId] to the next step after a radius of [radius] km.
         * Returns the stores of the new step and the step itself; when the step does not
         * change, the list is empty and [currentStep] is returned.
         */
        fun expandSearchRadius(
            pickupList: ArrayList<PickupLocation>,
            cityId: Int,
            radius: Int,
            currentStep: Int,
            step1: Int,
            step2: Int,
            step3: Int,
            allCityStep: Int,
            allStoresStep: Int,
            currentLatLng: Location?,
            requireContext: Context,
            orderMode: Int,
            carhopOnline: Boolean
        ): Pair<ArrayList<Store>, Int> {
            val storeList = ArrayList<Store>()
            // The city stores are processed, which updates their status and distance, even when
            // the early return below fires.
            val cityStores = processStores(getStoresForCity(pickupList, cityId), currentLatLng, requireContext, orderMode, carhopOnline)
            if (currentStep == allStoresStep) {
                return Pair(storeList, currentStep)
            }
            val nextStep: Int
            // The branches run in order and each skips a step that is already current. Example:
            // step1 = 2, step2 = 5, step3 = 10, radius 4, currentStep 2 gives the 5 km list and
            // nextStep 5. With currentStep already 5, the fifth branch can still move to all
            // stores if every city store lies within 4 km.
            if (radius <= step1 && currentStep != step1) {
                storeList.addAll(filterByDistance(cityStores, step1).first)
                nextStep = step1
            } else if (radius in (step1 + 1)..step2 && currentStep != step2) {
                storeList.addAll(filterByDistance(cityStores, step2).first)
                nextStep = step2
            } else if (radius in (step2 + 1)..step3 && currentStep != step3) {
                storeList.addAll(filterByDistance(cityStores, step3).first)
                nextStep = step3
            } else if (radius > step3 && cityStores.isNotEmpty()
                && radius < cityStores.maxOf { it.displacement } / 1000
                && currentStep != allCityStep
            ) {
                // The farthest city store sets the limit. Distances are compared in km
                // against radius. When radius equals that store's km distance exactly, neither
                // this branch nor the next applies and the step stays unchanged.
                storeList.addAll(cityStores)
                nextStep = allCityStep
            } else if (currentStep != allStoresStep && cityStores.isNotEmpty()
                && radius > cityStores.maxOf { it.displacement } / 1000
            ) {
                // Passing cityId -1 makes getStoresByCity process every city's stores, which
                // processes this city's stores a second time.
                storeList.addAll(getStoresByCity(pickupList, currentLatLng, requireContext, orderMode, -1, carhopOnline))
                nextStep = allStoresStep
            } else {
                // No branch matched, so the step is unchanged and the list is empty.
                nextStep = currentStep
            }
            return Pair(storeList, nextStep)
        }

        // ─── Distance filtering ───────────────────────────────────────────────────

        /**
         * Filters stores to those within [maxDistance] km.
         * If maxDistance == 0, returns all stores unfiltered with an open count of 0.
         * Returns Pair(filteredStores, openStoresWithinRange).
         */
        fun filterByDistance(stores: List<Store>, maxDistance: Int): Pair<ArrayList<Store>, Int> {
            if (maxDistance == 0) {
                return Pair(ArrayList(stores), 0)
            }
            val filtered = ArrayList<Store>()
            for (store in stores) {
                // displacement is a Float, so the division is not truncated. Example: with
                // maxDistance 2, a store at 1999 m (1.999 km) passes and one at 2001 m does not.
                if (store.displacement / 1000 <= maxDistance) {
                    filtered.add(store)
                }
            }
            var openCount = 0
            for (store in filtered) {
                // Status 2 is the open status set by updateStoreStatus.
                if (store.storeStatusType == 2) openCount++
            }
            return Pair(filtered, openCount)
        }

        /** Processes the stores of every city in [pickupList]. */
        fun getAllProcessedStores(
            pickupList: ArrayList<PickupLocation>,
            currentLatLng: Location?,
            requireContext: Context,
            orderMode: Int,
            carhopOnline: Boolean
        ): List<Store> {
            // A new ArrayList is returned, so callers can change it without touching the list
            // processStores built.
            val result = ArrayList<Store>()
            result.addAll(processStores(getAllStores(pickupList), currentLatLng, requireContext, orderMode, carhopOnline))
            return result
        }

        // ─── Store retrieval helpers ──────────────────────────────────────────────

        fun getStoresForCity(list: ArrayList<PickupLocation>, cityId: Int): List<Store> {
            // Only the first PickupLocation with a matching cityId is used. Its own stores list is
            // returned, not a copy.
            for (location in list) {
                if (location.cityId == cityId) {
                    return location.stores
                }
            }
            return emptyList()
        }

        fun getAllStores(list: ArrayList<PickupLocation>, unused: Int = -1): List<Store> {
            var concatenated: List<Store> = emptyList()
            for (location in list) {
                // Each `+` builds a new list. Stores keep the order of pickupList and then the
                // order within each location.
                concatenated = concatenated + location.stores
            }
            return concatenated
        }

        fun getStoresByCity(
            list: ArrayList<PickupLocation>,
            currentLatLng: Location?,
            context: Context,
            orderMode: Int,
            cityId: Int,
            carhopOnline: Boolean
        ): List<Store> {
            // A cityId of -1 means every city.
            val stores = if (cityId == -1) getAllStores(list) else getStoresForCity(list, cityId)
            return processStores(stores, currentLatLng, context, orderMode, carhopOnline)
        }

        fun getStoresForMode(
            list: ArrayList<Store>,
            context: Context,
            orderMode: Int,
            currentLatLng: Location?,
            carhopOnline: Boolean
        ): List<Store> {
            // Passes straight through to processStores with the arguments reordered.
            return processStores(list, currentLatLng, context, orderMode, carhopOnline)
        }

        // ─── Store processing ─────────────────────────────────────────────────────

        /**
         * Filters stores to only active ones, annotates them with status type/message,
         * displacement, and distance. When [carhopOnline] is true, stores with active == 0
         * are marked offline without checking their opening hours.
         */
        fun processStores(
            stores: List<Store>,
            currentLatLng: Location?,
            context: Context,
            orderMode: Int,
            carhopOnline: Boolean
        ): List<Store> {
            val result = ArrayList<Store>()
            for (store in stores) {
                // Stores that fail isActive are dropped and get no status or distance at all.
                if (!isActive(store)) continue

                // Inactive store: mark it offline without evaluating opening hours
                if (store.active == 0 && carhopOnline) {
                    store.storeStatusType = 1
                    store.storeStatusMessage = context.getString(R.string.offline)
                    if (currentLatLng != null) {
                        // The distance string is the metre value cut to an integer, so 1234.7 m
                        // becomes "1234".
                        store.displacement = distanceTo(store.location, currentLatLng)
                        store.distance = store.displacement.toInt().toString()
                    }
                    store.isCurrentOrderModeActive = supportsOrderMode(store, orderMode)
                    result.add(store)
                    continue
                }

                // updateStoreStatus writes the status into the same Store object, so its return
                // value is not needed here.
                updateStoreStatus(store, context)

                // With no current location, displacement and distance are left as they were.
                if (currentLatLng != null) {
                    store.displacement = distanceTo(store.location, currentLatLng)
                    store.distance = store.displacement.toInt().toString()
                }

                store.isCurrentOrderModeActive = supportsOrderMode(store, orderMode)
                result.add(store)
            }
            return result
        }

        fun processStoreList(
            stores: List<Store>,
            currentLatLng: Location?,
            context: Context,
            orderMode: Int,
            carhopOnline: Boolean
        ): List<Store> {
            // Passes straight through to processStores.
            return processStores(stores, currentLatLng, context, orderMode, carhopOnline)
        }

        // ─── Status helpers ───────────────────────────────────────────────────────

        fun updateStoreStatus(store: Store, context: Context): Store {
            // The 'Z' is a quoted literal, so server times are read in the device's default zone.
            // Formatting them with todayTimeFormat in that same zone gives back the wall-clock
            // digits as written.
            val outboundFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            val todayTimeFormat = SimpleDateFormat("HH:mm:ss")

            return try {
                // The stored zone decides today's date and the current wall-clock time. A blank
                // value falls back to Asia/Dubai below.
                val timezone = PrefManager.getInstance().timeZone

                val timeStringEnd = todayTimeFormat.format(outboundFormat.parse(store.endTime))
                val timeStringStart = todayTimeFormat.format(outboundFormat.parse(store.startTime))

                val todayStr = getTodayDate(timezone)

                val displayFormat = SimpleDateFormat("hh:mm a")
                val currentDateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm", DateFormatSymbols.getInstance(Locale.ROOT))
                currentDateFormat.timeZone = TimeZone.getTimeZone(if (CartSpanUtils.isNullOrBlank(timezone)) "Asia/Dubai" else timezone)
                // The current moment is written as wall-clock text in the store zone. It is then
                // parsed back in the device zone, like the store times, so all later comparisons
                // share one frame.
                val currentDateTime = currentDateFormat.format(Calendar.getInstance().time)

                val currentCal = Calendar.getInstance()
                // parseDate stops after the minutes, so seconds are dropped here, and also from
                // "dd-MM-yyyy 09:30:00" below, which is read as 09:30.
                currentCal.time = parseDate(currentDateTime, "dd-MM-yyyy HH:mm")

                val calStart = Calendar.getInstance()
                calStart.time = parseDate(currentDateTime, "dd-MM-yyyy HH:mm")

                val calEndPrev = Calendar.getInstance()
                // Despite its name, calEndPrev holds today's opening time.
                calEndPrev.time = parseDate("$todayStr $timeStringStart", "dd-MM-yyyy HH:mm")

                var calEnd = Calendar.getInstance()
                // When nextday is 1 the closing time falls on tomorrow's date, so hours that run
                // past midnight still end after they start.
                if (store.nextday == 1) {
                    val tomorrowStr = getTomorrowDate(timezone)
                    calEnd.time = parseDate("$tomorrowStr $timeStringEnd", "dd-MM-yyyy HH:mm")
                } else {
                    calEnd.time = parseDate("$todayStr $timeStringEnd", "dd-MM-yyyy HH:mm")
                }

                // Both comparisons are strict. Example: opening 10:00, closing 02:00 with nextday
                // 1, and now 23:00 gives open. Without nextday, 02:00 today falls before 23:00 and
                // the store shows as closed.
                if (calEndPrev.time < currentCal.time && calEnd.time > calStart.time) {
                    store.storeStatusType = 2
                    // The open message begins with a space and shows the range of opening time to
                    // closing time.
                    store.storeStatusMessage =
                        " ${displayFormat.format(outboundFormat.parse(store.startTime))} - ${formatEndTime(store, outboundFormat.parse(store.endTime), displayFormat)}"
                } else {
                    // Closed stores show the open_at text followed by today's opening time.
                    store.storeStatusType = 3
                    val startTime = outboundFormat.parse(store.startTime)
                    store.storeStatusMessage =
                        "${context.getString(R.string.open_at)} ${displayFormat.format(startTime)}"
                }
                store
            } catch (e: Exception) {
                // Any exception, such as a ParseException from a malformed startTime or endTime,
                // or a null date from parseDate reaching Calendar.setTime, marks the store
                // offline.
                store.storeStatusType = 1
                store.storeStatusMessage = context.getString(R.string.offline)
                store
            }
        }

        /**
         * Returns true if [list] is not empty and none of its stores support [orderMode].
         */
        fun noneSupportsMode(list: List<Store>, orderMode: Int): Boolean {
            // An empty list returns false, so it never counts as a list where no store supports
            // the mode.
            if (list.isEmpty()) return false
            for (store in list) {
                if (supportsOrderMode(store, orderMode)) return false
            }
            return true
        }

        fun supportsOrderMode(store: Store, orderMode: Int): Boolean {
            // With null services the safe calls give null, which never equals 1, so every mode is
            // unsupported. Mode 4 and any other unlisted number are always unsupported.
            val services = store.services
            return when (orderMode) {
                1 -> services?.tak == 1 // PICKUP
                2 -> services?.carHop == 1
                3 -> services?.driveThru == 1
                5 -> services?.din == 1
                else -> false
            }
        }

        fun filterSupportedStores(list: List<Store>?, orderMode: Int): List<Store> {
            // A null list is treated as empty. Only stores with active_status 0 are checked for
            // the mode.
            val active = filterActiveStores(list)
            val supported = ArrayList<Store>()
            for (store in active) {
                if (supportsOrderMode(store, orderMode)) {
                    supported.add(store)
                }
            }
            return supported
        }

        fun filterActiveStores(list: List<Store>?): List<Store> {
            val safeList = list ?: emptyList()
            val result = ArrayList<Store>()
            for (store in safeList) {
                if (isActive(store)) result.add(store)
            }
            return result
        }

        fun isActive(store: Store): Boolean {
            return store.active_status == 0
        }

        fun filterStoresByMode(list: ArrayList<PickupLocation>, orderMode: Int): ArrayList<PickupLocation> {
            // Each location's stores list is replaced in place and the same list is returned. For
            // modes other than 1, 2, 3 and 5, nothing changes.
            for (location in list) {
                if (orderMode == 1 || orderMode == 2 || orderMode == 3 || orderMode == 5) {
                    val filtered = ArrayList<Store>()
                    for (store in location.stores) {
                        if (supportsOrderMode(store, orderMode)) {
                            filtered.add(store)
                        }
                    }
                    location.stores = filtered
                }
            }
            return list
        }

        // ─── Distance / geolocation ───────────────────────────────────────────────

        /** Distance in metres between a store [Location] and the user's current location. */
        fun distanceTo(storeLatLng: com.sydevan.me.data.model.Location?, locMe: Location): Float {
            val destination = Location("")
            // A missing store location or coordinate becomes 0.0. The result comes from
            // Location.distanceTo, in metres.
            destination.latitude = storeLatLng?.latitude?.toDouble() ?: 0.0
            destination.longitude = storeLatLng?.longitude?.toDouble() ?: 0.0
            return locMe.distanceTo(destination)
        }

        /** Distance in metres between a store [Location] and a [LatLng]. */
        fun distanceTo(storeLatLng: com.sydevan.me.data.model.Location?, latLng: LatLng?): Float {
            val destination = Location("")
            destination.latitude = storeLatLng?.latitude?.toDouble() ?: 0.0
            destination.longitude = storeLatLng?.longitude?.toDouble() ?: 0.0
            val loc = Location("")
            // A null latLng is treated as latitude and longitude 0.0.
            loc.latitude = latLng?.latitude ?: 0.0
            loc.longitude = latLng?.longitude ?: 0.0
            return loc.distanceTo(destination)
        }

        fun roundLocation(location: Location): Location {
            // The passed Location is changed in place and then returned.
            location.latitude = roundCoordinate(location.latitude)
            location.longitude = roundCoordinate(location.longitude)
            return location
        }

        fun roundCoordinate(coordinate: Double): Double {
            val symbols = DecimalFormatSymbols(Locale.ENGLISH)
            val decimalFormat = DecimalFormat("#.####")
            decimalFormat.decimalFormatSymbols = symbols
            return decimalFormat.format(coordinate).toDouble()
        }

        fun parseDate(dateStr: String, format: String): Date? {
            val sdfOutbound = SimpleDateFormat(format, DateFormatSymbols.getInstance(Locale.ROOT))
            // The ParsePosition overload returns null on failure instead of throwing, and reads
            // only the part of the text that matches the pattern.
            return sdfOutbound.parse(dateStr, ParsePosition(0))
        }

        fun getTodayDate(timezone: String?): String {
            val date = Calendar.getInstance().time
            val dateFormat = SimpleDateFormat("dd-MM-yyyy", DateFormatSymbols.getInstance(Locale.ROOT))
            // Today's date is formatted in the given zone, falling back to Asia/Dubai when the
            // zone is blank.
            dateFormat.timeZone = TimeZone.getTimeZone(if (CartSpanUtils.isNullOrBlank(timezone)) "Asia/Dubai" else timezone)
            return dateFormat.format(date)
        }

        fun getTomorrowDate(timezone: String?): String {
            val calendar = Calendar.getInstance()
            // Calendar is lenient by default, so day 31 plus one rolls over to the 1st of the next
            // month.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1)
            val date = calendar.time
            val dateFormat = SimpleDateFormat("dd-MM-yyyy", DateFormatSymbols.getInstance(Locale.ROOT))
            dateFormat.timeZone = TimeZone.getTimeZone(if (CartSpanUtils.isNullOrBlank(timezone)) "Asia/Dubai" else timezone)
            return dateFormat.format(date)
        }

        fun formatEndTime(store: Store, endTime: Date?, displayFormat: SimpleDateFormat): String {
            if (endTime != null) {
                val calendar = Calendar.getInstance()
                calendar.time = endTime
                val minute = calendar[Calendar.MINUTE]
                val second = calendar[Calendar.SECOND]
                // A closing time at :59:59 is shown by converting the raw endTime string with
                // DateFormatter.convertFormat. Any other closing time goes through displayFormat.
                if (minute == 59 && second == 59) {
                    calendar[Calendar.HOUR] = 11
                    calendar[Calendar.MINUTE] = 0
                    calendar[Calendar.SECOND] = 0
                    return DateFormatter.convertFormat(store.endTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a")
                }
                return displayFormat.format(calendar.time)
            }
            // A null end time gives an empty string.
            return ""
        }

        // ─── Geocoder helpers ─────────────────────────────────────────────────────

        fun isLocalCountry(lat: Double, lng: Double): Pair<Boolean, Boolean> {
            // Returns Pair(matches the default country, is one of the listed country names)
            val geocoder = Geocoder(App.getContext(), Locale.getDefault())
            return try {
                // getFromLocation can throw, for example when the geocoding service cannot be
                // reached; the catch below then returns (false, false).
                val addresses: MutableList<Address>? = geocoder.getFromLocation(lat, lng, 1)
                if (addresses.isNullOrEmpty()) return Pair(false, false)
                val countryName = addresses[0].countryName
                when {
                    // The default-country check runs first, so a name that also appears in
                    // countrySpecificNames returns (true, false).
                    countryName.equals(
                        PrefManager.getInstance().defaultCountryName,
                        ignoreCase = true
                    ) -> Pair(true, false)
                    PrefManager.getInstance().countrySpecificNames.contains(countryName) ->
                        Pair(false, true)
                    else -> Pair(false, false)
                }
            } catch (e: Exception) {
                Pair(false, false)
            }
        }

        // ─── String / mode utilities ──────────────────────────────────────────────

        fun underline(text: String): SpannableString {
            val ss = SpannableString(text)
            // The underline covers the whole text.
            ss.setSpan(UnderlineSpan(), 0, text.length, 0)
            return ss
        }

        /**
         * Returns (show, underlined message, image). The empty triple comes back when there are no
         * saved guidelines, when they are disabled, when the mode's entry is missing, or when the
         * mode is not 1, 2, 3 or 5.
         */
        fun getGuidelineForMode(mode: Int): Triple<Boolean, SpannableString, String> {
            val guidelines = PrefManager.getInstance().orderModeGuidelines
                ?: return Triple(false, SpannableString(""), "")
            if (!guidelines.enabled) return Triple(false, SpannableString(""), "")
            // The isArabic preference picks the ar or en message and image.
            val isArabic = PrefManager.getInstance().isArabic
            return when (mode) {
                1 -> {
                    val pickUp = guidelines.modes.pickUp
                        ?: return Triple(false, SpannableString(""), "")
                    if (isArabic) Triple(true, underline(pickUp.ar.message), pickUp.ar.image)
                    else Triple(true, underline(pickUp.en.message), pickUp.en.image)
                }
                2 -> {
                    val carHop = guidelines.modes.carHop
                        ?: return Triple(false, SpannableString(""), "")
                    if (isArabic) Triple(true, underline(carHop.ar.message), carHop.ar.image)
                    else Triple(true, underline(carHop.en.message), carHop.en.image)
                }
                3 -> {
                    val drivethru = guidelines.modes.drivethru
                        ?: return Triple(false, SpannableString(""), "")
                    if (isArabic) Triple(true, underline(drivethru.ar.message), drivethru.ar.image)
                    else Triple(true, underline(drivethru.en.message), drivethru.en.image)
                }
                5 -> {
                    val dinein = guidelines.modes.dinein
                        ?: return Triple(false, SpannableString(""), "")
                    if (isArabic) Triple(true, underline(dinein.ar.message), dinein.ar.image)
                    else Triple(true, underline(dinein.en.message), dinein.en.image)
                }
                else -> Triple(false, SpannableString(""), "")
            }
        }

        fun getOrderModeLabel(mode: Int, context: Context): String {
            // Any unlisted mode gets the curbside label, the same as mode 2.
            return when (mode) {
                1 -> context.getString(com.pelrolia.sdk.R.string.pickup)
                2 -> context.getString(R.string.curbside)
                3 -> context.getString(com.pelrolia.sdk.R.string.drive_through)
                5 -> context.getString(com.pelrolia.sdk.R.string.dine_in)
                else -> context.getString(R.string.curbside)
            }
        }

        fun getOrderModeName(mode: Int?): String {
            // A null or unlisted mode gives "curbside".
            return when (mode) {
                1 -> "pickup"
                2 -> "curbside"
                3 -> "drive-thru"
                5 -> "dine-in"
                else -> "curbside"
            }
        }

        fun getOrderModeCodes(mode: Int): Pair<String, String> {
            // The pair holds two codes. Any unlisted mode gets the same pair as mode 1.
            return when (mode) {
                1 -> Pair("PICKUP", "STORE")
                2 -> Pair("PICKUP", "CARHOP")
                3 -> Pair("DRIVETHRU", "DRIVETHRU")
                5 -> Pair("DINEIN", "DINEIN")
                else -> Pair("PICKUP", "STORE")
            }
        }

        fun getModeRank(orderMode: Int): Int {
            // Only modes 5 and 3 get their own rank; every other mode shares rank 1.
            return when (orderMode) {
                5 -> 4
                3 -> 5
                else -> 1
            }
        }

        fun getServiceSummary(store: Store, context: Context): Pair<Int, String> {
            // Null services returns a count of 2, so callers see several services and no single
            // label.
            val services = store.services ?: return Pair(2, "")
            var label = ""
            var count = 0
            // The label is overwritten in the order carHop, din, driveThru, tak, but it is
            // returned only when exactly one service is on. Example: only driveThru gives (1, the
            // drive-through label).
            if (services.carHop == 1) {
                label = getOrderModeLabel(2, context)
                count++
            }
            if (services.din == 1) {
                label = getOrderModeLabel(5, context)
                count++
            }
            if (services.driveThru == 1) {
                label = getOrderModeLabel(3, context)
                count++
            }
            if (services.tak == 1) {
                label = getOrderModeLabel(1, context)
                count++
            }
            return if (count == 1) Pair(count, label) else Pair(count, "")
        }

        fun parseTriple(mapSteps: String): Triple<Int, Int, Int> {
            // Example: "[2, 5, 10]" loses its brackets, splits on commas and gives (2, 5, 10).
            // Missing values become 0, parts after the third are ignored, and a part that is not
            // an integer throws NumberFormatException.
            if (CartSpanUtils.isNullOrBlank(mapSteps)) return Triple(0, 0, 0)
            val cleaned = mapSteps.replace("[", "")
            val cleaned2 = cleaned.replace("]", "")
            val parts = cleaned2.split(",")
            return when {
                parts.size >= 3 -> {
                    val v1 = parts[0].trim().toString().toInt()
                    val v2 = parts[1].trim().toString().toInt()
                    val v3 = parts[2].trim().toString().toInt()
                    Triple(v1, v2, v3)
                }
                parts.size == 2 -> {
                    val v1 = parts[0].trim().toString().toInt()
                    val v2 = parts[1].trim().toString().toInt()
                    Triple(v1, v2, 0)
                }
                parts.size == 1 -> {
                    val v1 = parts[0].trim().toString().toInt()
                    Triple(v1, 0, 0)
                }
                else -> Triple(0, 0, 0)
            }
        }

        fun openDirections(context: Context, loc: Location?, dropLocation: com.sydevan.me.data.model.Location?) {
            // With both points, a driving-directions URL with source and destination is opened.
            // With only the destination, the source is left empty. With no destination, nothing
            // happens.
            if (loc != null && dropLocation != null) {
                val src = "${loc.latitude},${loc.longitude}"
                val dest = "${dropLocation.latitude},${dropLocation.longitude}"
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?saddr=$src&daddr=$dest&mode=driving&dir_action=navigate")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // When no app can handle the URL, the exception is logged and nothing else
                    // happens.
                    AppUtils.logException(e)
                }
            } else if (dropLocation != null) {
                val dest = "${dropLocation.latitude},${dropLocation.longitude}"
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?saddr=&daddr=$dest&mode=driving&dir_action=navigate")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    AppUtils.logException(e)
                }
            }
        }

        fun getEventLabel(orderMode: Int, context: Context): String {
            // Modes 2 and 3 get their own event texts; every other mode gets the offline event
            // text.
            return when (orderMode) {
                2 -> context.getString(R.string.open_event)
                3 -> context.getString(R.string.close_event)
                else -> context.getString(R.string.offline_event)
            }
        }

        // ─── View / drawable helpers ──────────────────────────────────────────────

        fun drawableToBitmap(context: Context, drawableRes: Int): Bitmap {
            // The `!!` throws if the resource cannot be loaded. The bitmap takes the drawable's
            // intrinsic size.
            val drawable = ContextCompat.getDrawable(context, drawableRes)!!
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        fun viewToBitmap(view: View): Bitmap {
            // measure(0, 0) passes UNSPECIFIED for both sides, so the view is laid out at its
            // natural size before it is drawn.
            view.measure(0, 0)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.buildDrawingCache()
            val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)
            val drawable = view.background
            if (drawable != null) {
                drawable.draw(canvas)
            }
            view.draw(canvas)
            return bitmap
        }

        /**
         * Orders stores by displacement in metres, nearest first.
         */
        class DisplacementComparator : Comparator<Store> {
            override fun compare(o1: Store, o2: Store): Int {
                return compareValues(o1.displacement, o2.displacement)
            }
        }
    }
}

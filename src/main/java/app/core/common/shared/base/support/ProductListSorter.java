package app.core.common.shared.base.support;

import android.text.TextUtils;

import com.sydevan.me.util.AppUtils;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.others.Day;
import com.torlevex.api.model.others.DaySlots;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.shared.AppPreferences;
import t.tc.mtm.slky.cegcp.inappui.DateUtils2;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;

/**
 * Orders a category's (or a search's) products for the menu list: each product is marked as
 * favourite / ordered before from the id sets and priced from the price list when one is given;
 * the products the list can add now come first in their former order, then the given end bucket,
 * then the products (and given bucket) offered only in other order modes, then those (and the
 * given bucket) whose day slot is closed now.
 */
public class ProductListSorter {

    public List<ProductEntry> sort(List<ProductEntry> entries, Set<Integer> favouriteIds, Set<Integer> previousOrderIds,
                                   Set<Integer> daySlotIds, List<ProductEntry> endList, List<ProductEntry> serviceModeList,
                                   List<ProductEntry> specificDaySlotList, List<MenuPriceModel> prices) {
        List<ProductEntry> available = new ArrayList<>();
        List<ProductEntry> otherModes = new ArrayList<>();
        List<ProductEntry> closed = new ArrayList<>();
        for (ProductEntry entry : entries) {
            ProductDbDto product = entry != null ? entry.getProduct() : null;
            if (product == null) {
                continue;
            }
            product.setFav(favouriteIds.contains(product.getId()));
            product.setPreviouslyOrder(previousOrderIds.contains(product.getId()));
            if (prices != null) {
                MenuPriceHelper.getInstance().applyPrice(product, prices);
            }
            if (daySlotIds.contains(product.getId()) && !isOpenNow(product.getAvailableDaySlot())) {
                closed.add(entry);
            } else if (product.getmServiceModeList() != null && !product.getmServiceModeList().isEmpty()) {
                otherModes.add(entry);
            } else {
                available.add(entry);
            }
        }
        available.addAll(endList);
        available.addAll(otherModes);
        available.addAll(serviceModeList);
        available.addAll(closed);
        available.addAll(specificDaySlotList);
        return available;
    }

    /** Whether one of today's slots (in the settings' time zone) holds the current time. */
    public final boolean isOpenNow(DaySlots daySlots) {
        String timeZone = AppPreferences.getInstance().getTimeZone();
        List<Day> days = AppUtils.getDaySlotsForDay(DateUtils2.currentDayAbbreviation(timeZone), daySlots);
        if (days != null) {
            for (Day day : days) {
                if (day != null && !TextUtils.isEmpty(day.getFrom()) && !TextUtils.isEmpty(day.getTo())
                        && DateUtils2.isTimeInRange(day.getFrom(), day.getTo(), timeZone)) {
                    return true;
                }
            }
        }
        return false;
    }
}

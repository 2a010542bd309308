/*
 * Runs the address adapter inside a Robolectric activity and checks what its rows show and which
 * listener call each tap makes. show builds a real RecyclerView with a recording listener, submits
 * the list and idles the main looper so the rows are laid out. Each listener method appends a line
 * to events, and each test compares that log in order.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.db.entity.Address;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved/recent address list: rows by the address's position, row actions with the tapped address. */
@RunWith(RobolectricTestRunner.class)
public class AddressListTest {
    /**
     * An instance field, so JUnit's new instance for each test starts with an empty log.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Builds a bare Address with only position, id, tag and description set; a test sets the
     * building name or the more-count itself when it needs them.
     */
    private static Address address(int position, String id, String tag, String description) {
        Address a = new Address();
        a.setPosition(position);
        a.setLocationId(id);
        a.setTag(tag);
        a.setDescription(description);
        return a;
    }

    private RecyclerView show(List<Address> addresses) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        AddressAdapter adapter = new AddressAdapter(new AddressDiffCallback(), new AddressAdapter.Listener() {
            public void onAddressSelected(Address address) { events.add("select " + address.getLocationId()); }
            public void onAddressClicked(Address address) { events.add("recent " + address.getLocationId()); }
            public void onDeleteAddressClicked(String addressId) { events.add("delete " + addressId); }
            public void onShowMoreSaved() { events.add("more saved"); }
            public void onShowMoreRecent() { events.add("more recent"); }
            public void onAddressDetailsClicked(Address address) { events.add("edit " + address.getLocationId()); }
            public void onChangeCountryClicked() { events.add("country"); }
        }, false);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.submitList(addresses);
        // Idling the main looper runs the posted layout work, so the rows exist as children before
        // the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void savedRowsShowTheirTagAndAnswerWithTheirAddress() {
        Address home = address(1, "a1", "Home", "Marina Walk");
        home.setBuildingName("Tower 1");
        Address recent = address(2, "p1", "Mall", "Mall of the Emirates");
        Address more = address(3, "more", "", "");
        // Row three, with a more-count of 3, is expected to render as the "more" entry reading "3
        // more addresses".
        more.setMoreListSize(3);
        RecyclerView list = show(Arrays.asList(home, recent, more));

        assertEquals("Home", ((TextView) list.getChildAt(0).findViewById(R.id.tv_tag_name)).getText().toString());
        // The complete address joins the building name and the description with a comma and a
        // space: "Tower 1" and "Marina Walk" give "Tower 1, Marina Walk".
        assertEquals("Tower 1, Marina Walk", ((TextView) list.getChildAt(0).findViewById(R.id.tv_complete_address)).getText().toString());
        assertEquals("3 more addresses", ((TextView) list.getChildAt(2).findViewById(R.id.tv_more_item)).getText().toString());

        AppRun.click(list.getChildAt(0).findViewById(R.id.cl_address_container));
        AppRun.click(list.getChildAt(1).findViewById(R.id.cl_address_container));
        // The address rows are clicked on their container and the more row on tv_more_item. The
        // log must read select, recent, more saved in exactly that order.
        AppRun.click(list.getChildAt(2).findViewById(R.id.tv_more_item));
        assertEquals(Arrays.asList("select a1", "recent p1", "more saved"), events);
    }

    @Test
    public void theRowMenuDeletesTheAddressOfItsRow() {
        // Both addresses share position 1, so the two rows are of the same kind. The menu of the
        // second row must act on a2, not on a1.
        RecyclerView list = show(Arrays.asList(address(1, "a1", "Home", "Marina Walk"), address(1, "a2", "Office", "Business Bay")));

        AppRun.click(list.getChildAt(1).findViewById(R.id.iv_more));
        // Lets any work posted by the tap finish before the latest popup window is read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRun.click(menu.getContentView().findViewById(R.id.tv_address_delete));

        assertEquals(Arrays.asList("delete a2"), events);
    }
}

/*
 * Finds the profile screen's views once from an inflated profile layout. The header, the profile
 * block and the marketing block each get their own holder that searches only inside its container.
 * The top-level fields search the whole scroll view. The profile block is wrapped twice, as
 * content and as profileContent, over the same LinearLayout, so both hold the very same view
 * objects for their shared ids. A change made through one therefore shows through the other.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * Views of the profile screen (profile): the header with back, title and cart badge, the profile
 * block (avatar, name, e-mail, completion, phone numbers), the marketing consent block, and the
 * rows below them.
 */
public final class ProfileBinding implements ViewBinding {
    public final ScrollView root;
    public final Header header;
    public final Content content;
    /** The same profile block as ProfileFragment2 names its views. */
    public final ProfileContent profileContent;
    public final MarketingSection marketingSection;
    public final View cartButton;
    public final TextView badgeText;
    public final View completeProfileButton;
    public final View ordersButton;
    public final View addressesButton;
    public final View favoritesButton;
    public final View savedCardsButton;
    public final TextView amrAccountLabel;
    public final TextView supportText;
    public final View logoutButton;

    /**
     * The ScrollView must already contain header_bar, profile_content and marketing_container.
     * Each holder's constructor calls findViewById on its container, so a missing one throws
     * NullPointerException, and one of the wrong type throws ClassCastException.
     */
    public ProfileBinding(ScrollView root) {
        this.root = root;
        header = new Header(root.findViewById(R.id.header_bar));
        content = new Content(root.findViewById(R.id.profile_content));
        // Built from content.root rather than a fresh lookup, so ids such as avatar_image resolve
        // to the same views Content already holds.
        profileContent = new ProfileContent(content.root);
        marketingSection = new MarketingSection(root.findViewById(R.id.marketing_container));
        // These lookups span the whole tree and yield null for an id the layout lacks.
        cartButton = root.findViewById(R.id.cart_button);
        badgeText = root.findViewById(R.id.badge_text);
        completeProfileButton = root.findViewById(R.id.complete_profile_button);
        ordersButton = root.findViewById(R.id.orders_button);
        addressesButton = root.findViewById(R.id.addresses_button);
        favoritesButton = root.findViewById(R.id.favorites_button);
        savedCardsButton = root.findViewById(R.id.saved_cards_button);
        amrAccountLabel = root.findViewById(R.id.amr_account_label);
        supportText = root.findViewById(R.id.support_text);
        logoutButton = root.findViewById(R.id.logout_button);
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout's root must be a ScrollView. Otherwise the cast below throws, after the view
        // may already have been added to parent.
        View view = inflater.inflate(R.layout.profile, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new ProfileBinding((ScrollView) view);
    }

    /** The header: back and the screen's title. */
    public static final class Header {
        public final LinearLayout root;
        public final ImageView backButton;
        public final TextView titleText;

        /**
         * The constructor is package-private, so outside this package these holders come only from
         * ProfileBinding's constructor.
         */
        Header(LinearLayout root) {
            this.root = root;
            backButton = root.findViewById(R.id.back_button);
            titleText = root.findViewById(R.id.title_text);
        }
    }

    /** The profile block: avatar, name and e-mail, completion, the phone numbers and their actions. */
    public static final class Content {
        public final LinearLayout root;
        public final ImageView avatarImage;
        public final TextView nameText;
        public final EditText nameInput;
        public final TextView emailText;
        public final EditText emailInput;
        public final ProgressBar progressBar;
        public final LinearLayout phoneNumbersContainer;
        public final TextView addNewNumberButton;
        public final TextView addLocalNumberPrompt;
        public final TextView manageAmrButton;

        /**
         * Every lookup is limited to this block, so an id reused elsewhere on the screen does not
         * match here.
         */
        Content(LinearLayout root) {
            this.root = root;
            avatarImage = root.findViewById(R.id.avatar_image);
            nameText = root.findViewById(R.id.name_text);
            nameInput = root.findViewById(R.id.name_input);
            emailText = root.findViewById(R.id.email_text);
            emailInput = root.findViewById(R.id.email_input);
            progressBar = root.findViewById(R.id.progress_bar);
            phoneNumbersContainer = root.findViewById(R.id.phone_numbers_container);
            addNewNumberButton = root.findViewById(R.id.add_new_number_button);
            addLocalNumberPrompt = root.findViewById(R.id.add_local_number_prompt);
            manageAmrButton = root.findViewById(R.id.manage_amr_button);
        }
    }

    /** The profile block under ProfileFragment2's names, with its completion marks. */
    public static final class ProfileContent {
        public final ImageView ivAvatar;
        public final TextView tvName;
        public final TextView tvEmail;
        public final ProgressBar pbProfileProgress;
        public final LinearLayout llMobileNumbers;
        public final TextView tvAddNewNumber;
        public final View completeProfileView;
        public final View completedProfileView;

        /**
         * Keeps no root of its own. The completion marks completeProfileView and
         * completedProfileView are looked up only here, not in Content.
         */
        ProfileContent(LinearLayout root) {
            ivAvatar = root.findViewById(R.id.avatar_image);
            tvName = root.findViewById(R.id.name_text);
            tvEmail = root.findViewById(R.id.email_text);
            pbProfileProgress = root.findViewById(R.id.progress_bar);
            llMobileNumbers = root.findViewById(R.id.phone_numbers_container);
            tvAddNewNumber = root.findViewById(R.id.add_new_number_button);
            completeProfileView = root.findViewById(R.id.complete_profile_view);
            completedProfileView = root.findViewById(R.id.completed_profile_view);
        }
    }

    /** The marketing consent block: its title, description and switch. */
    public static final class MarketingSection {
        public final LinearLayout marketingContainer;
        public final TextView marketingTitle;
        public final TextView marketingDescription;
        public final SwitchView marketingSwitch;

        /**
         * marketingContainer is the passed root itself. marketing_switch must be a SwitchView in
         * the layout, or the implicit cast throws ClassCastException.
         */
        MarketingSection(LinearLayout root) {
            marketingContainer = root;
            marketingTitle = root.findViewById(R.id.marketing_title);
            marketingDescription = root.findViewById(R.id.marketing_description);
            marketingSwitch = root.findViewById(R.id.marketing_switch);
        }
    }
}

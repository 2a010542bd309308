/*
 * Shows the cart as an editable list and writes the edited quantities back when the user leaves.
 * The fragment binds its views with ButterKnife, shares the activity-scoped CartViewModel and
 * feeds that view model's cart list into a CartAdapter2. The adapter's CartActionListener
 * callbacks return here to remove rows, check quantities against per-country limits, handle free
 * items and start checkout. Leaving pushes the adapter's updated quantities to the view model
 * before asking the host to go back. Free item choices go to the host, and then the stored list is
 * submitted to the adapter again.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.DialogHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrolia.sdk.R;
import app.shared.CartItem;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.model.ContrySpecificValidation;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.shared.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import t.tc.mtm.slky.cegcp.inappui.CartViewModel;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * Cart screen in edit mode. The host activity must implement CartHost, and both finishing the edit
 * and emptying the cart close it through host.onBack().
 */
public class EditCartFragment extends BaseFragment implements CartAdapter2.CartActionListener {

    @BindView(com.hardees.uae.R.id.rv_cart)
    RecyclerView rvCart;
    @BindView(com.hardees.uae.R.id.tv_edit)
    AppCompatTextView tvEdit;
    @BindView(R.id.iv_back)
    AppCompatImageButton ivBack;
    @BindView(com.hardees.uae.R.id.tv_cart)
    AppCompatTextView tvCart;
    @BindView(com.hardees.uae.R.id.tv_no_of_cart_items)
    AppCompatTextView tvNoOfCartItems;

    /**
     * Set in onCreateView and used in onDestroyView to null the bound view fields.
     */
    public Unbinder unbinder;
    public CartViewModel viewModel;
    public CartAdapter2 cartAdapter;
    /**
     * The last list received from the view model. It is null until the first emission and is read
     * by the remove and free item paths.
     */
    public List<CartItem> cartItems;
    public CartHost host;
    /**
     * Non-null while a sheet opened by showFreeItemsDialog is referenced; the sheet's dismiss
     * callback sets it back to null.
     */
    public BottomSheetDialog bottomSheet;

    public EditCartFragment() {
    }

    /**
     * Takes no arguments and puts nothing in a Bundle; all cart data comes from the shared view
     * model.
     */
    public static EditCartFragment newInstance() {
        return new EditCartFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that lacks CartHost fails at attach time, so later calls through host need no
        // type check.
        if (!(context instanceof CartHost)) {
            throw new IllegalStateException("Host must imp");
        }

        host = (CartHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance, not once per view, so it outlives
        // view recreation and is attached again in setupRecyclerView.
        cartAdapter = new CartAdapter2(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.hardees.uae.R.layout.fragment_edit_cart, container, false);
        // Binding has to happen before the following calls, which use tvEdit and rvCart.
        unbinder = ButterKnife.bind(this, view);
        // The label text is taken from ThemeResources with the application context, not from this
        // fragment's own resources.
        tvEdit.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.hardees.uae.R.string.done));
        setupViewModel();
        setupRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why onReturnToTop checks rvCart.
        unbinder.unbind();
    }

    private void setupViewModel() {
        // Passing the activity scopes the view model to it, so other fragments of the same
        // activity that request CartViewModel get this instance and share its cart state.
        viewModel = new ViewModelProvider(getActivity(), AppComponent
                .getInstance()
                .getViewModelFactory())
                .get(CartViewModel.class);
        // Both the screen capture and the custom event are keyed by the simple class name,
        // "EditCartFragment".
        viewModel.captureCurrentScreen(getActivity(), EditCartFragment.class.getSimpleName());

        viewModel.fireScreenViewCustomEvent(EditCartFragment.class.getSimpleName());

        // Both observers use the fragment's view, not the fragment, as lifecycle owner.
        viewModel.getCartTablesLiveData().observe(getViewLifecycleOwner(), this::updateCartItems);
        // Tied to the view lifecycle, these observers stop when the view is destroyed, and new
        // ones are registered with the next view, so a destroyed view gets no updates.
        viewModel.getCartCountEvent().observe(getViewLifecycleOwner(), this::updateCartCount);
    }

    private void updateCartCount(Event<Integer> event) {
        // Returns without touching the label when there is no event or no count.
        if (event == null || event.peekContent() == null) {
            return;
        }

        // A count of 1 uses the singular cart_item format and every other count, 0 included, uses
        // cart_items; for example 1 gives cart_item with "1" and 3 gives cart_items with "3".
        if (event.peekContent() == 1) {
            tvNoOfCartItems.setText(String.format(getString(com.hardees.uae.R.string.cart_item), String.valueOf(event.peekContent())));
        } else {
            tvNoOfCartItems.setText(String.format(getString(com.hardees.uae.R.string.cart_items), String.valueOf(event.peekContent())));
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false);
        rvCart.setLayoutManager(linearLayoutManager);
        rvCart.setAdapter(cartAdapter);
    }

    @Override
    public void onEmptyAction() {
        // The adapter's edited quantities go to the view model before the adapter is refreshed.
        // finishEditing relies on this to save before it goes back.
        viewModel.updateCartQuantities(cartAdapter.getUpdatedCartItems());
        cartAdapter.refreshAdapter();
    }

    @Override
    public void onShowFreeItems() {
        showFreeItemsDialog();
    }

    /**
     * The list is submitted and stored before the empty check, so the adapter gets it even when
     * the host is then asked to go back.
     */
    public final void updateCartItems(List<CartItem> cartTables) {
        cartAdapter.submitCartItems(cartTables);
        cartItems = cartTables;
        // A null list is stored but does not close the screen; only an empty, non-null list calls
        // host.onBack().
        if (cartItems != null && cartItems.size() == 0) {
            host.onBack();
        }
    }

    @Override
    public void onCheckoutClick() {
        // The activity must be the home activity class, or the cast throws ClassCastException;
        // true is passed to onCheckoutFlow.
        if (getActivity() != null)
            ((HardeesHomeActivity) getActivity()).onCheckoutFlow(true);
    }

    @Override
    public void onCartMenuItemClicked(int type) {
        // Not needed in this flow
    }

    /**
     * Save changes and finish this host
     */
    public void finishEditing() {
        // Quantities are saved through onEmptyAction before the host goes back.
        onEmptyAction();
        host.onBack();
    }

    @OnClick({R.id.iv_back, com.hardees.uae.R.id.tv_edit})
    public void onViewClicked(View view) {
        // The back button and the edit label both finish editing the same way; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back:
            case com.hardees.uae.R.id.tv_edit:
                finishEditing();

                break;
        }
    }

    @Override
    public void onRemoveRequested(int position, String itemName, boolean isFreeRequest) {
        // The choice arrives later through the sheet, so position and isFreeRequest are captured
        // now and used when the positive button is pressed. The negative button does nothing.
        DialogHelper.showRemoveItemSheet(getContext(), itemName, new DialogHelper.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {

            }

            @Override
            public void onPositiveBtnClick() {
                // Nothing changes if the stored list is empty. A free item request clears free
                // items through handleFreeItems(null); otherwise the adapter removes the row at
                // position.
                if (cartItems.size() > 0) {
                    if (isFreeRequest) {
                        handleFreeItems(null);
                    } else {
                        cartAdapter.removeItem(position);
                    }
                }
            }
        });
    }

    @Override
    public void onQuantityConfirmed(int qty, AddToCartView.QuantityCallback itemQtyExceedCallback) {
        // A qty above the per-item limit reports the item error. Otherwise it succeeds only if the
        // cart limit is positive. E.g. with a limit of 5, qty 6 reports the error and qty 5
        // continues. If anything in the country config lookup throws, it is logged and onSuccess is
        // called.
        try {
            ContrySpecificValidation countrySpecificValidation = AppUtils.findCountryByName(PrefManager.getInstance().getCountry2());
            int ltoItemLimit = countrySpecificValidation.getLtoDealItemQtyExceed().getLtoItemLimit();
            int ltoCartLimit = countrySpecificValidation.getLtoDealCartItemsLimitExceed().getLtoCartLimit();
            List<CartItem> cartItems = viewModel.getCartTablesLiveData().getValue();

            if (qty <= ltoItemLimit) {
                if (cartItems != null) {
                    for (CartItem cartTable : cartItems) {
                    }
                }

                if (ltoCartLimit > 0) {
                    itemQtyExceedCallback.onSuccess();
                } else {
                    // The message language comes from comparing the stored region with the current
                    // language code, ignoring case: a match picks the English text, anything else
                    // the Arabic. The "${ltoCartLimit}" argument is a literal string, because Java
                    // does not interpolate it.
                    itemQtyExceedCallback.onQuantityError(countrySpecificValidation.getLtoDealCartItemsLimitExceed().getLtoCartLimit(), PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())
                            ? countrySpecificValidation.getLtoDealCartItemsLimitExceed().getEn() : countrySpecificValidation.getLtoDealCartItemsLimitExceed().getAr(), "${ltoCartLimit}");

                }

            } else {
                // The per-item message uses the same language choice, with the item limit and the
                // literal string "${ltoItemLimit}".
                itemQtyExceedCallback.onQuantityError(countrySpecificValidation.getLtoDealItemQtyExceed().getLtoItemLimit(),
                        PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())
                                ? countrySpecificValidation.getLtoDealItemQtyExceed().getEn() : countrySpecificValidation.getLtoDealItemQtyExceed().getAr(), "${ltoItemLimit}");
            }

        } catch (Exception ex) {
            AppUtils.logException(ex);
            itemQtyExceedCallback.onSuccess();
        }
    }

    public final void showFreeItemsDialog() {
        // freeItems and promoItems come from the cache manager and may be null. The sheet opens
        // only when the stored list is non-empty and at least one of these holds: no sheet is
        // referenced, freeItems is null or promoItems is null.
        final FreeItems freeItems = AppSession.getInstance().getDataManager().getCacheManager().getFreeItems();
        final FreeItems promoItems = AppSession.getInstance().getDataManager().getCacheManager().getCurrentFreeItems();

        // Disable showing the free items dialog if cart items are empty
        if (cartItems.size() != 0 && (bottomSheet == null || freeItems == null || promoItems == null)) {
            // Listener for user actions in the free items modal sheet
            DialogHelper.FreeItemListener freeItemListener = new DialogHelper.FreeItemListener() {
                @Override
                public void onFreeItemUpdated(FreeItems freeItems) {

                }

                @Override
                public void onDismiss() {
                    // Remove ref when dialog is dismissed
                    bottomSheet = null;
                }

                // The null check uses the freeItems captured when the sheet opened, not any value
                // reported later.
                @Override
                public void onCancel() {
                    // Clear free items
                    if (freeItems != null)
                        handleFreeItems(null);
                }

                @Override
                public void onFreeItemSelected(FreeItems freeItems) {
                    // Update free items
                    handleFreeItems(freeItems);
                }
            };

            // Show the dialog and set the reference
            bottomSheet = DialogHelper.showFreeItemsSheet(
                    getActivity(),
                    freeItems,
                    promoItems,
                    true,
                    null,
                    freeItemListener);
        }
    }

    /** Back on top of the host's stack: the cart list is laid out again (as MenuFragment does). */
    public void onReturnToTop() {
        // rvCart is null once onDestroyView has unbound the views, so the call is skipped when no
        // view exists.
        if (rvCart != null) rvCart.requestLayout();
    }

    public void onCartUpdated() {
    }

    /**
     * A null argument (from the remove and cancel paths) clears free items at the host, and a
     * non-null one sets them. The stored cartItems list is then submitted again so the rows
     * redraw.
     */
    private void handleFreeItems(FreeItems freeItems) {
        // Update host with free items
        host.addFreeItems(freeItems);

        // Refresh the adapter with the current cart items
        cartAdapter.submitCartItems(cartItems);
    }

    /**
     * onBack, which this fragment calls, is inherited through BaseHost; CartHost itself adds only
     * addFreeItems.
     */
    public interface CartHost extends BaseHost {

        /**
         * Update the free items to the parent
         */
        void addFreeItems(FreeItems freeItems);
    }
}

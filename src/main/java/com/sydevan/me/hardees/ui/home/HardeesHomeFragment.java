package com.sydevan.me.hardees.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.hardees.uae.R;
import com.pelrolia.sdk.data.repository.LoyaltyMemberRepositoryImpl;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest;
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase;
import com.pelrolia.sdk.presentation.member_profile.LoyaltyMemberViewModel;
import com.sydevan.me.hardees.ui.home.sidemenu.HardeesSideMenuFragment;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;

import app.core.shared.common.base.inappui.HomeWidgetDiffCallback;
import app.shared.NetworkUtils;
import com.pelrolia.sdk.data.remote.ApiManager;

/**
 * The brand home screen. It shows HomeFragment's home (fragment_home inside the side menu) and
 * adds the brand header views its binding names: the location selector, the floating price bar,
 * the notification frame and the search entry. Its widget list runs on HardeesHomeAdapter.
 */
public class HardeesHomeFragment extends HomeFragment {

    /**
     * Set while a sign-out waits for the menu view model to delete the user's data.
     */
    public static boolean isLogoutPending = false;

    public HardeesHomeAdapter homeAdapter;

    public RelativeLayout rlToolbar;
    public RelativeLayout rlSelectLocation;
    public AppCompatTextView tvChangeText;
    public AppCompatImageView ivBlackWhiteArrow;
    public LinearLayout llChangeButton;
    public LinearLayout llPriceFloating;
    public AppCompatTextView tvItem;
    public AppCompatTextView tvPrice;
    public LottieAnimationView lottieStar;
    public FrameLayout frameDeliveryType;
    public FrameLayout frameNc;
    public AppCompatImageView ivNotiHome;
    public RelativeLayout rlSearch;
    public AppCompatImageView ivSearch;
    public ShimmerFrameLayout shimmerFrameLayout;

    public static HardeesHomeFragment newInstance() {
        return new HardeesHomeFragment();
    }

    public static HardeesHomeFragment newInstanceForLink(final int linkType, final int categoryId, final int productId) {
        final HardeesHomeFragment fragment = new HardeesHomeFragment();
        final Bundle args = new Bundle();
        args.putInt("linkType", linkType);
        args.putInt("category_id", categoryId);
        args.putInt("product_id", productId);
        fragment.setArguments(args);
        return fragment;
    }

    public static HardeesHomeFragment newInstanceWithBundle(final Bundle args) {
        final HardeesHomeFragment fragment = new HardeesHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The store key opens the home with that store's reorder data, as HomeFragment's reorder
     * factory does.
     */
    public static HardeesHomeFragment newInstanceForStore(final String storeKey) {
        final Bundle args = new Bundle();
        args.putString(com.sydevan.me.util.AppConstants.REORDER_DATA_KEY, storeKey);
        args.putBoolean("data", true);
        return newInstanceWithBundle(args);
    }

    /**
     * The brand binding binds only the views it names, so the three views the home screen also
     * drives (bottom bar, floating menu tabs, order tracking) are looked up here.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        llBottomBar = view.findViewById(R.id.llBottomBar);
        tbFloatingMenu = view.findViewById(R.id.ll_floating_menu);
        orderTrackingWidget = view.findViewById(R.id.orderTrackingWidget);
        return view;
    }

    @Override
    public void setupRecyclerView() {
        homeAdapter = new HardeesHomeAdapter(getDisplayMetrics().widthPixels, this, new HomeWidgetDiffCallback(), getActivity());
        adapter = homeAdapter;
        super.setupRecyclerView();
    }

    /**
     * The home view model's best sellers and new products fill the home's two product rows
     * (HomeListRefreshRunnable merges them into the widget list).
     */
    @Override
    public void setupViewModelAndObservers() {
        super.setupViewModelAndObservers();
        homeViewModel.bestSellerEventLiveData.observe(getViewLifecycleOwner(), event -> {
            productGroups = event.getData();
            rvHome.post(new HomeListRefreshRunnable(this));
        });
        homeViewModel.whatsNewEventLiveData.observe(getViewLifecycleOwner(), event -> {
            featuredProducts = event.getData();
            rvHome.post(new HomeListRefreshRunnable(this));
        });
    }

    @Override
    public void onViewsClicked(final View view) {
        switch (view.getId()) {
            case R.id.rl_select_location:
                resetMenuAnimation();
                homeViewModel.clearFavorites();
                homeHost.openDeliveryAddress();
                break;
            case R.id.ll_price_floating:
                homeHost.openCart();
                break;
            case R.id.frame_nc:
                host.onEmptyAction();
                break;
            case R.id.rl_search:
            case R.id.iv_search:
                homeHost.openSearchScreen(Boolean.TRUE);
                break;
            default:
                super.onViewsClicked(view);
                break;
        }
    }

    /**
     * The brand side menu's Privacy policy row (its last) opens the privacy page through the host, as
     * HardeesSideMenuFragment.handleMenuOption does; the other rows go by their position.
     */
    @Override
    public void onMenuItemSelected(final int position, final String title) {
        if (!getString(R.string.privacy_policy_menu).equalsIgnoreCase(title)) {
            super.onMenuItemSelected(position, title);
            return;
        }
        resetMenuAnimation();
        if (NetworkUtils.isNetworkAvailable()) {
            ((HardeesSideMenuFragment.HardeesSideMenuHost) requireActivity()).openPrivacyPolicy(position);
        } else showShortToast(getString(R.string.txt_no_internet));
    }

    public void updateToolbarColor() {
        ((HomeActivity) requireActivity()).setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.white), true);
    }

    public void updateSearchVisibility() {
        rlSearch.setVisibility(View.VISIBLE);
    }

    public void addLoyaltyNumber(final LoyaltyAddNumberRequest request) {
        new LoyaltyMemberViewModel(new LoyaltyMemberProfileUseCase(new LoyaltyMemberRepositoryImpl(
                ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())))
                .callAddNumberApi(request).observe(getViewLifecycleOwner(), member -> resetState());
    }
}

/*
 * Shows the privacy policy in a child web-view fragment under a toolbar with a back button.
 * onAttach requires the context to be the page host. onCreateView inflates the layout, reapplies
 * the saved locale, binds the views, sets the layout direction and creates the view model.
 * onViewCreated then uses that view model's language and default country as request parameters for
 * the web-view loader. Back clicks go to the host, and onDestroyView releases the view bindings.
 */
package com.sydevan.me.hardees.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hardees.uae.R;
import com.torlevex.webview.model.WebViewLoader;

import java.util.HashMap;
import java.util.Objects;

import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.BaseFragment;
import app.shared.BaseFragmentListener;
import app.shared.ContactLessRepository;
import app.shared.AddressRepository;
import app.shared.HomeViewModel;
import app.shared.LanguageActivity;
import app.shared.LanguageConfig;
import t.tc.mtm.slky.cegcp.inappui.WebViewFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentTransaction;

public class HardeesPrivacyPageFragment  extends BaseFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and unbound in onDestroyView; each new view
     * creation replaces it with a fresh binding.
     */
    public Unbinder unbinder;

    @BindView(R.id.cl_static_container)
    public ConstraintLayout clStaticContainer;
    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;


    /**
     * Created by setupViewModelAndObservers during onCreateView, so it is set before onViewCreated
     * reads language and country from it.
     */
    public HomeViewModel viewModel;


    /**
     * The attaching context, cast in onAttach; the back button calls into it.
     */
    public HardeesPrivacyPageFragment.PrivacyPageHost host;

    /**
     * Adds the fragment to the given container through the child fragment manager and records the
     * transaction on the child back stack, so popping that stack removes it.
     */
    public void addFragment(int container, WebViewFragment fragment, String fragmentName) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Enter animation when added and exit animation when popped; the two zero slots mean no
        // animation for the others.
        transaction.setCustomAnimations(R.anim.enter_animation, 0, 0, R.anim.exit_animation);
        transaction.add(container, fragment, fragmentName);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement PrivacyPageHost fails attachment with an
        // IllegalStateException whose message comes from a string resource.
        if (context instanceof HardeesPrivacyPageFragment.PrivacyPageHost) {
            host = (HardeesPrivacyPageFragment.PrivacyPageHost) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_privacy_page, container, false);
        ((LanguageActivity) Objects.requireNonNull(getActivity())).applyLocale(AppPreferences.getInstance().getLocaleKey());
        // Binding has to come before the layout direction call below, which reads
        // clStaticContainer.
        unbinder = ButterKnife.bind(this, root);

        // Left-to-right only for the left-to-right language, right-to-left otherwise
        clStaticContainer.setLayoutDirection(AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getLtrLanguage()) ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
        // Creates viewModel here, before onViewCreated needs it.
        setupViewModelAndObservers();

        HashMap<String, String> data = new HashMap<>();
        data.put("language", viewModel.getLanguage());
        data.put("brand", "HRD");
        data.put("country", viewModel.getDefaultCountry());

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second unbind on the same unbinder throws.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only iv_back is wired, through the generated binding, and it defers to the host's
        // onBackClicked.
        switch (view.getId()) {
            case R.id.iv_back:
                host.onBackClicked();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Request parameters for the web page: the view model's language, a fixed brand code and
        // its default country.
        HashMap<String, String> data = new HashMap<>();
        data.put("language", viewModel.getLanguage());
        data.put("brand", "HRD");
        data.put("country", viewModel.getDefaultCountry());
        // The child fragment manager restores its fragments after recreation, so the web view is
        // added only when no fragment with this tag exists yet, which avoids stacking a duplicate
        // on the restored one.
        if (getChildFragmentManager().findFragmentByTag(WebViewFragment.class.getSimpleName()) == null) {
            WebViewLoader webViewLoader = new WebViewLoader("https://api.example/user-service/privacy-policy", data, false, "", "");
            // Tagged with the class's simple name so the lookup above finds it next time.
            addFragment(R.id.webviewContainer,  WebViewFragment.Factory.newInstance(webViewLoader), WebViewFragment.class.getSimpleName());
        }
    }

    /**
     * Builds the repository chain from the shared app container and passes it to ViewModelProvider
     * as the factory; get returns this fragment's existing HomeViewModel if one is retained,
     * otherwise it creates one.
     */
    public final void setupViewModelAndObservers() {
        ContactLessRepository contactLessRepository

                = new ContactLessRepository(new AddressRepository(AppContainer.getInstance()));

        viewModel = new ViewModelProvider(this, contactLessRepository).get(HomeViewModel.class);
    }

    /**
     * Adds no members of its own, so onBackClicked, which the back button calls, comes from
     * BaseFragmentListener.
     */
    public interface PrivacyPageHost extends BaseFragmentListener {
    }
}

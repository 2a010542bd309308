/*
 * Shows FAQ categories as tabs over a ViewPager2, one page per category, and returns to the host
 * on back. When the view is created, it obtains a DatumListViewModel scoped to the activity,
 * observes its category and failure streams, shows a progress dialog and starts the load. The
 * loaded list becomes one tab title and one FAQFragment per category, keyed only by index. Those
 * child pages read the same activity-scoped view model to find their questions. The host must
 * implement FAQCategoriesHost.
 */
package com.sydevan.me.ui.home.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.FailureResponse;
import com.google.android.material.tabs.TabLayout;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;

import app.shared.AppContainer;
import app.shared.BaseFragment;
import app.shared.BaseFragmentListener;
import app.shared.DatumListViewModel;
import app.shared.FaqRemoteSource;
import app.shared.FaqRepository;
import app.shared.TabFragmentAdapter;
import com.google.android.material.tabs.TabLayoutMediator;
import androidx.lifecycle.ViewModelProvider;

public class FAQCategoriesFragment extends BaseFragment {

    /**
     * Hosting activity, set in onAttach.
     */
    public FAQCategoriesHost host;
    /**
     * Returned by bind in onCreateView and released in onDestroyView; the bound views are null
     * outside that span.
     */
    public Unbinder unbinder;

    public static FAQCategoriesFragment newInstance() {
        return new FAQCategoriesFragment();
    }

    public static FAQCategoriesFragment newInstanceForFaqId(String faqId) {
        Bundle b = new Bundle();
        b.putString("FAQ_ID", faqId);
        FAQCategoriesFragment fragment = new FAQCategoriesFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @BindView(R.id.toolbar)
    public FrameLayout toolbar;
    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R.id.tb)
    public TabLayout tb;
    @BindView(R.id.vp_faq)
    public ViewPager2 vpFaq;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FAQCategoriesFragment.FAQCategoriesHost) {
            host = (FAQCategoriesFragment.FAQCategoriesHost) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_faqcategories, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; onCreateView must have run first or unbinder is null.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewModelAndObservers();
    }

    public final void setupViewModelAndObservers() {
        FaqRemoteSource remoteSource = new FaqRemoteSource(AppContainer.getInstance());
        FaqRepository repository = new FaqRepository(remoteSource);
        // Scoped to the activity, not this fragment, so the FAQFragment pages retrieve the same
        // instance and its loaded categories.
        DatumListViewModel viewModel = new ViewModelProvider(getActivity(), repository).get(DatumListViewModel.class);


        viewModel.fireScreenViewCustomEvent(getClass().getSimpleName());

        // Records the screen under FAQFragment's name, while the custom event above uses this
        // class's name.
        viewModel.captureCurrentScreen(getActivity(), FAQFragment.class.getSimpleName());

        // The observer is registered before loadDatums so the result reaches showCategories, and
        // it is tied to the view lifecycle so it stops when the view is destroyed.
        viewModel.getDatumsLiveData().observe(getViewLifecycleOwner(), event -> showCategories(event.getData()));
        // Either showCategories or the failure observer hides this dialog, whichever fires.
        showProgressDialog();
        viewModel.loadDatums();

        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> {
            hideProgressDialog();
            showFailure(event.getData());
        });
    }

    public final void showCategories(List<Datum> categories) {
        hideProgressDialog();
        // A null or empty list leaves the pager without an adapter; the dialog is already hidden
        // by then.
        if (categories == null || categories.size() == 0) return;

        List<Fragment> fragments = new ArrayList<>();

        List<String> tabTitles = new ArrayList<>();

        // Index i is both the tab index and the FAQFragment index; for example, three categories
        // give tabs 0 to 2 and pages that read datums.get(0) to get(2).
        for (int i = 0; i < categories.size(); i++) {
            FAQFragment frag = FAQFragment.newInstance(i);
            // Tabs added here are replaced when the mediator attaches, since attach rebuilds the
            // tabs from the adapter, with the same titles.
            TabLayout.Tab tab = tb.newTab();
            tab.setText(categories.get(i).getCategory());
            tb.addTab(tab);
            fragments.add(frag);
            tabTitles.add(categories.get(i).getCategory());
        }

        TabFragmentAdapter tfa = new TabFragmentAdapter(this, fragments);


        vpFaq.setAdapter(tfa);

        // Links tab selection and page swipes in both directions; titles come from the same
        // category list.
        TabLayoutMediator tabPagerLinker = new TabLayoutMediator(tb, vpFaq, (tab, position) -> {
            tab.setText(categories.get(position).getCategory());
        });

        tabPagerLinker.attach();
        // Keeps every page alive; for example, five categories keep all five FAQFragments built,
        // so switching tabs does not recreate them.
        vpFaq.setOffscreenPageLimit(categories.size());
    }

    public final void showFailure(FailureResponse failureResponse) {
        // A null failure is ignored; the observer has already hidden the dialog.
        if (failureResponse == null)
            return;

        handleFailure(failureResponse);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Checks the id because the click binding passes in the tapped view.
        if (view.getId() == R.id.iv_back) {
            host.navigateBack();
        }
    }

    public interface FAQCategoriesHost extends BaseFragmentListener {

    }
}

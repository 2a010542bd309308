/*
 * Shows the questions of one FAQ category as a list. The category index arrives as an argument.
 * When the view is created, it reads the categories already held by the activity-scoped
 * DatumListViewModel and binds the entry at that index to an FAQAdapter. It depends on the parent
 * having loaded the categories first, and binds nothing if no value is present yet.
 */
package com.sydevan.me.ui.home.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.Event;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AppContainer;
import app.shared.BaseFragment;
import app.shared.DatumListViewModel;
import app.shared.FaqRemoteSource;
import app.shared.FaqRepository;
import androidx.lifecycle.ViewModelProvider;

public class FAQFragment extends BaseFragment {

    public Unbinder unbinder;
    /**
     * Category index; it stays -1 until read from the arguments in onCreateView.
     */
    public int position = -1;
    public static String POSITION_KEY = "FAQPosition";
    public Context context;

    @BindView(R.id.rl_faq)
    public RecyclerView rlFaq;

    public static FAQFragment newInstance(int position) {
        Bundle b = new Bundle();
        b.putInt(POSITION_KEY, position);
        FAQFragment fragment = new FAQFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_faq, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Captured here for the adapter built in bindQuestions.
        context = getContext();
        if (getArguments() != null) {
            // Read in onCreateView, which runs before onViewCreated calls bindQuestions, so the
            // index is set by then.
            position = getArguments().getInt(POSITION_KEY);

        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        // This is the same activity-scoped instance the parent fragment loaded, so its cached
        // categories are visible here.
        DatumListViewModel viewModel = new ViewModelProvider(getActivity(), repository).get(DatumListViewModel.class);


        // The categories are loaded by the parent fragment; reuse the cached result
        if (viewModel.getDatumsLiveData() != null) {
            Event<List<Datum>> event = viewModel.getDatumsLiveData().getValue();
            if (event != null) {
                // The value is read once here rather than observed, so a later load does not
                // rebind this page.
                bindQuestions(event.peekContent());
            }
        }

        viewModel.getFailureResponseLiveData().observe(getActivity(), event -> {
        });

    }

    public final void bindQuestions(List<Datum> datums) {
        // The index must fall within the list; for example, position 2 needs at least three
        // categories, and -1 (no arguments) throws.
        FAQAdapter adapter = new FAQAdapter(datums.get(position).getQuestionair(), context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rlFaq.setLayoutManager(layoutManager);
        rlFaq.setAdapter(adapter);

    }
}

/*
 * Shows a bottom sheet listing mega-menu entries and passes the user's choice to the menu screen
 * hosted in the activity. The entry list travels through fragment arguments from newInstance to
 * onCreate. setupDialog then inflates the layout, binds the views and fills the RecyclerView, so
 * menuItems must already be set when the dialog is built. Picking an entry selects that tab in the
 * hosted MenuFragment, and the close button asks it to reload. Both then dismiss the sheet.
 */
package com.sydevan.me.ui.custonviews;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.data.model.mega_menu.MegaMenuModel;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;

import app.shared.BaseBottomSheetDialogFragment;

public class MegaMenuBottomSheet extends BaseBottomSheetDialogFragment implements OnItemClickListener {

    @BindView(R.id.iv_close)
    public AppCompatImageView ivClose;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.rv_mega_menu)
    public RecyclerView rvMegaMenu;
    @BindView(R.id.bottom_sheet)
    public ConstraintLayout bottomSheet;
    public Unbinder unbinder;
    public List<MegaMenuModel> menuItems;

    /**
     * A null list leaves the fragment with no arguments, which onCreate turns into an empty list.
     */
    public static MegaMenuBottomSheet newInstance(ArrayList<MegaMenuModel> megaMenuModels) {
        MegaMenuBottomSheet instance = new MegaMenuBottomSheet();
        if(megaMenuModels != null)
        {
            Bundle args = new Bundle();
            args.putParcelableArrayList("mega_menu_list", megaMenuModels);
            instance.setArguments(args);
        }
        return instance;
    }

    /**
     * Relies on rvMegaMenu having been bound in setupDialog. The adapter gets this sheet as its
     * click listener, so taps arrive in onItemClick.
     */
    public final void setupRecyclerView()
    {
        MegaMenuAdapter adapter = new MegaMenuAdapter(menuItems, this);
        rvMegaMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMegaMenu.setAdapter(adapter);
    }

    /**
     * The adapter position is used directly as the tab index. If the sheet is detached or the
     * container does not hold a MenuFragment, no tab is selected, but the sheet still closes.
     */
    @Override
    public void onItemClick(View view, int position) {
        if(getActivity() != null)
        {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.fl_full_menu_container);
            if(fragment instanceof MenuFragment)
            {
                MenuFragment menuFragment = (MenuFragment) fragment;
                menuFragment.selectTab(position);
            }
        }

        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null)
        {
            if(getArguments().containsKey("mega_menu_list"))
            {
                menuItems = getArguments().getParcelableArrayList("mega_menu_list");
            }
        }
        else
        {
            menuItems = new ArrayList<>();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        unbinder = null;
        menuItems = null;
    }

    /**
     * Unbinding here clears the bound view fields when the dialog's views go away; onDestroy later
     * drops the binder and the list.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = View.inflate(getContext(), R.layout.mega_menu_bottomsheet, null);
        dialog.setContentView(view);
        // Binding must come before setupRecyclerView, because the RecyclerView field stays null
        // until ButterKnife fills it.
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
    }

    /**
     * Uses the same lookup as onItemClick, but asks the MenuFragment to reload instead of
     * selecting a tab.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {

        if(getActivity() != null)
        {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.fl_full_menu_container);
            if(fragment instanceof MenuFragment)
            {
                MenuFragment menuFragment = (MenuFragment) fragment;
                menuFragment.reloadMenu();
            }
        }

        dismiss();
    }
}

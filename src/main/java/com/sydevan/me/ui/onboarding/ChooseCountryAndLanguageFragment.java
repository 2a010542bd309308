/*
 * Shows a two-option language picker during onboarding, with Arabic or English preselected from
 * the current locale. On Continue it stores the choice as "Ar" or "En" and asks the hosting
 * activity to show the next onboarding screen. onAttach requires the host to implement
 * LanguageSelectionListener, so the listener is in place before onCreateView binds the views,
 * fills the radio buttons and wires the button.
 */
package com.sydevan.me.ui.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hardees.uae.R;

import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.shared.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.LocaleHelper;

public class ChooseCountryAndLanguageFragment extends BaseFragment {

    @BindView(R.id.rb_english)
    AppCompatRadioButton rbEnglish;

    @BindView(R.id.rb_arabic)
    AppCompatRadioButton rbArabic;

    @BindView(R.id.bt_select_continue)
    AppCompatButton btSelectContinue;

    /**
     * Set only in onAttach, to the host activity; onContinueClicked dereferences it without a
     * check.
     */
    public LanguageSelectionListener listener;

    public final void setupContinueClick() {
        btSelectContinue.setOnClickListener(this::onContinueClicked);
    }

    /**
     * Arabic is stored only when its radio button is checked; any other state, including neither
     * button checked, stores "En".
     */
    public final void onContinueClicked(View view) {
        AppSession.getInstance().getPrefManager().setLanguage(rbArabic.isChecked() ? "Ar" : "En");
        listener.showOnboardingFragment();
    }

    /**
     * Both lines use the same case-insensitive test, so exactly one button ends up checked: a
     * stored language of "ar" checks Arabic, and anything else, such as "en", checks English.
     */
    public final void initLanguageSelection() {
        rbArabic.setChecked(LocaleHelper.getInstance().getLanguage().equalsIgnoreCase("Ar"));
        rbEnglish.setChecked(!LocaleHelper.getInstance().getLanguage().equalsIgnoreCase("Ar"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time means a host without the interface crashes at once rather than on
        // the first Continue click.
        if (context instanceof LanguageSelectionListener) {
            listener = (LanguageSelectionListener) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_country_and_language, container, false);
        // Binding must happen before the two setup calls below, because they dereference the bound
        // radio buttons and button.
        ButterKnife.bind(this, view);
        initLanguageSelection();
        setupContinueClick();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface LanguageSelectionListener {
        void showOnboardingFragment();
    }
}

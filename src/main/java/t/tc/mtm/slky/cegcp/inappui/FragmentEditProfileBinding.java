/*
 * Holds the profile edit screen's views, each looked up once by id from the inflated root so the
 * screen can use them as plain fields. inflate always inflates without attaching and adds the root
 * to the parent itself when asked, so getRoot is the layout's own root view either way. Every
 * field is set once in the constructor and never reassigned.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;

/**
 * Binding of the profile edit screen (layout fragment_edit_profile).
 */
public final class FragmentEditProfileBinding implements ViewBinding {
    public final View root;
    public final AppCompatImageView ivBack;
    public final TextView tvTitle;
    public final TextInputLayout tilName;
    public final TextInputEditText etName;
    public final TextInputEditText etEmail;
    public final AppCompatImageView ivFlag;
    public final TextView tvCountryCode;
    public final TextInputEditText etPhone;
    public final TextView tvVerify;
    public final TextInputEditText etNationality;
    public final TextInputEditText etDob;
    public final TextInputEditText etGender;
    public final TextView btSave;
    /**
     * The three signup_only views are kept as plain View, so only View methods such as visibility
     * can be used on them without a cast.
     */
    public final View signupOnlyFirst;
    public final View signupOnlySecond;
    public final View signupOnlyThird;

    /**
     * An id missing from the passed layout leaves its field null, because findViewById returns
     * null for an unknown id and the constructor does not check.
     */
    public FragmentEditProfileBinding(View root) {
        this.root = root;
        ivBack = root.findViewById(R.id.iv_back);
        tvTitle = root.findViewById(R.id.tv_title);
        tilName = root.findViewById(R.id.til_name);
        etName = root.findViewById(R.id.et_name);
        etEmail = root.findViewById(R.id.et_email);
        ivFlag = root.findViewById(R.id.iv_flag);
        tvCountryCode = root.findViewById(R.id.tv_country_code);
        etPhone = root.findViewById(R.id.et_phone);
        tvVerify = root.findViewById(R.id.tv_verify);
        etNationality = root.findViewById(R.id.et_nationality);
        etDob = root.findViewById(R.id.et_dob);
        etGender = root.findViewById(R.id.et_gender);
        btSave = root.findViewById(R.id.bt_save);
        signupOnlyFirst = root.findViewById(R.id.signup_only_first);
        signupOnlySecond = root.findViewById(R.id.signup_only_second);
        signupOnlyThird = root.findViewById(R.id.signup_only_third);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentEditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false here and addView below does the attaching, so the binding's root never
        // becomes the parent.
        View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentEditProfileBinding(root);
    }
}

/*
 * Shows a list of countries in a RecyclerView as either flat rows or rows with a Lottie animation,
 * and tracks which country the user picks. flatLayout fixes one view type for all rows,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder hands each country to
 * that holder's bind. Both inner holders read and write the adapter's shared fields. bind decides
 * the checked row from selectedPosition, the session country code and currentCountry, and may
 * record selectedCountry. onClick stores the clicked position, reports the country code through
 * the listener and rebinds every row so that only one row stays checked.
 */
package app.shared;

import com.bumptech.glide.Glide;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;

import com.hardees.uae.R;
import com.torlevex.countrymanager.model.CountriesData;
import com.torlevex.countrymanager.model.ProfileData;
import com.torlevex.countrymanager.utils.CountryManagerUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * This Class is used for the binding the country names and country flag to Recyclerview. It also
 * inflates the lottie_item in RecyclerView and displays the lottie groups.
 * <p>
 *     Use this class type in case of selecting, unselecting and Lottie rendering country list to view.
 * </p>
 */
public final class CountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int typeFlat = 1;
    public final int typeLottie = 2;
    public List<CountriesData> countries = Collections.emptyList();
    /**
     * -1 means no row has been clicked yet; while it holds, bind picks the checked row from the
     * session country code when the list is not selectable, or from currentCountry when it is.
     */
    public int selectedPosition = -1;
    public boolean showDialCode;
    /**
     * When true, countries that already have a profile are shown disabled, and the preselected row
     * comes from currentCountry instead of the session country code.
     */
    public boolean selectable;
    /**
     * Animation JSON given to every Lottie holder when it is created; when it is empty, no
     * animation is loaded.
     */
    public String lottieJson = "";
    public TextUpdateListener listener;
    /**
     * First country of the list with no matching session profile; every use checks it for null.
     */
    public CountriesData currentCountry;
    /**
     * Country of the checked row, set either by a click or during bind when a selectable row is
     * checked.
     */
    public CountriesData selectedCountry;
    /**
     * Optional resource IDs keyed by style names; a missing map or key leaves the layout's own
     * value, and text falls back to the default styles.
     */
    public HashMap<String, Integer> styleMap;
    public boolean removeElevation;
    public String imageBaseUrl = "";
    /**
     * When false, flat rows never show the profile sub message.
     */
    public boolean showLocalNumber;
    public String language = "";
    /**
     * Chooses the single view type used by every row.
     */
    public boolean flatLayout;

    /**
     * Instantiates a new Country list adapter.
     *
     * @param countryList      the Country bean
     * @param showDialCode     the show dial code
     * @param selectable       the selectable
     * @param lottieAnim       the lottie anim
     * @param styleMap         the style map
     * @param imageBaseUrl     the image base url
     * @param language         the language
     * @param removeElevation  the remove elevation
     * @param showLocalNumber  the show local number
     * @param mFlatLayout      the flat Layout
     * @param changeListener   the change listener
     */
    public CountryListAdapter(
            @NonNull List<CountriesData> countryList,
            boolean showDialCode,
            boolean selectable,
            @NonNull String lottieAnim,
            @NonNull HashMap<String, Integer> styleMap,
            @NonNull String imageBaseUrl,
            @NonNull String language,
            boolean removeElevation,
            boolean showLocalNumber,
            boolean mFlatLayout,
            @NonNull TextUpdateListener changeListener
    ) {
        this.countries = countryList;
        this.showDialCode = showDialCode;
        this.selectable = selectable;
        this.listener = changeListener;
        // currentCountry is assigned only here, so later changes to the session profiles do not
        // move the preselected row of this adapter.
        currentCountry = CountryManagerUtils.INSTANCE.findFirstCountryNotInProfiles(countryList, SessionConfig.Companion.getInstance().getProfiles());
        lottieJson = lottieAnim;
        this.styleMap = styleMap;
        this.imageBaseUrl = imageBaseUrl;
        this.removeElevation = removeElevation;
        this.language = language;
        this.showLocalNumber = showLocalNumber;
        this.flatLayout = mFlatLayout;
    }

    /**
     * Getter for Country bean
     *
     * @return Country bean
     */
    public final CountriesData getSelectedCountry() {
        // Null until a row is clicked or a checked, enabled, selectable row has been bound.
        return selectedCountry;
    }


    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so one list never mixes flat and Lottie rows.
        return flatLayout ? typeFlat : typeLottie;
    }

    /**
     * This method is called by Recycler View to bind the particular item information to view holder
     *
     * @param holder   the ViewHolder which should be updated to represent the item at the given position in the data set.
     * @param position the position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both the view type and the holder class are checked, so a holder of another class is
        // left unbound instead of failing a cast.
        if (holder.getItemViewType() == typeLottie) {
            if (holder instanceof LottieItemHolder) {
                ((LottieItemHolder) holder).bind(countries.get(position));
            }
        } else {
            if (holder instanceof FlatItemHolder) {
                ((FlatItemHolder) holder).bind(countries.get(position));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == typeLottie) {
            LottieItemBinding binding = LottieItemBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new LottieItemHolder(binding);
        } else {
            FlatItemBinding binding = FlatItemBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new FlatItemHolder(binding);
        }
    }

    /**
     * This class will act as the ViewHolder for the adapter
     * <p>
     *     This ViewHolder acts as the click listener, provide selected country bean model when
     *     user selects a particular item in {@link RecyclerView}
     * </p>
     *
     * @param lottieItemBinding  the binding
     */
    public final class FlatItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final FlatItemBinding binding;

        public FlatItemHolder(@NonNull FlatItemBinding flatItemBinding) {
            super(flatItemBinding.getRoot());
            binding = flatItemBinding;
            // The row, radio button, flag, name and sub message all route clicks to this holder's
            // onClick, so tapping any of them selects the row.
            binding.layoutItem.setOnClickListener(this);
            binding.rbCountry.setOnClickListener(this);
            binding.ivFlag.setOnClickListener(this);
            binding.tvCountryName.setOnClickListener(this);
            binding.tvSubMsg.setOnClickListener(this);
        }

        /**
         * This method will bind the country info to the viewholder of {@link CountryListAdapter}.
         *
         * @param bean the Country bean
         */
        public final void bind(@NonNull CountriesData bean) {
            // A row is checked in three cases: the user clicked this position; or nothing is
            // clicked, the list is not selectable and the country equals the session country code
            // ignoring case; or nothing is clicked, the list is selectable and the country equals
            // currentCountry's code with case counted. Example: not selectable, session code "ae",
            // row "AE" and selectedPosition -1 give a checked row; after a click on position 4,
            // only the row at position 4 is checked.
            boolean selected = (StringsKt.equals(bean.getCountry(), SessionConfig.Companion.getInstance().getCountryCode(), true) &&
                    selectedPosition == -1 && !selectable) || selectedPosition == getAdapterPosition() || ((currentCountry != null) && (StringsKt.equals(currentCountry.getCountry(), bean.getCountry(), false) && selectable && selectedPosition == -1));

            binding.layoutItem.setSelected(selected);
            HashMap<String, Integer> styleProperties = styleMap;
            if (styleProperties != null) {
                Integer index = styleProperties.get("FLAT_ITEM_SELECTOR_BG");
                if (index != null) {
                    binding.layoutItem.setBackgroundResource(index);
                }
            }
            styleProperties = styleMap;
            if (styleProperties != null) {
                Integer index = styleProperties.get("FLAT_ITEM_ELEVATION");
                if (index != null) {
                    // The integer style value is used directly as the elevation in pixels.
                    binding.layoutItem.setElevation((float) index);
                }
            }
            styleProperties = styleMap;
            if (styleProperties != null) {
                Integer index = styleProperties.get("FLAT_ITEM_SHADOW_COLOR");
                // The outline shadow color setters exist only from API 28 (P), so older devices
                // ignore this style entry.
                if (index != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    binding.layoutItem.setOutlineAmbientShadowColor(getBinding().layoutItem.getContext().getResources().getColor(index));
                    binding.layoutItem.setOutlineSpotShadowColor(getBinding().layoutItem.getContext().getResources().getColor(index));
                }
            }
            // Runs after the styled elevation so that, with removeElevation, a checked row ends up
            // flat whatever the style map says.
            if (selected && removeElevation){
                binding.layoutItem.setElevation(0f);
            }
            binding.rbCountry.setChecked(selected);
            styleProperties = styleMap;
            if (styleProperties != null) {
                Integer index = styleProperties.get("FLAT_ITEM_RADIO_SELECTION");
                if (index != null) {
                    binding.rbCountry.setButtonDrawable(index);
                }
            }

            // Appends the default dial code in parentheses when it is present; for example, name
            // "Oman" with code "968" gives "Oman (968)".
            binding.tvCountryName.setText(
                    !TextUtils.isEmpty(bean.getDefaultCCode()) ? bean.getFullCountryName() + " (" + bean.getDefaultCCode() + ")"
                    : bean.getFullCountryName()
            );
            styleProperties = styleMap;
            Integer textStyle = styleProperties != null ? styleProperties.get("COUNTRY_TEXT_STYLE") : null;
            binding.tvCountryName.setTextAppearance(
                    textStyle != null ? textStyle : R.style.ChangeCountryCountryTextStyle
            );
            // Whether this country has a profile decides both the sub message and, further down,
            // whether the row is disabled.
            ProfileData myNumInfo = CountryManagerUtils.INSTANCE.findProfileByCountry(SessionConfig.Companion.getInstance().getProfiles(), bean.getCountry());
            String subMessage;
            if (myNumInfo == null) {
                subMessage = getBinding().tvSubMsg.getContext().getString(
                        R.string.you_need_to_have_a_local_mobile_number
                );
            } else if (StringsKt.equals(language, "En", true)) {
                // For language "En" in any case, the format gets the country code and then the
                // phone number; any other language passes the same two values in reverse order to
                // the same string resource.
                subMessage = String.format(
                        getBinding().tvSubMsg.getContext().getString(
                                R.string.your_number_for_ordering
                        ), myNumInfo.getCountryCode(), myNumInfo.getPhoneNumber()
                );
            } else {
                subMessage = String.format(
                        getBinding().tvSubMsg.getContext().getString(
                                R.string.your_number_for_ordering
                        ), myNumInfo.getPhoneNumber(), myNumInfo.getCountryCode()
                );
            }
            binding.tvSubMsg.setText(subMessage);
            styleProperties = styleMap;
            Integer descStyle = styleProperties != null ? styleProperties.get("NEED_LOCAL_NUMBER_TEXT_STYLE") : null;
            binding.tvSubMsg.setTextAppearance(descStyle != null ? descStyle : R.style.ChangeCountryDescStyle);
            // Shown only when showLocalNumber is set and the row passes the same checked test as
            // above, except that the currentCountry match here ignores case.
            boolean showSubMsg = showLocalNumber && (((StringsKt.equals(bean.getCountry(), SessionConfig.Companion.getInstance().getCountryCode(), true) && selectedPosition == -1 && !selectable) || selectedPosition == getAdapterPosition()) || (currentCountry != null && StringsKt.equals(currentCountry.getCountry(), bean.getCountry(), true) && selectable && selectedPosition == -1));
            binding.tvSubMsg.setVisibility(showSubMsg ? View.VISIBLE : View.GONE);

            // In a selectable list, a country that already has a profile is faded to 0.3 alpha and
            // made not clickable.
            if (myNumInfo != null && selectable) {
                setItemEnabled(false, 0.3f);
            } else {
                setItemEnabled(true, 1F);
                // A checked, enabled row records itself as selectedCountry while binding, so the
                // preselected currentCountry row is returned by getSelectedCountry before any
                // click; -1 means the holder has no adapter position.
                if (binding.rbCountry.isChecked() && selectable && getAdapterPosition() != -1) {
                    selectedCountry = countries.get(getAdapterPosition());
                }
            }
            String imageURL = CountryManagerUtils.INSTANCE.buildFlagIconPath(imageBaseUrl, bean.getCountry());

            Glide.with(binding.ivFlag.getContext())
                    .load(imageURL).into(binding.ivFlag);

        }

        /**
         * Toggles clickability of the layout, radio button, name and flag, and fades only the name
         * and the flag.
         */
        public final void setItemEnabled(boolean enable, float alpha) {

            binding.layoutItem.setClickable(enable);
            binding.rbCountry.setClickable(enable);
            binding.tvCountryName.setClickable(enable);
            binding.ivFlag.setClickable(enable);
            binding.tvCountryName.setAlpha(alpha);
            binding.ivFlag.setAlpha(alpha);

        }

        public final FlatItemBinding getBinding() {
            return binding;
        }


        @Override
        public void onClick(@NonNull View v) {
            // getAdapterPosition returns -1 when the holder has no position; in that case
            // selectedCountry keeps its previous value.
            if (getAdapterPosition() != -1) {
                selectedCountry = countries.get(getAdapterPosition());
            }
            // Assigned even when it is -1, which puts the adapter back to its no-click defaults on
            // the next bind.
            selectedPosition = getAdapterPosition();
            if (listener != null) {
                // Reports the chosen country code, or an empty string when no country has been
                // recorded.
                listener.onTextUpdated(selectedCountry != null ? selectedCountry.getCountry() : "");
            }
            // Rebinds every row so that the previously checked row is tested against the new
            // selectedPosition and unchecked.
            CountryListAdapter.this.notifyDataSetChanged();
        }

    }




    /**
     * Row holder whose checked state shows a Lottie animation and a selection indicator in place
     * of the radio button.
     */
    public final class LottieItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final LottieItemBinding binding;

        public LottieItemHolder(@NonNull LottieItemBinding lottieItemBinding) {
            super(lottieItemBinding.getRoot());
            binding = lottieItemBinding;
            // The animation is set once when the holder is created and is kept across binds; the
            // session animation name, with its directory stripped and null treated as empty, is
            // passed as Lottie's cache key.
            if (lottieJson != null && lottieJson.length() > 0) {
                String animationName = SessionConfig.Companion.getInstance().getAnimationName();
                binding.lottieView.setAnimationFromJson(
                        lottieJson,
                        CountryManagerUtils.INSTANCE.stripDirectory(animationName == null ? "" : animationName)
                );
            }
            binding.layoutItem.setOnClickListener(this);
            binding.rbCountry.setOnClickListener(this);
            binding.tvCountryName.setOnClickListener(this);
            binding.layoutSelect.setOnClickListener(this);
        }

        /**
         * This method will bind the country info to the viewholder of {@link CountryListAdapter}.
         *
         * @param countryData the Country bean
         */
        public final void bind(@NonNull CountriesData countryData) {
            // Uses the same checked test as the flat rows, split into two branches with identical
            // effects. A checked row calls the listener on every bind, so each rebind of that row
            // reports its code again.
            if ((StringsKt.equals(countryData.getCountry(), SessionConfig.Companion.getInstance().getCountryCode(), true) && selectedPosition == -1 && !selectable) || selectedPosition == getAdapterPosition()) {
                binding.rbCountry.setChecked(true);
                binding.selectionIndicator.setVisibility(View.VISIBLE);
                listener.onTextUpdated(countryData.getCountry());
                binding.lottieView.setVisibility(View.VISIBLE);
                binding.rbCountry.setVisibility(View.GONE);
            } else if ((currentCountry != null) && (StringsKt.equals(currentCountry.getCountry(), countryData.getCountry(), false) && selectable && selectedPosition == -1)) {
                binding.rbCountry.setChecked(true);
                binding.selectionIndicator.setVisibility(View.VISIBLE);
                listener.onTextUpdated(countryData.getCountry());
                binding.lottieView.setVisibility(View.VISIBLE);
                binding.rbCountry.setVisibility(View.GONE);
            } else {
                // Unchecked rows keep the indicator's space with INVISIBLE but remove the
                // animation entirely with GONE.
                binding.rbCountry.setChecked(false);
                binding.selectionIndicator.setVisibility(View.INVISIBLE);
                binding.rbCountry.setVisibility(View.VISIBLE);
                binding.lottieView.setVisibility(View.GONE);
            }
            binding.tvCountryName.setText(countryData.getFullCountryName());
            HashMap<String, Integer> styleProperties = styleMap;
            Integer textStyle = styleProperties != null ? styleProperties.get("COUNTRY_TEXT_STYLE") : null;
            binding.tvCountryName.setTextAppearance(
                    textStyle != null ? textStyle : R.style.ChangeCountryCountryTextStyle
            );
            if (showDialCode) {
                binding.tvDialCode.setVisibility((View.VISIBLE));
                // The dial code is shown with spaced parentheses; for example, "971" becomes "(
                // 971 )".
                binding.tvDialCode.setText(String.format("( %s )", countryData.getDefaultCCode()));
            } else {
                binding.tvDialCode.setVisibility((View.GONE));
            }
            String imageURL = CountryManagerUtils.INSTANCE.buildFlagIconPath(imageBaseUrl, countryData.getCountry());
            Glide.with(binding.ivFlag.getContext()).load(imageURL).into(binding.ivFlag);
            // Same rule as the flat rows: in a selectable list a country with a profile is
            // disabled, and a checked, enabled row records selectedCountry.
            if (CountryManagerUtils.INSTANCE.findProfileByCountry(SessionConfig.Companion.getInstance().getProfiles(), countryData.getCountry()) != null && selectable) {
                setItemEnabled(false, 0.3f);

            } else {
                setItemEnabled(true, 1F);
                if (binding.rbCountry.isChecked() && selectable && getAdapterPosition() != -1) {
                    selectedCountry = countries.get(getAdapterPosition());
                }
            }
        }

        /**
         * Unlike the flat version, this also toggles layoutSelect and leaves the flag's
         * clickability unchanged; the name and the flag are faded.
         */
        public final void setItemEnabled(boolean enable, float alpha) {

            binding.layoutItem.setClickable(enable);

            binding.rbCountry.setClickable(enable);
            binding.tvCountryName.setClickable(enable);
            binding.tvCountryName.setAlpha(alpha);
            binding.ivFlag.setAlpha(alpha);
            binding.layoutSelect.setClickable(enable);

        }

        /**
         * Same steps as a flat row click: record the country, store the position, notify the
         * listener and rebind every row.
         */
        @Override
        public void onClick(@NonNull View v) {
            if (getAdapterPosition() != -1) {
                selectedCountry = countries.get(getAdapterPosition());
            }
            selectedPosition = getAdapterPosition();
            if (listener != null) {
                listener.onTextUpdated(selectedCountry != null ? selectedCountry.getCountry() : "");
            }
            CountryListAdapter.this.notifyDataSetChanged();
        }
    }
}

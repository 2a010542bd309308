/*
 * Shows countries in a RecyclerView, either as radio-style rows or as flat rows; flatLayoutEnabled
 * picks one layout for the whole list. The selection is kept in three fields: selectedCountry,
 * selectedPosition and selectedShortName. A tap on either row type updates all three, reports the
 * tapped country code to the listener, and rebinds every row so the checked state moves. Binding
 * reads the selection to decide how each row looks, applies optional style overrides from
 * styleMap, and loads each flag with Glide from a URL built from imageBaseUrl and the country
 * code.
 */
package app.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;

import com.bumptech.glide.Glide;
import com.hardees.uae.R;
import com.sydevan.me.util.AppUtils;
import com.torlevex.countrymanager.model.CountriesData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class CountriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes are 2 for radio-style rows and 1 for flat rows.
     */
    public final int countryViewType;
    public final int flatViewType;
    public boolean flatLayoutEnabled;
    public List<CountriesData> countries;
    public TextUpdateListener listener;
    public CountriesData selectedCountry;
    public HashMap<String, Integer> styleMap;
    /**
     * -1 means no row has been tapped yet. While it is -1, bindFlat matches rows by short name
     * instead of by position.
     */
    public int selectedPosition = -1;
    public String selectedShortName = "";
    public String imageBaseUrl = "";

    public CountriesAdapter(final List<CountriesData> countryList, final String shortCountryName, final String lottieJson, final HashMap<String, Integer> styleMap, final String imageBaseUrl, final boolean flatLayout, final TextUpdateListener listener) {
        countryViewType = 2;
        flatViewType = 1;
        countries = Collections.emptyList();
        selectedPosition = -1;
        selectedShortName = "";
        countries = countryList;
        this.listener = listener;
        this.styleMap = styleMap;
        selectedShortName = shortCountryName;
        this.imageBaseUrl = imageBaseUrl;
        if (countryList.size() > 0) {
            // The current country starts as the entry matching shortCountryName, or the first
            // entry when none matches. An empty list leaves it null.
            selectedCountry = countries.get(0);
            for (CountriesData country : countries) {
                // Null entries are skipped, and the loop stops at the first match, so a later
                // duplicate short name is never chosen. The match ignores case only when
                // flatLayout is true. For example, with radio rows "ab" does not match a country
                // whose short name is "AB", so the first entry stays current.
                if (country != null && StringsKt.equals(country.getShortName(), shortCountryName, flatLayout)) {
                    selectedCountry = country;
                    break;
                }
            }
        }
        flatLayoutEnabled = flatLayout;
    }

    public final CountriesData getCurrentCountry() {
        return selectedCountry;
    }

    public int getItemCount() {
        return countries.size();
    }

    public int getItemViewType(int position) {
        // The type depends only on the layout flag, not on the position, so every row shares one
        // layout.
        return (flatLayoutEnabled) ? flatViewType : countryViewType;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof checks guard the casts. A holder whose class does not fit the type is
        // left unbound.
        if (holder.getItemViewType() == countryViewType) {
            if (holder instanceof CountryViewHolder) {
                ((CountryViewHolder) holder).bindCountry(countries.get(position));
            }
        } else if (holder instanceof FlatViewHolder) {
            ((FlatViewHolder) holder).bindFlat(countries.get(position));
        }
    }

    /**
     * Any view type other than 2 produces a flat row. Both bindings are inflated without a parent
     * view.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == countryViewType) {
            ItemCountryBinding mBinding = ItemCountryBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new CountryViewHolder(mBinding);
        } else {
            ItemCountryFlatBinding mBinding2 = ItemCountryFlatBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new FlatViewHolder(mBinding2);
        }
    }

    /**
     * Radio-style row. Taps on its container, radio button or click area all go to onClick.
     */
    public final class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ItemCountryBinding binding;

        public CountryViewHolder(final ItemCountryBinding mBinding) {
            super(mBinding.getRoot());
            binding = mBinding;
            mBinding.itemContainer.setOnClickListener(this);
            binding.countryRadio.setOnClickListener(this);
            binding.itemContainer.setOnClickListener(this);
            binding.clickArea.setOnClickListener(this);
        }

        /**
         * Selection here is a case-sensitive match against selectedShortName and ignores
         * selectedPosition. A matching row hides its radio and shows the check icon and indicator.
         * It also sends its country code to the listener on every bind, so the rebind after a tap
         * reports the code again.
         */
        public final void bindCountry(CountriesData countryData) {
            String countryShortName1 = countryData.getShortName();
            String countryShortName2 = selectedShortName;
            if (StringsKt.equals(countryShortName1, countryShortName2, false)) {
                binding.countryRadio.setChecked(true);
                binding.selectedIndicator.setVisibility(View.VISIBLE);
                listener.onTextUpdate(countryData.getCountryCode());
                binding.checkedIcon.setVisibility(View.VISIBLE);
                binding.countryRadio.setVisibility(View.GONE);
            } else {
                binding.countryRadio.setChecked(false);
                binding.selectedIndicator.setVisibility(View.INVISIBLE);
                binding.countryRadio.setVisibility(View.VISIBLE);
                binding.checkedIcon.setVisibility(View.GONE);
            }
            TextView nameView = binding.countryName;
            nameView.setText(countryData.getCountryName());
            Integer valueOf = null;
            HashMap<String, Integer> map = styleMap;
            if (map != null) {
                valueOf = map.get("COUNTRY_TEXT_STYLE");
            }
            // The text style is the COUNTRY_TEXT_STYLE entry of styleMap when both the map and the
            // entry exist; otherwise it is ChangeCountryCountryTextStyle.
            Number numê = (valueOf == null) ? Integer.valueOf(R.style.ChangeCountryCountryTextStyle) : valueOf;
            nameView.setTextAppearance(numê.intValue());
            String imageBaseUrl1 = imageBaseUrl;
            Glide.with(binding.countryFlag.getContext()).load(AppUtils.buildCountryFlagUrl(imageBaseUrl1, countryData.getCountryCode())).into(binding.countryFlag);
        }

        public void onClick(View v) {
            // -1 is RecyclerView's no-position value, returned when the holder has no current
            // adapter position. In that case the tap is ignored.
            if (getAdapterPosition() != -1) {
                selectedCountry = countries.get(getAdapterPosition());
                selectedPosition = getAdapterPosition();
                selectedShortName = selectedCountry == null ? null : selectedCountry.getShortName();
                if (listener != null) {
                    listener.onTextUpdate(selectedCountry != null ? selectedCountry.getCountryCode() : "");
                }
                // Rebinding every row lets bindCountry uncheck the old row and check the new one.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Flat row. Taps on its container, radio, flag, name or click area all go to onClick.
     */
    public final class FlatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ItemCountryFlatBinding binding;

        public FlatViewHolder(final ItemCountryFlatBinding mBinding) {
            super(mBinding.getRoot());
            binding = mBinding;
            mBinding.itemContainer.setOnClickListener(this);
            binding.countryRadio.setOnClickListener(this);
            binding.countryFlag.setOnClickListener(this);
            binding.countryName.setOnClickListener(this);
            binding.clickArea.setOnClickListener(this);
        }


        public final void bindFlat(CountriesData bean) {
            // A row is checked in two cases: its short name matches ignoring case while nothing
            // has been tapped, or its position is the tapped one. For example, with
            // selectedShortName "AB" and no tap, the "ab" row is checked. After a tap on position
            // 3, selectedPosition is 3, so only row 3 is checked.
            binding.countryRadio.setChecked(StringsKt.equals(bean.getShortName(), selectedShortName, true) && selectedPosition == -1 || selectedPosition == getAdapterPosition());
            binding.itemContainer.setSelected(StringsKt.equals(bean.getShortName(), selectedShortName, true) && selectedPosition == -1 || selectedPosition == getAdapterPosition());

            ViewGroup selectorView = binding.itemContainer;
            HashMap<String, Integer> map = styleMap;
            if (map != null) {
                // When styleMap has a FLAT_ITEM_SELECTOR_BG resource, it becomes the container
                // background. Without it, the inflated background is kept.
                Integer selectorRes = map.get("FLAT_ITEM_SELECTOR_BG");
                if (selectorRes != null) {
                    selectorView.setBackgroundResource(selectorRes.intValue());
                }
            }

            binding.countryName.setText(bean.getCountryName());
            String imageBaseUrl1 = imageBaseUrl;
            Glide.with(binding.countryFlag.getContext()).load(AppUtils.buildCountryFlagUrl(imageBaseUrl1, bean.getCountryCode())).into(binding.countryFlag);
        }

        @Override
        public void onClick(View v) {
            // The same no-position guard and selection update as in the radio row.
            if (getAdapterPosition() == -1) {
                return;
            }
            selectedCountry = countries.get(getAdapterPosition());
            selectedPosition = getAdapterPosition();
            selectedShortName = selectedCountry == null ? null : selectedCountry.getShortName();
            if (listener != null) {
                listener.onTextUpdate(selectedCountry != null ? selectedCountry.getCountryCode() : "");
            }

            notifyDataSetChanged();
        }
    }
}

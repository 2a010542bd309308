/*
 * Builds the country picker's views directly into the caller's container. Each public entry point
 * picks the country list, the checked country and whether a cancel button appears, then hands off
 * to the private show, which clears the container and lays out the title, an optional message,
 * radio rows, confirm and optional cancel. Each row's tag is its index in the list, so confirm
 * maps the checked row back to its CountriesData. The one instance keeps no state between calls.
 */
package app.shared

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.hardees.uae.R
import com.torlevex.countrymanager.model.CountriesData
import com.torlevex.countrymanager.utils.CountryManagerUtils

/**
 * The country picker the change-country sheets fill their container with: a title, a message,
 * one row per country (the current one checked), a confirm button and, where the sheet asks for
 * it, a cancel button. Confirm hands the checked country to the listener; cancel calls its
 * dismiss(). The non-serviceable forms offer the one suggested country.
 */
class CountryPickerDialog {

    companion object {
        /**
         * The picker holds no fields, so one shared instance serves every sheet.
         */
        private val instance = CountryPickerDialog()

        fun getInstance(): CountryPickerDialog = instance
    }

    fun showChangeCountry(
        container: ViewGroup?, defaultCountryConfig: String?, countryFromCache: String?, phoneNoOrUserId: String?,
        disableValue: Boolean, showSpinByDefault: Boolean, showCancelButton: Boolean, countries: List<CountriesData>?,
        language: String?, flag1: Boolean, flag2: Boolean, flag3: Boolean, styleMap: HashMap<String, Int>?,
        imageBaseUrl: String?, listener: CountryChangeListener
    ) {
        // With no container there is no context to build views from, so nothing is shown.
        val context = container?.context ?: return
        // The cached country is the one pre-checked, and the cancel button appears only when
        // showCancelButton is set. A null country list shows no rows.
        show(container, context.getString(R.string.select_country), "", context.getString(R.string.done),
            if (showCancelButton) context.getString(R.string.cancel) else null, countries.orEmpty(), countryFromCache, listener)
    }

    fun showNonServiceableCountry(
        container: ViewGroup?, defaultCountryConfig: String?, message: String?, confirmText: String?, cancelText: String?,
        disableValue: Boolean, phoneNoOrUserId: String?, country: String?, countries: List<CountriesData>?,
        imageBaseUrl: String?, styleMap: HashMap<String, Int>?, flag: Boolean, listener: CountryChangeListener
    ) {
        val context = container?.context ?: return
        // The list is cut to the entries whose code equals country, ignoring case. For example,
        // [AE, SA] with country "ae" leaves the single row AE, which the private show then checks
        // because it is the only row.
        show(container, context.getString(R.string.change_country), message, confirmText, cancelText,
            countries.orEmpty().filter { it.country.equals(country, true) }, country, listener)
    }

    fun showCountryPicker(
        container: ViewGroup?, title: String?, description: String?, buttonText: String?, resetOnChange: Boolean,
        pickerFlag: Boolean, forceSelect: Boolean, phoneNoOrUserId: String?, language: String?, flag1: Boolean,
        flag2: Boolean, flag3: Boolean, styleMap: HashMap<String, Int>?, countriesJson: String?, listener: CountryChangeListener
    ) {
        // The countries come from the given JSON, and the pre-checked one is the code saved in
        // preferences. No cancel button is offered.
        show(container, title, description, buttonText, null, parse(countriesJson),
            AppContainer.getInstance().prefManager.selectedCountryCode, listener)
    }

    fun show(
        container: ViewGroup?, title: String?, message: String?, confirmText: String?, cancelText: String?,
        isCancellable: Boolean, selectedCountry: String?, country: String?, phoneNoOrUserId: String?, homeImage: String?,
        styleMap: HashMap<String, Int>?, flag: Boolean, listener: CountryChangeListener, extra: String?
    ) {
        // The list comes from the countries JSON saved in preferences, cut to the given country.
        // cancelText is dropped unless isCancellable is true.
        val countries = parse(AppContainer.getInstance().prefManager.countriesConfig).filter { it.country.equals(country, true) }
        show(container, title, message, confirmText, if (isCancellable) cancelText else null, countries, country, listener)
    }

    /**
     * Null or blank JSON yields no rows, so the picker shows only its title and buttons.
     */
    private fun parse(json: String?): List<CountriesData> =
        if (json.isNullOrBlank()) emptyList() else CountryManagerUtils.parseCountryList(json)

    private fun show(
        container: ViewGroup?, title: String?, message: String?, confirmText: String?, cancelText: String?,
        countries: List<CountriesData>, checkedCountry: String?, listener: CountryChangeListener
    ) {
        val context = container?.context ?: return
        // Clearing first means a repeated call replaces the previous picker instead of stacking a
        // second one.
        container.removeAllViews()
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        val titleView = TextView(context)
        titleView.text = title
        content.addView(titleView)
        // A null or empty message adds no message row.
        if (!message.isNullOrEmpty()) {
            val messageView = TextView(context)
            messageView.text = message
            content.addView(messageView)
        }
        val group = RadioGroup(context)
        countries.forEachIndexed { index, data ->
            val row = RadioButton(context)
            // Each row needs its own id for group.check and checkedRadioButtonId to work. The tag
            // keeps the row's list index.
            row.id = View.generateViewId()
            row.tag = index
            // The full country name is shown when present, else the country code.
            row.text = data.fullCountryName ?: data.country
            group.addView(row)
            // A single row is always checked. If several rows match checkedCountry, each check
            // replaces the last, so the final match stays checked.
            if (data.country.equals(checkedCountry, true) || countries.size == 1) group.check(row.id)
        }
        content.addView(group)
        val confirm = Button(context)
        confirm.text = confirmText
        confirm.setOnClickListener {
            // With nothing checked the id is -1, findViewById returns null, and the listener
            // receives null.
            val checked = group.findViewById<RadioButton>(group.checkedRadioButtonId)
            listener.onCountrySelected(if (checked == null) null else countries[checked.tag as Int])
        }
        content.addView(confirm)
        // A null cancelText leaves the picker with only the confirm button.
        if (cancelText != null) {
            val cancel = Button(context)
            cancel.text = cancelText
            cancel.setOnClickListener { listener.dismiss() }
            content.addView(cancel)
        }
        container.addView(content)
    }
}

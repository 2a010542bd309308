/*
 * Shows a non-cancelable bottom sheet that lists nationalities from NationalityProvider, with a
 * search box that filters by name and buttons to confirm or cancel. setupDialog inflates the
 * binding, then loads the list, wires the buttons, builds the adapter and attaches the search
 * watcher, in that order. The adapter receives the list as it was loaded at that point. The sheet
 * is itself the adapter's NationalityListener, so a tap only updates selectedNationality; the
 * outer listener hears of a choice only on confirm. The binding is cleared in onDestroyView, and
 * requireBinding throws after that.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solmeno.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torlevex.api.model.Nationality

class NationalityBottomSheet(
    private val initialNationality: Nationality? = null,
    private val listener: NationalityListener? = null
) : BottomSheetDialogFragment(), NationalityListener {

    private var binding: NationalityBottomSheetBinding? = null
    private lateinit var adapter: NationalityAdapter
    private var selectedNationality: Nationality? = initialNationality
    private var nationalities: List<Nationality> = emptyList()

    private fun onConfirmClick(view: View) {
        // With no selection, the listener receives a Nationality built from two empty strings
        // instead of null.
        listener?.onNationalitySelected(selectedNationality ?: Nationality("", ""))
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private val requireBinding get() = binding!!

    private fun setupClickListeners() {
        requireBinding.btnConfirm.setOnClickListener { onConfirmClick(it) }
        requireBinding.btnCancel.setOnClickListener { onCancelClick(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun loadNationalities() {
        val context = requireBinding.root.context
        nationalities =
            NationalityProvider.getNationalities(context)
    }

    private fun setupSearch() {
        requireBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                val searchQuery = editable.toString()
                // Filters the full loaded list on every change rather than the previous result, so
                // deleting characters widens the match again. A null name counts as empty and
                // matches only an empty query.
                val filteredList = nationalities.filter {
                    it.name.orEmpty().contains(
                        searchQuery,
                        ignoreCase = true,
                    )
                }

                // Inform the adapter of changed data
                requireBinding.rvNationalities.post(
                    NationalityUpdateTask(
                        this@NationalityBottomSheet,
                        filteredList
                    )
                )
            }
        })
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        binding = NationalityBottomSheetBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(requireBinding.root)
        dialog.setCancelable(false)
        val bottomSheet =
            dialog.findViewById<View?>(R.id.design_bottom_sheet)

        dialog.window!!.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(
            com.hardees.uae.R.color.transparent
        )
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        val dm = resources.displayMetrics
        val height = dm.heightPixels
        // Peek height is 70% of the screen height, so a 2000 px screen gives 1400 px, and the
        // sheet starts collapsed at that height.
        val maxHeight: Int = (height * 0.7).toInt()
        behavior.peekHeight = maxHeight
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED

        loadNationalities()
        setupClickListeners()
        setupRecyclerView()
        setupSearch()
    }

    private fun setupRecyclerView() {
        adapter = NationalityAdapter(
            nationalities,
            selectedNationality,
            this
        )
        requireBinding.rvNationalities.adapter = adapter
        requireBinding.rvNationalities.layoutManager = LinearLayoutManager(context)
    }

    override fun onNationalitySelected(nationality: Nationality) {
        selectedNationality = nationality
    }

    /**
     * Applies a filtered list to the adapter when run. It is posted to the RecyclerView, so the
     * update runs from that view's message queue rather than inside the text watcher call.
     */
    private class NationalityUpdateTask(
        private val sheet: NationalityBottomSheet,
        private val filtered: List<Nationality>
    ) : Runnable {
        override fun run() {
            sheet.adapter.updateList(filtered)
        }
    }
}

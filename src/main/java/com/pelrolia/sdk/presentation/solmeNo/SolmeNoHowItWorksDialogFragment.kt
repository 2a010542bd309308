/*
 * Shows a bottom sheet whose text all comes from the arguments Bundle that getInstance fills, so
 * the sheet must be created through that factory before onCreateView reads it. The description and
 * each answer pass through LoyaltyUtils.getBoldedText. Each answer becomes a plain TextView
 * appended to the answers container, in list order.
 */
package com.pelrolia.sdk.presentation.solmeNo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.databinding.SolmeNoHowItWorksBinding

/**
 * How the partner-points programme works (transfer, exchange or activate): a title, a text, a
 * question with its answers and a note. Continue closes the sheet and tells the parent fragment,
 * which must implement LoyaltyActionListener.
 */
class SolmeNoHowItWorksDialogFragment : BottomSheetDialogFragment() {

    private lateinit var mBinding: SolmeNoHowItWorksBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = SolmeNoHowItWorksBinding.inflate(inflater, container, false)
        // requireArguments throws when no Bundle was set, which is why getInstance is the way to
        // create this sheet.
        val args = requireArguments()
        mBinding.tvTitle.text = args.getString(TITLE)
        mBinding.tvDescription.text = LoyaltyUtils.getBoldedText(args.getString(DESCRIPTION))
        mBinding.tvQuestion.text = args.getString(QUESTION)
        // A missing answers list adds no rows; otherwise one TextView is added per answer, with
        // default styling from the context.
        args.getStringArrayList(ANSWERS).orEmpty().forEach { answer ->
            val line = TextView(requireContext())
            line.text = LoyaltyUtils.getBoldedText(answer)
            mBinding.llAnswers.addView(line)
        }
        val note = args.getString(NOTE).orEmpty()
        mBinding.tvNote.text = note
        // An empty or absent note hides the view so no blank gap is left.
        mBinding.tvNote.visibility = if (note.isEmpty()) View.GONE else View.VISIBLE
        mBinding.tvContinue.setOnClickListener {
            // The sheet is dismissed first. The callback then runs only when there is a parent
            // fragment and it implements the listener; otherwise the tap just closes the sheet.
            dismiss()
            (parentFragment as? LoyaltyActionListener)?.onAmrContinueClicked()
        }
        return mBinding.root
    }

    interface LoyaltyActionListener {
        fun onAmrContinueClicked()
    }

    companion object {
        private const val ANSWERS = "answers"
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"
        private const val NOTE = "note"
        private const val QUESTION = "question"
        private const val TYPE = "bottomViewType"

        fun getInstance(
            answers: ArrayList<String>,
            title: String,
            description: String,
            note: String,
            question: String,
            bottomViewType: String
        ): SolmeNoHowItWorksDialogFragment {
            // The values go into the arguments Bundle rather than into fields, so they survive
            // when the system recreates the fragment.
            val fragment = SolmeNoHowItWorksDialogFragment()
            val args = Bundle()
            args.putStringArrayList(ANSWERS, answers)
            args.putString(TITLE, title)
            args.putString(DESCRIPTION, description)
            args.putString(NOTE, note)
            args.putString(QUESTION, question)
            args.putString(TYPE, bottomViewType)
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Adapts a list of Questionair entries to collapsible rows in a RecyclerView. Each bound row
 * starts collapsed, showing the question and arrow with the answer hidden. Tapping either the
 * question or the arrow flips the row through toggleAnswer. The arrow's visibility serves as the
 * row's expanded state, so nothing else is stored per item.
 */
package com.sydevan.me.ui.home.faq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.model.Questionair;
import com.hardees.uae.R;

import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.ViewHolder> {
    public List<Questionair> questions;

    /**
     * Rows inflate from the parent's context rather than the one passed here.
     */
    public FAQAdapter(List<Questionair> questions, Context context) {
        this.questions = questions;
    }

    @Override
    public FAQAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false);
        return new FAQAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FAQAdapter.ViewHolder viewHolder, int position) {
        viewHolder.tvAns.setText(questions.get(position).getAns());
        viewHolder.tvFaqQuestion.setText(questions.get(position).getQues());
        // Resets the row to collapsed on every bind, because a recycled holder may still be
        // expanded from an earlier position.
        viewHolder.ivArrow.setVisibility(View.VISIBLE);
        viewHolder.tvAns.setVisibility(View.GONE);
        viewHolder.tvFaqQuestion.setOnClickListener(view -> {
            toggleAnswer(viewHolder);
        });
        viewHolder.ivArrow.setOnClickListener(view -> {
            toggleAnswer(viewHolder);
        });
    }

    /**
     * A visible arrow means collapsed. For example, a fresh row (arrow VISIBLE, answer GONE)
     * becomes arrow GONE, answer VISIBLE, and a second tap restores it.
     */
    public final void toggleAnswer(ViewHolder viewHolder) {
        if (viewHolder.ivArrow.getVisibility() == View.VISIBLE) {
            viewHolder.ivArrow.setVisibility(View.GONE);
            viewHolder.tvAns.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivArrow.setVisibility(View.VISIBLE);
            viewHolder.tvAns.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the count reflects the caller's current list and
        // throws if it is null.
        return this.questions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_faq_question)
        public AppCompatTextView tvFaqQuestion;
        @BindView(R.id.tv_ans)
        public AppCompatTextView tvAns;

        @BindView(R.id.iv_arrow)
        public AppCompatImageView ivArrow;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

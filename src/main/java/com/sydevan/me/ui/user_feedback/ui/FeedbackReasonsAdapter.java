/*
 * Shows the options of one feedback Reason in a RecyclerView and keeps the user's current choices
 * in reasonsMap, keyed by adapter position. setReason stores the reason, clears the map and starts
 * loadOptions, which moves options labelled "other" to the end. Ordinary options become check-box
 * rows whose tags layout offers localized sub-options; "other" options become free-text rows. Each
 * check, tag or text change updates that row's map entry and calls notifyReasonsChanged, which
 * hands the map and the reason's rating to the ReasonsListener.
 */
package com.sydevan.me.ui.user_feedback.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.ui.user_feedback.model.Option;
import com.sydevan.me.ui.user_feedback.model.Reason;
import com.torlevex.api.model.feedback.userfeedback.UserFeedbackReason;
import com.sydevan.me.ui.user_feedback.tagslayout.TagTextSize;
import com.sydevan.me.ui.user_feedback.tagslayout.TagsLayout;
import com.sydevan.me.ui.user_feedback.tagslayout.UnSelectedTagTheme;
import com.google.android.flexbox.FlexboxLayout;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.shared.AppPreferences;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.shared.StringUtils;
import com.sydevan.me.ui.user_feedback.tagslayout.Tag;
import com.sydevan.me.ui.user_feedback.tagslayout.TagsCallback;

public class FeedbackReasonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * While this or its option list is null the adapter reports zero items; loadOptions replaces its
   * option list with the reordered copy.
   */
  public Reason reason;
  public ReasonsListener listener;
  /**
   * Keys are the row's binding-adapter position read when each event fires; this same instance is
   * handed to the listener on every change.
   */
  public HashMap<Integer, UserFeedbackReason> reasonsMap = new HashMap<>();

  public FeedbackReasonsAdapter(ReasonsListener listener) {
    this.listener = listener;
  }

  // Reorders the options so that the "other" entries come last.
  public final void loadOptions() {
    // Two passes over the same list: the first keeps options whose English label is not "other"
    // (ignoring case), and the second, started from the first's result, collects the "other" ones
    // and appends them. For [Food, OTHER, Service] the result is [Food, Service, OTHER]. Results
    // come through the main-thread scheduler, so the reorder lands after setReason has already
    // refreshed once.
    Observable.fromIterable(reason.getOption())
        .filter(option -> !option.getLabelEn().equalsIgnoreCase("other"))
        .toList()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<List<Option>>() {
          @Override public void onSuccess(List<Option> result) {
            List<Option> allOptions = new ArrayList<>(result);

            Observable.fromIterable(reason.getOption())
                .filter(option -> option.getLabelEn().equalsIgnoreCase("other"))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Option>>() {
                  @Override public void onSuccess(List<Option> result) {
                    allOptions.addAll(result);
                    // The reordered copy replaces the reason's option list, so positions follow
                    // the new order from here on, and every row is rebound to match.
                    reason.setOption(allOptions);
                    notifyDataSetChanged();
                  }

                  @Override public void onError(Throwable error) {

                  }

                  @Override public void onSubscribe(Disposable disposable) {

                  }
                });
          }

          @Override public void onError(Throwable error) {

          }

          @Override public void onSubscribe(Disposable disposable) {

          }
        });

  }

  public void setReason(Reason reason) {
    this.reason = reason;
    // Entries are keyed by positions in the previous reason's list, so they are dropped before the
    // new options are shown.
    reasonsMap.clear();
    if (this.reason != null && this.reason.getOption() != null) {
      loadOptions();
    }
    notifyDataSetChanged();
  }

  /**
   * Does nothing without both a listener and a reason; the listener gets the live map, not a copy.
   */
  public final void notifyReasonsChanged() {
    if (listener != null && reason != null) {
      listener.onReasonsChanged(reasonsMap, reason.getRating());
    }
  }

  /**
   * Builds one Tag per localized sub-option, with its index as the tag ID and fixed background and
   * text colours, then configures the row's tags layout and loads the tags into it.
   */
  public final void bindSubOptions(ViewHolder holder, Option parentOption) {

    List<String> subReasons = new ArrayList<>();
    // Any locale key other than "En", ignoring case, falls back to the Arabic sub-options.
    if (AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase("En")) {
      subReasons = parentOption.getSubOptionsEn();
    } else {
      subReasons = parentOption.getSubOptionsAr();
    }
    List<Tag> tags = new ArrayList<>();
    for (int i = 0; i < subReasons.size(); i++) {
      String reason = subReasons.get(i);
      tags.add(new Tag(i, reason, "#f0f6ff", "#262626", false));
    }
    holder.tagsLayout.setTagTextSize(TagTextSize.SMALL);
    holder.tagsLayout.setUnSelectedTagTheme(UnSelectedTagTheme.LIGHT);
    // Selection is capped at ten tags, and the message is the text set for that cap.
    holder.tagsLayout.setMaxSelectedNumber(10);
    holder.tagsLayout.setMaxNumberMessage("You can't choose more than 10 tags");
    holder.tagsLayout.setTags(holder.tagsLayout.getContext(), tags);
  }

  @Override public int getItemCount() {
    return (reason != null && reason.getOption() != null) ? reason.getOption().size() : 0;
  }

  /**
   * Rows whose English label is "other" get type 2, the free-text row, and all others get type 1;
   * onCreateViewHolder relies on these two values.
   */
  @Override public int getItemViewType(int position) {
    Option option = reason.getOption().get(position);
    if (!option.getLabelEn().equalsIgnoreCase("other")) {
      return 1;
    } else {
      return 2;
    }
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    Option option = reason.getOption().get(position);

    if (holder instanceof ViewHolder) {
      // Titles are numbered from one: position 0 with label "Taste" shows "1. Taste".
      if (AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase("En")) {
        ((ViewHolder) holder).tvTitle.setText(String.format("%d. %s", position + 1, option.getLabelEn()));
      } else {
        ((ViewHolder) holder).tvTitle.setText(String.format("%d. %s", position + 1, option.getLabelAr()));
      }

      ((ViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
      ((ViewHolder) holder).checkBox.setChecked(reason.getDefault().equalsIgnoreCase("yes"));
      // The listener was detached before setChecked above, so the default state (checked only when
      // the reason's default is "yes") fires neither the recycled row's old listener nor the new
      // one and adds no map entry; finalHolder gives the lambdas a typed, effectively final
      // reference.
      ViewHolder finalHolder = ((ViewHolder) holder);
      ((ViewHolder) holder).checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
        // Checking shows the tags, bolds the title and stores a fresh entry labelled in the
        // current locale, replacing any earlier entry for this position together with its
        // sub-reasons.
        if (isChecked) {
          finalHolder.tagsLayout.setVisibility(View.VISIBLE);
          finalHolder.tvTitle.setTextAppearance(App.getAppContext(), R.style.boldText);

          UserFeedbackReason userFeedbackReason = new UserFeedbackReason();
          if (AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase("En")) {
            userFeedbackReason.setLabel(option.getLabelEn());
          } else {
            userFeedbackReason.setLabel(option.getLabelAr());
          }

          // The position is read when the event fires rather than at bind time, so the key follows
          // the row if it has moved.
          reasonsMap.put(holder.getBindingAdapterPosition(), userFeedbackReason);
        } else {
          // Unchecking removes the entry, clears the selected tags, hides the tags layout and
          // restores the normal title style.
          reasonsMap.remove(holder.getBindingAdapterPosition());
          finalHolder.tagsLayout.clearTags();
          finalHolder.tagsLayout.setVisibility(View.GONE);
          finalHolder.tvTitle.setTextAppearance(App.getAppContext(), R.style.normalText);
        }
        notifyReasonsChanged();
      });

      // Tags are rebuilt from this option on every bind, so a recycled row never keeps another
      // option's tags.
      bindSubOptions(finalHolder, option);

      finalHolder.tagsLayout.setTagsCallback(new TagsCallback() {
        @Override public void onTagRemoved(Tag tag) {
          // Looks up the entry the check box stored for this position, relabels it in the current
          // locale, and removes the tag's text from its sub-reasons only when that list is
          // non-empty.
          UserFeedbackReason feedbackReason = reasonsMap.get(holder.getBindingAdapterPosition());

          if (AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase("En")) {
            feedbackReason.setLabel(option.getLabelEn());
          } else {
            feedbackReason.setLabel(option.getLabelAr());
          }
          if (feedbackReason.getSubReasons() != null
              && feedbackReason.getSubReasons().size() > 0) {
            feedbackReason.getSubReasons().remove(tag.getText());
            reasonsMap.put(holder.getBindingAdapterPosition(), feedbackReason);
          }
          notifyReasonsChanged();
        }

        @Override public void onTagAdded(Tag tag) {
          // Appends the tag's text to this position's entry, which the check box must already have
          // put in the map.
          UserFeedbackReason feedbackReason = reasonsMap.get(holder.getBindingAdapterPosition());
          feedbackReason.getSubReasons().add(tag.getText());
          reasonsMap.put(holder.getBindingAdapterPosition(), feedbackReason);
          notifyReasonsChanged();
        }
      });
    } else if (holder instanceof FeedbackReasonsAdapter.DescriptionViewHolder) {
      FeedbackReasonsAdapter.DescriptionViewHolder descriptionViewHolder =
          ((FeedbackReasonsAdapter.DescriptionViewHolder) holder);

      // The previous bind's watcher is removed before the text is cleared, so clearing does not
      // change the map for the row this holder showed before.
      if (descriptionViewHolder.textWatcher != null) {
        descriptionViewHolder.etDescription.removeTextChangedListener(descriptionViewHolder.textWatcher);
      }
      ((FeedbackReasonsAdapter.DescriptionViewHolder) holder).etDescription.setText("");
      // The title is the first localized sub-option, so an "other" option needs at least one
      // sub-option.
      if (AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase("En")) {
        descriptionViewHolder.otherTitle.setText(option.getSubOptionsEn().get(0));
      } else {
        descriptionViewHolder.otherTitle.setText(option.getSubOptionsAr().get(0));
      }
      descriptionViewHolder.textWatcher =
          new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence comment, int start, int before, int count) {
              // Blank text drops this row's entry, and the listener is still notified.
              if (!StringUtils.isBlank(comment)) {
                // Each change builds a new entry marked as other that holds only the trimmed text,
                // so "  too slow " is stored as "too slow" and replaces the earlier entry.
                UserFeedbackReason reason = new UserFeedbackReason();
                reason.setOther(true);
                if (AppPreferences.getInstance()
                    .getLocaleKey()
                    .equalsIgnoreCase("En")) {
                  reason.setLabel(option.getLabelEn());
                } else {
                  reason.setLabel(option.getLabelAr());
                }

                reason.getSubReasons().add(comment.toString().trim());
                reasonsMap.put(holder.getBindingAdapterPosition(), reason);
              } else {
                reasonsMap.remove(holder.getBindingAdapterPosition());
              }
              notifyReasonsChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
          };
      // Attached after the text reset, so only the user's own edits reach the map.
      descriptionViewHolder.etDescription.addTextChangedListener(descriptionViewHolder.textWatcher);
    }
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    // Type 1 inflates the check-box row, and any other type inflates the description layout.
    if (viewType == 1) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.userfeedback_reason_single_row, parent, false);
      return new ViewHolder(view);
    } else {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.detail_user_feedback, parent, false);
      return new FeedbackReasonsAdapter.DescriptionViewHolder(view);
    }
  }

  /**
   * Receives the selections keyed by adapter position together with the reason's rating string.
   */
  public interface ReasonsListener {
    void onReasonsChanged(HashMap<Integer, UserFeedbackReason> reasonsUuids, String rating);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_reason_title) public AppCompatTextView tvTitle;
    @BindView(R.id.tags_layout) public TagsLayout tagsLayout;
    @BindView(R.id.check_reason) public AppCompatCheckBox checkBox;
    @BindView(R.id.fl_go_green) public FlexboxLayout flexboxLayout;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public class DescriptionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.et_description) public AppCompatEditText etDescription;
    @BindView(R.id.tv_other_title) public AppCompatTextView otherTitle;
    /**
     * Kept so that the next bind can detach it before attaching a new one.
     */
    public TextWatcher textWatcher;

    public DescriptionViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}

/*
 * A cart row for optional go-green items, shown in a scrolling list with left and right arrow
 * buttons. The constructor binds the views, installs a GoGreenItemAdapter built with the listener,
 * and records the first and last visible positions on every scroll. The arrows use those two
 * fields to scroll one item past the visible edge, and their visibility shows whether more items
 * lie on that side. bind hands the options to the adapter, picks English or Arabic text by the
 * stored locale key, and shows or hides the animation.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.data.model.GoGreenOptions;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.google.android.flexbox.FlexboxLayout;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AppPreferences;

public class OptionalGoGreenViewHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter is created once per holder and reused on every bind, which only swaps its
     * options.
     */
    public GoGreenItemAdapter adapter;
    @BindView(R.id.fl_go_green)
    public FlexboxLayout flGoGreen;
    @BindView(R.id.tv_optional_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_optional_description)
    public AppCompatTextView tvDescription;
    @BindView(R.id.iv_optional_lottie)
    public LottieAnimationView ivLottie;
    @BindView(R.id.cl_go_green_container)
    public ConstraintLayout clGoGreenContainer;
    @BindView(R.id.tv_count)
    public AppCompatTextView tvCount;
    @BindView(R.id.iv_down_arrow)
    public AppCompatImageView ivDownArrow;
    @BindView(R.id.rv_options)
    public RecyclerView recyclerView;
    @BindView(R.id.left_navigation)
    public ImageView leftNavigationIcon;
    @BindView(R.id.right_navigation)
    public ImageView rightNavigationIcon;

    /**
     * This field and lastVisiblePosition change only in onScrolled, so both stay 0 until the list
     * reports its first scroll.
     */
    public int firstVisiblePosition;

    public int lastVisiblePosition;

    /**
     * The listener is passed into GoGreenItemAdapter at construction.
     */
    public interface OptionalGoGreenListener {
        void onOptionClicked(int position, GoGreenOptions option);
    }

    public OptionalGoGreenViewHolder(final View itemView, final OptionalGoGreenListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        adapter = new GoGreenItemAdapter(listener);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Positions are tracked only for a LinearLayoutManager, and any other manager
                // leaves the fields and the arrows unchanged.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // When no item is visible these calls return RecyclerView.NO_POSITION (-1),
                    // and -1 <= 0 then hides the left arrow.
                    firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

                    // Show the navigation arrows only while there is more to scroll to on that side
                    int itemCount = adapter.getItemCount();
                    // An empty list skips the arrow updates, so the arrows keep whatever
                    // visibility they had before.
                    if (itemCount > 0) {
                        if (firstVisiblePosition <= 0) {
                            leftNavigationIcon.setVisibility(View.GONE);
                        } else {
                            leftNavigationIcon.setVisibility(View.VISIBLE);
                        }

                        // With 5 items and item 4 visible, 4 >= 4 hides the right arrow, but if
                        // the last visible item is 2 the arrow shows.
                        if (lastVisiblePosition >= (itemCount - 1)) {
                            rightNavigationIcon.setVisibility(View.GONE);
                        } else {
                            rightNavigationIcon.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

            // This override adds nothing, and scroll state changes do not affect the arrows.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        leftNavigationIcon.setOnClickListener(v -> {
            // If the first visible item is 3, the click scrolls to 2 to reveal one more item on
            // the left, and at 0 it does nothing.
            if (recyclerView != null && adapter != null && firstVisiblePosition > 0) {
                recyclerView.smoothScrollToPosition(firstVisiblePosition - 1);
            }
        });

        rightNavigationIcon.setOnClickListener(v -> {
            // If 5 items are loaded and the last visible item is 2, the click scrolls to 3, and
            // once item 4 is visible it does nothing.
            if (recyclerView != null && adapter != null && lastVisiblePosition < (adapter.getItemCount() - 1)) {
                recyclerView.smoothScrollToPosition(lastVisiblePosition + 1);
            }
        });
    }

    public void bind(OptionalGoGreenConfig options) {
        // The list from the config goes straight to the adapter, so options must be non-null and
        // its heading and description must be set for the lines below.
        List<GoGreenOptions> optionList = options.getGoGreenOptions();
        adapter.updateOptions(optionList);


        // Any locale key other than "en", matched case-insensitively, selects the Arabic text, and
        // the key must be non-null.
        if (AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase("en")) {
            tvTitle.setText(options.getGoGreenHeading().getEn());
            tvDescription.setText(options.getGoGreenDescription().getEn());
        } else {
            tvTitle.setText(options.getGoGreenHeading().getAr());
            tvDescription.setText(options.getGoGreenDescription().getAr());
        }

        // Only a flag value of exactly 1 shows the animation, and every other value hides it.
        if (options.getGoGreenLottieEnable() == 1) {
            ivLottie.setVisibility(View.VISIBLE);
        }
        else {
            ivLottie.setVisibility(View.GONE);
        }
    }
}

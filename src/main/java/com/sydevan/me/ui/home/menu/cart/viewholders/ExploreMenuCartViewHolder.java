/*
 * Shows the explore-menu row of the cart and reports a tap on the whole row to an ExploreListener
 * with the row's adapter position. It can also attach a short horizontal shake to the row's inner
 * layout.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hardees.uae.R;

public class ExploreMenuCartViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_explore)
    public RelativeLayout rlExplore;

    public ExploreMenuCartViewHolder(View itemView, ExploreListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onExploreClick(getAdapterPosition());
            }
        });
    }

    public void playShakeAnimation(boolean playAnimation) {
        if(playAnimation){
            // Moves from an x offset of 0 to 10 pixels with no vertical change; the interpolator
            // turns this into a back-and-forth swing.
            TranslateAnimation animRotate = new TranslateAnimation(
                    0f, 10f, 0f, 0f);
            animRotate.setDuration(700);
            // CycleInterpolator(2f) runs the motion through two full sine cycles. Over 700 ms the
            // layout swings between about -10 and +10 pixels twice, 350 ms per cycle, and ends
            // where it started.
            animRotate.setInterpolator(new CycleInterpolator(2f));
            // setAnimation attaches the animation without starting it directly, so it runs when
            // the view is next drawn. Passing false leaves any earlier animation in place.
            rlExplore.setAnimation(animRotate);
        }

    }

    public interface ExploreListener {
        public void onExploreClick(int adapterPosition);
    }
}

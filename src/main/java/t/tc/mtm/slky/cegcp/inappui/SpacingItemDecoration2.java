/*
 * Adds horizontal gaps between RecyclerView items. Inner items get half the spacing on each side,
 * so two neighbours add up to one full gap. When includeEdges is set, the first and last items
 * also get the full spacing on their outer edge. The two-argument constructor uses the dp_12
 * dimension resource as the spacing.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.solmeno.R;

public class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    public final int spacing;

    public final boolean includeFirstEdge;

    public final boolean includeEdges;

    public final boolean isRtl;
    public final int spacingCopy;

    public SpacingItemDecoration2(boolean includeFirstEdge, boolean isRtl) {
        this(includeFirstEdge, isRtl, (int) App.getContext().getResources().getDimension(R.dimen.dp_12), true);
    }

    public SpacingItemDecoration2(boolean includeFirstEdge,boolean isRtl ,int spacing, boolean includeEdges) {
        this.includeFirstEdge = includeFirstEdge;
        this.isRtl = isRtl;
        this.spacing = spacing;
        this.spacingCopy = spacing;
        this.includeEdges = includeEdges;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as ones being removed, keep the offsets set by
        // super.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();



        int spacing_right = isRtl ? spacingCopy : spacing;

        int includeEdge = includeEdges ? spacing_right : 0;

        // Example with spacing 24 and edges on: the first item gets left 24 and right 12, and the
        // last item gets left 12 and right 24; with edges off, the outer side is 0. A one-item
        // list only ever takes this first branch.
        if (position == 0) {
            if (isRtl) {
                outRect.left = includeEdge;
                outRect.right = spacing_right / 2;
            }else{
                outRect.left = includeEdge;
                outRect.right = spacing_right / 2;
            }
        } else if (position == itemCount - 1) {

            if (isRtl) {
                outRect.left = spacing_right / 2;
                outRect.right = includeEdge;

            }else{
                outRect.left = spacing_right / 2;
                outRect.right = includeEdge;

            }

        } else {
            // Every inner item gets half the spacing on each side, e.g. 12 and 12 for a spacing of
            // 24.
            outRect.left = outRect.right = spacing_right / 2;

        }
    }
}

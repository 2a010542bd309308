/*
 * Adds a fixed bottom gap of spacing pixels under every item and leaves the left, top and right
 * offsets untouched.
 */
package app.shared;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
           {
            outRect.bottom = spacing;
        }
    }

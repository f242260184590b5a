/*
 * Adds spacing around RecyclerView items laid out by a LinearLayoutManager, keeping the gap
 * between neighbours from doubling. Only the first item gets the leading edge (left when
 * horizontal, top when vertical); every item gets the trailing edge and both side edges. For
 * example, with space 8 in a vertical list, item 0 gets top 8 and bottom 8 while item 1 gets top 0
 * and bottom 8, so adjacent items sit 8 apart. Layout managers not derived from
 * LinearLayoutManager get no offsets.
 */
package com.dortevio.youxuepailive.view.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Offsets written into outRect, which RecyclerView treats as pixels.
     */
    private int left, right, top, bottom;

    public LinearItemDecoration(int space) {
        this.left = space;
        this.right = space;
        this.top = space;
        this.bottom = space;
    }

    /**
     * First value is used for left and right, second for top and bottom.
     */
    public LinearItemDecoration(int left_and_right, int top_and_bottom) {
        this.left = left_and_right;
        this.right = left_and_right;
        this.top = top_and_bottom;
        this.bottom = top_and_bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager m = (LinearLayoutManager) manager;
            int orientation = m.getOrientation();
            switch (orientation) {
                case LinearLayoutManager.HORIZONTAL:
                    // Position 0 alone takes the leading offset; later items rely on the previous
                    // item's trailing offset for the gap.
                    if (parent.getChildLayoutPosition(view) == 0) {
                        outRect.left = left;
                    } else {
                        outRect.left = 0;
                    }
                    outRect.right = right;
                    outRect.top = top;
                    outRect.bottom = bottom;
                    break;
                case LinearLayoutManager.VERTICAL:
                    if (parent.getChildLayoutPosition(view) == 0) {
                        outRect.top = top;
                    } else {
                        outRect.top = 0;
                    }
                    outRect.bottom = bottom;
                    outRect.left = left;
                    outRect.right = right;
                    break;
                default:
                    break;
            }
        }
    }

}

/*
 * Adds a fixed gap of space pixels below every row and, when includeEdge is set, the same gap
 * above the row at adapter position 0.
 */
package com.draledor.myacuvue.consumer.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the rows of a vertical list.
 */
public class RecyclerItemDivider extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;

    /**
     * @param space       gap below each row, in px
     * @param includeEdge also put the gap above the first row
     */
    public RecyclerItemDivider(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        // Example: space 16 with includeEdge gives row 0 16 px above and below, and every other
        // row 16 px below only.
        if (includeEdge && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}

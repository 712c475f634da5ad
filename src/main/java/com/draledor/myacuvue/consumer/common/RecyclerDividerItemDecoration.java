/*
 * Reads the theme's listDivider drawable once, reserves its height below each row through
 * getItemOffsets and paints it into that gap in onDraw; with no such drawable in the theme, both
 * do nothing.
 */
package com.draledor.myacuvue.consumer.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between the rows of a vertical list.
 */
public class RecyclerDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public RecyclerDividerItemDecoration(Context context) {
        // The TypedArray is recycled right after the drawable is read, as the styled-attributes
        // API requires.
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        attributes.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider != null) {
            // The gap is reserved under every row, the last one too, though onDraw paints no line
            // there.
            outRect.bottom = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // No line below the last row
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // Example: a row ending at y 200 with an 8 px bottom margin and a 2 px divider gets
            // the line from 208 to 210.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}

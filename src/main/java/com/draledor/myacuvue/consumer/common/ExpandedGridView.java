/*
 * Lets a GridView report the full height of all its rows once setExpanded(true) has been called,
 * and otherwise measure as a normal GridView; setExpanded asks for a new layout so the change
 * shows at once.
 */
package com.draledor.myacuvue.consumer.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that, when expanded, takes the full height of its items, so that it can sit inside a
 * ScrollView without scrolling itself.
 */
public class ExpandedGridView extends GridView {

    private boolean expanded;

    public ExpandedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The largest height a MeasureSpec can carry: all rows are measured
            int fullHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(Integer.MAX_VALUE), MeasureSpec.AT_MOST);
            // AT_MOST with this size lets GridView measure every row and add up their heights
            // instead of fitting the parent's height.
            super.onMeasure(widthMeasureSpec, fullHeightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

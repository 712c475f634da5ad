package com.draledor.myacuvue.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Spinner that notifies its listener on every setSelection call,
 * including when the same item is selected again.
 */
public class CustomSpinner extends Spinner {
    /**
     * Separate from the standard OnItemSelectedListener; when both are set, both can fire for one
     * selection.
     */
    AdapterView.OnItemSelectedListener listener;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        // super runs first, so the new position is already selected when the listener is called.
        super.setSelection(position);
        // this fires even if the same item is selected.
        if (listener != null)
            listener.onItemSelected(null, null, position, 0);
    }

    /**
     * Only the one-argument setSelection notifies this listener. It receives null parent and view
     * and id 0, so handlers must not use them.
     */
    public void setOnItemSelectedEvenIfUnchangedListener(
            AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }
}

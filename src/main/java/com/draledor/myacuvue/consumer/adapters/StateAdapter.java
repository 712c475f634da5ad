/*
 * Drives a state picker Spinner from a list of state codes that may include a placeholder matching
 * the localized R.string.select text. The drop-down hides that placeholder by comparing each
 * entry's text, so the placeholder can sit at any index. The collapsed view shows whatever is
 * selected, placeholder included, next to a dropdown arrow. Positions serve as item ids.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draledor.myacuvue.consumer.R;

import java.util.List;

public class StateAdapter extends BaseAdapter implements SpinnerAdapter {
    /**
     * Entries must be non-null, because getDropDownView calls equals on each one.
     */
    private List<String> stateCodeList;

    public StateAdapter(List<String> stateCodeList) {

        this.stateCodeList = stateCodeList;
    }

    @Override
    public int getCount() {
        return stateCodeList.size();
    }

    @Override
    public Object getItem(int pos) {
        return stateCodeList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getDropDownView(int pos, View convertView,
                                ViewGroup parent) {

        TextView txt;
        // the "select" placeholder entry is hidden from the drop-down
        if (stateCodeList.get(pos).equals(parent.getContext().getString(R.string.select))) {
            // A zero-height GONE view fills the placeholder's slot so that position numbering
            // stays intact. For a list [select, A, B], the drop-down shows A and B, which keep
            // positions 1 and 2.
            txt = new TextView(parent.getContext());
            txt.setHeight(0);
            txt.setVisibility(View.GONE);
        } else {
            txt = new TextView(parent.getContext());
            txt.setPadding(16, 30, 16, 30);
            txt.setTextSize(20);
            txt.setGravity(Gravity.LEFT);
            txt.setText(stateCodeList.get(pos));
            txt.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorTextBlack));
            txt.setTypeface(Typeface.createFromAsset(parent.getContext().getAssets(), "AvenirNext-Regular.ttf"));
            txt.setVisibility(View.VISIBLE);
        }
        // Hides the drop-down list's vertical scrollbar, and this is reapplied on every row
        // request.
        parent.setVerticalScrollBarEnabled(false);
        return txt;
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(prnt.getContext());
        txt.setGravity(Gravity.LEFT);
        // The collapsed view uses tighter vertical padding (6) than the drop-down rows (30), at
        // the same text size of 20.
        txt.setPadding(16, 6, 16, 6);
        txt.setTextSize(20);
        txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown, 0);
        txt.setCompoundDrawablePadding(5);
        txt.setVisibility(View.VISIBLE);
        txt.setText(stateCodeList.get(pos));
        txt.setTextColor(ContextCompat.getColor(prnt.getContext(), R.color.colorTextBlack));
        txt.setTypeface(Typeface.createFromAsset(prnt.getContext().getAssets(), "AvenirNext-Regular.ttf"));
        return txt;
    }
}

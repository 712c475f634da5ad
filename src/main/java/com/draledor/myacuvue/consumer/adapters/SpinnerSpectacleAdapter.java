/*
 * Feeds a Spinner of spectacle options from a list of strings in which the entry at index 0 acts
 * as a header. The header can appear in the collapsed view but is squeezed out of the drop-down.
 * Positions double as item ids. Each row is a freshly built TextView that uses a font loaded from
 * the assets.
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

public class SpinnerSpectacleAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * Held by reference; every pos must be within 0..size-1, since get is called without a bounds
     * check.
     */
    private List<String> spectacleList;

    public SpinnerSpectacleAdapter(List<String> spectacleList) {
        this.spectacleList = spectacleList;
    }

    @Override
    public int getCount() {
        return spectacleList.size();
    }

    @Override
    public Object getItem(int pos) {
        return spectacleList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getDropDownView(int pos, View convertView,
                                ViewGroup parent) {

        TextView txt;
        // Position 0 gets a zero-height GONE view, so the drop-down lists only entries 1..n-1
        // while their positions stay unchanged. With a one-entry list, the drop-down shows nothing
        // to pick.
        if (pos == 0) {
            txt = new TextView(parent.getContext());
            txt.setHeight(0);
            txt.setVisibility(View.GONE);
        } else {
            txt = new TextView(parent.getContext());
            txt.setPadding(16, 30, 16, 30);
            txt.setTextSize(18);
            txt.setGravity(Gravity.LEFT);
            txt.setText(spectacleList.get(pos));
            txt.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorTextBlack));
            txt.setTypeface(Typeface.createFromAsset(parent.getContext().getAssets(), "AvenirNext-Regular.ttf"));
        }

        // Turns off the scrollbar on the drop-down's list container, and this is reapplied each
        // time a row is requested.
        parent.setVerticalScrollBarEnabled(false);
        return txt;

    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(prnt.getContext());
        txt.setGravity(Gravity.LEFT);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(18);
        // The collapsed view always carries the dropdown arrow and shows whatever entry is
        // selected, including the header at index 0.
        txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown, 0);
        txt.setCompoundDrawablePadding(5);
        txt.setText(spectacleList.get(pos));
        txt.setTextColor(ContextCompat.getColor(prnt.getContext(), R.color.colorTextBlack));
        txt.setTypeface(Typeface.createFromAsset(prnt.getContext().getAssets(), "AvenirNext-Regular.ttf"));
        return txt;
    }
}

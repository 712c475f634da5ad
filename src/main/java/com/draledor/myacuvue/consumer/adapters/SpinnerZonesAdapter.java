/*
 * Backs a Spinner of zone names taken from a list of strings, with list positions as item ids. The
 * collapsed view and the drop-down rows are both new, centered TextViews with black text and a
 * font from the assets. The collapsed view also places the selected zone between a location icon
 * and a dropdown arrow. No entry is hidden, unlike in the spectacle and state adapters.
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

public class SpinnerZonesAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * Held by reference; every pos passed in must lie in 0..size-1, because get is called
     * directly.
     */
    private List<String> zoneList;

    public SpinnerZonesAdapter(List<String> zoneList) {
        this.zoneList = zoneList;
    }

    @Override
    public int getCount() {
        return zoneList.size();
    }

    @Override
    public Object getItem(int pos) {
        return zoneList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getDropDownView(int pos, View convertView,
                                ViewGroup parent) {

        TextView txt;
        // Each call builds a new view rather than reusing convertView.
        txt = new TextView(parent.getContext());
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(18);
        txt.setGravity(Gravity.CENTER);
        txt.setText(zoneList.get(pos));
        txt.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorTextBlack));
        txt.setTypeface(Typeface.createFromAsset(parent.getContext().getAssets(), "AvenirNext-Regular.ttf"));
        return txt;
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(prnt.getContext());
        txt.setGravity(Gravity.CENTER);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(18);
        // The left drawable is the location icon and the right one is the dropdown arrow; the
        // zeros for top and bottom mean no drawable there.
        txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zone_locater, 0, R.drawable.dropdown, 0);
        txt.setCompoundDrawablePadding(5);
        txt.setText(zoneList.get(pos));
        txt.setTextColor(ContextCompat.getColor(prnt.getContext(), R.color.colorTextBlack));
        txt.setTypeface(Typeface.createFromAsset(prnt.getContext().getAssets(), "AvenirNext-Regular.ttf"));
        return txt;
    }
}

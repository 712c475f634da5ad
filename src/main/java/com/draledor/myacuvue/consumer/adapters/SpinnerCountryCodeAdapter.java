/*
 * Feeds a Spinner with plain strings, building each TextView in code instead of inflating a
 * layout. The closed spinner shows the selected string with a dropdown arrow on its right. In the
 * open list, the entry at index 0 gets zero height and GONE visibility, so only indexes 1 and up
 * can be picked there.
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

/**
 * Adapter class for spinner country code
 */
public class SpinnerCountryCodeAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * Indexed directly by position, so counts and lookups follow this list's order.
     */
    private List<String> countryCodeList;

    /**
     * Constructor method
     *
     * @param countryCodeList country code list
     */
    public SpinnerCountryCodeAdapter(List<String> countryCodeList) {
        this.countryCodeList = countryCodeList;
    }


    @Override
    public int getCount() {
        return countryCodeList.size();
    }

    @Override
    public Object getItem(int i) {
        return countryCodeList.get(i);
    }


    /**
     * Method to return drop down view
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Index 0 is hidden only here; getView still renders it in the closed spinner, for example
        // when it is the current selection.
        if (position == 0) {
            textView = new TextView(parent.getContext());
            textView.setHeight(0);
            textView.setVisibility(View.GONE);
        } else {
            textView = new TextView(parent.getContext());
            // setPadding takes pixels and setTextSize(20) uses scaled pixels, so row size changes
            // with screen density and font scale.
            textView.setPadding(16, 30, 16, 30);
            textView.setTextSize(20);
            textView.setGravity(Gravity.CENTER);
            textView.setText(countryCodeList.get(position));
            textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorTextBlueDark));
            textView.setTypeface(Typeface.createFromAsset(parent.getContext().getAssets(), "AvenirNext-Regular.ttf"));
        }
        // Turns off the scrollbar of the dropdown list that hosts these rows.
        parent.setVerticalScrollBarEnabled(false);
        return textView;
    }

    /**
     * Method to return view for country code
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used, so every call creates a new TextView and loads the typeface
        // from the font asset again.
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(16, 16, 16, 16);
        textView.setTextSize(20);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown, 0);
        textView.setCompoundDrawablePadding(5);
        textView.setText(countryCodeList.get(position));
        textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorTextBlueDark));
        textView.setTypeface(Typeface.createFromAsset(parent.getContext().getAssets(), "AvenirNext-Regular.ttf"));
        return textView;
    }

    @Override
    public long getItemId(int i) {
        // The id is the index itself.
        return i;
    }
}

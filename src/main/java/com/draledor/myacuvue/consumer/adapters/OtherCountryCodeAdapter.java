/*
 * Supplies country code strings to a spinner, creating a new centered, blue TextView in a custom
 * font on each call rather than reusing convertView. Entry 0 shows in the closed spinner but is
 * hidden in the drop-down, so it acts as a placeholder that can't be picked from the list.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draledor.myacuvue.consumer.R;

import java.util.List;

/*****************************************************************
 * This class will display list of country codes
 ****************************************************************/
public class OtherCountryCodeAdapter extends ArrayAdapter {
    /**
     * Read directly by getCount, getItem and both view methods, so they index this list rather
     * than ArrayAdapter's own storage.
     */
    private List<String> countryCodeList;


    /*****************************************************************
     *
     * @param context
     * @param resource
     * @param countryCodeList
     ****************************************************************/
    public OtherCountryCodeAdapter(Context context, int resource, List countryCodeList) {

        super(context, resource, countryCodeList);
        this.countryCodeList = countryCodeList;

    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        TextView textView;

        // Position 0 gets a zero-height, GONE view so it takes no room in the drop-down. The other
        // rows use 30px vertical padding, against 16px in the closed view.
        if (position == 0) {
            textView = new TextView(parent.getContext());
            textView.setHeight(0);
            textView.setVisibility(View.GONE);
        } else {
            textView = new TextView(parent.getContext());
            textView.setPadding(16, 30, 16, 30);  // setting padding
            // setTextSize with a bare float is in sp, so the size follows the user's font scale.
            textView.setTextSize(20);
            textView.setGravity(Gravity.CENTER);
            String textViewText = countryCodeList.get(position);
            textView.setText(textViewText);
            textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorTextBlueDark));
            // The typeface is loaded from the asset file on every call, once per row.
            textView.setTypeface(Typeface.createFromAsset(parent.getContext().getAssets(), "AvenirNext-Regular.ttf"));
        }
        //to disable vertical scroll
        parent.setVerticalScrollBarEnabled(false);
        return textView;
    }

    @Override
    public int getCount() {
        return countryCodeList.size();
    }

    @Override
    public Object getItem(int position) {
        return countryCodeList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(16, 16, 16, 16);  // setting padding
        textView.setTextSize(20);
        String textViewText=countryCodeList.get(position);
        textView.setText(textViewText);
        textView.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.colorTextBlueDark));
        textView.setTypeface(Typeface.createFromAsset(parent.getContext().getAssets(), "AvenirNext-Regular.ttf"));
        // returns the TextView as the View of the spinner

        return textView;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, since the entries carry no identifier of their own.
        return position;
    }


}

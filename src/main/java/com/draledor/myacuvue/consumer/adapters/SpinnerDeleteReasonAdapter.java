/*
 * Lists delete reasons in a Spinner, with each TextView built in code. The entry at index 0 is
 * collapsed out of the open list, so only indexes 1 and up can be picked there. The closed spinner
 * shows the selected reason at 15sp, aligned to the start, with a dropdown arrow on the right.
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
 * Adapter class for spinner delete reasons
 */
public class SpinnerDeleteReasonAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * Holds the delete reason strings despite its name, and positions index it directly.
     */
    private List<String> countryCodeList;

    /**
     * Constructor method
     *
     * @param countryCodeList delete reason list
     */
    public SpinnerDeleteReasonAdapter(List<String> countryCodeList) {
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
        // A zero-height, GONE view keeps index 0 out of the open list, while getView can still
        // show it in the closed spinner.
        if (position == 0) {
            textView = new TextView(parent.getContext());
            textView.setHeight(0);
            textView.setVisibility(View.GONE);

        } else {
            textView = new TextView(parent.getContext());
            textView.setPadding(5, 10, 5, 10);
            textView.setTextSize(15);

            // MATCH_PARENT width lets each row span the whole dropdown, while START gravity keeps
            // its text at the leading edge.
            ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(

                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            textView.setLayoutParams(lparams);

            textView.setGravity(Gravity.START);
            textView.setText(countryCodeList.get(position));
            textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorTextBlueDark));
            textView.setTypeface(Typeface.createFromAsset(parent.getContext().getAssets(), "AvenirNext-Regular.ttf"));
        }
        // Turns off the scrollbar of the dropdown list that hosts these rows.
        parent.setVerticalScrollBarEnabled(false);
        return textView;
    }

    /**
     * Method to return view for the selected reason
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used, so every call creates a new TextView and loads the typeface
        // from the font asset again.
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.START);
        textView.setPadding(5, 5, 5, 5);
        // Padding is in pixels while the 15 text size is in scaled pixels, so the two scale
        // differently across devices.
        textView.setTextSize(15);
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

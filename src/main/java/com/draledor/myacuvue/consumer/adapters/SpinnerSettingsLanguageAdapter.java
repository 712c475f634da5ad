/*
 * Supplies a Spinner of language names from a list of strings, and uses each list position as both
 * the item id and the lookup index. The drop-down rows and the collapsed view are styled
 * separately. Drop-down rows are plain black text. The collapsed view is a single ellipsized line
 * with a trailing arrow, and the arrow's look depends on whether there is more than one language
 * to choose from.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draledor.myacuvue.consumer.R;

import java.util.List;

public class SpinnerSettingsLanguageAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * Held by reference, so getCount and the row text always read the list's current contents; any
     * pos passed in must lie in 0..size-1 or get throws.
     */
    private List<String> listOfLanguages;

    public SpinnerSettingsLanguageAdapter(List<String> listOfLanguages) {
        this.listOfLanguages = listOfLanguages;
    }

    @Override
    public int getCount() {
        return listOfLanguages.size();
    }

    @Override
    public Object getItem(int pos) {
        return listOfLanguages.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getDropDownView(int pos, View convertView,
                                ViewGroup parent) {

        // A new TextView is built on every call rather than reusing convertView, and the typeface
        // is loaded again from the app's assets each time.
        TextView txt = new TextView(parent.getContext());
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(18);
        txt.setGravity(Gravity.LEFT);
        txt.setText(listOfLanguages.get(pos));
        txt.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorTextBlack));
        txt.setTypeface(Typeface.createFromAsset(parent.getContext().getAssets(), "AvenirNext-Regular.ttf"));
        return txt;

    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(prnt.getContext());
        txt.setGravity(Gravity.LEFT);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(18);
        // Width stays between 300 and 800 pixels and the text is cut to one line ending in an
        // ellipsis, so a long language name cannot stretch the spinner.
        txt.setMinWidth(300);
        txt.setMaxWidth(800);
        txt.setSingleLine(true);
        txt.setEllipsize(TextUtils.TruncateAt.END);
        // The arrow shows whether picking is possible: a list of two entries gets the dropdown
        // arrow, while a list of one gets dropdown_inactive.
        if (listOfLanguages.size() > 1) {
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown, 0);
            txt.setTextColor(ContextCompat.getColor(prnt.getContext(), R.color.setting_spinner_text_enable));
        } else {
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_inactive, 0);
            txt.setTextColor(ContextCompat.getColor(prnt.getContext(), R.color.setting_spinner_text_disable));

        }
        txt.setCompoundDrawablePadding(5);
        txt.setText(listOfLanguages.get(pos));
        txt.setTextColor(ContextCompat.getColor(prnt.getContext(), R.color.setting_spinner_text));
        txt.setTypeface(Typeface.createFromAsset(prnt.getContext().getAssets(), "AvenirNext-Regular.ttf"));
        return txt;
    }
}

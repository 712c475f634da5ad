/*
 * Fills a grid of wearer-guide tiles from a list of topic keys. Each tile inflates the
 * fragment_wearer_adapter layout, or reuses a recycled view, and first writes the raw key into its
 * label. fetchImageLabel then replaces that label with a localized caption and sets a matching
 * image for the four recognised keys. The constructor's Context is kept to obtain the layout
 * inflater.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.R;

import java.util.ArrayList;

/*
    adapter for wearer guide fragment which will display list of items
      */
public class WearerGuideAdapter extends BaseAdapter {
    /**
     * Keys must be non-null, because fetchImageLabel calls equals on them.
     */
    private final ArrayList<String> guideList;
    private Context context;

    public WearerGuideAdapter(Context context,ArrayList<String> guideList) {
        this.context = context;
        this.guideList = guideList;
    }

    @Override
    public int getCount() {
        return guideList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup view) {

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;

        // Inflation happens only when the grid has no recycled tile to hand over; otherwise the
        // same tile is rewritten in place.
        if (convertView == null) {
            gridView = layoutInflater.inflate(R.layout.fragment_wearer_adapter, null);
        } else {
            gridView = convertView;
        }

        TextView textView = (TextView) gridView
                .findViewById(R.id.grid_item_label);
        // The raw key is the fallback caption and stays only when fetchImageLabel does not
        // recognise it.
        textView.setText(guideList.get(position));

        ImageView imageView = (ImageView) gridView
                .findViewById(R.id.grid_item_image);
        fetchImageLabel(guideList.get(position),textView,imageView);

        return gridView;
    }

    /**
     * Maps a key to a drawable and a string resource by exact, case-sensitive match; for example,
     * "how_to_remove" yields guide_remove and guide_remove_text. An unrecognised key leaves the
     * image untouched, so a recycled tile keeps the image it already had.
     */
    private void fetchImageLabel(String code,TextView textView,ImageView imageView) {

        if (code.equals("how_to_insert")) {
            imageView.setImageResource(R.drawable.guide_insert);
            textView.setText(R.string.guide_insert_text);
        } else if (code.equals("how_to_remove")) {
            imageView.setImageResource(R.drawable.guide_remove);
            textView.setText(R.string.guide_remove_text);
        } else if (code.equals("how_to_identify_in_outside_of_lens")) {
            imageView.setImageResource(R.drawable.guide_identify);
            textView.setText(R.string.guide_identify_text);
        } else if (code.equals("2_weeks_cleansing_and_handling")) {
            imageView.setImageResource(R.drawable.guide_clensing);
            textView.setText(R.string.guide_handling_text);
        }
    }
}

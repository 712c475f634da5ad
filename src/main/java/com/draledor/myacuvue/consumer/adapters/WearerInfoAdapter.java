/*
 * Fills a grid of wearer-info tiles from a list of topic keys, using the same
 * fragment_wearer_adapter layout as the guide grid. getView reuses a recycled tile when one is
 * offered and sets the label to the raw key. It then calls fetchImageLabel, which swaps in a
 * localized caption and an image for the three recognised keys. The Context given to the
 * constructor is kept and supplies both the inflater and the caption strings.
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
  adapter for wearer info fragment which will display list of items
    */
public class WearerInfoAdapter extends BaseAdapter {
        /**
         * Read only by getCount and getView; entries must be non-null because fetchImageLabel
         * calls equals on them.
         */
        private final ArrayList<String> infoList;
        private Context context;

        public WearerInfoAdapter(Context context,ArrayList<String> infoList) {
            this.context = context;
            this.infoList = infoList;
        }

        @Override
        public int getCount() {

            return infoList.size();
        }

        @Override
        public Object getItem(int pos) {
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup view) {

            // The inflater is looked up again from the stored context on every call.
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView;

            if (convertView == null) {
                gridView = new View(context);
                gridView = layoutInflater.inflate(R.layout.fragment_wearer_adapter, null);
            } else {
                gridView = (View) convertView;
            }

            TextView textView = (TextView) gridView
                    .findViewById(R.id.grid_item_label);
            // The caption defaults to the raw key until fetchImageLabel recognises it.
            textView.setText(infoList.get(position));

            ImageView imageView = (ImageView) gridView
                    .findViewById(R.id.grid_item_image);
            fetchImageLabel(infoList.get(position),textView,imageView);

            return gridView;
        }

        /**
         * Compares the key exactly against three known topics; for example, "presbyopia" shows
         * info_presbyopia with info_presbyopia_text. Captions are read through the context's
         * resources. Any other key keeps the raw-key caption and leaves the image as it was, which
         * on a recycled tile is the previous row's image.
         */
        private void fetchImageLabel(String key,TextView textView,ImageView imageView) {

            if (key.equals("astig_test")) {
                imageView.setImageResource(R.drawable.info_test);
                textView.setText(context.getResources().getString(R.string.info_test_text));
            } else if (key.equals("contact_lens_myth")) {
                imageView.setImageResource(R.drawable.info_myth);
                textView.setText(context.getResources().getString(R.string.info_myth_text));
            } else if (key.equals("presbyopia")) {
                imageView.setImageResource(R.drawable.info_presbyopia);
                textView.setText(context.getResources().getString(R.string.info_presbyopia_text));
            }

        }



}

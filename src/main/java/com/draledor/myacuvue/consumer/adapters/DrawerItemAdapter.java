/*
 * Fills a drawer ListView with one text row per DrawerModel, showing its name. A new
 * drawer_list_item is inflated only when the ListView has no view to reuse. The row's TextView is
 * cached in a holder stored as the view's tag, so reused views skip findViewById.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.models.DrawerModel;

import java.util.List;

/**
 * A class extending ArrayAdapter which sets the items of drawer list view.
 *
 * @see DrawerModel
 */
public class DrawerItemAdapter extends ArrayAdapter<DrawerModel> {
    private int layoutResourceId = R.layout.drawer_list_item;
    /**
     * Same list passed to the superclass; getView reads names from it by position.
     */
    private List<DrawerModel> drawerModelList;

    public DrawerItemAdapter(final Context context, final List<DrawerModel> drawerModelList) {
        super(context, R.layout.drawer_list_item, drawerModelList);
        this.drawerModelList = drawerModelList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerItemAdapter.ViewHolder viewHolder;

        // A null convertView means there is no row to reuse, so a row is inflated and its holder
        // attached as the tag.
        if (convertView == null) {
            viewHolder = new DrawerItemAdapter.ViewHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);

            viewHolder.tvSettingsItem = (TextView) convertView.findViewById(R.id.tv_list_item);
            convertView.setTag(viewHolder);
        }

        else {
            // A reused row already carries its holder in the tag.
            viewHolder = (DrawerItemAdapter.ViewHolder) convertView.getTag();
            convertView.setTag(viewHolder);
        }

        // Runs for new and reused rows alike, so a reused row always shows the current position's
        // name.
        viewHolder.tvSettingsItem.setText(drawerModelList.get(position).getName());

        return convertView;
    }

    private static class ViewHolder {
        private TextView tvSettingsItem;
    }
}

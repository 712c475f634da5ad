/*
 * Lists filter options in a RecyclerView, one filter_cell per FilterItem, showing its name and a
 * check icon only when it is applied. Tapping a cell calls applyFilter on the owning
 * FilterDialogFragment with the row position and filter type. The adapter changes no state itself;
 * the fragment decides what applying means and how the list is refreshed.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.fragments.FilterDialogFragment;
import com.draledor.myacuvue.consumer.models.FilterItem;

import java.util.List;

/**
 * Adapter class which holds the list of filter items.
 */
public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.MyViewHolder> {
    /**
     * Owning dialog fragment that receives taps through applyFilter.
     */
    FilterDialogFragment context;
    /**
     * Filters shown one per row, in list order.
     */
    List<FilterItem> filterItemsList;

    public FilterListAdapter(FilterDialogFragment filterDialogFragment, List<FilterItem> filterItemsList) {
        context = filterDialogFragment;
        this.filterItemsList = filterItemsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = (LayoutInflater.from(parent.getContext())).inflate(R.layout.filter_cell, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final FilterItem filterItem = filterItemsList.get(position);
        holder.tvFilterName.setText(filterItem.getFilterName());
        // Both branches set visibility, so a recycled cell never shows a stale check mark.
        if (filterItem.isApplied()) {
            holder.ivCheckBox.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheckBox.setVisibility(View.GONE);
        }
        // Position and filterItem are captured at bind time, so the values passed are those of the
        // last bind for this cell.
        holder.llCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.applyFilter(position, filterItem.getFilterType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterItemsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFilterName;
        private ImageView ivCheckBox;
        private LinearLayout llCell;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tvFilterName = itemView.findViewById(R.id.tv_filter_name);
            ivCheckBox = itemView.findViewById(R.id.iv_check_icon);
            llCell = itemView.findViewById(R.id.ll_cell);
        }
    }
}

/*
 * Shows stores with their name and address, filters them by account name and tracks one selected
 * row. The full list stays in originalStoresList, while storesList holds what is shown. The filter
 * always starts from the full list and replaces storesList, and the selection index is carried
 * over to the new list. A tap records the selection, passes the store to the listener and rebinds
 * all rows so only one stays highlighted.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.interfaces.StoreSelectedListener;
import com.draledor.myacuvue.consumer.models.StoreZoneDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class RecyclerStoresAdapter extends RecyclerView.Adapter<RecyclerStoresAdapter.ViewHolder> implements Filterable {

    private List<StoreZoneDetailsModel> storesList;
    /**
     * The unfiltered list. It is never replaced, so successive filters don't narrow each other,
     * and an empty query returns this same list.
     */
    private List<StoreZoneDetailsModel> originalStoresList;
    private CustomFilter customFilter;
    /**
     * Index into storesList, not into the full list; -1 means nothing is selected.
     */
    private int selectedPosition;
    private StoreSelectedListener listener;

    public class CustomFilter extends Filter {

        /**
         * Keeps stores whose account name contains the constraint, ignoring case, so "mall" keeps
         * "City Mall Optics". A null or empty constraint returns the full list. Android runs this
         * on a worker thread and runs publishResults on the UI thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if (constraint != null && constraint.length() != 0) {
                List<StoreZoneDetailsModel> filteredList = new ArrayList<>();
                for (StoreZoneDetailsModel storeZoneDetailsModel : originalStoresList) {
                    if (storeZoneDetailsModel.getAccountName().toLowerCase().contains(constraint.toString().toLowerCase()))
                        filteredList.add(storeZoneDetailsModel);
                }
                results.count = filteredList.size();
                results.values = filteredList;
            } else {
                results.count = originalStoresList.size();
                results.values = originalStoresList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps the shown list. selectedPosition is moved to the selected store's index in the
            // new list, or -1 if that store is not in it.
            StoreZoneDetailsModel selectedStore = selectedPosition >= 0 && selectedPosition < storesList.size()
                    ? storesList.get(selectedPosition) : null;
            storesList = (List<StoreZoneDetailsModel>) results.values;
            selectedPosition = selectedStore == null ? -1 : storesList.indexOf(selectedStore);
            notifyDataSetChanged();
        }
    }

    public RecyclerStoresAdapter(List<StoreZoneDetailsModel> models) {
        storesList = models;
        originalStoresList = models;
        selectedPosition = -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_store_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        StoreZoneDetailsModel storeDetails = storesList.get(position);

        holder.tvName.setText(storeDetails.getAccountName());
        holder.tvAddress.setText(storeDetails.getPublicAddress());

        // The highlight is the selected state of the row's parent layout. It is set on every bind,
        // so recycled rows lose an old highlight.
        if (holder.getAdapterPosition() == selectedPosition) {
            holder.rlItemParent.setSelected(true);
        } else {
            holder.rlItemParent.setSelected(false);
        }

        holder.rlItemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set through setStoreSelectedListener before the first tap.
                // Rebinding all rows clears the highlight on the previously selected one.
                selectedPosition = holder.getAdapterPosition();
                listener.onStoreSelected(storesList.get(selectedPosition));
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return storesList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvAddress;
        private RelativeLayout rlItemParent;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_storeName);
            tvAddress = view.findViewById(R.id.tv_storeAddress);
            rlItemParent = view.findViewById(R.id.rl_storeItemParent);
        }
    }

    @Override
    public Filter getFilter() {
        // Created once on first use and then reused, so every call returns the same filter.
        if (customFilter == null) {
            customFilter = new CustomFilter();
        }
        return customFilter;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setStoreSelectedListener(StoreSelectedListener listener) {
        this.listener = listener;
    }
}

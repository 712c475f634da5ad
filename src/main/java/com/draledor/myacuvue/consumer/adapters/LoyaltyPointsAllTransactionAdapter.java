/*
 * Adapts a list of loyalty point transactions for a ListView-style list. Each row shows the
 * transaction name, date, points gained and expiry date, plus an optional status line. Rows are
 * recycled through a ViewHolder stored as the view's tag, and dates are reformatted for the user's
 * country.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.models.LoyaltyPointsTransactionModel;

import java.util.List;

public class LoyaltyPointsAllTransactionAdapter extends BaseAdapter {

    private Context mContext;
    private List<LoyaltyPointsTransactionModel> loyaltyPointsTransactionModelList;
    /**
     * The transaction type that is shown with a localized label instead of its raw text.
     */
    private final String manualTransaction = "Manual Adjustment";

    public LoyaltyPointsAllTransactionAdapter(List<LoyaltyPointsTransactionModel> loyaltyPointsTransactionModelList, Context mContext) {
        this.loyaltyPointsTransactionModelList = loyaltyPointsTransactionModelList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return loyaltyPointsTransactionModelList.size();
    }

    @Override
    public LoyaltyPointsTransactionModel getItem(int i) {
        return loyaltyPointsTransactionModelList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // kept in its tag.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.loyalty_points_all_transaction_item, parent, false);
            holder.allTransactionName = (TextView) view.findViewById(R.id.tv_loyalty_at_name);
            holder.allTransactionDate = (TextView) view.findViewById(R.id.tv_loyalty_at_transaction_date);
            holder.allTransactionPointsGained = (TextView) view.findViewById(R.id.tv_loyalty_at_points_gained);
            holder.allTransactionExpiryDate = (TextView) view.findViewById(R.id.tv_loyalty_at_expiry_date);
            holder.transactionStatus = (TextView) view.findViewById(R.id.tv_loyalty_at_transaction_status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            view.setTag(holder);
        }

        // No row content is filled when the list is empty.
        if(!loyaltyPointsTransactionModelList.isEmpty()) {
            // Matching ignores case and surrounding spaces, so " manual adjustment " also gets the
            // localized label. Other types are shown trimmed.
            if (loyaltyPointsTransactionModelList.get(position).getTransactionType().trim().equalsIgnoreCase(manualTransaction)) {
                holder.allTransactionName.setText(mContext.getString(R.string.operation_manual_adjustment));
            } else {
                holder.allTransactionName.setText(loyaltyPointsTransactionModelList.get(position).getTransactionType().trim());
            }
            // Both dates are trimmed, parsed with the dd/MM/yyyy pattern and rewritten in the
            // country-specific format.
            holder.allTransactionDate.setText(AppUtils.parseDateForCountrySpecificFormat(mContext, "dd/MM/yyyy", loyaltyPointsTransactionModelList.get(position).getTransactionDate().trim()));
            holder.allTransactionPointsGained.setText(loyaltyPointsTransactionModelList.get(position).getPointsGained().trim());
            holder.allTransactionExpiryDate.setText(AppUtils.parseDateForCountrySpecificFormat(mContext, "dd/MM/yyyy", loyaltyPointsTransactionModelList.get(position).getExpiryDate().trim()));
            String transactionStatus = loyaltyPointsTransactionModelList.get(position).getTransactionStatus();

            // A null or empty status hides the line. Otherwise the line shows the status label, a
            // space and the trimmed status.
            if (transactionStatus != null && !transactionStatus.isEmpty()) {
                holder.transactionStatus.setVisibility(View.VISIBLE);
                holder.transactionStatus.setText(mContext.getResources().getString(R.string.loyalty_transaction_status) + " " + transactionStatus.trim());
            } else {
                holder.transactionStatus.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Caches a row's text views so that findViewById runs only when the row is first inflated.
     */
    private static class ViewHolder {

        private TextView allTransactionName;
        private TextView allTransactionDate;
        private TextView allTransactionPointsGained;
        private TextView allTransactionExpiryDate;
        private TextView transactionStatus;
    }

}

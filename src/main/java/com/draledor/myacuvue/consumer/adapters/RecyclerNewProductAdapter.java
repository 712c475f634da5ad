/*
 * Lists scanned products, one row per product showing its name, power, base and first lot number.
 * Rows leave the list in three ways. The cross icon removes a row and calls onProductRemoved on
 * the fragment. removeItem first asks the fragment to drop a barcode for each of the row's lots,
 * then removes the row. setChangedData removes one lot, lowering the total and quantity, and drops
 * the row once no lots remain. The list passed to the constructor is held by reference, so these
 * removals change the caller's list as well.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.fragments.OperationsProductDetailsFragment;
import com.draledor.myacuvue.consumer.models.BarCode;
import com.draledor.myacuvue.consumer.models.LotNumberDataModel;
import com.draledor.myacuvue.consumer.models.NewProductDataModel;

import java.util.ArrayList;
import java.util.List;

public class RecyclerNewProductAdapter extends RecyclerView.Adapter<RecyclerNewProductAdapter.ViewHolder> {

    private static final String TAG = RecyclerNewProductAdapter.class.getSimpleName();
    private List<NewProductDataModel> newProductDataModelList;
    private Context mContext;
    private OperationsProductDetailsFragment operationsProductDetailsFragment;

    public RecyclerNewProductAdapter(ArrayList<NewProductDataModel> newProductDataModelList, Context mContext, OperationsProductDetailsFragment operationsProductDetailsFragment){
        this.newProductDataModelList = newProductDataModelList;
        this.mContext = mContext;
        this.operationsProductDetailsFragment = operationsProductDetailsFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_operations_product_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        NewProductDataModel newProductDataModel = newProductDataModelList.get(position);


        MyAcuvueLogger.i(TAG, "Setting Data"  + newProductDataModel.getProductName());
        holder.tvProductName.setText(newProductDataModel.getProductName());

        // Power and base become text through concatenation with an empty string. tvQuantity shows
        // the first lot's number, so each product needs at least one lot or get(0) throws.
        holder.tvPower.setText("" + newProductDataModel.getPower());
        holder.tvBase.setText("" + newProductDataModel.getBase());
        holder.tvQuantity.setText(newProductDataModel.getLotNumbers().get(0).getLotNumber());
        holder.ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the entry and notifies the removal plus a range change from that index,
                // so later rows rebind with their new indexes, then tells the fragment.
                newProductDataModelList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, newProductDataModelList.size());
                operationsProductDetailsFragment.onProductRemoved();
            }
        });

    }

        @Override
    public int getItemCount() {
            // Logs on every call, and RecyclerView calls this often during layout.
            MyAcuvueLogger.i(TAG, "Total Items " + newProductDataModelList.size());
        return newProductDataModelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvProductName;
        private TextView tvPower;
        private TextView tvBase;
        private TextView tvQuantity;
        private TextView tvTotal;
        private TextView tvUnit;
        private ImageView ivCross;
        private LinearLayout llLotNumbers;

        ViewHolder(View itemView){
            super(itemView);

            tvProductName = (TextView)itemView.findViewById(R.id.operations_products_header_name );
            tvPower = (TextView)itemView.findViewById(R.id.operations_products_power);
            tvBase = (TextView)itemView.findViewById(R.id.operations_products_base);
            tvQuantity = (TextView)itemView.findViewById(R.id.operations_product_qty);
            ivCross = (ImageView) itemView.findViewById(R.id.iv_cross_button);
        }
    }

    /**
     * Each lot becomes a BarCode with the lot number as lot ID and the lot's product ID as UPC-A,
     * and the fragment is asked to remove it before the row itself goes. Unlike the cross icon,
     * this path does not call onProductRemoved.
     */
    public void removeItem(int position) {

        for(LotNumberDataModel lotNumberDataModel : newProductDataModelList.get(position).getLotNumbers()){
            BarCode barCode = new BarCode();
            barCode.setBarCodeLotId(lotNumberDataModel.getLotNumber());
            barCode.setBarCodeUpcA(lotNumberDataModel.getProductId());

            operationsProductDetailsFragment.removeBarcode(barCode);
        }
        newProductDataModelList.remove(position);

        notifyItemRemoved(position);
        notifyItemRangeChanged(position, newProductDataModelList.size());
    }

    /**
     * Finds the lot whose number equals uuid and removes it from the product at position. uuid
     * must match a lot; otherwise i ends at the list size and get(i) throws. Here the barcode
     * takes the product's own ID as UPC-A, not the lot's.
     */
    public void setChangedData(int position, String uuid){

        ArrayList<LotNumberDataModel> lot = newProductDataModelList.get(position).getLotNumbers();

        double totalPrice = newProductDataModelList.get(position).getTotal();
        double unitPrice = newProductDataModelList.get(position).getUnitPrice();

        int i = 0;
        for (LotNumberDataModel singleLot : lot) {
            if (singleLot.getLotNumber().equals(uuid)) {
                break;
            }
            i++;
        }

        BarCode barCode = new BarCode();
        barCode.setBarCodeLotId(newProductDataModelList.get(position).getLotNumbers().get(i).getLotNumber());
        barCode.setBarCodeUpcA(newProductDataModelList.get(position).getProductId());

        operationsProductDetailsFragment.removeBarcode(barCode);

        // The total drops by one unit price and the quantity by one, so a total of 30.0 with unit
        // price 10.0 and quantity 3 ends at 20.0 and 2.
        newProductDataModelList.get(position).setTotal(totalPrice - unitPrice);
        newProductDataModelList.get(position).getLotNumbers().remove(i);


        int quantity = newProductDataModelList.get(position).getQuantity();
        newProductDataModelList.get(position).setQuantity(quantity - 1);

        // lot was fetched before the removal. When it is empty the row is removed with targeted
        // notifications; otherwise the whole list is rebound. The fragment's emptyProduct runs
        // once no products remain.
        if (lot.isEmpty()) {
            newProductDataModelList.remove(position);

            notifyItemRemoved(position);
            notifyItemRangeChanged(position, newProductDataModelList.size());
        } else {
            notifyDataSetChanged();
        }

        if (newProductDataModelList.isEmpty()) {
            operationsProductDetailsFragment.emptyProduct();
        }
    }

    /**
     * Adds STRIKE_THRU_TEXT_FLAG to the existing paint flags, keeping the others, and makes the
     * icon INVISIBLE so it still takes up its space.
     */
    private void crossItem(ImageView icon, TextView tv){
        int flags = tv.getPaintFlags();
        flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        tv.setPaintFlags(flags);
        icon.setVisibility(View.INVISIBLE);
    }
}

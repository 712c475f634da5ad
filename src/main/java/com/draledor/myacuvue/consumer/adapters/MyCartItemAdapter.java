/*
 * Binds cart entries of lifestyle rewards to rows with an image, title, points cost, quantity
 * stepper and remove icon. Each bind rebuilds the image URL from a cached API version, then resets
 * the VIP and tag badges so a recycled row keeps nothing from its previous item. The plus and
 * minus buttons change the model's quantity by way of the text shown in the row, then pass the
 * updated model to AppUtilsExtended.setItems with the fragment. The remove icon hands the reward
 * ID to the hosting activity and asks it to show a confirmation alert.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.backend.APIClient;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueImageURL;
import com.draledor.myacuvue.consumer.fragments.MyCartFragment;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardModel;

import java.util.List;

/*****************************************************************
 Adapter Class : MyCartItemAdapter
 ****************************************************************/
public class MyCartItemAdapter extends RecyclerView.Adapter<MyCartItemAdapter.ViewHolder> {
    private List<LifeStyleRewardModel> availableRewardModelList;
    /**
     * The cart fragment. It is passed to setItems on quantity changes and supplies the resources
     * used for dp conversion.
     */
    private MyCartFragment mContext;
    /**
     * Held as the concrete home activity because binding calls its removal and alert methods. The
     * constructor casts to it, so any other Context fails there with a ClassCastException.
     */
    private HomeActivityConsumerTab activityContext;
    /**
     * Starting value only; onBindViewHolder overwrites this field on every bind with the version
     * read from the cache.
     */
    private String IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/v2/global/myacuvue/lifestyle_coupon/getAttachments?parentid=";


    /*****************************************************************
     * Constructor For MyCart Adapter
     ****************************************************************/
    public MyCartItemAdapter(List<LifeStyleRewardModel> rewardModelList, MyCartFragment context, Context activityContext) {
        availableRewardModelList = rewardModelList;
        this.mContext = context;
        this.activityContext = (HomeActivityConsumerTab) activityContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1;
        v1 = (LayoutInflater.from(parent.getContext()).inflate(R.layout.my_cart_item_list_view, parent, false));
        return new ViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {


        final LifeStyleRewardModel availableRewardModel = availableRewardModelList.get(position);

        // The cache is looked up with the field's current value, which after the first bind is the
        // URL built by the previous bind rather than this initial one.
        String versionName = AppUtilsExtended.checkVersionFromCache(IMAGE_LOAD_URL);

        // An empty result means no cached version, so the URL falls back to v2. With a cached "v3"
        // and reward ID 42, the image URL becomes the base URL +
        // "/v3/global/myacuvue/lifestyle_coupon/getAttachments?parentid=42".
        if (versionName.isEmpty()) {
            versionName = "v2";
        }
        IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/"+versionName+"/global/myacuvue/lifestyle_coupon/getAttachments?parentid=";

        String itemImage = IMAGE_LOAD_URL + availableRewardModel.getLifeStyleRewardID();
        // The same error drawable is passed twice, for the placeholder and the failure image, and
        // the row's progress bar is passed along with the target view.
        MyAcuvueImageURL.loadImage(activityContext, holder.itemImage, itemImage, R.drawable.coupon_banner_error,
                R.drawable.coupon_banner_error, holder.progressBar);
        //case if item is vip item
        if (availableRewardModel.isVipOnlyItem()) {
            holder.tvVip.setVisibility(View.VISIBLE);
            // VIP items get a border drawable as the image background. The else branch puts back
            // the background saved when the holder was created, because a recycled holder may
            // still show a previous item's border.
            holder.itemImage.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.border_vip));
        } else {
            holder.tvVip.setVisibility(View.GONE);
            holder.itemImage.setBackground(holder.itemImageBackground);
        }
        // A null or empty tag hides both badges. Otherwise both are hidden and their layout params
        // are restored from the holder first, so a badge moved by an earlier VIP binding returns
        // to its layout position before this item's tag is checked.
        if (availableRewardModel.getItemTag() == null || availableRewardModel.getItemTag().length() == 0) {
            holder.tvHotItem.setVisibility(View.GONE);
            holder.tvNewItem.setVisibility(View.GONE);
        } else {
            holder.tvHotItem.setVisibility(View.GONE);
            holder.tvNewItem.setVisibility(View.GONE);
            holder.tvHotItem.setLayoutParams(holder.hotItemParams);
            holder.tvNewItem.setLayoutParams(holder.newItemParams);
            //case if item is hot item

            if ("hot item".equals(availableRewardModel.getItemTag().toLowerCase())) {
                // Tags match ignoring case but must be the whole string, so "Hot Item" shows this
                // badge while "hot items" shows neither badge.
                holder.tvHotItem.setVisibility(View.VISIBLE);

                if (availableRewardModel.isVipOnlyItem()) {
                    // On VIP items the badge gets fresh wrap-content params with 3dp top and left
                    // margins in place of the layout's own params. The tag branch restores the
                    // saved params on the next bind.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    params.setMargins(dpToPx(3), dpToPx(3), 0, 0);
                    holder.tvHotItem.setLayoutParams(params);
                }
            }
            //case if item is new item
            if ("new item".equals(availableRewardModel.getItemTag().toLowerCase())) {
                holder.tvNewItem.setVisibility(View.VISIBLE);
                // Same margin change as the hot-item badge, applied when a new item is also VIP.
                if (availableRewardModel.isVipOnlyItem()) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(dpToPx(3), dpToPx(3), 0, 0);
                    holder.tvNewItem.setLayoutParams(params);
                }
            }
        }


        holder.itemNameText.setText(availableRewardModel.getRewardTitle());
        // Shows the required count, a space and the points_small string, e.g. 500 becomes "500 "
        // followed by that string.
        holder.itemPointsText.setText(availableRewardModel.getPointsRequired() + " " + activityContext.getResources().getString(R.string.points_small));
        holder.itemQuantityText.setText(String.valueOf(availableRewardModel.getQuantity()));
        // AppUtilsExtended sets the enabled state of the quantity text and both buttons from the
        // model before the user can press them.
        AppUtilsExtended.setEnable(availableRewardModel, holder.itemQuantityText, holder.ivAdd, holder.ivSubtract);
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new quantity is read back from the displayed text, not the model, so the
                // text must hold a plain integer. For example, 2 becomes 3 and is written to the
                // text. The buttons are then re-evaluated, and only after that is the model
                // updated and passed to setItems with true for an increase.
                int quantityPlus = Integer.valueOf(holder.itemQuantityText.getText().toString()) + 1;
                holder.itemQuantityText.setText(String.valueOf(quantityPlus));
                AppUtilsExtended.setEnable(availableRewardModel, holder.itemQuantityText, holder.ivAdd, holder.ivSubtract);
                availableRewardModel.setQuantity(Integer.valueOf(holder.itemQuantityText.getText().toString()));
                AppUtilsExtended.setItems(true, availableRewardModel, mContext);
            }
        });

        holder.ivSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyAcuvueEncryptedPreferences.getLifeStyleCartItems();

                // Mirrors the add handler with minus one and false, so 3 becomes 2. This handler
                // checks no lower bound itself; what can be reached depends on the button state
                // that setEnable sets.
                int quantityMinus = Integer.valueOf(holder.itemQuantityText.getText().toString()) - 1;

                holder.itemQuantityText.setText(String.valueOf(quantityMinus));
                AppUtilsExtended.setEnable(availableRewardModel, holder.itemQuantityText, holder.ivAdd, holder.ivSubtract);
                availableRewardModel.setQuantity(Integer.valueOf(holder.itemQuantityText.getText().toString()));
                AppUtilsExtended.setItems(false, availableRewardModel, mContext);
            }
        });
        holder.removeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reward ID is stored on the activity before the alert opens, so the activity
                // holds the entry the alert refers to. Nothing is removed from the adapter's list
                // here.
                activityContext.setRewardToBeRemoved(availableRewardModel.getLifeStyleRewardID());
                activityContext.showAlertForMyCart(activityContext.getResources().getString(R.string.item_removal_warning), false, true, false, true, false);
            }
        });


    }

    /**
     * Converts density-independent pixels to whole pixels with rounding, using the fragment's
     * resources, so the fragment must be attached. At density 2.0, 3dp becomes 6px; at 1.5 it
     * becomes 4.5, which rounds to 5.
     */
    private int dpToPx(int dp) {
        Resources r = mContext.getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return px;
    }

    @Override
    public int getItemCount() {
        return availableRewardModelList.size();
    }

    /*****************************************************************
     * MyCart ViewHolder Class
     ****************************************************************/
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView itemNameText;
        private TextView itemQuantityText;
        private TextView itemPointsText;
        private Button ivSubtract;
        private Button ivAdd;
        private ImageView itemImage;
        private TextView tvNewItem;
        private ImageView removeIcon;
        private ProgressBar progressBar;
        private TextView tvHotItem;
        private TextView tvVip;
        /**
         * The original image background and badge layout params, captured once from the inflated
         * layout so each bind can undo VIP changes on recycled views.
         */
        private Drawable itemImageBackground;
        private ViewGroup.LayoutParams hotItemParams;
        private ViewGroup.LayoutParams newItemParams;

        public ViewHolder(View v) {
            super(v);

            itemNameText = (TextView) v.findViewById(R.id.tv_item_name);
            itemQuantityText = (TextView) v.findViewById(R.id.tv_quantity);
            itemPointsText = (TextView) v.findViewById(R.id.tv_item_points);
            ivSubtract = (Button) v.findViewById(R.id.iv_subtract);
            ivAdd = (Button) v.findViewById(R.id.iv_add);
            itemImage=(ImageView)v.findViewById(R.id.iv_item_image);
            tvNewItem=(TextView)v.findViewById(R.id.text_new_item);
            removeIcon =(ImageView)v.findViewById(R.id.iv_cross);
            progressBar = (ProgressBar)v.findViewById(R.id.item_image_progress_bar);
            tvHotItem= (TextView) v.findViewById(R.id.text_hot_item);
            tvVip = (TextView) v.findViewById(R.id.text_vip);
            itemImageBackground = itemImage.getBackground();
            hotItemParams = tvHotItem.getLayoutParams();
            newItemParams = tvNewItem.getLayoutParams();
        }
    }
}

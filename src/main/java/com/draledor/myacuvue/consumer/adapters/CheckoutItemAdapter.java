/*
 * Binds a list of LifeStyleRewardModel rewards into checkout rows for a RecyclerView. Each row
 * shows an image fetched by reward ID, the reward title, a quantity such as "X2", a VIP label with
 * a border, and an optional hot or new tag. onCreateViewHolder inflates checkout_item_row and
 * caches its views in ViewHolder. onBindViewHolder then rebuilds the image URL, loads the image
 * and sets every view's visibility, so a recycled row carries nothing over from its last reward.
 * Tag margins on VIP rows are converted from dp to pixels using the fragment's display metrics.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.draledor.myacuvue.consumer.common.MyAcuvueImageURL;
import com.draledor.myacuvue.consumer.fragments.CheckoutFragment;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardModel;

import java.util.List;

public class CheckoutItemAdapter extends RecyclerView.Adapter<CheckoutItemAdapter.ViewHolder> {

    /**
     * Rewards shown one per row, in list order; the adapter keeps the caller's list reference and
     * getItemCount returns its size.
     */
    private List<LifeStyleRewardModel> availableRewardModelList;
    /**
     * Used only by dpToPx, to read the display metrics.
     */
    private CheckoutFragment mContext;
    /**
     * Context used for image loading and for the VIP border drawable.
     */
    private HomeActivityConsumerTab activityContext;
    /**
     * Image endpoint prefix ending in "parentid=", so a reward ID can be appended directly; it
     * starts at v2 and is rebuilt on every bind.
     */
    private String IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/v2/global/myacuvue/lifestyle_coupon/getAttachments?parentid=";

    /**
     * activityContext must be a HomeActivityConsumerTab, otherwise the cast throws
     * ClassCastException.
     */
    public CheckoutItemAdapter(final List<LifeStyleRewardModel> availableRewardModelList, CheckoutFragment homeFragment, Context activityContext) {
        this.availableRewardModelList = availableRewardModelList;
        this.mContext = homeFragment;
        this.activityContext = (HomeActivityConsumerTab) activityContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = (LayoutInflater.from(parent.getContext())).inflate(R.layout.checkout_item_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final LifeStyleRewardModel lifeStyleRewardModel = availableRewardModelList.get(position);

        // Looks up a version for the current prefix; an empty result falls back to "v2".
        String version= AppUtilsExtended.checkVersionFromCache(IMAGE_LOAD_URL);
        if(version.isEmpty())
            version="v2";
        // The rebuilt prefix is stored back in the field, so the next bind looks up the version
        // with this URL.
        IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/" + version + "/global/myacuvue/lifestyle_coupon/getAttachments?parentid=";

        // For example, reward ID 15 gives ".../getAttachments?parentid=15".
        String imageLoadUrl = IMAGE_LOAD_URL + lifeStyleRewardModel.getLifeStyleRewardID();
        MyAcuvueImageURL.loadImage(activityContext, holder.itemImage, imageLoadUrl, R.drawable.coupon_banner_error, R.drawable.coupon_banner_error,holder.progressBar);
        // Both branches set the label and the background, so a holder recycled from a VIP row does
        // not keep the VIP label or border.
        if (lifeStyleRewardModel.isVipOnlyItem()) {
            holder.tvVip.setVisibility(View.VISIBLE);
            holder.itemImage.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.border_vip));
        } else {
            holder.tvVip.setVisibility(View.GONE);
            holder.itemImage.setBackground(null);
        }
        // A null or empty tag takes the else branch and hides both tags.
        if (null != lifeStyleRewardModel.getItemTag() && 0 != lifeStyleRewardModel.getItemTag().length()) {
            // Hides both tags and restores the layout params captured in the ViewHolder
            // constructor before the tag is applied, so a holder last bound to a VIP row loses its
            // 3 dp offset.
            holder.tvHotItem.setVisibility(View.GONE);
            holder.tvNewItem.setVisibility(View.GONE);
            holder.tvHotItem.setLayoutParams(holder.hotItemParams);
            holder.tvNewItem.setLayoutParams(holder.newItemParams);
            // The match is case-insensitive through toLowerCase, so "Hot Item" matches; tag text
            // other than the two known values leaves both tags hidden.
            if ("hot item".equals(lifeStyleRewardModel.getItemTag().toLowerCase())) {
                holder.tvHotItem.setVisibility(View.VISIBLE);
                if (lifeStyleRewardModel.isVipOnlyItem()) {
                    // On VIP rows the tag gets new WRAP_CONTENT params with 3 dp left and top
                    // margins, which shift it inside the VIP border.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(dpToPx(3), dpToPx(3), 0, 0);
                    holder.tvHotItem.setLayoutParams(layoutParams);
                }
            }
            if ("new item".equals(lifeStyleRewardModel.getItemTag().toLowerCase())) {
                holder.tvNewItem.setVisibility(View.VISIBLE);
                if (lifeStyleRewardModel.isVipOnlyItem()) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(dpToPx(3), dpToPx(3), 0, 0);
                    holder.tvNewItem.setLayoutParams(layoutParams);
                }
            }
        } else {
            holder.tvHotItem.setVisibility(View.GONE);
            holder.tvNewItem.setVisibility(View.GONE);
        }
        holder.itemNameText.setText(lifeStyleRewardModel.getRewardTitle());
        // A quantity of 2 displays as "X2".
        holder.itemPointsText.setText("X" + String.valueOf(lifeStyleRewardModel.getQuantity()));
    }

    /**
     * Scales dp by the fragment's display density and rounds. At density 1.5, 3 dp gives 4.5,
     * which rounds to 5 px.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics()));
    }

    @Override
    public int getItemCount() {
        return availableRewardModelList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView itemNameText;
        private TextView itemPointsText;
        private ImageView itemImage;
        private ProgressBar progressBar;
        private TextView tvHotItem;
        private TextView tvVip;
        private TextView tvNewItem;
        /**
         * Layout params of the tag views as inflated, kept so VIP margins can be undone when the
         * holder is bound again.
         */
        private ViewGroup.LayoutParams hotItemParams;
        private ViewGroup.LayoutParams newItemParams;

        public ViewHolder(final View view) {
            super(view);
            itemNameText = (TextView) view.findViewById(R.id.tv_item_name);
            itemPointsText = (TextView) view.findViewById(R.id.tv_item_points);
            itemImage = (ImageView) view.findViewById(R.id.iv_item_image);
            this.progressBar=(ProgressBar)view.findViewById(R.id.item_image_progress_bar);
            tvHotItem = (TextView) view.findViewById(R.id.text_hot_item);
            tvVip = (TextView) view.findViewById(R.id.text_vip);
            tvNewItem = (TextView) view.findViewById(R.id.text_new_item);
            hotItemParams = tvHotItem.getLayoutParams();
            newItemParams = tvNewItem.getLayoutParams();
        }
    }
}

/*
 * Shows one row per coupon wallet entry, either as a banner image or, when the entry's wallet id
 * equals the no_redeem string, as a text row. On each bind, onBindViewHolder rebuilds the shared
 * image URL from the cached API version and loads each image entry typed "Coupon Banner" through
 * MyAcuvueImageURL. It also stores the adapter position as the id of the clickable views. A tap
 * then hands that id back to the RewardsCouponListener as the coupon's position.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.backend.APIClient;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.MyAcuvueImageURL;
import com.draledor.myacuvue.consumer.interfaces.RewardsCouponListener;
import com.draledor.myacuvue.consumer.models.CouponImageModel;
import com.draledor.myacuvue.consumer.models.CouponWalletModel;

import java.util.List;

public class SelfScanRewardsAdapter extends RecyclerView.Adapter<SelfScanRewardsAdapter.ViewHolder> {

    /**
     * The constructor stores the given list reference, and each bind reads it by position.
     */
    private List<CouponWalletModel> catalogueCouponsList;
    /**
     * Receives the position of a tapped coupon image or no-redeem row.
     */
    private RewardsCouponListener mContext;
    private Context activityContext;
    private static final String TAG = CouponCatalogueAdapter.class.getName();

    /**
     * Starts with the v2 path and is reassigned in onBindViewHolder, so one value is shared by all
     * rows and changes as binds run.
     */
    private String IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/v2/consumer/coupon/image?imageId=";

    /**
     * Constructor method
     *
     * @param catalogueCouponsList coupon wallet list
     * @param mContext             coupon click listener
     * @param activityContext      activity context
     */
    public SelfScanRewardsAdapter(List<CouponWalletModel> catalogueCouponsList,
                                  RewardsCouponListener mContext, Context activityContext) {
        this.catalogueCouponsList = catalogueCouponsList;
        this.mContext = mContext;
        this.activityContext = activityContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.catalogue_item, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        //hide banner image layout
        holder.catalogueBannerImage.setVisibility(View.GONE);
        /*
         * Resolve the image API version from the cache and assign it to the ImageLoad URL,
         * falling back to v2 when no version is cached
         */
        String updatedAPIVersion = AppUtilsExtended.checkVersionFromCache(IMAGE_LOAD_URL);
        // An empty cached version falls back to "v2", giving base URL +
        // "/v2/consumer/coupon/image?imageId=".
        if (updatedAPIVersion.isEmpty()) {
            updatedAPIVersion = "v2";
        }
        IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/" + updatedAPIVersion + "/consumer/coupon/image?imageId=";


        /*
         * Get the banner image url and display the image. If the image is not present,
         * display  default image.
         */
        if ((catalogueCouponsList.get(position).getWalletId()).equals(activityContext.getString(R.string.no_redeem))) {
            // Only the text is shown for this row, and the progress bar is hidden because no image
            // load is started here.
            holder.catalogueCouponImage.setVisibility(View.GONE);
            holder.noRedeemText.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            // The position stored as the view id is what the click listener below reports.
            holder.noRedeemText.setId(position);
        } else {
            String imageId;
            List<CouponImageModel> couponImageModels = catalogueCouponsList.get(position).getImageDetails();
            // Each image entry typed "Coupon Banner" (case ignored) starts a load into the same
            // ImageView, and if none match, no load starts. For example, imageId "42" gives a URL
            // ending in "?imageId=42".
            for (CouponImageModel couponImageModel : couponImageModels) {
                if ("Coupon Banner".equalsIgnoreCase(couponImageModel.getCouponType())) {
                    imageId = couponImageModel.getCouponImageId();
                    String imageURL = IMAGE_LOAD_URL + imageId;
                    MyAcuvueImageURL.loadImage(activityContext, holder.catalogueCouponImage, imageURL, 0,
                            R.drawable.coupon_banner_error, holder.progressBar);
                }
            }

        }

        // Set on every bind in both branches, so a tap on the image reports this row's position.
        holder.catalogueCouponImage.setId(position);
        holder.catalogueCouponImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.onCouponClick(view.getId());
            }
        });

        // noRedeemText gets its position id only in the no-redeem branch; in other rows it keeps
        // whatever id it already had.
        holder.noRedeemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.onCouponClick(view.getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list gives 0.
        if (catalogueCouponsList.size() == 0) {
            return 0;
        } else {
            return catalogueCouponsList.size();
        }

    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position and otherwise creates a new one.
        return position;
    }

    /**
     * Holds the four views looked up once from catalogue_item; catalogueBannerImage is only ever
     * hidden in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView catalogueCouponImage, catalogueBannerImage;
        private ProgressBar progressBar;
        private TextView noRedeemText;

        public ViewHolder(View itemView) {
            super(itemView);
            catalogueCouponImage = itemView.findViewById(R.id.img_catalogue_item);
            progressBar = itemView.findViewById(R.id.image_progress_bar);
            noRedeemText = itemView.findViewById(R.id.tv_no_redeem);
            catalogueBannerImage = itemView.findViewById(R.id.iv_catalog_banner);
        }
    }


}

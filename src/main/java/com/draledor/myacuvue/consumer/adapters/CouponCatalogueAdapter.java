/*
 * Shows coupon images in a RecyclerView catalogue, one row per image ID string. Each image loads
 * from a coupon image endpoint whose version segment comes from a cache lookup, with "v2" as the
 * fallback. A banner image appears only on the first row, and only when the stored country code is
 * "AUS". Each coupon image's view ID is set to its adapter position. A click hands that ID to
 * CouponCatalogueFragment.onItemClick as the tapped index.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.backend.APIClient;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueImageURL;
import com.draledor.myacuvue.consumer.fragments.CouponCatalogueFragment;

import java.util.List;

public class CouponCatalogueAdapter extends RecyclerView.Adapter<CouponCatalogueAdapter.ViewHolder> {
    private static final String TAG = CouponCatalogueAdapter.class.getName();
    /**
     * Image IDs, one per row; each string is appended to the endpoint prefix to form that row's
     * URL.
     */
    private List<String> catalogueCouponsList;

    private CouponCatalogueFragment mContext;
    private Context activityContext;
    /**
     * Prefix ending in "imageId="; rebuilt on every bind with the cached version.
     */
    private String IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/v2/consumer/coupon/image?imageId=";
    public CouponCatalogueAdapter(List<String> catalogueCouponsList, CouponCatalogueFragment couponCatalogueFragment, Context activity) {
        this.catalogueCouponsList = catalogueCouponsList;
        this.mContext=couponCatalogueFragment;
        this.activityContext=activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = (LayoutInflater.from(parent.getContext())).inflate(R.layout.catalogue_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An empty version result falls back to "v2"; the rebuilt prefix is stored for the next
        // lookup.
        String version= AppUtilsExtended.checkVersionFromCache(IMAGE_LOAD_URL);
        if(version.isEmpty())
            version="v2";
        IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/" + version + "/consumer/coupon/image?imageId=";

        String imageLoadUrl = IMAGE_LOAD_URL + catalogueCouponsList.get(position);
        String country = MyAcuvueEncryptedPreferences.getCountryCode();
        // Visibility is set in every branch, so a recycled row never keeps a banner it should not
        // show.
        if (country.equals("AUS")) {
            if (0 == position) {
                holder.catalogueBannerImage.setVisibility(View.VISIBLE);
            } else {
                holder.catalogueBannerImage.setVisibility(View.GONE);
            }
        } else {
            holder.catalogueBannerImage.setVisibility(View.GONE);
        }
        MyAcuvueImageURL.loadImage(activityContext,holder.catalogueCouponImage,imageLoadUrl,0, R.drawable.coupon_banner_error,holder.progressBar);

        // The view ID doubles as the row index read by the click listener; tapping row 3 calls
        // onItemClick(3).
        holder.catalogueCouponImage.setId(position);

        holder.catalogueCouponImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.onItemClick(view.getId());
            }
        });
    }
    @Override
    public int getItemCount()
    {
        return catalogueCouponsList.size();
    }

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so an item's ID changes when the list is reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the position it was created for.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView catalogueCouponImage;
        private ProgressBar progressBar;
        private ImageView catalogueBannerImage;
        public ViewHolder(final View view) {
            super(view);
            catalogueCouponImage = (ImageView) view.findViewById(R.id.img_catalogue_item);
            progressBar=(ProgressBar)view.findViewById(R.id.image_progress_bar);
            catalogueBannerImage = (ImageView) view.findViewById(R.id.iv_catalog_banner);
        }
    }
}

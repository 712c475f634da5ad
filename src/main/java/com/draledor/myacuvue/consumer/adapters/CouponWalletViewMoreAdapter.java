/*
 * Supplies ViewPager pages for the view-more screen, each a wallet_slide_item layout whose image
 * is loaded by coupon ID with the view-more placeholder and error drawables. The inflater is
 * obtained once in the constructor, and the image URL prefix is rebuilt on every instantiateItem
 * from a cached version, falling back to "v2". The returned page view is also the page key.
 * isViewFromObject and destroyItem cast that key to RelativeLayout, so the layout's root must be a
 * RelativeLayout.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.backend.APIClient;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.MyAcuvueImageURL;

import java.util.List;

/**
 * Adapter for all coupons view in My Coupon Wallet screen.
 * Displays all the coupons in pager view.
 */
public class CouponWalletViewMoreAdapter extends PagerAdapter {

    /**
     * Coupon image IDs, one page per entry; getCount returns the list size.
     */
    private List<String> mResources;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Prefix ending in "imageId="; the rebuilt value is stored and used for the next version
     * lookup.
     */
    private String IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/v2/consumer/coupon/image?imageId=";

    public CouponWalletViewMoreAdapter(Context context, List<String> resources) {
        mResources = resources;
        mContext = context;
        // Fetched once here; instantiateItem relies on it being set.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.wallet_slide_item, container, false);
        String version= AppUtilsExtended.checkVersionFromCache(IMAGE_LOAD_URL);
        if(version.isEmpty())
            version="v2";
        IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/" + version + "/consumer/coupon/image?imageId=";
        // For example, image ID "abc" gives ".../coupon/image?imageId=abc".
        String imageLoadUrl = IMAGE_LOAD_URL + mResources.get(position);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_pager_item);
        ProgressBar imageProgressBar = (ProgressBar) itemView.findViewById(R.id.image_progress_bar);

        MyAcuvueImageURL.loadImage(mContext,imageView,imageLoadUrl,R.drawable.coupon_view_more_place_holder, R.drawable.coupon_view_more_error,imageProgressBar);

        // The image view ID is set to the page position, so the index can be read back from the
        // view.
        imageView.setId(position);

        // The page must be added to the container before it is returned; destroyItem removes it.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the page key to be the RelativeLayout returned by instantiateItem.
        container.removeView((RelativeLayout) object);
    }
}

/*
 * Supplies ViewPager pages, each a wallet_slide_item layout showing one coupon image loaded by ID
 * from a versioned coupon image endpoint, with placeholder and error drawables. instantiateItem
 * inflates the page, starts the image load, adds the page to the container and returns the view
 * itself as the page key. isViewFromObject and destroyItem cast that key to RelativeLayout, so the
 * layout's root must be a RelativeLayout.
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

public class CouponWalletPagerAdapter extends PagerAdapter {
    private List<String> mResources;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Prefix ending in "imageId="; rebuilt in each instantiateItem with the cached version, "v2"
     * when the lookup is empty.
     */
    private String IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/v2/consumer/coupon/image?imageId=";

    public CouponWalletPagerAdapter(Context context, List<String> resources) {
        mResources = resources;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so an identity comparison is enough.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again for every page.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View itemView = mLayoutInflater.inflate(R.layout.wallet_slide_item, container, false);
        String version= AppUtilsExtended.checkVersionFromCache(IMAGE_LOAD_URL);
        if(version.isEmpty())
            version="v2";
        IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/" + version + "/consumer/coupon/image?imageId=";
        // For example, image ID "abc" gives ".../coupon/image?imageId=abc".
        String imageLoadUrl = IMAGE_LOAD_URL + mResources.get(position);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_pager_item);
        ProgressBar imageProgressBar = (ProgressBar) itemView.findViewById(R.id.image_progress_bar);

        MyAcuvueImageURL.loadImage(mContext,imageView,imageLoadUrl,R.drawable.coupon_banner_place_holder, R.drawable.coupon_banner_error,imageProgressBar);

        // The image view ID is set to the page position, which lets the page index be read back
        // from the view.
        imageView.setId(position);

        // PagerAdapter requires the page to be added to the container here; destroyItem removes
        // the same view.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}

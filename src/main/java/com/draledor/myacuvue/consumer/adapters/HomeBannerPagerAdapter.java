/*
 * Pages a home-screen banner carousel whose items are attachment ids. Each page builds its image
 * URL from the API base URL plus a cached version segment, loads the image with placeholder and
 * error drawables, and wires up a tap handler. On a tap, the handler reads the banner target and
 * description maps from encrypted preferences and logs an AppsFlyer event. It then either opens
 * the target URL in BannerWebViewActivity or maps a target category to a home panel, which it
 * hands to the hosting context; that context must implement IHomePanelButtonClickListener.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.BannerWebViewActivity;
import com.draledor.myacuvue.consumer.backend.APIClient;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueImageURL;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.EHomeBannerTargetCategory;
import com.draledor.myacuvue.consumer.enums.EHomePanelViewType;
import com.draledor.myacuvue.consumer.interfaces.IHomePanelButtonClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeBannerPagerAdapter extends PagerAdapter {

    /**
     * Starts on the v2 path. instantiateItem rewrites it for each page, so its current value is
     * also what the next version lookup receives.
     */
    private String BANNER_IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/v2/global/myacuvue/attachment/";
    private List<String> mResources;
    private Context mContext;
    private IHomePanelButtonClickListener panelClickListener;
    private HashMap<String, String> bannerTargetMap, bannerDescriptionMap;

    public HomeBannerPagerAdapter(Context context, List<String> imageResources) {
        mResources = imageResources;
        mContext = context;
        // The cast throws ClassCastException at construction if the context does not implement the
        // listener, so the adapter only works inside such a host.
        panelClickListener = (IHomePanelButtonClickListener) context;
        MyAcuvueLogger.i("HomeBannerPagerAdapter", "Banner Bae URL: " + BANNER_IMAGE_LOAD_URL);
    }

    @Override
    public int getCount() {
        // There is one page per attachment id.
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the inflated view itself, so an identity
        // comparison is enough.
        return view == (object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View homeBannerItemView = inflater.inflate(R.layout.banner_item, container, false);

        // The lookup is keyed by the current URL, and an empty result falls back to "v2". For
        // example, a cached "v3" yields base + "/v3/global/myacuvue/attachment/", and the page's
        // id, such as "abc", is appended after the last slash.
        String version = AppUtilsExtended.checkVersionFromCache(BANNER_IMAGE_LOAD_URL);
        if(version.isEmpty()) version = "v2";
        BANNER_IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/" + version + "/global/myacuvue/attachment/";
        final String newUrl = BANNER_IMAGE_LOAD_URL + mResources.get(position);

        ImageView imageView = (ImageView) homeBannerItemView.findViewById(R.id.img_pager_item);
        ProgressBar progressBar = homeBannerItemView.findViewById(R.id.image_progress_bar);

        MyAcuvueImageURL.loadImage(mContext, imageView, newUrl, R.drawable.coupon_banner_place_holder, R.drawable.coupon_banner_error,
                progressBar);
                
        // Gives the image view an id equal to its page index.
        imageView.setId(position);
        container.addView(homeBannerItemView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The maps are read on every tap rather than once at construction, so a tap sees
                // preferences updated after the pager was built. Both maps are keyed by the same
                // attachment id as mResources.
                bannerTargetMap = MyAcuvueEncryptedPreferences.getBannerMap();
                bannerDescriptionMap = MyAcuvueEncryptedPreferences.getBannerDescriptionMap();

                if(bannerTargetMap != null) {

                    String targetID = bannerTargetMap.get(mResources.get(position));

                    // Capture Custome Event
                    Map<String, Object> eventAttributes = new HashMap<>();
                    // The event is pushed even when the id has no target; in that case banner_name
                    // is null.
                    eventAttributes.put("banner_name", targetID);

                    if (MyAcuvueEncryptedPreferences.getStoreDetails() != null &&
                            !MyAcuvueEncryptedPreferences.getStoreDetails().equals("")) {
                        eventAttributes.put("store_name", MyAcuvueEncryptedPreferences.getStoreDetails().getAccountName());
                    }

                    AppsFlyerEventLogger.pushDataToAppsflyer("homepage_banner_clicked", eventAttributes);

                    if (targetID != null) {
                        // A target that parses as a URL opens in a web view, with the description
                        // as the toolbar title. When the description map is missing, nothing
                        // opens. Any other target string is treated as a category name.
                        if (URLUtil.isValidUrl(targetID)) {
                            if (bannerDescriptionMap != null) {
                                String descriptionText = bannerDescriptionMap.get(mResources.get(position));
                                Intent intent = new Intent(mContext, BannerWebViewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("banner_url", targetID);
                                bundle.putString("toolbar_title", descriptionText);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        } else {
                            // A null result means the string matches no known category, and the
                            // tap then does nothing beyond the logged event.
                            EHomeBannerTargetCategory targetType = EHomeBannerTargetCategory.getTargetType(targetID);
                            if (targetType != null) {
                                switch (targetType) {
                                    case TARGET_CATALOG:
                                        panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_NEW_REWARD, null);
                                        break;

                                    case TARGET_WALLET:
                                        panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_REWARDS_EXPIRE, null);
                                        break;

                                    case TARGET_REFERRAL:
                                        panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_REFERRAL_VIEW, null);
                                        break;

                                    case TARGET_MEMBERSHIP:
                                        panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_MEMBERSHIP_VIEW, null);
                                        break;

                                    case TARGET_LIFESTYLE:
                                        panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_LIFESTYLE_VIEW, null);
                                        break;

                                    case TARGET_SOLACE:
                                        panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_SOLACE_VIEW, null);
                                        break;

                                    case TARGET_LANDO:
                                        // The home-delivery panel is only requested when the
                                        // stored availability flag is set; otherwise the tap is
                                        // ignored.
                                        if (MyAcuvueEncryptedPreferences.getIsLandoAvailable()) {
                                            panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_HOME_DELIVERY_MENU, null);
                                        }
                                        break;

                                    case TARGET_STORE:
                                        panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_STORE, null);
                                        break;

                                    case TARGET_ABOUT:
                                        panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_ABOUT, null);
                                        break;

                                    case TARGET_ABOUT_MYACUVUE:
                                        panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_ABOUT_MYACUVUE, null);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        }
                    }

                }
            }
        });

        return homeBannerItemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added to the container.
        container.removeView((RelativeLayout) object);
    }
}

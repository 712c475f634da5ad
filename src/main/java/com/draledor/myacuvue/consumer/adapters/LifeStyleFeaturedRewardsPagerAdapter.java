/*
 * Feeds a ViewPager of featured lifestyle rewards, where each page is a card with an image, title,
 * points cost and VIP, hot or new tags. Each page rebuilds the attachment URL from the cached API
 * version before loading its image. The context must be HomeActivityConsumerTab: the constructor
 * casts it, and card taps call its goToDetailsView after logging an AppsFlyer event.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.card.MaterialCardView;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.backend.APIClient;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.MyAcuvueImageURL;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardModel;

import java.util.HashMap;
import java.util.List;

public class LifeStyleFeaturedRewardsPagerAdapter extends PagerAdapter {

    List<LifeStyleRewardModel> lifeStyleRewardModelList;
    private LayoutInflater mLayoutInflater;
    private HomeActivityConsumerTab mContext;
    private List<String> mResources;
    /**
     * Starts on v2 and is rewritten by instantiateItem with the cached version.
     */
    private String IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/v2/global/myacuvue/lifestyle_coupon/getAttachments?parentid=";

    public LifeStyleFeaturedRewardsPagerAdapter(Context context, List<LifeStyleRewardModel> lifeStyleRewardModels) {
        lifeStyleRewardModelList = lifeStyleRewardModels;
        mContext = (HomeActivityConsumerTab) context;
    }

    @Override
    public float getPageWidth(int position) {
        // Halves the default width so that two cards share the visible area.
        return super.getPageWidth(position) / 2;
    }

    @Override
    public int getCount() {
        return lifeStyleRewardModelList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated root view, compared by identity.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        mLayoutInflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View featuredRewardItemView = mLayoutInflater.inflate(R.layout.featured_reward_slide_item, container, false);

        // An empty cached version falls back to "v2". The reward id is appended after "parentid=",
        // so id 42 gives "...getAttachments?parentid=42".
        String version = AppUtilsExtended.checkVersionFromCache(IMAGE_LOAD_URL);
        if(version.isEmpty()) version = "v2";
        IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/" + version + "/global/myacuvue/lifestyle_coupon/getAttachments?parentid=";
        final String newUrl = IMAGE_LOAD_URL + lifeStyleRewardModelList.get(position).getLifeStyleRewardID();

        ImageView rewardImage = featuredRewardItemView.findViewById(R.id.img_reward_item);
        TextView rewardTitleText = featuredRewardItemView.findViewById(R.id.title);
        TextView vipOnlyTag = featuredRewardItemView.findViewById(R.id.text_vip);
        TextView hotRewardTag = featuredRewardItemView.findViewById(R.id.text_hot_item);
        TextView newRewardTag = featuredRewardItemView.findViewById(R.id.text_new_item);
        TextView rewardPointText = featuredRewardItemView.findViewById(R.id.points_required);
        ProgressBar progressBar = featuredRewardItemView.findViewById(R.id.image_progress_bar);
        MaterialCardView cardView = featuredRewardItemView.findViewById(R.id.card_view);

        // The error drawable is passed for both the placeholder and the failure image.
        MyAcuvueImageURL.loadImage(mContext, rewardImage, newUrl, R.drawable.coupon_banner_error,
                R.drawable.coupon_banner_error,
                progressBar);

        rewardImage.setId(position);

        //VIP Only tag visibility
        if (lifeStyleRewardModelList.get(position).isVipOnlyItem()) {
            vipOnlyTag.setVisibility(View.VISIBLE);
            cardView.setStrokeColor(mContext.getResources().getColor(R.color.colorStar));
            cardView.setStrokeWidth(5);
        } else {
            vipOnlyTag.setVisibility(View.GONE);
            cardView.setStrokeColor(mContext.getResources().getColor(R.color.browser_actions_bg_grey));
            cardView.setStrokeWidth(4);

        }

        //Set Hot reward and New reward Tags
        if (lifeStyleRewardModelList.get(position).getItemTag() != null && lifeStyleRewardModelList.get(position).getItemTag().length()!=0) {
            if ("hot item".equals(lifeStyleRewardModelList.get(position).getItemTag().toLowerCase())) {
                hotRewardTag.setVisibility(View.VISIBLE);
            } else {
                hotRewardTag.setVisibility(View.GONE);
            }

            if ("new item".equals(lifeStyleRewardModelList.get(position).getItemTag().toLowerCase())) {
                newRewardTag.setVisibility(View.VISIBLE);
            } else {
                newRewardTag.setVisibility(View.GONE);
            }
        } else {
            hotRewardTag.setVisibility(View.GONE);
            newRewardTag.setVisibility(View.GONE);
        }


        rewardTitleText.setText(lifeStyleRewardModelList.get(position).getRewardTitle());
        // Shows, for example, "500 " followed by the localized points word.
        rewardPointText.setText(String.valueOf(lifeStyleRewardModelList.get(position).getPointsRequired()) + " " + mContext.getResources().getString(R.string.points_small));

        rewardImage.setId(position);

        container.addView(featuredRewardItemView);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, Object> eventAttributes = new HashMap<>();

                // The event is sent without attributes.
                AppsFlyerEventLogger.pushDataToAppsflyer("catalogue_rewards_lifestyle", eventAttributes);

                // Opens the details of the tapped reward; the second argument is passed through
                // unchanged.
                mContext.goToDetailsView(lifeStyleRewardModelList.get(position), 1);
            }
        });

        return featuredRewardItemView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Inherits PagerAdapter's default, which reports every position as unchanged, so existing
        // pages are not recreated when the data set changes.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page added in instantiateItem.
        container.removeView((LinearLayout) object);
    }


}

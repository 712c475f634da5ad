/*
 * Displays wallet coupons as swipeable pages with a row of indicator dots, a description and
 * expiry line for the current page, and a button that opens a detail screen for the selected
 * coupon. updateFragmentWithImages reads comma-separated entries from the local database, splits
 * each into three parallel lists indexed by page, and binds the image names to the pager adapter
 * before building the dots. Page changes, from swiping or from tapping a dot, go through
 * onPageSelected, which updates the dots and text and records selectedCoupon for the button click.
 * The views from setViews must exist before any data is loaded.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.CouponWalletViewMoreActivity;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.adapters.CouponWalletPagerAdapter;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.database.MyAcuvueConsumerDBHelper;

import java.util.ArrayList;
import java.util.List;

public class CouponWalletFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = "com.draledor.myacuvue.consumer.fragments.CouponWalletFragment";
    protected View view;
    private ImageView[] dots;
    private TextView walletText;
    private TextView expiryDateText;
    private LinearLayout expiryDateLayout;
    private CouponWalletPagerAdapter couponPagerAdapter;
    private ViewPager sliderPager;
    private List<String> walletTextList;
    private List<String> couponExpiryDateList;
    private LinearLayout pagerIndicator;
    private Button viewMoreButton;
    private HomeActivityConsumerTab homeActivityConsumerTab;
    private int dotsCount;
    private TextView emptyView;
    /**
     * Index of the current page into mResources and the two text lists; reset to 0 whenever the
     * dots are rebuilt.
     */
    private int selectedCoupon = 0;
    private List<String> mResources;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wallet, container, false);
        setViews();
        return view;
    }

    /**
     * This Method will set All Initialization related to View
     **/
    private void setViews() {
        viewMoreButton = view.findViewById(R.id.btn_coupon_view_more);
        viewMoreButton.setOnClickListener(this);
        viewMoreButton.setVisibility(View.GONE);
        walletText = view.findViewById(R.id.wallet_text);
        expiryDateText = view.findViewById(R.id.coupon_expiry_date);
        expiryDateLayout = view.findViewById(R.id.coupon_expiry_layout);
        // Until data arrives, the empty message shows and the expiry line and view-more button
        // stay hidden.
        expiryDateLayout.setVisibility(View.INVISIBLE);
        emptyView = view.findViewById(R.id.emptyView);
        emptyView.setVisibility(View.VISIBLE);
        homeActivityConsumerTab = (HomeActivityConsumerTab) getActivity();
        sliderPager = view.findViewById(R.id.pager);
        pagerIndicator = view.findViewById(R.id.viewPagerCountDots);
        sliderPager.addOnPageChangeListener(this);

    }

    /**
     * Rebuilds one dot per adapter page, each with its page index as its view id so a tap can
     * select that page. It reads index 0 of both text lists, so it is only called once at least
     * one entry was parsed.
     */
    private void setUiPageViewController() {
        pagerIndicator.removeAllViews();
        dotsCount = couponPagerAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(homeActivityConsumerTab);
            dots[i].setImageResource(R.drawable.coupon_wallet_un_selected_item_dot);
            dots[i].setId(i);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

            // Margins are raw pixel values, not density-scaled.
            params.setMargins(4, 0, 4, 0);

            pagerIndicator.addView(dots[i], params);

            dots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sliderPager.setCurrentItem(view.getId());
                    // Calls onPageSelected directly as well, so the dots and text update from the
                    // tap itself and not only from the pager callback.
                    onPageSelected(view.getId());
                }
            });
        }

        dots[0].setImageResource(R.drawable.coupon_wallet_selecteditem_dot);
        selectedCoupon = 0;
        walletText.setText(walletTextList.get(0));
        expiryDateText.setText(couponExpiryDateList.get(0));
        MyAcuvueLogger.i(TAG, "Wallet Text: " + walletTextList.get(0));
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {
        /** empty method */
    }

    @Override
    public void onPageSelected(int i) {
        // Clears every dot before highlighting the new one, so one dot is selected; i must be
        // below dotsCount and within both text lists.
        for (int j = 0; j < dotsCount; j++) {
            dots[j].setImageResource(R.drawable.coupon_wallet_un_selected_item_dot);
        }
        dots[i].setImageResource(R.drawable.coupon_wallet_selecteditem_dot);
        walletText.setText(walletTextList.get(i));
        expiryDateText.setText(couponExpiryDateList.get(i));
        selectedCoupon = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        /** empty method */
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_coupon_view_more: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("WalletCoupon", true);
                bundle.putInt("SelectedCouponID", selectedCoupon);
                // The image name is added only after a load has filled mResources; the index is
                // always sent.
                if (mResources != null && mResources.size() != 0) {
                    bundle.putString("SelectedBannerImageName", mResources.get(selectedCoupon));
                }
                homeActivityConsumerTab.showNextActivity(new CouponWalletViewMoreActivity(), false, bundle);
            }
        }
    }


    public void updateFragmentWithImages() {
        MyAcuvueConsumerDBHelper dbHelper = new MyAcuvueConsumerDBHelper();
        List<String> walletBannerImageAndDescNames = dbHelper.getWalletBannerImageAndDescNames();
        // With no database entries the views keep whatever state they already show, such as the
        // initial empty message.
        if (walletBannerImageAndDescNames.isEmpty()) {
            return;
        }
        walletTextList = new ArrayList<>();
        mResources = new ArrayList<>();
        couponExpiryDateList = new ArrayList<>();

        if (!walletBannerImageAndDescNames.isEmpty()) {
            dotsCount = walletBannerImageAndDescNames.size();
            walletTextList.clear();
            couponExpiryDateList.clear();
            // Made visible before parsing, so it shows even if no entry turns out to be usable.
            expiryDateLayout.setVisibility(View.VISIBLE);

            List<String> newList = new ArrayList<>();
            // Each entry is "imageName,description,expiryDateTime"
            for (String imgName : walletBannerImageAndDescNames) {

                // Entries without a comma are skipped, so the three lists stay aligned with each
                // other but not with the database list. Splitting with -1 keeps empty trailing
                // fields, e.g. "img,text," gives three fields with an empty third.
                if (imgName != null && imgName.length() > 0 && imgName.contains(",")) {
                    String[] offerData = imgName.split(",", -1);
                    // Only the text before the first "T" of the third field is kept, dropping any
                    // time part, and it is parsed with pattern yyyy-MM-dd and reformatted for the
                    // country.
                    String formattedExpirationDate = AppUtils.parseDateForCountrySpecificFormat(homeActivityConsumerTab, "yyyy-MM-dd", offerData[2].split("T")[0]);
                    couponExpiryDateList.add(formattedExpirationDate);
                    walletTextList.add(offerData[1]);
                    newList.add(offerData[0]);

                }
            }

            // If nothing parsed, the button is hidden and the empty message's visibility is left
            // unchanged.
            if (!newList.isEmpty()) {
                mResources = newList;
                MyAcuvueLogger.i(TAG, "Updating Coupon Catalog Adapter...");
                couponPagerAdapter = new CouponWalletPagerAdapter(getActivity(), mResources);
                sliderPager.setAdapter(couponPagerAdapter);
                setUiPageViewController();
                viewMoreButton.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

            } else {
                viewMoreButton.setVisibility(View.GONE);
            }
        }

    }
}

/*
 * Shows one coupon in a two-page pager, picked by the banner image name passed in the intent; page
 * 0 is headed as the description and page 1 as the terms. onCreate looks up rows for that name in
 * the local database helper and splits each one on commas. The parts go into mResources and, for
 * catalog coupons, into the coupon code and description. setupToolbar and then setViews build the
 * screen, and setViews records currentLocale for the check in onResume. A row of dots under the
 * pager follows the selected page. In catalog mode a button sends the coupon code through
 * catalogueToWallet, and a response with a message shows an alert and logs a redeem event.
 */
package com.draledor.myacuvue.consumer.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.adapters.CouponWalletViewMoreAdapter;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.database.MyAcuvueConsumerDBHelper;
import com.draledor.myacuvue.consumer.models.CatalogueToWalletResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CouponWalletViewMoreActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static String TAG = CouponWalletViewMoreActivity.class.getName();
    private Locale currentLocale;
    /**
     * Built on the first two entries of mResources; its page count sets how many dots are drawn.
     */
    private CouponWalletViewMoreAdapter couponWalletViewMoreAdapter;
    /**
     * One dot per pager page; dot i also gets view id i, which the dot click handler turns back
     * into a page number.
     */
    private int dotsCount;
    private ImageView[] dots;
    private ViewPager sliderPager;
    private LinearLayout pagerIndicator;
    private TextView tvHeader, tvUseCouponText;
    /**
     * Filled in pairs from fields 0 and 1 of each parsed row; only the first pair reaches the
     * adapter, so pairs from later rows are added but never shown.
     */
    private List<String> mResources = new ArrayList<>();
    /**
     * Reported by onStart through pushOpenScreenEvent each time the screen becomes visible.
     */
    private static final String SCREEN_NAME = "Coupons view more Screen";

    //Boolean variable to differentiate view more screen as coupon or catalog
    private boolean catalogue = false;
    /**
     * Set only from a catalog row; stays null in coupon mode or when no catalog row parsed, and
     * then the button click shows the move-error toast instead of calling catalogueToWallet.
     */
    private String couponCode = null;
    /**
     * Sent with couponCode in the redeem event; stays empty unless a catalog row supplied a fourth
     * field.
     */
    private String couponDescription = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_wallet_view_more);
        String bannerImage;
        Bundle mBundle;
        List<String> descriptionList;
        MyAcuvueConsumerDBHelper consumerDBHelper = new MyAcuvueConsumerDBHelper();
        mBundle = getIntent().getExtras();
        if (mBundle != null && !mBundle.isEmpty()) {
            bannerImage = mBundle.getString("SelectedBannerImageName");
            // Without a banner name there is nothing to look up, so the screen closes at once.
            if (bannerImage == null || bannerImage.length() == 0) {
                CouponWalletViewMoreActivity.this.finish();
            } else {
                //Differentiates view more screen for catalog and coupon
                catalogue = mBundle.getBoolean("CatalogueCoupon", false);
                if (catalogue) {
                    //For Catalog Coupon Description and Terms and Condition
                    catalogue = true;
                    descriptionList = consumerDBHelper.getCatalogDescriptionAndTnc(bannerImage);
                    if (!descriptionList.isEmpty()) {
                        for (String description : descriptionList) {
                            if (description != null && description.length() > 0 && description.contains(",")) {
                                // Limit -1 keeps trailing empty fields. For example, a row
                                // "a.png,b.png,C10,Ten off" adds a.png and b.png to mResources and
                                // sets couponCode to C10 and couponDescription to Ten off; a later
                                // row overwrites both.
                                String[] splitString = description.split(",", -1);
                                mResources.add(splitString[0]);
                                mResources.add(splitString[1]);
                                couponCode = splitString[2];
                                couponDescription = splitString[3];
                            }
                        }
                    }

                } else {
                    //For Coupon Description and Terms and Condition
                    descriptionList = consumerDBHelper.getWalletDescriptionAndTnc(bannerImage);
                    if (!descriptionList.isEmpty()) {
                        for (String description : descriptionList) {
                            if (description != null && description.length() > 0 && description.contains(",")) {
                                // Coupon rows use only the first two fields; any further fields
                                // are ignored.
                                String[] splitString = description.split(",", -1);
                                mResources.add(splitString[0]);
                                mResources.add(splitString[1]);
                            }
                        }
                    }
                }

                // Guarantees at least two entries, so mResources.subList(0, 2) in setViews always
                // has a range to take.
                if (mResources.isEmpty()) {
                    //Fall back to default images
                    mResources.add("defaultImage");
                    mResources.add("defaultImage");
                }

                // The toolbar comes first so tvHeader exists before the dots, whose clicks call
                // onPageSelected, are built in setViews.
                setupToolbar();
                setViews();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    /**
     * Applies the selected app language and recreates the screen if the locale has changed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (MyAcuvueEncryptedPreferences.getIsRegionSpecificLanguageSet()) {
            String language = MyAcuvueEncryptedPreferences.getAppLanguage();
            MyACUVUEConsumerApp.setLocale(this, language);
        }
        // currentLocale was recorded in setViews; if the language changed while the screen was
        // away, recreate rebuilds it so resources load in the new locale.
        if (!currentLocale.equals(AppUtils.getCurrentLocale(this))) {
            currentLocale = AppUtils.getCurrentLocale(this);
            recreate();
        }
    }

    /**
     * Set up the different views for the coupon view more screen
     */
    private void setViews() {
        sliderPager = (ViewPager) findViewById(R.id.pager);
        pagerIndicator = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        // Only indexes 0 and 1 are passed: one page for the description and one for the terms.
        couponWalletViewMoreAdapter = new CouponWalletViewMoreAdapter(getApplicationContext(), mResources.subList(0, 2));
        sliderPager.setAdapter(this.couponWalletViewMoreAdapter);
        // With this activity as listener, a swipe calls onPageSelected to move the highlighted dot
        // and change the header.
        sliderPager.addOnPageChangeListener(this);

        Button useCouponBtn = (Button) findViewById(R.id.btn_use_coupon);
        tvUseCouponText = (TextView) findViewById(R.id.tv_use_coupon_text);

        useCouponBtn.setOnClickListener(this);

        // Catalog coupons get a move-to-wallet button. Wallet coupons hide the button with GONE,
        // so it takes no space, and show the use-coupon text instead.
        if (catalogue) {
            tvUseCouponText.setVisibility(View.INVISIBLE);
            useCouponBtn.setText(getResources().getString(R.string.coupon_move_wallet));
            useCouponBtn.setVisibility(View.VISIBLE);
        } else {
            tvUseCouponText.setVisibility(View.VISIBLE);
            useCouponBtn.setVisibility(View.GONE);
        }

        currentLocale = AppUtils.getCurrentLocale(this);
        setUiPageViewController();
    }

    /**
     * This function is called to setup the PagerController below the view pager.
     * This mostly contains implementation of different entities in viewPager layout.
     */
    private void setUiPageViewController() {
        dotsCount = couponWalletViewMoreAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getApplicationContext());
            dots[i].setImageResource(R.drawable.coupon_wallet_un_selected_item_dot);

            // The id equals the page index; the click listener below reads it back to choose the
            // page.
            dots[i].setId(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Margins are in pixels: 4 on each side between dots.
            params.setMargins(4, 0, 4, 0);

            pagerIndicator.addView(dots[i], params);
            dots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sliderPager.setCurrentItem(v.getId());
                    // onPageSelected is also called directly, so the dots and header update on the
                    // tap itself.
                    onPageSelected(v.getId());
                }
            });
        }

        // Starts with the first dot highlighted to match page 0, the page the pager shows first.
        if (dotsCount > 0) {
            dots[0].setImageResource(R.drawable.coupon_wallet_selecteditem_dot);
        }

    }

    /**
     * Set up the Action Bar implementation customized as per the UI Design for the activity
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.navigation_drawer);
        ImageView ivDrawer = (ImageView) toolbar.findViewById(R.id.iv_iconRight);
        ivDrawer.setBackgroundResource(R.drawable.drawer_icon_selector);
        ivDrawer.setVisibility(View.GONE);

        ivDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.END);
            }
        });
        // Locked closed, so the drawer can't be swiped open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        tvHeader = (TextView) toolbar.findViewById(R.id.tv_toolbarHeader);
        // Matches page 0; onPageSelected switches it to the terms title for any other page.
        tvHeader.setText(R.string.coupon_description_text);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // The dots have their own listeners, so only the button reaches here; without a parsed
        // coupon code it shows the error toast.
        if (view.getId() == R.id.btn_use_coupon && couponCode != null) {
            catalogueToWallet(couponCode);
        } else {
            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.coupon_move_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The onOptionsItemSelected() method is called when the user selects an item from the options menu, including the app icon.
     *
     * @param item The item provides information about the menu item that was selected.
     * @return boolean It should return true if you handle the item but false if you don't handle it
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow closes the screen with the finish animation, and the item is still passed
        // to the base class.
        if (id == android.R.id.home) {
            MyAcuvueLogger.i(TAG, "BAck Pressed!!");
            finishActivityWithAnimation();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is reset first, so only the new position stays highlighted.
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageResource(R.drawable.coupon_wallet_un_selected_item_dot);
        }

        dots[position].setImageResource(R.drawable.coupon_wallet_selecteditem_dot);
        if (position == 0) {
            tvHeader.setText(R.string.coupon_description_text);
        } else {
            tvHeader.setText(R.string.coupon_terms_text);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onCatalogueToWalletResponseReceived(CatalogueToWalletResponse catalogueToWalletResponse) {
        super.onCatalogueToWalletResponseReceived(catalogueToWalletResponse);
        // A response without a message is ignored: no alert and no event.
        if (catalogueToWalletResponse != null && catalogueToWalletResponse.getMsg() != null) {
            //Display Success Message Popup
            showAlert(catalogueToWalletResponse.getMsg(),
                    true, false, true);

            //Push Coupon Redeem value to AppsFlyer
            Map<String, Object> eventValue = new HashMap<String, Object>();
            // Uses couponDescription and couponCode as parsed in onCreate, not values from the
            // response.
            eventValue.put("coupon_redeemed", couponDescription);
            eventValue.put("coupon_code", couponCode);
            AppsFlyerEventLogger.pushDataToAppsflyer("redeem_coupon", eventValue);
        }
    }

    @Override
    protected void onCatalogueToWalletResponseFailure() {
        // No screen-specific handling; a failure is left to the base activity.
        super.onCatalogueToWalletResponseFailure();
    }
}

/*
 * Shows a coupon's description and terms as a two-page image slider with dot indicators, then
 * checks the coupon against the product list passed in before opening the transaction screen.
 * onCreate decodes the coupon JSON from the intent extras, finds its banner image id, loads image
 * pairs from the local database into mResources, and then builds the toolbar and the pager. Page
 * changes swap the highlighted dot and the header text. On redeem, four checks run in a fixed
 * order and share the isAllProducts and minQuantity fields. A failing result shows an alert, and a
 * passing one forwards the same coupon JSON and product list.
 */
package com.draledor.myacuvue.consumer.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.adapters.CouponWalletViewMoreAdapter;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.database.MyAcuvueConsumerDBHelper;
import com.draledor.myacuvue.consumer.models.CouponImageModel;
import com.draledor.myacuvue.consumer.models.CouponWalletModel;
import com.draledor.myacuvue.consumer.models.NewProductDataModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"ConstantConditions", "deprecation", "UnusedDeclaration"})
public class RewardsViewMoreActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener
{

    private static String TAG = RewardsViewMoreActivity.class.getName();
    private static final String SCREEN_NAME = "Rewards view more Screen";
    private static final String NULL_STRING = "";
    private static final String NOT_APPLICABLE = "na";
    private ViewPager sliderPager;
    String couponJson;
    private TextView tvHeader;
    private LinearLayout pagerIndicator;
    private ImageView[] dots;
    private CouponWalletViewMoreAdapter couponWalletViewMoreAdapter;
    private int dotsCount;
    // Image identifiers, filled in pairs from the database. If none load, two "defaultImage"
    // entries are added, so setViews can always take subList(0, 2).
    private List<String> mResources = new ArrayList<>();
    CouponWalletModel selectedCoupon;
    private Locale currentLocale;
    private ArrayList<NewProductDataModel> productList;
    // Stays -1 when the coupon has no quantity. It is set by checkProductQuantity and later read
    // by the alert messages.
    private int minQuantity = -1;
    private Double totalAmount = 0D;
    private double minTransactionAmt = -1;
    // Set to true by checkProductSpecification when the coupon names no product or "na". Nothing
    // here resets it to false.
    private boolean isAllProducts = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_view_more);
        MyAcuvueConsumerDBHelper dbHelper = new MyAcuvueConsumerDBHelper();
        Bundle bundle = getIntent().getExtras();
        // The layout is already inflated, so returning here leaves the screen without a toolbar,
        // pager or button handlers.
        if (bundle == null || bundle.isEmpty())
            return;
        couponJson = bundle.getString("SelectedCoupon");
        productList = (ArrayList<NewProductDataModel>) bundle.getSerializable("ProductList");
        Gson gson = new Gson();
        selectedCoupon = gson.fromJson(couponJson, CouponWalletModel.class);
        String bannerId = "";
        // If several images have the type "Coupon Banner" (any case), the last one wins. If none
        // matches, bannerId stays empty and the activity finishes.
        for (CouponImageModel obj : selectedCoupon.getImageDetails()) {
            if ("Coupon Banner".equalsIgnoreCase(obj.getCouponType())) {
                bannerId = obj.getCouponImageId();
            }
        }
        if (bannerId == null || bannerId.length() == 0) {
            // finish() does not stop this method, so the default images are still added and the
            // views are still built below.
            finish();
        } else {
            List<String> imageList = dbHelper.getWalletDescriptionAndTnc(bannerId);
            if (!imageList.isEmpty()) {
                for (String string : imageList) {
                    if (null != string && string.length() > 0) {
                        if (string.contains(",")) {
                            // Only strings containing a comma are used, and each adds exactly two
                            // entries. The limit of -1 keeps trailing empty parts, so "a," gives
                            // ["a", ""] and image[1] exists; text after a second comma is dropped.
                            String[] image = string.split(",", -1);
                            mResources.add(image[0]);
                            mResources.add(image[1]);
                        }
                    }
                }
            }
        }
        if (mResources.isEmpty()) {
            mResources.add("defaultImage");
            mResources.add("defaultImage");
        }
        setupToolbar();
        setViews();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (MyAcuvueEncryptedPreferences.getIsRegionSpecificLanguageSet())
            MyACUVUEConsumerApp.setLocale(this, MyAcuvueEncryptedPreferences.getAppLanguage());
        // currentLocale is null until setViews runs. After that, a locale change caused by the
        // language setting above recreates the screen so its strings reload.
        if (currentLocale != null && !currentLocale.equals(AppUtils.getCurrentLocale(RewardsViewMoreActivity.this))) {
            currentLocale = AppUtils.getCurrentLocale(RewardsViewMoreActivity.this);
            recreate();
        }
    }

    private void setViews()
    {
        sliderPager = (ViewPager) findViewById(R.id.pager);
        pagerIndicator = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        // Only the first two images are paged: page 0 is the description and page 1 is the terms.
        couponWalletViewMoreAdapter = new CouponWalletViewMoreAdapter(getApplicationContext(), mResources.subList(0, 2));
        sliderPager.setAdapter(couponWalletViewMoreAdapter);
        sliderPager.addOnPageChangeListener(this);
        Button redeemButton = (Button) findViewById(R.id.btn_redeem);
        redeemButton.setOnClickListener(this);
        Button backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        currentLocale = AppUtils.getCurrentLocale(RewardsViewMoreActivity.this);
        setUiPageViewController();
    }

    private void setUiPageViewController()
    {
        dotsCount = couponWalletViewMoreAdapter.getCount();
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getApplicationContext());
            dots[i].setImageResource(R.drawable.coupon_wallet_un_selected_item_dot);
            // The dot's view id is its page index, so the click handler below can turn the clicked
            // view back into a page number.
            dots[i].setId(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            pagerIndicator.addView(dots[i], params);
            dots[i].setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    sliderPager.setCurrentItem(v.getId());
                    // Calling onPageSelected directly updates the dots and header even when the
                    // tapped dot is already the current page.
                    onPageSelected(v.getId());
                }
            });
        }
        if (dotsCount > 0) {
            dots[0].setImageResource(R.drawable.coupon_wallet_selecteditem_dot);
        }
    }

    private void setupToolbar()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView ivCloseRight = toolbar.findViewById(R.id.iv_closeRight);
        ivCloseRight.setBackgroundResource(R.drawable.close_icon_selector);
        ivCloseRight.setVisibility(View.VISIBLE);
        ivCloseRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showNextActivity(new HomeActivityConsumerTab(), true, null);
            }
        });
        tvHeader = toolbar.findViewById(R.id.tv_toolbarHeader);
        tvHeader.setText(R.string.coupon_description_text);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.btn_redeem) {
            redeemCoupon();
        } else if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        if (menuItem.getItemId() == android.R.id.home) {
            MyAcuvueLogger.i(TAG, "BAck Pressed!!");
            // Finishes with an animation, and the event is still passed to the superclass.
            finishActivityWithAnimation();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageResource(R.drawable.coupon_wallet_un_selected_item_dot);
        }
        // Page 0 shows the description header; any other page shows the terms header.
        dots[position].setImageResource(R.drawable.coupon_wallet_selecteditem_dot);
        if (position == 0) {
            tvHeader.setText(R.string.coupon_description_text);
        } else {
            tvHeader.setText(R.string.coupon_terms_text);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    private void redeemCoupon()
    {
        // productCheck is true when the coupon names a specific product. It selects which counting
        // rule checkProductQuantity uses, and its negation selects the rule in
        // checkInclusionExclusion.
        boolean productCheck = checkProductSpecification();
        boolean quantityCheck = checkProductQuantity(productCheck);

        boolean inclusionCheck = checkInclusionExclusion(!productCheck);

        boolean applicabilityCheck = checkApplicability();

        // Etrial coupons always go through showErrorAlert and are not marked checked here. They
        // continue only if the decoded model already reports itself as checked.
        if ("Etrial".equalsIgnoreCase(selectedCoupon.getRecordTypeName())) {
            showErrorAlert(applicabilityCheck, inclusionCheck, productCheck, quantityCheck);
        } else if (((!productCheck && !isAllProducts) || !quantityCheck) || !inclusionCheck || !applicabilityCheck) {
            showErrorAlert(applicabilityCheck, inclusionCheck, productCheck, quantityCheck);
        } else {
            selectedCoupon.setCouponChecked(true);
        }
        // The checked flag is read from the model, so a value decoded from the JSON also lets the
        // coupon through.
        if (selectedCoupon.isCouponChecked()) {
            Bundle bundle = new Bundle();
            bundle.putString("SelectedCoupon", couponJson);
            bundle.putSerializable("ProductList", productList);
            showNextActivity(new TransactionActivity(), false, bundle);
        }
    }

    private boolean checkProductSpecification()
    {
        String productSpec = "";
        if (selectedCoupon.getProduct() != null) {
            productSpec = selectedCoupon.getProduct().toLowerCase();
        }
        // An empty or "na" product (case-insensitive) means the coupon applies to all products;
        // this case reports false.
        if ((NULL_STRING.equalsIgnoreCase(productSpec)) || NOT_APPLICABLE.equalsIgnoreCase(productSpec)) {
            isAllProducts = true;
            return false;
        } else {
            return true;
        }
    }

    private boolean checkProductQuantity(boolean isInclusion)
    {
        minQuantity = -1;
        if (selectedCoupon.getQuantity() != null) {
            // The quantity text must be an integer; parseInt throws NumberFormatException
            // otherwise.
            minQuantity = Integer.parseInt(selectedCoupon.getQuantity());
            int quantity = 0;
            if (isInclusion) {
                String couponProduct = selectedCoupon.getProduct();
                // Only items whose isProduct() is true and whose brand code matches the coupon
                // product (any case) are summed. For example, with a minimum of 2, two matching
                // items of quantity 1 give 2, so the check passes.
                for (NewProductDataModel productDataModel : productList) {
                    if (productDataModel.isProduct()) {
                        if (couponProduct.equalsIgnoreCase(productDataModel.getBrandCode())) {
                            quantity += productDataModel.getQuantity();
                        }
                    }
                }
                return minQuantity <= quantity;
            } else {
                String exclusions = selectedCoupon.getProductExclusion();
                // Exclusions are brand codes separated by semicolons. They are matched exactly
                // with List.contains, which is case-sensitive, unlike the inclusion branch.
                List<String> productExclusion = Arrays.asList((null != exclusions && !TextUtils.isEmpty(exclusions)) ? exclusions.split(";") : new String[0]);
                for (NewProductDataModel productDataModel : productList) {
                    // A null exclusion string counts every product item. An empty string gives an
                    // empty exclusion list, with the same result.
                    if (exclusions == null) {
                        if (productDataModel.isProduct()) {
                            quantity += productDataModel.getQuantity();
                        }
                    } else {
                        if (productDataModel.isProduct() && !productExclusion.contains(productDataModel.getBrandCode())) {
                            quantity += productDataModel.getQuantity();
                        }
                    }
                }
                return minQuantity <= quantity;
            }

        } else {
            return true;
        }
    }


    // isInclusion is true when the coupon names no specific product. The result tells whether the
    // product list holds at least one qualifying item.
    private boolean checkInclusionExclusion(boolean isInclusion)
    {
        boolean isMaxQuantityExist = false;
        String couponProduct = selectedCoupon.getProduct();
        String exclusions = selectedCoupon.getProductExclusion();
        List<String> productExclusion = Arrays.asList((null != exclusions && !TextUtils.isEmpty(exclusions)) ? exclusions.split(";") : new String[0]);
        if (isInclusion) {
            if (null == exclusions) {
                // Null exclusions pass at once, even if the list holds no product items.
                return true;
            } else {
                for (NewProductDataModel productDataModel : productList) {
                    if (productDataModel.isProduct()) {
                        if (!productExclusion.contains(productDataModel.getBrandCode())) {
                            isMaxQuantityExist = true;
                        }
                    }
                }
            }
        } else {
            for (NewProductDataModel productDataModel : productList) {
                if (productDataModel.isProduct()) {
                    // This branch runs only when productCheck was true, which requires a non-empty
                    // product, so couponProduct is not null here.
                    if (couponProduct.equalsIgnoreCase(productDataModel.getBrandCode())) {
                        isMaxQuantityExist = true;
                    }
                }
            }
        }
        return isMaxQuantityExist;
    }

    private boolean checkApplicability()
    {
        // The coupon is applicable when it has a discount method or a bonus multiplier, or when
        // its record type is Etrial.
        if (null != selectedCoupon.getDiscountMethod()) {
            return true;
        } else if (null != selectedCoupon.getBonusMultiplier()) {
            return true;
        } else if (null != selectedCoupon.getRecordTypeName() && selectedCoupon.getRecordTypeName().equalsIgnoreCase("Etrial")) {
            return true;
        }
        return false;
    }

    private void showErrorAlert(boolean applicabilityCheck, boolean inclusionCheck, boolean productCheck, boolean quantityCheck)
    {
        // An inclusion or applicability failure gives the generic redeem error. Otherwise the
        // message is about product quantity.
        if (applicabilityCheck && inclusionCheck) {
            showProductNQuantity(productCheck, quantityCheck);
        } else {
            showAlert(getString(R.string.redeem_error), false, false, false);
        }
    }

    private void showProductNQuantity(boolean productCheck, boolean quantityCheck)
    {
        if (!productCheck) {
            if (minQuantity == -1) {
                // For coupons without a specific product, a missing quantity is shown as a minimum
                // of 1.
                minQuantity = 1;
            }
            showAlert(getResources().getString(R.string.minimum_product_quantity) + " " + minQuantity+" "+ getResources().getString(R.string.products), false, false, false);
        } else {
            if (!quantityCheck) {
                minimumQuantityError(minQuantity);
            } else {
                // Reached when both the product and quantity checks passed, as for Etrial coupons.
                // minQuantity is printed as stored.
                showAlert(getResources().getString(R.string.minimum_product_quantity) + " " + minQuantity+" "+ getResources().getString(R.string.products), false, false, false);
            }
        }
    }

    private void minimumQuantityError(int minQuantity)
    {
        showAlert(getResources().getString(R.string.minimum_product_quantity) + " " + minQuantity+" "+ getResources().getString(R.string.products), false, false, false);
    }
}

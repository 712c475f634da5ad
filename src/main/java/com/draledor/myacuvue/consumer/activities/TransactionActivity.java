/*
 * Runs a coupon redemption for a product list and a coupon passed in as JSON. A Bonus Multiplier
 * coupon submits the transaction at once with an empty email. Other coupons first show
 * CashBackRewardFragment under the email heading. A successful response stores the returned points
 * and swaps in TransactionCompleteFragment, which hides the up arrow and clears the heading. The
 * close icon and goToRewardsStore both open the home activity.
 */
package com.draledor.myacuvue.consumer.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.common.TransactionModel;
import com.draledor.myacuvue.consumer.fragments.CashBackRewardFragment;
import com.draledor.myacuvue.consumer.fragments.TransactionCompleteFragment;
import com.draledor.myacuvue.consumer.models.CouponWalletModel;
import com.draledor.myacuvue.consumer.models.NewProductDataModel;
import com.draledor.myacuvue.consumer.models.TransactionResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TransactionActivity extends BaseActivity {

    private static final String TAG = TransactionActivity.class.getName();
    Toolbar toolbar;
    ActionBar actionBar;
    private String hdrText;
    private static final String EMAIL = "Email";
    private static final String TRANS_SUCCESS = "SUCCESS";
    /**
     * Read from the launch extras. Both are required by performTransaction to build the request.
     */
    private ArrayList<NewProductDataModel> productList;
    private String couponJson;
    private CouponWalletModel selectedCoupon;
    private double totalAmount = 0, couponDiscount = 0;
    private DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Filled from a successful response just before loadFragments(TRANS_SUCCESS) passes them to
     * the completion fragment.
     */
    private String rewardPoints, couponPoints;
    private static final String STATUS_TRUE = "true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && !bundle.isEmpty()) {
            couponJson = bundle.getString("SelectedCoupon");
            // Unchecked cast of the serialized extra. It stays null if the ProductList extra is
            // missing.
            productList = (ArrayList<NewProductDataModel>) bundle.getSerializable("ProductList");
            selectedCoupon = new Gson().fromJson(couponJson, CouponWalletModel.class);
            // Exact, case-sensitive match on the coupon's record type name. Any other type goes to
            // the email step.
            if (selectedCoupon.getRecordTypeName().equals("Bonus Multiplier")) {

                // Checking savedInstanceState stops a rotation or other recreation from sending
                // the same transaction again.
                if (savedInstanceState == null) {
                    performTransaction("");
                }
            } else {
                // Must run before setupToolbar, which copies hdrText into the heading. On the
                // Bonus Multiplier path hdrText stays null.
                loadFragments(EMAIL);
            }
        }

        setupToolbar();
    }

    public CouponWalletModel getSelectedCoupon() {
        return selectedCoupon;
    }

    public void performTransaction(String email) {
        // The request is built from the launch products and the selected coupon. The multiplier
        // path passes an empty email.
        TransactionModel transactionModel = new TransactionModel(productList);
        transactionModel.setSelectedCoupon(selectedCoupon);
        sendTransactionDetails(transactionModel.getTransactionDetails(email));
    }

    /**
     * The tag is expected to be EMAIL or TRANS_SUCCESS; any other
     * value commits an empty transaction.
     */
    private void loadFragments(String fragmentTag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        if (fragmentTag.equals(EMAIL)) {
            // The coupon description reaches the cash-back fragment under the CASH key.
            bundle.putString("CASH", selectedCoupon.getCouponDescription());

            CashBackRewardFragment rewardFragment = new CashBackRewardFragment();
            rewardFragment.setArguments(bundle);
            transaction.replace(R.id.transaction_fragment, rewardFragment, fragmentTag);
            hdrText = getString(R.string.email);
        } else if (fragmentTag.equals(TRANS_SUCCESS)) {
            bundle.putString("REWARD_POINTS", rewardPoints);
            bundle.putString("COUPON_POINTS", couponPoints);
            TransactionCompleteFragment completeFragment = new TransactionCompleteFragment();
            completeFragment.setArguments(bundle);
            transaction.replace(R.id.transaction_fragment, completeFragment, fragmentTag);
            // This branch reads actionBar and toolbar, which only setupToolbar assigns, so it must
            // not run before onCreate finishes.
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }

            TextView tvHeader = toolbar.findViewById(R.id.tv_toolbarHeader);
            tvHeader.setText("");
        }

        // commitNow applies the replacement synchronously, so the fragment is attached before this
        // method returns.
        transaction.commitNow();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        TextView tvHeading = toolbar.findViewById(R.id.tv_toolbarHeader);
        tvHeading.setText(hdrText);
        ImageView ivToolbarIcon = toolbar.findViewById(R.id.iv_closeRight);
        ivToolbarIcon.setBackgroundResource(R.drawable.close_icon_selector);
        ivToolbarIcon.setVisibility(View.VISIBLE);
        ivToolbarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the home activity from either step, without waiting for the transaction.
                showNextActivity(new HomeActivityConsumerTab(), true, null);

            }
        });
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

    }

    @Override
    protected void onTransactionResponseReceived(TransactionResponse transactionResponse) {
        // A null response or any status other than 'true' (case-insensitive, so 'TRUE' also
        // passes) leaves the current fragment in place.
        if (transactionResponse != null && STATUS_TRUE.equalsIgnoreCase(transactionResponse.getStatus())) {
            rewardPoints = transactionResponse.getPointsRewarded();
            couponPoints = transactionResponse.getCouponPoints();
            loadFragments(TRANS_SUCCESS);
        }

    }

    @Override
    protected void onTransactionResponseFailure() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            MyAcuvueLogger.i(TAG, "BAck Pressed!!");
            finishActivityWithAnimation();
        }
        return super.onOptionsItemSelected(item);

    }

    public void goToRewardsStore() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("ShowRewardsTab", true);
        // The ShowRewardsTab extra asks the home activity to open on its rewards tab.
        showNextActivity(new HomeActivityConsumerTab(), true, bundle);
    }
}

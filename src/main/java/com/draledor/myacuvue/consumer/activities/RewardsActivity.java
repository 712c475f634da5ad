/*
 * Runs the rewards screen after a purchase. The product list is taken from the launching intent
 * and a coupon wallet request starts at once; the base class delivers its result to
 * onCouponWalletResponseReceived. A non-empty wallet shows the coupon fragment, removes locally
 * stored coupons the server reports as deleted, names each coupon image by its type, stores every
 * wallet entry in SQLite and passes the list to the fragment. An empty wallet instead submits a
 * transaction for the products, and a successful reply shows the completion fragment with the
 * awarded points. Both fragments share one container, and their tags are how
 * updateCouponWalletFragment finds them later.
 */
package com.draledor.myacuvue.consumer.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.common.TransactionModel;
import com.draledor.myacuvue.consumer.database.MyAcuvueConsumerDBHelper;
import com.draledor.myacuvue.consumer.fragments.CouponSelfScanFragment;
import com.draledor.myacuvue.consumer.fragments.TransactionCompleteFragment;
import com.draledor.myacuvue.consumer.models.CouponImageModel;
import com.draledor.myacuvue.consumer.models.CouponWalletModel;
import com.draledor.myacuvue.consumer.models.CouponWalletResponse;
import com.draledor.myacuvue.consumer.models.DeleteCouponsList;
import com.draledor.myacuvue.consumer.models.NewProductDataModel;
import com.draledor.myacuvue.consumer.models.TransactionResponse;

import java.util.ArrayList;
import java.util.List;

public class RewardsActivity extends BaseActivity {

    /**
     * Class constants
     */
    private static final String TAG = RewardsActivity.class.getSimpleName();
    /**
     * Serves both as the loadFragments type key and as the completion fragment's tag.
     */
    private static final String TRANS_SUCCESS = "SUCCESS";
    /**
     * Also the coupon fragment's tag, which updateCouponWalletFragment looks up.
     */
    private static final String REWARDS = "REWARDS";
    /**
     * Compared case-insensitively with the transaction response status.
     */
    private static final String STATUS_TRUE = "true";

    /**
     * Null when the intent carried no extras; it is passed as-is to TransactionModel.
     */
    private ArrayList<NewProductDataModel> productList;

    private List<CouponWalletModel> couponWalletList;
    private int totalWalletImageCount;
    /**
     * Overwritten only when a response carries a value, so a value from an earlier response
     * survives a later response without one.
     */
    private String walletLastMobileUpdateTime = null;

    /**
     * SQLite DB helper class, for handling DB operation.
     */
    private MyAcuvueConsumerDBHelper dbHelper;

    /**
     * Reward points which will be used to show.
     */
    private String rewardPoints;

    /**
     * Toolbar title textview
     */
    private TextView tvHeader;

    /**
     * Returns the product list received from the intent, or null if none was sent.
     */
    public ArrayList<NewProductDataModel> getProductList() {
        return productList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);

        // checking if we got the products and they are not null
        Bundle extras = getIntent().getExtras();

        if (extras != null && !extras.isEmpty()) {

            // Unchecked cast of the serializable extra stored under "ProductList". Extras without
            // that key leave the list null.
            productList = (ArrayList<NewProductDataModel>) extras.getSerializable("ProductList");
        }

        // Created before the wallet request because the response handler and deleteImagesFromLocal
        // both use it.
        dbHelper = new MyAcuvueConsumerDBHelper();

        // The result comes back through onCouponWalletResponseReceived.
        getCouponsWalletList(true);

        // set up the toolbar
        setupToolbar();
    }

    private void loadFragments(String type) {
        // replace the fragment matching the given type
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        final ActionBar ab = getSupportActionBar();

        // Types other than the two constants commit an empty transaction.
        if (type.equals(TRANS_SUCCESS)) {

            Bundle bundle = new Bundle();
            bundle.putString("REWARD_POINTS", rewardPoints);
            Fragment successFragment = new TransactionCompleteFragment();
            successFragment.setArguments(bundle);

            // Tagged so the fragment can be found by name later.
            fragmentTransaction.replace(R.id.rewards_fragment, successFragment, TRANS_SUCCESS);
            if (ab != null) {

                // The up arrow is hidden once the purchase is complete.
                ab.setDisplayHomeAsUpEnabled(false);
            }
        } else if (type.equals(REWARDS)) {

            Fragment secondFragment = new CouponSelfScanFragment();
            fragmentTransaction.replace(R.id.rewards_fragment, secondFragment, REWARDS);
        }

        // commitNow applies the change synchronously. The REWARDS fragment must already exist when
        // updateCouponWalletFragment looks it up by tag later in the same call chain, or that
        // lookup returns null.
        fragmentTransaction.commitNow();
    }

    @Override
    protected void onCouponWalletResponseReceived(CouponWalletResponse couponWalletResponse) {
        // The progress dialog is dismissed first for every outcome.
        cancelProgressDialog();
        // There are three cases: a non-empty list shows coupons, an empty but non-null list runs
        // the transaction, and a null response or list shows an error.
        if (couponWalletResponse != null && couponWalletResponse.getCouponWalletList() != null
                && !couponWalletResponse.getCouponWalletList().isEmpty()) {

            // Loaded before the images are processed so the later tag lookup finds the fragment.
            loadFragments(REWARDS);
            couponWalletList = couponWalletResponse.getCouponWalletList();

            if (couponWalletResponse.getLastModifiedDateMobile() != null) {
                walletLastMobileUpdateTime = couponWalletResponse.getLastModifiedDateMobile();
            }

            MyAcuvueLogger.e(TAG, "Coupon Wallet List NOT empty!! Check for images...");

            totalWalletImageCount = 0;

            // Deletions run before the new wallet entries are inserted.
            if (couponWalletResponse.getDeleteCouponsList() != null && couponWalletResponse.getDeleteCouponsList().size() > 0) {
                //Delete coupon details from db if it is deleted from backend already
                deleteImagesFromLocal(couponWalletResponse.getDeleteCouponsList());
            }

            checkAndFetchWalletImageFromServer(couponWalletList);

        } else if (couponWalletResponse != null && couponWalletResponse.getCouponWalletList() != null
                && couponWalletResponse.getCouponWalletList().isEmpty()) {
            // No coupons to show, so the purchase is completed directly.
            performTransaction();
        } else {

            MyAcuvueLogger.e(TAG, "Coupon Wallet List is empty!!");
            // Reached when the response or its list is null.
            showSnackBar(getString(R.string.unknown_error));

        }
    }

    /**
     * This method is called to perform completion of transaction
     */

    public void performTransaction() {

        // The details are sent through the base class, which replies to
        // onTransactionResponseReceived or onTransactionResponseFailure.
        TransactionModel transactionModel = new TransactionModel(productList);
        sendTransactionDetails(transactionModel.getTransactionDetails(""));
    }

    /**
     * Updates the wallet fragment with the coupon image details.
     *
     * @param couponWalletModels
     */
    private void updateCouponWalletFragment(List<CouponWalletModel> couponWalletModels) {
        // Depends on the REWARDS fragment having been committed by loadFragments earlier.
        CouponSelfScanFragment couponSelfScanFragment = (CouponSelfScanFragment) getSupportFragmentManager().findFragmentByTag(REWARDS);
        couponSelfScanFragment.updateFragmentWithImages(couponWalletModels);
    }

    /**
     * Method to delete coupon details from db if it is deleted from backend already
     *
     * @param deleteCouponsListList
     */
    private void deleteImagesFromLocal(List<DeleteCouponsList> deleteCouponsListList) {
        // Always true here; it is passed to deleteCouponFromDB as its flag.
        boolean isWallet;
        List<CouponWalletModel> walletModelList = dbHelper.getCouponWalletList();
        String couponIdValue;
        // Nothing is deleted when the local wallet table is empty.
        if (!walletModelList.isEmpty()) {
            isWallet = true;
            for (DeleteCouponsList deleteCouponsList : deleteCouponsListList) {
                //If Coupon Wallet Entry exists in SQLiteDb & Check which needs to be deleted
                for (CouponWalletModel couponWalletModel1 : walletModelList) {
                    // Each server deletion is compared with every stored row by wallet id,
                    // case-insensitively, so entries without a wallet id delete nothing.
                    if (deleteCouponsList.getWalletId() != null && deleteCouponsList.getWalletId().equalsIgnoreCase(couponWalletModel1.getWalletId())) {
                        MyAcuvueLogger.i(TAG, "Coupon Entry Exists in WALLET DB for CouponCode: " + couponWalletModel1.getCouponCode());
                        // Because the check above already requires a wallet id, the id passed on
                        // is that wallet id.
                        couponIdValue = (deleteCouponsList.getWalletId() != null) ? deleteCouponsList.getWalletId() : deleteCouponsList.getCouponCode();
                        dbHelper.deleteCouponFromDB(isWallet, couponIdValue);
                    }
                }
            }
        }
    }

    /**
     * Wallet sync
     */
    private void checkAndFetchWalletImageFromServer(List<CouponWalletModel> walletModels) {

        List<CouponWalletModel> walletModelList = walletModels;
        List<CouponImageModel> imageModelList;
        for (CouponWalletModel couponWalletModel : walletModelList) {
            // check if the coupon has any image details
            if (couponWalletModel.getImageDetails() != null) {
                imageModelList = couponWalletModel.getImageDetails();

                if (!imageModelList.isEmpty()) {

                    // set the image name matching each image's coupon type
                    for (CouponImageModel model : imageModelList) {

                        // Coupon types match case-insensitively. For example, "coupon banner" sets
                        // the banner name to the image id, and unrecognised types get no name.
                        String couponType = model.getCouponType();
                        if ("Coupon Description Image".equalsIgnoreCase(couponType)) {
                            model.setDescriptionImageName(model.getCouponImageId());

                        } else if ("Coupon Terms & Condition".equalsIgnoreCase(couponType)) {
                            model.setTnCImageName(model.getCouponImageId());

                        } else if ("Coupon Banner".equalsIgnoreCase(couponType)) {
                            model.setBannerImageName(model.getCouponImageId());
                        }

                    }
                }
            }
            //insert wallet details into db
            dbHelper.insertWalletDetails(couponWalletModel);
        }
        if (walletLastMobileUpdateTime != null) {
            // The sync time is saved only when the response supplied one.
            MyAcuvueEncryptedPreferences.setCouponWalletLastUpdateTime1(walletLastMobileUpdateTime);
        }

        // The fragment receives the same list objects that were just named.
        updateCouponWalletFragment(walletModels);
    }

    public void goToRewardsMoreActivity (Bundle b) {
        // Opens the view-more screen with the caller's bundle.
        showNextActivity(new RewardsViewMoreActivity(), false, b);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView textView = toolbar.findViewById(R.id.tv_toolbarHeader);
        textView.setText(R.string.text_three_au_nz);

        ImageView ivClose = toolbar.findViewById(R.id.iv_closeRight);
        ivClose.setBackgroundResource(R.drawable.close_icon_selector);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close goes to the home tab screen with no extras.
                showNextActivity(new HomeActivityConsumerTab(), true, null);
            }
        });
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The up arrow is shown here and handled as android.R.id.home in
            // onOptionsItemSelected.
            ab.setDisplayHomeAsUpEnabled(true);

            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * A failed transaction is ignored; the screen stays as it is.
     */
    @Override
    protected void onTransactionResponseFailure () {
    }

    @Override
    protected void onTransactionResponseReceived(TransactionResponse response) {

        /*
         * successfully doing the transaction. now show the thank you screen with
         * reward points
         */
        if (response != null && STATUS_TRUE.equalsIgnoreCase(response.getStatus())) {

            // Stored before loadFragments, which copies it into the completion fragment's
            // arguments.
            rewardPoints = response.getPointsRewarded();
            loadFragments(TRANS_SUCCESS);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                MyAcuvueLogger.i(TAG, "BAck Pressed!!");
                // The activity finishes with an animation, and the item is still passed on to
                // super afterwards.
                finishActivityWithAnimation();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    public void goToRewardsStore() {
        // Opens the home tab screen with the flag ShowRewardsTab set to true.
        Bundle b = new Bundle();
        b.putBoolean("ShowRewardsTab", true);
        showNextActivity(new HomeActivityConsumerTab(), true, b);
    }
}

/*
 * Drives a product-scanning screen. A barcode fragment delivers scan results, and each accepted
 * scan goes through a duplicate check, an abuse-score request and a product-details request before
 * the details fragment shows the product. The chain runs onCustomBarCodeResults, onBarCodeResults,
 * getAbuseScore, onAbuseScoreResponseReceived, getProductDetails, then onProductResponseReceived
 * or onProductResponseFailure, and every outcome calls scanNext so scanning resumes. The barCode
 * field and productsArrayList carry the scan in flight between callbacks. productBarCodeChecklist
 * records scans when first seen and drops them again when they are rejected or a request fails, so
 * they can be retried.
 */
package com.draledor.myacuvue.consumer.activities;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.fragments.BaseBarcodeFragment;
import com.draledor.myacuvue.consumer.fragments.OperationsProductDetailsFragment;
import com.draledor.myacuvue.consumer.models.AbuseScoreResponse;
import com.draledor.myacuvue.consumer.models.BarCode;
import com.draledor.myacuvue.consumer.models.BarcodeResponse;
import com.draledor.myacuvue.consumer.models.NewProductDataModel;
import com.draledor.myacuvue.consumer.models.ProductDetails;
import com.draledor.myacuvue.consumer.models.ProductDetailsResponse;
import com.draledor.myacuvue.consumer.models.Products;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProductScanActivity extends BaseActivity {

    private static final String TAG = ProductScanActivity.class.getSimpleName();
    private static final int ALERT_GUIDE = R.layout.layout_guide;
    private static final int ALERT_INCOMPATIBLE = R.layout.layout_product_alert;
    /**
     * Single dialog shared by showAlert and showErrorAlert; while it is showing it is reused, so a
     * new alert replaces the visible content instead of stacking a second dialog.
     */
    Dialog alertDialog;
    /**
     * The scan currently being checked; set in onBarCodeResults and read by the later server
     * callbacks to show its lot id or to remove it from the checklist.
     */
    private BarCode barCode = new BarCode();
    /**
     * Sent as the analytics screen name each time onStart runs.
     */
    private static String SCREEN_NAME = "Scan product Screen";
    /**
     * Barcodes already accepted in this session, matched by lot id and UPC; checkDuplicateScan
     * appends to it and removeBarCodeFromList undoes that after a rejection.
     */
    private List<BarCode> productBarCodeChecklist = new ArrayList<>();
    /**
     * Always holds just the current scan's product, because onBarCodeResults clears it first; the
     * same list is sent for the abuse score and then for product details.
     */
    ArrayList<Products> productsArrayList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productscan);
        // The guide dialog is shown before the fragments load, so it appears over the scanner on
        // first entry.
        showAlert(ALERT_GUIDE);
        loadFragments();
    }

    public void showProgressAlert() {
    }

    /**
     * Shows a dialog with desired layout
     * @param layoutId Layout id to be shown on the dialog
     */
    private void showAlert(int layoutId) {
        try {
            // A new dialog is only created when none exists or the old one is hidden; otherwise
            // the visible one gets the new layout.
            if (alertDialog == null || (!alertDialog.isShowing())) {
                alertDialog = AppUtils.getAlertDialog(ProductScanActivity.this);
            }
            alertDialog.setContentView(layoutId);
            alertDialog.show();
            // The layout must contain ll_alertParent and btn_close; if either is missing, the null
            // dereference is caught below and only logged, leaving the dialog shown without a
            // working close button.
            LinearLayout llAlertParent = alertDialog.findViewById(R.id.ll_alertParent);
            llAlertParent.setBackgroundResource(R.drawable.background_alert);

            Button closeBtn = alertDialog.findViewById(R.id.btn_close);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {

            MyAcuvueLogger.i(TAG, "Alert Dialog Exception: "+e);
        }
    }

    /**
     * Used for a repeat scan: shows the incompatible-product alert and resumes scanning right
     * away, without waiting for the dialog to close.
     */
    public void showProductAlert() {
        showAlert(ALERT_INCOMPATIBLE);
        scanNext();
    }

    /**
     * Shows an error dialog with the given message
     * @param message Message to be shown on the dialog
     */
    private void showErrorAlert(final String message) {

        try {
            if (alertDialog == null || (!alertDialog.isShowing())) {
                alertDialog = AppUtils.getAlertDialog(ProductScanActivity.this);
            }
            final String title = getString(R.string.self_scan_alert_header);

            alertDialog.setContentView(R.layout.layout_alert_dialog);
            alertDialog.show();
            RelativeLayout rlAlertParent = (RelativeLayout) alertDialog.findViewById(R.id.rl_alertParent);
            rlAlertParent.setBackgroundResource(R.drawable.alert_popup);
            TextView title_text_view = (TextView) alertDialog.findViewById(R.id.tv_alertHeader);
            title_text_view.setText(title);
            TextView alertMessage = (TextView) alertDialog.findViewById(R.id.tv_alertMessage);
            // Unlike showAlert, scanning resumes only when this OK button is pressed, so the
            // camera stays paused while the error is read.
            Button closeBtn = alertDialog.findViewById(R.id.btn_ok);
            alertMessage.setText(message);

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                        scanNext();
                    }
                }
            });

        } catch (Exception e) {

            MyAcuvueLogger.i(TAG, "Alert Dialog Exception: "+e);
        }
    }

    private void loadFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseBarcodeFragment baseBarcodeFragment = new BaseBarcodeFragment();
        // The tags given here are how scanNext and onProductResponseReceived find the fragments
        // later.
        transaction.replace(R.id.barcode_fragment, baseBarcodeFragment, "BarCodeFragment");
        OperationsProductDetailsFragment productDetailsFragment = new OperationsProductDetailsFragment();
        transaction.replace(R.id.results_fragment, productDetailsFragment, "ResultFragment");
        // commitNow applies the transaction synchronously, so findFragmentByTag already works when
        // the first scan result arrives.
        transaction.commitNow();
        setupToolbar();
    }

    @Override
    public void onStart () {
        super.onStart();
        AppUtils.pushOpenScreenEvent(ProductScanActivity.this, SCREEN_NAME);
    }
    private void setupToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        TextView tvToolbarHeader = mToolbar.findViewById(R.id.tv_toolbarHeader);
        tvToolbarHeader.setText(R.string.operations_scan_product);
        SCREEN_NAME= "Scan product Screen";


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            MyAcuvueLogger.i(TAG, "BAck Pressed!!");
            // The activity closes with its exit animation; the item is still passed to the
            // superclass afterwards.
            finishActivityWithAnimation();
        }
        return super.onOptionsItemSelected(item);
    }


//*************************** Camera Permissions are accessed here.*******************************************//


    public void askForCameraPermission(String permission, Integer requestCode) {
        // When the permission is missing, only the request is made here; when it is already
        // granted, both fragments are replaced with fresh instances.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
        } else {
            //IF permission is already there and then load the fragments...

            loadFragments();
        }
    }

    //------------------------------------Barcode Response-------------------

    @Override
    public void onCustomBarCodeResults(final BarcodeResponse barcodeResponse) {
        if (barcodeResponse != null) {
            final List<BarcodeResponse.Code> listBarcodeResults = barcodeResponse.getCodes();
            // A valid scan needs exactly two codes: zero or one asks the user to retake the photo,
            // and three or more means several boxes were captured.
            if (listBarcodeResults.size() <= 1) {
                cancelProgressDialog();
                String errorMessage = getString(R.string.retake_photo);
                showErrorAlert(errorMessage);
            }
            else if(listBarcodeResults.size() > 2) {
                cancelProgressDialog();
                String errorMessage = getString(R.string.multibox_alert);
                showErrorAlert(errorMessage);

            } else {
                BarCode barCode = new BarCode();
                Products products = new Products();
                for (BarcodeResponse.Code code: listBarcodeResults) {
                    // The CODE128 code supplies the lot id; any other type supplies the product id
                    // with its first character dropped, e.g. "A12345" becomes "12345". If both
                    // codes share a type, the later one overwrites the earlier and the other field
                    // stays unset.
                    if(code.getType().equals("CODE128")){
                        products.setProductLotId(code.getValue());
                    } else {
                        products.setProductId(code.getValue().substring(1));
                    }
                }
                barCode.setBarCodeLotId(products.getProductLotId());
                barCode.setBarCodeUpcA(products.getProductId());
                // checkDuplicateScan also adds a new barcode to the checklist, so only a first
                // sighting goes on to the server checks.
                if(!checkDuplicateScan(barCode)) {
                    onBarCodeResults(barCode);
                }else{
                    cancelProgressDialog();
                    showProductAlert();
                }
            }
        }
    }


    @Override
    protected void onProductResponseReceived(ProductDetailsResponse productDetailsResponse) {

        // Found by the tag set in loadFragments; each product marked present is shown with the lot
        // id of the scan in flight.
        OperationsProductDetailsFragment operationsProductDetailsFragment = (OperationsProductDetailsFragment) getSupportFragmentManager().findFragmentByTag("ResultFragment");
        ArrayList<String> upcList = new ArrayList<>();
            String upcCode = null;
            if (productDetailsResponse != null && productDetailsResponse.getProductDetails() != null && !productDetailsResponse.getProductDetails().isEmpty()) {
                for (ProductDetails productDetails : productDetailsResponse.getProductDetails()) {
                    if (productDetails != null && productDetails.isProductPresent()) {
                        operationsProductDetailsFragment.displayProductDetails(productDetails, barCode.getBarCodeLotId());
                    } else {
                        upcList.add(productDetails.getUpcCode());
                    }
                }
                // If any returned product is not present, the whole scan counts as incompatible:
                // an alert is shown, scanning resumes, and the barcode leaves the checklist so it
                // can be scanned again.
                if (!upcList.isEmpty()) {

                    for (String upcCode2 : upcList) {
                        upcCode = upcCode + "\n" + upcCode2;
                    }
                    showAlert(ALERT_INCOMPATIBLE);
                    scanNext();
                    ChecklistUpdate(barCode);
                } else {
                        scanNext();
                }
            } else {
                // An empty or missing detail list is handled like an incompatible product.
                showAlert(ALERT_INCOMPATIBLE);
                scanNext();
                ChecklistUpdate(barCode);
            }
    }

    @Override
    protected void onProductResponseFailure() {
        // A failed details request also takes the barcode off the checklist, so rescanning the
        // same box is not treated as a duplicate.
        ChecklistUpdate(barCode);
        cancelProgressDialog();
        scanNext();
    }

    private void scanNext() {
        BaseBarcodeFragment baseBarcodeFragment = (BaseBarcodeFragment) getSupportFragmentManager().findFragmentByTag("BarCodeFragment");
        // Relies on the fragment added in loadFragments under "BarCodeFragment".
        baseBarcodeFragment.resumeProductScanning();
    }

    public void onBarCodeResults(BarCode barCode) {
        // Stored before the requests go out because the asynchronous callbacks read this field
        // rather than receiving the barcode.
        this.barCode = barCode;
            Products products = new Products();
            products.setProductId(this.barCode.getBarCodeUpcA());
            products.setProductLotId(barCode.getBarCodeLotId());
            productsArrayList.clear();
            productsArrayList.add(products);
        if (barCode != null) {
            // Starts the server chain; the response arrives in onAbuseScoreResponseReceived or
            // onScanResponseFailure.
            getAbuseScore(productsArrayList);
            MyAcuvueLogger.d(TAG, this.barCode.getBarCodeUpcA() + " product lot id "
                    + this.barCode.getBarCodeLotId());
        }
    }
    public void removeBarCodeFromList(BarCode barCode) {
        int index = -1;
        for (int i = 0; i < productBarCodeChecklist.size(); i++) {
            BarCode barCode1 = productBarCodeChecklist.get(i);
            // Comparison is exact and null-safe; only the first matching entry is removed, so an
            // entry added twice needs two calls.
            if (Objects.equals(barCode1.getBarCodeLotId(), barCode.getBarCodeLotId()) && Objects.equals(barCode1.getBarCodeUpcA(), barCode.getBarCodeUpcA())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            productBarCodeChecklist.remove(index);
        }
    }

    private boolean checkDuplicateScan(BarCode barCode) {

        String lotID = barCode.getBarCodeLotId();
        String upcID = barCode.getBarCodeUpcA();
        boolean nBarCodeScanned = false;
        // The first scan of a session is recorded and never a duplicate.
        if (productBarCodeChecklist.isEmpty()) {
            productBarCodeChecklist.add(barCode);
            return false;
        } else if (!productBarCodeChecklist.isEmpty()) {

            for (BarCode barCode1 : productBarCodeChecklist) {
                String lotID1 = barCode1.getBarCodeLotId();
                String upcID1 = barCode1.getBarCodeUpcA();
                // Stored entries without a lot id can never match.
                if (lotID1 == null) continue;
                // A stored lot id made only of zeros never counts as a duplicate, e.g. lot "0000"
                // with the same UPC is accepted again and added once more.
                boolean isUpcLotIdZero = lotID1.matches("[0]+");
                // Lot id and UPC are both compared ignoring case.
                if(lotID1.equalsIgnoreCase(lotID) && upcID1 != null && upcID1.equalsIgnoreCase(upcID) && !isUpcLotIdZero) {
                    nBarCodeScanned =true;
                    break;
                }
            }
            // A new barcode is appended here, before any server check; callers remove it again
            // when the scan is rejected.
            if(!nBarCodeScanned && !productBarCodeChecklist.isEmpty()) {
                productBarCodeChecklist.add(barCode);
            }
            return nBarCodeScanned;
        }
        return nBarCodeScanned;
    }

    /**
     * Called on every rejection or failure after a scan was recorded, undoing the entry
     * checkDuplicateScan added.
     */
    public void ChecklistUpdate(BarCode barCode) {
        removeBarCodeFromList(barCode);
    }

    @Override
    protected void onAlertClicked() {
        super.onAlertClicked();
        // After the base class handles the alert tap, the camera resumes so the next product can
        // be scanned.
        scanNext();
    }

    public void goToRewardsActivity(ArrayList<NewProductDataModel> newProductDataModelArrayList) {
        Bundle bundle = new Bundle();
        // The list is passed to the next activity as a Serializable extra under "ProductList".
        bundle.putSerializable("ProductList", newProductDataModelArrayList);
        showNextActivity(new RewardsActivity(), false, bundle);
    }

    @Override
    public void onAbuseScoreResponseReceived(AbuseScoreResponse abuseScoreResponse) {
        // Only a score of exactly 0 lets the scan continue to product details; a missing response,
        // a missing score or any other value rejects the scan and removes it from the checklist.
        if(abuseScoreResponse != null &&  abuseScoreResponse.getScore() != null && abuseScoreResponse.getScore() == 0){
            getProductDetails(productsArrayList);
        }else{
            cancelProgressDialog();
            showAlert(ALERT_INCOMPATIBLE);
            scanNext();
            ChecklistUpdate(barCode);
        }

    }

    @Override
    public void onScanResponseFailure() {
        // The checklist is left as is here, so a later scan of the same barcode is treated as a
        // duplicate.
        cancelProgressDialog();
        scanNext();
    }
}

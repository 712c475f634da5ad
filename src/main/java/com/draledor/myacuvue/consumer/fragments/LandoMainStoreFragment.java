/*
 * Hosts a two-button store tab that swaps a child container between HomeDeliveryFragment and
 * MyECPConsumerFragment. For Home Delivery, loadViews derives a category from cached preferences
 * through checkCacheForDelivery or checkCacheForDtp, reuses or creates the delivery fragment, asks
 * the activity for canvas data with a token, and 100 ms later passes the category on through
 * updateErrorText. setButtonsBackground highlights the chosen button, and onClick always pairs it
 * with loadViews. updateAppointment forwards appointment changes to the My Store fragment once it
 * exists.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.enums.ETokenType;
import com.draledor.myacuvue.consumer.models.AppointmentListModel;
import com.draledor.myacuvue.consumer.models.StoreZoneDetailsModel;

/**
 * <p>
 * Store tab hosting the Home Delivery and My Store views
 * </p>
 */
public class LandoMainStoreFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Home Fragment
     */
    private HomeDeliveryFragment homeDeliveryFragment;

    /**
     * Root View
     */
    private View rootView;


    /**
     * Button to show Delivery Button
     */
    private Button btnHomeDelivery;

    /**
     * Button to show Available in Store
     */
    private Button btnMyStore;

    /**
     * LinearLayout to show the Above buttons
     */
    private LinearLayout llButtonsLayout;
    /**
     * Home Activity Consumer Tab
     */
    private HomeActivityConsumerTab homeActivityConsumerTab;

    /**
     * My ECPConsumer Tab Fragment
     */
    private MyECPConsumerFragment myECPConsumerFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on every call, so setViews rebinds the button fields to the new
        // view each time.
        rootView = inflater.inflate(R.layout.fragment_lando_store, container, false);
        homeActivityConsumerTab = (HomeActivityConsumerTab) getActivity();
        setViews();
        return rootView;
    }

    /**
     * <p>
     * Load the required views
     * </p>
     */
    private void setViews() {
        homeActivityConsumerTab = (HomeActivityConsumerTab) getActivity();
        btnHomeDelivery = rootView.findViewById(R.id.btn_home_delivery_order);
        btnMyStore = rootView.findViewById(R.id.btn_my_store);
        llButtonsLayout = rootView.findViewById(R.id.ll_btn_layout);
        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        btnHomeDelivery.setOnClickListener(this);
        btnMyStore.setOnClickListener(this);
    }

    /**
     * <p>
     * Load the required fragments into frame layout
     * </p>
     *
     * @param tabName name of the tab to show
     */
    public void loadViews(String tabName) {
        // Stays null when the tab is not Home Delivery or when neither the delivery flag nor the
        // DTP flag is set.
        String landoCategory = null;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The button row appears when either feature is available.
        if (MyAcuvueEncryptedPreferences.getIsLandoAvailable() || MyAcuvueEncryptedPreferences.getIsDtpAvailable()) {
            llButtonsLayout.setVisibility(View.VISIBLE);
        } else {
            llButtonsLayout.setVisibility(View.GONE);
        }
        if ("HomeDelivery".equalsIgnoreCase(tabName)) {
            // The delivery feature takes precedence over DTP when both flags are set; the button
            // label and the category check follow whichever branch runs.
            if (MyAcuvueEncryptedPreferences.getIsLandoAvailable()) {
                btnHomeDelivery.setText(homeActivityConsumerTab.getResources().getString(R.string.home_delivery_order));
                landoCategory = checkCacheForDelivery();
            } else if (MyAcuvueEncryptedPreferences.getIsDtpAvailable()) {
                btnHomeDelivery.setText(homeActivityConsumerTab.getResources().getString(R.string.dtp_button_heading));
                landoCategory = checkCacheForDtp();
            }
            homeDeliveryFragment = (HomeDeliveryFragment) fragmentManager.findFragmentByTag("HomeDelivery");
            // The existing fragment is reused only when it is found by tag, a token is valid and a
            // landing URL is stored, meaning a page is already loaded, so no new canvas request is
            // made.
            if (homeDeliveryFragment != null && AppUtilsExtended.isTokenAvailableAndNotExpired() && !MyACUVUEConsumerApp.getInstance().getLandoUrl().isEmpty()) {
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.frameContentStore, homeDeliveryFragment, "HomeDelivery");
                // Each switch adds a back-stack entry. commitAllowingStateLoss only schedules the
                // change, so the new fragment's views do not exist yet when this line returns.
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                homeDeliveryFragment = new HomeDeliveryFragment();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.frameContentStore, homeDeliveryFragment, "HomeDelivery");
                fragmentTransaction.commitAllowingStateLoss();
                // EligibleStore requests canvas data with the "home_delivery" key, fetching a
                // CANVAS_TYPE_TOKEN first if the token has expired. The three DTP store categories
                // use "twn_dtp" and CANVAS_TYPE_TOKEN_DTP. NoStore, NoProfile, NonEligibleStore,
                // LandoDown and dtpNoProfile make no request.
                if ("EligibleStore".equals(landoCategory)) {
                    if (AppUtilsExtended.isTokenAvailableAndNotExpired()) {
                        homeActivityConsumerTab.callCanvasWithToken(MyAcuvueEncryptedPreferences.getDTPToken(), "home_delivery");
                    } else {
                        homeActivityConsumerTab.fetchApigeeToken(ETokenType.CANVAS_TYPE_TOKEN);
                    }
                } else if ("dtpEligibleStore".equals(landoCategory) || "dtpNoStore".equals(landoCategory)
                        || "dtpNonEligibleStore".equals(landoCategory)) {
                    if (AppUtilsExtended.isTokenAvailableAndNotExpired()) {
                        homeActivityConsumerTab.callCanvasWithToken(MyAcuvueEncryptedPreferences.getDTPToken(), "twn_dtp");
                    } else {
                        homeActivityConsumerTab.fetchApigeeToken(ETokenType.CANVAS_TYPE_TOKEN_DTP);
                    }
                }
            }
            final String finalLandoCategory = landoCategory;
            // The 100 ms delay lets the scheduled transaction run and the fragment's onCreateView
            // bind its views before setTvErrorView touches them.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    updateErrorText(finalLandoCategory);
                }
            }, 100);
        } else if ("MyStore".equalsIgnoreCase(tabName)) {
            // My Store always gets a fresh fragment and triggers a new appointment list load.
            myECPConsumerFragment = new MyECPConsumerFragment();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.replace(R.id.frameContentStore, myECPConsumerFragment, "MyStore");
            fragmentTransaction.commitAllowingStateLoss();
            homeActivityConsumerTab.loadAppointmentList();
        }
    }

    /**
     * <p>
     * Determines the home delivery category from the cached profile and store
     * </p>
     *
     * @return the home delivery category
     */
    public String checkCacheForDelivery() {
        String category = null;
        // Checks run in order: non-empty profile, then store details, then store id, then outage,
        // then delivery flag. With a profile, store id "S1", no outage and delivery disabled, the
        // result is "NonEligibleStore".
        if (MyAcuvueEncryptedPreferences.getUserProfile() != null && !MyAcuvueEncryptedPreferences.getUserProfile().equals("")) {
            StoreZoneDetailsModel storeZoneDetailsModel = MyAcuvueEncryptedPreferences.getStoreDetails();
            if (storeZoneDetailsModel != null) {
                String storeId = storeZoneDetailsModel.getStoreId();
                if (storeId != null && !TextUtils.isEmpty(storeId)) {
                    // The outage check runs only after a store is found, so a missing profile or
                    // store takes priority over LandoDown.
                    if (MyAcuvueEncryptedPreferences.getIsLandoDown()) {
                        category = "LandoDown";
                    } else {
                        category = MyAcuvueEncryptedPreferences.getIsDeliveryEnabled() ? "EligibleStore" :
                                "NonEligibleStore";
                    }
                } else {
                    category = "NoStore";
                }
            } else {
                category = "NoStore";
            }
        } else {
            category = "NoProfile";
        }
        return category;
    }

    /**
     * <p>
     * Determines the DTP category from the cached profile and store
     * </p>
     *
     * @return the DTP category
     */
    public String checkCacheForDtp() {
        String category = null;
        // Mirrors checkCacheForDelivery with dtp-prefixed results and no outage branch; its result
        // drives both the canvas request and the error panel.
        if (MyAcuvueEncryptedPreferences.getUserProfile() != null && !MyAcuvueEncryptedPreferences.getUserProfile().equals("")) {
            StoreZoneDetailsModel storeZoneDetailsModel = MyAcuvueEncryptedPreferences.getStoreDetails();
            if (storeZoneDetailsModel != null) {
                String storeId = storeZoneDetailsModel.getStoreId();
                if (storeId != null && !TextUtils.isEmpty(storeId)) {
                    category = MyAcuvueEncryptedPreferences.getIsStoreDtpEnabled() ?
                            "dtpEligibleStore" :
                            "dtpNonEligibleStore";
                } else {
                    category = "dtpNoStore";
                }
            } else {
                category = "dtpNoStore";
            }
        } else {
            category = "dtpNoProfile";
        }
        return category;
    }

    /**
     * <p>
     * Call HomeDelivery FragmentMethod to update the error text
     * </p>
     *
     * @param landoCategory category to show
     */
    public void updateErrorText(String landoCategory) {
        // The fragment is null until Home Delivery has been loaded once; before that the call is
        // skipped.
        if (homeDeliveryFragment != null) {
            homeDeliveryFragment.setTvErrorView(landoCategory, homeActivityConsumerTab);
        }
    }


    /**
     * <p>
     * Set Button According to Tab Selected
     * </p>
     *
     * @param tabName name of the selected tab
     */
    public void setButtonsBackground(String tabName) {
        // Tab names here are case-sensitive, unlike loadViews, and an unknown name changes neither
        // button.
        switch (tabName) {
            case "HomeDelivery":
                btnMyStore.setBackgroundResource(R.drawable.button_coupon_unselected);
                btnMyStore.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_button_text_color));
                btnHomeDelivery.setBackgroundResource(R.drawable.button_coupon_selected);
                btnHomeDelivery.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                break;
            case "MyStore":
                btnHomeDelivery.setBackgroundResource(R.drawable.button_coupon_unselected);
                btnHomeDelivery.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_button_text_color));
                btnMyStore.setBackgroundResource(R.drawable.button_coupon_selected);
                btnMyStore.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                break;
        }
    }

    /**
     * <p>
     * On Click Listener to Action when buttons are clicked
     * </p>
     *
     * @param v clicked view
     */
    @Override
    public void onClick(final View v) {
        // Runs on every button click, before either tab is loaded.
        homeActivityConsumerTab.loadHomeTimestampData("false");
        int id = v.getId();
        if (id == R.id.btn_home_delivery_order) {
            loadViews("HomeDelivery");
            setButtonsBackground("HomeDelivery");
        } else if (id == R.id.btn_my_store) {
            loadViews("MyStore");
            setButtonsBackground("MyStore");
        } else {
            // Any other view id falls back to Home Delivery.
            loadViews("HomeDelivery");
            setButtonsBackground("HomeDelivery");
        }
    }

    /**
     * <p>
     * Call MyEcp Frgment Method
     * </p>
     *
     * @param appointmentListModel appointment to update
     * @param checkCancel cancellation flag
     */
    public void updateAppointment(AppointmentListModel appointmentListModel, Boolean checkCancel) {
        // The reference is kept after switching back to Home Delivery, so updates still reach the
        // last My Store fragment that was created.
        if (myECPConsumerFragment != null) {
            myECPConsumerFragment.updateAppointment(appointmentListModel, checkCancel);
        }
    }
}

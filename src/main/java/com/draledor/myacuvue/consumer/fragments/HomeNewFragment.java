/*
 * Builds and refreshes a list of home panels and a rotating banner from data the host activity
 * fetches on request. Each load method bumps apiLoadingCount and asks the activity for one kind of
 * data. The activity hands results back through the public update methods, which store settings in
 * encrypted preferences, write panel models keyed by panel type, decrement the count and call
 * checkIfAPILoadingCompleted. When the count reaches zero the panels are ordered by the stored
 * home-page settings, shown and cached. A first load writes straight to actualPanelMap, while a
 * refresh writes to refreshPanelMap, which is merged once every pending response has arrived.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.BannerWebViewActivity;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.adapters.HomeBannerPagerAdapter;
import com.draledor.myacuvue.consumer.adapters.HomeRecyclerAdapter;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.common.RecyclerItemDivider;
import com.draledor.myacuvue.consumer.database.MyAcuvueConsumerDBHelper;
import com.draledor.myacuvue.consumer.enums.EHomeConfigTypes;
import com.draledor.myacuvue.consumer.enums.EHomePanelTypes;
import com.draledor.myacuvue.consumer.enums.EHomePanelViewType;
import com.draledor.myacuvue.consumer.enums.EHomeTimestampCategory;
import com.draledor.myacuvue.consumer.models.AppointmentListModel;
import com.draledor.myacuvue.consumer.models.CouponCatalogModel;
import com.draledor.myacuvue.consumer.models.HomeConfigDetailModel;
import com.draledor.myacuvue.consumer.models.HomeConfigResponse;
import com.draledor.myacuvue.consumer.models.HomePanelDataModel;
import com.draledor.myacuvue.consumer.models.HomeProfileDetailsModel;
import com.draledor.myacuvue.consumer.models.HomeProfileModel;
import com.draledor.myacuvue.consumer.models.HomeProfilePointsDetailModel;
import com.draledor.myacuvue.consumer.models.HomeProfileResponse;
import com.draledor.myacuvue.consumer.models.HomeProfileStoreDetailModel;
import com.draledor.myacuvue.consumer.models.HomeRewardsCatalogModel;
import com.draledor.myacuvue.consumer.models.HomeRewardsResponse;
import com.draledor.myacuvue.consumer.models.HomeRewardsWalletModel;
import com.draledor.myacuvue.consumer.models.HomeStoreResponse;
import com.draledor.myacuvue.consumer.models.HomeTimestampResponse;
import com.draledor.myacuvue.consumer.models.PDPAModel;
import com.draledor.myacuvue.consumer.models.StoreZoneDetailsModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * <h> HomeNew Fragment</h>
 * <p>
 * All the home related operations are handled in this class
 * </p>
 */

public class HomeNewFragment extends BaseFragment
{
    private static final String TAG = "HomeNewFragment";
    private ViewPager pagerHomeBanner;
    private ImageView ivDummyPagerHomeBanner;
    private LinearLayout llPagerDots;
    private View rootView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView headerRecyclerView;

    private HomeRecyclerAdapter panelAdapter;
    /**
     * One dot view per banner image, rebuilt by initializeDotsForBanner; its length equals
     * bannerDotsCount. It is only built when there are at least two images, which is why
     * updateBannerDotSelection returns early for a single image instead of indexing it.
     */
    private ImageView[] ivBannerDotsArray;

    /**
     * The list the recycler adapter was created with. notifyDataSetChangedForHomePanels clears and
     * refills it in place before notifying the adapter, and cacheData saves it so
     * checkForCachedDataOnResume can tell whether any panel data was ever loaded.
     */
    private ArrayList<HomePanelDataModel> homeDataModelList;
    /**
     * Banner image keys in the insertion order of the stored banner map, refilled in place by
     * notifyBannerAdapterChanged; its size decides whether dots and automatic rolling are set up
     * (two or more) and is compared with the map size to detect a stale pager.
     */
    private List<String> bannerImagesList;

    /**
     * Snapshot of the banner map last applied, taken from preferences on a cached resume.
     * refreshBannerWithImages compares the stored map with it to decide whether to rebuild the
     * pager; while it is still null every check rebuilds.
     */
    private LinkedHashMap<String, String> bannerTargetInitialMap;
    /**
     * Last known timestamp per data category, held in memory. checkTimeStampChangeCallAPI compares
     * freshly saved timestamps against it, and each update method copies its category's new value
     * in only after a non-null response, so a category whose request failed still differs at the
     * next check and is requested again.
     */
    private HashMap<EHomeTimestampCategory, String> timestampMap;

    private HomeBannerPagerAdapter homeBannerPagerAdapter;
    private Timer bannerTimer;
    /**
     * Seconds between automatic banner moves, kept as a string and parsed in
     * initializeTimerOnBanner; a non-empty config value replaces this default, and a running timer
     * keeps its old period until it is created again.
     */
    private String bannerRollingTime = "3";//Default 3 sec
    /**
     * Page the auto-roll timer moves to next. onPageSelected also writes it, so after a manual
     * swipe the rolling carries on from the page the user chose.
     */
    private int currentBannerPage = 0;
    /**
     * Number of dots built, equal to the image count at the last adapter rebuild;
     * updateBannerDotSelection loops over this many dots.
     */
    private int bannerDotsCount;
    /**
     * Requests sent but not yet answered. A load method that really sends a request increments it,
     * the matching update method decrements it, and checkIfAPILoadingCompleted acts only once it
     * is zero or below, then resets it to 0. Example: a first load sends config, timestamp,
     * profile and rewards (4); the profile reply sends store and appointment (6) before its own
     * decrement, leaving 5.
     */
    private int apiLoadingCount;

    /**
     * Only used to read the stored coupon catalogue when deciding whether the rewards response
     * holds new rewards.
     */
    private MyAcuvueConsumerDBHelper dbHelper;
    /**
     * New transactions timestamp held back by checkTimeStampChangeCallAPI while the transactions
     * request runs; updateLoyaltyLoadingCompleted later copies it into timestampMap.
     */
    private String transactionTimeStampValue;
    /**
     * Host activity, cast once in onCreateView. Every request goes through its onLoadHomePanelAPI,
     * and it also supplies the progress dialog, resources, the navigation drawer and activity
     * launching.
     */
    private HomeActivityConsumerTab homeActivityConsumerTab;

    /**
     * True from the start of a timestamp-driven refresh until checkIfAPILoadingCompleted ends it.
     * While true, every setPanelMapFor method and removePanelMapForType writes to refreshPanelMap
     * instead of actualPanelMap, and new refreshes from resume or pull-to-refresh are not started.
     */
    private boolean isRefreshInProgress;
    /**
     * Set by the pull-to-refresh listener so that refresh shows only the swipe spinner and skips
     * the blocking progress dialog; cleared when the spinner is stopped.
     */
    private boolean isSwipeToRefresh;
    /**
     * Per-request flags. A load method sends its request only while its flag is false and then
     * sets it; the matching update method clears it. A repeated load while the flag is set only
     * re-checks completion, so one outstanding request never raises the count twice.
     * isAppointmentLoading also stops placeholder appointment panels from replacing a result that
     * is still on its way.
     */
    private boolean isAppointmentLoading;
    private boolean isConfigAPILoading;
    private boolean isTimestampAPILoading;
    private boolean isProfileAPILoading;
    private boolean isStoreAPILoading;
    private boolean isLandoAPILoading;
    private boolean isRewardsAPILoading;
    private boolean isLoyaltyPointsAPILoading;

    /**
     * Panel models currently shown, keyed by panel type; a missing key means that panel is hidden.
     * It is restored from and saved to preferences, and arrangeHomeModelObjectsBasedOnPanelOrder
     * reads it to build the displayed list.
     */
    private HashMap<EHomePanelTypes, HomePanelDataModel> actualPanelMap;
    /**
     * Changes collected during a refresh. A non-null value replaces the panel and a null value,
     * written by removePanelMapForType, removes it; refreshActualPanelMapBasedOnRefreshPanelMap
     * applies them to actualPanelMap and then clears this map. Panel types with no entry keep
     * their current model.
     */
    private HashMap<EHomePanelTypes, HomePanelDataModel> refreshPanelMap;

    /**
     * Interface Interaction for Main Acitvity
     */
    public interface HomeNavigationDrawerListener
    {
        /**
         * Each method signals that one kind of drawer content has been configured.
         * updateConfigData calls methods of these names on the host activity right after storing
         * the matching settings, so by the time of the call the values can be read from
         * preferences.
         */
        void dynamicContentAvailable();

        void landoContentAvailable();

        void referrerContentAvailable();

        /**
         * Unlike the other signals, this one carries the raw config value for new-wearer content
         * instead of relying on a stored setting.
         */
        void newWearerContentAvailable(String value);

        void lifeStyleContentAvailable();

        void membershipContentAvailable();
    }

    /**
     * Inflates the layout, creates fresh collections and wires the views; no data is loaded here,
     * as loading starts in onResume through checkForCachedDataOnResume. The host must be a
     * HomeActivityConsumerTab, since the cast below would fail otherwise and all later requests go
     * through it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_home_new, container, false);
        homeActivityConsumerTab = ((HomeActivityConsumerTab) getActivity());
        // Starting with an empty timestamp map means that, on a first load, every category with a
        // non-blank timestamp in the first response counts as changed.
        timestampMap = new HashMap<>();
        bannerImagesList = new ArrayList<>();
        homeDataModelList = new ArrayList<>();
        actualPanelMap = new HashMap<>();
        refreshPanelMap = new HashMap<>();
        dbHelper = new MyAcuvueConsumerDBHelper();
        setViews();
        return rootView;
    }

    /**
     * Wires pull-to-refresh, the panel recycler and the banner pager. The adapters receive
     * homeDataModelList and bannerImagesList, which later code refills in place and then notifies,
     * so those list objects should stay the same ones handed over here.
     */
    private void setViews()
    {
        swipeRefreshLayout = rootView.findViewById(R.id.pullToRefresh);
        swipeRefreshLayout.setOnRefreshListener(() ->
        {
            MyAcuvueLogger.e(TAG, "Check for userData - swipeToRefresh()");
            // A pull while a refresh is already running is ignored, so it cannot start a second
            // set of requests that would share refreshPanelMap and the loading count with the
            // first.
            if (!isRefreshInProgress)
            {
                isSwipeToRefresh = true;
                MyAcuvueLogger.i(TAG, "Starting refresh as no other Refresh In Progress");
                refreshPanelsUsingTimestampAPI();
            }
            else MyAcuvueLogger.i(TAG, "NO refresh as other Refresh Is In Progress!!!");
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color
                .colorPrimary);
        headerRecyclerView = rootView.findViewById(R.id.recycler_view);
        panelAdapter = new HomeRecyclerAdapter(homeDataModelList, (HomeActivityConsumerTab) getActivity());
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        headerRecyclerView.setItemAnimator(new DefaultItemAnimator());
        headerRecyclerView.addItemDecoration(new RecyclerItemDivider(20, false));
        headerRecyclerView.setAdapter(panelAdapter);

        pagerHomeBanner = rootView.findViewById(R.id.pager_home_banner);
        ivDummyPagerHomeBanner = rootView.findViewById(R.id.iv_dummyPagerHomeBanner);

        pagerHomeBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {
                // Not Used
            }

            @Override
            public void onPageSelected(int i)
            {
                // Keeping currentBannerPage in step with the visible page lets automatic rolling
                // continue from a page the user picked.
                currentBannerPage = i;
                updateBannerDotSelection(i);
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {
                // When the user starts dragging, the running timer is cancelled and a new one
                // scheduled, so the rolling schedule restarts from the drag instead of continuing
                // on the old timer's period.
                if (i == ViewPager.SCROLL_STATE_DRAGGING)
                {
                    if (bannerTimer != null)
                    {
                        bannerTimer.purge();
                        bannerTimer.cancel();
                    }
                    initializeTimerOnBanner();
                }
            }
        });

        llPagerDots = rootView.findViewById(R.id.home_pager_dots_counter);
        homeBannerPagerAdapter = new HomeBannerPagerAdapter(getActivity(), bannerImagesList);
        pagerHomeBanner.setAdapter(homeBannerPagerAdapter);
        // The pager is shown and its placeholder image hidden from the start;
        // notifyBannerAdapterChanged swaps them the other way when the banner map turns out empty.
        ivDummyPagerHomeBanner.setVisibility(View.GONE);
        pagerHomeBanner.setVisibility(View.VISIBLE);
        // Keeps the window from resizing or panning when a soft keyboard appears over this screen.
        homeActivityConsumerTab.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /*****************************************************************************************************************
     *                                               HOME API CALLS                                                   *
     *****************************************************************************************************************/

    private void callAllHomeAPIs()
    {
        // Full load: resets the count, blocks the screen with the progress dialog and hides the
        // list until checkIfAPILoadingCompleted shows it again. Store and appointment requests
        // follow from the profile response, and transactions and any changed categories follow
        // from the timestamp response. Requests already outstanding are not sent again; their load
        // methods only re-check completion.
        apiLoadingCount = 0;
        homeActivityConsumerTab.createProgressDialog();
        swipeRefreshLayout.setVisibility(View.INVISIBLE);
        loadConfigAPI();
        loadTimestampAPI();
        loadProfileAPI();
        loadRewardsAPI();
    }

    private void callConfigAndTimestampAPI()
    {
        // Refresh path: reloads config and timestamps plus either the lando request or the store
        // request. Profile, appointment, rewards and transactions are only requested again when
        // checkTimeStampChangeCallAPI finds their timestamps changed.
        apiLoadingCount = 0;
        // A pull-to-refresh already shows the swipe spinner, so the blocking dialog is only raised
        // for refreshes started from resume.
        if (!isSwipeToRefresh)
        {
            homeActivityConsumerTab.createProgressDialog();
        }
        loadConfigAPI();
        loadTimestampAPI();
        // With lando or dtp available the lando request is sent. Otherwise any configured lando
        // panel is removed, and the store is requested only when SELF_SCAN is in the home-page
        // settings, so the store's self-scan flag can decide that panel.
        if (MyAcuvueEncryptedPreferences.getIsLandoAvailable() ||
                MyAcuvueEncryptedPreferences.getIsDtpAvailable())
        {
            loadLandoAPI();
        }
        else
        {
            List<EHomePanelTypes> existingPanelList = MyAcuvueEncryptedPreferences.getHomePageSettings();
            if (existingPanelList.contains(EHomePanelTypes.LANDO))
            {
                removePanelMapForType(EHomePanelTypes.LANDO);
            }
            if (MyAcuvueEncryptedPreferences.getHomePageSettings().contains(EHomePanelTypes.SELF_SCAN))
            {
                loadStoreAPI();
            }
        }
    }

    private void arrangePanelObjectsAndRefreshDataSet()
    {
        // Orders actualPanelMap by the settings and pushes the result to the adapter; any
        // refresh-time changes must already be merged, because refreshPanelMap is not read here.
        List<HomePanelDataModel> orderedPanelList = arrangeHomeModelObjectsBasedOnPanelOrder();
        notifyDataSetChangedForHomePanels(orderedPanelList);
    }

    private void refreshPanelsUsingTimestampAPI()
    {
        //If User exists in App, directly call config and timestamp API, then compare all timestamp
        MyAcuvueLogger.e(TAG, "User Data Exist..Call Config and Timestamp APIs");
        // When the in-memory map is empty, as in a newly created fragment, it is seeded from the
        // timestamps saved by the last timestamp response, so only categories that changed since
        // then are requested.
        if (timestampMap.isEmpty())
        {
            MyAcuvueLogger.i(TAG, "Timestamp Map is empty..So fetch from cache");
            timestampMap = MyAcuvueEncryptedPreferences.getHomeAPITimestamp();
        }
        else MyAcuvueLogger.i(TAG, "Timestamp Map is NOT empty..So NOT fetched from cache");
        // Set before any request goes out so that every panel write made by the coming responses
        // lands in refreshPanelMap.
        isRefreshInProgress = true;
        callConfigAndTimestampAPI();
    }

    /*****************************************************************************************************************
     *                                               HOME REFRESH ADAPTER                                             *
     *****************************************************************************************************************/

    private void notifyDataSetChangedForHomePanels(List<HomePanelDataModel> panelDataList)
    {
        // A null or empty list, or one holding only nulls, leaves the shown list untouched instead
        // of blanking the screen.
        if (panelDataList == null || panelDataList.isEmpty()) return;
        // Nulls stand for panels in the configured order that have no model in actualPanelMap;
        // List.remove(Object) drops only one per call, hence the loop.
        while (panelDataList.contains(null))
            panelDataList.remove(null);
        if (panelDataList.isEmpty()) return;
        if (homeDataModelList != null) homeDataModelList.clear();
        else homeDataModelList = new ArrayList<>();
        // For a user in SGP whose ISD code differs from the code the region map gives for SGP, a
        // warning panel goes at the top, ahead of all configured panels. It is added to the
        // displayed list only and not to actualPanelMap, so it is rebuilt on every display update.
        if (MyAcuvueEncryptedPreferences.getCountryCode().equals("SGP") && !MyAcuvueEncryptedPreferences.getCountryISDCode().equals
                (MyAcuvueEncryptedPreferences.getRegionCountryCodeMap().get("SGP")))
        {
            HomePanelDataModel personalMessage = new HomePanelDataModel();
            String warningMessage = homeActivityConsumerTab.getResources().getString(R.string.non_sgp_number_warning);
            personalMessage.setPersonalMessageData(EHomePanelViewType.TYPE_PERSONAL_MESSAGE, warningMessage);
            homeDataModelList.add(personalMessage);
        }
        homeDataModelList.addAll(panelDataList);
        List<EHomePanelTypes> existingPanelList = MyAcuvueEncryptedPreferences.getHomePageSettings();
        // With PROMO_CODE configured, any TYPE_NO_POINTS panel is taken out of the displayed list;
        // savePointsStatusToPanelMap also avoids creating one in that case.
        if (existingPanelList.contains(EHomePanelTypes.PROMO_CODE))
        {
            // Removal goes through the iterator so the list can shrink during the walk without a
            // ConcurrentModificationException.
            for (Iterator<HomePanelDataModel> iterator = homeDataModelList.iterator(); iterator.hasNext(); )
            {
                HomePanelDataModel homePanelDataModel = iterator.next();
                EHomePanelViewType type = homePanelDataModel.getPanelType();
                if (EHomePanelViewType.TYPE_NO_POINTS == type)
                    iterator.remove();

            }
        }
        panelAdapter.notifyDataSetChanged();
        // Saving right after each display update means a later resume finds these same panels even
        // if onPause has not run since.
        cacheData();
    }


    /*****************************************************************************************************************
     *                                               HOME APIS RESPONSE                                               *
     *****************************************************************************************************************/


    private void refreshPanelMapForStores()
    {
        // Fills in the store name on a placeholder appointment panel without waiting for any
        // response. It acts only when a store name is stored, the appointment panel exists with
        // the no-store or no-appointment type, no appointment request is running and no active
        // appointment is recorded; the panel then becomes TYPE_NO_APPOINTMENT with that name.
        StoreZoneDetailsModel storeZoneDetailsModel = MyAcuvueEncryptedPreferences.getStoreDetails();
        if (storeZoneDetailsModel == null) return;
        String storeZoneName = storeZoneDetailsModel.getAccountName();

        if (storeZoneName == null || TextUtils.isEmpty(storeZoneName)) return;
        if (!actualPanelMap.containsKey(EHomePanelTypes.APPOINTMENT)) return;

        HomePanelDataModel appointmentData = actualPanelMap.get(EHomePanelTypes.APPOINTMENT);
        if (appointmentData == null) return;
        EHomePanelViewType appointmentType = appointmentData.getPanelType();
        if (EHomePanelViewType.TYPE_NO_STORE.equals(appointmentType) ||
                EHomePanelViewType.TYPE_NO_APPOINTMENT.equals(appointmentType))
        {
            if (!isAppointmentLoading && !MyAcuvueEncryptedPreferences.getAppointmentStatus())
            {
                setPanelMapForTypeAppointment(EHomePanelViewType.TYPE_NO_APPOINTMENT,
                        storeZoneName, "", "");
            }
        }
    }

    /*
     * Self Scan panel is shown when the selected store has Self Scan mode enabled
     * It will be removed when the selected store has Self Scan disabled
     *
     * */

    private void refreshPanelMapForSelfScan()
    {
        StoreZoneDetailsModel storeZoneDetailsModel = MyAcuvueEncryptedPreferences.getStoreDetails();
        if (storeZoneDetailsModel == null) return;
        if (storeZoneDetailsModel.isSelfscan())
        {
            setPanelMapForTypeSelfScan();
        }
        else
        {
            if (actualPanelMap.containsKey(EHomePanelTypes.SELF_SCAN))
                removePanelMapForType(EHomePanelTypes.SELF_SCAN);
        }
    }

    /**
     * Handles the profile response: shows and stores the first name, stores the contact id and
     * store-change flag, sets the points panel, and for a store with an id saves it and requests
     * store details and appointments. Both follow-up requests are sent before this response's own
     * decrement, so the count cannot reach zero in between and the panels are not built early.
     */
    public void updateUserProfileData(HomeProfileResponse homeProfileResponse)
    {
        // Cleared first because loadAppointmentAPI below refuses to send while the profile request
        // still counts as loading.
        isProfileAPILoading = false;
        if (homeProfileResponse != null)
        {
            // The timestamp is copied only for a non-null response, so a failed profile call keeps
            // the old value and the next timestamp check requests the profile again.
            if (timestampMap != null)
            {
                //Cache Timestamp
                String profileTimestampValue = MyAcuvueEncryptedPreferences.getHomeAPITimestamp().get(EHomeTimestampCategory
                        .TIMESTAMP_PROFILE);
                timestampMap.put(EHomeTimestampCategory.TIMESTAMP_PROFILE, profileTimestampValue);
                MyAcuvueLogger.i(TAG, "Profile timestamp updated");
            }
            HomeProfileModel homeProfileModel = homeProfileResponse.getUserProfile();
            if (homeProfileModel != null)
            {
                HomeProfileDetailsModel homeProfileDetailsModel = homeProfileModel.getProfileDetail();
                //Retrieve and cache profile details
                String fullName = homeProfileDetailsModel.getFirstName();
                // The greeting, the stored name and the full profile detail are written only when
                // a first name is present; otherwise the previous values stay.
                if (fullName != null && !TextUtils.isEmpty(fullName))
                {
                    ((TextView) rootView.findViewById(R.id.tv_firstName)).setText(homeActivityConsumerTab.getResources().getString(R.string.hi) + " " + fullName);
                    MyAcuvueEncryptedPreferences.setFirstName(fullName);
                    MyAcuvueEncryptedPreferences.setUserProfile(homeProfileDetailsModel);
                }
                // Cache the SFDC contact id of the user
                String SFDCContactId = homeProfileDetailsModel.getSfdcId();
                // The contact id is stored only when present; checkForCachedDataOnResume runs a
                // full load while the stored id is empty.
                if (SFDCContactId != null && !SFDCContactId.isEmpty())
                {
                    MyAcuvueLogger.i(TAG, "SFDC contact Id for user " + SFDCContactId);
                    MyAcuvueEncryptedPreferences.setSFDCContactID(SFDCContactId);
                }


                //Cache Is Change Store Enabled
                Boolean isChangeStoreEnable = homeProfileModel.getStoreDetail() != null
                        ? homeProfileModel.getStoreDetail().getIsChangeStoreEnabled() : null;
                // Stored only when the response carries the flag, so a missing store detail or
                // flag keeps the previous setting.
                if (isChangeStoreEnable != null)
                    MyAcuvueEncryptedPreferences.setIsStoreChangeEnabled(isChangeStoreEnable);

                //If Profile API has Points detail
                HomeProfilePointsDetailModel pointsDetail = homeProfileModel.getPointsDetail();
                // Points count as present only for a non-blank total that, trimmed, is not "0";
                // e.g. " 120 " shows the points panel, while "0", "" or a missing total takes the
                // no-points path.
                if (pointsDetail != null && pointsDetail.getTotalLoyaltyPoints() != null && !TextUtils
                        .isEmpty(pointsDetail.getTotalLoyaltyPoints()) && !pointsDetail.getTotalLoyaltyPoints().trim()
                        .equals("0"))
                {
                    MyAcuvueLogger.i(TAG, "POINTS Displayed - TotalLoyaltyPoints is NOT 0");
                    savePointsStatusToPanelMap(true, pointsDetail);
                }
                else
                {
                    MyAcuvueLogger.i(TAG, "POINTS NOT Displayed - TotalLoyaltyPoints is 0");
                    savePointsStatusToPanelMap(false, null);
                }

                //If Profile API has Store detail
                HomeProfileStoreDetailModel storeDetail = homeProfileModel.getStoreDetail();
                if (storeDetail != null)
                {
                    String storeID = storeDetail.getMyStoreID();
                    String storeName = storeDetail.getMyStoreName();
                    // A blank store id shows the no-store panel and clears the stored store, which
                    // also keeps loadAppointmentAPI and loadLandoAPI from sending their requests.
                    if (storeID == null || TextUtils.isEmpty(storeID.trim()))
                    {
                        setPanelMapForTypeAppointment(EHomePanelViewType.TYPE_NO_STORE, storeName, "", "");
                        MyAcuvueEncryptedPreferences.setStoreDetails(null);
                    }
                    else
                    {
                        StoreZoneDetailsModel storeZoneDetailsModel = new StoreZoneDetailsModel();
                        storeZoneDetailsModel.setStoreId(storeID);
                        // The name is set only when non-blank, leaving it for the store response
                        // to fill in.
                        if (storeName != null && !TextUtils.isEmpty(storeName.trim()))
                        {
                            storeZoneDetailsModel.setAccountName(storeName);
                        }
                        if (MyAcuvueEncryptedPreferences.getStoreDetails() != null)
                        {

                            String oldStoreid = MyAcuvueEncryptedPreferences.getStoreDetails().getStoreId();
                            String newStoreId = storeZoneDetailsModel.getStoreId();
                            // For AUS only, a store id different from the stored one clears the
                            // coupon update times and the catalogue and wallet coupon tables, so
                            // coupon data from the previous store is not kept.
                            if (MyAcuvueEncryptedPreferences.getCountryCode().equals("AUS"))

                            {
                                if (!oldStoreid.equals(newStoreId)) //check for store change
                                {
                                    MyAcuvueEncryptedPreferences.setCouponCatalogueLastUpdateTime("");
                                    MyAcuvueEncryptedPreferences.setCouponWalletLastUpdateTime1("");
                                    MyAcuvueConsumerDBHelper dbHelper = new MyAcuvueConsumerDBHelper();
                                    dbHelper.clearCatalogueCoupon();
                                    dbHelper.clearWalletCoupon();
                                }
                            }
                        }
                        // The new store is saved before the follow-up requests, because
                        // loadAppointmentAPI and the store response read it back from preferences.
                        MyAcuvueEncryptedPreferences.setStoreDetails(storeZoneDetailsModel);
                        loadStoreAPI();
                        loadAppointmentAPI();
                    }
                }
            }
        }
        apiLoadingCount--;
        checkIfAPILoadingCompleted();
    }

    public void updateAppointment(AppointmentListModel appointmentListModel)
    {
        // An appointment counts as active when it has an id and its consumer status is missing,
        // empty or anything other than "cancelled" in any case. A null model, a missing id or a
        // cancelled status all give the no-appointment panel and a false stored status, which
        // later lets store and resume code show the store-name placeholder.
        boolean isActiveAppointment = false;
        if (appointmentListModel != null)
        {
            if (appointmentListModel.getAppointmentID() != null)
            {
                //Check whether the status is cancelled, if so then do not store status as true
                String status = appointmentListModel.getStatusFromConsumer();
                isActiveAppointment = status == null || TextUtils.isEmpty(status) || !status.equalsIgnoreCase("cancelled");
            }
            // As with the profile, the appointment timestamp is taken only when a model arrived,
            // so a null response leads to another request at the next timestamp check.
            if (timestampMap != null)
            {
                //Cache Timestamp
                String appointmentTimestampValue = MyAcuvueEncryptedPreferences.getHomeAPITimestamp().get
                        (EHomeTimestampCategory.TIMESTAMP_APPOINTMENT);
                timestampMap.put(EHomeTimestampCategory.TIMESTAMP_APPOINTMENT, appointmentTimestampValue);
                MyAcuvueLogger.i(TAG, "Appointment timestamp updated");
            }
        }
        if (isActiveAppointment)
        {
            saveAppointmentStatusToPanelMap(true, appointmentListModel);
            MyAcuvueEncryptedPreferences.setAppointmentStatus(true);
        }
        else
        {
            saveAppointmentStatusToPanelMap(false, null);
            MyAcuvueEncryptedPreferences.setAppointmentStatus(false);
        }
        isAppointmentLoading = false;
        apiLoadingCount--;
        checkIfAPILoadingCompleted();
    }

    public void updateStoreData(HomeStoreResponse homeStoreResponse)
    {
        // Merges name, delivery, dtp, phone, address and self-scan flags from the store response
        // into the stored store, then updates the appointment, lando and self-scan panels from
        // them. A null response changes nothing but still ends the store request.
        if (homeStoreResponse != null)
        {
            //Homedelivery
            String homeDeliveryEnabled = homeStoreResponse.getHomeDeliveryEnabled();
            //Store DTP Enabled
            String homeStoreDtpEnabled = homeStoreResponse.getDtpEnabled();
            // Storing name in preferences
            String storeName = homeStoreResponse.getName();

            // The store name is written even when the response carries none.
            StoreZoneDetailsModel storeZoneDetailsModel = MyAcuvueEncryptedPreferences.getStoreDetails();
            if (storeZoneDetailsModel != null)
            {
                storeZoneDetailsModel.setAccountName(storeName);
                MyAcuvueEncryptedPreferences.setStoreDetails(storeZoneDetailsModel);
            }

            //Check whether home delivery is enabled from the store or not
            if (homeDeliveryEnabled != null)
            {
                // Only the exact lowercase string "true" enables delivery; "TRUE", null or any
                // other value disables it.
                if ("true".equals(homeDeliveryEnabled))
                {
                    MyAcuvueEncryptedPreferences.setIsDeliveryEnabled(true);
                }
                else
                {
                    MyAcuvueEncryptedPreferences.setIsDeliveryEnabled(false);
                }
            }
            else
            {
                MyAcuvueEncryptedPreferences.setIsDeliveryEnabled(false);
            }
            // The drawer is rebuilt right after the delivery flag is stored, so it reflects the
            // new value.
            homeActivityConsumerTab.setNavigationDrawer();
            //Check whether Store DTP is enabled from the store or not
            if (homeStoreDtpEnabled != null)
            {
                MyAcuvueEncryptedPreferences.setIsStoreDtpEnabled("true".equals(homeStoreDtpEnabled));
            }
            else
            {
                MyAcuvueEncryptedPreferences.setIsStoreDtpEnabled(false);
            }
            // Read back from preferences so this copy includes the name written above.
            StoreZoneDetailsModel storeDetails = MyAcuvueEncryptedPreferences.getStoreDetails();
            if (storeDetails != null)
            {
                storeDetails.setPhone(homeStoreResponse.getPhone());
                storeDetails.setPublicAddress(homeStoreResponse.getAddress());

                // adding selfscan from response
                storeDetails.setSelfscan(homeStoreResponse.isSelfScan());

                MyAcuvueLogger.i(TAG, "..........Store Details.........");
                MyAcuvueLogger.i(TAG, "Store ID: " + storeDetails.getStoreId());
                MyAcuvueLogger.i(TAG, "Store Name: " + storeDetails.getAccountName());
                MyAcuvueLogger.i(TAG, "Store Address: " + storeDetails.getPublicAddress());
                MyAcuvueLogger.i(TAG, "Store Phone: " + storeDetails.getPhone());
                MyAcuvueLogger.i(TAG, "Store self scan: " + storeDetails.isSelfscan());
                MyAcuvueLogger.i(TAG, "................................");

                // With no appointment request running and no active appointment stored, the
                // appointment panel becomes the placeholder carrying this store's name.
                if (!isAppointmentLoading && !MyAcuvueEncryptedPreferences.getAppointmentStatus())
                {
                    setPanelMapForTypeAppointment(EHomePanelViewType.TYPE_NO_APPOINTMENT,
                            storeDetails.getAccountName(), "", "");
                }
                // The lando panel follows the delivery flag stored above. The count for a lando
                // request is lowered by its own response.
                if (MyAcuvueEncryptedPreferences.getIsLandoAvailable())
                {
                    if (MyAcuvueEncryptedPreferences.getIsDeliveryEnabled())
                        setPanelMapForTypeLando();
                    else
                        removePanelMapForType(EHomePanelTypes.LANDO);
                }
                else
                {
                    List<EHomePanelTypes> existingPanelList = MyAcuvueEncryptedPreferences.getHomePageSettings();
                    if (existingPanelList.contains(EHomePanelTypes.LANDO))
                        removePanelMapForType(EHomePanelTypes.LANDO);
                }
                // The self-scan flag just copied from the response decides whether the SELF_SCAN
                // panel is set or, when configured, removed.
                if (storeDetails.isSelfscan())
                {
                    setPanelMapForTypeSelfScan();
                }
                else
                {

                    List<EHomePanelTypes> existingPanelList = MyAcuvueEncryptedPreferences.getHomePageSettings();
                    if (existingPanelList.contains(EHomePanelTypes.SELF_SCAN))
                        removePanelMapForType(EHomePanelTypes.SELF_SCAN);
                }

                MyAcuvueEncryptedPreferences.setStoreDetails(storeDetails);
            }
        }
        isStoreAPILoading = false;
        apiLoadingCount--;
        checkIfAPILoadingCompleted();
    }

    public void updateConfigData(HomeConfigResponse homeConfigResponse)
    {
        // Walks every config entry, matching its name to a config type and routing its value,
        // target or description to that type's setter. Entries that are null, nameless or whose
        // name matches no type are skipped. For several content kinds the host activity is
        // signalled right after the setting is stored. A null response or empty list stores
        // nothing but still ends the config request.
        if (homeConfigResponse != null)
        {
            List<HomeConfigDetailModel> listHomeConfigDetails = homeConfigResponse.getDetails();
            if (listHomeConfigDetails != null && !listHomeConfigDetails.isEmpty())
            {
                for (HomeConfigDetailModel homeConfigDetailModel : listHomeConfigDetails)
                {
                    if (homeConfigDetailModel == null) continue;
                    if (homeConfigDetailModel.getName() == null || TextUtils.isEmpty(homeConfigDetailModel.getName()))
                        continue;
                    //retrieving parent object according to API Response
                    EHomeConfigTypes configEnum = EHomeConfigTypes.getNameByValue(homeConfigDetailModel.getName());
                    // A name with no matching config type gives null here and the entry is
                    // skipped.
                    if (configEnum != null)
                    {
                        switch (configEnum)
                        {
                            case CONFIG_CALENDAR_DAYS_ENABLE:
                                setCalendarDaysEnable(homeConfigDetailModel.getValue());
                                break;
                            case CONFIG_CALENDAR_DAYS_ENABLE_FROM:
                                setCalendarDaysEnableFrom(homeConfigDetailModel.getValue());
                                break;
                            case CONFIG_COPYRIGHT_TEXT:
                                setCopyRightText(homeConfigDetailModel);
                                break;
                            // English and Chinese variants share a setter, with the boolean
                            // choosing which stored map is written.
                            case DYNAMIC_CONTENT_ENGLISH:
                                setDynamicContentURL(homeConfigDetailModel, true);
                                if (homeActivityConsumerTab != null) homeActivityConsumerTab.dynamicContentAvailable();
                                break;
                            case DYNAMIC_CONTENT_CHINESE:
                                setDynamicContentURL(homeConfigDetailModel, false);
                                if (homeActivityConsumerTab != null) homeActivityConsumerTab.dynamicContentAvailable();
                                break;
                            case CONFIG_PERSONALIZED_MESSAGE:
                                setPersonalisedMessage(homeConfigDetailModel.getValue());
                                break;
                            case CONFIG_BANNER_IMAGE:
                                setBannerKeyValue(homeConfigDetailModel);
                                break;
                            case CONFIG_BANNER_ROLLING_TIME:
                                setBannerRollingTime(homeConfigDetailModel.getValue());
                                break;
                            case CONFIG_LOCK_STORE_MSG_ENGLISH:
                                setLockMessageEnglish(homeConfigDetailModel.getValue());
                                break;
                            case CONFIG_LOCK_STORE_MSG_CHINESE:
                                setLockStoreMessageChinese(homeConfigDetailModel.getValue());
                                break;
                            case CONFIG_POINTS_TO_REACH_VIP:
                                setPointsToReachVIP(homeConfigDetailModel.getValue());
                                break;
                            case CONFIG_HIDE_LADDER:
                                setHideLadderStatus(homeConfigDetailModel.getValue());
                                break;
                            case CONFIG_NEW_REWARD_DISPLAY_PERIOD:
                                setNewRewardDisplayPeriod(homeConfigDetailModel.getValue());
                                break;
                            case CONFIG_HOME_PAGE_SETTINGS:
                                setHomePageSettings(homeConfigDetailModel.getValue());
                                break;
                            case CONFIG_WALLET_EXPIRY_DURATION:
                                setWalletExpiryDuration(homeConfigDetailModel.getValue());
                                break;
                            case CONFIG_NEW_WEARER_CONTENT:
                                setNewWearerContentURL(homeConfigDetailModel);
                                break;
                            // New-wearer availability is not stored here; the raw value goes
                            // straight to the host activity.
                            case CONFIG_NEW_WEARER_CONTENT_AVAILABLE:
                                if (homeActivityConsumerTab != null) homeActivityConsumerTab.newWearerContentAvailable
                                        (homeConfigDetailModel.getValue());
                                break;
                            case REVIEW_CONTENT_AVAILABLE:
                                setReviewContentAvailable(homeConfigDetailModel);
                                break;
                            case REVIEW_CONTENT_ENGLISH:
                                setReviewMessage(homeConfigDetailModel, true);
                                break;
                            case REVIEW_CONTENT_CHINESE:
                                setReviewMessage(homeConfigDetailModel, false);
                                break;
                            case FRIEND_REFERRAL_IMAGE:
                                setReferralImage(homeConfigDetailModel);
                                break;
                            case REFERRER_CONTENT_AVAILABLE:
                                setReferralContentAvailable(homeConfigDetailModel);
                                break;
                            case REFERRER_CONTENT_ENGLISH:
                                setReferralContent(homeConfigDetailModel, true);
                                if (homeActivityConsumerTab != null) homeActivityConsumerTab.referrerContentAvailable();
                                break;
                            case REFERRER_CONTENT_CHINESE:
                                setReferralContent(homeConfigDetailModel, false);
                                if (homeActivityConsumerTab != null) homeActivityConsumerTab.referrerContentAvailable();
                                break;
                            case ALLOWED_COUNTRY_CODES:
                                setAllowedCountryCodes(homeConfigDetailModel);
                                break;
                            case GAMIFICTION_CONTENT_AVAILABLE:
                                setGamificationContent(homeConfigDetailModel);
                                break;
                            case LIFESTYLE_CONTENT_AVAILABLE:
                                setLifeStyleContentAvailable(homeConfigDetailModel);
                                break;
                            case LIFESTYLE_CONTENT_ENGLISH:
                                setLifeStyleContent(homeConfigDetailModel, true);
                                if (homeActivityConsumerTab != null) homeActivityConsumerTab.lifeStyleContentAvailable();
                                break;
                            case LIFESTYLE_CONTENT_CHINESE:
                                setLifeStyleContent(homeConfigDetailModel, false);
                                if (homeActivityConsumerTab != null) homeActivityConsumerTab.lifeStyleContentAvailable();
                                break;
                            case MEMBERSHIP_CONTENT_AVAILABLE:
                                setMembershipContentAvailable(homeConfigDetailModel);
                                break;
                            case MEMBERSHIP_CONTENT_ENGLISH:
                                setMembershipContent(homeConfigDetailModel, true);
                                if (homeActivityConsumerTab != null) homeActivityConsumerTab.membershipContentAvailable();
                                break;
                            case MEMBERSHIP_CONTENT_CHINESE:
                                setMembershipContent(homeConfigDetailModel, false);
                                if (homeActivityConsumerTab != null) homeActivityConsumerTab.membershipContentAvailable();
                                break;
                            case LANDO_AVAILABLE:
                                setLandoModel(homeConfigDetailModel);
                                break;
                            case LANDO_CONTENT_ENGLISH:
                                setLandoMenuName(homeConfigDetailModel, true);
                                if (homeActivityConsumerTab != null) homeActivityConsumerTab.landoContentAvailable();
                                break;
                            case LANDO_CONTENT_CHINESE:
                                setLandoMenuName(homeConfigDetailModel, false);
                                if (homeActivityConsumerTab != null) homeActivityConsumerTab.landoContentAvailable();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        isConfigAPILoading = false;
        apiLoadingCount--;
        checkIfAPILoadingCompleted();
    }

    private void setCalendarDaysEnable(String days)
    {
        MyAcuvueEncryptedPreferences.setCalendarDaysToBeEnabled(days);
    }

    private void setCalendarDaysEnableFrom(String days)
    {
        MyAcuvueEncryptedPreferences.setCalendarDaysToBeEnabledFrom(days);
    }

    private void setCopyRightText(HomeConfigDetailModel homeConfigDetailModel)
    {
        // Pairs comma-separated keys in value with semicolon-separated texts in description by
        // position, trimming both; e.g. value "a, b" and description "x; y" give {a=x, b=y}. With
        // fewer texts than keys the loop throws at the first missing index and the pairs made so
        // far are kept. The map is saved in every case, empty when either field is blank.
        HashMap<String, String> copyrightMap = new HashMap<>();
        String valueString = homeConfigDetailModel.getValue();
        try
        {
            String[] valueArray = new String[0];
            if (valueString != null && !TextUtils.isEmpty(valueString))
                valueArray = valueString.split(",");

            String descString = homeConfigDetailModel.getDescription();
            String[] descArray = new String[0];
            if (descString != null && !TextUtils.isEmpty(descString))
                descArray = descString.split(";");
            if ((valueArray.length > 0) && (descArray.length > 0))
            {
                for (int i = 0; i < valueArray.length; i++)
                {
                    copyrightMap.put(valueArray[i].trim(), descArray[i].trim());
                }
            }
        }
        catch (Exception e)
        {
            MyAcuvueLogger.e(TAG, "Error Saving copyright text key values: " + e);
        }
        MyAcuvueEncryptedPreferences.setCopyRightTextMap(copyrightMap);
    }


    /*
    * In Settings, there may or may not be a personalised message in response
    *
    * If there is a personalised message, then cache to preferences, which will be used for local datamodel
    * If there is no personalised message, then set cache as empty
    *
    * If there is already "PERSONAL_MESSAGE" panel in Home, then remove/refresh the model
    *
    * */

    private void setPersonalisedMessage(String personalisedMessage)
    {
        if (personalisedMessage != null && !TextUtils.isEmpty(personalisedMessage))
        {
            MyAcuvueEncryptedPreferences.setPersonalisedMessage(personalisedMessage);
            // The panel model reads the message back from preferences, so it must be stored before
            // the panel is built.
            setPanelMapForTypePersonalMessage();
        }
        else
        {
            MyAcuvueEncryptedPreferences.setPersonalisedMessage("");
            removePanelMapForType(EHomePanelTypes.PERSONAL_MESSAGE);
        }
    }

    private void setBannerKeyValue(HomeConfigDetailModel homeConfigDetailModel)
    {
        // Builds two maps keyed by trimmed image value, one to the comma-separated targets and one
        // to the semicolon-separated descriptions, both by position and in value order. E.g. value
        // "i1,i2", target "t1,t2", description "d1;d2" give {i1=t1, i2=t2} and {i1=d1, i2=d2}.
        // Fewer targets than values throws in the first loop and skips the description loop;
        // whatever was built is saved.
        LinkedHashMap<String, String> bannerImageTarget = new LinkedHashMap<>();
        LinkedHashMap<String, String> bannerImageDescription = new LinkedHashMap<>();
        try
        {
            String valueString = homeConfigDetailModel.getValue();
            String[] valueArray = new String[0];
            if (valueString != null && !TextUtils.isEmpty(valueString))
                valueArray = valueString.split(",");

            String targetString = homeConfigDetailModel.getTarget();
            String[] targetArray = new String[0];
            if (targetString != null && !TextUtils.isEmpty(targetString))
                targetArray = targetString.split(",");

            String descriptionString = homeConfigDetailModel.getDescription();
            String[] descriptionArray = new String[0];
            if (descriptionString != null && !TextUtils.isEmpty(descriptionString))
                descriptionArray = descriptionString.split(";");

            if ((valueArray.length > 0) && (targetArray.length > 0))
            {
                for (int i = 0; i < valueArray.length; i++)
                {
                    bannerImageTarget.put(valueArray[i].trim(), targetArray[i].trim());
                }
            }

            if ((valueArray.length > 0) && (descriptionArray.length > 0))
            {
                for (int i = 0; i < descriptionArray.length; i++)
                {
                    bannerImageDescription.put(valueArray[i].trim(), descriptionArray[i].trim());
                }
            }
        }
        catch (Exception e)
        {
            MyAcuvueLogger.e(TAG, "Error Saving banner key values: " + e);
        }
        MyAcuvueEncryptedPreferences.setBannerImageMap(bannerImageTarget);
        MyAcuvueEncryptedPreferences.setBannerDescriptionMap(bannerImageDescription);
        // Rebuilds the pager from the newly stored banner map when it differs from what is already
        // shown.
        refreshBannerWithImages();
    }

    private void setBannerRollingTime(String bannerRollingTime)
    {
        // A null or empty value keeps the previous rolling time both in preferences and in the
        // field.
        if (bannerRollingTime != null && !TextUtils.isEmpty(bannerRollingTime))
        {
            MyAcuvueEncryptedPreferences.setBannerRollingTime(bannerRollingTime);
            this.bannerRollingTime = bannerRollingTime;
        }
    }

    private void setLockMessageEnglish(String lockMessage)
    {
        MyAcuvueEncryptedPreferences.setLockStoreMessageEnglish(lockMessage);
    }

    private void setLockStoreMessageChinese(String lockMessage)
    {
        MyAcuvueEncryptedPreferences.setLockStoreMessageChinese(lockMessage);
    }

    private void setReviewContentAvailable(HomeConfigDetailModel homeConfigDetailModel)
    {
        // Review is available only for a value equal to "true" ignoring case; target carries the
        // transaction date, stored as "" when absent. Both preferences are written every time, so
        // an entry missing either field resets that setting.
        boolean reviewAvailable = false;

        String transactionDate = "";
        try
        {
            String available = homeConfigDetailModel.getValue();
            if (available != null && !TextUtils.isEmpty(available))
            {
                reviewAvailable = available.equalsIgnoreCase("true");

            }
            String date = homeConfigDetailModel.getTarget();
            if (date != null && !TextUtils.isEmpty(date))
            {
                transactionDate = date;
            }
        }
        catch (Exception e)
        {
            MyAcuvueLogger.e(TAG, "Error Saving review available /transaction date: " + e);
        }

        MyAcuvueEncryptedPreferences.setIsReviewAvailable(reviewAvailable);
        MyAcuvueEncryptedPreferences.setTransactionDateForReview(transactionDate);


    }

    private void setMembershipContentAvailable(HomeConfigDetailModel homeConfigDetailModel)
    {
        // Membership is enabled only for a value of "true" in any case; anything else, including
        // an empty value, stores false.
        boolean membershipAvailable = false;
        try
        {
            String available = homeConfigDetailModel.getValue();
            if (available != null && !TextUtils.isEmpty(available))
            {
                membershipAvailable = available.equalsIgnoreCase("true");

            }
        }
        catch (Exception e)
        {
            MyAcuvueLogger.e(TAG, "Error Saving referral available: " + e);
        }
        MyAcuvueEncryptedPreferences.setIsMembershipEnable(membershipAvailable);
    }

    private void setLifeStyleContentAvailable(HomeConfigDetailModel homeConfigDetailModel)
    {
        // Same rule as membership, and the host activity is also told to show or hide the cart; an
        // empty value stores false without touching the cart.
        boolean lifeStyleAvailable = false;
        try
        {
            String available = homeConfigDetailModel.getValue();
            if (available != null && !TextUtils.isEmpty(available))
            {
                if (available.equalsIgnoreCase("true"))
                {
                    lifeStyleAvailable = true;
                    if (homeActivityConsumerTab != null) homeActivityConsumerTab.showCartOnHome(true);
                }
                else
                {
                    if (homeActivityConsumerTab != null) homeActivityConsumerTab.showCartOnHome(false);
                }
            }
        }
        catch (Exception e)
        {
            MyAcuvueLogger.e(TAG, "Error Saving referral available: " + e);
        }
        MyAcuvueEncryptedPreferences.setIsLifeStyleAvailable(lifeStyleAvailable);
    }

    private void setLifeStyleContent(HomeConfigDetailModel homeConfigDetailModel, boolean isEnglish)
    {
        // Falls back to "Rewards" when the value is blank; the result goes to the English or the
        // Chinese menu name according to isEnglish.
        String description = "Rewards";
        try
        {
            String desc = homeConfigDetailModel.getValue();
            if (desc != null && !TextUtils.isEmpty(desc))
            {
                description = desc;
            }
        }
        catch (Exception e)
        {


            MyAcuvueLogger.e(TAG, "Error Saving review message: " + e);
        }
        if (isEnglish)
            MyAcuvueEncryptedPreferences.setLifeStyleMenuEnglish(description);
        else
            MyAcuvueEncryptedPreferences.setLifeStyleMenuChinese(description);
    }


    private void setMembershipContent(HomeConfigDetailModel homeConfigDetailModel, boolean isEnglish)
    {
        // The fallback name comes from the membership string resource and is used when the value
        // is blank.
        String description = homeActivityConsumerTab.getResources().getString(R.string.membership);
        try
        {
            String desc = homeConfigDetailModel.getValue();
            if (desc != null && !TextUtils.isEmpty(desc))
            {
                description = desc;
            }
        }
        catch (Exception e)
        {

            MyAcuvueLogger.e(TAG, "Error Saving review message: " + e);
        }
        if (isEnglish)
            MyAcuvueEncryptedPreferences.setMembershipMenuEnglish(description);
        else
            MyAcuvueEncryptedPreferences.setMembershipMenuChinese(description);
    }

    private void setReferralContentAvailable(HomeConfigDetailModel homeConfigDetailModel)
    {
        // Referral is available for "true", and available and customised for the country code
        // followed by "-true"; with country code "SGP", "sgp-TRUE" sets both flags because the
        // match ignores case. Target holds the invite message, with a built-in English default,
        // and description its Chinese text, empty by default. All four settings are written even
        // after a caught error.
        boolean referralAvailable = false;
        boolean referralCustomized = false;
        String inviteMessage = "Check this new MyAcuvue App";
        String inviteMessageChinese = "";
        try
        {
            String available = homeConfigDetailModel.getValue();
            if (available != null && !TextUtils.isEmpty(available))
            {
                if (available.equalsIgnoreCase("true"))
                {
                    referralAvailable = true;
                }
                else
                {
                    if (available.equalsIgnoreCase(MyAcuvueEncryptedPreferences.getCountryCode() + "-true"))
                    {
                        referralAvailable = true;
                        referralCustomized = true;
                    }
                }
            }
            String inviteMessageFull = homeConfigDetailModel.getTarget();
            if (inviteMessageFull != null && !TextUtils.isEmpty(inviteMessageFull))
                inviteMessage = inviteMessageFull;
            String inviteMessageFullChinese = homeConfigDetailModel.getDescription();
            if (inviteMessageFullChinese != null && !TextUtils.isEmpty(inviteMessageFullChinese))
                inviteMessageChinese = inviteMessageFullChinese;
        }
        catch (Exception e)
        {
            MyAcuvueLogger.e(TAG, "Error Saving referral available: " + e);
        }
        MyAcuvueEncryptedPreferences.setIsReferralAvailable(referralAvailable);
        MyAcuvueEncryptedPreferences.setIsReferralCustomized(referralCustomized);
        MyAcuvueEncryptedPreferences.setInviteMessageChinese(inviteMessageChinese);
        MyAcuvueEncryptedPreferences.setInviteMessage(inviteMessage);
    }

    private void setReferralImage(HomeConfigDetailModel homeConfigDetailModel)
    {
        // Strips every comma from the value and trims it, e.g. " 12, " becomes "12"; a blank value
        // stores "".
        String imageId = "";
        try
        {
            String img = homeConfigDetailModel.getValue();
            if (img != null && !TextUtils.isEmpty(img))
            {
                imageId = img.replace(",", "").trim();
            }
        }
        catch (Exception e)
        {
            MyAcuvueLogger.e(TAG, "Error Saving referral available: " + e);
        }
        MyAcuvueEncryptedPreferences.setReferralImageId(imageId);

    }

    private void setGamificationContent(HomeConfigDetailModel homeConfigDetailModel)
    {
        // Description is split on semicolons: the first part is the campaign period and the second
        // the link, but the link is taken only when there are exactly two parts; e.g. "p;l" gives
        // period "p" and link "l", while "p;l;x" gives link "". The period is stored untrimmed,
        // the link trimmed.
        String period = "";
        String link = "";
        try
        {
            String descString = homeConfigDetailModel.getDescription();
            String[] descArray = new String[0];
            if (descString != null && !TextUtils.isEmpty(descString))
                descArray = descString.split(";");

            if (descArray.length > 0)
            {
                period = descArray[0];
                if (descArray.length == 2)
                {
                    link = descArray[1];
                }
            }
        }
        catch (Exception e)
        {
            MyAcuvueLogger.e(TAG, "Error Saving gamification: " + e);
        }
        MyAcuvueEncryptedPreferences.setGameCampaignPeriod(period);
        MyAcuvueEncryptedPreferences.setGameLink(link.trim());

    }

    private void setLandoModel(HomeConfigDetailModel homeConfigDetailModel)
    {
        // The trimmed value decides: "true" makes lando available, "off" makes it available but
        // down, "dtp" turns on dtp only, and anything else leaves all false. The trimmed target is
        // the stores link. A null value or target throws inside the try, so the flags set before
        // the failure and the defaults for the rest are saved.
        boolean homeDeliveryAvailable = false;
        boolean isDtpAvailable = false;
        boolean isLandoDown = false;
        String storesLink = "";
        try
        {
            String homeDelivery = homeConfigDetailModel.getValue().trim();
            if (!TextUtils.isEmpty(homeDelivery))
            {
                if ("true".equalsIgnoreCase(homeDelivery))
                {
                    homeDeliveryAvailable = true;
                }
                else if ("off".equalsIgnoreCase(homeDelivery))
                {
                    homeDeliveryAvailable = true;
                    isLandoDown = true;
                }
                else if ("dtp".equalsIgnoreCase(homeDelivery))
                {
                    isDtpAvailable = true;
                }
            }

            String linkToAdd = homeConfigDetailModel.getTarget().trim();
            if (!TextUtils.isEmpty(linkToAdd))
                storesLink = linkToAdd;

        }
        catch (Exception e)
        {
            MyAcuvueLogger.e(TAG, "Error Saving lando: " + e);
        }
        MyAcuvueEncryptedPreferences.setIsLandoAvailable(homeDeliveryAvailable);
        MyAcuvueEncryptedPreferences.setIsLandoDown(isLandoDown);
        MyAcuvueEncryptedPreferences.setIsDtpAvailable(isDtpAvailable);
        MyAcuvueEncryptedPreferences.setStoresLink(storesLink);
    }

    private void setLandoMenuName(HomeConfigDetailModel homeConfigDetailModel, boolean isEnglish)
    {
        // Falls back to a built-in English name when the value is blank, for either language.
        String landoMenu = "Home Delivery Order";
        try
        {
            String description = homeConfigDetailModel.getValue();
            if (description != null && !TextUtils.isEmpty(description))
            {
                landoMenu = description;
            }
        }
        catch (Exception e)
        {

            MyAcuvueLogger.e(TAG, "Error Saving review message: " + e);
        }
        if (isEnglish)
            MyAcuvueEncryptedPreferences.setLandoMenuNameEnglish(landoMenu);
        else
            MyAcuvueEncryptedPreferences.setLandoMenuNameChinese(landoMenu);
    }

    private void setReviewMessage(HomeConfigDetailModel homeConfigDetailModel, boolean isEnglish)
    {
        // Value is the feedback title and description the review text, each falling back to its
        // string resource when blank.
        String reviewTitle = homeActivityConsumerTab.getResources().getString(R.string.rating_feedback);
        String reviewMessage = homeActivityConsumerTab.getResources().getString(R.string.rating_text);
        try
        {
            String title = homeConfigDetailModel.getValue();
            if (title != null && !TextUtils.isEmpty(title))
            {
                reviewTitle = title;
            }
            String description = homeConfigDetailModel.getDescription();
            if (description != null && !TextUtils.isEmpty(description))
            {
                reviewMessage = description;
            }
        }
        catch (Exception e)
        {

            MyAcuvueLogger.e(TAG, "Error Saving review message: " + e);
        }
        if (isEnglish)
        {
            MyAcuvueEncryptedPreferences.setReviewEnglish(reviewMessage);
            MyAcuvueEncryptedPreferences.setFeedBackEnglish(reviewTitle);
        }
        else
        {
            MyAcuvueEncryptedPreferences.setReviewChinese(reviewMessage);
            MyAcuvueEncryptedPreferences.setFeedbackChinese(reviewTitle);
        }
    }

    private void setReferralContent(HomeConfigDetailModel homeConfigDetailModel, boolean isEnglish)
    {
        // Value, description and target give menu title, page content and bottom content, each
        // falling back to its string resource when blank.
        String title = homeActivityConsumerTab.getResources().getString(R.string.referral_menu_name);
        String description = homeActivityConsumerTab.getResources().getString(R.string.referral_page_content);
        String bottomContent = homeActivityConsumerTab.getResources().getString(R.string.referral_bottom_content);
        try
        {
            String referralTitle = homeConfigDetailModel.getValue();
            if (referralTitle != null && !TextUtils.isEmpty(referralTitle))
            {
                title = referralTitle;
            }
            String referralDesc = homeConfigDetailModel.getDescription();
            if (referralDesc != null && !TextUtils.isEmpty(referralDesc))
            {
                description = referralDesc;
            }
            String referralBottomContent = homeConfigDetailModel.getTarget();
            if (referralBottomContent != null && !TextUtils.isEmpty(referralBottomContent))
            {
                bottomContent = referralBottomContent;
            }
        }
        catch (Exception e)
        {

            MyAcuvueLogger.e(TAG, "Error Saving review message: " + e);
        }
        if (isEnglish)
        {
            MyAcuvueEncryptedPreferences.setReferralMenuEnglish(title);
            MyAcuvueEncryptedPreferences.setReferralContentEnglish(description);
            MyAcuvueEncryptedPreferences.setReferralBottomContentEnglish(bottomContent);
        }
        else
        {
            MyAcuvueEncryptedPreferences.setReferralMenuChinese(title);
            MyAcuvueEncryptedPreferences.setReferralContentChinese(description);
            MyAcuvueEncryptedPreferences.setReferralBottomContentChinese(bottomContent);
        }

    }

    private void setAllowedCountryCodes(HomeConfigDetailModel homeConfigDetailModel)
    {
        // Splits the trimmed value on commas and drops empty entries, e.g. "a,,b," gives [a, b],
        // since split already drops the trailing empty piece. Entries are not trimmed one by one.
        // A blank value stores an empty list.
        List<String> countryCodes = new ArrayList<>();
        try
        {
            String countryCodeList = homeConfigDetailModel.getValue();
            if (countryCodeList != null && !TextUtils.isEmpty(countryCodeList))
            {
                countryCodes = new ArrayList<>(Arrays.asList(countryCodeList.trim().split(",")));
                // these are empty strings which are getting included during split
                countryCodes.removeAll(Arrays.asList("", null));
            }
        }
        catch (Exception e)
        {
            MyAcuvueLogger.e(TAG, "Error Saving country codes: " + e);
        }
        MyAcuvueEncryptedPreferences.setAllCountryISDCode(countryCodes);
    }

    // Whether the points ladder is hidden
    private void setHideLadderStatus(String hideLadder)
    {
        // A blank value leaves the stored status unchanged; savePointsStatusToPanelMap parses it
        // as a boolean.
        if (hideLadder != null && !TextUtils.isEmpty(hideLadder))
        {
            MyAcuvueEncryptedPreferences.setHideLadderStatus(hideLadder);
        }
    }

    // for Vip
    private void setPointsToReachVIP(String ladderValue)
    {
        // A blank value stores "0" as the threshold.
        String pointsToReachVIP = "0";
        if (ladderValue != null && !TextUtils.isEmpty(ladderValue))
        {
            pointsToReachVIP = ladderValue.trim();
        }
        MyAcuvueEncryptedPreferences.setPointsToReachVIP(pointsToReachVIP.trim());
    }


    // Number of days the 'Rewards New' panel stays displayed
    private void setNewRewardDisplayPeriod(String daysDisplay)
    {
        MyAcuvueEncryptedPreferences.setNewRewardDisplayPeriod(daysDisplay);
    }


    // This is for rearranging the home page panel
    private void setHomePageSettings(String hompage)
    {

        // Turns a comma-separated list of panel names into the ordered panel list saved as
        // home-page settings. Names are trimmed, one "Barcode" entry is dropped, names matching no
        // panel type's value are removed, and the rest are mapped to their types; only the nine
        // types in the switch are accepted. E.g. names n1, "Barcode", n2 where n2 matches no type
        // store just n1's type. A null value stores nothing, an empty one an empty list.
        List<EHomePanelTypes> finalPanelList = new ArrayList<>();
        if (hompage != null)
        {
            try
            {
                String[] panelArray = new String[0];
                if (!TextUtils.isEmpty(hompage))
                    panelArray = hompage.split(",");
                if (panelArray.length > 0)
                {
                    List<String> configList = Arrays.asList(panelArray);
                    List<String> panelNames = new ArrayList<>();
                    for (String input : configList)
                    {
                        panelNames.add(input.trim());
                    }
                    // List.remove(Object) removes only the first "Barcode".
                    if (panelNames.contains("Barcode"))
                        panelNames.remove("Barcode");

                    List<String> existingPanelList = new ArrayList<>();
                    EHomePanelTypes[] types = EHomePanelTypes.values();
                    for (EHomePanelTypes type : types)
                    {
                        String panelName = type.getValue();
                        MyAcuvueLogger.i(TAG, "Hello " + panelName);
                        existingPanelList.add(panelName);
                    }
                    MyAcuvueLogger.i(TAG, "Existing known panels: " + existingPanelList);


                    MyAcuvueLogger.i(TAG, "Panel Order from Config Response: " + panelNames);
                    // Unknown names are removed through the iterator, keeping the remaining names
                    // in configured order.
                    if (existingPanelList.containsAll(panelNames))
                    {
                        MyAcuvueLogger.i(TAG, "Home panels: KNOWN");
                    }
                    else
                    {
                        MyAcuvueLogger.i(TAG, "Home panels: UNKNOWN");
                        for (Iterator<String> iterator = panelNames.iterator(); iterator.hasNext(); )
                        {
                            String panelName = iterator.next();
                            if (!existingPanelList.contains(panelName))
                            {
                                MyAcuvueLogger.i(TAG, "Home panels: UNKNOWN :" + panelName);
                                iterator.remove();
                            }
                        }
                    }


                    MyAcuvueLogger.i(TAG, "Panel Order After removing unknown elements: " + panelNames);
                    MyAcuvueLogger.i(TAG, "Panel Order from Config Response: " + panelNames);

                    for (int i = 0; i < panelNames.size(); i++)
                    {
                        String panelName = panelNames.get(i);
                        if (panelName != null)
                        {
                            String panelNameFromEnum = panelName.trim();
                            EHomePanelTypes panelType = EHomePanelTypes.getNameByValue(panelNameFromEnum);
                            if (panelType != null)
                            {
                                switch (panelType)
                                {
                                    case PERSONAL_MESSAGE:
                                    case APPOINTMENT:
                                    case SELF_SCAN:
                                    case PROMO_CODE:
                                    case GAMIFICATION:
                                    case REWARDS:
                                    case POINTS:
                                    case REFERRAL:
                                    case LANDO:
                                        // Inserted at index i, the name's position in the filtered
                                        // list, which keeps the configured order.
                                        finalPanelList.add(i, panelType);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                MyAcuvueLogger.e(TAG, "Error Saving banner key values: " + e);
            }
            // Saved even after a caught error, holding the panels added before it.
            MyAcuvueEncryptedPreferences.setHomePageSettings(finalPanelList);
        }
    }

    private void setWalletExpiryDuration(String expiryDuration)
    {
        MyAcuvueEncryptedPreferences.setWalletExpiryDuration(expiryDuration);
    }

    private void setNewWearerContentURL(HomeConfigDetailModel homeConfigDetailModel)
    {
        // Pairs comma-separated keys in value with comma-separated targets by position, trimming
        // both; a shorter target list ends the loop with an exception and the pairs made so far
        // are saved.
        HashMap<String, String> newWearerContentURL = new HashMap<>();
        try
        {
            String valueString = homeConfigDetailModel.getValue();
            String[] valueArray = new String[0];
            if (valueString != null && !TextUtils.isEmpty(valueString))
                valueArray = valueString.split(",");

            String targetString = homeConfigDetailModel.getTarget();
            String[] targetArray = new String[0];
            if (targetString != null && !TextUtils.isEmpty(targetString))
                targetArray = targetString.split(",");

            if ((valueArray.length > 0) && (targetArray.length > 0))
            {
                for (int i = 0; i < valueArray.length; i++)
                {
                    newWearerContentURL.put(valueArray[i].trim(), targetArray[i].trim());
                }
            }
        }
        catch (Exception e)
        {
            MyAcuvueLogger.e(TAG, "Error Saving new wearer key values: " + e);
        }
        MyAcuvueEncryptedPreferences.setNewWearerContentURL(newWearerContentURL);
    }

    /*
     * Different timestamps are fetched from API response
     * As each time new timestamp available, a new map is created instead of modifying the old map
     *
     * If the response is null, the cached preference map is set with empty values
     */
    public void updateTimestampData(HomeTimestampResponse homeTimestampResponse)
    {
        HashMap<EHomeTimestampCategory, String> fetchTimestampMap = new HashMap<>();

        // Each category takes the response's value, which may itself be null. A null response
        // stores "" for all four, so categories with a non-blank old value count as changed at the
        // comparison below.
        if (homeTimestampResponse != null)
        {
            fetchTimestampMap.put(EHomeTimestampCategory.TIMESTAMP_APPOINTMENT, homeTimestampResponse
                    .getAppointmentTimestamp());
            fetchTimestampMap.put(EHomeTimestampCategory.TIMESTAMP_REWARDS, homeTimestampResponse.getRewardsTimestamp());
            fetchTimestampMap.put(EHomeTimestampCategory.TIMESTAMP_PROFILE, homeTimestampResponse.getProfileTimestamp());
            fetchTimestampMap.put(EHomeTimestampCategory.TIMESTAMP_TRANSACTIONS, homeTimestampResponse
                    .getTransactionTimestamp());
        }
        else
        {
            fetchTimestampMap.put(EHomeTimestampCategory.TIMESTAMP_APPOINTMENT, "");
            fetchTimestampMap.put(EHomeTimestampCategory.TIMESTAMP_PROFILE, "");
            fetchTimestampMap.put(EHomeTimestampCategory.TIMESTAMP_REWARDS, "");
            fetchTimestampMap.put(EHomeTimestampCategory.TIMESTAMP_TRANSACTIONS, "");
        }

        //Caching response
        MyAcuvueEncryptedPreferences.setHomeAPITimestamp(fetchTimestampMap);

        //Saving current UTC timestamp in preference
        if (homeTimestampResponse != null)
        {
            // The server's current UTC time is stored for saveAppointmentStatusToPanelMap, which
            // shows a booked appointment only when its time is later than this.
            MyAcuvueEncryptedPreferences.setUtcTimeStamp(homeTimestampResponse.getCurrentUTCTime());
            PDPAModel pdpaModel = homeTimestampResponse.getPdpaModel();
            if (pdpaModel != null)
            {
                // The show flag is stored as "true" or "false"; when set with a valid link, the
                // link opens in BannerWebViewActivity with the description as toolbar title and
                // the IsPDPA flag.
                boolean isPDPAShow = pdpaModel.getShow();
                MyAcuvueEncryptedPreferences.setPDPAshow(String.valueOf(isPDPAShow));
                if (isPDPAShow && pdpaModel.getLink() != null && URLUtil.isValidUrl(pdpaModel.getLink()))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("banner_url", pdpaModel.getLink());
                    bundle.putString("toolbar_title", pdpaModel.getDescription());
                    bundle.putBoolean("IsPDPA", true);
                    homeActivityConsumerTab.showNextActivity(new BannerWebViewActivity(), false, bundle);
                }
            }
        }

        isTimestampAPILoading = false;
        apiLoadingCount--;
        // Changed categories are requested before this response's own completion check, so their
        // increments keep the count above zero and the panels are not built before those responses
        // arrive.
        checkTimeStampChangeCallAPI();
        checkIfAPILoadingCompleted();
    }


    // Maps dynamic content descriptions to their links, ordered by the numeric keys in value
    private void setDynamicContentURL(HomeConfigDetailModel homeConfigDetailModel, final boolean isEnglish)
    {
        LinkedHashMap<String, String> dynamicContentURL = new LinkedHashMap<>();
        // TreeMaps keyed by the parsed number sort descriptions and targets into ascending numeric
        // order, and the two sorted arrays are then paired by position. E.g. value "2,1",
        // description "B;A", target "u2,u1" give {A=u1, B=u2}. Only the first maxLength entries,
        // the length of the shortest of the three lists, are used.
        Map<Integer, String> keys = new TreeMap<>();
        Map<Integer, String> values = new TreeMap<>();
        try
        {

            String valueString = homeConfigDetailModel.getValue();
            String[] valueArray = new String[0];
            if (valueString != null && !TextUtils.isEmpty(valueString))
                valueArray = valueString.split(",");

            String descString = homeConfigDetailModel.getDescription();
            String[] descArray = new String[0];
            if (descString != null && !TextUtils.isEmpty(descString))
                descArray = descString.split(";");

            String targetString = homeConfigDetailModel.getTarget();
            String[] targetArray = new String[0];
            if (targetString != null && !TextUtils.isEmpty(targetString))
                targetArray = targetString.split(",");

            int low = Math.min(descArray.length, targetArray.length);
            int maxLength = Math.min(low, valueArray.length);

            if ((valueArray.length > 0) && (descArray.length > 0))
            {
                for (int i = 0; i < maxLength; i++)
                {
                    // Values are parsed without trimming, so any non-numeric entry, including one
                    // with a space, throws before anything is put into dynamicContentURL and an
                    // empty map is saved.
                    keys.put(Integer.parseInt(valueArray[i]), descArray[i].trim());
                }
            }
            if ((valueArray.length > 0) && (targetArray.length > 0))
            {
                for (int i = 0; i < maxLength; i++)
                {
                    values.put(Integer.parseInt(valueArray[i]), targetArray[i].trim());
                }
            }
            String[] sortedKeys = keys.values().toArray(new String[0]);
            String[] sortedValues = values.values().toArray(new String[0]);

            if ((sortedKeys.length > 0) && (sortedValues.length > 0))
            {
                for (int i = 0; i < maxLength; i++)
                {
                    dynamicContentURL.put(sortedKeys[i].trim(), sortedValues[i].trim());
                }
            }
        }
        catch (Exception e)
        {
            MyAcuvueLogger.e(TAG, "Error Saving dynamic values: " + e);
        }
        MyAcuvueEncryptedPreferences.setDynamicContentURL(dynamicContentURL, isEnglish);
    }

    /*****************************************************************************************************************
     *                                             LANDO & REWARDS API RESPONSE                                        *
     *****************************************************************************************************************/

    public void updateLandoPanel()
    {
        // The panel follows the stored delivery flag, which the store response sets, and the lando
        // request is then ended in the count.
        if (MyAcuvueEncryptedPreferences.getIsDeliveryEnabled())
        {
            setPanelMapForTypeLando();
        }
        else
        {
            removePanelMapForType(EHomePanelTypes.LANDO);
        }
        isLandoAPILoading = false;
        apiLoadingCount--;
        checkIfAPILoadingCompleted();
    }


    public void updateRewardsData(HomeRewardsResponse homeRewardsResponse)
    {
        // Stores the wallet and catalog arrays when present, then re-derives the expiry and
        // new-rewards panels from the stored copies, so a missing array reuses the one stored
        // before. The rewards timestamp is taken only for a non-null response.
        if (homeRewardsResponse != null)
        {
            HomeRewardsWalletModel[] walletArray = homeRewardsResponse.getWallet();
            if (walletArray != null)
                MyAcuvueEncryptedPreferences.setHomeWalletCouponList(walletArray);
            refreshPanelMapForRewardsExpiry();

            HomeRewardsCatalogModel[] catalogArray = homeRewardsResponse.getCatalog();
            if (catalogArray != null)
                MyAcuvueEncryptedPreferences.setHomeCatalogCouponList(catalogArray);
            refreshPanelMapForRewardsNew();

            if (timestampMap != null)
            {
                //Cache Timestamp
                String rewardTimestampValue = MyAcuvueEncryptedPreferences.getHomeAPITimestamp().get
                        (EHomeTimestampCategory.TIMESTAMP_REWARDS);
                timestampMap.put(EHomeTimestampCategory.TIMESTAMP_REWARDS, rewardTimestampValue);
                MyAcuvueLogger.i(TAG, "Rewards timestamp updated");
            }
        }
        isRewardsAPILoading = false;
        apiLoadingCount--;
        checkIfAPILoadingCompleted();
    }

    public void updateLoyaltyLoadingCompleted()
    {
        // Records the transactions timestamp held back when that request was sent, so the next
        // comparison treats transactions as current; a null or empty held value leaves
        // timestampMap unchanged. The count is ended separately by
        // updateAPILoyaltyLoadingCompleted.
        if (timestampMap != null && transactionTimeStampValue != null && !transactionTimeStampValue.isEmpty())
        {
            timestampMap.put(EHomeTimestampCategory.TIMESTAMP_TRANSACTIONS, transactionTimeStampValue);
            MyAcuvueLogger.i(TAG, "Transaction timestamp updated to " + transactionTimeStampValue);

        }
    }

    public void updateAPILoyaltyLoadingCompleted()
    {
        // Ends the transactions request in the count, independently of the timestamp update above.
        isLoyaltyPointsAPILoading = false;
        apiLoadingCount--;
        checkIfAPILoadingCompleted();
    }

    /*
     * Shows the rewards expiry panel if any wallet coupon expires within the configured expiry duration
     */
    private void refreshPanelMapForRewardsExpiry()
    {
        // No stored wallet coupons removes the panel. Otherwise the first coupon whose expiry
        // falls in the warning window sets the panel and ends the scan, and if none does the panel
        // is removed. An error while reading a date, such as an unparseable expiry, is logged and
        // leaves the panel as it was.
        HomeRewardsWalletModel[] walletArray = MyAcuvueEncryptedPreferences.getHomeWalletCouponList();

        try
        {
            if (walletArray == null || walletArray.length == 0)
            {
                removePanelMapForType(EHomePanelTypes.REWARDS_EXPIRY);
                return;
            }

            for (HomeRewardsWalletModel item : walletArray)
            {
                if (item == null) continue;
                final Date expiryDate = retrieveExpiryDate(item.getExpiryDate());
                MyAcuvueLogger.i(TAG, "Expiry Date for Wallet Id: " + item.getWalletId() + " : " + expiryDate.toString());
                if (isPastExpiryDay(expiryDate))
                {
                    MyAcuvueLogger.i(TAG, "Show Expiry Date Warning for Wallet Id: " + item.getWalletId());
                    setPanelMapForTypeRewardsExpiry();
                    return;
                }
            }
            removePanelMapForType(EHomePanelTypes.REWARDS_EXPIRY);
        }
        catch (Exception e)
        {
            MyAcuvueLogger.i(TAG, "Exception on parse wallet list: " + e);
        }
    }

    private Date retrieveExpiryDate(String expiryDate)
    {
        // Keeps the part before "T" of the expiry timestamp, has the helper convert it from
        // yyyy-MM-dd to the country format, and parses the result with the
        // country_output_date_format pattern. A ParseException is logged and null returned.
        String endDate = expiryDate.split("T")[0];
        String parsedString = AppUtils.parseDateForCountrySpecificFormat(homeActivityConsumerTab,
                "yyyy-MM-dd", endDate);
        Date requiredDate = null;
        try
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.country_output_date_format), Locale.getDefault());
            requiredDate = dateFormat.parse(parsedString);
        }
        catch (ParseException e)
        {
            MyAcuvueLogger.e(TAG, "Exception in converting Wallet expiry date: " + e);
        }
        return requiredDate;
    }

    private boolean isPastExpiryDay(Date endDate)
    {
        // True when the expiry is before the start of the day that lies walletExpiryDuration days
        // ahead and is not earlier than the current instant. E.g. with duration "7" at 15:00 on
        // day D, an expiry at 00:00 on D+6 warns, one at 00:00 on D+7 does not, and one at 00:00
        // on D is already past. A duration that is not an int throws to the caller's catch.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, Integer.parseInt(MyAcuvueEncryptedPreferences.getWalletExpiryDuration()));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Calendar today = Calendar.getInstance();
        return endDate.before(cal.getTime()) && (endDate.after(today.getTime()) || endDate.equals(today.getTime()));
    }

    private boolean isPastNewRewardsDay(Date endDate)
    {
        // True while now is still before the start date plus newRewardDisplayPeriod days; e.g. a
        // start on day S with period "14" stays true until the same time on S+14. A true result
        // therefore means the display period is still running.
        Calendar cal = Calendar.getInstance();
        cal.setTime(endDate);
        cal.add(Calendar.DATE, Integer.parseInt(MyAcuvueEncryptedPreferences.getNewRewardDisplayPeriod()));
        Calendar today = Calendar.getInstance();
        return today.getTime().before(cal.getTime());
    }

    /*
     * Catalog list is fetched from /home response
     * Everytime response fetched, it is saved to preference map
     * On response fetch, item list in response is compared with current catalog list in DB
     */
    private void refreshPanelMapForRewardsNew()
    {
        HomeRewardsCatalogModel[] catalogArray = MyAcuvueEncryptedPreferences.getHomeCatalogCouponList();
        try
        {
            if (catalogArray == null || catalogArray.length == 0)
            {
                MyAcuvueLogger.i(TAG, "'Rewards New' Removed as Catalog List is empty from response!! ");
                removePanelMapForType(EHomePanelTypes.REWARDS_NEW);
                return;
            }
            // A catalog coupon code absent from the stored catalogue counts as a new reward.
            if (compareCatalogModelWithDB(catalogArray))
            {
                //Catalog from Response doesn't match the catalog in DB, so show 'Rewards New' panel
                MyAcuvueLogger.i(TAG, "'Rewards New' DB Comparison shows NEW Rewards");
                if (MyAcuvueEncryptedPreferences.getPanelDisplayStartDate().equals(""))
                {
                    // First time 'Rewards New' Panel received in response
                    MyAcuvueLogger.i(TAG, "'Rewards New' PanelDisplayStartDate empty - 'Rewards New' Panel Added for first time");
                    // The start date is stored in the country date format so
                    // retrieveNewRewardsStartDate can parse it back with the same pattern.
                    MyAcuvueEncryptedPreferences.setRewardsNewPanelDisplayStartDate(new SimpleDateFormat(getString(R
                            .string.country_output_date_format), Locale.getDefault()).format(new Date()));
                    MyAcuvueEncryptedPreferences.setHasNavigatedToCatalogue(false);
                    setPanelMapForTypeRewardsNew();
                }
                else
                {
                    //'Rewards New' Panel already received, but still not navigate to catalog screen
                    MyAcuvueLogger.i(TAG, "'Rewards New' PanelDisplayStartDate exists - Rewards already displayed");
                    // The helper is true while still inside the display period, so the panel stays
                    // only while the period runs and the user has not opened the catalogue;
                    // otherwise it is removed and the start date cleared, so a later new catalog
                    // starts a fresh period.
                    boolean newRewardDisplayLimitExceeded = isPastNewRewardsDay(retrieveNewRewardsStartDate
                            (MyAcuvueEncryptedPreferences.getPanelDisplayStartDate()));
                    MyAcuvueLogger.i(TAG, "'Rewards New' Display limit exceeded? " + newRewardDisplayLimitExceeded);
                    boolean hasNavigatedToCatalogue = MyAcuvueEncryptedPreferences.getHasNavigatedToCatalogue();
                    MyAcuvueLogger.i(TAG, "'Rewards New' User Navigated to Catalog? " + hasNavigatedToCatalogue);
                    if (!newRewardDisplayLimitExceeded || hasNavigatedToCatalogue)
                    {
                        MyAcuvueLogger.i(TAG, "Rewards New Panel IS Removed");
                        MyAcuvueEncryptedPreferences.setRewardsNewPanelDisplayStartDate("");
                        removePanelMapForType(EHomePanelTypes.REWARDS_NEW);
                    }
                    else
                    {
                        MyAcuvueLogger.i(TAG, "'Rewards New' Panel NOT Removed");
                        setPanelMapForTypeRewardsNew();
                    }
                }
            }
            else
            {
                MyAcuvueLogger.i(TAG, "'Rewards New' DB Comparison shows NO NEW Rewards");
                // No New Rewards
                if (!MyAcuvueEncryptedPreferences.getPanelDisplayStartDate().isEmpty())
                {
                    MyAcuvueLogger.i(TAG, "'Rewards New' Check if already 'Rewards NEW' is displayed..");
                    boolean newRewardDisplayLimitExceeded = isPastNewRewardsDay(retrieveNewRewardsStartDate
                            (MyAcuvueEncryptedPreferences.getPanelDisplayStartDate()));
                    //Keep the panel while within display period and user hasn't navigated to catalog
                    if (newRewardDisplayLimitExceeded && !MyAcuvueEncryptedPreferences.getHasNavigatedToCatalogue())
                    {
                        MyAcuvueLogger.i(TAG, "'Rewards New' Continues to be displayed- Time NOT exceeded or User DID NOT navigate Catalog");
                        setPanelMapForTypeRewardsNew();
                    }
                    else
                    {
                        MyAcuvueLogger.i(TAG, "'Rewards New' need NOT be displayed - Time exceeded or User navigated to Catalog");
                        removePanelMapForType(EHomePanelTypes.REWARDS_NEW);
                        MyAcuvueEncryptedPreferences.setRewardsNewPanelDisplayStartDate("");
                    }

                }
                else
                {
                    //No Display date exists, so no Rewards New exists. Remove Panel
                    MyAcuvueLogger.i(TAG, "'Rewards New' PanelDisplayStartDate empty - 'Rewards New' Panel IS Removed as NO New Rewards");
                    removePanelMapForType(EHomePanelTypes.REWARDS_NEW);
                }
            }
        }
        catch (Exception e)
        {
            MyAcuvueLogger.i(TAG, "Exception on parse catalog list: " + e);
        }
    }

    private Date retrieveNewRewardsStartDate(String expiryDate)
    {
        // Parses with the same pattern used to store the start date; a ParseException yields null.
        Date requiredDate = null;
        try
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.country_output_date_format), Locale.getDefault());
            requiredDate = dateFormat.parse(expiryDate);
        }
        catch (ParseException e)
        {
            MyAcuvueLogger.e(TAG, "Exception in retrieving expiry date for New Rewards: " + e);
        }
        return requiredDate;
    }

    private boolean compareCatalogModelWithDB(HomeRewardsCatalogModel[] catalogArray)
    {
        // Returns true at the first non-null response item whose coupon code matches no stored
        // catalogue entry, and false when every one matches, including when the array holds only
        // nulls. E.g. response codes [c1, c2] against stored [c1] return true on c2; with an empty
        // store any non-null item returns true.
        List<CouponCatalogModel> catalogListFromDB = dbHelper.getCouponCatalogueList();
        catalogLoop:
        for (HomeRewardsCatalogModel homeRewardsCatalogModel : catalogArray)
        {
            if (homeRewardsCatalogModel == null) continue;
            MyAcuvueLogger.i(TAG, "Catalog Id From Response: " + homeRewardsCatalogModel.getCouponCode());
            for (int i = 0; i < catalogListFromDB.size(); i++)
            {
                if (catalogListFromDB.get(i) == null) continue;
                MyAcuvueLogger.i(TAG, "Catalog Ids From DB: " + catalogListFromDB.get(i).getCouponCode());
                if (homeRewardsCatalogModel.getCouponCode().equals(catalogListFromDB.get(i).getCouponCode()))
                {
                    MyAcuvueLogger.i(TAG, "Catalog ID from Response match DB Catalog ID");
                    // Moves on to the next response item as soon as a match is found, skipping the
                    // "new" result below.
                    continue catalogLoop;
                }
            }
            // The catalog id does not match any of the existing catalogs in DB
            MyAcuvueLogger.i(TAG, "Catalog ID from Response DOES NOT match DB Catalog ID!");
            MyAcuvueLogger.i(TAG, "So New Catalog Exist!!");
            return true;
        }
        MyAcuvueLogger.i(TAG, "Catalog ID from Response matches DB Catalog IDs");
        MyAcuvueLogger.i(TAG, "So New Catalog DOES NOT Exist!!");
        return false;
    }


    /*****************************************************************************************************************
     *                                               HOME PANEL MAPPING                                               *
     *****************************************************************************************************************/

    // The below cases:  Either no profile data exist or there is data, but totalPoints are 0, or no data from API, remove points panel from list
    private void savePointsStatusToPanelMap(boolean hasPoints, HomeProfilePointsDetailModel pointsModel)
    {
        // With points, the hide-ladder setting parsed as a boolean picks the variant: "true" in
        // any case gives TYPE_POINTS_HK with the total only, anything else TYPE_POINTS_SG_TW with
        // total, ladder points ("0" when blank) and the configured VIP threshold.
        if (hasPoints)
        {
            String totalPoints = pointsModel.getTotalLoyaltyPoints().trim();
            if (Boolean.parseBoolean(MyAcuvueEncryptedPreferences.getHideLadderStatus()))
            {
                setPanelMapForTypePoints(EHomePanelViewType.TYPE_POINTS_HK, totalPoints, "", "");
            }
            else
            {
                String ladderValue = pointsModel.getLadderPoints();
                if (ladderValue == null || TextUtils.isEmpty(ladderValue))
                    ladderValue = "0";
                setPanelMapForTypePoints(EHomePanelViewType.TYPE_POINTS_SG_TW, totalPoints, ladderValue
                        .trim(), MyAcuvueEncryptedPreferences.getPointsToReachVIP());
            }
        }
        else
        {
            // Removing first and then setting means that, when a no-points panel follows, it
            // overwrites the removal in either map; with PROMO_CODE configured the removal stands.
            removePanelMapForType(EHomePanelTypes.POINTS);
            if (!MyAcuvueEncryptedPreferences.getHomePageSettings().contains(EHomePanelTypes.PROMO_CODE))
            {
                setPanelMapForTypePoints(EHomePanelViewType.TYPE_NO_POINTS, "", "", "");
            }
        }
    }

    private void saveAppointmentStatusToPanelMap(boolean hasAppointment, AppointmentListModel
            appointmentModel)
    {
        // Nothing is written in either branch when no store name is stored, so the appointment
        // panel then keeps its current model.
        String slot;
        String date;
        if (!hasAppointment)
        {
            //Check if Store Zone exist, then display panel as YOU HAVE NO APPOINTMENT and its corresponding store name
            StoreZoneDetailsModel storeZoneDetailsModel = MyAcuvueEncryptedPreferences.getStoreDetails();
            if (storeZoneDetailsModel != null && storeZoneDetailsModel.getAccountName() != null && !TextUtils.isEmpty
                    (storeZoneDetailsModel.getAccountName()))
            {
                String selectedStoreZoneName = storeZoneDetailsModel.getAccountName();
                MyAcuvueLogger.e(TAG, "Selected Local Store Name: " + selectedStoreZoneName);
                setPanelMapForTypeAppointment(EHomePanelViewType.TYPE_NO_APPOINTMENT, selectedStoreZoneName, "", "");
            }
        }
        else
        {
            StoreZoneDetailsModel storeZoneDetailsModel = MyAcuvueEncryptedPreferences.getStoreDetails();
            if (storeZoneDetailsModel != null && storeZoneDetailsModel.getAccountName() != null && !TextUtils.isEmpty
                    (storeZoneDetailsModel.getAccountName()))
            {
                String selectedStoreZoneName = storeZoneDetailsModel.getAccountName();
                MyAcuvueLogger.e(TAG, "Selected Local Store Name: " + selectedStoreZoneName);
                String time = appointmentModel.getAppointmentTime();
                String sfdcAppointmentSocketStatus = appointmentModel.getStatusFromPro();
                long appointmentTimestamp = 0;
                long shownTimestamp = MyAcuvueEncryptedPreferences.getUtcTimeStamp();
                // The time holds two hours separated by a colon; the second part together with the
                // appointment date gives the UTC timestamp compared below. Any other shape leaves
                // the timestamp at 0.
                if (time != null)
                {
                    String[] timeArray = time.trim().split(":");
                    if (timeArray.length == 2)
                    {
                        appointmentTimestamp = AppUtilsExtended.getTimeUTCTimeStamp(appointmentModel
                                .getAppointmentDate(), timeArray[1]);
                    }
                }
                // A booked panel is shown only when there is a time, a pro-side status that is
                // present and not "Rejected" in any case, and a computed time later than the UTC
                // time stored from the timestamp response; otherwise the no-appointment
                // placeholder is used.
                if (time != null && !TextUtils.isEmpty(time) && sfdcAppointmentSocketStatus != null &&
                        !sfdcAppointmentSocketStatus.equalsIgnoreCase("Rejected") &&
                        appointmentTimestamp > shownTimestamp)
                {
                    date = appointmentModel.getAppointmentDate();
                    // To display updated date and time after changing an appointment
                    MyAcuvueEncryptedPreferences.setSelectedSlot(time);
                    MyAcuvueEncryptedPreferences.setSelectedDate(date);
                    // Builds the slot label from the two hours, e.g. "10:12" becomes "10:00 -
                    // 12:00".
                    String[] timeArray = time.trim().split(":");
                    timeArray[0] = timeArray[0] + ":00";
                    timeArray[1] = timeArray[1] + ":00";
                    slot = timeArray[0] + " - " + timeArray[1];
                    setPanelMapForTypeAppointment(EHomePanelViewType.TYPE_APPOINTMENT, selectedStoreZoneName, slot,
                            date);
                }
                else
                {
                    String selectedStoreName = storeZoneDetailsModel.getAccountName();
                    MyAcuvueLogger.e(TAG, "Selected Local Store Name: " + selectedStoreName);
                    setPanelMapForTypeAppointment(EHomePanelViewType.TYPE_NO_APPOINTMENT, selectedStoreName, "", "");
                }
            }
        }
    }

    /*****************************************************************************************************************
     *                                             LOAD APIS                                                         *
     *****************************************************************************************************************/

    private void loadConfigAPI()
    {
        // Sends the config request unless one is already outstanding; in that case only the
        // completion check runs, so the count is not raised twice for one request.
        // updateConfigData clears the flag.
        if (!isConfigAPILoading)
        {
            apiLoadingCount++;
            MyAcuvueLogger.e(TAG, "Config Loading..Count: " + apiLoadingCount);
            homeActivityConsumerTab.onLoadHomePanelAPI(EHomePanelViewType.TYPE_LOAD_CONFIG);
            isConfigAPILoading = true;
        }
        else
        {
            checkIfAPILoadingCompleted();
        }
    }

    private void loadTimestampAPI()
    {
        // Same guard as the config request; updateTimestampData clears the flag and decrements.
        if (!isTimestampAPILoading)
        {
            apiLoadingCount++;
            MyAcuvueLogger.e(TAG, "Timestamp Loading..Count: " + apiLoadingCount);
            homeActivityConsumerTab.onLoadHomePanelAPI(EHomePanelViewType.TYPE_LOAD_TIMESTAMP);
            isTimestampAPILoading = true;
        }
        else
        {
            checkIfAPILoadingCompleted();
        }
    }

    private void loadProfileAPI()
    {
        // Same guard; updateUserProfileData clears the flag, and while it is set appointments
        // cannot be requested.
        if (!isProfileAPILoading)
        {
            apiLoadingCount++;
            MyAcuvueLogger.e(TAG, "Profile Loading..Count: " + apiLoadingCount);
            homeActivityConsumerTab.onLoadHomePanelAPI(EHomePanelViewType.TYPE_LOAD_PROFILE);
            isProfileAPILoading = true;
        }
        else
        {
            checkIfAPILoadingCompleted();
        }
    }

    private void loadStoreAPI()
    {
        // Same guard; updateStoreData clears the flag.
        if (!isStoreAPILoading)
        {
            apiLoadingCount++;
            MyAcuvueLogger.e(TAG, "Store Loading..Count: " + apiLoadingCount);
            homeActivityConsumerTab.onLoadHomePanelAPI(EHomePanelViewType.TYPE_LOAD_STORE);
            isStoreAPILoading = true;
        }
        else
        {
            checkIfAPILoadingCompleted();
        }
    }

    // Loaded after the profile response or on appointment timestamp change
    private void loadAppointmentAPI()
    {
        StoreZoneDetailsModel storeZoneDetailsModel = MyAcuvueEncryptedPreferences.getStoreDetails();
        boolean hasStore = false;
        if (storeZoneDetailsModel != null)
        {
            String storeCode = storeZoneDetailsModel.getStoreId();
            if (storeCode != null && !TextUtils.isEmpty(storeCode.trim()))
            {
                hasStore = true;
            }
        }

        MyAcuvueLogger.i(TAG, "Checking for Load Appointment Conditions:");
        MyAcuvueLogger.i(TAG, "Does Store Exist? " + hasStore);
        MyAcuvueLogger.i(TAG, "Is Profile API in Progress? " + isProfileAPILoading);
        MyAcuvueLogger.i(TAG, "Is Appointment API in Progress? " + isAppointmentLoading);

        // Requires a stored store with a non-blank id, a finished profile request, since the
        // profile response may replace the store, and no appointment request already out.
        if (hasStore && !isProfileAPILoading && !isAppointmentLoading)
        {
            apiLoadingCount++;
            MyAcuvueLogger.e(TAG, "Appointment Loading..Count: " + apiLoadingCount);
            homeActivityConsumerTab.onLoadHomePanelAPI(EHomePanelViewType.TYPE_LOAD_APPOINTMENT);
            isAppointmentLoading = true;
        }
        else
        {
            MyAcuvueLogger.i(TAG, "Not Loading Appointment API");
            checkIfAPILoadingCompleted();
        }
    }

    private void loadRewardsAPI()
    {
        // Same guard; updateRewardsData clears the flag.
        if (!isRewardsAPILoading)
        {
            apiLoadingCount++;
            MyAcuvueLogger.e(TAG, "Rewards Loading..Count: " + apiLoadingCount);
            homeActivityConsumerTab.onLoadHomePanelAPI(EHomePanelViewType.TYPE_LOAD_REWARDS);
            isRewardsAPILoading = true;
        }
        else
        {
            checkIfAPILoadingCompleted();
        }
    }

    private void loadLoyaltyPointsAPI()
    {
        // Same guard; updateAPILoyaltyLoadingCompleted clears the flag and decrements.
        if (!isLoyaltyPointsAPILoading)
        {
            apiLoadingCount++;
            MyAcuvueLogger.e(TAG, "Loyaltypoints Loading..Count: " + apiLoadingCount + "");
            homeActivityConsumerTab.onLoadHomePanelAPI(EHomePanelViewType.TYPE_LOAD_TRANSACTIONS);
            isLoyaltyPointsAPILoading = true;
        }
        else
        {
            checkIfAPILoadingCompleted();
        }
    }


    private void loadLandoAPI()
    {
        // The count is raised before the checks; when there is no stored store, the store id is
        // blank or lando is down, no request is sent, the increment is undone and completion is
        // checked, so the count stays balanced.
        if (!isLandoAPILoading)
        {
            apiLoadingCount++;
            MyAcuvueLogger.e(TAG, "Lando Loading..Count: " + apiLoadingCount);
            StoreZoneDetailsModel storeZoneDetailsModel = MyAcuvueEncryptedPreferences.getStoreDetails();
            if (storeZoneDetailsModel != null)
            {
                String storeMainId = storeZoneDetailsModel.getStoreId();
                if (storeMainId != null && !TextUtils.isEmpty(storeMainId))
                {
                    if (!MyAcuvueEncryptedPreferences.getIsLandoDown())
                    {
                        homeActivityConsumerTab.onLoadHomePanelAPI(EHomePanelViewType.TYPE_LANDO);
                        isLandoAPILoading = true;
                    }
                    else
                    {
                        isLandoAPILoading = false; // Lando is down, so the api is not loaded
                        apiLoadingCount--;
                        checkIfAPILoadingCompleted();
                    }
                }
                else
                {
                    isLandoAPILoading = false;
                    apiLoadingCount--;
                    checkIfAPILoadingCompleted();
                }
            }
            else
            {
                isLandoAPILoading = false;
                apiLoadingCount--;
                checkIfAPILoadingCompleted();
            }
        }
        else
        {
            checkIfAPILoadingCompleted();

        }
    }

    /*****************************************************************************************************************
     *                                              REFRESH METHODS                                                  *
     *****************************************************************************************************************/

    private void checkIfAPILoadingCompleted()
    {
        MyAcuvueLogger.e(TAG, "Is API Loading Completed? -  Count: " + apiLoadingCount);
        // Runs after every response and every skipped load and does nothing while requests are
        // outstanding. At zero or below the count is reset to 0 and the screen is built once for
        // this round.
        if (apiLoadingCount <= 0)
        {
            apiLoadingCount = 0;
            MyAcuvueLogger.e(TAG, "API Loading Completed!!");
            // First load: panels were written straight into actualPanelMap, so the list is shown,
            // the dialog closed, the referral, promo-code and game panels added, and everything
            // ordered and displayed.
            if (!isRefreshInProgress) //First time home load
            {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                homeActivityConsumerTab.cancelProgressDialog();
                setPanelMapForTypeReferral();
                setPanelMapForTypePromoCode();
                setPanelMapForTypeGame();
                List<HomePanelDataModel> orderedPanelList = arrangeHomeModelObjectsBasedOnPanelOrder();
                notifyDataSetChangedForHomePanels(orderedPanelList);
            }
            else // Follow up refreshes
            {
                if (apiLoadingCount <= 0)
                {
                    // Refresh: the changes collected in refreshPanelMap are merged into
                    // actualPanelMap before ordering, then the spinner or dialog is closed and
                    // isRefreshInProgress cleared so a new refresh may start.
                    refreshActualPanelMapBasedOnRefreshPanelMap();
                    arrangePanelObjectsAndRefreshDataSet();
                    // When the swipe spinner was showing, isSwipeToRefresh is cleared here, so the
                    // dialog cancel below also runs in that case.
                    if (swipeRefreshLayout.isRefreshing())
                    {
                        swipeRefreshLayout.setRefreshing(false);
                        isSwipeToRefresh = false;
                    }
                    if (!isSwipeToRefresh)
                        homeActivityConsumerTab.cancelProgressDialog();
                    isRefreshInProgress = false;
                }
            }
        }
    }

    /*
     * After Timestamp received, compare the timestamp of each category with the previous one
     * and load the API of each changed category
     */
    private void checkTimeStampChangeCallAPI()
    {
        HashMap<EHomeTimestampCategory, String> tempFetchMap =
                MyAcuvueEncryptedPreferences.getHomeAPITimestamp();
        // Each saved category is compared with timestampMap after trimming, with null treated as
        // "" and case ignored; e.g. old "x" and new "X" count as unchanged, as do old null and new
        // "". A category missing from timestampMap with a non-blank new value triggers its
        // request.
        if (tempFetchMap == null || tempFetchMap.isEmpty()) return;
        for (EHomeTimestampCategory category : tempFetchMap.keySet())
        {
            String oldTimestamp = timestampMap.get(category);
            String newTimestamp = tempFetchMap.get(category);
            MyAcuvueLogger.i(TAG, "Old Timestamp for " + category + " : " + oldTimestamp);
            MyAcuvueLogger.i(TAG, "New Timestamp for " + category + " : " + newTimestamp);
            oldTimestamp = oldTimestamp == null ? "" : oldTimestamp.trim();
            newTimestamp = newTimestamp == null ? "" : newTimestamp.trim();
            if (!oldTimestamp.equalsIgnoreCase(newTimestamp))
            {
                //timestamp Has been changed
                switch (category)
                {
                    case TIMESTAMP_PROFILE:
                        MyAcuvueLogger.i(TAG, "Timestamp Change for PROFILE API!!!..Loading Started..");
                        loadProfileAPI();
                        break;
                    case TIMESTAMP_APPOINTMENT:
                        MyAcuvueLogger.i(TAG, "Timestamp Change for APPOINTMENT API!!!..Loading Started..");
                        loadAppointmentAPI();
                        break;
                    case TIMESTAMP_REWARDS:
                        MyAcuvueLogger.i(TAG, "Timestamp Change for REWARDS API!!!..Loading Started..");
                        loadRewardsAPI();
                        break;
                    case TIMESTAMP_TRANSACTIONS:
                        MyAcuvueLogger.i(TAG, "Timestamp Change for TRANSACTIONS API!!!..Loading Started..");
                        // The new transactions value is held in transactionTimeStampValue and
                        // blanked in the saved map. If timestampMap is later reseeded from
                        // preferences, which refreshPanelsUsingTimestampAPI does when it is empty,
                        // the blank entry differs from any non-blank server value and transactions
                        // are requested again; the held value reaches timestampMap only through
                        // updateLoyaltyLoadingCompleted.
                        HashMap<EHomeTimestampCategory, String> transactionStampMap = MyAcuvueEncryptedPreferences.getHomeAPITimestamp();
                        for (EHomeTimestampCategory timestampCategory : transactionStampMap.keySet())
                        {
                            if (timestampCategory.equals(EHomeTimestampCategory.TIMESTAMP_TRANSACTIONS))
                            {
                                transactionTimeStampValue = transactionStampMap.get(timestampCategory);
                                transactionStampMap.put(timestampCategory, "");
                                break;
                            }
                        }
                        MyAcuvueEncryptedPreferences.setHomeAPITimestamp(transactionStampMap);
                        loadLoyaltyPointsAPI();
                        // The app-wide lando URL is cleared whenever the transactions timestamp
                        // changes.
                        MyACUVUEConsumerApp.getInstance().setlandoUrl("");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /*
     * After each refresh, refresh Actual Map  based on respective refresh Map, only for list in refresh Map
     */
    private void refreshActualPanelMapBasedOnRefreshPanelMap()
    {
        // Only the ten types handled by the switch are merged; an entry for any other type is
        // ignored. Each handled entry either replaces the model in actualPanelMap or, when null,
        // removes it, e.g. {LANDO=null, POINTS=m} hides lando and shows m while all other panels
        // stay. The map is cleared at the end so the next refresh starts empty.
        if (refreshPanelMap == null || refreshPanelMap.isEmpty()) return;
        for (EHomePanelTypes homePanelType : refreshPanelMap.keySet())
        {
            switch (homePanelType)
            {
                case PERSONAL_MESSAGE:
                    HomePanelDataModel messageModel = refreshPanelMap.get(EHomePanelTypes.PERSONAL_MESSAGE);
                    if (messageModel != null)
                    {
                        MyAcuvueLogger.i(TAG, "PERSONAL_MESSAGE Refreshed - And Updated - in Actual Map");
                        actualPanelMap.put(EHomePanelTypes.PERSONAL_MESSAGE, messageModel);
                    }
                    else
                    {
                        MyAcuvueLogger.i(TAG, "PERSONAL_MESSAGE Refreshed - And Removed - from Actual Map");
                        actualPanelMap.remove(EHomePanelTypes.PERSONAL_MESSAGE);
                    }
                    break;
                case APPOINTMENT:
                    HomePanelDataModel appointmentModel = refreshPanelMap.get(EHomePanelTypes.APPOINTMENT);
                    if (appointmentModel != null)
                    {
                        MyAcuvueLogger.i(TAG, "APPOINTMENT Refreshed - And Updated - in Actual Map");
                        actualPanelMap.put(EHomePanelTypes.APPOINTMENT, appointmentModel);
                    }
                    else
                    {
                        MyAcuvueLogger.i(TAG, "APPOINTMENT Refreshed - And Removed - from Actual Map");
                        actualPanelMap.remove(EHomePanelTypes.APPOINTMENT);
                    }
                    break;
                case SELF_SCAN:
                    HomePanelDataModel selfscanModel = refreshPanelMap.get(EHomePanelTypes.SELF_SCAN);
                    if (selfscanModel != null)
                    {
                        MyAcuvueLogger.i(TAG, "landoModel Refreshed - And Updated - in Actual Map");
                        actualPanelMap.put(EHomePanelTypes.SELF_SCAN, selfscanModel);
                    }
                    else
                    {
                        MyAcuvueLogger.i(TAG, "landoModel Refreshed - And Removed - from Actual Map");
                        actualPanelMap.remove(EHomePanelTypes.SELF_SCAN);
                    }
                    break;
                case LANDO:
                    HomePanelDataModel landoModel = refreshPanelMap.get(EHomePanelTypes.LANDO);
                    if (landoModel != null)
                    {
                        MyAcuvueLogger.i(TAG, "landoModel Refreshed - And Updated - in Actual Map");
                        actualPanelMap.put(EHomePanelTypes.LANDO, landoModel);
                    }
                    else
                    {
                        MyAcuvueLogger.i(TAG, "landoModel Refreshed - And Removed - from Actual Map");
                        actualPanelMap.remove(EHomePanelTypes.LANDO);
                    }
                    break;
                case REWARDS_EXPIRY:
                    HomePanelDataModel rewardsExpiryModel = refreshPanelMap.get(EHomePanelTypes.REWARDS_EXPIRY);
                    if (rewardsExpiryModel != null)
                    {
                        MyAcuvueLogger.i(TAG, "REWARDS_EXPIRY Refreshed - And Updated - in Actual Map");
                        actualPanelMap.put(EHomePanelTypes.REWARDS_EXPIRY, rewardsExpiryModel);
                    }
                    else
                    {
                        MyAcuvueLogger.i(TAG, "REWARDS_EXPIRY Refreshed - And Removed - from Actual Map");
                        actualPanelMap.remove(EHomePanelTypes.REWARDS_EXPIRY);
                    }
                    break;
                case REWARDS_NEW:
                    HomePanelDataModel rewardsNewModel = refreshPanelMap.get(EHomePanelTypes.REWARDS_NEW);
                    if (rewardsNewModel != null)
                    {
                        MyAcuvueLogger.i(TAG, "REWARDS_NEW Refreshed - And Updated - in Actual Map");
                        actualPanelMap.put(EHomePanelTypes.REWARDS_NEW, rewardsNewModel);
                    }
                    else
                    {
                        MyAcuvueLogger.i(TAG, "REWARDS_NEW Refreshed - And Removed - from Actual Map");
                        actualPanelMap.remove(EHomePanelTypes.REWARDS_NEW);
                    }
                    break;
                case REFERRAL:
                    HomePanelDataModel referralModel = refreshPanelMap.get(EHomePanelTypes.REFERRAL);
                    if (referralModel != null)
                    {
                        MyAcuvueLogger.i(TAG, "referralModel Refreshed - And Updated - in Actual Map");
                        actualPanelMap.put(EHomePanelTypes.REFERRAL, referralModel);
                    }
                    else
                    {
                        MyAcuvueLogger.i(TAG, "referralModel Refreshed - And Removed - from Actual Map");
                        actualPanelMap.remove(EHomePanelTypes.REFERRAL);
                    }
                    break;
                case PROMO_CODE:
                    HomePanelDataModel promocodeModel = refreshPanelMap.get(EHomePanelTypes.PROMO_CODE);
                    if (promocodeModel != null)
                    {
                        MyAcuvueLogger.i(TAG, "promoCodeModel Refreshed - And Updated - in Actual Map");
                        actualPanelMap.put(EHomePanelTypes.PROMO_CODE, promocodeModel);
                    }
                    else
                    {
                        MyAcuvueLogger.i(TAG, "promoCodeModel Refreshed - And Removed - from Actual Map");
                        actualPanelMap.remove(EHomePanelTypes.PROMO_CODE);
                    }
                    break;
                case GAMIFICATION:
                    HomePanelDataModel gameModel = refreshPanelMap.get(EHomePanelTypes.GAMIFICATION);
                    if (gameModel != null)
                    {
                        MyAcuvueLogger.i(TAG, "gamificationModel Refreshed - And Updated - in Actual Map");
                        actualPanelMap.put(EHomePanelTypes.GAMIFICATION, gameModel);
                    }
                    else
                    {
                        MyAcuvueLogger.i(TAG, "gamificationModel Refreshed - And Removed - from Actual Map");
                        actualPanelMap.remove(EHomePanelTypes.GAMIFICATION);
                    }
                    break;
                case POINTS:
                    HomePanelDataModel pointsModel = refreshPanelMap.get(EHomePanelTypes.POINTS);
                    if (pointsModel != null)
                    {
                        MyAcuvueLogger.i(TAG, "POINTS Refreshed - And Updated - in Actual Map");
                        actualPanelMap.put(EHomePanelTypes.POINTS, pointsModel);
                    }
                    else
                    {
                        MyAcuvueLogger.i(TAG, "POINTS Refreshed - And Removed - from Actual Map");
                        actualPanelMap.remove(EHomePanelTypes.POINTS);
                    }
                    break;
                default:
                    break;
            }
        }
        MyAcuvueLogger.i(TAG, "The New actualPanelMap after refresh:");
        for (Map.Entry<EHomePanelTypes, HomePanelDataModel> hashMap : actualPanelMap.entrySet())
        {
            MyAcuvueLogger.i(TAG, hashMap.getKey() + " : " + hashMap.getValue().toString());
        }
        refreshPanelMap.clear();
    }

    private List<HomePanelDataModel> arrangeHomeModelObjectsBasedOnPanelOrder()
    {
        //Synchronise the panel order in Setting (in Preference) according to all available API responses
        List<EHomePanelTypes> listOrderPanel = rearrangeHomePanelInSettings();

        //Initiate data list model according to the ordered list of panels
        List<HomePanelDataModel> orderedPanelList = new ArrayList<>();
        // While each type so far has had a case, i equals the list size and add(i, …) appends.
        // Panels absent from actualPanelMap add null, which notifyDataSetChangedForHomePanels
        // strips before display.
        int listOrderSize = listOrderPanel.size();
        for (int i = 0; i < listOrderSize; i++)
        {
            switch (listOrderPanel.get(i))
            {
                case PERSONAL_MESSAGE:
                    MyAcuvueLogger.i(TAG, "Final position of Personal Message: " + i);
                    orderedPanelList.add(i, actualPanelMap.get(EHomePanelTypes.PERSONAL_MESSAGE));
                    break;
                case APPOINTMENT:
                    MyAcuvueLogger.i(TAG, "Final position of Appointment: " + i);
                    orderedPanelList.add(i, actualPanelMap.get(EHomePanelTypes.APPOINTMENT));
                    break;
                case SELF_SCAN:
                    MyAcuvueLogger.i(TAG, "Final position of Selfscan: " + i);
                    orderedPanelList.add(i, actualPanelMap.get(EHomePanelTypes.SELF_SCAN));
                    break;
                case LANDO:
                    MyAcuvueLogger.i(TAG, "Final position of Lando: " + i);
                    orderedPanelList.add(i, actualPanelMap.get(EHomePanelTypes.LANDO));
                    break;
                case REWARDS_NEW:
                    MyAcuvueLogger.i(TAG, "Final position of New Reward: " + i);
                    orderedPanelList.add(i, actualPanelMap.get(EHomePanelTypes.REWARDS_NEW));
                    break;
                case REWARDS_EXPIRY:
                    MyAcuvueLogger.i(TAG, "Final position of Reward Expiry: " + i);
                    orderedPanelList.add(i, actualPanelMap.get(EHomePanelTypes.REWARDS_EXPIRY));
                    break;
                case REFERRAL:
                    MyAcuvueLogger.i(TAG, "Final position of Referral: " + i);
                    orderedPanelList.add(i, actualPanelMap.get(EHomePanelTypes.REFERRAL));
                    break;
                case PROMO_CODE:
                    MyAcuvueLogger.i(TAG, "Final position of Promocode: " + i);
                    orderedPanelList.add(i, actualPanelMap.get(EHomePanelTypes.PROMO_CODE));
                    break;
                case GAMIFICATION:
                    MyAcuvueLogger.i(TAG, "Final position of Game: " + i);
                    orderedPanelList.add(i, actualPanelMap.get(EHomePanelTypes.GAMIFICATION));
                    break;
                case POINTS:
                    MyAcuvueLogger.i(TAG, "Final position of Points: " + i);
                    orderedPanelList.add(i, actualPanelMap.get(EHomePanelTypes.POINTS));
                    break;
                default:
                    break;
            }
        }
        MyAcuvueLogger.i(TAG, "*****The Final Data Model Order*****");
        for (HomePanelDataModel dataModel : orderedPanelList)
        {
            if (dataModel == null) continue;
            MyAcuvueLogger.i(TAG, String.valueOf(dataModel.getPanelType()));
        }
        return orderedPanelList;
    }

    /*
     * The personal message entry is removed from the panel order if its panel doesn't exist
     * The rewards entry is removed, or replaced by the rewards new / rewards expiry panels that exist
     */
    private List<EHomePanelTypes> rearrangeHomePanelInSettings()
    {
        // The list read from preferences is changed locally and returned; it is not saved back
        // here.
        List<EHomePanelTypes> existingPanelList = MyAcuvueEncryptedPreferences.getHomePageSettings();
        MyAcuvueLogger.i(TAG, "The current actualPanelMap values:");
        for (Map.Entry<EHomePanelTypes, HomePanelDataModel> model : actualPanelMap.entrySet())
            MyAcuvueLogger.i(TAG, model.getKey() + " : " + model.getValue());

        if (!actualPanelMap.containsKey(EHomePanelTypes.PERSONAL_MESSAGE))
        {
            if (existingPanelList.contains(EHomePanelTypes.PERSONAL_MESSAGE))
                existingPanelList.remove(EHomePanelTypes.PERSONAL_MESSAGE);
        }

        boolean isRewardsExpiryContains = actualPanelMap.containsKey(EHomePanelTypes.REWARDS_EXPIRY);
        boolean isRewardsNewContains = actualPanelMap.containsKey(EHomePanelTypes.REWARDS_NEW);

        // E.g. settings [APPOINTMENT, REWARDS, POINTS] become [APPOINTMENT, REWARDS_NEW,
        // REWARDS_EXPIRY, POINTS] with both rewards panels, [APPOINTMENT, REWARDS_EXPIRY, POINTS]
        // with only expiry, and [APPOINTMENT, POINTS] with neither. Without a REWARDS entry in the
        // settings neither rewards panel gets a place.
        if (!isRewardsExpiryContains && !isRewardsNewContains) //Both rewards panel do not exist
            existingPanelList.remove(EHomePanelTypes.REWARDS);
        else //Atleast one rewards panel exist
        {
            int rewardIndex = existingPanelList.indexOf(EHomePanelTypes.REWARDS);
            // Rewards is not part of the configured panel order
            if (rewardIndex >= 0)
            {
                // Display Rewards New first
                if (isRewardsNewContains)
                    existingPanelList.set(rewardIndex, EHomePanelTypes.REWARDS_NEW);
                if (isRewardsExpiryContains)
                {
                    if (isRewardsNewContains) // Show Rewards expiry just after previously replaced new rewards
                    {
                        rewardIndex++;
                        existingPanelList.add(rewardIndex, EHomePanelTypes.REWARDS_EXPIRY);
                    }
                    else // Only Rewards expiry exist, so just replace the panel
                        existingPanelList.set(rewardIndex, EHomePanelTypes.REWARDS_EXPIRY);
                }
            }
        }
        MyAcuvueLogger.i(TAG, "New Panel Order Based on All API response: " + existingPanelList);
        return existingPanelList;
    }

    private void setPanelMapForTypePersonalMessage()
    {
        HomePanelDataModel personalMessage = new HomePanelDataModel();
        String message = MyAcuvueEncryptedPreferences.getPersonalisedMessage();
        personalMessage.setPersonalMessageData(EHomePanelViewType.TYPE_PERSONAL_MESSAGE, message);
        // Like every setPanelMapFor method, this writes to refreshPanelMap during a refresh and to
        // actualPanelMap otherwise, replacing any model already under that type.
        if (isRefreshInProgress)
            refreshPanelMap.put(EHomePanelTypes.PERSONAL_MESSAGE, personalMessage);
        else
            actualPanelMap.put(EHomePanelTypes.PERSONAL_MESSAGE, personalMessage);
    }

    private void setPanelMapForTypeSelfScan()
    {
        HomePanelDataModel selfscanModel = new HomePanelDataModel();
        selfscanModel.setPanelType(EHomePanelViewType.TYPE_SELF_SCAN);
        if (isRefreshInProgress)
            refreshPanelMap.put(EHomePanelTypes.SELF_SCAN, selfscanModel);
        else
            actualPanelMap.put(EHomePanelTypes.SELF_SCAN, selfscanModel);
    }

    private void setPanelMapForTypeAppointment(EHomePanelViewType panelType, String storeName, String slot, String date)
    {
        HomePanelDataModel appointmentModel = new HomePanelDataModel();
        // A booked appointment carries slot, date and store name; the other types carry only the
        // store name.
        if (panelType == EHomePanelViewType.TYPE_APPOINTMENT)
            appointmentModel.setAppointmentData(panelType, slot, date, storeName);
        else appointmentModel.setStoreData(panelType, storeName);

        // For IDN, every appointment variant except TYPE_NO_STORE removes the panel instead, so
        // only the no-store panel can appear there.
        if (("IDN".equalsIgnoreCase(MyAcuvueEncryptedPreferences.getCountryCode())) && panelType != EHomePanelViewType.TYPE_NO_STORE)
            removePanelMapForType(EHomePanelTypes.APPOINTMENT);
        else if (isRefreshInProgress)
            refreshPanelMap.put(EHomePanelTypes.APPOINTMENT, appointmentModel);
        else
            actualPanelMap.put(EHomePanelTypes.APPOINTMENT, appointmentModel);
    }

    private void setPanelMapForTypePoints(EHomePanelViewType panelType, String totalPoints, String
            ladderPoints, String pointsToReachVIP)
    {
        HomePanelDataModel pointsModel = new HomePanelDataModel();
        // The HK variant holds the total only, SG_TW also the ladder points and VIP threshold; any
        // other type, such as TYPE_NO_POINTS, holds just its type.
        if (panelType == EHomePanelViewType.TYPE_POINTS_HK)
        {
            pointsModel.setPointsHKData(panelType, totalPoints);
        }
        else if (panelType == EHomePanelViewType.TYPE_POINTS_SG_TW)
        {
            pointsModel.setPointsSGTWData(panelType, totalPoints, ladderPoints, pointsToReachVIP);
        }
        else
        {
            pointsModel.setPanelType(panelType);
        }
        if (isRefreshInProgress)
            refreshPanelMap.put(EHomePanelTypes.POINTS, pointsModel);
        else
            actualPanelMap.put(EHomePanelTypes.POINTS, pointsModel);
    }

    private void setPanelMapForTypeRewardsNew()
    {
        HomePanelDataModel rewardsModel = new HomePanelDataModel();
        rewardsModel.setPanelType(EHomePanelViewType.TYPE_NEW_REWARD);
        if (isRefreshInProgress)
            refreshPanelMap.put(EHomePanelTypes.REWARDS_NEW, rewardsModel);
        else
            actualPanelMap.put(EHomePanelTypes.REWARDS_NEW, rewardsModel);
    }

    private void setPanelMapForTypeRewardsExpiry()
    {
        HomePanelDataModel expiryModel = new HomePanelDataModel();
        expiryModel.setRewardsName(EHomePanelViewType.TYPE_REWARDS_EXPIRE);
        if (isRefreshInProgress)
            refreshPanelMap.put(EHomePanelTypes.REWARDS_EXPIRY, expiryModel);
        else
            actualPanelMap.put(EHomePanelTypes.REWARDS_EXPIRY, expiryModel);
    }

    private void setPanelMapForTypeReferral()
    {
        // Referral, promo-code and game panels carry no data and are added on every first load and
        // cached resume without checking any setting; the configured panel order decides whether
        // they are displayed.
        HomePanelDataModel referralModel = new HomePanelDataModel();
        referralModel.setPanelType(EHomePanelViewType.TYPE_REFERRAL_VIEW);
        if (isRefreshInProgress)
            refreshPanelMap.put(EHomePanelTypes.REFERRAL, referralModel);
        else
            actualPanelMap.put(EHomePanelTypes.REFERRAL, referralModel);
    }

    private void setPanelMapForTypePromoCode()
    {
        HomePanelDataModel promocodeModel = new HomePanelDataModel();
        promocodeModel.setPanelType(EHomePanelViewType.TYPE_PROMO_CODE);
        if (isRefreshInProgress)
            refreshPanelMap.put(EHomePanelTypes.PROMO_CODE, promocodeModel);
        else
            actualPanelMap.put(EHomePanelTypes.PROMO_CODE, promocodeModel);
    }

    private void setPanelMapForTypeGame()
    {
        HomePanelDataModel gameModel = new HomePanelDataModel();
        gameModel.setPanelType(EHomePanelViewType.TYPE_GAME);
        if (isRefreshInProgress)
            refreshPanelMap.put(EHomePanelTypes.GAMIFICATION, gameModel);
        else
            actualPanelMap.put(EHomePanelTypes.GAMIFICATION, gameModel);
    }

    private void setPanelMapForTypeLando()
    {
        HomePanelDataModel landoModel = new HomePanelDataModel();
        landoModel.setPanelType(EHomePanelViewType.TYPE_LANDO);
        if (isRefreshInProgress)
            refreshPanelMap.put(EHomePanelTypes.LANDO, landoModel);
        else
            actualPanelMap.put(EHomePanelTypes.LANDO, landoModel);
    }

    private void removePanelMapForType(EHomePanelTypes panelType)
    {
        // During a refresh a null marker is stored, which the merge turns into a removal; storing
        // nothing would leave the old panel in place. Outside a refresh the panel is removed at
        // once.
        if (isRefreshInProgress)
            refreshPanelMap.put(panelType, null);
        else
        {
            if (actualPanelMap.containsKey(panelType))
                actualPanelMap.remove(panelType);
        }
    }

    /*****************************************************************************************************************
     *                                               HOME BANNER                                                      *
     *****************************************************************************************************************/

    /*
     * Highlights the dot of the current banner page
     */
    private void updateBannerDotSelection(int currentItem)
    {
        // With fewer than two images no dots exist, so nothing is done. Otherwise every dot is
        // reset and the one at currentItem modulo the image count selected, e.g. item 4 with 3
        // images selects dot 1.
        int size = bannerImagesList.size();
        if (size < 2)
        {
            return;
        }
        for (int i = 0; i < bannerDotsCount; i++)
            ivBannerDotsArray[i].setImageResource(R.drawable.home_banner_un_selected_item_dot);
        ivBannerDotsArray[currentItem % size].setImageResource(R.drawable.home_banner_selected_item_dot);
    }

    /*
     * After every onResume and config response, check whether the banner map matches the initial map
     * If banner map is different or banner map size is different, refresh Adapter
     */
    public void refreshBannerWithImages()
    {
        // The local flag is true when the stored map equals the snapshot. A different map, or no
        // snapshot yet, rebuilds the pager; an equal map rebuilds only when the number of shown
        // images differs from the map size, e.g. after the view was recreated with an empty image
        // list. A null stored map changes nothing.
        LinkedHashMap<String, String> bannerMap = MyAcuvueEncryptedPreferences.getBannerMap();
        if (bannerMap != null)
        {
            //Checking whether bannerTargetMap is same or different
            boolean isBannerImageDifferent = false;
            if (bannerTargetInitialMap != null)
                isBannerImageDifferent = bannerMap.equals(bannerTargetInitialMap);
            MyAcuvueLogger.i(TAG, "Is Both Banner Maps Same? " + isBannerImageDifferent);
            if (!isBannerImageDifferent)
            {
                MyAcuvueLogger.i(TAG, "Setting Banner Adapter as MAP does not match!!");
                notifyBannerAdapterChanged(bannerMap);
            }
            else
            {
                if (bannerImagesList != null && bannerImagesList.size() != bannerMap.size())
                {
                    MyAcuvueLogger.i(TAG, "Setting Banner Adapter as BannerImagesList size does not match!!");
                    notifyBannerAdapterChanged(bannerMap);
                }
            }
        }
    }

    /*
     * If there will be any new banner images for slider, this will refresh the slider with respective adapter
     */
    private void notifyBannerAdapterChanged(LinkedHashMap<String, String> bannerMap)
    {
        // Refills the image list in place with the map's keys in insertion order, then shows
        // either the pager or, for an empty map, the placeholder image.
        if (bannerImagesList != null)
            bannerImagesList.clear();
        else
            bannerImagesList = new ArrayList<>();
        for (String input : bannerMap.keySet())
        {
            bannerImagesList.add(input);
        }
        if (!bannerImagesList.isEmpty())
        {
            ivDummyPagerHomeBanner.setVisibility(View.GONE);
            pagerHomeBanner.setVisibility(View.VISIBLE);
            MyAcuvueLogger.i(TAG, "Updating Home Banner Adapter...");

            homeBannerPagerAdapter.notifyDataSetChanged();
            bannerDotsCount = bannerImagesList.size();
            // Dots and automatic rolling are set up only for two or more images; any running timer
            // is cancelled first so the old timer stops moving the pager.
            if (bannerDotsCount >= 2)
            {
                if (bannerTimer != null)
                {
                    bannerTimer.purge();
                    bannerTimer.cancel();
                }
                initializeDotsForBanner();
                initializeTimerOnBanner();
            }
            // The snapshot is updated only when one exists, which is after a cached resume; until
            // then every check rebuilds.
            if (bannerTargetInitialMap != null)
            {
                bannerTargetInitialMap.clear();
                bannerTargetInitialMap.putAll(bannerMap);
            }
        }
        else
        {
            ivDummyPagerHomeBanner.setVisibility(View.VISIBLE);
            pagerHomeBanner.setVisibility(View.GONE);
        }
    }

    /*
     * Timer is limited by rolling time interval fetched by config
     * It is default 3sec, if any response has key CONFIG api, then timer is initialised based on that
     */
    private void initializeTimerOnBanner()
    {
        //Create handler to start at the main thread
        final Handler handler = new Handler();

        // The timer thread only posts this runnable; the Handler, created without a looper
        // argument, runs it on the thread that called this method, where the pager may be touched.
        // Each run moves to currentBannerPage and then advances it; reaching the adapter count
        // jumps back to page 0 without animation.
        final Runnable Update = () ->
        {
            if (bannerImagesList.size() >= 2)
            {
                if (currentBannerPage == homeBannerPagerAdapter.getCount())
                {
                    currentBannerPage = 0;
                    pagerHomeBanner.setCurrentItem(currentBannerPage++, false);
                }
                else
                {
                    pagerHomeBanner.setCurrentItem(currentBannerPage++, true);
                }
            }
        };
        // The timer first fires after 500 ms and then every rolling-time seconds, e.g. "3" gives
        // 3000 ms; a value that is not an integer throws here.
        int time = Integer.parseInt(bannerRollingTime);// getting rollingTime in seconds
        bannerTimer = new Timer(); // This will create an infinite timer (for infinite scrolling)
        bannerTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                handler.post(Update);
            }
        }, (long) 500, time * 1000L);
    }

    /*
     * There is one dot for each banner image. When any of the banners is current, its corresponding dot will appear as selected.
     */
    private void initializeDotsForBanner()
    {
        // Rebuilds the dot row from scratch: one unselected dot per image with 4-pixel side
        // margins and ids 0 to count minus 1, then selects the first dot. It needs at least one
        // image and is only called with two or more.
        llPagerDots.removeAllViews();
        ivBannerDotsArray = new ImageView[bannerDotsCount];
        for (int i = 0; i < bannerDotsCount; i++)
        {
            ivBannerDotsArray[i] = new ImageView(homeActivityConsumerTab);
            ivBannerDotsArray[i].setImageResource(R.drawable.home_banner_un_selected_item_dot);
            ivBannerDotsArray[i].setId(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            llPagerDots.addView(ivBannerDotsArray[i], params);
        }
        ivBannerDotsArray[0].setImageResource(R.drawable.home_banner_selected_item_dot);
    }

    /*****************************************************************************************************************
     *                                              ACTIVITY LIFE CYCLE                                              *
     *****************************************************************************************************************/

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        // When the fragment becomes visible while already resumed, the resume path is run by hand,
        // since onResume below skips its work while the fragment is not visible.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed())
        {
            onResume();
        } // only at fragment screen is resumed
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Data checks run only when the fragment is both resumed and visible to the user.
        if (!getUserVisibleHint()) return;
        checkForCachedDataOnResume();
    }

    public void checkForCachedDataOnResume()
    {
        MyAcuvueLogger.e(TAG, "Check for userData - onResume()");
        // With a cached panel list, the saved panel map and banner snapshot are restored and drawn
        // at once, time-sensitive panels are recomputed locally, and a timestamp refresh is
        // started; without one a full load runs instead.
        List<HomePanelDataModel> homePanelList = MyAcuvueEncryptedPreferences.getHomeDataModelList();
        if (homePanelList == null || homePanelList.isEmpty())
        {
            MyAcuvueLogger.e(TAG, "***No User Data Exist!!! Call All Home APIs***");
            isRefreshInProgress = false; //If cache is received but no user data, then api loading will require a fresh load
            callAllHomeAPIs();
            return;
        }
        bannerTargetInitialMap = MyAcuvueEncryptedPreferences.getBannerMap();
        if (actualPanelMap != null) actualPanelMap.clear();
        // Panel writes from here until the refresh starts go straight into this restored map when
        // isRefreshInProgress is false; if a refresh is already running they go to refreshPanelMap
        // instead.
        actualPanelMap = MyAcuvueEncryptedPreferences.getHomePanelMap();

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        String firstName = MyAcuvueEncryptedPreferences.getFirstName();
        if (firstName != null && !TextUtils.isEmpty(firstName))
            ((TextView) rootView.findViewById(R.id.tv_firstName)).setText(homeActivityConsumerTab.getResources()
                    .getString(R.string.hi) + " " + firstName);

        //On any onResume, call set banner if updated
        refreshBannerWithImages();
        //On any onResume, If Appointments panel exist, then change it if storeZone is present, no need to wait for any responseAPI
        HomePanelDataModel tempModel = actualPanelMap.get(EHomePanelTypes.APPOINTMENT);
        // A booked appointment panel is left alone, while a placeholder is given the stored store
        // name.
        if (tempModel != null && tempModel.getPanelType() != null
                && tempModel.getPanelType() != EHomePanelViewType.TYPE_APPOINTMENT)
        {
            refreshPanelMapForStores();
        }
        //Rewards new will be dealt along with Rewards Expiry
        refreshPanelMapForRewardsExpiry();
        refreshPanelMapForRewardsNew();
        setPanelMapForTypeReferral();
        setPanelMapForTypePromoCode();
        setPanelMapForTypeGame();

        //If cache exists, no need to wait for any API response
        arrangePanelObjectsAndRefreshDataSet();

        MyAcuvueLogger.i(TAG, "Checking refresh from onResume....");
        if (!isRefreshInProgress) //No refresh in progress at any instant
        {
            MyAcuvueLogger.i(TAG, "Starting refresh as no other Refresh In Progress");
            refreshPanelsUsingTimestampAPI();
        }
        else
        {
            MyAcuvueLogger.i(TAG, "NO refresh as other Refresh Is In Progress!!!");
        }

        // An empty stored contact id forces a full load even after the refresh above was started,
        // resetting the count to 0.
        if (MyAcuvueEncryptedPreferences.getSFDCContactID().equalsIgnoreCase(""))
        {
            MyAcuvueLogger.i(TAG, "***** SFDC contact id is empty- calling all the home APIs");
            callAllHomeAPIs();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Stops automatic rolling so the timer thread no longer posts page changes for a destroyed
        // view.
        if (bannerTimer != null)
        {
            bannerTimer.purge();
            bannerTimer.cancel();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MyAcuvueLogger.e(TAG, "onPause Called");
        // Saving on pause lets the next resume draw from cache before any response arrives.
        cacheData();
    }

    private void cacheData()
    {
        // These two entries are what checkForCachedDataOnResume reads back; an empty saved list
        // makes the next resume run a full load.
        MyAcuvueEncryptedPreferences.setHomePanelMap(actualPanelMap);
        MyAcuvueEncryptedPreferences.setHomeDataModelList(homeDataModelList);
    }

}

/*
 * Runs the signed-in home screen: a five-page pager, a bottom tab row, the side menu and a cart
 * badge counted from the lifestyle cart in the encrypted preferences. Pages are recorded in the
 * pages array as the adapter creates or restores them. Tabs and panels ask this activity for data;
 * it calls the matching BaseActivity request and routes each response or failure callback to the
 * page that asked. Flags tell home-page requests apart from other tabs' requests when they share a
 * callback. Deep links, screen results and alert taps all end in a tab switch, a fragment call or
 * a new screen opened through showNextActivity.
 */
package com.draledor.myacuvue.consumer.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.appsflyer.AppsFlyerLib;
import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.FeatureSwitch;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.database.MyAcuvueConsumerDBHelper;
import com.draledor.myacuvue.consumer.enums.EHomePanelViewType;
import com.draledor.myacuvue.consumer.enums.ETokenType;
import com.draledor.myacuvue.consumer.fragments.CheckoutFragment;
import com.draledor.myacuvue.consumer.fragments.CouponsFragment;
import com.draledor.myacuvue.consumer.fragments.HomeDeliveryFragment;
import com.draledor.myacuvue.consumer.fragments.HomeNewFragment;
import com.draledor.myacuvue.consumer.fragments.LandoMainStoreFragment;
import com.draledor.myacuvue.consumer.fragments.LoyaltyPointsFragment;
import com.draledor.myacuvue.consumer.fragments.NotificationFragment;
import com.draledor.myacuvue.consumer.interfaces.IHomePanelButtonClickListener;
import com.draledor.myacuvue.consumer.interfaces.ILoadHomePanelAPIListener;
import com.draledor.myacuvue.consumer.interfaces.LoadActivityListener;
import com.draledor.myacuvue.consumer.models.AddressRequest;
import com.draledor.myacuvue.consumer.models.AppointmentListModel;
import com.draledor.myacuvue.consumer.models.AppointmentListResponse;
import com.draledor.myacuvue.consumer.models.AppointmentBookingResponse;
import com.draledor.myacuvue.consumer.models.CheckStockResponse;
import com.draledor.myacuvue.consumer.models.CouponCatalogModel;
import com.draledor.myacuvue.consumer.models.CouponCatalogueResponse;
import com.draledor.myacuvue.consumer.models.CouponImageModel;
import com.draledor.myacuvue.consumer.models.CouponWalletModel;
import com.draledor.myacuvue.consumer.models.CouponWalletResponse;
import com.draledor.myacuvue.consumer.models.DTPCanvasResponse;
import com.draledor.myacuvue.consumer.models.DTPTokenResponse;
import com.draledor.myacuvue.consumer.models.DeleteCouponsList;
import com.draledor.myacuvue.consumer.models.GetAddressResponse;
import com.draledor.myacuvue.consumer.models.HomeConfigResponse;
import com.draledor.myacuvue.consumer.models.HomeProfileResponse;
import com.draledor.myacuvue.consumer.models.HomeRewardsResponse;
import com.draledor.myacuvue.consumer.models.HomeStoreResponse;
import com.draledor.myacuvue.consumer.models.HomeTimestampResponse;
import com.draledor.myacuvue.consumer.models.LandoOrderConfirmResponse;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardModel;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardsResponse;
import com.draledor.myacuvue.consumer.models.LoyaltyPointsResponse;
import com.draledor.myacuvue.consumer.models.PointsDataResponse;
import com.draledor.myacuvue.consumer.models.PromoCodeResponse;
import com.draledor.myacuvue.consumer.models.RewardCheckOutResponse;
import com.draledor.myacuvue.consumer.models.RewardItemCheckoutModel;
import com.draledor.myacuvue.consumer.models.StateResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Home screen: hosts the Home, Rewards, Points, Notifications and Store tabs in a pager, the side
 * menu and the cart badge. The tab fragments ask it for their data; it sends the request through
 * the BaseActivity wrapper and hands each response back to the fragment that asked.
 */
public class HomeActivityConsumerTab extends BaseActivity implements IHomePanelButtonClickListener,
        ILoadHomePanelAPIListener, LoadActivityListener, HomeNewFragment.HomeNavigationDrawerListener {
    /**
     * Page indexes. HomeDeliveryFragment reaches the store tab as getViewPagerFragment(4).
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_REWARDS = 1;
    private static final int TAB_POINTS = 2;
    private static final int TAB_NOTIFICATION = 3;
    /**
     * These must match the adapter's getItem switch and the order of the children of ll_homeTabs,
     * because a tab click uses the child's index as the page number.
     */
    private static final int TAB_STORE = 4;
    /**
     * What the Ok/Yes of the alert on screen does (see onAlertClicked).
     */
    private static final String ALERT_REMOVE_REWARD = "RemoveReward";
    private static final String ALERT_EDIT_MAIL = "EditMail";
    private static final String ALERT_EDIT_ADDRESS = "EditAddress";
    private static final String ALERT_CANCEL_APPOINTMENT = "CancelAppointment";

    /**
     * States for the checkout spinner, with the "Select" entry first, and name to state code.
     * CheckoutFragment keeps these instances, so they are filled in place.
     */
    public List<String> stateList = new ArrayList<>();
    /**
     * Keyed by the English state name, the same text that goes into stateList, so a spinner
     * selection finds its state id here.
     */
    public HashMap<String, String> stateMap = new HashMap<>();
    /**
     * The saved delivery address, read by CheckoutFragment.setAddressData.
     */
    public GetAddressResponse getAddressResponse;

    /**
     * Filled by instantiateItem, so an entry stays null until the pager has created that position;
     * home(), coupons() and store() cast these entries and assume the page exists.
     */
    private final Fragment[] pages = new Fragment[5];
    private HomePager pagerHome;
    private DrawerLayout dlDrawer;
    private ListView lvDrawer;
    private LinearLayout llTabs;
    private View llCart;
    private TextView tvCartBadge;
    /**
     * Store sub-tab to show the next time the store tab is selected.
     */
    private String storeTab = "MyStore";
    /**
     * Set by setRewardToBeRemoved and read when Yes is tapped on the remove alert.
     */
    private String rewardToBeRemoved;
    /**
     * One of the ALERT_ constants, or null; set after each alert is shown and cleared on the next
     * alert tap.
     */
    private String alertAction;
    /**
     * Token type of the last token request, so that the call waiting for it is made again.
     */
    private ETokenType tokenType;
    /**
     * The appointment last shown on the store tab, the one its cancel button cancels.
     */
    private AppointmentListModel storeAppointment;
    /**
     * Set while a request of the home page is out whose response arrives through a callback that
     * other tabs share.
     */
    private boolean isHomeTimestampLoading, isHomeAppointmentLoading, isHomeLoyaltyLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Reached after an account deletion was submitted: the session ends here
        if (extras != null && extras.getBoolean("IsFromAcDeletion", false)) {
            // The method returns before setContentView, so none of the views or pages exist on
            // this instance.
            clearCacheAndLogout();
            return;
        }
        setContentView(R.layout.activity_home_consumer_tab);
        setViews();
        setNavigationDrawer();
        // Extras are applied after setViews, so the pager exists for setCurrentItem.
        if (extras != null) {
            if (extras.getBoolean("ShowRewardsTab", false)) {
                pagerHome.setCurrentItem(TAB_REWARDS);
            }
            if (extras.getBoolean("REFERRAL_FAILURE", false)) {
                showAlert(getString(R.string.referral_failure_existing_member), false, false, false);
            }
        }
        // The advertising id is sent once per login
        if (MyAcuvueEncryptedPreferences.getAdvertisingId().isEmpty()) {
            // callUserProfileAPI stores the id it receives, which makes this check false on later
            // launches.
            AppUtilsExtended.determineAdvertisingInfo(this);
        }
    }

    private void setViews() {
        dlDrawer = findViewById(R.id.drawer_layout);
        lvDrawer = findViewById(R.id.lv_drawer);
        // Opens the drawer from the start edge: left in left-to-right layouts, right otherwise.
        findViewById(R.id.iv_menu).setOnClickListener(v -> dlDrawer.openDrawer(GravityCompat.START));
        tvCartBadge = findViewById(R.id.tv_cartBadge);
        llCart = findViewById(R.id.ll_cart);
        // Shown only when lifestyle rewards are available; showCartOnHome can change this later.
        llCart.setVisibility(MyAcuvueEncryptedPreferences.getIsLifeStyleAvailable() ? View.VISIBLE : View.GONE);
        // The screen label passed to the cart depends on whether the rewards tab is the current
        // one.
        llCart.setOnClickListener(v -> showCart(pagerHome.getCurrentItem() == TAB_REWARDS ? "Rewards Screen" : "Home Screen"));

        pagerHome = findViewById(R.id.pager_home);
        // All pages stay alive, so a response always finds the page it belongs to
        pagerHome.setOffscreenPageLimit(pages.length - 1);
        // The default behaviour calls setUserVisibleHint, on which the pages rely
        pagerHome.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pages.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Every position past TAB_NOTIFICATION, which means TAB_STORE, gets the store
                // fragment through default.
                switch (position) {
                    case TAB_HOME:
                        return new HomeNewFragment();
                    case TAB_REWARDS:
                        return new CouponsFragment();
                    case TAB_POINTS:
                        return new LoyaltyPointsFragment();
                    case TAB_NOTIFICATION:
                        return new NotificationFragment();
                    default:
                        return new LandoMainStoreFragment();
                }
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Also restored pages, which are not made by getItem
                pages[position] = (Fragment) super.instantiateItem(container, position);
                return pages[position];
            }
        });
        pagerHome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        });
        llTabs = findViewById(R.id.ll_homeTabs);
        // The n-th child of ll_homeTabs opens page n; setCurrentItem then fires onPageSelected,
        // which marks the tab.
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            final int page = i;
            llTabs.getChildAt(i).setOnClickListener(v -> pagerHome.setCurrentItem(page));
        }
        // The pager starts on page 0 without reporting a selection, so the home tab is marked here
        // directly.
        onTabSelected(TAB_HOME);
    }

    /**
     * Marks the tab and loads what its page does not load itself.
     */
    private void onTabSelected(int position) {
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            // The selected tab is fully opaque and the others are drawn at half alpha.
            llTabs.getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
        if (position == TAB_POINTS) {
            getLoyaltyPoints();
        } else if (position == TAB_REWARDS && MyAcuvueEncryptedPreferences.getIsLifeStyleAvailable()) {
            // The rewards header shows the balance that the lifestyle pages are given
            loadPointsData();
        } else if (position == TAB_STORE && pages[TAB_STORE] != null && pages[TAB_STORE].getView() != null) {
            store().loadViews(storeTab);
            store().setButtonsBackground(storeTab);
        }
        // Reset after every selection, so a sub-tab named by showStoreTab applies once. For
        // example, showStoreTab("HomeDelivery") loads HomeDelivery, and the next plain tap on the
        // store tab loads MyStore.
        storeTab = "MyStore";
    }

    /**
     * Opens the store tab on "MyStore" or "HomeDelivery".
     */
    private void showStoreTab(String tabName) {
        storeTab = tabName;
        // When the store tab is already current, setCurrentItem would not fire onPageSelected, so
        // onTabSelected is called directly to load the new sub-tab.
        if (pagerHome.getCurrentItem() == TAB_STORE) {
            onTabSelected(TAB_STORE);
        } else {
            pagerHome.setCurrentItem(TAB_STORE);
        }
    }

    /**
     * Opens the rewards tab on "Wallet", "Catalogue" or "LifeStyle".
     */
    private void showRewardsTab(String rewardName) {
        pagerHome.setCurrentItem(TAB_REWARDS);
        // Runs after the page switch; coupons() must already exist, which the offscreen limit
        // ensures once the pager has created its pages.
        coupons().onRewardPanelClick(rewardName);
    }

    private HomeNewFragment home() {
        return (HomeNewFragment) pages[TAB_HOME];
    }

    private CouponsFragment coupons() {
        return (CouponsFragment) pages[TAB_REWARDS];
    }

    private LandoMainStoreFragment store() {
        return (LandoMainStoreFragment) pages[TAB_STORE];
    }

    /**
     * The sub-screen shown in the rewards tab (wallet, cart, checkout, ...).
     */
    private Fragment couponChild() {
        // Null when the rewards page has no child in its couponContent container.
        return coupons().getChildFragmentManager().findFragmentById(R.id.couponContent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing below runs once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        setTvBageCart();
        // The store tab shows the appointment booked, changed or cancelled on the screens it opened
        if (pagerHome.getCurrentItem() == TAB_STORE) {
            loadAppointmentList();
        }
        // A screen closed above this one, or a deep link, may have named the tab to open. A home
        // that has just opened builds its pages at its first layout: the tab opens after that
        String category = MyACUVUEConsumerApp.getInstance().getHomeCategorySelected();
        if (category != null) {
            // Cleared before it is used, so the same category is not applied again on the next
            // resume.
            MyACUVUEConsumerApp.getInstance().setHomeCategorySelected(null);
            pagerHome.post(() -> redirectDeepLinkwithLastPath(category));
        }
    }

    /**
     * Results of the screens BaseActivity.showNextActivity starts for a result: web views and
     * DynamicActivity (1), NotificationDetailsActivity (2), RegisterECPActivity (3) and
     * RateReviewActivity (20). A "DeepLinkName" names where to go next.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results do nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        String deepLinkName = data != null ? data.getStringExtra("DeepLinkName") : null;
        if (deepLinkName == null) {
            // RegisterECPActivity reports a self-scan store, whose panel is on the home page
            if (requestCode == 3) {
                pagerHome.setCurrentItem(TAB_HOME);
            }
            return;
        }
        // Not null, because the DeepLinkName extra was read from these same extras.
        Bundle extras = data.getExtras();
        // The checks run in this order, so a result carrying both banner_url and TransactionId
        // opens the banner.
        if (extras.containsKey("banner_url")) {
            showNextActivity(new BannerWebViewActivity(), false, extras);
        } else if (extras.containsKey("TransactionId") || extras.containsKey("IsFromPushNotification90DJourney")) {
            showNextActivity(new RateReviewActivity(), false, extras);
        } else if (extras.containsKey("OrderIdForStatus")) {
            // Adds the page type for DTPWebViewActivity, in the same way the order-history menu
            // passes "orderhistory".
            extras.putString("type", "orderstatus");
            showNextActivity(new DTPWebViewActivity(), false, extras);
        } else if (extras.containsKey("OrderIdForRRPush")) {
            // The delivered order is confirmed first; its transaction id then opens the review
            MyAcuvueEncryptedPreferences.setLandoOrderIdForRating(extras.getString("OrderIdForRRPush"));
            confirmOrderForRating(extras.getString("OrderIdForRRPush"));
        } else {
            // Any other result goes by its DeepLinkName; for example, "points" opens the points
            // tab.
            redirectDeepLinkwithLastPath(deepLinkName);
        }
    }

    /**
     * Opens the place a deep link's last path segment names, e.g. "home" or "orderhistory".
     * On an instance that was never started the name is kept for the home screen's onResume.
     */
    public void redirectDeepLinkwithLastPath(String lastPath) {
        if (pagerHome == null) {
            MyACUVUEConsumerApp.getInstance().setHomeCategorySelected(lastPath);
            return;
        }
        // Lower-cased with Locale.ROOT, so "OrderHistory" matches "orderhistory" whatever the
        // device language is.
        switch (lastPath.toLowerCase(Locale.ROOT)) {
            case "orderhistory":
                onPanelButtonClick(EHomePanelViewType.TYPE_ORDER_HISTORY_MENU, null);
                break;
            case "mystore":
                onPanelButtonClick(EHomePanelViewType.TYPE_STORE, null);
                break;
            case "rewards":
                onPanelButtonClick(EHomePanelViewType.TYPE_REWARDS_EXPIRE, null);
                break;
            case "points":
                onPanelButtonClick(EHomePanelViewType.TYPE_POINTS_HK, null);
                break;
            case "notifications":
                onPanelButtonClick(EHomePanelViewType.TYPE_NOTIFICATION, null);
                break;
            case "pointsrr":
                showNextActivity(new RateReviewActivity(), false, null);
                break;
            // Unknown names, "home" among them, fall back to the home tab.
            default:
                pagerHome.setCurrentItem(TAB_HOME);
                break;
        }
    }

    /********************************************
     * Requests asked for by the tabs
     ******************************************/

    /**
     * Sends the request of one home panel. Each answer goes back to HomeNewFragment's update
     * method for it, also on failure.
     */
    @Override
    public void onLoadHomePanelAPI(EHomePanelViewType eHomePanelViewType) {
        // Each loading flag is raised before its request, because the response callback is shared
        // and checks the flag to learn whether the home page asked.
        switch (eHomePanelViewType) {
            case TYPE_LOAD_CONFIG:
                retrieveHomeConfigData("home");
                break;
            case TYPE_LOAD_TIMESTAMP:
                isHomeTimestampLoading = true;
                retrieveHomeTimestampData("true");
                break;
            case TYPE_LOAD_PROFILE:
                retrieveHomeProfileData();
                break;
            case TYPE_LOAD_STORE:
                retrieveHomeStoreData();
                break;
            case TYPE_LOAD_APPOINTMENT:
                isHomeAppointmentLoading = true;
                retrieveHomeAppointmentData();
                break;
            case TYPE_LOAD_REWARDS:
                retrieveHomeRewardsData();
                break;
            case TYPE_LOAD_TRANSACTIONS:
                isHomeLoyaltyLoading = true;
                // This is the same request the points tab makes; the flag makes the answer also
                // reach the home page.
                getLoyaltyPoints();
                break;
            case TYPE_LANDO:
                // The availability flag chooses between the Lando and DTP store answers handled
                // further down; each one ends in updateLandoPanel.
                retrieveStoreForDTPAndLando(MyAcuvueEncryptedPreferences.getIsLandoAvailable());
                break;
            default:
                break;
        }
    }

    /**
     * Records the screen's visit; "false" marks screens other than the home page.
     */
    public void loadHomeTimestampData(String isHomeScreen) {
        retrieveHomeTimestampData(isHomeScreen);
    }

    public void loadPointsData() {
        retrievePointsData();
    }

    public void loadCouponWallet() {
        getCouponsWalletList(false);
    }

    public void loadCouponCatalog() {
        getCouponCatalogueList();
    }

    public void loadLifeStyleRewards() {
        getLifeStyleRewardsList();
    }

    public void loadAppointmentList() {
        getAppointmentList();
    }

    public void loadState() {
        // The checkout's address form follows the country's variation, as on the profile screen
        MyAcuvueEncryptedPreferences.setVarriationCode(new FeatureSwitch().getVarriationStatus(MyAcuvueEncryptedPreferences.getCountryCode()));
        retrieveStateData();
    }

    public void loadAddress() {
        getUserProfileAddress();
    }

    public void callStockCheckApi(int points, List<RewardItemCheckoutModel> rewardItems, String storeId, String street) {
        // On success, onCheckStockResponseReceived opens the checkout.
        validateStockFromApigee(points, rewardItems, storeId, street);
    }

    public void callCheckOutApi(int points, List<RewardItemCheckoutModel> rewardItems, String email, String address) {
        // On success, onRewardCheckoutResponseReceived empties the cart and shows the success
        // alert.
        validateCheckOutFromApigee(points, rewardItems, email, address);
    }

    public void callCheckOutApiForExp(int points, List<RewardItemCheckoutModel> rewardItems, String email, AddressRequest address) {
        validateCheckOutFromApigeeForExp(points, rewardItems, email, address);
    }

    /**
     * Saves the checkout address (line 1 to 3, city, state, post code, country code); the answer
     * completes the checkout.
     */
    public void callSaveAddress(String line1, String line2, String line3, String city, String state, String postCode, String countryCode) {
        sendAddressData(line1, line2, line3, city, state, postCode, countryCode);
    }

    /**
     * Sends the device's advertising (or Android) id with the AppsFlyer id; see
     * AppUtilsExtended.determineAdvertisingInfo.
     */
    public void callUserProfileAPI(String deviceIdentifier, String identifierType) {
        // Stored before the request is sent, so onCreate stops looking up the advertising info
        // from then on, whatever the request's outcome.
        MyAcuvueEncryptedPreferences.setAdvertisingId(deviceIdentifier);
        sendAppsflyerId(AppsFlyerLib.getInstance().getAppsFlyerUID(this), identifierType, deviceIdentifier);
    }

    public void getAppsflyerDataOnConfirmRedemption(Map<String, Object> eventValues) {
        AppsFlyerEventLogger.pushDataToAppsflyer("lifestyle_rewards_confirm_redemption_clicked", eventValues);
    }

    /* BaseActivity members the fragments call from their own package */

    @Override
    public void showNextActivity(Activity activity, boolean closeParent, Bundle bundle) {
        super.showNextActivity(activity, closeParent, bundle);
    }

    @Override
    public void fetchApigeeToken(ETokenType tokenType) {
        // Remembered so onDTPTokenResponseReceived knows which call to repeat once the token
        // arrives.
        this.tokenType = tokenType;
        super.fetchApigeeToken(tokenType);
    }

    @Override
    public void callCanvasWithToken(String token, String loadToken) {
        super.callCanvasWithToken(token, loadToken);
    }

    public void createProgressDialog() {
        // Shows the progress dialog with an empty message.
        createProgressDialog("");
    }

    public void setNavigationDrawer() {
        // Rebuilds the side menu from the current preference flags; this runs again each time
        // HomeNewFragment reports new content.
        setNavigationDrawer(dlDrawer, lvDrawer);
    }

    /**
     * showAlertForMyCart, where isMail tells which checkout field the edit popup opens.
     */
    public void showAlertForMyCart(String message, boolean finishOnOk, boolean isConfirm, boolean isSuccess, boolean isYesNo, boolean isMail) {
        showAlertForMyCart(message, finishOnOk, isConfirm, isSuccess, isYesNo);
        // For example, isYesNo true gives ALERT_REMOVE_REWARD whatever isMail is, and isYesNo
        // false with isMail true gives ALERT_EDIT_MAIL.
        alertAction = isYesNo ? ALERT_REMOVE_REWARD : isMail ? ALERT_EDIT_MAIL : ALERT_EDIT_ADDRESS;
    }

    /**
     * The only confirm alert on this screen asks to cancel the store appointment.
     */
    @Override
    public void showAlert(String errorMessage, boolean finishOnOk, boolean isConfirm, boolean isSuccess) {
        super.showAlert(errorMessage, finishOnOk, isConfirm, isSuccess);
        // A non-confirm alert clears the pending action, so tapping Ok on it triggers nothing in
        // onAlertClicked.
        alertAction = isConfirm ? ALERT_CANCEL_APPOINTMENT : null;
    }

    /**
     * Too many of one reward for a single transaction.
     */
    public void showErrorAlert(int unitPerTransaction) {
        String countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
        // HKG and TWN get a fixed message; other countries get a message with the limit filled in,
        // for example 3 when unitPerTransaction is 3.
        showAlert("HKG".equals(countryCode) || "TWN".equals(countryCode) ? getString(R.string.maximum_quantity_error_hk_tw)
                : getString(R.string.maximum_quantity_error, String.valueOf(unitPerTransaction)), false, false, false);
    }

    @Override
    protected void onAlertClicked() {
        super.onAlertClicked();
        // The action is read and cleared before it runs, so one tap runs it only once.
        String action = alertAction;
        alertAction = null;
        if (ALERT_REMOVE_REWARD.equals(action)) {
            List<LifeStyleRewardModel> cartItems = MyAcuvueEncryptedPreferences.getLifeStyleCartItems();
            // Removes every cart entry with that reward id, whatever its quantity, then writes the
            // list back.
            cartItems.removeIf(item -> item.getLifeStyleRewardID().equals(rewardToBeRemoved));
            MyAcuvueEncryptedPreferences.setLifeStyleCartItems(cartItems);
            setTvBageCart();
            // The cart page is reloaded so it shows the shortened list.
            coupons().loadViewSetter("ShoppingCart", "Cart Screen");
        } else if (ALERT_EDIT_MAIL.equals(action) || ALERT_EDIT_ADDRESS.equals(action)) {
            // Acts only when the checkout is the rewards sub-screen; otherwise the tap does
            // nothing more.
            if (couponChild() instanceof CheckoutFragment) {
                ((CheckoutFragment) couponChild()).editViews(ALERT_EDIT_MAIL.equals(action));
            }
        } else if (ALERT_CANCEL_APPOINTMENT.equals(action) && storeAppointment != null) {
            // Re-sends the appointment's own id, date, time and reason with true as the last
            // argument; the answer reloads the list through onModifyAppointmentResponseReceived.
            modifyAppointment(storeAppointment.getAppointmentID(), storeAppointment.getAppointmentDate(),
                    storeAppointment.getAppointmentTime(), storeAppointment.getReasonForBooking(), true);
        }
    }

    /* Cart */

    public void setRewardToBeRemoved(String rewardId) {
        rewardToBeRemoved = rewardId;
    }

    /**
     * Shows the number of items in the cart.
     */
    public void setTvBageCart() {
        // Counts units, not entries: two rewards with quantities 2 and 1 show 3.
        int count = 0;
        for (LifeStyleRewardModel item : MyAcuvueEncryptedPreferences.getLifeStyleCartItems()) {
            count += item.getQuantity();
        }
        tvCartBadge.setText(String.valueOf(count));
        // The badge is hidden at zero.
        tvCartBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void showCartOnHome(boolean show) {
        llCart.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showCart(String clickedScreen) {
        // The pager moves first, so the rewards page is current when its cart view loads.
        pagerHome.setCurrentItem(TAB_REWARDS);
        coupons().loadViewSetter("ShoppingCart", clickedScreen);
    }

    public void goToDetailsView(LifeStyleRewardModel reward, int selectedQuantity) {
        coupons().goToDetailsView(reward, selectedQuantity);
    }

    /* Pager */

    public HomePager getPagerHome() {
        return pagerHome;
    }

    public Fragment getViewPagerFragment(int position) {
        // Null until the pager has instantiated that position.
        return pages[position];
    }

    /********************************************
     * Panel, banner and menu taps
     ******************************************/

    @Override
    public void onPanelButtonClick(EHomePanelViewType viewType, String data) {
        switch (viewType) {
            case TYPE_PERSONAL_MESSAGE:
                showPersonalMessageAlert(data);
                break;
            case TYPE_NO_STORE:
                showNextActivity(new RegisterECPActivity(), false, null);
                break;
            case TYPE_NO_APPOINTMENT:
                showNextActivity(new AppointmentActivity(), false, null);
                break;
            case TYPE_SELF_SCAN:
                showNextActivity(new ProductScanActivity(), false, null);
                break;
            case TYPE_POINTS_HK:
            case TYPE_POINTS_SG_TW:
                // Both points panel variants open the same tab.
                pagerHome.setCurrentItem(TAB_POINTS);
                break;
            case TYPE_NEW_REWARD:
                showRewardsTab("Catalogue");
                break;
            case TYPE_REWARDS_EXPIRE:
                showRewardsTab("Wallet");
                break;
            case TYPE_LIFESTYLE_VIEW:
                showRewardsTab("LifeStyle");
                break;
            case TYPE_REFERRAL_VIEW:
                showNextActivity(new ReferralActivity(), false, null);
                break;
            case TYPE_MEMBERSHIP_VIEW:
                showMembershipPanelAlert();
                break;
            case TYPE_PROMO_CODE:
                // data carries the entered code; on success, onPromoCodeResponseReceived shows the
                // success alert.
                getPromoCodeValidated(data);
                break;
            case TYPE_SOLACE_VIEW:
                showNextActivity(new SolacePageActivity(), false, null);
                break;
            case TYPE_GAME:
                Bundle gameBundle = new Bundle();
                // The game opens in the banner web view, with the stored game link as its URL.
                gameBundle.putString("banner_url", MyAcuvueEncryptedPreferences.getGameLink());
                showNextActivity(new BannerWebViewActivity(), false, gameBundle);
                break;
            case TYPE_LANDO:
            case TYPE_HOME_DELIVERY_MENU:
                // The Lando panel and the home-delivery menu item both open the store tab on its
                // HomeDelivery sub-tab.
                showStoreTab("HomeDelivery");
                break;
            case TYPE_ORDER_HISTORY_MENU:
                Bundle orderBundle = new Bundle();
                orderBundle.putString("type", "orderhistory");
                // Order history is a DTP web page, not a tab; only the type extra tells
                // DTPWebViewActivity which page to show.
                showNextActivity(new DTPWebViewActivity(), false, orderBundle);
                break;
            case TYPE_NOTIFICATION:
                pagerHome.setCurrentItem(TAB_NOTIFICATION);
                break;
            case TYPE_STORE:
                showStoreTab("MyStore");
                break;
            case TYPE_ABOUT:
                showNextActivity(new AboutAndHelpActivity(), false, null);
                break;
            case TYPE_ABOUT_MYACUVUE:
                Bundle aboutBundle = new Bundle();
                aboutBundle.putBoolean("IsAboutMyAcuvue", true);
                showNextActivity(new TermsOfUseActivity(), false, aboutBundle);
                break;
            // Other panel types have no action here.
            default:
                break;
        }
    }

    @Override
    public void onLoadActivityRequested(Activity activity, Bundle bundle) {
        showNextActivity(activity, false, bundle);
    }

    /* Notices sent after HomeNewFragment has saved a config entry; the side menu is rebuilt */

    @Override
    public void dynamicContentAvailable() {
        // The flag is saved before the rebuild, because the menu is built from the preferences.
        MyAcuvueEncryptedPreferences.setIsDynamicAvailable(true);
        setNavigationDrawer();
    }

    @Override
    public void newWearerContentAvailable(String value) {
        // "true" in any letter case sets the flag; any other value, null included, clears it.
        MyAcuvueEncryptedPreferences.setIsNewWearerAvailable("true".equalsIgnoreCase(value));
        setNavigationDrawer();
    }

    @Override
    public void landoContentAvailable() {
        setNavigationDrawer();
    }

    @Override
    public void referrerContentAvailable() {
        setNavigationDrawer();
    }

    @Override
    public void lifeStyleContentAvailable() {
        setNavigationDrawer();
    }

    @Override
    public void membershipContentAvailable() {
        setNavigationDrawer();
    }

    /********************************************
     * Responses, each handed to the tab that asked (null on failure)
     ******************************************/

    @Override
    protected void onHomeConfigResponseReceived(HomeConfigResponse homeConfigResponse) {
        // home() must exist; the config request comes from the home page itself.
        home().updateConfigData(homeConfigResponse);
    }

    @Override
    protected void onHomeConfigResponseFailed() {
        onHomeConfigResponseReceived(null);
    }

    @Override
    protected void onHomeTimestampResponseReceived(HomeTimestampResponse homeTimestampResponse) {
        // Visits recorded by the other tabs need no answer
        if (isHomeTimestampLoading) {
            // Cleared before forwarding, so one request gets one answer; answers to other tabs'
            // visits arrive with the flag false and are dropped.
            isHomeTimestampLoading = false;
            home().updateTimestampData(homeTimestampResponse);
        }
    }

    @Override
    protected void onHomeTimestampResponseFailed() {
        onHomeTimestampResponseReceived(null);
    }

    @Override
    protected void onHomeProfileResponseReceived(HomeProfileResponse homeProfileResponse) {
        home().updateUserProfileData(homeProfileResponse);
    }

    @Override
    protected void onHomeProfileResponseFailed() {
        onHomeProfileResponseReceived(null);
    }

    @Override
    protected void onHomeStoreResponseReceived(HomeStoreResponse homeStoreResponse) {
        home().updateStoreData(homeStoreResponse);
    }

    @Override
    protected void onHomeStoreResponseFailed() {
        onHomeStoreResponseReceived(null);
    }

    @Override
    protected void onHomeRewardsResponseReceived(HomeRewardsResponse homeRewardsResponse) {
        home().updateRewardsData(homeRewardsResponse);
    }

    @Override
    protected void onHomeRewardsResponseFailed() {
        onHomeRewardsResponseReceived(null);
    }

    /**
     * The store answer for Lando tells whether the store delivers; the DTP answer carries nothing.
     */
    @Override
    protected void onHomeStoreLandoResponseReceived(HomeStoreResponse homeStoreResponse) {
        // Expects a non-null response. Only the literal "true" enables delivery, and the menu is
        // rebuilt so it reflects the new flag.
        MyAcuvueEncryptedPreferences.setIsDeliveryEnabled("true".equals(homeStoreResponse.getHomeDeliveryEnabled()));
        setNavigationDrawer();
        home().updateLandoPanel();
    }

    @Override
    protected void onHomeStoreDtpResponseReceived() {
        home().updateLandoPanel();
    }

    @Override
    protected void onHomeStoreLandoResponseFailed() {
        home().updateLandoPanel();
    }

    @Override
    protected void onAppointmentListHomeResponseReceived(AppointmentListResponse appointmentListResponse) {
        // Clearing the flag here sends later list failures to the store tab instead of the home
        // page.
        isHomeAppointmentLoading = false;
        home().updateAppointment(firstAppointment(appointmentListResponse));
    }

    @Override
    protected void onAppointmentListHomeResponseFailure() {
        onAppointmentListHomeResponseReceived(null);
    }

    @Override
    protected void onAppointmentListResponseReceived(AppointmentListResponse appointmentListResponse) {
        // Kept so that a confirmed cancel knows which appointment to cancel; null when the list is
        // empty.
        storeAppointment = firstAppointment(appointmentListResponse);
        store().updateAppointment(storeAppointment, true);
    }

    /**
     * BaseActivity reports failed home appointment requests here too.
     */
    @Override
    protected void onAppointmentListResponseFailure() {
        // The home flag decides the route: true sends null to the home page, false tells the store
        // tab that loading failed.
        if (isHomeAppointmentLoading) {
            onAppointmentListHomeResponseReceived(null);
        } else {
            store().updateAppointment(null, false);
        }
    }

    private AppointmentListModel firstAppointment(AppointmentListResponse appointmentListResponse) {
        // Returns the first entry, or null for a null response, a null list or an empty list.
        if (appointmentListResponse == null || appointmentListResponse.getAppointmentList() == null
                || appointmentListResponse.getAppointmentList().isEmpty()) {
            return null;
        }
        return appointmentListResponse.getAppointmentList().get(0);
    }

    @Override
    protected void onModifyAppointmentResponseReceived(AppointmentBookingResponse appointmentBookingResponse) {
        // Reloads the store tab's appointment after a change, for example after the cancel from
        // onAlertClicked.
        loadAppointmentList();
    }

    @Override
    protected void onLoyaltyResponseReceived(LoyaltyPointsResponse loyaltyPointsResponse) {
        // The points page is updated only with a real answer and only when its view exists; the
        // same response can also serve the home page.
        if (loyaltyPointsResponse != null && pages[TAB_POINTS] != null && pages[TAB_POINTS].getView() != null) {
            ((LoyaltyPointsFragment) pages[TAB_POINTS]).updateLoyaltyPoints(loyaltyPointsResponse);
        }
        // When the home page asked, it always hears that loading ended, and it also hears that the
        // data loaded when the response is not null.
        if (isHomeLoyaltyLoading) {
            isHomeLoyaltyLoading = false;
            if (loyaltyPointsResponse != null) {
                home().updateLoyaltyLoadingCompleted();
            }
            home().updateAPILoyaltyLoadingCompleted();
        }
    }

    @Override
    protected void onLoyaltyResponseFailure() {
        onLoyaltyResponseReceived(null);
    }

    @Override
    protected void onPointsDataResponseReceived(PointsDataResponse pointsDataResponse) {
        coupons().updateConsumerPoints(pointsDataResponse);
    }

    /**
     * The wallet changes are saved in the coupon table, which the wallet page reads.
     */
    @Override
    protected void onCouponWalletResponseReceived(CouponWalletResponse couponWalletResponse) {
        if (couponWalletResponse != null) {
            MyAcuvueConsumerDBHelper dbHelper = new MyAcuvueConsumerDBHelper();
            if (couponWalletResponse.getDeleteCouponsList() != null) {
                for (DeleteCouponsList deleted : couponWalletResponse.getDeleteCouponsList()) {
                    // Wallet deletions use the wallet id when there is one, otherwise the coupon
                    // code; the first argument is true here and false for catalogue deletions.
                    dbHelper.deleteCouponFromDB(true, deleted.getWalletId() != null ? deleted.getWalletId() : deleted.getCouponCode());
                }
            }
            if (couponWalletResponse.getCouponWalletList() != null) {
                for (CouponWalletModel coupon : couponWalletResponse.getCouponWalletList()) {
                    // Image names are filled in before the insert, because the table stores the
                    // name fields.
                    nameImages(coupon.getImageDetails());
                    dbHelper.insertWalletDetails(coupon);
                }
            }
            if (couponWalletResponse.getLastModifiedDateMobile() != null) {
                // The saved update time stays unchanged when the response carries none.
                MyAcuvueEncryptedPreferences.setCouponWalletLastUpdateTime1(couponWalletResponse.getLastModifiedDateMobile());
            }
        }
        // Also reached on failure with null: the dialog closes and the wallet page re-reads
        // whatever the table holds.
        cancelProgressDialog();
        coupons().updateCouponWallet();
    }

    @Override
    protected void onCouponWalletResponseFailure() {
        onCouponWalletResponseReceived(null);
    }

    @Override
    protected void onCouponCatalogResponseReceived(CouponCatalogueResponse couponCatalogueResponse) {
        if (couponCatalogueResponse != null) {
            MyAcuvueConsumerDBHelper dbHelper = new MyAcuvueConsumerDBHelper();
            if (couponCatalogueResponse.getDeleteCouponsList() != null) {
                for (DeleteCouponsList deleted : couponCatalogueResponse.getDeleteCouponsList()) {
                    // Catalogue deletions go by coupon code only.
                    dbHelper.deleteCouponFromDB(false, deleted.getCouponCode());
                }
            }
            if (couponCatalogueResponse.getCatalogCouponsAvailable() != null) {
                for (CouponCatalogModel coupon : couponCatalogueResponse.getCatalogCouponsAvailable()) {
                    // Image names are filled in before the insert, as for wallet coupons.
                    nameImages(coupon.getImageDetails());
                    dbHelper.insertCatalogueDetails(coupon);
                }
            }
            if (couponCatalogueResponse.getLastModifiedDateMobile() != null) {
                MyAcuvueEncryptedPreferences.setCouponCatalogueLastUpdateTime(couponCatalogueResponse.getLastModifiedDateMobile());
            }
        }
        // On failure the catalogue page shows what the table already holds.
        cancelProgressDialog();
        coupons().updateCouponCatalog();
    }

    @Override
    protected void onCouponCatalogResponseFailure() {
        onCouponCatalogResponseReceived(null);
    }

    /**
     * Copies each image id into the name field of its coupon type, the field the coupon table
     * stores.
     */
    private void nameImages(List<CouponImageModel> images) {
        if (images == null) {
            return;
        }
        for (CouponImageModel image : images) {
            // Types are matched ignoring case; images of any other type are left unnamed.
            if ("Coupon Description Image".equalsIgnoreCase(image.getCouponType())) {
                image.setDescriptionImageName(image.getCouponImageId());
            } else if ("Coupon Terms & Condition".equalsIgnoreCase(image.getCouponType())) {
                image.setTnCImageName(image.getCouponImageId());
            } else if ("Coupon Banner".equalsIgnoreCase(image.getCouponType())) {
                image.setBannerImageName(image.getCouponImageId());
            }
        }
    }

    @Override
    protected void onLifeStyleRewardsResponseReceived(LifeStyleRewardsResponse lifeStyleRewardsResponse) {
        coupons().updateLifeStyleRewards(lifeStyleRewardsResponse);
    }

    /**
     * The rewards in the cart are in stock: on to the checkout.
     */
    @Override
    protected void onCheckStockResponseReceived(CheckStockResponse checkStockResponse) {
        coupons().loadViews("CheckOut");
    }

    /**
     * The rewards are redeemed: the cart is emptied and the lifestyle rewards shown again.
     */
    @Override
    protected void onRewardCheckoutResponseReceived(RewardCheckOutResponse rewardCheckOutResponse) {
        // The cart is cleared first, so the badge update reads an empty cart and hides itself.
        MyAcuvueEncryptedPreferences.clearLifeStyleCartItems();
        setTvBageCart();
        coupons().onRewardPanelClick("LifeStyle");
        // Reloads the balance shown in the rewards header after the redemption.
        loadPointsData();
        showAlert(getString(R.string.success), false, false, true);
    }

    @Override
    protected void onStateDataResponseReceived(List<StateResponse> stateResponseList) {
        // Both collections are cleared and refilled in place, so the ones CheckoutFragment holds
        // see the new entries; for states A and B the list becomes [Select, A, B].
        stateList.clear();
        stateMap.clear();
        stateList.add(getString(R.string.select));
        for (StateResponse stateResponse : stateResponseList) {
            stateMap.put(stateResponse.getNames().getEn(), stateResponse.getId());
            stateList.add(stateResponse.getNames().getEn());
        }
        // The checkout's state spinner was built on the list before it was filled
        if (couponChild() instanceof CheckoutFragment) {
            // Assumes the checkout's view is built while it is the current child.
            Spinner spinner = couponChild().getView().findViewById(R.id.sp_checkout_addressState);
            ((BaseAdapter) spinner.getAdapter()).notifyDataSetChanged();
        }
        showCheckoutAddress();
    }

    @Override
    protected void onStateDataResponseFailed() {
        // On failure the address is still shown, with whatever states an earlier load left in
        // stateList.
        showCheckoutAddress();
    }

    @Override
    protected void onAddressResponseReceived(GetAddressResponse getAddressResponse) {
        // Null on failure; CheckoutFragment reads this field when setAddressData runs.
        this.getAddressResponse = getAddressResponse;
        showCheckoutAddress();
    }

    @Override
    protected void onAddressDataResponseFailed() {
        onAddressResponseReceived(null);
    }

    /**
     * Shows the saved address, with its state name once the states are in, on the checkout.
     */
    private void showCheckoutAddress() {
        cancelProgressDialog();
        if (couponChild() instanceof CheckoutFragment) {
            ((CheckoutFragment) couponChild()).setAddressData();
        }
    }

    /**
     * The checkout address is saved: the redemption goes on.
     */
    @Override
    protected void onAddressSaveResponseReceived() {
        cancelProgressDialog();
        // Continues the redemption only if the checkout is still the rewards sub-screen.
        if (couponChild() instanceof CheckoutFragment) {
            ((CheckoutFragment) couponChild()).setReward();
        }
    }

    @Override
    protected void onAddressSaveResponseFailure() {
        // On failure only the dialog closes; the checkout stays where it was.
        cancelProgressDialog();
    }

    @Override
    protected void onPromoCodeResponseReceived(PromoCodeResponse promoCodeResponse) {
        // The base handler runs first, then the success alert is shown.
        super.onPromoCodeResponseReceived(promoCodeResponse);
        showAlert(getString(R.string.success), false, false, true);
    }

    /**
     * Makes the call that waited for the token again.
     */
    @Override
    protected void onDTPTokenResponseReceived(DTPTokenResponse dtpTokenResponse) {
        super.onDTPTokenResponseReceived(dtpTokenResponse);
        // A review token retries the order confirmation with the id saved in onActivityResult; any
        // other recorded type reloads the canvas, as "home_delivery" for the canvas type and
        // "twn_dtp" otherwise. When no type was recorded, nothing is retried.
        if (tokenType == ETokenType.RR_TYPE_TOKEN) {
            confirmOrderForRating(MyAcuvueEncryptedPreferences.getLandoOrderIdForRating());
        } else if (tokenType != null) {
            callCanvasWithToken(MyAcuvueEncryptedPreferences.getDTPToken(),
                    tokenType == ETokenType.CANVAS_TYPE_TOKEN ? "home_delivery" : "twn_dtp");
        }
    }

    @Override
    protected void onCanvasDTPResponseReceived(DTPCanvasResponse dtpCanvasResponse) {
        // The canvas goes to the store page's HomeDelivery child, found by tag; when that child is
        // not present, the answer is dropped.
        Fragment homeDelivery = store().getChildFragmentManager().findFragmentByTag("HomeDelivery");
        if (homeDelivery instanceof HomeDeliveryFragment) {
            ((HomeDeliveryFragment) homeDelivery).loadLandoWebView(dtpCanvasResponse);
        }
    }

    @Override
    protected void onCanvasDTPResponseFailed() {
        // On failure the web view loader is given null.
        onCanvasDTPResponseReceived(null);
    }

    /**
     * The delivered order is confirmed: its review opens.
     */
    @Override
    protected void onLandoOrderConfirmResponseReceived(LandoOrderConfirmResponse landoOrderConfirmResponse) {
        cancelProgressDialog();
        Bundle bundle = new Bundle();
        // The confirmation's transaction id opens RateReviewActivity, in the same way a
        // TransactionId result does in onActivityResult.
        bundle.putLong("TransactionId", landoOrderConfirmResponse.getTransactionId());
        bundle.putBoolean("isFromLando", true);
        showNextActivity(new RateReviewActivity(), false, bundle);
    }

    /**
     * The home pager; its swiping is switched off while a page scrolls a pager of its own.
     */
    public static class HomePager extends ViewPager {
        /**
         * Swiping is on by default.
         */
        private boolean isPagingEnabled = true;

        public HomePager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setPagingEnabled(boolean isPagingEnabled) {
            this.isPagingEnabled = isPagingEnabled;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // When paging is disabled, touches are neither consumed nor intercepted, so child
            // views such as a page's own pager receive them; setCurrentItem still works.
            return isPagingEnabled && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return isPagingEnabled && super.onInterceptTouchEvent(ev);
        }
    }
}

/*
 * Hosts the rewards area as a container of child fragments, with three tabs (wallet, catalogue,
 * lifestyle) and a points header. Tab clicks and calls from the host activity go through
 * loadViews, which swaps one child fragment into couponContent, and then through
 * setButtonsBackground, which styles the tabs. The activity feeds data back in through
 * updateConsumerPoints and the update* methods. Points, tier and the VIP date are cached in fields
 * and passed as arguments to each lifestyle, details or cart fragment it creates. The update*
 * methods act on the child instance stored by the latest matching loadViews call, so that call
 * must come first.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.FeatureSwitch;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.models.ConsumerDetails;
import com.draledor.myacuvue.consumer.models.FilterItem;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardModel;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardsResponse;
import com.draledor.myacuvue.consumer.models.PointsDataResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class CouponsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Screen names sent with AppUtils.pushOpenScreenEvent when the matching tab or lifestyle
     * screen opens.
     */
    private static final String SCREEN_NAME_WALLET = "Rewards Screen";
    private static final String SCREEN_NAME_CATALOGUE = "Catalogue Screen";
    private static final String SCREEN_NAME_LIFESTYLE_HOME = "Lifestyle Home Screen";
    private static final String SCREEN_NAME_LIFESTYLE_DETAILS = "Reward Details Screen";
    private static final String SCREEN_NAME_LIFESTYLE_CART = "My Cart Screen";
    private static final String SCREEN_NAME_LIFESTYLE_CHECKOUT = "Checkout Screen";
    /**
     * Read from preferences once, when the fragment instance is created, and used only to query
     * the lifestyle feature switch.
     */
    private String countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
    public HomeActivityConsumerTab homeActivityConsumerTab;
    private Button btn_wallet, btn_catalogue, btn_lifestyle;
    private LinearLayout couponContent,ll_lifetsyle;
    private CouponWalletFragment walletFragment;
    private CouponCatalogueFragment catalogueFragment;
    private LifeStyleFragment lifeStyleFragment;
    private MyCartFragment myCartFragment;
    private CheckoutFragment checkoutFragment;
    private LifeStyleDetailsFragment lifeStyleDetailsFragment;
    /**
     * Set only through loadViewSetter and read by the ShoppingCart branch of loadViews; when it is
     * "Rewards Screen" that branch may replace it with a tab-specific name.
     */
    private String clickedScreen;
    private LinearLayout ll_consumer_points_lifestyle;
    private TextView tv_expiryPoints, tv_name, tv_points, tv_expiryDate;
    private String name = " ";
    /**
     * Cached consumer data, filled by updateConsumerPoints and passed into the lifestyle, details
     * and cart fragments; before the first update they are 0, empty or null.
     */
    int points = 0;
    int pointsExpiring = 0;
    int pointsLaggingBehindVIP = 0;
    String expiryDate = "";
    private LinearLayout ll_btn_layout;
    /**
     * Reward and quantity stored by goToDetailsView for the LifeStyleDetails branch of loadViews.
     */
    int quantitySelected;
    private String memberTier, dateVIP;
    private FeatureSwitch featureSwitch;
    String savedDatePoints;
    LifeStyleRewardModel selectedReward;
    /**
     * Starts at 0, so if the feature switch is enabled the lifestyle section stays hidden until
     * updateConsumerPoints supplies a positive count.
     */
    int lifestyleRewardsCount=0;

    ArrayList<FilterItem> savedFilters = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_coupons, container, false);
        // Created before setViews because setViews may call updateLifestyleRewardsStatus, which
        // reads featureSwitch.
        featureSwitch = new FeatureSwitch();
        setViews(rootView);
        return rootView;
    }

    /**
     * Converts dp to pixels with the activity's display metrics and rounds; at density 2.0, 10 dp
     * gives 20 px. Needs homeActivityConsumerTab, which setViews sets first.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, homeActivityConsumerTab.getResources().getDisplayMetrics()));
    }

    private void setViews(View view) {
        // The cast requires the host activity to be a HomeActivityConsumerTab; every later call
        // into the activity depends on this field.
        homeActivityConsumerTab = (HomeActivityConsumerTab) getActivity();
        btn_wallet = (Button) view.findViewById(R.id.btn_wallet);
        btn_catalogue = (Button) view.findViewById(R.id.btn_catalogue);
        btn_lifestyle = (Button) view.findViewById(R.id.btn_lifestyle);
        ll_lifetsyle = (LinearLayout) view.findViewById(R.id.ll_lifestyle);
        ll_consumer_points_lifestyle = (LinearLayout) view.findViewById(R.id.ll_consumer_points_lifestyle);
        ll_btn_layout = (LinearLayout) view.findViewById(R.id.ll_btn_layout);
        tv_expiryPoints = (TextView) view.findViewById(R.id.tv_expiry_points);
        tv_expiryDate = (TextView) view.findViewById(R.id.tv_expiry_points_last_date);
        tv_points = (TextView) view.findViewById(R.id.tv_available_points_value);
        // points is still 0 here, so the header shows " 0" until updateConsumerPoints runs.
        tv_points.setText(" " + String.valueOf(points));
        tv_expiryPoints.setText(homeActivityConsumerTab.getResources().getString(R.string.xx_points_expiring));
        btn_wallet.setOnClickListener(this);
        btn_catalogue.setOnClickListener(this);
        btn_lifestyle.setOnClickListener(this);
        couponContent = (LinearLayout) view.findViewById(R.id.couponContent);
        couponContent.setVisibility(View.VISIBLE);
        // With lifestyle rewards on, the three tab labels and the points header are shown;
        // otherwise the button row only gets a 10 dp margin on every side.
        if (MyAcuvueEncryptedPreferences.getIsLifeStyleAvailable()) {
            updateLifestyleRewardsStatus();
            btn_wallet.setText(R.string.my_wallet);
            btn_catalogue.setText(R.string.my_av_voucher);
            btn_lifestyle.setText(R.string.lifestyle_rewards);
            ll_consumer_points_lifestyle.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams viewGroupLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewGroupLayoutParams.setMargins(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
            ll_btn_layout.setLayoutParams(viewGroupLayoutParams);
        }
        // The wallet tab is the starting screen, so its content is loaded and its button styled as
        // selected.
        loadViews("Wallet");
        setButtonsBackground("Wallet");
    }


    @Override
    public void onClick(View v) {
        // Each tab click first asks the activity to refresh timestamp data, and to refresh points
        // when lifestyle is available, before the content is swapped.
        homeActivityConsumerTab.loadHomeTimestampData("false");
        if (MyAcuvueEncryptedPreferences.getIsLifeStyleAvailable()) {
            homeActivityConsumerTab.loadPointsData();
        }
        int id = v.getId();
        if (id == R.id.btn_wallet) {
            loadViews("Wallet");
            setButtonsBackground("Wallet");
            AppUtils.pushOpenScreenEvent(homeActivityConsumerTab, SCREEN_NAME_WALLET);
        } else if (id == R.id.btn_catalogue) {
            loadViews("Catalogue");
            setButtonsBackground("Catalogue");
            AppUtils.pushOpenScreenEvent(homeActivityConsumerTab, SCREEN_NAME_CATALOGUE);
            AppsFlyerEventLogger.pushDataToAppsflyer("catalogue_rewards_acuvue", new HashMap<>());
        } else if (id == R.id.btn_lifestyle) {
            // Resets saved filters, filter points and sort type so the lifestyle list opens with
            // default filtering and sort type 1.
            MyAcuvueEncryptedPreferences.setSavedFilters(null);
            MyAcuvueEncryptedPreferences.setFilterPoints(null);
            MyAcuvueEncryptedPreferences.setSortType(1);
            loadViews("LifeStyle");
            setButtonsBackground("LifeStyle");
            AppUtils.pushOpenScreenEvent(homeActivityConsumerTab, SCREEN_NAME_LIFESTYLE_HOME);
            AppsFlyerEventLogger.pushDataToAppsflyer("lifestyle_rewards_tab_clicked", new HashMap<>());
        } else {
            loadViews("Wallet");
            setButtonsBackground("Wallet");
        }
    }

    /**
     * Stores the caller's screen name before loading, so the ShoppingCart branch has a
     * clickedScreen to read; that branch calls equals on it, so it must not be null when reached.
     */
    public void loadViewSetter(String fragmentName, String clickedScreen) {
        this.clickedScreen = clickedScreen;
        loadViews(fragmentName);
    }

    /**
     * Shows the child screen named by frag, compared case-insensitively; a name that matches no
     * branch commits nothing.
     */
    public void loadViews(String frag) {

        if (MyAcuvueEncryptedPreferences.getIsLifeStyleAvailable()) {
            // Restores the tab labels, points header and button row that the details, cart and
            // checkout branches hide; CheckOut is excluded so those views stay hidden there.
            if (!"CheckOut".equalsIgnoreCase(frag)) {
                btn_wallet.setText(R.string.my_wallet);
                btn_catalogue.setText(R.string.my_av_voucher);
                btn_lifestyle.setText(R.string.lifestyle_rewards);
                ll_consumer_points_lifestyle.setVisibility(View.VISIBLE);
                ll_btn_layout.setVisibility(View.VISIBLE);
            }
        }
        // getChildFragmentManager needs the fragment to be attached, so nothing is swapped while
        // it is detached.
        if (isAdded()) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            if ("Wallet".equalsIgnoreCase(frag)) {
                // A new instance is created on every load and kept in a field, because
                // updateCouponWallet calls into it after the activity loads the wallet.
                walletFragment = new CouponWalletFragment();
                // Each swap goes on the back stack. commitAllowingStateLoss does not throw if
                // state is already saved, but the swap may then be lost on restore.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.couponContent, walletFragment);
                fragmentTransaction.commitAllowingStateLoss();
                homeActivityConsumerTab.loadCouponWallet();


            } else if ("Catalogue".equalsIgnoreCase(frag)) {

                catalogueFragment = new CouponCatalogueFragment();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.couponContent, catalogueFragment);
                fragmentTransaction.commitAllowingStateLoss();
                homeActivityConsumerTab.loadCouponCatalog();

            } else if ("LifeStyle".equalsIgnoreCase(frag)) {
                lifeStyleFragment = new LifeStyleFragment();
                Bundle bundle = new Bundle();
                // Passes the cached header values. memberTier and dateVIP stay null if no consumer
                // details have arrived yet.
                bundle.putInt("consumerPoints", points);
                bundle.putInt("userPointsLagging", pointsLaggingBehindVIP);
                bundle.putString("memberTier", memberTier);
                bundle.putString("vipDate", dateVIP);
                lifeStyleFragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.couponContent, lifeStyleFragment);
                fragmentTransaction.commitAllowingStateLoss();
                homeActivityConsumerTab.loadLifeStyleRewards();

            } else if ("LifeStyleDetails".equalsIgnoreCase(frag)) {
                // The details screen hides both the points header and the tab row; they come back
                // on the next tab load.
                ll_consumer_points_lifestyle.setVisibility(View.GONE);
                ll_btn_layout.setVisibility(View.GONE);
                lifeStyleDetailsFragment = new LifeStyleDetailsFragment();
                Bundle bundle = new Bundle();
                // The reward is added only when goToDetailsView supplied one; the quantity and
                // points are always added, with 0 as their default.
                if (selectedReward != null) {
                    bundle.putSerializable("selected_reward", selectedReward);
                }
                bundle.putInt("count_selected", quantitySelected);
                bundle.putInt("consumerPoints", points);
                bundle.putInt("userPointsLagging", pointsLaggingBehindVIP);
                bundle.putString("memberTier", memberTier);
                bundle.putString("vipDate", dateVIP);
                lifeStyleDetailsFragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.couponContent, lifeStyleDetailsFragment);
                fragmentTransaction.commitAllowingStateLoss();
                AppUtils.pushOpenScreenEvent(homeActivityConsumerTab, SCREEN_NAME_LIFESTYLE_DETAILS);
            } else if ("ShoppingCart".equalsIgnoreCase(frag)) {
                // Only the tab row is hidden for the cart; the points header stays as it was.
                ll_btn_layout.setVisibility(View.GONE);
                myCartFragment = new MyCartFragment();
                Bundle bundle = new Bundle();
                // The selected tab is the one whose text is white
                if (clickedScreen.equals("Rewards Screen")) {
                    int color;
                    color = btn_wallet.getCurrentTextColor();
                    if (color == getResources().getColor(R.color.white))
                        clickedScreen = "Wallet Screen";
                    else if (btn_catalogue.getCurrentTextColor() == getResources().getColor(R.color.white))
                        clickedScreen = "Acuvue Rewards Screen";
                    else if (btn_lifestyle.getCurrentTextColor() == getResources().getColor(R.color.white))
                        clickedScreen = "Lifestyle Rewards Screen";
                }
                bundle.putString("clicked_screen", clickedScreen);
                // With 0 points the key is left out, so the cart sees no consumerPoints argument
                // rather than 0.
                if (points != 0)
                    bundle.putInt("consumerPoints", points);
                myCartFragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.couponContent, myCartFragment);
                fragmentTransaction.commitAllowingStateLoss();
                AppUtils.pushOpenScreenEvent(homeActivityConsumerTab, SCREEN_NAME_LIFESTYLE_CART);
            } else if ("CheckOut".equalsIgnoreCase(frag)) {
                // Checkout hides the header and tab row, and the restore step at the top of this
                // method is skipped for it.
                ll_consumer_points_lifestyle.setVisibility(View.GONE);
                ll_btn_layout.setVisibility(View.GONE);
                checkoutFragment = new CheckoutFragment();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.couponContent, checkoutFragment);
                fragmentTransaction.commitAllowingStateLoss();
                AppUtils.pushOpenScreenEvent(homeActivityConsumerTab, SCREEN_NAME_LIFESTYLE_CHECKOUT);
            }
        }
    }

    /**
     * Styles the named tab as selected, with white text on the selected drawable, and the others
     * as unselected. The white text is what the ShoppingCart branch of loadViews reads.
     */
    public void setButtonsBackground(String frag) {
        switch (frag) {
            case "Wallet":
                btn_catalogue.setBackgroundResource(R.drawable.button_coupon_unselected);
                btn_catalogue.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_button_text_color));
                btn_lifestyle.setBackgroundResource(R.drawable.button_coupon_unselected);
                btn_lifestyle.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_button_text_color));
                btn_wallet.setBackgroundResource(R.drawable.button_coupon_selected);
                btn_wallet.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                break;

            case "Catalogue":
                btn_wallet.setBackgroundResource(R.drawable.button_coupon_unselected);
                btn_wallet.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_button_text_color));
                btn_lifestyle.setBackgroundResource(R.drawable.button_coupon_unselected);
                btn_lifestyle.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_button_text_color));
                btn_catalogue.setBackgroundResource(R.drawable.button_coupon_selected);
                btn_catalogue.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                break;

            case "LifeStyle":
                btn_wallet.setBackgroundResource(R.drawable.button_coupon_unselected);
                btn_wallet.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_button_text_color));
                btn_catalogue.setBackgroundResource(R.drawable.button_coupon_unselected);
                btn_catalogue.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_button_text_color));
                btn_lifestyle.setBackgroundResource(R.drawable.button_coupon_selected);
                btn_lifestyle.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                break;
            // For an unknown name the wallet is styled as selected and the catalogue as
            // unselected, while the lifestyle button keeps its current style.
            default:
                btn_catalogue.setBackgroundResource(R.drawable.button_coupon_unselected);
                btn_catalogue.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_button_text_color));
                btn_wallet.setBackgroundResource(R.drawable.button_coupon_selected);
                btn_wallet.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                break;
        }

    }

    /**
     * Works on the walletFragment from the last Wallet load, so it needs that load to have
     * happened first. The same holds for the catalogue and lifestyle update methods below.
     */
    public void updateCouponWallet() {
        couponContent.setVisibility(View.VISIBLE);
        walletFragment.updateFragmentWithImages();
    }

    public void updateCouponCatalog() {
        couponContent.setVisibility(View.VISIBLE);
        catalogueFragment.updateFragmentWithImages();

    }

    public void updateLifeStyleRewards(LifeStyleRewardsResponse lifeStyleRewardsResponse) {
        couponContent.setVisibility(View.VISIBLE);
        lifeStyleFragment.updateFragmentWithImages(lifeStyleRewardsResponse);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Same tab mapping as onClick, but without the data refresh, analytics events or filter reset.
     */
    public void onRewardPanelClick(String rewardClicked) {
        switch (rewardClicked) {
            case "Wallet":
                loadViews("Wallet");
                setButtonsBackground("Wallet");
                break;
            case "Catalogue":
                loadViews("Catalogue");
                setButtonsBackground("Catalogue");
                break;
            case "LifeStyle":
                loadViews("LifeStyle");
                setButtonsBackground("LifeStyle");
                break;
            default:
                loadViews("Wallet");
                setButtonsBackground("Wallet");
                break;
        }
    }

    /**
     * Copies the response into the cached fields, where null names, dates and tier leave the old
     * values in place, and then always redraws the header. A null response just redraws the
     * current values.
     */
    public void updateConsumerPoints(PointsDataResponse pointsDataResponse) {

        if (pointsDataResponse != null) {
            // The count is refreshed first so the lifestyle section's visibility matches the new
            // data.
            lifestyleRewardsCount = pointsDataResponse.getLifestyleRewardsCount();
            updateLifestyleRewardsStatus();
            if (pointsDataResponse.getConsumerDetails() != null) {
                ConsumerDetails conDetails = pointsDataResponse.getConsumerDetails();
                if (conDetails.getName() != null) {
                    name = conDetails.getName();
                }
                points = conDetails.getAvailablePoints();
                if (conDetails.getExpiryDate() != null) {
                    expiryDate = conDetails.getExpiryDate();
                }
                pointsExpiring = conDetails.getExpiringPoints();
                pointsLaggingBehindVIP = conDetails.getPointsLaggingBehindVIP();
                if (conDetails.getDateVIP() != null) {
                    dateVIP = conDetails.getDateVIP();
                }
                if (conDetails.getMemberTier() != null) {
                    memberTier = conDetails.getMemberTier();
                }
            }
        }
        // The int is formatted through a double with pattern "#.##", which has no grouping or
        // forced decimals, so 1250 becomes "1250" before loyaltyPointsFormatter is applied.
        Double value = Double.parseDouble(String.valueOf(points));
        DecimalFormat df = new DecimalFormat("#.##");
        String formattedPoints = df.format(value);
        String pointsValue = formattedPoints;
        tv_points.setText(" " + AppUtils.loyaltyPointsFormatter(pointsValue));
        String pointsExpiringText = homeActivityConsumerTab.getResources().getString(R.string.points_expiring, String.valueOf(pointsExpiring));
        tv_expiryPoints.setText(pointsExpiringText);
        // Only the part before "T" is kept, so a timestamp in the form yyyy-MM-ddThh:mm:ss is
        // reduced to its yyyy-MM-dd date. An empty expiryDate gives an empty string, which is
        // passed to the date parser as is.
        String[] parts = expiryDate.split("T");
        String date = parts[0];
        String formattedDate = AppUtils.parseDateForCountrySpecificFormatInLifeStyle(homeActivityConsumerTab, "yyyy-MM-dd", date);
        tv_expiryDate.setText(" " + formattedDate);
    }

    /**
     * Stores the chosen reward and quantity, then loads the details screen, which reads them from
     * these fields.
     */
    public void goToDetailsView(LifeStyleRewardModel potReward, int selectedQuantity) {
        selectedReward = potReward;
        quantitySelected = selectedQuantity;
        loadViews("LifeStyleDetails");
    }


    /**
     * If the switch for this country returns "ENABLED" in any letter case, the lifestyle section
     * is hidden when the rewards count is 0. For any other value it is always shown.
     */
    private void updateLifestyleRewardsStatus() {
        String isLSRDisabled = featureSwitch.getLSRRemoval(countryCode);
        if ("ENABLED".equalsIgnoreCase(isLSRDisabled)) {
            if (lifestyleRewardsCount == 0) {
                ll_lifetsyle.setVisibility(View.GONE);
            } else {
                ll_lifetsyle.setVisibility(View.VISIBLE);
            }
        } else {
            ll_lifetsyle.setVisibility(View.VISIBLE);
        }
    }
}

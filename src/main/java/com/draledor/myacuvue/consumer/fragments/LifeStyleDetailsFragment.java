/*
 * Shows the details of one lifestyle reward passed in the fragment arguments, lets the user pick a
 * quantity, and adds the reward to a cart list stored in encrypted preferences. onCreateView
 * copies the arguments into fields, then setViews binds the views, builds the image URL and fills
 * in the text, so the arguments must include the reward before the view is created. The quantity
 * lives only in the count TextView: the plus and minus buttons rewrite it, and add-to-cart reads
 * it back. Adding is refused for VIP-only items when the member tier is BASE, or when the points
 * left after the current cart cannot cover quantity times points, and an analytics event is logged
 * on every add-to-cart click.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.backend.APIClient;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueImageURL;
import com.draledor.myacuvue.consumer.enums.EHomePanelViewType;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LifeStyleDetailsFragment extends Fragment implements View.OnClickListener {

    public HomeActivityConsumerTab homeActivityConsumerTab;
    LifeStyleRewardModel selectedReward;
    TextView title, points_required, text_hot_item, text_new_item, tnc_details;
    TextView vip, count_value;
    Button btn_add_cart;
    TextView validity, rewardType, remQuota;
    ImageView imgView, imgBackArrow;
    Button plusItem, minusItem;
    /**
     * Points the consumer holds, from the arguments; add-to-cart subtracts the points already in
     * the cart from this.
     */
    int userPoints;
    ProgressBar progressBar;
    private int userPointsLaggingBehindVIP = 0;
    /**
     * The initial value of 1 applies only when there are no arguments; otherwise onCreateView
     * replaces it with count_selected, which defaults to 0.
     */
    private int quantitySelected = 1;
    private String dateVIP = "";
    private String memberTier = "";
    /**
     * These three values are refilled on each add-to-cart click and copied into that click's event
     * map.
     */
    private String appsflyerRewardDescription = "";
    private String appsflyerErrorMessage = "";
    private String appsflyerRewardId = "";

    /**
     * This first form, fixed to v2, is used only as the cache key in setViews, which then rebuilds
     * the URL with the cached version.
     */
    private String IMAGE_LOAD_URL = APIClient.getBaseUrl()
            + "/v2/global/myacuvue/lifestyle_coupon/getAttachments?parentid=";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lifestyle_details, container, false);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Stays null if the arguments are missing, and setViews dereferences it without a
            // check.
            selectedReward = (LifeStyleRewardModel) bundle.getSerializable("selected_reward");
            userPoints = bundle.getInt("consumerPoints", 0);
            quantitySelected = bundle.getInt("count_selected", 0);
            userPointsLaggingBehindVIP = bundle.getInt("userPointsLagging", 0);
            dateVIP = bundle.getString("vipDate", "");
            memberTier = bundle.getString("memberTier", "");
        }

        // The host must be HomeActivityConsumerTab, or this cast throws; setViews uses the
        // activity for resources and image loading.
        homeActivityConsumerTab = (HomeActivityConsumerTab) getActivity();
        setViews(view);

        return view;
    }

    private void setViews(View v) {
        imgView = (ImageView) v.findViewById(R.id.thumbnail);
        imgBackArrow = (ImageView) v.findViewById(R.id.iv_back_arrow);
        imgBackArrow.setOnClickListener(this);
        title = (TextView) v.findViewById(R.id.title);
        points_required = (TextView) v.findViewById(R.id.points_required);
        progressBar = (ProgressBar) v.findViewById(R.id.item_image_progress_bar);
        text_hot_item = (TextView) v.findViewById(R.id.text_hot_item);
        text_new_item = (TextView) v.findViewById(R.id.text_new_item);
        btn_add_cart = (Button) v.findViewById(R.id.btn_add_cart);
        tnc_details = (TextView) v.findViewById(R.id.tnc_details);

        vip = (TextView) v.findViewById(R.id.text_vip);
        count_value = (TextView) v.findViewById(R.id.count_value);
        plusItem = (Button) v.findViewById(R.id.plus_button);
        minusItem = (Button) v.findViewById(R.id.minus_button);
        validity = (TextView) v.findViewById(R.id.validity);
        rewardType = (TextView) v.findViewById(R.id.tv_rewardType);
        remQuota = (TextView) v.findViewById(R.id.tv_quota);

        btn_add_cart.setOnClickListener(this);
        plusItem.setOnClickListener(this);
        minusItem.setOnClickListener(this);

        // An empty result falls back to v2. A cached value such as v3 gives the base URL plus
        // /v3/global/myacuvue/lifestyle_coupon/getAttachments?parentid=, with the reward id
        // appended below.
        String defaultVersion = AppUtilsExtended.checkVersionFromCache(IMAGE_LOAD_URL);
        defaultVersion = defaultVersion.isEmpty() ? "v2" : defaultVersion;
        IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/"
                + defaultVersion + "/global/myacuvue/lifestyle_coupon/getAttachments?parentid=";

        String url = IMAGE_LOAD_URL + selectedReward.getLifeStyleRewardID();

        // The same error drawable is passed for both drawable slots, and the progress bar is
        // handed over with the image view.
        MyAcuvueImageURL.loadImage(homeActivityConsumerTab, imgView, url,
                R.drawable.coupon_banner_error,
                R.drawable.coupon_banner_error, progressBar);
        title.setText(selectedReward.getRewardTitle());
        points_required.setText(String.valueOf(selectedReward.getPointsRequired()));
        tnc_details.setText(selectedReward.getRewardTCs());
        count_value.setText(String.valueOf(quantitySelected));

        //Set Reward Validity date in DD-MM-YYYY format
        validity.setText(homeActivityConsumerTab.getResources().getString(R.string.validity) + " : " +
                AppUtils.parseDateForCountrySpecificFormatInLifeStyle(
                        homeActivityConsumerTab, "dd-MM-yyyy", selectedReward.getEndDate()));
        // Replaces the plain number set a few lines above with the number followed by the
        // localized points word.
        points_required.setText(String.valueOf(selectedReward.getPointsRequired()) + " " + getResources().getString(R.string.points_small));

        //Check for reward type and display
        rewardType.setText(homeActivityConsumerTab.getResources().getString(R.string.reward_type) + " : " + selectedReward.getRewardType());

        //If user is from Taiwan country remaining quota should not be visible
        if ("TWN".equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
            // INVISIBLE rather than GONE, so the quota row still takes up its space in the layout.
            remQuota.setVisibility(View.INVISIBLE);
        } else {
            //Display remaining quota
            remQuota.setVisibility(View.VISIBLE);
            String quota = homeActivityConsumerTab.getResources().getString(R.string.rem_quota) + " : " + String.valueOf(selectedReward.getRemainingRewards());
            remQuota.setText(quota);
        }

        // Sets the initial plus and minus state from the reward and the starting count; onClick
        // repeats this call after each change.
        AppUtilsExtended.setEnable(selectedReward, count_value, plusItem, minusItem);

        if (selectedReward.isVipOnlyItem()) {
            vip.setVisibility(View.VISIBLE);
            imgView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.border_vip));
        }

        // A null or empty tag hides both badges. Otherwise the tag is lower-cased and compared
        // with the two fixed labels, and a tag that matches neither leaves both badges at their
        // layout visibility.
        if (selectedReward.getItemTag() == null || selectedReward.getItemTag().length() == 0) {
            text_hot_item.setVisibility(View.GONE);
            text_new_item.setVisibility(View.GONE);
        } else {

            if ("hot item".equals(selectedReward.getItemTag().toLowerCase())) {
                if (selectedReward.isVipOnlyItem()) {
                    // New params carry no RelativeLayout rules from the XML, so for VIP-only items
                    // the badge is placed by its 3dp top and left margins alone, clearing the VIP
                    // border.
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    param.setMargins(dpToPx(3), dpToPx(3), 0, 0);
                    text_hot_item.setLayoutParams(param);
                }
                text_hot_item.setVisibility(View.VISIBLE);
            }

            if ("new item".equals(selectedReward.getItemTag().toLowerCase())) {
                if (selectedReward.isVipOnlyItem()) {
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    param.setMargins(dpToPx(3), dpToPx(3), 0, 0);
                    text_new_item.setLayoutParams(param);
                }
                text_new_item.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Converts dp to whole pixels at the screen density; for example, 3dp at density 2.0 gives
     * 6px.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plus_button:
                // The text is always written by this class as a plain integer, so parsing
                // succeeds. Nothing checks a bound here; how far the count can go depends on the
                // button states setEnable leaves.
                int quantity = Integer.valueOf(count_value.getText().toString());
                quantity++;
                count_value.setText(String.valueOf(quantity));
                AppUtilsExtended.setEnable(selectedReward, count_value, plusItem, minusItem);
                break;
            case R.id.minus_button:
                quantity = Integer.valueOf(count_value.getText().toString());
                quantity--;
                count_value.setText(String.valueOf(quantity));
                AppUtilsExtended.setEnable(selectedReward, count_value, plusItem, minusItem);
                break;
            case R.id.btn_add_cart:
                Map<String, Object> rewardDetailsAppsflyerEvent = new HashMap<>();
                String selectedQnty = count_value.getText().toString();
                // The chosen quantity is written onto the reward object itself, and that same
                // object is what goes into the cart list.
                selectedReward.setQuantity(Integer.valueOf(selectedQnty));
                appsflyerRewardDescription = selectedReward.getRewardDescription();
                appsflyerRewardId = selectedReward.getLifeStyleRewardID();
                rewardDetailsAppsflyerEvent.put("reward_id",appsflyerRewardId);
                rewardDetailsAppsflyerEvent.put("reward_description",appsflyerRewardDescription);
                rewardDetailsAppsflyerEvent.put("clicked_screen","Reward Details Screen");
                // The stored cart list is changed in memory and only takes effect once it is
                // written back with setLifeStyleCartItems.
                List<LifeStyleRewardModel> lifeStyleRewardModels = MyAcuvueEncryptedPreferences.getLifeStyleCartItems();

                int cartSumm = AppUtilsExtended.getPointsInCart();
                // The points still free after the cart. For example, 500 held and 200 in the cart
                // leaves 300, so 2 units at 150 pass (300 >= 300) and 3 units fail.
                int pointCheck = userPoints - cartSumm;

                // A BASE member is always refused a VIP-only item, whatever their points; only the
                // wording of the message depends on the country code.
                if (("BASE".equals(memberTier)) && selectedReward.isVipOnlyItem()) {
                    // Keeps the date part before the T of a timestamp; an empty dateVIP gives an
                    // empty string.
                    String date = dateVIP.split("T")[0];
                    String lastDate = AppUtils.parseDateForCountrySpecificFormatInLifeStyle(
                            homeActivityConsumerTab, "yyyy-MM-dd", date);
                    if (("HKG").equals(MyAcuvueEncryptedPreferences.getCountryCode())
                            || ("TWN".equals(MyAcuvueEncryptedPreferences.getCountryCode()))) {
                        appsflyerErrorMessage = homeActivityConsumerTab.getResources().getString(R.string.base_member_accessing_vip_item_hk_tw);
                    } else {
                        // Outside HKG and TWN, the message is filled with the points still needed
                        // for VIP and the reformatted date.
                        appsflyerErrorMessage = homeActivityConsumerTab.getResources().getString(R.string.base_member_accessing_vip_item,
                                String.valueOf(userPointsLaggingBehindVIP), lastDate);
                    }
                    rewardDetailsAppsflyerEvent.put("error_message",appsflyerErrorMessage);
                    homeActivityConsumerTab.showAlert(appsflyerErrorMessage, false, false, false);
                } else {
                    if (pointCheck >= (selectedReward.getQuantity() * selectedReward.getPointsRequired())) {
                        // An empty cart takes the item directly. Otherwise it is appended only
                        // when isItemAlreadyPresent returns false; that method also receives the
                        // event map and the activity.
                        if (lifeStyleRewardModels.size() == 0) {
                            lifeStyleRewardModels.add(selectedReward);
                            MyAcuvueEncryptedPreferences.setLifeStyleCartItems(lifeStyleRewardModels);
                        } else {
                            if (!AppUtilsExtended.isItemAlreadyPresent(rewardDetailsAppsflyerEvent,homeActivityConsumerTab, selectedReward)) {
                                lifeStyleRewardModels.add(selectedReward);
                                MyAcuvueEncryptedPreferences.setLifeStyleCartItems(lifeStyleRewardModels);
                            }
                        }

                        // The badge is refreshed on every click with enough points, even when the
                        // item was already in the cart and nothing was added.
                        homeActivityConsumerTab.setTvBageCart();
                    } else {
                        // The alert and the error_message entry both use the same
                        // not_enough_points string.
                        homeActivityConsumerTab.showAlert(homeActivityConsumerTab.getResources().getString(R.string.not_enough_points), false, false, false);
                        appsflyerErrorMessage = homeActivityConsumerTab.getResources().getString(R.string.not_enough_points);
                        rewardDetailsAppsflyerEvent.put("error_message",appsflyerErrorMessage);
                    }
                }
                // Logged for every add-to-cart click; error_message is added by the refusal
                // branches and may also be added inside isItemAlreadyPresent.
                AppsFlyerEventLogger.pushDataToAppsflyer("lifestyle_rewards_add_to_cart_clicked",rewardDetailsAppsflyerEvent);
                break;
            case R.id.iv_back_arrow:
                ((HomeActivityConsumerTab) getActivity()).onPanelButtonClick
                        (EHomePanelViewType.TYPE_LIFESTYLE_VIEW, "");
                break;
        }
    }

    /**
     * Parses with the device's default locale and returns null when the text does not match the
     * pattern or strDate is null, since both exceptions are caught; a null pattern fails earlier,
     * in the constructor outside the try.
     */
    public static Date getDate(String strDate, String dateFormat) {
        SimpleDateFormat dateFormatMain = new SimpleDateFormat(dateFormat, Locale.getDefault());

        Date returnedDate = null;

        try {
            returnedDate = dateFormatMain.parse(strDate);
        } catch (ParseException e) {
            returnedDate = null;
        } catch (NullPointerException e) {
            returnedDate = null;
        }
        return returnedDate;
    }

    /**
     * Returns true without checking anything.
     */
    public boolean eligible() {
        return true;
    }

}

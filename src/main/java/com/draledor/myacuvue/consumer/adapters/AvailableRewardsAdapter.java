/*
 * Binds each LifeStyleRewardModel in the list to a reward card: a thumbnail fetched by reward ID,
 * title, points, description, VIP and hot/new badges, and a quantity counter whose buttons
 * AppUtilsExtended.setEnable adjusts. Card taps pass the model and the counter value to
 * HomeActivityConsumerTab.goToDetailsView, so the context handed to the constructor has to be that
 * activity. Add-to-cart refuses VIP-only items for BASE members and quantities the remaining
 * points cannot cover; otherwise it stores the item in the cart list kept in
 * MyAcuvueEncryptedPreferences and refreshes the badge. Every add-to-cart click ends with an
 * AppsFlyer event.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.backend.APIClient;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueImageURL;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the custom adapter class created to hold and set each item in a recyclerview
 */
public class AvailableRewardsAdapter extends RecyclerView.Adapter<AvailableRewardsAdapter.MyViewHolder> {

    private List<LifeStyleRewardModel> rewardModelList;
    private HomeActivityConsumerTab mContext;
    /**
     * Balance and VIP shortfall are fixed at construction; the add-to-cart check subtracts the
     * current cart total from userPoints rather than changing these fields.
     */
    private int userPoints, userPointsLaggingBehindVIP;
    boolean itemFound;
    /**
     * memberTier is compared with the exact string "BASE", and only the part of dateVIP before the
     * first 'T' is formatted for the VIP alert. The appsflyer fields are overwritten on each
     * add-to-cart click.
     */
    private String
            dateVIP = "",
            memberTier = "",
            appsflyerRewardDescription = "",
            appsflyerErrorMessage = "",
            appsflyerRewardId = "";

    /**
     * This first value is the cache key for the version lookup on the first bind; onBindViewHolder
     * then rebuilds this shared field with the cached version, so later lookups use the rebuilt
     * URL.
     */
    private String IMAGE_LOAD_URL = APIClient.getBaseUrl() +
            "/v2/global/myacuvue/lifestyle_coupon/getAttachments?parentid=";


    /**
     * View holder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title, points, description, vipTextView, newItemTextView, hotItemTextView, count_value, limited_quantity;
        private Button btn_add_cart, plusItem, minusItem;
        private ImageView imgViewThumbNail;
        private MaterialCardView cardView;
        private LinearLayout ll_cardView;
        ProgressBar progressBar;

        /**
         * Initializing view components with their id
         *
         * @param view
         */
        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            btn_add_cart = view.findViewById(R.id.btn_add_cart);
            description = view.findViewById(R.id.reward_description);
            points = view.findViewById(R.id.points_required);
            imgViewThumbNail = view.findViewById(R.id.thumbnail);
            cardView = view.findViewById(R.id.card_view);
            vipTextView = view.findViewById(R.id.text_vip);
            newItemTextView = view.findViewById(R.id.text_new_item);
            hotItemTextView = view.findViewById(R.id.text_hot_item);
            ll_cardView = view.findViewById(R.id.ll_cardView);
            plusItem = view.findViewById(R.id.plus_button);
            minusItem = view.findViewById(R.id.minus_button);
            count_value = view.findViewById(R.id.count_value);
            progressBar = view.findViewById(R.id.image_progress_bar);
            limited_quantity = view.findViewById(R.id.limited_quantity);
        }
    }


    /**
     * Constructor to initialize the context and pass data to adapter
     *
     * @param context
     * @param list
     */
    public AvailableRewardsAdapter(Context context, List<LifeStyleRewardModel> list, int userPoints, int userPointsLaggingBehindVIP, String vipDateNow, String memberTier) {
        // The cast throws ClassCastException unless the context is a HomeActivityConsumerTab,
        // whose goToDetailsView, showAlert and setTvBageCart the click handlers call.
        this.mContext = (HomeActivityConsumerTab) context;
        this.rewardModelList = list;
        this.userPoints = userPoints;
        this.userPointsLaggingBehindVIP = userPointsLaggingBehindVIP;
        this.memberTier = memberTier;
        this.dateVIP = vipDateNow;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.available_reward_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        LifeStyleRewardModel lifeStyleRewardModel = rewardModelList.get(position);
        // An empty cached version falls back to v2, giving the base URL +
        // "/v2/global/myacuvue/lifestyle_coupon/getAttachments?parentid=" + the reward ID; a
        // cached "v3" would give the same path under /v3.
        String version = AppUtilsExtended.checkVersionFromCache(IMAGE_LOAD_URL);
        if (version.isEmpty()) {
            version = "v2";

        }
        IMAGE_LOAD_URL = APIClient.getBaseUrl() +
                "/" + version +
                "/global/myacuvue/lifestyle_coupon/getAttachments?parentid=";
        String uriFinal = IMAGE_LOAD_URL + lifeStyleRewardModel.getLifeStyleRewardID();
        MyAcuvueImageURL.loadImage(mContext, holder.imgViewThumbNail, uriFinal, R.drawable.coupon_banner_error, R.drawable.coupon_banner_error, holder.progressBar);
        holder.imgViewThumbNail.setId(position);
        holder.title.setText(lifeStyleRewardModel.getRewardTitle());
        holder.points.setText(String.valueOf(lifeStyleRewardModel.getPointsRequired()) + " " + mContext.getResources().getString(R.string.points_small));
        holder.description.setText(lifeStyleRewardModel.getRewardDescription());
        holder.limited_quantity.setText(lifeStyleRewardModel.getComments());
        // Called on every bind, as after each counter change, so the counter and button state are
        // recomputed for this model instead of being left from the item the recycled holder showed
        // before.
        AppUtilsExtended.setEnable(lifeStyleRewardModel, holder.count_value, holder.plusItem, holder.minusItem);

        // Both branches set the label and stroke, so a recycled card never keeps the other item's
        // VIP style.
        if (lifeStyleRewardModel.isVipOnlyItem()) {
            holder.vipTextView.setVisibility(View.VISIBLE);
            // Apply style for VIP Item
            holder.cardView.setStrokeColor(mContext.getResources().getColor(R.color.colorStar));
        } else {
            holder.vipTextView.setVisibility(View.GONE);
            holder.cardView.setStrokeColor(mContext.getResources().getColor(R.color.browser_actions_bg_grey));
        }

        if (lifeStyleRewardModel.getItemTag() == null || lifeStyleRewardModel.getItemTag().length() == 0) {
            holder.hotItemTextView.setVisibility(View.GONE);
            holder.newItemTextView.setVisibility(View.GONE);
        } else {
            // Tags are compared after lowercasing, so "Hot Item" or "HOT ITEM" shows the hot
            // badge; a non-empty tag other than these two hides both badges.
            if ("hot item".equals(lifeStyleRewardModel.getItemTag().toLowerCase())) {
                holder.hotItemTextView.setVisibility(View.VISIBLE);
            } else {
                holder.hotItemTextView.setVisibility(View.GONE);
            }

            if ("new item".equals(lifeStyleRewardModel.getItemTag().toLowerCase())) {
                holder.newItemTextView.setVisibility(View.VISIBLE);
            } else {
                holder.newItemTextView.setVisibility(View.GONE);
            }

        }

        /**
         * on click plus button, this will increase the value
         */
        holder.plusItem.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The counter text is parsed as an integer, raised by one and written back; the
                // listener is replaced on every bind and captures this position's model and
                // holder.
                holder.count_value.setText(String.valueOf(Integer.valueOf(holder.count_value.getText().toString()) + 1));
                AppUtilsExtended.setEnable(lifeStyleRewardModel, holder.count_value, holder.plusItem, holder.minusItem);
            }
        });

        /**
         * on click minus button, it will decrease the values
         */
        holder.minusItem.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Lowers the parsed count by one; this handler sets no lower limit itself, so the
                // range depends on the state setEnable leaves the buttons in.
                holder.count_value.setText(String.valueOf(Integer.valueOf(holder.count_value.getText().toString()) - 1));
                AppUtilsExtended.setEnable(lifeStyleRewardModel, holder.count_value, holder.plusItem, holder.minusItem);
            }
        });

        /**
         * on click cardView, it will show in detail view
         */
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current counter value so the details view opens with the chosen
                // quantity; the text must parse as an integer or parseInt throws.
                mContext.goToDetailsView(lifeStyleRewardModel, Integer.parseInt(holder.count_value.getText().toString()));
            }
        });

        /**
         * on click add to cart button, this will add the items to cart
         */
        holder.btn_add_cart.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Map<String, Object> appsFlyerEventMap = new HashMap<>();
                String count = holder.count_value.getText().toString();
                // The quantity is written onto the model before the checks, so the points check
                // and any item added to the cart use the counter's value.
                lifeStyleRewardModel.setQuantity(Integer.valueOf(count));
                appsflyerRewardDescription = lifeStyleRewardModel.getRewardDescription();
                appsflyerRewardId = lifeStyleRewardModel.getLifeStyleRewardID();
                appsFlyerEventMap.put("reward_id", appsflyerRewardId);
                appsFlyerEventMap.put("reward_description", appsflyerRewardDescription);
                appsFlyerEventMap.put("clicked_screen", "Lifestyle Home Screen");
                List<LifeStyleRewardModel> lifeStyleCartItems = MyAcuvueEncryptedPreferences.getLifeStyleCartItems();
                int pointsInCart = AppUtilsExtended.getPointsInCart();
                // Points still free after what is already in the cart; for example, 500 points
                // with 200 in the cart leaves 300.
                int userPointsAfterAddingItemsInCart = userPoints - pointsInCart;
                // The VIP gate is checked first, so a BASE member gets the VIP alert for a
                // VIP-only item even with enough points.
                if ("BASE".equals(memberTier) && lifeStyleRewardModel.isVipOnlyItem()) {
                    //showing an alert that this is a vip only item
                    String formatStartDate = AppUtils.parseDateForCountrySpecificFormatInLifeStyle(mContext, "yyyy-MM-dd", dateVIP.split("T")[0]);
                    // HKG and TWN get a fixed message; other countries get one filled in with the
                    // points still needed for VIP and the formatted date.
                    if ("HKG".equals(MyAcuvueEncryptedPreferences.getCountryCode()) || "TWN".equals(MyAcuvueEncryptedPreferences.getCountryCode()))
                        appsflyerErrorMessage = mContext.getResources().getString(R.string.base_member_accessing_vip_item_hk_tw);
                    else
                        appsflyerErrorMessage = mContext.getResources().getString(R.string.base_member_accessing_vip_item, String.valueOf(userPointsLaggingBehindVIP), formatStartDate);
                    appsFlyerEventMap.put("error_message", appsflyerErrorMessage);

                    mContext.showAlert(appsflyerErrorMessage, false, false, false);
                } else if (userPointsAfterAddingItemsInCart < (lifeStyleRewardModel.getQuantity() * lifeStyleRewardModel.getPointsRequired())) {
                    // Showing not enough points alert if the currentBalance is less than applied rewards
                    appsflyerErrorMessage = mContext.getResources().getString(R.string.not_enough_points);
                    // Reached when the free points are below quantity × points required: with 300
                    // free, 2 × 120 = 240 passes but 3 × 120 = 360 shows this alert.
                    appsFlyerEventMap.put("error_message", appsflyerErrorMessage);
                    mContext.showAlert(mContext.getResources().getString(R.string.not_enough_points), false, false, false);
                } else {
                    //checking if items is there in cart or not, if not then add the item to cart
                    if (lifeStyleCartItems.size() == 0) {
                        // With an empty cart the item is added without the duplicate check, and
                        // the updated list is saved back to the encrypted preferences.
                        lifeStyleCartItems.add(lifeStyleRewardModel);
                        MyAcuvueEncryptedPreferences.setLifeStyleCartItems(lifeStyleCartItems);
                    } else {
                        //checking the item is already there in cart or not
                        if (!AppUtilsExtended.isItemAlreadyPresent(appsFlyerEventMap, mContext, lifeStyleRewardModel)) {
                            // Added only when isItemAlreadyPresent returns false; that call also
                            // receives the event map and the context.
                            lifeStyleCartItems.add(lifeStyleRewardModel);
                            MyAcuvueEncryptedPreferences.setLifeStyleCartItems(lifeStyleCartItems);
                        }
                    }
                    // The badge is refreshed only on the success branch, whether or not a new
                    // entry was added.
                    mContext.setTvBageCart();
                }
                // Pushed on every click; this code adds error_message only in the two rejection
                // branches.
                AppsFlyerEventLogger.pushDataToAppsflyer("lifestyle_rewards_add_to_cart_clicked", appsFlyerEventMap);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list reference held from the constructor; the adapter stores that
        // reference rather than a copy.
        return rewardModelList.size();
    }
}

/*
 * Shows the lifestyle reward cart and hands its items to checkout. setViews loads the cart items
 * from encrypted preferences into a MyCartItemAdapter, shows the cart total and the balance left
 * from the user's available points, and logs a cart-open event to AppsFlyer. The points field
 * holds the cart total and is shared by the point-update methods; the adapter receives this
 * fragment, so it can call them. On checkout, onClick rejects a negative displayed balance, or
 * else turns each cart item into a checkout model, logs the event and calls the host's stock check
 * API. The host activity must be HomeActivityConsumerTab.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.adapters.MyCartItemAdapter;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.enums.EHomePanelViewType;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardModel;
import com.draledor.myacuvue.consumer.models.RewardItemCheckoutModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCartFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "com.draledor.myacuvue.consumer.fragments.MyCartFragment";
    protected View view;
    private RecyclerView recyclerView;
    private HomeActivityConsumerTab homeActivityConsumerTab;
    private Button btn_checkout, btn_continue_browsing;
    private TextView totalPoints;
    private TextView balancePoints;
    /**
     * Points the user can spend, taken from the arguments; a missing key gives 0, so any non-empty
     * cart shows a negative balance.
     */
    int consumerAvailablePoints;
    /**
     * Screen name from the arguments, sent with the cart-open event.
     */
    private String clickedScreen;
    private TextView emptyCartView;
    /*
        Reward items currently in the user's cart
    */
    List<LifeStyleRewardModel> availableRewardModelList = new ArrayList<>();
    MyCartItemAdapter myCartItemAdapter;
    /**
     * Cart total in points, first read from AppUtilsExtended.getPointsInCart and then adjusted by
     * calculateAndUpdatePoints.
     */
    int points = 0;
    /**
     * The *Cart lists feed the cart-open event; the other pair feeds the checkout event.
     */
    ArrayList<String> appsflyerRewardIdList = new ArrayList<>();
    ArrayList<String> appsflyerRewardIdListCart = new ArrayList<>();
    ArrayList<String> appsflyerRewardDescriptionList = new ArrayList<>();
    ArrayList<String> appsflyerRewardDescriptionListCart = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_cart, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            consumerAvailablePoints = bundle.getInt("consumerPoints", 0);
            clickedScreen = bundle.getString("clicked_screen", "");

        }
        setViews();
        return view;
    }

    /**
     * Method to set the R.id to views
     */
    private void setViews() {
        // Cast to the host type, whose alert, stock check and panel methods are used later.
        homeActivityConsumerTab = (HomeActivityConsumerTab) getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_cart);
        btn_checkout = (Button) view.findViewById(R.id.btn_checkout);
        totalPoints = (TextView) view.findViewById(R.id.tv_total_points_value);
        balancePoints = (TextView) view.findViewById(R.id.tv_balance_points_value);
        emptyCartView = (TextView) view.findViewById(R.id.emptyView);
        btn_checkout.setOnClickListener(this);
        btn_continue_browsing = (Button) view.findViewById(R.id.btn_continue_browsing);
        btn_continue_browsing.setOnClickListener(this);

        /* Getting rewards added from lifestyle from consumers encryptedSharedPreferences */
        availableRewardModelList = MyAcuvueEncryptedPreferences.getLifeStyleCartItems();

        // An empty cart shows the empty view and disables checkout, so onClick never sees a
        // checkout tap with no items.
        if (availableRewardModelList.size() == 0) {
            emptyCartView.setVisibility(View.VISIBLE);
            btn_checkout.setEnabled(false);
        } else {
            emptyCartView.setVisibility(View.GONE);
            btn_checkout.setEnabled(true);

            if (null != availableRewardModelList && availableRewardModelList.size() != 0) {
                for (LifeStyleRewardModel lsRewardModel : availableRewardModelList) {
                    appsflyerRewardIdListCart.add(lsRewardModel.getLifeStyleRewardID());
                    appsflyerRewardDescriptionListCart.add(lsRewardModel.getRewardDescription());
                }


            }

        }
        // Logged on every open, including an empty cart, in which case both lists are empty.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("reward_id", appsflyerRewardIdListCart);
        eventValue.put("reward_description", appsflyerRewardDescriptionListCart);
        eventValue.put("clicked_screen", clickedScreen);
        AppsFlyerEventLogger.pushDataToAppsflyer("lifestyle_rewards_cart_icon_clicked", eventValue);


        // The adapter gets this fragment as well as the host so it can call back into the
        // point-update methods.
        myCartItemAdapter = new MyCartItemAdapter(availableRewardModelList, this, homeActivityConsumerTab);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(myCartItemAdapter);
        myCartItemAdapter.notifyDataSetChanged();
        // The total comes from stored cart points, not from summing the list. Example: 500
        // available and 350 in the cart show 350 and a balance of 150.
        points = AppUtilsExtended.getPointsInCart();
        totalPoints.setText(String.valueOf(points));
        balancePoints.setText(String.valueOf(consumerAvailablePoints - points));
    }

    /**
     * Method to  calculate and display total and balance points in cart
     * @param points available points used to compute the balance
     */
    public void calculateAndUpdateTotalAndBalancePoints(int points) {
        // The parameter hides the field. The total shows the field, while the balance is the
        // argument minus the field, for example 500 − 350 = 150. The field itself does not change.
        totalPoints.setText(String.valueOf(this.points));
        balancePoints.setText(String.valueOf(points - this.points));
    }

    /**
     * Method to  calculate and display total and balance points in cart and update the points when an item is added or deleted
     * @param status, lifeStyleRewardModel
     */
    public void calculateAndUpdatePoints(boolean status, LifeStyleRewardModel lifeStyleRewardModel) {
        // true adds the item's cost and false subtracts it. Example: a total of 350 minus an item
        // of 100 gives 250, and with 500 available the balance shows 250.
        if (status) {
            points += lifeStyleRewardModel.getPointsRequired();
        } else {
            points -= lifeStyleRewardModel.getPointsRequired();
        }
        totalPoints.setText(String.valueOf(points));
        balancePoints.setText(String.valueOf(consumerAvailablePoints - points));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_checkout:
                /*
                Validate Balance points is available to make checkout
                 */
                if (Integer.valueOf(balancePoints.getText().toString()) < 0) {
                    homeActivityConsumerTab.showAlert(homeActivityConsumerTab.getResources().getString(R.string.not_enough_points), false, false, false);
                } else {
                    /*
                    Creating checkout items from the available cart items
                     */
                    List<RewardItemCheckoutModel> rewardItemCheckoutModels = new ArrayList<>();

                    // With no items, nothing is sent and no checkout event is logged.
                    if (null != availableRewardModelList && availableRewardModelList.size() > 0) {

                        for (LifeStyleRewardModel lsRewardModel : availableRewardModelList) {
                            // Copies the fields checkout needs; the description goes only to the
                            // analytics event, not into the checkout model.
                            RewardItemCheckoutModel rewardModel = new RewardItemCheckoutModel();
                            rewardModel.setLifeStyleRewardID(lsRewardModel.getLifeStyleRewardID());
                            rewardModel.setPartnerInformation(lsRewardModel.getPartnerInformation());
                            rewardModel.setPointsRequired(lsRewardModel.getPointsRequired());
                            rewardModel.setQuantity(lsRewardModel.getQuantity());
                            rewardModel.setRewardTitle(lsRewardModel.getRewardTitle());
                            rewardModel.setRewardType(lsRewardModel.getRewardType());
                            rewardItemCheckoutModels.add(rewardModel);
                            appsflyerRewardIdList.add(lsRewardModel.getLifeStyleRewardID());
                            appsflyerRewardDescriptionList.add(lsRewardModel.getRewardDescription());
                        }
                        Map<String, Object> eventValue = new HashMap<>();
                        eventValue.put("reward_id", appsflyerRewardIdList);
                        eventValue.put("reward_description", appsflyerRewardDescriptionList);
                        AppsFlyerEventLogger.pushDataToAppsflyer("lifestyle_rewards_checkout_clicked", eventValue);

                        /*
                        Calling common stock check API in Home Activity
                         */
                        homeActivityConsumerTab.callStockCheckApi(points, rewardItemCheckoutModels, "", "");
                    }
                }
                break;
            case R.id.btn_continue_browsing:
                // Returns to the lifestyle rewards panel, with an empty string as the second
                // argument.
                homeActivityConsumerTab.onPanelButtonClick(EHomePanelViewType.TYPE_LIFESTYLE_VIEW, "");
                break;
        }

    }
}

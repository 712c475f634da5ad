/*
 * Shows the user's loyalty points, their ladder progress toward a VIP points limit, points
 * expiring this month and next, and the first two transactions from a LoyaltyPointsResponse.
 * onCreateView binds the views and applies the hide-ladder preference, and the host then calls
 * updateLoyaltyPoints with a response, which needs the views from onCreateView to be bound first.
 * updateLoyaltyPoints stores the whole response in encrypted preferences, fills each field only
 * when the summary gives a value for it, and toggles the transaction section on whether any
 * transactions came back. The three SeekBars consume touches, so they only display progress set
 * from code, and the button opens the full transaction screen.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.activities.LoyaltyTransactionActivity;
import com.draledor.myacuvue.consumer.adapters.LoyaltyPointsAllTransactionAdapter;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.models.LoyaltyPointsModel;
import com.draledor.myacuvue.consumer.models.LoyaltyPointsResponse;
import com.draledor.myacuvue.consumer.models.LoyaltyPointsTransactionModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LoyaltyPointsFragment extends BaseFragment implements View.OnClickListener {
    private static final String SCREEN_NAME = "Points Screen";
    private HomeActivityConsumerTab homeActivityConsumerTab;
    private TextView loyaltyPoints, needPremiumTierPoints, byDate, vipTierText, maxPoints, currentMonthPoints, nextMonthPoints;
    private ListView allTransactionListView;
    private TextView allTransactionEmptyList;
    private Button btnAllTransactions;
    private View rootView;
    private SeekBar seekProgress, progressLoyaltyPoints;
    private SeekBar loyaltyLadderLabel;
    /**
     * At most two decimals, with US symbols so the output always uses a dot and can be parsed back
     * by Double.valueOf; for example, 123.456 formats as "123.46".
     */
    private DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Holds the full transaction list from the last response, before it is trimmed to two for
     * display.
     */
    private ArrayList<LoyaltyPointsTransactionModel> loyaltyTransactionList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_loyalty_points, container, false);
        setViews();
        addConfigurationForLoyaltyPoints();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A screen-open event is pushed each time the fragment starts, not only on first creation.
        AppUtils.pushOpenScreenEvent(homeActivityConsumerTab, SCREEN_NAME);
    }

    private void setViews() {
        loyaltyPoints = (TextView) this.rootView.findViewById(R.id.tv_loyalty_points);
        needPremiumTierPoints = (TextView) this.rootView.findViewById(R.id.tv_premium_tier_points);
        //Fetching Loyalty ladder with By Date
        byDate = (TextView) this.rootView.findViewById(R.id.tv_loyalty_points_by_date);
        // The by-date line shows only when membership is enabled and the hide-ladder flag is not
        // "true" in any letter case; updateLoyaltyPoints checks this again when a tier arrives.
        if (MyAcuvueEncryptedPreferences.getIsMembershipEnable() && !"true".equalsIgnoreCase(MyAcuvueEncryptedPreferences.getHideLadderStatus())) {
            byDate.setVisibility(View.VISIBLE);
        } else {
            byDate.setVisibility(View.GONE);
        }
        vipTierText = (TextView) this.rootView.findViewById(R.id.tv_loyalty_points_thousand);
        maxPoints = (TextView) this.rootView.findViewById(R.id.tv_loyalty_points_two_thousand);
        currentMonthPoints = (TextView) this.rootView.findViewById(R.id.tv_loyalty_current_month_points);
        nextMonthPoints = (TextView) this.rootView.findViewById(R.id.tv_loyalty_next_month_points);
        seekProgress = (SeekBar) this.rootView.findViewById(R.id.loyalty_progress);

        // Loyalty Ladder
        progressLoyaltyPoints = (SeekBar) this.rootView.findViewById(R.id.loyalty_points);
        // Returning true consumes every touch, so the thumb cannot be dragged and the progress
        // only ever comes from the response.
        seekProgress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        progressLoyaltyPoints.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        loyaltyLadderLabel = (SeekBar) this.rootView.findViewById(R.id.ladder_label_text);

        allTransactionListView = (ListView) this.rootView.findViewById(R.id.list);
        allTransactionEmptyList = (TextView) this.rootView.findViewById(R.id.emptyView);

        btnAllTransactions = (Button) this.rootView.findViewById(R.id.btn_viewTransaction);
        btnAllTransactions.setOnClickListener(this);
        // Stays hidden until updateLoyaltyPoints receives a non-empty transaction list.
        btnAllTransactions.setVisibility(View.GONE);
        // Cast to the host type and used later for resources, the screen event and starting the
        // transaction activity.
        homeActivityConsumerTab = (HomeActivityConsumerTab) getActivity();

        loyaltyLadderLabel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    /**
     * This API is used to populate values of fragment loyalty points with Json API response
     *
     * @param loyaltyPointsResponse
     */
    public void updateLoyaltyPoints(LoyaltyPointsResponse loyaltyPointsResponse) {
        // The response itself must be non-null. A null summary skips all the point fields, but the
        // transaction list below is still handled.
        LoyaltyPointsModel loyaltyPointsModel = loyaltyPointsResponse.getLoyaltyPointsSummary();
        // The whole response is stored before any field is checked, including a response with no
        // summary.
        MyAcuvueEncryptedPreferences.setLoyaltyViewAllData(loyaltyPointsResponse);
        if (loyaltyPointsModel != null) {
            // set total loyalty points earned
            if (loyaltyPointsModel.getTotalLoyaltyPoints() != null && loyaltyPointsModel.getTotalLoyaltyPoints().length() > 0) {
                // A value containing a dot is rounded to two decimals, so "123.456" becomes 123.46
                // and "120.50" shows as "120.5". A value without a dot is shown exactly as
                // received. Text that is not a number throws NumberFormatException.
                double value = Double.parseDouble(loyaltyPointsModel.getTotalLoyaltyPoints());
                double finalValue = Double.valueOf(df.format(value));
                String totalLoyaltyPoints;
                if (loyaltyPointsModel.getTotalLoyaltyPoints().contains(".")) {
                    totalLoyaltyPoints = String.valueOf(finalValue);
                } else {
                    totalLoyaltyPoints = loyaltyPointsModel.getTotalLoyaltyPoints();
                }
                loyaltyPoints.setText(String.valueOf(totalLoyaltyPoints));

            }

            // set loyalty ladder max points
            if (loyaltyPointsModel.getvIPPointsLimitForRegion() != null && loyaltyPointsModel.getvIPPointsLimitForRegion().length() > 0) {
                // A limit of "2000.0" becomes 2000. When the ladder is hidden, the label is blank,
                // but all three bars still get the limit as their max.
                double value = Double.parseDouble(loyaltyPointsModel.getvIPPointsLimitForRegion());
                if (loyaltyPointsModel.isHideLadder()) {
                    maxPoints.setText("");
                } else {
                    maxPoints.setText(String.valueOf((int) value));
                }
                seekProgress.setMax((int) Double.parseDouble(loyaltyPointsModel.getvIPPointsLimitForRegion()));
                progressLoyaltyPoints.setMax((int) Double.parseDouble(loyaltyPointsModel.getvIPPointsLimitForRegion()));
                loyaltyLadderLabel.setMax((int) Double.parseDouble(loyaltyPointsModel.getvIPPointsLimitForRegion()));
            }

            if (loyaltyPointsModel.getTier() != null) {
                vipTierText.setText(loyaltyPointsModel.getTier());
            } else {
                vipTierText.setText("");
            }

            //Fetching Loyalty ladder with By Date
            if (loyaltyPointsModel.getTier() != null) {
                if (MyAcuvueEncryptedPreferences.getIsMembershipEnable() && !"true".equalsIgnoreCase(MyAcuvueEncryptedPreferences.getHideLadderStatus())) {
                    byDate.setVisibility(View.VISIBLE);
                } else {
                    byDate.setVisibility(View.GONE);
                }
                // The tier is compared with the localized base and VIP strings. Any other tier
                // leaves the by-date text as it was, and only the date part before the T is
                // reformatted.
                if (homeActivityConsumerTab.getResources().getString(R.string.base_member_loyaltypoints).equals(loyaltyPointsModel.getTier())) {
                    if (loyaltyPointsModel.getBaseRenewalDate() != null) {
                        String date = loyaltyPointsModel.getBaseRenewalDate();
                        byDate.setText("By : " + AppUtils.parseDateForCountrySpecificFormatInLifeStyle(homeActivityConsumerTab, "yyyy-MM-dd", date.split("T")[0]));
                    }
                } else {
                    if (homeActivityConsumerTab.getResources().getString(R.string.vip_member_loyaltypoints).equals(loyaltyPointsModel.getTier())) {
                        if (loyaltyPointsModel.getVipRenewalDate() != null) {
                            String date = loyaltyPointsModel.getVipRenewalDate();
                            byDate.setText("VIP Renewal By : " + AppUtils.parseDateForCountrySpecificFormatInLifeStyle(homeActivityConsumerTab, "yyyy-MM-dd", date.split("T")[0]));
                        }
                    }
                }
            }

            // set loyalty ladder points aquired
            if (loyaltyPointsModel.getTotalLadderPoints() != null && loyaltyPointsModel.getTotalLadderPoints().length() > 0 && !"".equalsIgnoreCase(loyaltyPointsModel.getTotalLadderPoints())) {

                // The fraction is dropped when the value becomes an int. Because the max is set
                // earlier in this method, a progress above the limit is clamped to it by
                // ProgressBar.
                double value = Double.parseDouble(loyaltyPointsModel.getTotalLadderPoints());
                seekProgress.setProgress((int) value);
                progressLoyaltyPoints.setProgress((int) value);
                loyaltyLadderLabel.setProgress((int) value);
            }

            // premium tier points - To be needed for premium tier
            if (loyaltyPointsModel.getUserLaggingBehindPointsToVIP() != null && loyaltyPointsModel.getUserLaggingBehindPointsToVIP().length() > 0) {
                // This and the two expiry fields show the raw server text, and a null or empty
                // value keeps whatever the view showed before.
                needPremiumTierPoints.setText(loyaltyPointsModel.getUserLaggingBehindPointsToVIP());
            }

            // Current month points
            if (loyaltyPointsModel.getPointsExpiringThisMonth() != null && loyaltyPointsModel.getPointsExpiringThisMonth().length() > 0) {
                currentMonthPoints.setText(loyaltyPointsModel.getPointsExpiringThisMonth());
            }

            // next month points
            if (loyaltyPointsModel.getPointsExpiringNextMonth() != null && loyaltyPointsModel.getPointsExpiringNextMonth().length() > 0) {
                nextMonthPoints.setText(loyaltyPointsModel.getPointsExpiringNextMonth());
            }
        }
        // Applied again after the fields are filled, so the premium-tier views follow the current
        // hide-ladder flag.
        addConfigurationForLoyaltyPoints();

        List<LoyaltyPointsTransactionModel> loyaltyPointsTransactionModels = loyaltyPointsResponse.getTransactionDetails();
        if (loyaltyPointsTransactionModels != null && !loyaltyPointsTransactionModels.isEmpty()) {
            // The response's list must be an ArrayList for this cast to succeed.
            loyaltyTransactionList = (ArrayList<LoyaltyPointsTransactionModel>) loyaltyPointsTransactionModels;
            if (loyaltyPointsTransactionModels.size() > 2) {
                // The adapter gets a view of the first two entries in response order; with five
                // transactions, two are listed and all five remain in loyaltyTransactionList.
                loyaltyPointsTransactionModels = loyaltyPointsTransactionModels.subList(0, 2);
            }
            LoyaltyPointsAllTransactionAdapter loyaltyPointsAllTransactionAdapter = new LoyaltyPointsAllTransactionAdapter(loyaltyPointsTransactionModels, getActivity());
            allTransactionListView.setAdapter(loyaltyPointsAllTransactionAdapter);
            this.rootView.findViewById(R.id.lyt_transHeader).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.tv_loyalty_all_transaction).setVisibility(View.VISIBLE);
            allTransactionListView.setVisibility(View.VISIBLE);
            allTransactionEmptyList.setVisibility(View.GONE);
            btnAllTransactions.setEnabled(true);
            btnAllTransactions.setVisibility(View.VISIBLE);
        } else {
            // A null or empty list hides the header and the list, shows the empty view, and
            // disables and hides the button.
            this.rootView.findViewById(R.id.lyt_transHeader).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.tv_loyalty_all_transaction).setVisibility(View.GONE);
            allTransactionListView.setAdapter(null);
            allTransactionListView.setVisibility(View.GONE);
            allTransactionEmptyList.setVisibility(View.VISIBLE);
            btnAllTransactions.setEnabled(false);
            btnAllTransactions.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_viewTransaction:
                Map<String, Object> viewTransactions = new HashMap<>();
                // The event carries an empty map; the activity instance is then handed to the host
                // to show.
                AppsFlyerEventLogger.pushDataToAppsflyer("view_transaction",viewTransactions);
                LoyaltyTransactionActivity loyaltyTransactionActivity = new LoyaltyTransactionActivity();
                homeActivityConsumerTab.showNextActivity(loyaltyTransactionActivity, false, null);
                break;

        }

    }

    /**
     * Only ever hides the three premium-tier views; nothing in this class makes them visible
     * again, so once hidden they stay hidden for the life of this view.
     */
    private void addConfigurationForLoyaltyPoints() {
        //Hiding the Premium tier points when the ladder is hidden
        if ("true".equalsIgnoreCase(MyAcuvueEncryptedPreferences.getHideLadderStatus())) {
            rootView.findViewById(R.id.tv_loyalty_points_premium_tier).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.tv_premium_tier_points).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.tv_loyalty_points_premium).setVisibility(View.INVISIBLE);
        }
    }

}

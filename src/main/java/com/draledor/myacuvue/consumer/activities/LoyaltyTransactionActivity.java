/*
 * Shows the user's loyalty point transactions as a list. onCreate inflates the layout and starts a
 * transaction fetch. The response callback stores the returned list and hands it to setViews,
 * which either binds it to the ListView or shows the empty view. The failure callback shows the
 * empty view directly. The toolbar is configured only at the end of those two callbacks, so it
 * stays unset until a response or failure arrives.
 */
package com.draledor.myacuvue.consumer.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.adapters.LoyaltyPointsAllTransactionAdapter;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.models.LoyaltyPointsTransactionModel;
import com.draledor.myacuvue.consumer.models.TransactionDataFetchResponse;

import java.util.ArrayList;

/**
 * A simple activity that displays the information of the points in relation with
 * Acuvue loyalty program.
 */
public class LoyaltyTransactionActivity extends BaseActivity {
    /**
     * Log tag used when the up button is pressed.
     */
    private static String TAG = LoyaltyTransactionActivity.class.getName();

    /**
     * Screen name reported by AppUtils.pushOpenScreenEvent on every onStart.
     */
    private static final String SCREEN_NAME = "Loyalty Screen";

    /**
     * representation of the list obtained from the service call of the transaction history.
     */
    private ArrayList<LoyaltyPointsTransactionModel> loyaltyTransactionList;

    /**
     * {@inheritDoc}
     */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_transaction);
        // The layout must be set before this, because both callbacks look up views in it.
        fetchAllTransactionData();

    }

    /**
     * on response received
     *
     * @param transactionDataFetchResponse {@link TransactionDataFetchResponse}
     */
    @Override
    protected void onTransactionFetchResponseReceived(TransactionDataFetchResponse transactionDataFetchResponse) {
        // A null response or null details do nothing at all: the list, the empty view and the
        // toolbar are all left untouched.
        if (transactionDataFetchResponse != null && transactionDataFetchResponse.getTransactionDetails() != null) {
            // The cast succeeds only if the details list really is an ArrayList; any other List
            // type throws ClassCastException here.
            loyaltyTransactionList = (ArrayList<LoyaltyPointsTransactionModel>) transactionDataFetchResponse.getTransactionDetails();
            setViews();
        }
    }

    /**
     * on response failed
     */
    @Override
    protected void onTransactionFetchResponseFailed() {
        // Same hiding steps as the empty branch of setViews, so a failed fetch looks the same as
        // an empty history.
        ListView lvTransaction = (ListView) findViewById(R.id.list);
        TextView emptyView = (TextView) findViewById(R.id.emptyView);
        emptyView.setVisibility(View.VISIBLE);
        // Removing the adapter drops any list bound by an earlier response before the ListView is
        // hidden.
        lvTransaction.setAdapter(null);
        lvTransaction.setVisibility(View.GONE);
        setupToolbar();
    }


    /**
     * called on the start of this activity
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including when the user returns from another screen, so the
        // open-screen event can be pushed more than once per instance.
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    private void setViews() {
        ListView lvTransaction = (ListView) findViewById(R.id.list);
        TextView emptyView = (TextView) findViewById(R.id.emptyView);
        // A null or empty list, for example zero transactions, takes the else branch and shows the
        // empty view.
        if (loyaltyTransactionList != null && !loyaltyTransactionList.isEmpty()) {
            LoyaltyPointsAllTransactionAdapter commonAdapter = new LoyaltyPointsAllTransactionAdapter(loyaltyTransactionList, this);
            lvTransaction.setAdapter(commonAdapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            lvTransaction.setAdapter(null);
            lvTransaction.setVisibility(View.GONE);
        }
        // Runs on both branches, so the toolbar title and up arrow appear whether or not there are
        // rows.
        setupToolbar();

    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final TextView titleTextView = (TextView) toolbar.findViewById(R.id.tv_toolbarHeader);
        titleTextView.setText(getString(R.string.loyalty_all_transaction));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in setupToolbar.
        if (id == android.R.id.home) {
            MyAcuvueLogger.i(TAG, "back Pressed!!");
            finishActivityWithAnimation();
        }
        // The item is still passed to the superclass after the animated finish.
        return super.onOptionsItemSelected(item);
    }
}

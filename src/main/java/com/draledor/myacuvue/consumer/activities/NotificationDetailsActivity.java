/*
 * Shows a single inbox message from intent extras: its title, date and body, plus a map of custom
 * keys. A call-to-action button becomes visible only when the map has non-empty "od" and "Type"
 * values. Tapping the button turns the map into a result Intent: the last "//" segment of "od"
 * becomes DeepLinkName, and extras are added according to Type. The Intent is returned as
 * RESULT_OK and the activity finishes, leaving navigation to whichever activity receives the
 * result.
 */
package com.draledor.myacuvue.consumer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;

import java.util.HashMap;

public class NotificationDetailsActivity extends BaseActivity {

    private static final String TAG = NotificationDetailsActivity.class.getSimpleName();
    private TextView tvAlertMessage, tvTitle, tvDate;
    /**
     * Package-visible holder for the intent extras; it is null when the activity was started
     * without extras.
     */
    Bundle bundle;
    private String inboxTitle;
    private String inboxDate;
    private String inboxBody;
    private Button call_to_action_button;
    /**
     * Custom keys from the message; null when extras are missing or the key is absent, and every
     * lookup in this class checks for that.
     */
    private HashMap<String, String> deepLinkUrlMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing strings default to "", so the views show empty text rather than null.
            inboxTitle = bundle.getString("Inbox_Message_Title", "");
            inboxDate = bundle.getString("Inbox_Message_Date", "");
            inboxBody = bundle.getString("Inbox_Message_Body", "");
            // The cast requires the serialized value to be a HashMap; any other type throws
            // ClassCastException.
            deepLinkUrlMap = (HashMap<String, String>) bundle.getSerializable("Inbox_Message_CustomKeys");

        }
        setupToolbar();
        setViews();

    }

    private void setViews() {
        tvAlertMessage = (TextView) findViewById(R.id.tv_content);
        tvTitle = (TextView) findViewById(R.id.tv_inbox_title);
        tvDate = (TextView) findViewById(R.id.tv_inbox_date);
        call_to_action_button = (Button) findViewById(R.id.call_to_action_button);

        tvTitle.setText(inboxTitle);
        tvDate.setText(inboxDate);
        tvAlertMessage.setText(inboxBody);

        // If either value is missing or empty, this line does not make the button visible, so its
        // layout visibility stays in effect.
        if (deepLinkUrlMap != null && deepLinkUrlMap.get("od") != null && deepLinkUrlMap.get("od").length() != 0 &&
                deepLinkUrlMap.get("Type") != null && deepLinkUrlMap.get("Type").length() != 0) {
            call_to_action_button.setVisibility(View.VISIBLE);
        }

        // The listener is attached even when the button is not made visible.
        call_to_action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetails();
            }

        });
    }

    //types in deeplink url map  - LANDO_RATE_REVIEW / LANDO_POPUP/ ORDER_STATUS / DYNAMIC
    private void showDetails() {
        // The stored review transaction id, read up front but used only in the
        // TRANSACTION/LANDO_RATE_REVIEW branch.
        long transactionId = MyAcuvueEncryptedPreferences.getTransactionIDForReview();
        Intent tappedNotification = new Intent();
        if (deepLinkUrlMap != null) {
            if (deepLinkUrlMap.get("od") != null && deepLinkUrlMap.get("od").length() != 0) {
                String deepLinkUrl = deepLinkUrlMap.get("od");
                String[] splitDplUrl = deepLinkUrl.split("//");
                String deepLinkName = splitDplUrl[splitDplUrl.length - 1];
                String type = deepLinkUrlMap.get("Type");
                // A DYNAMIC message passes DynamicUrl and DynamicTitle, each as "" when absent.
                if ("DYNAMIC".equals(type)) {
                    String banner_url = "";
                    String toolbar_title = "";
                    if (deepLinkUrlMap.get("DynamicUrl") != null && deepLinkUrlMap.get("DynamicUrl").length() != 0) {
                        banner_url = deepLinkUrlMap.get("DynamicUrl");
                    }
                    if (deepLinkUrlMap.get("DynamicTitle") != null && deepLinkUrlMap.get("DynamicTitle").length() != 0) {
                        toolbar_title = deepLinkUrlMap.get("DynamicTitle");
                    }
                    tappedNotification.putExtra("DeepLinkName", deepLinkName);
                    tappedNotification.putExtra("banner_url", banner_url);
                    tappedNotification.putExtra("toolbar_title", toolbar_title);
                    setResult(RESULT_OK, tappedNotification);
                    finish();
                } else if ("90DJOURNEY".equals(type) && deepLinkUrl.equals("MyAcuvue://pointsRR")) {
                    tappedNotification.putExtra("DeepLinkName", deepLinkName);
                    tappedNotification.putExtra("IsFromPushNotification90DJourney", true);
                    setResult(RESULT_OK, tappedNotification);
                    finish();
                } else if (("TRANSACTION".equals(type) || "LANDO_RATE_REVIEW".equals(type)) &&
                        (deepLinkUrl.equals("MyAcuvue://pointsRR"))) {
                    // Stays 0 when SFDCRecordId is absent; a non-numeric value makes
                    // Long.parseLong throw NumberFormatException.
                    long sfdcRecordID = 0L;
                    String storeName = "";
                    String proUserIdValue = "";
                    if (deepLinkUrlMap.get("SFDCRecordId") != null && deepLinkUrlMap.get("SFDCRecordId").length() != 0) {
                        sfdcRecordID = Long.parseLong(deepLinkUrlMap.get("SFDCRecordId"));
                    }
                    if (deepLinkUrlMap.get("StoreName") != null && deepLinkUrlMap.get("StoreName").length() != 0) {
                        storeName = deepLinkUrlMap.get("StoreName");
                    }
                    if (deepLinkUrlMap.get("ProuserID") != null && deepLinkUrlMap.get("ProuserID").length() != 0) {
                        proUserIdValue = deepLinkUrlMap.get("ProuserID");
                    }
                    // When the stored id equals the record id, no result is set and the activity
                    // stays open; only the button is hidden, at the end of the method.
                    if (transactionId != sfdcRecordID) {
                        tappedNotification.putExtra("DeepLinkName", deepLinkName);
                        tappedNotification.putExtra("TransactionId", sfdcRecordID);
                        tappedNotification.putExtra("storeName", storeName);
                        tappedNotification.putExtra("proUserId", proUserIdValue);
                        // isFromLando is true only for LANDO_RATE_REVIEW, which lets the receiver
                        // tell the two types apart.
                        if ("LANDO_RATE_REVIEW".equals(type)) {
                            tappedNotification.putExtra("isFromLando", true);
                        } else {
                            tappedNotification.putExtra("isFromLando", false);
                        }
                        setResult(RESULT_OK, tappedNotification);
                        finish();
                    }
                } else if ("ORDER_STATUS".equals(type) || "LANDO_POPUP".equals(type)) {
                    String orderIdValue = "";

                    if (deepLinkUrlMap.get("OrderId") != null && deepLinkUrlMap.get("OrderId").length() != 0) {
                        orderIdValue = deepLinkUrlMap.get("OrderId");
                    }
                    tappedNotification.putExtra("DeepLinkName", deepLinkName);
                    // The order id goes under a different extra key for each type:
                    // OrderIdForStatus for ORDER_STATUS and OrderIdForRRPush for LANDO_POPUP.
                    if ("ORDER_STATUS".equals(type)) {
                        tappedNotification.putExtra("OrderIdForStatus", orderIdValue);
                    } else {
                        tappedNotification.putExtra("OrderIdForRRPush", orderIdValue);
                    }
                    setResult(RESULT_OK, tappedNotification);
                    finish();
                } else {
                    tappedNotification.putExtra("DeepLinkName", deepLinkName);
                    setResult(RESULT_OK, tappedNotification);
                    finish();
                }
            } else {
                call_to_action_button.setVisibility(View.GONE);
            }
        }
        // Runs on every path, including after finish() and the matched-id case, so the button is
        // gone and a second tap is not possible.
        call_to_action_button.setVisibility(View.GONE);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The right-hand toolbar icon is hidden on this screen.
        final ImageView closeButton = (ImageView) toolbar.findViewById(R.id.iv_iconRight);
        closeButton.setVisibility(View.GONE);
        final TextView titleTextView = (TextView) toolbar.findViewById(R.id.tv_toolbarHeader);
        titleTextView.setText(R.string.tab_notification);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both the superclass back handling and the animated finish run.
        finishActivityWithAnimation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in setupToolbar arrives as android.R.id.home; the item is still
        // passed to the superclass afterwards.
        if (id == android.R.id.home) {
            MyAcuvueLogger.i(TAG, "back Pressed!!");
            finishActivityWithAnimation();
        }
        return super.onOptionsItemSelected(item);
    }
}

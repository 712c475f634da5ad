/*
 * Shows a screen with two buttons: one opens a store listing for another app, the other builds an
 * AppsFlyer invite link and shares it. Each button is made unclickable on tap and made clickable
 * again in onResume, so further taps are ignored until the user comes back to this screen. The
 * invite flow is asynchronous: generateLink registers this activity as the link generator's
 * listener, and the link comes back later through onResponse or onResponseError. onResponse then
 * opens the system share chooser and logs the referral with the SDK and the app's event logger.
 */
package com.draledor.myacuvue.consumer.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.CreateOneLinkHttpTask;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;

import java.util.HashMap;
import java.util.Map;

public class SolacePageActivity extends BaseActivity implements CreateOneLinkHttpTask.ResponseListener,
        View.OnClickListener {
    private static final String TAG = SolacePageActivity.class.getSimpleName();
    private static final String SCREEN_NAME = "Solace Screen";
    private static final String BUILD_RELEASE = "release";
    private TextView tvHeader;
    private Button btnClickToPlay, btnInviteYourFriends;

    /**
     * Holds the last link delivered to onResponse; it stays empty until a link arrives.
     */
    private String inviteUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solace_page);
        setupToolbar();
        setViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    private void setViews() {
        btnClickToPlay = findViewById(R.id.btn_click_to_play);
        btnInviteYourFriends = findViewById(R.id.btn_invite_your_friends);
        btnClickToPlay.setOnClickListener(this);
        btnInviteYourFriends.setOnClickListener(this);
        // Both buttons start clickable; onClick turns one off and onResume turns both back on.
        btnInviteYourFriends.setClickable(true);
        btnClickToPlay.setClickable(true);

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView ivClose = toolbar.findViewById(R.id.iv_closeRight);
        ivClose.setBackgroundResource(R.drawable.close_icon_selector);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvHeader = toolbar.findViewById(R.id.tv_toolbarHeader);
        tvHeader.setText(R.string.solace_page_header);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

    }

    /**
     * Sets the one-link id on the shared AppsFlyerLib instance before building the link, then tags
     * it with the stored unique id as referrer and marks it as retargeting. generateLink returns
     * nothing here: the link or an error reaches onResponse or onResponseError.
     */
    private void generateLink() {
        AppsFlyerLib.getInstance().setAppInviteOneLink("YOUR_ONELINK_ID");
        LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(this);
        linkGenerator.setReferrerCustomerId(MyAcuvueEncryptedPreferences.getUniqueId());
        linkGenerator.addParameter("is_retargeting", "true");
        linkGenerator.generateLink(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_click_to_play:
                // Made unclickable before launching, so repeated taps don't open the store several
                // times while it starts.
                btnClickToPlay.setClickable(false);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gn4me.apps.racingGame")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.gn4me.apps.racingGame")));
                }
                break;
            case R.id.btn_invite_your_friends:
                // Made unclickable until onResume, so a slow link request is not started twice by
                // repeated taps.
                btnInviteYourFriends.setClickable(false);
                generateLink();
                break;
        }
    }

    @Override
    public void onResponse(String s) {
        this.inviteUrl = s;
        // A null or empty link leaves nothing to share, so the method returns without opening the
        // chooser or logging anything.
        if (this.inviteUrl == null || this.inviteUrl.length() == 0) {
            return;
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // Shared text is the stored invite message, then ": ", then the link; for example message
        // "Join me" and link u give "Join me: u".
        sharingIntent.putExtra(Intent.EXTRA_TEXT, MyAcuvueEncryptedPreferences.getInviteMessage() + ": " + this.inviteUrl);
        startActivity(Intent.createChooser(sharingIntent, "Share"));

        Map<String, String> referralValues = new HashMap<>();
        referralValues.put("referrer_consumer_id", MyAcuvueEncryptedPreferences.getUniqueId());
        referralValues.put("referral_link", inviteUrl);
        // Records the invite with the SDK, then pushes a separate "click_to_share" event with the
        // same referrer id and link through the app's event logger.
        ShareInviteHelper.logInvite(this, "channel", referralValues);
        referralValues.put("is_solace", "true");
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("referrer_consumer_id", MyAcuvueEncryptedPreferences.getUniqueId());
        eventValue.put("referral_link", inviteUrl);
        AppsFlyerEventLogger.pushDataToAppsflyer("click_to_share", eventValue);
    }

    @Override
    public void onResponseError(String s) {
        // Link errors are only logged; the user sees nothing, and the invite button stays
        // unclickable until the activity resumes.
        MyAcuvueLogger.i(TAG, s);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again after returning from the store or the share chooser, which restores both
        // buttons.
        btnClickToPlay.setClickable(true);
        btnInviteYourFriends.setClickable(true);
    }
}

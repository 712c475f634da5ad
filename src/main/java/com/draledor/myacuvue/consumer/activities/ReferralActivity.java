/*
 * Shows a referral screen where the user shares an invite link. A tap on the share button disables
 * it, then either asks the base class for a referral quota check, whose callbacks return here, or
 * goes straight to building the link. The link is built asynchronously with the AppsFlyer
 * ShareInviteHelper. When it arrives, onResponse builds a plain-text share message chosen by
 * country and language, opens the system chooser and logs the invite. setViews picks the
 * background: a remote image when a referral image id is stored, otherwise a bundled drawable
 * chosen by country and the store's self-scan flag.
 */
package com.draledor.myacuvue.consumer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.CreateOneLinkHttpTask;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.backend.APIClient;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueImageURL;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.ESupportedLanguages;
import com.draledor.myacuvue.consumer.models.ReferralQuotaCheckResponse;
import com.draledor.myacuvue.consumer.models.StoreZoneDetailsModel;

import java.util.HashMap;
import java.util.Map;

public class ReferralActivity extends BaseActivity implements View.OnClickListener, CreateOneLinkHttpTask.ResponseListener {

    /**
     * Log tag used when link generation reports an error.
     */
    private static final String TAG = ReferralActivity.class.getSimpleName();

    private static final String BUILD_RELEASE = "release";
    Button shareBtn;
    ImageView ivReferral;
    /**
     * Starts as the v2 attachment URL, which setViews uses as the cache key for the version lookup
     * before rebuilding it with the resolved version.
     */
    private String REFERRAL_IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/v2/global/myacuvue/attachment/";
    ProgressBar imgProgressBar;
    /**
     * Stays false when no store details are stored; it is read only for the Australian fallback
     * image.
     */
    private boolean isSelfScan;
    /**
     * Screen name sent with the open-screen event each time onStart runs.
     */
    private final static String SCREEN_NAME = "Referral Screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_new);
        setupToolbar();
        setViews();
        // Logged once per onCreate with no parameters, so a recreated activity, for example after
        // rotation, logs the visit again.
        AppsFlyerEventLogger.pushDataToAppsflyer("click_to_referral_page", new HashMap<>());
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so returning from the share chooser
        // also logs an open event.
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    /**
     * Tags the invite with the user's unique id as the referrer id and also as deep_link_sub2 and
     * af_sub1. The result arrives later in onResponse or onResponseError, because this activity is
     * passed as the listener.
     */
    private void generateLink() {

        String oneLinkId = "BaXx";
        // Set on the SDK singleton before the generator is built, so the invite URL uses this
        // OneLink template.
        AppsFlyerLib.getInstance().setAppInviteOneLink(oneLinkId);

        LinkGenerator generator = ShareInviteHelper.generateInviteUrl(this)
                .setReferrerCustomerId(MyAcuvueEncryptedPreferences.getUniqueId())
                .addParameter("is_retargeting", "true")
                .addParameter("deep_link_sub1", "")
                .addParameter("deep_link_sub2", MyAcuvueEncryptedPreferences.getUniqueId())
                .addParameter("af_sub1", MyAcuvueEncryptedPreferences.getUniqueId());

        // The first argument is the context and the second is the listener that receives the
        // generated URL or the error.
        generator.generateLink(this, this);

    }

    private void setViews() {
        StoreZoneDetailsModel storeDetails = MyAcuvueEncryptedPreferences.getStoreDetails();
        // With no stored store details, isSelfScan keeps its default of false and Australia gets
        // the non-self-scan image.
        if(storeDetails != null) {
            isSelfScan = storeDetails.isSelfscan();
        }
        shareBtn = (Button) findViewById(R.id.btn_share);
        // Made clickable explicitly because onClick disables it and later callbacks re-enable it.
        shareBtn.setClickable(true);
        shareBtn.setOnClickListener(this);

        ivReferral = findViewById(R.id.iv_background_referral);
        imgProgressBar = findViewById(R.id.image_progress_bar);

        // The remote image is used only when the stored id is non-null, non-empty and not the
        // literal text "null". An id stored as "null" therefore falls through to the bundled
        // images.
        if(MyAcuvueEncryptedPreferences.getReferralImageId() != null && MyAcuvueEncryptedPreferences.getReferralImageId().length() != 0 && !"null".equals(MyAcuvueEncryptedPreferences.getReferralImageId())) {

            imgProgressBar.setVisibility(View.VISIBLE);

            // The button container is set to the referral height whenever a remote image is shown.
            ViewGroup.LayoutParams btnLayoutParam = findViewById(R.id.button_referral_layout).getLayoutParams();
            btnLayoutParam.height = this.getResources().getDimensionPixelOffset(R.dimen.layout_referral_height);

            // An empty cached version falls back to "v2". For example, a cached "v3" gives base +
            // "/v3/global/myacuvue/attachment/" + imageId.
            String version = AppUtilsExtended.checkVersionFromCache(REFERRAL_IMAGE_LOAD_URL);
            version = version.isEmpty() ? "v2" : version;

            REFERRAL_IMAGE_LOAD_URL = APIClient.getBaseUrl() + "/" + version + "/global/myacuvue/attachment/";
            String imgUrl =  REFERRAL_IMAGE_LOAD_URL + MyAcuvueEncryptedPreferences.getReferralImageId();
            // The progress bar is handed to the loader, and the same error drawable is passed for
            // both drawable arguments.
            MyAcuvueImageURL.loadImage(this,ivReferral,imgUrl,R.drawable.coupon_banner_error,R.drawable.coupon_banner_error, imgProgressBar);
        }
        else{
            // Hidden because bundled drawables need no loading.
            imgProgressBar.setVisibility(View.GONE);

            // Only AUS and SGP get a bundled image; any other country keeps the layout's default
            // image.
            if ("AUS".equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
                if (isSelfScan) {
                    ivReferral.setImageResource(R.drawable.referral_self_scan);
                } else {
                    ivReferral.setImageResource(R.drawable.referral_non_self_scan);
                }

                // Only the Australian fallback resizes the button container; Singapore keeps the
                // layout height.
                ViewGroup.LayoutParams btnLayoutParam = findViewById(R.id.button_referral_layout).getLayoutParams();
                btnLayoutParam.height = this.getResources().getDimensionPixelOffset(R.dimen.layout_referral_height);
            } else if ("SGP".equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
                ivReferral.setImageResource(R.drawable.referral_page_background);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables sharing when the user comes back from the chooser, since a successful share
        // leaves the button disabled after onClick.
        shareBtn.setClickable(true);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView ivClose = toolbar.findViewById(R.id.iv_closeRight);
        ivClose.setBackgroundResource(R.drawable.close_icon_selector);
        ivClose.setVisibility(View.VISIBLE);
        // Closing only finishes this activity.
        ivClose.setOnClickListener(v -> finish());
        TextView title =(TextView) toolbar.findViewById(R.id.tv_toolbarHeader);
        String language =  MyAcuvueEncryptedPreferences.getAppLanguage();
        // English menu text is used only when the stored language matches "en" case-insensitively;
        // any other value, including null, gets the Chinese text.
        if(String.valueOf(ESupportedLanguages.en).equalsIgnoreCase(language))
            title.setText(MyAcuvueEncryptedPreferences.getReferralMenuEnglish());
        else
            title.setText(MyAcuvueEncryptedPreferences.getReferralMenuChinese());
        // The default title and up arrow are hidden because the toolbar has its own header text
        // and close icon.
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share: {
                // Disabled first to block repeat taps while the quota check or link generation is
                // pending.
                shareBtn.setClickable(false);
                // Customized referral programmes must pass the quota check before a link is built;
                // otherwise the link is generated at once.
                if(MyAcuvueEncryptedPreferences.getIsReferralCustomized()) {
                    checkReferralQuota ();
                } else {
                    generateLink();
                }
                break;
            }
        }
    }

    @Override
    protected void onReferralQuotaCheckfailed() {
        super.onReferralQuotaCheckfailed();
        // Re-enabled on failure so the user can retry.
        shareBtn.setClickable(true);
    }

    @Override
    protected void onReferralQuotaChecked (ReferralQuotaCheckResponse referralQuotaCheckResponse) {
        super.onReferralQuotaChecked(referralQuotaCheckResponse);
        if (referralQuotaCheckResponse != null) {
            // When eligible, the button stays disabled until onResume runs after the share.
            if(referralQuotaCheckResponse.isEligible()) {
                generateLink ();
            } else {
                String errorMsg = referralQuotaCheckResponse.getErrorMessage();
                // The alert appears only if the server sent a message, but the button is
                // re-enabled either way.
                if(errorMsg != null) {
                    showAlert(errorMsg, true, false, false);
                }
                shareBtn.setClickable(true);
            }
        }
    }

    @Override
    public void onResponse(String oneLinkUrl) {

        // A null or empty link opens no share sheet and logs nothing.
        if (oneLinkUrl == null || oneLinkUrl.length() == 0) {
            return;
        }

        Intent msgIntent = new Intent(Intent.ACTION_SEND);
        msgIntent.setType("text/plain");
        // Singapore always uses the English invite message plus a learn-more sentence joined by a
        // non-breaking space. Other countries use English or Chinese by app language. Every
        // newline is removed from the final text, including any inside the stored message.
        if("SGP".equals(MyAcuvueEncryptedPreferences.getCountryCode())){
            String message = MyAcuvueEncryptedPreferences.getInviteMessage() +" " + oneLinkUrl + ". Learn more at\u00a0http://brand.example/referral";
            msgIntent.putExtra(Intent.EXTRA_TEXT, message.replace("\n", ""));
        } else if (String.valueOf(ESupportedLanguages.en).equalsIgnoreCase(MyAcuvueEncryptedPreferences.getAppLanguage())) {
            String message = MyAcuvueEncryptedPreferences.getInviteMessage() +" " + oneLinkUrl;
            msgIntent.putExtra(Intent.EXTRA_TEXT, message.replace("\n", ""));
        } else {
            String message = MyAcuvueEncryptedPreferences.getInviteMessageChinese() +" " + oneLinkUrl;
            msgIntent.putExtra(Intent.EXTRA_TEXT, message.replace("\n", ""));
        }

        // The chooser lets the user pick the app that receives the text.
        startActivity(Intent.createChooser(msgIntent, "Share"));

        /* Referrer consumer id and referral link push to AppsFlyer Server */
        Map <String, String> referralParams = new HashMap<>();
        referralParams.put("referrer_consumer_id",MyAcuvueEncryptedPreferences.getUniqueId());
        referralParams.put("referral_link",oneLinkUrl);
        // Records the invite with the SDK under channel "channel", carrying the referrer id and
        // the link.
        ShareInviteHelper.logInvite(ReferralActivity.this, "channel",referralParams);

        // The same data is sent again as a "click_to_share" event, in an Object-valued map as the
        // event logger takes.
        Map <String, Object> eventParams = new HashMap<>();
        eventParams.put("referrer_consumer_id",MyAcuvueEncryptedPreferences.getUniqueId());
        eventParams.put("referral_link",oneLinkUrl);
        AppsFlyerEventLogger.pushDataToAppsflyer("click_to_share", eventParams);

    }

    @Override
    public void onResponseError(String s) {
       // Errors are only logged; the user sees no message.
       MyAcuvueLogger.i(TAG, s);
    }

}

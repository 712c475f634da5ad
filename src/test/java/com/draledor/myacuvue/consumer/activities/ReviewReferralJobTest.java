/*
 * Covers the review and referral flow from Home, signed in through HomeTestSupport.openHome with a
 * fixed number for each test. The first test opens a 90-day-journey inbox message and feeds its
 * result back to Home by hand. It then rates the app and follows on to Referral and the share
 * chooser. The second test shows that a failed link request and a spent quota both leave nothing
 * shared. AppsFlyer never answers here, so shareInvite only waits for the app to set the OneLink
 * id. The tests then answer in its place by calling onResponse or onResponseError on the activity.
 */
package com.draledor.myacuvue.consumer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.appsflyer.AppsFlyerProperties;
import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.enums.EHomePanelViewType;
import com.draledor.myacuvue.consumer.fragments.HomeTestSupport;
import com.google.gson.JsonElement;

import org.junit.Test;

import java.util.HashMap;

/** Job 21: rate the 90-day journey, then refer friends (quota check, invite link, share sheet). */
public class ReviewReferralJobTest extends AppTestBase {

    @Test
    public void goodJourneyRatingLeadsToReferralAndShare() {
        // Each test signs in with its own number, so their referral counts stay apart.
        HomeActivityConsumerTab home = HomeTestSupport.openHome("82600301").get();
        // The id picks this consumer's record on the server and ends the invite link.
        String id = MyAcuvueEncryptedPreferences.getUniqueId();
        // the 90-day journey message, opened from the inbox; its call to action goes through home
        HashMap<String, String> keys = new HashMap<>();
        // od holds the deep link the call to action follows, and Type selects the journey variant
        // of the rating text checked below.
        keys.put("od", "MyAcuvue://pointsRR");
        keys.put("Type", "90DJOURNEY");
        Bundle message = new Bundle();
        message.putString("Inbox_Message_Title", "How are your lenses?");
        message.putSerializable("Inbox_Message_CustomKeys", keys);
        // The message is opened through home so that its result comes back to home.
        home.showNextActivity(new NotificationDetailsActivity(), false, message);
        NotificationDetailsActivity details = follow(NotificationDetailsActivity.class);
        view(details, R.id.call_to_action_button).performClick();
        // Robolectric does not deliver activity results by itself, so the details screen's result
        // intent is handed to home, which then opens the review.
        shadowOf(home).receiveResult(details.getIntent(), Activity.RESULT_OK, shadowOf(details).getResultIntent());

        RateReviewActivity review = follow(RateReviewActivity.class);
        assertEquals(review.getString(R.string.rating_text_ninety_day_journey), ((TextView) view(review, R.id.tv_ratingComment)).getText().toString());
        // Submit stays disabled until a rating is set.
        assertFalse(view(review, R.id.btn_submit).isEnabled());
        ((RatingBar) view(review, R.id.ratingBar)).setRating(5);
        ((EditText) view(review, R.id.et_ratingFeedback)).setText("Comfortable all day");
        // Submitting sends the rating and the feedback text together.
        view(review, R.id.btn_submit).performClick();
        assertEquals("Thank you for rating the app.", alertMessage());
        // The first entry of appReviews is the one this submission added.
        JsonElement sent = server.consumer(id).getAsJsonArray("appReviews").get(0);
        assertEquals(5, sent.getAsJsonObject().get("rate").getAsInt());
        assertEquals("Comfortable all day", sent.getAsJsonObject().get("review").getAsString());
        pressAlert(R.id.btn_ok);
        // Dismissing the thanks closes the review, and Referral follows.
        assertTrue(review.isFinishing());

        ReferralActivity referral = follow(ReferralActivity.class);
        shareInvite(referral);
        // AppsFlyer, started without a dev key and offline here, never answers; it answers as its server would
        String link = "https://lensapp.onelink.me/BaXx/" + id;
        // Calling onResponse with a link stands in for the link generator's answer, and the
        // activity builds the share intent from it.
        referral.onResponse(link);
        Intent chooser = shadowOf(referral).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Join me on the lens rewards app " + link + ". Learn more at\u00a0http://brand.example/referral",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void failedLinkOrSpentQuotaSharesNothing() {
        HomeActivityConsumerTab home = HomeTestSupport.openHome("82600302").get();
        // This time Referral is reached from the home panel button, with no inbox message.
        home.onPanelButtonClick(EHomePanelViewType.TYPE_REFERRAL_VIEW, null);
        ReferralActivity referral = follow(ReferralActivity.class);

        // the link generator fails: nothing is shared (Share comes back on the screen's next resume)
        shareInvite(referral);
        // The error answer starts nothing and leaves Share unclickable.
        referral.onResponseError("onelink request failed");
        assertNull(shadowOf(referral).getNextStartedActivity());
        assertFalse(view(referral, R.id.btn_share).isClickable());
        // Pausing and resuming through the instrumentation is what brings Share back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(referral);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(referral);
        assertTrue(view(referral, R.id.btn_share).isClickable());

        // five friends joined with this consumer's code in their first profile: the server refuses more invitations
        for (int i = 1; i <= 5; i++) {
            // Registers the numbers 82600311 to 82600315, and each first profile carries this
            // consumer's referral code, using up the quota.
            call("POST", "/v2/consumer/profile/update", register("SGP", "+65", "8260031" + i, null).session(), "firstName", "Friend",
                    "friendsReferalCode", MyAcuvueEncryptedPreferences.getReferralCode());
        }
        // The id is cleared, so the check further on can prove that the refused share never asked
        // for a link.
        AppsFlyerProperties.getInstance().remove(AppsFlyerProperties.ONELINK_ID);
        view(referral, R.id.btn_share).performClick();
        assertEquals("You have reached the number of friends you can refer.", alertMessage());
        assertNull(AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.ONELINK_ID));
        // After a quota refusal, Share stays clickable because no link request is pending.
        assertTrue(view(referral, R.id.btn_share).isClickable());
    }

    /** Share: the quota check on the server, then the invite link asked of AppsFlyer with the app's OneLink id. */
    private static void shareInvite(ReferralActivity referral) {
        // Clearing the id first makes the wait below see the value this click sets, not one left
        // by an earlier share.
        AppsFlyerProperties.getInstance().remove(AppsFlyerProperties.ONELINK_ID);
        view(referral, R.id.btn_share).performClick();
        waitFor("the invite link request", () -> "BaXx".equals(AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.ONELINK_ID)));
        // Share stays unclickable while the link request is pending.
        assertFalse(view(referral, R.id.btn_share).isClickable());
    }
}

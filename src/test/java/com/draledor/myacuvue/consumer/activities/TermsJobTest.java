/*
 * Walks a new consumer through LoginJobTest.toTerms to the terms screen and checks both answers
 * against the app's stored preferences and the test server's records. Each test uses a fresh
 * number, so the server starts with no consumer for it and any record afterwards comes from the
 * tap under test.
 */
package com.draledor.myacuvue.consumer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;

import org.junit.Test;

/** Job 3: a new user reads the terms, then accepts (and is registered) or declines. */
public class TermsJobTest extends AppTestBase {

    @Test
    public void acceptRegistersTheConsumerAndOpensProfile() {
        // The 65 prefix makes the full number that consumerIdByPhone is later asked about.
        String phone = "65" + newPhone();
        TermsAndConditionsActivity terms = LoginJobTest.toTerms(phone);
        // the terms shown are the server's
        WebView text = view(terms, R.id.wv_terms);
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("By joining you agree to the programme rules."));

        view(terms, R.id.btn_accept).performClick();
        Intent profile = awaitStarted(ProfileActivity.class);

        // The id the server assigned on accept must equal the one the app stored.
        String consumerId = server.consumerIdByPhone(phone);
        assertEquals(consumerId, MyAcuvueEncryptedPreferences.getUniqueId());
        assertTrue(MyAcuvueEncryptedPreferences.getIsTermsAndConditionsAccepted());
        assertFalse(MyAcuvueEncryptedPreferences.getSessionToken().isEmpty());
        assertTrue(profile.getBooleanExtra("IsAboutMeFromTnc", false));
    }

    @Test
    public void declineClosesTheApp() {
        String phone = "65" + newPhone();
        TermsAndConditionsActivity terms = LoginJobTest.toTerms(phone);

        view(terms, R.id.btn_decline).performClick();
        // The activity finishes after the click is handled, so the test polls rather than
        // asserting at once.
        waitFor("closed", terms::isFinishing);
        // the terms were the only screen of the task: nothing else opens and nobody is registered
        assertNull(shadowOf(terms).getNextStartedActivity());
        assertFalse(MyAcuvueEncryptedPreferences.getIsTermsAndConditionsAccepted());
        // A null id means declining made no registration.
        assertNull(server.consumerIdByPhone(phone));
    }
}

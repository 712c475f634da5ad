/*
 * Shortcuts shared by the account tests. startApp launches the app and takes the Login screen it
 * opens, and typePin fills the six OTP boxes. logIn registers and signs in a consumer, then writes
 * straight into the encrypted preferences what the app would keep after login. Later screens
 * therefore start logged in without going through the login screens.
 */
package com.draledor.myacuvue.consumer.activities;

import android.app.Activity;
import android.widget.EditText;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.models.HomeProfileDetailsModel;
import com.draledor.myacuvue.consumer.models.HomeProfileResponse;
import com.google.gson.Gson;

/**
 * The account job tests' shortcuts: the app started as a fresh install, PINs typed, and a
 * consumer registered on the stand-in server with what the app keeps after its login.
 */
public final class AccountTestSupport {

    /** The OTP screen's boxes, one digit each. */
    static final int[] OTP_BOXES = {R.id.et_otp_1, R.id.et_otp_2, R.id.et_otp_3, R.id.et_otp_4, R.id.et_otp_5, R.id.et_otp_6};

    private AccountTestSupport() {
    }

    /** Starts the app as a fresh install: the splash stores base config and switches and opens Login. */
    static LoginActivity startApp() {
        AppTestBase.launch();
        return AppTestBase.follow(LoginActivity.class);
    }

    /** Types a PIN into the OTP boxes, one digit per box. */
    static void typePin(Activity otpScreen, String pin) {
        // Digit i goes into box i. A PIN of more than six digits runs past OTP_BOXES and throws,
        // and a shorter one leaves the last boxes as they were.
        for (int i = 0; i < pin.length(); i++) {
            ((EditText) otpScreen.findViewById(OTP_BOXES[i])).setText(pin.substring(i, i + 1));
        }
    }

    /**
     * Registers a consumer with a first profile (see AppTestBase.register), then stores what the
     * app keeps after its login and the first home load: the login state, profile flag and profile.
     */
    static AppTestBase.Account logIn(String region, String isd, String phone, String firstName) {
        AppTestBase.Account a = AppTestBase.register(region, isd, phone, firstName);
        AppTestBase.signIn(a);
        MyAcuvueEncryptedPreferences.setIsProfileSaved("true");
        // The stored profile is read back from the server's fetch call, so the preferences hold
        // what the server has rather than the values passed in.
        HomeProfileDetailsModel profile = new Gson().fromJson(AppTestBase.call("GET", "/v2/global/myacuvue/profile/consumer/fetch?consumerId="
                + a.id(), a.session()), HomeProfileResponse.class).getUserProfile().getProfileDetail();
        MyAcuvueEncryptedPreferences.setFirstName(profile.getFirstName());
        MyAcuvueEncryptedPreferences.setUserProfile(profile);
        return a;
    }
}

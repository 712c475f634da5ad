/*
 * Offers Google and email sign-in, either to link an extra login to the current account or to
 * recover an account, depending on the "LinkSecondaryLogin" extra. The Google path uses the
 * inherited invokeGooglePlusLogin; its token arrives in saveSecondaryLogin and is sent as an add
 * or a recover request, and the results return through the two overridden callbacks. A successful
 * recovery stores tokens, the user id, region and language data in encrypted preferences, then
 * opens the login screen in phone-number update mode. The email path opens the email entry screen
 * with a flag that names the same mode.
 */
package com.draledor.myacuvue.consumer.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.ESecondaryLoginType;
import com.draledor.myacuvue.consumer.models.SecondaryRecoverResponse;

import java.util.List;

@SuppressWarnings({"unused", "UnconstantName", "ConstantConditions", "deprecation"})
public class SecondaryLoginActivity extends SocialMediaActivity implements View.OnClickListener {

    private static final String TAG = SecondaryLoginActivity.class.getSimpleName();
    private static final String SCREEN_NAME = "Secondary Login Screen";
    private Button btnGoogle, btnEmail;
    // Set only when the Google button is clicked, and passed along with the token in
    // saveSecondaryLogin.
    private ESecondaryLoginType type;
    private boolean isLinkSecondaryLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary_login);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isLinkSecondaryLogin = bundle.getBoolean("LinkSecondaryLogin", false);
            if (isLinkSecondaryLogin) {
                TextView tvText = (TextView) findViewById(R.id.tv_recover);
                tvText.setText(getString(R.string.add_account));
            }
        }
        setViews();
        // This must run after setViews, because it changes the visibility of the buttons assigned
        // there.
        if (isLinkSecondaryLogin) {
            addConfigurationForSecondaryLogin();
        }
    }


    private void setViews()
    {
        ImageView closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        btnGoogle = (Button) findViewById(R.id.btn_google);
        btnGoogle.setOnClickListener(this);
        btnEmail = (Button) findViewById(R.id.btn_email);
        btnEmail.setOnClickListener(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.btn_google) {
            type = ESecondaryLoginType.GOOGLE_PLUS;
            invokeGooglePlusLogin();
        } else if (id == R.id.btn_email) {
            if (isLinkSecondaryLogin) {
                // The key itself is the flag, put as true, that tells EmailEntryActivity whether
                // to link or to recover.
                showEmailEntryActivity("LinkSecondaryLogin");
            } else {
                showEmailEntryActivity("RecoverSecondaryLogin");
            }
        } else if (id == R.id.iv_close) {
            finish();
        }
    }

    private void showEmailEntryActivity(String bundleKey)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean(bundleKey, true);
        showNextActivity(new EmailEntryActivity(), false, bundle);
    }

    @Override
    protected void saveSecondaryLogin(String accessToken) {
        if (isLinkSecondaryLogin) {
            sendAddSecondaryDetails(type, accessToken);
        } else {
            sendRecoverSecondaryDetails(type, accessToken);
        }
    }

    @Override
    protected void onAddSecondaryResponseReceived(String message, String providerId) {
        // Any non-empty message counts as success. providerId is not used.
        if (message != null && message.length() > 0) {
            showAlert(getString(R.string.login_success), false, false, true);
        } else {
            MyAcuvueLogger.e(TAG, "Message in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    @Override
    protected void onRecoverAccountResponseReceived(SecondaryRecoverResponse recoverResponse) {
        String proUserId = recoverResponse.getUniqueId();
        String countryId = recoverResponse.getRegionCode();
        String countryISDCode = recoverResponse.getCountryCode();
        supportedLanguagesList = recoverResponse.getSupportedLanguages();
        defaultLanguage = recoverResponse.getDefaultLanguage();
        // The device and session tokens are saved before the user id is checked, so they are
        // stored even when the id is empty.
        MyAcuvueEncryptedPreferences.setDeviceToken(recoverResponse.getDeviceToken());
        MyAcuvueEncryptedPreferences.setSessionToken(recoverResponse.getSessionToken());
        if (proUserId != null && proUserId.length() > 0) {
            MyAcuvueLogger.i(TAG, "proUser Id: " + proUserId);
            MyAcuvueEncryptedPreferences.setUniqueId(proUserId);
            // Country data is saved only when both the region code and the ISD code are non-empty.
            if (countryId != null && countryId.length() > 0 && countryISDCode != null && countryISDCode.length() > 0) {
                MyAcuvueEncryptedPreferences.setCountryISDCode(countryISDCode);
                MyAcuvueEncryptedPreferences.setCountryCode(countryId);
            }
            if (supportedLanguagesList != null && supportedLanguagesList.size() > 0 && defaultLanguage != null && defaultLanguage.length() > 0) {
                // Runs only with a non-empty language list and default language. The argument
                // reads the stored country code, which may have just been updated above.
                setAppLanguage("IDN".equalsIgnoreCase(MyAcuvueEncryptedPreferences.getCountryCode()));
            }
            showUpdatePhoneNumberActivity();
        } else {
            MyAcuvueLogger.e(TAG, "proUser Id in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    private void showUpdatePhoneNumberActivity()
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("UpdatePhoneNumber", true);
        showNextActivity(new LoginActivity(), false, bundle);
    }

    private void addConfigurationForSecondaryLogin()
    {
        List<String> secondaryList = MyAcuvueEncryptedPreferences.getSecLoginToBeEnabled();
        // A null or empty list leaves both buttons at their layout visibility. Otherwise, each
        // button shows only if its entry ("google+" or "mail") is present.
        if (secondaryList != null && !secondaryList.isEmpty()) {
            if (secondaryList.contains("google+")) {
                btnGoogle.setVisibility(View.VISIBLE);
            } else {
                btnGoogle.setVisibility(View.GONE);
            }
            if (secondaryList.contains("mail")) {
                btnEmail.setVisibility(View.VISIBLE);
            } else {
                btnEmail.setVisibility(View.GONE);
            }
        }
    }

}

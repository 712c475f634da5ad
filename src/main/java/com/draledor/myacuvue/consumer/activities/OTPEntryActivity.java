/*
 * Collects a one-time PIN in single-digit fields and submits it to the server request that matches
 * how the screen was opened: phone login, phone-number update, or linking or recovering an email
 * secondary login. There are four fields, or six when the OTP-validate feature switch reads
 * "ENABLED". Launch extras set the mode flags in onCreate, and setViews builds the layout and
 * starts either a five-minute countdown or a ten-second lock on the "didn't get PIN" link. Text
 * watchers copy each digit into otpNumber1..6, and Verify joins them, optionally fetching a
 * reCAPTCHA token first and dispatching through executeAPIs. BaseActivity response callbacks store
 * results in encrypted preferences, which also hold the issue time the countdown resumes from,
 * then navigate or show alerts whose dismissal continues the flow in onAlertClicked.
 */
package com.draledor.myacuvue.consumer.activities;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.FeatureSwitch;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.ESecondaryLoginType;
import com.draledor.myacuvue.consumer.interfaces.OtpReceivedInterface;
import com.draledor.myacuvue.consumer.models.DeviceTokenModel;
import com.draledor.myacuvue.consumer.models.HomeProfileDetailsModel;
import com.draledor.myacuvue.consumer.models.OTPEmailRecoverValidateResponse;
import com.draledor.myacuvue.consumer.models.OTPNewPhoneValidateResponse;
import com.draledor.myacuvue.consumer.models.OTPPhoneGenerateResponse;
import com.draledor.myacuvue.consumer.models.OTPPhoneValidateResponse;
import com.draledor.myacuvue.consumer.models.SecondaryRecoverResponse;
import com.draledor.myacuvue.consumer.models.ServerResponseDataModel;
import com.draledor.myacuvue.consumer.models.SessionTokenResponse;
import com.draledor.myacuvue.consumer.models.VoiceOTPPhoneGenerateResponse;
import com.draledor.myacuvue.consumer.receiver.SmsBroadcastReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OTPEntryActivity extends BaseActivity implements View.OnClickListener, OtpReceivedInterface {

    private static final String TAG = "OTPEntryActivity";
    /**
     * Fields five and six are shown and filled only in six-digit mode; in four-digit mode they are
     * hidden and never read.
     */
    private EditText etOtpNumber1, etOtpNumber2, etOtpNumber3, etOtpNumber4, etOtpNumber5, etOtpNumber6;
    /**
     * formattedPhoneNumber is only displayed, while serverPhoneNumber is what every phone request
     * sends; otp holds the last assembled or server-returned code.
     */
    private String formattedPhoneNumber, serverPhoneNumber, otp;
    private TextView tvOtpCountdown, tvNoOTP, tvOtpExpired;
    private Button btnVerify;
    /**
     * isLoginSession starts true and is set false in onAlertClicked before fetchSessionToken, so
     * the later session-token callback takes the phone-update branch instead of the login branch.
     */
    private boolean isUpdatePhoneNumber, isPhoneNumberUpdated, isLoginSession = true;
    /**
     * Mirrors of the digit fields kept by the text watchers: null until a field is first edited,
     * "" after it is cleared, otherwise its single character.
     */
    private String otpNumber1, otpNumber2, otpNumber3, otpNumber4, otpNumber5, otpNumber6;
    /**
     * Device token returned by new-phone validation, held until the success alert is dismissed and
     * onAlertClicked stores it.
     */
    private String updateDeviceToken;
    private String emailId;
    /**
     * Five minutes (300000 ms), the lifetime of a freshly issued OTP; onRestart repeats the same
     * value as a literal.
     */
    private static long INITIAL_COUNTDOWN_TIME = 300000L;
    private static final long COUNTDOWN_INTERVAL = 1000;
    private long timeLeftInMillis;
    /**
     * These three flags drive the resend cycle in OTPOption; starting all true, successive presses
     * send SMS, then voice, then SMS, then return to the first state.
     */
    private boolean isVoiceOtpOption = true, isResendSmsOption = true, isResendSmsOptionAgain = true;
    private boolean isValidateEmailOTPFromLinkSecondary, isValidateEmailOTPFromRetrieveSecondary, isUpdatePhoneFromSettings;
    /**
     * Keys carried through executeCaptcha to executeAPIs so the request chosen before the captcha
     * runs is sent once the token arrives.
     */
    private static final String VALIDATE_OTP = "validate_otp", UPDATE_VALIDATE_OTP = "update_validate_otp", SMS_OTP = "sms_otp", VOICE_OTP = "voice_otp";
    private String countryCode;
    FeatureSwitch featureSwitch;
    private static final String SCREEN_NAME = "OTP Screen";
    /**
     * Despite the name, isVerifyDisabled true allows checkIfOTPExist to enable Verify and false
     * keeps it off. isNoOTPDisabled true lets onTick unlock the resend link, and false keeps it
     * locked. isErrorOtp makes the countdown resume from the stored issue time.
     */
    private boolean isVerifyDisabled = true, isNoOTPDisabled = true, isErrorOtp, isValidateOTPFromUpdatePhone;

    private CountDownTimer countDownTimer;
    private SmsBroadcastReceiver mSmsBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // The SMS Retriever is started before the receiver is registered below; the listener
        // result is ignored, and codes only ever reach onOtpReceived through that receiver.
        startSMSListener();
        Bundle bundle = getIntent().getExtras();
        // A PhoneNumber extra takes precedence, then LinkSecondaryLogin, then
        // RecoverSecondaryLogin; with no extras every mode flag stays false and Verify takes the
        // phone-login path.
        if (bundle != null) {
            if (bundle.containsKey("PhoneNumber")) {
                formattedPhoneNumber = bundle.getString("PhoneNumber");
                serverPhoneNumber = bundle.getString("PhoneNumberFromServer");
                otp = bundle.getString("OTP");
                isErrorOtp = bundle.getBoolean("IsErrorOtp");
                // Mere presence of the UpdatePhoneNumber key routes validation to the new-phone
                // request, whereas its boolean value decides whether resends use the new-phone or
                // login endpoints.
                if (bundle.containsKey("UpdatePhoneNumber")) {
                    isUpdatePhoneNumber = bundle.getBoolean("UpdatePhoneNumber");
                    isValidateOTPFromUpdatePhone = true;
                    isUpdatePhoneFromSettings = bundle.getBoolean("IsUpdatePhoneFromSettings",false);
                }
            } else if(bundle.containsKey("LinkSecondaryLogin")){
                isValidateEmailOTPFromLinkSecondary = true;
                emailId = bundle.getString(ESecondaryLoginType.EMAIL_ID.getValue());
                otp = bundle.getString("OTP");
            }else if(bundle.containsKey("RecoverSecondaryLogin")){
                isValidateEmailOTPFromRetrieveSecondary = true;
                emailId = bundle.getString(ESecondaryLoginType.EMAIL_ID.getValue());
                otp = bundle.getString("OTP");
            }
        }
        countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
        // featureSwitch must exist before setViews, because setViews and everything it calls
        // consult isUpdateOtpValidate, which reads it.
        featureSwitch = new FeatureSwitch();
        setViews();
        // Runs after setViews because it uses the digit fields that setViews looks up.
        dismissKeypadOnTouch();
        hideLogoOnKeypadVisible();
        mSmsBroadcastReceiver = new SmsBroadcastReceiver();
        mSmsBroadcastReceiver.setOnOtpListeners(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The receiver is registered on the application context with the SMS Retriever send
        // permission, so only senders holding that permission can deliver, and it must be removed
        // explicitly in onDestroy.
        if (Build.VERSION.SDK_INT >= 26) {
            getApplicationContext().registerReceiver(mSmsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(mSmsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
        // The reCAPTCHA client is prepared here, before any Verify or resend press can reach
        // executeCaptcha.
        initializeRecaptchaClient();
    }

    private void setViews() {
        etOtpNumber1 = findViewById(R.id.et_otp_1);
        etOtpNumber2 = findViewById(R.id.et_otp_2);
        etOtpNumber3 = findViewById(R.id.et_otp_3);
        etOtpNumber4 = findViewById(R.id.et_otp_4);
        etOtpNumber5 = findViewById(R.id.et_otp_5);
        etOtpNumber6 = findViewById(R.id.et_otp_6);
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);

        TextView tvRecaptchaTnC = findViewById(R.id.tv_recaptchaTnC);
        tvRecaptchaTnC.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvOtpMessage = findViewById(R.id.tv_otpMessage);

        btnVerify = findViewById(R.id.btn_verify);
        btnVerify.setOnClickListener(this);

        tvNoOTP = findViewById(R.id.tv_noOtpMessage);
        tvNoOTP.setOnClickListener(this);

        tvOtpExpired = findViewById(R.id.tv_otp_expired);
        tvOtpCountdown = findViewById(R.id.tv_otp_countdown);

        // In six-digit mode Verify starts disabled and is enabled by the watchers; in four-digit
        // mode it stays enabled and the click itself reports missing digits.
        if (isUpdateOtpValidate()) {
            btnVerify.setEnabled(false);
            etOtpNumber5.setVisibility(View.VISIBLE);
            etOtpNumber6.setVisibility(View.VISIBLE);
        } else {
            etOtpNumber5.setVisibility(View.GONE);
            etOtpNumber6.setVisibility(View.GONE);
        }
        // Email modes name the email address in the message and resend link; the other modes name
        // the formatted phone number, each wrapped in a colour tag by getSpannedTextColor.
        if(isValidateEmailOTPFromLinkSecondary || isValidateEmailOTPFromRetrieveSecondary) {
            tvOtpMessage.setText(Html.fromHtml(getSpannedTextColor(getString(R.string.sent_mail_message), "#3D3D48") + " " +
                    getSpannedTextColor(emailId, "#034585")));
            tvNoOTP.setText(R.string.did_not_get_email_pin);
        }else {
            tvOtpMessage.setText(Html.fromHtml(getSpannedTextColor(getString(R.string.sent_sms_message), "#3D3D48") + " " +
                    getSpannedTextColor(formattedPhoneNumber, "#034585")));
            tvNoOTP.setText(R.string.did_not_get_pin);
        }
        // Only six-digit phone modes show the countdown. Email modes and four-digit mode instead
        // lock the resend link for ten seconds and hide the countdown.
        if (isUpdateOtpValidate()) {
            if (isValidateEmailOTPFromLinkSecondary || isValidateEmailOTPFromRetrieveSecondary) {
                setTimerAndDisable(tvNoOTP);
                tvOtpCountdown.setVisibility(View.GONE);
                tvNoOTP.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorLinkNormal));
            } else {
                if (!isErrorOtp) {
                    startCountdown(INITIAL_COUNTDOWN_TIME);
                } else {
                    // Resumes from the stored issue time. If the code was issued 90 s ago, 300000
                    // - 90000 = 210000 ms remain and the countdown starts at 3:30; if more than
                    // five minutes have passed, the value is zero or negative and CountDownTimer
                    // finishes immediately.
                    long currentTime = System.currentTimeMillis();
                    timeLeftInMillis = MyAcuvueEncryptedPreferences.getCurrentTime() + INITIAL_COUNTDOWN_TIME - currentTime;
                    startCountdown(timeLeftInMillis);
                }
            }
        } else {
            setTimerAndDisable(tvNoOTP);
            tvOtpCountdown.setVisibility(View.GONE);
        }
        // Watchers are attached last; whether fields five and six get watchers depends on the same
        // switch that set their visibility above.
        setTextWatchers();
    }

    /**
     * Every restart path calls this before startCountdown, because startCountdown only replaces
     * the reference and an uncancelled older timer would keep updating the same views.
     */
    private void stopCountdown() {
        // The countdown only runs when the 6-digit OTP flow is enabled
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void startCountdown(long timeLeftInMillis) {
        // Overwrites countDownTimer, so only the newest timer can later be cancelled by
        // stopCountdown.
        countDownTimer = new CountDownTimer(timeLeftInMillis, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountdownText(millisUntilFinished);
                tvOtpCountdown.setVisibility(View.VISIBLE);
                // The link unlocks only after the first minute: with a full 300000 ms run, it
                // enables once under 240000 ms remain, showing 3:59. Because this runs every
                // second, it also re-locks the link whenever isNoOTPDisabled is false, such as
                // after a lockout.
                if(isNoOTPDisabled && millisUntilFinished < 240000L){
                    tvNoOTP.setEnabled(true);
                    tvNoOTP.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorTextBlueDark));
                } else {
                    tvNoOTP.setEnabled(false);
                    tvNoOTP.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorLinkNormal));
                }
            }

            @Override
            public void onFinish() {
                // Setting isVerifyDisabled false here makes checkIfOTPExist keep Verify off for
                // the expired code.
                tvOtpCountdown.setText(getString(R.string.otp_countdown_over));
                isVerifyDisabled = false;
                // The lockout state is read back from the displayed error text, so a locked
                // account keeps the resend link disabled even after expiry.
                if(tvOtpExpired.getText().toString().equals(getString(R.string.otp_locked))){
                    tvNoOTP.setEnabled(false);
                    tvNoOTP.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorLinkNormal));
                } else {
                    tvNoOTP.setEnabled(true);
                    tvNoOTP.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorTextBlueDark));
                }
            }
        }.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        long currentTime = System.currentTimeMillis();
        // Same remaining-time formula as setViews: returning two minutes after the code was issued
        // gives 300000 - 120000 = 180000 ms. This runs whatever mode the screen is in, and nothing
        // restarts once the time is used up.
        timeLeftInMillis = MyAcuvueEncryptedPreferences.getCurrentTime() + 300000L - currentTime;
        if (timeLeftInMillis > 0L) {
            stopCountdown();
            startCountdown(timeLeftInMillis);
        }
    }

    @Override
    protected void onDestroy() {
        if (mSmsBroadcastReceiver != null) {
            // The receiver was registered on the application context, which outlives this
            // activity, so it is removed here; nulling it prevents a second unregister.
            getApplicationContext().unregisterReceiver(mSmsBroadcastReceiver);
            mSmsBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onOtpReceived(String otp) {
        // The expected code length follows the digit mode; any other length or null is ignored.
        // Each setText fires that field's watcher, which records the digit and moves focus before
        // checkIfOTPExist updates Verify.
        if (isUpdateOtpValidate()) {
            if (otp != null && otp.length() == 6) {
                etOtpNumber1.setText(otp.substring(0, 1));
                etOtpNumber2.setText(otp.substring(1, 2));
                etOtpNumber3.setText(otp.substring(2, 3));
                etOtpNumber4.setText(otp.substring(3, 4));
                etOtpNumber5.setText(otp.substring(4, 5));
                etOtpNumber6.setText(otp.substring(5, 6));
                checkIfOTPExist();
            }
        } else {
            if (otp != null && otp.length() == 4) {
                etOtpNumber1.setText(otp.substring(0, 1));
                etOtpNumber2.setText(otp.substring(1, 2));
                etOtpNumber3.setText(otp.substring(2, 3));
                etOtpNumber4.setText(otp.substring(3, 4));
                checkIfOTPExist();
            }
        }
    }

    @Override
    public void onOtpTimeout() {
        // Only logs; the screen's state is untouched when the retriever gives up.
        MyAcuvueLogger.e(TAG, "timeout ");
    }

    public void startSMSListener() {
        SmsRetrieverClient smsClientObject;
        smsClientObject = SmsRetriever.getClient(this);
        Task<Void> smsUserConsentTask = smsClientObject.startSmsRetriever();
        smsUserConsentTask.addOnSuccessListener(aVoid -> {
        });
        smsUserConsentTask.addOnFailureListener(e -> {
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends the screen-open analytics event each time the activity becomes visible, not only
        // on first creation.
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.btn_verify) {
            // checkIfOTPExist both gates the submit and refreshes Verify; in four-digit mode it
            // also shows the incomplete-PIN alert.
            if (checkIfOTPExist()) {
                String type = featureSwitch.getDisplayCaptchaStatus(countryCode);
                if (!isUpdateOtpValidate()) {
                    // Joins the mirrored digit strings, so "1","2","3","4" becomes "1234".
                    otp = otpNumber1 + otpNumber2 + otpNumber3 + otpNumber4;
                } else {
                    otp = otpNumber1 + otpNumber2 + otpNumber3 + otpNumber4 + otpNumber5 + otpNumber6;
                }
                // Mode priority is email link, email recovery, phone update, then phone login.
                // Only the two phone paths can go through reCAPTCHA first.
                if(isValidateEmailOTPFromLinkSecondary) {
                    sendValidateEmailOTPRequest(emailId, otp);
                }else if(isValidateEmailOTPFromRetrieveSecondary) {
                    sendValidateEmailRecoverOTPRequest(emailId, otp);
                }else if(isValidateOTPFromUpdatePhone){
                    if ("ENABLED".equalsIgnoreCase(type)) {
                        executeCaptcha(UPDATE_VALIDATE_OTP);
                    } else {
                        sendValidateNewPhoneOTPRequest(serverPhoneNumber,otp);
                    }
                } else {
                    if ("ENABLED".equalsIgnoreCase(type)) {
                        executeCaptcha(VALIDATE_OTP);
                    } else {
                        // When the authentication status for the country is "EXPERIENCE", login
                        // goes through fetchDeviceToken instead of the plain phone-OTP validation.
                        if("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAuthenticationStatus(countryCode))){
                            fetchDeviceToken(serverPhoneNumber,otp);
                        } else {
                            sendValidatePhoneOTPRequest(serverPhoneNumber, otp);
                        }
                    }
                }
            } else {
                dismissKeypad(findViewById(R.id.rl_parent));
            }
        } else if (id == R.id.tv_noOtpMessage) {
            // A resend request is sent first and the typed digits are wiped afterwards; clearOTP
            // also returns focus to the first field.
            dismissKeypad(findViewById(R.id.tv_noOtpMessage));
            OTPOption();
            clearOTP();
        }
    }

    private void setTextWatchers() {
        // Each watcher follows the same pattern: a non-empty field records its digit, is marked
        // selected and passes focus on; an emptied field records "". Only six-digit mode re-checks
        // Verify on every edit, since the four-digit branch of checkIfOTPExist would raise the
        // incomplete alert on each keystroke.
        etOtpNumber1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(etOtpNumber1.getText().length() >= 1) {
                    otpNumber1 = etOtpNumber1.getText().toString();
                    // Typing in the first field hides only the wrong-PIN message; the expired and
                    // locked messages stay visible.
                    if(tvOtpExpired.getText().toString().equals(getString(R.string.otp_wrong))){
                        tvOtpExpired.setVisibility(View.GONE);
                    }
                    etOtpNumber1.setSelected(true);
                    etOtpNumber2.requestFocus();
                } else {
                    otpNumber1 = "";
                    etOtpNumber1.setSelected(false);
                }if (isUpdateOtpValidate()) {
                    checkIfOTPExist();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etOtpNumber2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(etOtpNumber2.getText().length() >= 1) {
                    otpNumber2 = etOtpNumber2.getText().toString();
                    etOtpNumber2.setSelected(true);
                    etOtpNumber3.requestFocus();
                } else {
                    otpNumber2 = "";
                    etOtpNumber2.setSelected(false);
                }if (isUpdateOtpValidate()) {
                    checkIfOTPExist();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etOtpNumber3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(etOtpNumber3.getText().length() >= 1) {
                    otpNumber3 = etOtpNumber3.getText().toString();
                    etOtpNumber3.setSelected(true);
                    etOtpNumber4.requestFocus();
                } else {
                    otpNumber3 = "";
                    etOtpNumber3.setSelected(false);
                }
                if (isUpdateOtpValidate()) {
                    checkIfOTPExist();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etOtpNumber4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(etOtpNumber4.getText().length() >= 1) {
                    otpNumber4 = etOtpNumber4.getText().toString();
                    etOtpNumber4.setSelected(true);
                    // In six-digit mode the fourth digit hands focus on to field five; in
                    // four-digit mode it is the last digit, so the keypad closes instead.
                    if (isUpdateOtpValidate()) {
                        etOtpNumber5.requestFocus();
                    } else {
                        dismissKeypad(findViewById(R.id.rl_parent));
                    }
                } else {
                    otpNumber4 = "";
                    etOtpNumber4.setSelected(false);
                }
                if (isUpdateOtpValidate()) {
                    checkIfOTPExist();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Watchers for fields five and six exist only in six-digit mode, so otpNumber5 and
        // otpNumber6 otherwise remain null.
        if (isUpdateOtpValidate()) {
            etOtpNumber5.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if(etOtpNumber5.getText().length() >= 1) {
                        otpNumber5 = etOtpNumber5.getText().toString();
                        etOtpNumber5.setSelected(true);
                        etOtpNumber6.requestFocus();
                    } else {
                        otpNumber5 = "";
                        etOtpNumber5.setSelected(false);
                    }
                    checkIfOTPExist();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            etOtpNumber6.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if(etOtpNumber6.getText().length() >= 1) {
                        otpNumber6 = etOtpNumber6.getText().toString();
                        etOtpNumber6.setSelected(true);
                        // The sixth digit completes the code, so the keypad is closed rather than
                        // focus moved.
                        dismissKeypad(findViewById(R.id.rl_parent));
                    } else {
                        otpNumber6 = "";
                        etOtpNumber6.setSelected(false);
                    }
                    checkIfOTPExist();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    /**
     * Six-digit mode fails quietly by disabling Verify when a digit is missing or when
     * isVerifyDisabled is false, and returns true only when both checks pass. Four-digit mode
     * shows an alert when a digit is missing and otherwise enables Verify.
     */
    private boolean checkIfOTPExist() {
        if (isUpdateOtpValidate()) {
            if (otpNumber1 == null || otpNumber1.length() <= 0 ||
                    otpNumber2 == null || otpNumber2.length() <= 0 ||
                    otpNumber3 == null || otpNumber3.length() <= 0 ||
                    otpNumber4 == null || otpNumber4.length() <= 0 ||
                    otpNumber5 == null || otpNumber5.length() <= 0 ||
                    otpNumber6 == null || otpNumber6.length() <= 0) {
                btnVerify.setEnabled(false);
                return false;
            }
            if(!isVerifyDisabled){
                btnVerify.setEnabled(false);
                return false;
            } else {
                btnVerify.setEnabled(true);
            }
        } else {
            if (otpNumber1 == null || otpNumber1.length() <= 0 ||
                    otpNumber2 == null || otpNumber2.length() <= 0 ||
                    otpNumber3 == null || otpNumber3.length() <= 0 ||
                    otpNumber4 == null || otpNumber4.length() <= 0) {
                showAlert(getString(R.string.otp_incomplete), false, false, false);
                return false;
            } else {
                btnVerify.setEnabled(true);
            }
        }
        return true;
    }

    /**
     * Each setText("") fires the matching watcher, which resets its otpNumber mirror to "".
     */
    private void clearOTP() {
        etOtpNumber1.setText("");
        etOtpNumber2.setText("");
        etOtpNumber3.setText("");
        etOtpNumber4.setText("");
        // After clearing, four-digit mode keeps Verify enabled, leaving the click to report the
        // missing digits, while six-digit mode disables it until all six digits are entered again.
        btnVerify.setEnabled(!isUpdateOtpValidate());
        if (isUpdateOtpValidate()) {
            etOtpNumber5.setText("");
            etOtpNumber6.setText("");
        }
        etOtpNumber1.requestFocus();
    }

    /**
     * Integer division drops partial seconds: 215500 ms gives 215 s, which is 3 minutes and 35
     * seconds, passed to the countdown format string.
     */
    private void updateCountdownText(long timeInMilliSeconds) {
        int seconds = (int) (timeInMilliSeconds / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;
        String timeLeftText = String.format(getString(R.string.otp_countdown), minutes, seconds);
        tvOtpCountdown.setText(timeLeftText);
    }

    /**
     * Applies keypad dismissal to the two parent layouts and attaches the focus rule below to each
     * visible digit field.
     */
    private void dismissKeypadOnTouch() {
        dismissKeypad(findViewById(R.id.rl_parent));
        dismissKeypad(findViewById(R.id.rl_parentInner));
        setDismissKeypadListener(etOtpNumber1);
        setDismissKeypadListener(etOtpNumber2);
        setDismissKeypadListener(etOtpNumber3);
        setDismissKeypadListener(etOtpNumber4);

        if (isUpdateOtpValidate()) {
            setDismissKeypadListener(etOtpNumber5);
            setDismissKeypadListener(etOtpNumber6);
        }
    }


    @Override
    protected void setDismissKeypadListener(EditText editText) {
        // The keypad hides only when a field loses focus and none of the digit fields holds it.
        // Moving from one digit to the next keeps the keypad open, because the next field already
        // has focus when the old one's callback runs.
        if (isUpdateOtpValidate()) {
            editText.setOnFocusChangeListener((view, hasFocus) -> {
                if (!hasFocus && !etOtpNumber1.hasFocus() && !etOtpNumber2.hasFocus()
                        && !etOtpNumber3.hasFocus() && !etOtpNumber4.hasFocus() && !etOtpNumber5.hasFocus() &&
                        !etOtpNumber6.hasFocus()) {
                    dismissKeypad(view);
                }
            });
        } else {
            editText.setOnFocusChangeListener((view, hasFocus) -> {
                if (!hasFocus && !etOtpNumber1.hasFocus() && !etOtpNumber2.hasFocus()
                        && !etOtpNumber3.hasFocus() && !etOtpNumber4.hasFocus()) {
                    dismissKeypad(view);
                }
            });
        }
    }

    @Override
    protected void onOTPPhoneValidateResponseReceived(OTPPhoneValidateResponse otpPhoneValidateResponse) {
        // The success event is sent before the response is checked, so it is logged even when the
        // result falls through to the unknown-error branch.
        AppsFlyerEventLogger.pushDataToAppsflyer("otp_success",new HashMap<String, Object>());
        String tncMessage = otpPhoneValidateResponse.getTncMessage();
        String consumerId = otpPhoneValidateResponse.getConsumerId();
        String referralCode = otpPhoneValidateResponse.getReferralCode();
        // Three outcomes: a terms message means a new user, who is sent to the terms screen; a
        // consumer id with a referral code means a registered user, whose data is stored before
        // opening home; anything else shows a generic error.
        if ((tncMessage != null) && (tncMessage.trim().length() > 0)) {
            MyAcuvueLogger.i(TAG, "TnC: " + tncMessage);
            MyAcuvueEncryptedPreferences.setPhoneNumber(serverPhoneNumber);
            MyAcuvueEncryptedPreferences.setTermsAndConditions(tncMessage);
            showTermsAndConditionsActivity();
        } else if ((consumerId != null) && (consumerId.trim().length() > 0) && (referralCode != null) && (referralCode.trim().length() > 0)) {
            MyAcuvueLogger.e(TAG, "TnC in Response is Empty!! ConsumerId and ReferralCode exists => User is already registered");
            MyAcuvueEncryptedPreferences.setReferralCode(referralCode);
            MyAcuvueEncryptedPreferences.setUniqueId(consumerId);
            MyAcuvueEncryptedPreferences.setPhoneNumber(serverPhoneNumber);
            MyAcuvueEncryptedPreferences.setIsTermsAndConditionsAccepted(true);
            MyAcuvueEncryptedPreferences.setIsProfileSaved("true");
            showHomeActivity();
            // The forced-logout flag is cleared only on this registered-user path.
            MyAcuvueEncryptedPreferences.setIsForceLogout(false);
        } else {
            MyAcuvueLogger.e(TAG, "TnC <or> ReferralCode and ConsumerId is empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    @Override
    protected void onSessionTokenResponseReceived(SessionTokenResponse sessionTokenResponse) {
        super.onSessionTokenResponseReceived(sessionTokenResponse);
        if (sessionTokenResponse != null) {
            // Login sessions check the consumer id already stored in preferences. After a phone
            // update, the flow goes home unless the update came from settings, in which case the
            // screen simply closes.
            if (isLoginSession) {
                setResult(101);
                String consumerId = MyAcuvueEncryptedPreferences.getUniqueId();
                if ((consumerId != null) && (consumerId.trim().length() > 0)) {
                    MyAcuvueLogger.e(TAG, "TnC in Response is Empty!! ConsumerId exists => User is already registered");
                    MyAcuvueEncryptedPreferences.setUniqueId(consumerId);
                    MyAcuvueEncryptedPreferences.setPhoneNumber(serverPhoneNumber);
                    MyAcuvueEncryptedPreferences.setIsTermsAndConditionsAccepted(true);
                    MyAcuvueEncryptedPreferences.setIsProfileSaved("true");
                    showHomeActivity();
                } else {
                    MyAcuvueLogger.e(TAG, "TnC <or> ReferralCode and ConsumerId is empty!!");
                    showSnackBar(getString(R.string.unknown_error));
                }
            }  else if(!isUpdatePhoneFromSettings) {
                MyAcuvueEncryptedPreferences.setPhoneNumber(serverPhoneNumber);
                MyAcuvueEncryptedPreferences.setIsTermsAndConditionsAccepted(true);
                MyAcuvueEncryptedPreferences.setIsProfileSaved("true");
                showHomeActivity();
            } else{
                finish();
                setResult(RESULT_OK);
            }
        }
    }

    private void showTermsAndConditionsActivity() {
        showNextActivity(new TermsAndConditionsActivity(), true, null);
    }

    /**
     * A non-empty server message counts as success and shows the email-success alert; an empty or
     * null message shows a generic error and leaves the result unset.
     */
    @Override
    protected void onOTPEmailValidateResponseReceived(String message) {
        if ((message != null) && (message.length() > 0)) {
            MyAcuvueLogger.i(TAG, "Message: " + message);
            setResult(RESULT_OK);
            showAlert(getString(R.string.email_success), true, false,true);
        } else {
            MyAcuvueLogger.e(TAG, "Message in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    @Override
    protected void onOTPEmailValidateResponseFailed() {
        super.onOTPEmailValidateResponseFailed();
    }

    @Override
    protected void onOTPEmailRecoverValidateResponseReceived(OTPEmailRecoverValidateResponse otpEmailRecoverValidateResponse) {
        // The local countryCode shadows the field and holds the response's value, which is stored
        // below as the ISD code.
        String consumerId = otpEmailRecoverValidateResponse.getConsumerId();
        String regionCode = otpEmailRecoverValidateResponse.getRegionCode();
        String countryCode = otpEmailRecoverValidateResponse.getCountryCode();
        supportedLanguagesList = otpEmailRecoverValidateResponse.getSupportedLanguages();
        defaultLanguage = otpEmailRecoverValidateResponse.getDefaultLanguage();
        // Device Token
        MyAcuvueEncryptedPreferences.setDeviceToken(otpEmailRecoverValidateResponse.getDeviceToken());

        //Session Token
        MyAcuvueEncryptedPreferences.setSessionToken(otpEmailRecoverValidateResponse.getSessionToken());
        if((consumerId != null) && (consumerId.length() > 0)) {
            MyAcuvueLogger.i(TAG, "Consumer Id: " + consumerId);
            MyAcuvueEncryptedPreferences.setUniqueId(consumerId);
            // Region and country codes replace the stored region-to-country map with a single
            // entry, and the region becomes the new stored country code.
            if (regionCode != null && regionCode.length() > 0 && countryCode != null && countryCode.length() > 0) {
                HashMap<String, String> countryCodeMap = new HashMap<>();
                countryCodeMap.put(regionCode,countryCode);
                MyAcuvueEncryptedPreferences.setRegionCountryCodeMap(countryCodeMap);
                MyAcuvueEncryptedPreferences.setCountryISDCode(countryCode);
                MyAcuvueEncryptedPreferences.setCountryCode(regionCode);
            }
            if ((supportedLanguagesList != null) && (supportedLanguagesList.size() > 0) && (defaultLanguage != null) && (defaultLanguage.length() > 0)) {
                // The language choice reads the country code just stored above; only "IDN" passes
                // true to setAppLanguage.
                if ("IDN".equalsIgnoreCase(MyAcuvueEncryptedPreferences.getCountryCode())) {
                    setAppLanguage(true);
                } else {
                    setAppLanguage(false);
                }
            }
            setResult(RESULT_OK);
            showUpdatePhoneNumberActivity();
        } else {
            MyAcuvueLogger.e(TAG, "proUser Id in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    /**
     * Opens the login screen in phone-update mode so the recovered account can register a new
     * number.
     */
    private void showUpdatePhoneNumberActivity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("UpdatePhoneNumber", true);
        showNextActivity(new LoginActivity(), true, bundle);
    }

    @Override
    protected void onOTPNewPhoneValidateResponseReceived(OTPNewPhoneValidateResponse otpNewPhoneValidateResponse) {
        // On success, the success alert's dismissal finishes the job: isPhoneNumberUpdated and
        // updateDeviceToken are read later in onAlertClicked.
        if ((otpNewPhoneValidateResponse.getMsg() != null) && (otpNewPhoneValidateResponse.getMsg().length() > 0)) {
            MyAcuvueLogger.i(TAG, "Message:  " + otpNewPhoneValidateResponse.getMsg());
            isPhoneNumberUpdated = true;
            setResult(RESULT_OK);
            isVerifyDisabled = true;
            isNoOTPDisabled = true;
            // Stores the new issue time and restarts the full countdown, so onRestart and error
            // relaunches measure from this moment.
            MyAcuvueEncryptedPreferences.setCurrentTime(System.currentTimeMillis());
            if (isUpdateOtpValidate()) {
                stopCountdown();
                startCountdown(INITIAL_COUNTDOWN_TIME);
            }
            HomeProfileDetailsModel userProfile = MyAcuvueEncryptedPreferences.getUserProfile();
            // The stored profile's mobile is replaced only when the profile has a non-blank first
            // name; otherwise the profile is saved back unchanged.
            if ((userProfile != null) && (userProfile.getFirstName() != null) && (userProfile.getFirstName().trim().length() > 0)) {
                MyAcuvueLogger.i(TAG, "Phone Number saved in Pref. as: " + serverPhoneNumber);
                userProfile.setMobile(serverPhoneNumber);
            }
            MyAcuvueEncryptedPreferences.setUserProfile(userProfile);
            MyAcuvueEncryptedPreferences.setPhoneNumber(serverPhoneNumber);
            updateDeviceToken = otpNewPhoneValidateResponse.getDeviceToken();
            showAlert(getString(R.string.mobile_updated), false,false,false);
        } else {
            MyAcuvueLogger.e(TAG, "Message in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    /**
     * Runs when any alert is dismissed and always clears the digits. After a successful phone
     * update it stores the new device token and, if the token contains a dot, decodes the segment
     * after the first dot to store expiry and issued time. It then requests a new session token
     * with isLoginSession false.
     */
    @Override
    protected void onAlertClicked() {
        clearOTP();
        if (isPhoneNumberUpdated) {
            isPhoneNumberUpdated = false;
            // Without the app-token switch set to "ENABLED", nothing beyond clearing the fields
            // happens after a phone update.
            if("ENABLED".equalsIgnoreCase(featureSwitch.getAppTokenStatus())){
                MyAcuvueEncryptedPreferences.setDeviceToken(updateDeviceToken);
                if(updateDeviceToken != null && updateDeviceToken.length() > 0 && updateDeviceToken.contains(".")){
                    String tokenParts[] = updateDeviceToken.split("\\.");
                    DeviceTokenModel deviceTokenModel = AppUtilsExtended.decodeDeviceToken(tokenParts[1]);
                    String expiry = deviceTokenModel.getExp();
                    String issuedTime = deviceTokenModel.getIat();
                    MyAcuvueEncryptedPreferences.setDeviceToken(updateDeviceToken);
                    MyAcuvueEncryptedPreferences.setDeviceTokenExpiry(expiry);
                    MyAcuvueEncryptedPreferences.setDeviceTokenIssuedTime(issuedTime);
                }
                isLoginSession = false;
                fetchSessionToken();
            }
        }
        else if(isValidateEmailOTPFromLinkSecondary || isValidateEmailOTPFromRetrieveSecondary)
            setTimerAndDisable(tvNoOTP);
    }

    private void showHomeActivity() {
        Bundle bundle = null;
        // A stored referrer consumer id adds a REFERRAL_FAILURE flag to the home screen's extras.
        if (MyAcuvueEncryptedPreferences.getReferrerConsumerId() != null && MyAcuvueEncryptedPreferences.getReferrerConsumerId().length() != 0) {
            bundle = new Bundle();
            bundle.putBoolean("REFERRAL_FAILURE", true);
        }

        showNextActivity(new HomeActivityConsumerTab(), true, bundle);
        // The countdown is stopped so it does not keep ticking after navigation.
        stopCountdown();

    }

    /**
     * Builds an HTML font tag for Html.fromHtml, for example "Hi" with "#034585" becomes <font
     * color=#034585>Hi</font>.
     */
    private String getSpannedTextColor(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    @Override
    protected void onAddPhoneOTPResponseReceived(OTPPhoneGenerateResponse otpPhoneGenerateResponse) {
        // The local otp shadows the field and is copied into it only when the response carries a
        // phone number.
        String phone = otpPhoneGenerateResponse.getMobileNumber();
        String otp = otpPhoneGenerateResponse.getOtp();
        MyAcuvueLogger.i(TAG, "PHONE: " + phone);

        isVerifyDisabled = true;
        isNoOTPDisabled = true;

        // The countdown restarts and the verify and resend flags reset before the phone is
        // checked, so this happens even when the response leads to the error branch.
        MyAcuvueEncryptedPreferences.setCurrentTime(System.currentTimeMillis());
        if (isUpdateOtpValidate()) {
            stopCountdown();
            startCountdown(INITIAL_COUNTDOWN_TIME);
        }
        if (phone != null && phone.length() > 0) {
            this.otp = otp;
            serverPhoneNumber = phone;
            // The alert shows the phone number formatted at launch, while serverPhoneNumber is
            // replaced with the number the server returned.
            showAlert(getString(R.string.otp_resend) + System.getProperty("line.separator") + formattedPhoneNumber, false, false,false);
        } else {
            MyAcuvueLogger.e(TAG, "Phone/OTP in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    @Override
    protected void onNewPhoneOTPResponseReceived(String phone, String otp) {
        MyAcuvueLogger.i(TAG, "PHONE: " + phone);

        isVerifyDisabled = true;
        isNoOTPDisabled = true;

        MyAcuvueEncryptedPreferences.setCurrentTime(System.currentTimeMillis());
        if (isUpdateOtpValidate()) {
            stopCountdown();
            startCountdown(INITIAL_COUNTDOWN_TIME);
        }
        if (phone != null && phone.length() > 0) {
            this.otp = otp;
            serverPhoneNumber = phone;
            showAlert(getString(R.string.otp_resend) + System.getProperty("line.separator") + formattedPhoneNumber, false, false, false);
        } else {
            MyAcuvueLogger.e(TAG, "Phone/OTP in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }
    }
    @Override
    protected void onAddSecondaryResponseReceived(String message,String otp) {
       // Email-link resend: no countdown is involved, and dismissing this alert triggers the
       // ten-second link lock in onAlertClicked.
       if ((message != null) && (message.length() > 0)) {
            showAlert(getString(R.string.otp_resend) + System.getProperty("line.separator") + emailId, false, false,false);
            this.otp = otp;
        } else {
            MyAcuvueLogger.e(TAG, "OTP in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    @Override
    protected void onRecoverAccountResponseReceived(SecondaryRecoverResponse secondaryRecoverResponse) {
        String otp = secondaryRecoverResponse.getOtp();
        String regionCode = secondaryRecoverResponse.getRegionCode();
        String countryCode = secondaryRecoverResponse.getCountryCode();
        supportedLanguagesList = secondaryRecoverResponse.getSupportedLanguages();
        defaultLanguage = secondaryRecoverResponse.getDefaultLanguage();
        // Device Token
        MyAcuvueEncryptedPreferences.setDeviceToken(secondaryRecoverResponse.getDeviceToken());

        //Session Token
        MyAcuvueEncryptedPreferences.setSessionToken(secondaryRecoverResponse.getSessionToken());
        String message = (getString(R.string.otp_resend) + System.getProperty("line.separator") + emailId);
        if (regionCode != null && regionCode.length() > 0 && countryCode != null && countryCode.length() > 0) {
            HashMap<String, String> countryCodeMap = new HashMap<>();
            countryCodeMap.put(regionCode,countryCode);
            MyAcuvueEncryptedPreferences.setRegionCountryCodeMap(countryCodeMap);
            MyAcuvueEncryptedPreferences.setCountryISDCode(countryCode);
            MyAcuvueEncryptedPreferences.setCountryCode(regionCode);
        }
        if ((supportedLanguagesList != null) && (supportedLanguagesList.size() > 0) && (defaultLanguage != null) && (defaultLanguage.length() > 0)) {
            if ("IDN".equalsIgnoreCase(MyAcuvueEncryptedPreferences.getCountryCode())) {
                setAppLanguage(true);
            } else {
                setAppLanguage(false);
            }
        }
        showAlert(message, false, false,false);
        this.otp = otp;
    }

    @Override
    protected void onOTPResponseError(ServerResponseDataModel serverResponseDataModel) {
        super.onOTPResponseError(serverResponseDataModel);
        tvOtpExpired.setVisibility(View.VISIBLE);
        // The error text is matched by substring: "invalid" shows the wrong-PIN message, which the
        // first field's watcher hides again; "expired" shows the expired message. Anything else
        // also shows the expired message and keeps Verify disabled in six-digit mode.
        if(serverResponseDataModel.getErrorMessage().contains("invalid")) {
            tvOtpExpired.setText(R.string.otp_wrong);
        } else if(serverResponseDataModel.getErrorMessage().contains("expired")) {
            tvOtpExpired.setText(R.string.otp_expired);
        } else {
            tvOtpExpired.setText(R.string.otp_expired);
            isVerifyDisabled = false;
            isNoOTPDisabled = true;
        }
        // Fields are cleared after any validation error, so the user re-enters the full code.
        clearOTP();
    }

    @Override
    protected void onAddPhoneOTPResponseFailed(ServerResponseDataModel serverResponseDataModel) {
        super.onAddPhoneOTPResponseFailed(serverResponseDataModel);
        // Lockout is handled only in six-digit mode. Setting isNoOTPDisabled false makes each
        // countdown tick keep the resend link disabled, and the locked text makes onFinish keep it
        // disabled as well.
        if(serverResponseDataModel.getErrorMessage().contains("locked") && isUpdateOtpValidate()) {
            tvOtpExpired.setVisibility(View.VISIBLE);
            tvOtpExpired.setText(R.string.otp_locked);
            isVerifyDisabled = false;
            isNoOTPDisabled = false;
            tvNoOTP.setEnabled(false);
            tvNoOTP.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorLinkNormal));
        }
    }

    private void OTPOption(){
        // In four-digit mode each press locks the link for ten seconds; in six-digit mode the
        // countdown's onTick governs it instead.
        if (!isUpdateOtpValidate()) {
            setTimerAndDisable(tvNoOTP);
        }
        String type = featureSwitch.getDisplayCaptchaStatus(countryCode);
        tvOtpExpired.setVisibility(View.GONE);
         // Email modes resend to the email address and never touch the SMS and voice cycle flags.
         if(isValidateEmailOTPFromLinkSecondary) {
             sendAddSecondaryDetails(ESecondaryLoginType.EMAIL_ID,emailId);
        } else if(isValidateEmailOTPFromRetrieveSecondary){
             sendRecoverSecondaryDetails(ESecondaryLoginType.EMAIL_ID,emailId);
         }  else if (isVoiceOtpOption) {
            // The label is set to describe the next press: after an SMS resend it offers a voice
            // call, and after the voice request it returns to the plain prompt.
            tvNoOTP.setText(R.string.get_voice_otp);
            if ("ENABLED".equalsIgnoreCase(type)) {
                executeCaptcha(SMS_OTP);
            } else {
                if (isUpdatePhoneNumber) {
                    sendOTPNewPhoneRequest(serverPhoneNumber);
                } else
                    sendOTPPhoneRequest(serverPhoneNumber);
            }
            isResendSmsOption = false;
            isVoiceOtpOption = false;
        } else if (!isResendSmsOption) {
            tvNoOTP.setText(R.string.did_not_get_pin);
            if ("ENABLED".equalsIgnoreCase(type)) {
                executeCaptcha(VOICE_OTP);
            } else {
                if (isUpdatePhoneNumber)
                    sendVoiceOTPPhoneRequestOnUpdateMobile(serverPhoneNumber);
                else
                    sendVoiceOTPPhoneRequest(serverPhoneNumber);
            }
            isResendSmsOption = true;
            isResendSmsOptionAgain = false;
        } else if (!isResendSmsOptionAgain) {
            tvNoOTP.setText(R.string.did_not_get_pin);
            if ("ENABLED".equalsIgnoreCase(type)) {
                executeCaptcha(SMS_OTP);
            } else {
                if (isUpdatePhoneNumber)
                    sendOTPNewPhoneRequest(serverPhoneNumber);
                else
                    sendOTPPhoneRequest(serverPhoneNumber);
            }
            isResendSmsOptionAgain = true;
            isVoiceOtpOption = true;
        }
    }

    /**
     * Locks the given view at once, then re-enables tvNoOTP after 10000 ms; every caller passes
     * tvNoOTP. The Timer thread posts through a Handler so the views are touched on the thread
     * that created it, and cancelling inside the first run makes the periodic schedule fire only
     * once.
     */
    private void setTimerAndDisable(TextView view) {
        view.setEnabled(false);
        view.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorLinkNormal));
        Timer waitForTime = new Timer();
        final Handler handler = new Handler();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    tvNoOTP.setEnabled(true);
                    tvNoOTP.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorTextBlueDark));
                    waitForTime.cancel();
                });
            }
        };
        waitForTime.schedule(timerTask, 10000, 10000);
    }

    @Override
    protected void onVoiceOTPResponseReceived(VoiceOTPPhoneGenerateResponse voiceOTPPhoneGenerateResponse) {
        super.onVoiceOTPResponseReceived(voiceOTPPhoneGenerateResponse);
        // Resets the verify and resend flags and restarts the countdown before inspecting the
        // response, as the SMS resend handlers do.
        isVerifyDisabled = true;
        isNoOTPDisabled = true;
        MyAcuvueEncryptedPreferences.setCurrentTime(System.currentTimeMillis());
        if (isUpdateOtpValidate()) {
            stopCountdown();
            startCountdown(INITIAL_COUNTDOWN_TIME);
        }
        if (voiceOTPPhoneGenerateResponse != null) {
            // A missing status or sid, or a status of "failed", shows the failure alert; any other
            // status confirms the call to the formatted number.
            if (voiceOTPPhoneGenerateResponse.getStatus() != null && voiceOTPPhoneGenerateResponse.getSid() != null) {
                if (voiceOTPPhoneGenerateResponse.getStatus().equals("failed"))
                    showAlert(getString(R.string.get_otp_failed), false, false, false);
                else
                    showAlert(getString(R.string.voice_otp_message, formattedPhoneNumber), false, false, false);
            } else {
                showAlert(getString(R.string.get_otp_failed), false, false, false);
            }
        } else {
            showAlert(getString(R.string.get_otp_failed), false, false, false);
        }
    }

    private void executeCaptcha(String type) {
        try {
            // Runs the reCAPTCHA LOGIN action. Listeners registered with the activity are dropped
            // when it stops, and on success the token is stored in preferences before the chosen
            // request is sent.
            getRecaptchaTasksClient()
                    .executeTask(RecaptchaAction.LOGIN)
                    .addOnSuccessListener(
                            this,
                            token -> {
                                MyAcuvueLogger.i(TAG, "Recaptcha Token received: " + type);
                                MyAcuvueEncryptedPreferences.setCaptchaToken(token);
                                executeAPIs(type);
                            })
                    .addOnFailureListener(
                            this,
                            e -> {
                                // On failure, no request is sent and no message is shown to the
                                // user; only a log line and an analytics event record it.
                                MyAcuvueLogger.e(TAG, "Recaptcha Login action failed" + e.getMessage());
                                Map<String, Object> taskMap = new HashMap<>();
                                taskMap.put("msg", e.getMessage());
                                AppsFlyerEventLogger.pushDataToAppsflyer("recaptcha_error_log", taskMap);
                            });
        } catch (AssertionError | Exception e) {
            MyAcuvueLogger.e(TAG, "Exception caught " + e);
        }
    }

    /**
     * Dispatches on the key chosen before the captcha ran, but reads otp and serverPhoneNumber as
     * they are when the token arrives. An unrecognised key sends nothing.
     */
    private void executeAPIs(String type) {
        switch (type) {
            case VALIDATE_OTP:
                if("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAuthenticationStatus(countryCode))){
                    fetchDeviceToken(serverPhoneNumber,otp);
                } else {
                    sendValidatePhoneOTPRequest(serverPhoneNumber, otp);
                }
                break;
            case UPDATE_VALIDATE_OTP:
                sendValidateNewPhoneOTPRequest(serverPhoneNumber, otp);
                break;
            case SMS_OTP:
                if (isUpdatePhoneNumber)
                    sendOTPNewPhoneRequest(serverPhoneNumber);
                else
                    sendOTPPhoneRequest(serverPhoneNumber);
                break;
            case VOICE_OTP:
                if (isUpdatePhoneNumber)
                    sendVoiceOTPPhoneRequestOnUpdateMobile(serverPhoneNumber);
                else
                    sendVoiceOTPPhoneRequest(serverPhoneNumber);
                break;
        }
    }

    /**
     * Read on every call rather than stored, while the six-digit layout and watchers are set up
     * once in setViews.
     */
    private boolean isUpdateOtpValidate() {
        return "ENABLED".equalsIgnoreCase(featureSwitch.getOtpValidateStatus());
    }
}

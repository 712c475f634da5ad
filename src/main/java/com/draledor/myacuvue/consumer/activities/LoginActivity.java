/*
 * Collects a phone number and dialing code, validates it and requests a one-time password, for
 * either a fresh login or a change of the registered number. The mode comes from intent extras
 * read in onCreate, and setViews branches on it. In the plain login flow a country list is fetched
 * and stored in the maps and lists here, and the spinner listener reads them. The change-number,
 * token and migrate flows instead prefill their fields from encrypted preferences.
 * isValidPhoneNumber must succeed first, because it sets formattedPhoneNumber, which the OTP
 * requests, the captcha callback and showOTPEntryActivity all use.
 */
package com.draledor.myacuvue.consumer.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.recaptcha.RecaptchaAction;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.adapters.OtherCountryCodeAdapter;
import com.draledor.myacuvue.consumer.adapters.SpinnerCountryCodeAdapter;
import com.draledor.myacuvue.consumer.common.ApiKeyExtractor;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.FeatureSwitch;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.models.CountryListModel;
import com.draledor.myacuvue.consumer.models.CountryListResponse;
import com.draledor.myacuvue.consumer.models.OTPPhoneGenerateResponse;
import com.draledor.myacuvue.consumer.models.ServerResponseDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Login Activity class
 * - for capturing user's Phone number and country
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";
    /**
     * Analytics screen names; onStart picks the second one for both change-number modes.
     */
    private static final String SCREEN_NAME = "Login Screen";
    private static final String UPDATE_MOB_SCREEN_NAME = "Change Phone Number Screen";
    private EditText etCountryCode;
    private AutoCompleteTextView etCountryCodeValue;
    private Spinner spCountryCode;
    private SpinnerCountryCodeAdapter countryCodeAdapter;
    private EditText etPhoneNumber;
    private Button btnSendVerification;
    /**
     * Read once from intent extras in onCreate and false by default, so a launch without extras
     * runs the plain login flow.
     */
    private boolean isUpdatePhoneNumber, isUpdatePhoneFromSettings, isFromToken, isFromMigrate;
    /**
     * regionCodeValue is the chosen region key, or the stored one in prefilled modes; phoneNumber
     * is the trimmed raw input; formattedPhoneNumber is set only when validation succeeds;
     * countryCodeValue is the dialing-code text read when the button is pressed.
     */
    private String regionCodeValue, phoneNumber, formattedPhoneNumber, countryCodeValue;
    /**
     * Set when an OTP request fails for a reason other than a lock, so that dismissing the alert
     * opens the OTP screen in error mode; showOTPEntryActivity clears it.
     */
    private boolean isJumpNext = false;
    /**
     * Backs the spinner, with the "Select" placeholder at index 0, so each entry sits one index
     * ahead of its model in countryModelList.
     */
    private List<String> regionCodeList;
    /**
     * Region key mapped to its main dialing code, filled from the country-list response.
     */
    private HashMap<String, String> countryMap;

    /**
     * Region key mapped to its alternative dialing codes, with null and blank entries removed
     * after the response is parsed.
     */
    private HashMap<String, ArrayList<String>> countryCodeMap;
    /**
     * Raw string flags per region, stored only when the response value is non-null; the spinner
     * listener compares them case-insensitively with "true".
     */
    private HashMap<String, String> capitolMap;
    /**
     * Alternative codes for the currently selected region; onClick opens the dropdown only when
     * this is non-empty.
     */
    private List<String> otherCountryCodeList;
    private OtherCountryCodeAdapter otherCountryCodeAdapter;
    private HashMap<String, String> leadMap;
    /**
     * Country models in response order, parallel to regionCodeList minus the placeholder.
     */
    private ArrayList<CountryListModel> countryModelList;
    /**
     * Shown only when the server reports a locked account; hidden again on typing or on a
     * successful response.
     */
    private TextView tvErrorMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Failures while reading extras or initialising reCAPTCHA are only logged; the screen
        // still builds, using whatever flags were already set.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // here we get the intent flag value to find whether the page is for
                // login -OR- Update Phone number
                isUpdatePhoneNumber = bundle.getBoolean("UpdatePhoneNumber", false);
                isUpdatePhoneFromSettings = bundle.getBoolean("IsUpdatePhoneFromSettings", false);
                isFromToken = bundle.getBoolean("IsFromToken", false);
                isFromMigrate = bundle.getBoolean("IsFromMigrate", false);
            }
            // Consulted in onClick to decide whether a captcha runs before the OTP request, so it
            // has to be assigned before the button can be pressed.
            featureSwitch = new FeatureSwitch();

            // Prepares the client that executeCaptcha later obtains through
            // getRecaptchaTasksClient.
            initializeRecaptchaClient();

        } catch (Exception e) {
            MyAcuvueLogger.e(TAG, "Error: " + e);
        }

        // Must run after the flags above are read, because the views are configured differently
        // per mode.
        setViews();
        dismissKeypadOnTouch();
        hideLogoOnKeypadVisible();

        // Stores the bearer values in preferences before any request is sent, including the
        // country-list request below.
        SetCredentials();

        if (MyACUVUEConsumerApp.getInstance().isReferralFailure())
            showAlert(getResources().getString(R.string.referral_failure_existing_member), false, false, false);

        // Only the login flows fetch countries; the change-number flows use stored dialing codes,
        // so the hidden spinner keeps just its placeholder.
        if (!(isUpdatePhoneFromSettings || isUpdatePhoneNumber)) {
            sendCountryCodeRequest();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isUpdatePhoneNumber || isUpdatePhoneFromSettings)
            AppUtils.pushOpenScreenEvent(LoginActivity.this, UPDATE_MOB_SCREEN_NAME);
        else
            AppUtils.pushOpenScreenEvent(LoginActivity.this, SCREEN_NAME);
    }

    /**
     * Attach the views
     * - TextViews, Edit Texts, Buttons and listeners etc.
     **/
    private void setViews() {

        etCountryCodeValue = findViewById(R.id.et_countryCodeValue);
        // Starts empty in the login flow; a spinner selection fills in the region's code, and the
        // prefilled branches below overwrite it.
        etCountryCodeValue.setText("");
        etCountryCodeValue.setThreshold(0);
        // A tap runs onClick, which opens the dropdown of alternative codes when there are any.
        etCountryCodeValue.setOnClickListener(this);

        etCountryCode = findViewById(R.id.et_countryCode);
        spCountryCode = findViewById(R.id.sp_countryCode);
        // Created here because onCountryCodeResponseReceived appends to them, and that request is
        // sent after setViews returns.
        countryMap = new HashMap<>();
        countryCodeMap = new HashMap<>();
        capitolMap = new HashMap<>();
        leadMap = new HashMap<>();
        otherCountryCodeList = new ArrayList<>();
        etPhoneNumber = findViewById(R.id.et_phoneNumber);
        TextView recoverAccountView = findViewById(R.id.tv_recoverAccount);
        TextView tvTermsAndConditions = findViewById(R.id.tv_recaptchaTnC);
        tvTermsAndConditions.setMovementMethod(LinkMovementMethod.getInstance());

        // In both change-number modes the spinner is hidden and replaced by the stored region and
        // dialing code; focus goes straight to the phone field.
        if (isUpdatePhoneFromSettings || isUpdatePhoneNumber) {
            etCountryCode.setVisibility(View.VISIBLE);
            etCountryCode.setText(MyAcuvueEncryptedPreferences.getCountryCode());
            etPhoneNumber.requestFocus();

            spCountryCode.setVisibility(View.INVISIBLE);
            etCountryCodeValue.setVisibility(View.VISIBLE);
            etCountryCodeValue.setText(MyAcuvueEncryptedPreferences.getCountryISDCode());

            // This local list shadows the field of the same name, so the field stays empty here;
            // onClick therefore re-reads the stored codes in these modes.
            List<String> otherCountryCodeList = MyAcuvueEncryptedPreferences.getAllCountryISDCode();

            // A dropdown arrow and adapter are attached only when stored alternative codes exist.
            if (MyAcuvueEncryptedPreferences.getAllCountryISDCode().size() != 0) {

                otherCountryCodeAdapter = new OtherCountryCodeAdapter(this, android.R.layout.simple_list_item_1, otherCountryCodeList);
                etCountryCodeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown, 0);
                etCountryCodeValue.setAdapter(otherCountryCodeAdapter);
            } else {
                etCountryCodeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        } else if (isFromToken && !(TextUtils.isEmpty(MyAcuvueEncryptedPreferences.getCountryCode()) || MyAcuvueEncryptedPreferences.getCountryCode().isEmpty())
                && !(TextUtils.isEmpty(MyAcuvueEncryptedPreferences.getPhoneNumber()) || MyAcuvueEncryptedPreferences.getPhoneNumber().isEmpty())
                && !(TextUtils.isEmpty(MyAcuvueEncryptedPreferences.getCountryISDCode()) || MyAcuvueEncryptedPreferences.getCountryISDCode().isEmpty())) {

            recoverAccountView.setVisibility(View.GONE);

            etCountryCode.setVisibility(View.VISIBLE);
            etCountryCode.setText(MyAcuvueEncryptedPreferences.getCountryCode());

            spCountryCode.setVisibility(View.INVISIBLE);
            etCountryCodeValue.setVisibility(View.VISIBLE);
            etCountryCodeValue.setText(MyAcuvueEncryptedPreferences.getCountryISDCode());
            etPhoneNumber.setText(MyAcuvueEncryptedPreferences.getPhoneNumber());
            // Set directly because the spinner is hidden here and its listener never supplies a
            // real region.
            regionCodeValue = MyAcuvueEncryptedPreferences.getCountryCode();

            // The stored number has the country code but no plus sign, so adding "+" lets the
            // library parse it without a default region. For example, "6591234567" becomes
            // "+6591234567", and only the national part 91234567 is shown. The field is then
            // locked. If parsing fails, the full stored number set above remains and the field
            // stays editable.
            try {
                String phoneNumberE164Format = "+" + MyAcuvueEncryptedPreferences.getPhoneNumber();
                Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(phoneNumberE164Format, "");
                String formatPhoneNumber = String.valueOf(phoneNumber.getNationalNumber());
                etPhoneNumber.setText(formatPhoneNumber);
                etPhoneNumber.setEnabled(false);
            } catch (NumberParseException e) {
                MyAcuvueLogger.e(TAG, "NumberParseException was thrown: " + e);
            }

        } else if (isFromMigrate && !(TextUtils.isEmpty(MyAcuvueEncryptedPreferences.getCountryCode()) || MyAcuvueEncryptedPreferences.getCountryCode().isEmpty())
                && !(TextUtils.isEmpty(MyAcuvueEncryptedPreferences.getPhoneNumber()) || MyAcuvueEncryptedPreferences.getPhoneNumber().isEmpty())
                && !(TextUtils.isEmpty(MyAcuvueEncryptedPreferences.getCountryISDCode()) || MyAcuvueEncryptedPreferences.getCountryISDCode().isEmpty())) {

            recoverAccountView.setVisibility(View.GONE);

            etCountryCode.setVisibility(View.VISIBLE);
            etCountryCode.setText(MyAcuvueEncryptedPreferences.getCountryCode());

            spCountryCode.setVisibility(View.INVISIBLE);
            etCountryCodeValue.setVisibility(View.VISIBLE);
            etCountryCodeValue.setText(MyAcuvueEncryptedPreferences.getCountryISDCode());
            etPhoneNumber.setText(MyAcuvueEncryptedPreferences.getPhoneNumber());
            regionCodeValue = MyAcuvueEncryptedPreferences.getCountryCode();

            try {
                String phoneNumberE164Format = "+" + MyAcuvueEncryptedPreferences.getPhoneNumber();
                Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(phoneNumberE164Format, "");
                String formatPhoneNumber = String.valueOf(phoneNumber.getNationalNumber());
                etPhoneNumber.setText(formatPhoneNumber);
                etPhoneNumber.setEnabled(false);
            } catch (NumberParseException e) {
                MyAcuvueLogger.e(TAG, "NumberParseException was thrown: " + e);
            }
        }

        // Seeded with only the placeholder; regions are appended when the country list arrives.
        regionCodeList = new ArrayList<>();
        countryModelList = new ArrayList<>();
        regionCodeList.add(0, getString(R.string.select));

        countryCodeAdapter = new SpinnerCountryCodeAdapter(regionCodeList);
        spCountryCode.setAdapter(countryCodeAdapter);

        // Selecting position 0 fires the listener with the placeholder, and the listener ignores
        // it.
        spCountryCode.setSelection(0);

        spCountryCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long selectedId) {

                // Updated on every selection, placeholder included, so isValidPhoneNumber can tell
                // that no real region was chosen.
                regionCodeValue = spCountryCode.getItemAtPosition(position).toString();

                if (!regionCodeValue.equalsIgnoreCase(getString(R.string.select))) {
                    MyAcuvueLogger.i(TAG, "COUNTRY CODE Selected: " + countryMap.get(regionCodeValue));
                    // Persists the region and its two feature flags; a region with no stored flag
                    // gets false, and a value like "TRUE" counts as true.
                    MyAcuvueEncryptedPreferences.setCountryCode(regionCodeValue);
                    String iscapitolEnabled = capitolMap.get(regionCodeValue);
                    if (iscapitolEnabled != null) {
                        MyAcuvueEncryptedPreferences.setIsCapitolEnabled(iscapitolEnabled.equalsIgnoreCase("true"));
                    } else {
                        MyAcuvueEncryptedPreferences.setIsCapitolEnabled(false);
                    }
                    String isLeadEnabled = leadMap.get(regionCodeValue);
                    if (isLeadEnabled != null) {
                        MyAcuvueEncryptedPreferences.setIsLeadEnabled(isLeadEnabled.equalsIgnoreCase("true"));
                    } else {
                        MyAcuvueEncryptedPreferences.setIsLeadEnabled(false);
                    }

                    etCountryCodeValue.setVisibility(View.VISIBLE);
                    // Shows the region's main code, which the user can still edit or swap for an
                    // alternative.
                    etCountryCodeValue.setText(countryMap.get(regionCodeValue));
                    // The field now points to the map's own list for this region, and may be null
                    // when the region has no alternatives.
                    otherCountryCodeList = countryCodeMap.get(regionCodeValue);
                    if (otherCountryCodeList != null && otherCountryCodeList.size() != 0) {
                        otherCountryCodeAdapter = new OtherCountryCodeAdapter(LoginActivity.this, android.R.layout.simple_list_item_1, otherCountryCodeList);
                        etCountryCodeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown, 0);
                        etCountryCodeValue.setAdapter(otherCountryCodeAdapter);
                    } else {
                        etCountryCodeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    // position 0 is the "Select" entry, so the model list is offset by one
                    defaultLanguage = countryModelList.get(position - 1).getDefaultLanguage();
                    supportedLanguagesList = countryModelList.get(position - 1).getSupportedLanguage();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled and the lock error hidden as soon as any non-blank text is
                // typed; clearing the field does not reverse this.
                if (s.toString().trim().length() > 0) {
                    btnSendVerification.setEnabled(true);
                    tvErrorMsg.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The watcher above uses this button and tvErrorMsg, which are assigned here; it was
        // registered after the prefilled setText calls, so it fires only on later edits.
        btnSendVerification = findViewById(R.id.btn_sendVerification);
        btnSendVerification.setOnClickListener(this);

        tvErrorMsg = findViewById(R.id.tv_error_msg);

        // Only the change-number flag adds a close button and hides the recover link; settings
        // mode alone keeps the recover link.
        if (isUpdatePhoneNumber) {
            ((TextView) findViewById(R.id.tv_enter_phone)).setText(R.string.change_mobile_number);
            recoverAccountView.setVisibility(View.GONE);
            ImageView closeButton = findViewById(R.id.iv_close);
            closeButton.setOnClickListener(this);
            closeButton.setVisibility(View.VISIBLE);
            etCountryCodeValue.setOnClickListener(this);
        } else {
            recoverAccountView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sendVerification:
                // The code is read and persisted at press time, before it is validated.
                countryCodeValue = etCountryCodeValue.getText().toString();
                MyAcuvueLogger.i(TAG, "Country code : " + countryCodeValue);
                MyAcuvueEncryptedPreferences.setCountryISDCode(countryCodeValue);

                if (isValidPhoneNumber()) {
                    // App language is set only in the login flows, based on whether the stored
                    // region equals "IDN".
                    if (!(isUpdatePhoneFromSettings || isUpdatePhoneNumber)) {
                        boolean isIndonesia = "IDN".equalsIgnoreCase(MyAcuvueEncryptedPreferences.getCountryCode());
                        setAppLanguage(isIndonesia);
                    }
                    dismissKeypad(findViewById(R.id.btn_sendVerification));
                    // Whether a captcha token is fetched first depends on the region's switch
                    // value; both paths then send the number as digits only, e.g. "+65 9123-4567"
                    // becomes "6591234567".
                    if ("ENABLED".equalsIgnoreCase(featureSwitch.getDisplayCaptchaStatus(MyAcuvueEncryptedPreferences.getCountryCode()))) {
                        executeCaptcha();
                    } else {
                        if (isUpdatePhoneNumber) {
                            sendOTPNewPhoneRequest(formattedPhoneNumber.replace("+", "").replace(" ", "").replace("-", ""));
                        } else {
                            sendOTPPhoneRequest(formattedPhoneNumber.replace("+", "").replace(" ", "").replace("-", ""));
                        }
                    }
                }
                break;
            case R.id.tv_recoverAccount:
                showRecoverAccountActivity();
                break;

            case R.id.iv_close:
                finish();
                break;
            // The list behind the dropdown depends on the mode: the selected region's alternatives
            // in login flows, the stored codes in change-number flows.
            case R.id.et_countryCodeValue:
                if (!isUpdatePhoneNumber && !isUpdatePhoneFromSettings) {
                    if (otherCountryCodeList != null && otherCountryCodeList.size() != 0) {
                        etCountryCodeValue.showDropDown();
                    }
                } else {
                    if (MyAcuvueEncryptedPreferences.getAllCountryISDCode().size() != 0) {
                        etCountryCodeValue.showDropDown();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Method to check whether the phone is empty OR invalid while the Country Code is selected
     *
     * @return - boolean
     **/
    private boolean isValidPhoneNumber() {
        // Checks run in order and stop at the first failure, each with its own alert: region
        // chosen, number non-empty, dialing code of one to three digits with an optional plus
        // ("+65" passes, "+1234" fails), the platform phone pattern, and finally a non-empty
        // result from the library formatter.
        phoneNumber = etPhoneNumber.getText().toString().trim();

        // The spinner is hidden in token and migrate modes, so the stored region is used instead.
        if (isFromToken || isFromMigrate)
            regionCodeValue = MyAcuvueEncryptedPreferences.getCountryCode();

        // The change-number flows skip the region check because their region comes from
        // preferences.
        if (!(isUpdatePhoneFromSettings || isUpdatePhoneNumber) && regionCodeValue.equalsIgnoreCase(getString(R.string.select))) {
            showAlert(getString(R.string.code_empty), false, false, false);
        } else if (phoneNumber.trim().length() == 0) {
            showAlert(getString(R.string.phone_empty), false, false, false);
        } else {
            if (!countryCodeValue.matches("^[+]?[0-9]{1,3}$")) {
                showAlert(getString(R.string.invalid_country_code), false, false, false);
                MyAcuvueLogger.i(TAG, "Country Code pattern is Invalid");
            } else if (!Patterns.PHONE.matcher(phoneNumber).matches()) {
                showAlert(getString(R.string.invalid_phone), false, false, false);
                MyAcuvueLogger.i(TAG, "Phone Number pattern is Invalid");
            } else {
                // Sets the field that the OTP requests and the OTP screen later use; an empty
                // result means the number is not valid for this code.
                formattedPhoneNumber = AppUtils.validateAndFormatPhoneNumberUsingLibPhone(countryCodeValue, phoneNumber);
                if (formattedPhoneNumber.length() > 0)
                    return true;
                else {
                    showAlert(getString(R.string.invalid_phone), false, false, false);
                    MyAcuvueLogger.i(TAG, "Phone Number is Invalid for the given Country Code");
                }
            }
        }
        return false;
    }

    /**
     * Method to point the next page to Recover Account
     **/
    private void showRecoverAccountActivity() {
        // The flag tells the next screen to open in account-recovery mode.
        Bundle bundle = new Bundle();
        bundle.putBoolean("RecoverSecondaryLogin", true);
        showNextActivity(new SecondaryLoginActivity(), false, bundle);
    }

    /**
     * Method to dismiss the key pad onTouch whereever needed
     **/
    private void dismissKeypadOnTouch() {
        // Tapping the layout containers or leaving the two input fields dismisses the keyboard.
        dismissKeypad(findViewById(R.id.rl_parent));
        dismissKeypad(findViewById(R.id.rl_parentInner));
        setDismissKeypadListener(etCountryCode);
        setDismissKeypadListener(etPhoneNumber);
    }

    /**
     * This method handles the response for AddPhone API
     * - OTP is captured and the OTP Entry screen is triggered
     *
     **/
    @Override
    protected void onAddPhoneOTPResponseReceived(OTPPhoneGenerateResponse responseBody) {
        // A successful response clears any earlier lock message.
        tvErrorMsg.setVisibility(View.GONE);
        String severPhoneNumber = responseBody.getMobileNumber();
        String oTPFromServer = responseBody.getOtp();
        MyAcuvueLogger.i(TAG, "PHONE: " + severPhoneNumber);
        MyAcuvueLogger.i(TAG, "OTP received: " + (oTPFromServer != null));

        String consumerId = responseBody.getConsumerId();
        String referralCode = responseBody.getReferralCode();
        MyAcuvueLogger.i(TAG, "CONSUMER_ID: " + consumerId);
        MyAcuvueLogger.i(TAG, "REFERRAL_CODE: " + referralCode);

        // A server phone number means an OTP was issued: the request time is stored and the OTP
        // screen opens.
        if (severPhoneNumber != null && !severPhoneNumber.isEmpty() && severPhoneNumber.length() > 0) {
            MyAcuvueEncryptedPreferences.setCurrentTime(System.currentTimeMillis());
            showOTPEntryActivity(severPhoneNumber, oTPFromServer, false);
        } else {
            // Without a phone number, a consumer id together with a referral code means the user
            // skips OTP entirely: profile values are stored and home opens.
            if (consumerId != null && !consumerId.isEmpty() && consumerId.length() > 0
                    && referralCode != null && !referralCode.isEmpty() && referralCode.length() > 0) {
                MyAcuvueEncryptedPreferences.setReferralCode(referralCode);
                MyAcuvueEncryptedPreferences.setUniqueId(consumerId);
                // Stored as the code without its plus followed by the raw input, e.g. "+65" and
                // "91234567" give "6591234567", the same shape the token and migrate branches
                // parse.
                MyAcuvueEncryptedPreferences.setPhoneNumber(countryCodeValue.replace("+", "") + phoneNumber);
                MyAcuvueEncryptedPreferences.setIsTermsAndConditionsAccepted(true);
                MyAcuvueEncryptedPreferences.setIsProfileSaved("true");
                showHomeActivity();
            } else {
                MyAcuvueLogger.e(TAG, "Phone/OTP -OR- ConsumerId/RefCode in Response is Empty!!");
                showSnackBar(getString(R.string.unknown_error));
            }
        }

    }

    @Override
    protected void onAddPhoneOTPResponseFailed(ServerResponseDataModel responseBody) {
        super.onAddPhoneOTPResponseFailed(responseBody);
        // A message containing "locked" shows the inline error; any other failure shows an alert
        // and arms isJumpNext, so onAlertClicked continues to the OTP screen.
        if (responseBody.getErrorMessage().contains("locked")) {
            tvErrorMsg.setVisibility(View.VISIBLE);
        } else {
            isJumpNext = true;
            showAlert(getString(R.string.otp_request_in_minute), false, false, false);
        }


    }

    /**
     * This method handles the response for updating the new Phone number
     * - in case of changing the registered phone number
     *
     * @param newPhoneNumber - phone number from the server
     * @param OTP            - OTP from the server
     **/
    @Override
    protected void onNewPhoneOTPResponseReceived(String newPhoneNumber, String OTP) {
        MyAcuvueLogger.i(TAG, "PHONE: " + newPhoneNumber);
        MyAcuvueLogger.i(TAG, "OTP received: " + (OTP != null));

        // Same routing as the add-phone response, except that there is no consumer-id fallback; an
        // empty number only shows a generic error.
        if (newPhoneNumber != null && !newPhoneNumber.isEmpty() && newPhoneNumber.length() > 0) {
            MyAcuvueEncryptedPreferences.setCurrentTime(System.currentTimeMillis());
            showOTPEntryActivity(newPhoneNumber, OTP, false);
        } else {
            MyAcuvueLogger.e(TAG, "Phone/OTP in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }

    }

    /**
     * Show OTP screen
     *
     * @param severPhoneNumber - Phone number from the server
     * @param OTP              - OTP string
     * @param isErrorOtp       - whether the screen is opened after a failed OTP request
     */
    private void showOTPEntryActivity(String severPhoneNumber, String OTP, boolean isErrorOtp) {

        // PhoneNumber carries the formatted number from the last successful validation;
        // PhoneNumberFromServer carries whatever the caller passes.
        Bundle _bundle = new Bundle();
        _bundle.putString("PhoneNumber", formattedPhoneNumber);
        _bundle.putString("PhoneNumberFromServer", severPhoneNumber);
        _bundle.putBoolean("IsErrorOtp", isErrorOtp);
        _bundle.putString("OTP", OTP);

        // Settings-initiated changes and token mode start the OTP screen through
        // activityResultLauncher, so its result returns to showActivityResult; every other case
        // uses showNextActivity.
        if (isUpdatePhoneNumber) {
            _bundle.putBoolean("UpdatePhoneNumber", true);
            if (isUpdatePhoneFromSettings) {
                _bundle.putBoolean("IsUpdatePhoneFromSettings", true);
                Intent intent = new Intent(this, OTPEntryActivity.class);
                intent.putExtras(_bundle);
                activityResultLauncher.launch(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                showNextActivity(new OTPEntryActivity(), false, _bundle);
            }
        } else if (isFromToken) {
            Intent intent = new Intent(this, OTPEntryActivity.class);
            intent.putExtras(_bundle);
            activityResultLauncher.launch(intent);
        } else {
            showNextActivity(new OTPEntryActivity(), false, _bundle);
        }
        // Cleared on every path so a later alert cannot reopen the OTP screen.
        isJumpNext = false;
    }

    @Override
    protected void showActivityResult(int result, Intent data) {
        super.showActivityResult(result, data);
        // A successful result closes this screen only in settings mode; result code 101 closes it
        // only in token mode.
        if (result == Activity.RESULT_OK) {
            if (isUpdatePhoneFromSettings) {
                finish();
            }
        } else if (result == 101) {
            if (isFromToken)
                finish();
        }
    }

    /**
     * Method to trigger Home screen, on success of Phone submission
     **/
    private void showHomeActivity() {
        showNextActivity(new HomeActivityConsumerTab(), true, null);
    }


    @Override
    protected void onCountryCodeResponseReceived(CountryListResponse countryCodeListResponse) {
        // A null or empty list shows an error alert instead of filling the spinner.
        if (countryCodeListResponse != null && countryCodeListResponse.getCountryList() != null && countryCodeListResponse.getCountryList().size() > 0) {

            List<CountryListModel> countryList = countryCodeListResponse.getCountryList();
            for (CountryListModel response : countryList) {
                // Regions are appended in response order to both regionCodeList and
                // countryModelList, which keeps the offset of one that the spinner listener relies
                // on.
                regionCodeList.add(response.getRegionCode());
                countryMap.put(response.getRegionCode(), response.getCountryCode());
                if (response.getAllowedRegionCode() != null && response.getAllowedRegionCode().size() != 0) {
                    countryCodeMap.put(response.getRegionCode(), response.getAllowedRegionCode());
                }
                countryModelList.add(response);
            }

            // Rebuilds each alternative-code list without null or blank entries, e.g. ["+65", "",
            // " "] becomes ["+65"]. Replacing the value of an existing key is not a structural
            // change, so the iteration continues normally.
            for (Map.Entry<String, ArrayList<String>> entry : countryCodeMap.entrySet()) {
                String key = entry.getKey();
                ArrayList<String> values = countryCodeMap.get(key);
                ArrayList<String> valueList = new ArrayList<>();

                if (values != null) {
                    for (String data : values) {
                        if (data != null && !(TextUtils.isEmpty(data)) && !(data.trim().length() == 0)) {
                            valueList.add(data);
                        }

                    }
                }
                countryCodeMap.put(key, valueList);

            }

            // Only non-null flags are stored, which is why the spinner listener treats a missing
            // key as false.
            for (CountryListModel response : countryList) {
                if (response.getIsCapitolEnabled() != null) {
                    capitolMap.put(response.getRegionCode(), response.getIsCapitolEnabled());
                }

            }
            for (CountryListModel response : countryList) {
                if (response.getLeadRegistration() != null) {
                    leadMap.put(response.getRegionCode(), response.getLeadRegistration());
                }

            }

            // Persists the region-to-code map and tells the spinner to redraw with the appended
            // regions.
            MyAcuvueEncryptedPreferences.setRegionCountryCodeMap(countryMap);
            countryCodeAdapter.notifyDataSetChanged();
        } else {
            showAlert(getString(R.string.unknown_error), true, false, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the login screen resumes, the region-specific language is marked as not yet
        // set.
        if (!(isUpdatePhoneFromSettings || isUpdatePhoneNumber)) {
            MyAcuvueEncryptedPreferences.setIsRegionSpecificLanguageSet(false);
        }
    }

    @Override
    protected void onAlertClicked() {
        // Runs only after a non-lock OTP failure; the OTP screen opens in error mode with no OTP,
        // and the digits-only local number is passed as the server number.
        if (isJumpNext) {
            showOTPEntryActivity(formattedPhoneNumber.replace("+", "").replace(" ", "").replace("-", ""), null, true);
        }
    }

    /**
     * Runs asynchronously. On success the token is stored before the same OTP request as the
     * non-captcha path is sent. On failure the message is logged and sent as an AppsFlyer event,
     * and no request is sent. Synchronous errors, including AssertionError, are only logged.
     */
    private void executeCaptcha() {
        try {
            getRecaptchaTasksClient()
                    .executeTask(RecaptchaAction.LOGIN)
                    .addOnSuccessListener(this,
                            token -> {
                                MyAcuvueLogger.i(TAG, "Recaptcha Token received");
                                MyAcuvueEncryptedPreferences.setCaptchaToken(token);
                                if (isUpdatePhoneNumber) {
                                    sendOTPNewPhoneRequest(formattedPhoneNumber.replace("+", "").replace(" ", "").replace("-", ""));
                                } else {
                                    sendOTPPhoneRequest(formattedPhoneNumber.replace("+", "").replace(" ", "").replace("-", ""));
                                }
                            })

                    .addOnFailureListener(this, e -> {
                        MyAcuvueLogger.e(TAG, "Recaptcha Login action failed" + e.getMessage());
                        Map<String, Object> eventValue = new HashMap<>();
                        eventValue.put("msg", e.getMessage());
                        AppsFlyerEventLogger.pushDataToAppsflyer("recaptcha_error_log", eventValue);
                    });

        } catch (AssertionError | Exception error) {
            MyAcuvueLogger.e(TAG, "Exception caught " + error);
        }
    }


    /**
     * Copies both bearer values from ApiKeyExtractor into encrypted preferences on every onCreate;
     * the log lines record only progress markers, never the values.
     */
    private void SetCredentials() {
        MyAcuvueLogger.e(TAG, "credentialsReceived jni");
        MyAcuvueEncryptedPreferences.setAuthBearer(ApiKeyExtractor.getAuthBearer());
        MyAcuvueLogger.e(TAG, "credentialsReceived AuthBearer");
        MyAcuvueEncryptedPreferences.setAuthBearerProd(ApiKeyExtractor.getAuthBearerProd());
        MyAcuvueLogger.e(TAG, "credentialsReceived AuthBearerProd");
    }
}

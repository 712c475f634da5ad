/*
 * Drives a profile form: it lays out fields per country and feature switch, keeps the Submit
 * button enabled only while the required inputs are filled, and sends the data through a chain of
 * base-class requests. On resume it either checks for an existing profile, going home when one has
 * a first name, or loads states, age rules and optional prefill data for the form. Submit
 * validates, then may save notification preferences and an address before the profile itself, each
 * next request started from the previous request's success callback. The save response either
 * finishes through an alert or applies age codes, and three boolean flags decide what
 * onAlertClicked does next.
 */
package com.draledor.myacuvue.consumer.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.adapters.SpinnerSpectacleAdapter;
import com.draledor.myacuvue.consumer.adapters.StateAdapter;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.FeatureSwitch;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.ESupportedLanguages;
import com.draledor.myacuvue.consumer.fragments.CustomDatePickerDialogFragment;
import com.draledor.myacuvue.consumer.models.AgeConfigModel;
import com.draledor.myacuvue.consumer.models.AgeDataResponse;
import com.draledor.myacuvue.consumer.models.CapitolDataResponse;
import com.draledor.myacuvue.consumer.models.DTPTokenResponse;
import com.draledor.myacuvue.consumer.models.LeadDataResponse;
import com.draledor.myacuvue.consumer.models.StateResponse;
import com.draledor.myacuvue.consumer.models.UserProfileResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Receives clicks on Submit, Skip and the date-of-birth text, and gets picked dates back from
 * CustomDatePickerDialogFragment through setSelectedDate.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener ,
        CustomDatePickerDialogFragment.DateSeletectedListener{

    private static final String TAG = ProfileActivity.class.getSimpleName();
    /**
     * Message codes compared with the parsed msgCode in onSaveProfileResponseReceived: 801, 803
     * and 804 reject the date of birth, while 802, 805 and 806 make the parental checkbox appear.
     */
    private static final int SGP_AGE_13 = 801;
    private static final int SGP_AGE_13_18 = 802;
    private static final int HKG_AGE_16 = 803;
    private static final int TWN_AGE_18 = 804;
    private static final int TWN_AGE_18_20 = 805;
    private static final int IDN_AGE_21 = 806;
    private static final java.lang.String SCREEN_NAME = "Profile Screen";
    /**
     * Read from encrypted preferences in onCreate and again in onResume; it picks labels, required
     * fields, disclaimers and the feature switches queried throughout.
     */
    private String countryCode;
    /**
     * Spinner texts as shown; on a submit attempt the modify methods rewrite gender, spectacle,
     * lens and tenure values to fixed English values, so afterwards they may no longer equal the
     * shown item. checkState keeps the shown state name and is compared with R.string.select.
     */
    private String spectacleValue, lensValue, tenureOfLensesValue, checkState;
    private String genderValue = "";
    /**
     * Id of the chosen state, looked up in stateMap by its shown name; it is sent with the
     * address.
     */
    private String stateValue = "";
    /**
     * Set in checkAddressBeforeSubmit; null for variations whose layout has no third address line.
     */
    private String thirdAddress = "";
    private String firstName;
    private String lastName;
    private String dob;
    /**
     * Date of birth as dd-MM-yyyy, written by updateDob only when a picked date passes the
     * under-age check; isValidData copies it into dob.
     */
    private String dobBackend = "";
    private String email;
    private String sfdcId;
    private String leadSource;
    /**
     * Outlet number taken from lead data; when non-empty, showHomeActivity saves it through
     * saveMyECPStoreFromProfile before moving on.
     */
    private String outletId = "";
    /**
     * Taken from the IsAboutMeFromTnc extra; only when true does checkRestAPI ask for Capitol and
     * lead data to prefill the form.
     */
    private boolean isFromTnC;
    private String address;
    private String secondAddress;
    private String city;
    private String postalCode;
    private SimpleDateFormat sdf;
    /**
     * A msgCode equal to this, with a non-empty message, means the profile was saved.
     */
    private static final int SUCCESS_CODE = 209;
    /**
     * Display format from resources, used both to show the date and to parse it back in getAge.
     */
    private String DOB_DATE_FORMAT;
    private final String DOB_DATE_FORMAT_BACKEND = "dd-MM-yyyy";
    /**
     * Holds the chosen date of birth; it starts at the current time, and the picker opens on its
     * month and year.
     */
    private Calendar calendar = Calendar.getInstance();
    private SimpleDateFormat sdfBackend;
    private Button btnSubmit, btnSkip;
    private Spinner spGenderSpinner, spContactLenses, spSpectacles, spStateSpinner, spTenureContactLenses;
    private CheckBox cbEmail, cbPush, cbSms, cbCall, cbPrivacy, cbPrivacyExclusive, cbParental, cbAddress;
    private TextView tvFirstName, tvGender, tvDob, tvDobValue, tvEmail,tvAddress,tvCity,tvState,tvPostalCode,
            tvAddressCountry,tvLastName, tvContactLens, tvSpectacles, tvTnc, tvAddressDisclaimer, tvTenureOfLenses,
            tvSecondAddress,tvThirdAddress;
    private EditText etFirstName, etEmail, etAddress, etPostalCode, etCountry, etCity, etSecondAddress , etThirdAddress,
            etLastName;
    private RelativeLayout rlAddressCheckbox,rlAddress,rlMarketingCheckboxes;
    private FeatureSwitch featureSwitch;
    /**
     * Age rules filled by onAgeDataResponseReceived. Until that response arrives underAge stays 0,
     * so updateDob rejects no date and shows no parental checkbox.
     */
    private boolean isParentalApplicable;
    private int underAge;
    private int minorAgeLowerLimit;
    private int minorUpperAgeLimit;
    private String underAgeMsg;
    private String minorAgeMsg;
    /**
     * Items for the state spinner; index 0 always holds the R.string.select placeholder, and
     * fetched names follow it.
     */
    private List<String> stateList;
    /**
     * Maps each fetched state's English name to its id, so the spinner's selected text can be
     * turned into stateValue.
     */
    private HashMap<String, String> stateMap;
    /**
     * Each flag marks the pending alert, so onAlertClicked knows whether to go home after a save,
     * go home after a skip, or send notification data after the consent dialog.
     */
    private boolean isProfileSaved = false;
    private boolean isPrivacy2Checked = false;
    private boolean isRewardsWaring = false;
    /**
     * Set to true in isValidData when a date of birth is present and email consent is unchecked,
     * and passed with the profile.
     */
    private boolean dobCheck = false;

    @Override
    protected void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
        setContentView(R.layout.activity_profile);
        countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
        featureSwitch = new FeatureSwitch();
        // The variation code must be stored before addConfigurationForProfile reads it back to
        // choose the address layout.
        MyAcuvueEncryptedPreferences.setVarriationCode(featureSwitch.getVarriationStatus(countryCode));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isFromTnC = extras.getBoolean("IsAboutMeFromTnc",false);
        }
        // The format must be loaded before setCalendar builds its formatters from it.
        DOB_DATE_FORMAT = getString(R.string.country_output_date_format);
        setCalendar();
        // Views must be bound before addConfigurationForProfile changes their labels and
        // visibility and before the toolbar is set up.
        setViews();
        addConfigurationForProfile();
        setupToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
        // With an authenticated session the existing profile is fetched first; its callback goes
        // home or falls back to checkRestAPI, which loads what the empty form needs.
        if("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAuthenticationStatus(countryCode))
                && !MyAcuvueEncryptedPreferences.getSessionToken().isEmpty()) {
            getUserProfile();
        } else {
            checkRestAPI();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs the screen view each time the activity starts, not only on creation.
        AppUtils.pushOpenScreenEvent(ProfileActivity.this, SCREEN_NAME);
    }

    /**
     * Binds every view, fills the spinners, and wires listeners so that almost every edit or
     * selection calls checkForSubmitEnable to refresh the Submit button.
     */
    private void setViews() {
        tvFirstName = (TextView) findViewById(R.id.tv_profile_first_name);
        etFirstName = (EditText) findViewById(R.id.et_firstName);
        tvLastName = (TextView) findViewById(R.id.tv_lastName);
        etLastName = (EditText) findViewById(R.id.et_lastName);
        tvGender = (TextView) findViewById(R.id.tv_gender);
        spGenderSpinner = (Spinner) findViewById(R.id.sp_gender);
        tvDob = (TextView) findViewById(R.id.tv_dobText);
        tvDobValue = (TextView) findViewById(R.id.tv_dob);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        etEmail = (EditText) findViewById(R.id.et_email);
        cbAddress = (CheckBox) findViewById(R.id.cb_address);
        tvAddressDisclaimer = (TextView) findViewById(R.id.tv_address_disclaimer);
        rlAddressCheckbox = (RelativeLayout) findViewById(R.id.rl_address_checkbox);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        etAddress = (EditText) findViewById(R.id.et_address);
        tvSecondAddress = (TextView) findViewById(R.id.tv_address_line_second);
        etSecondAddress = (EditText) findViewById(R.id.et_address_line_second);
        tvThirdAddress = (TextView) findViewById(R.id.tv_address_line_third);
        etThirdAddress = (EditText) findViewById(R.id.et_address_line_third);
        tvState = (TextView) findViewById(R.id.tv_state);
        spStateSpinner = (Spinner) findViewById(R.id.sp_profile_state);
        tvCity = (TextView) findViewById(R.id.tv_address_city);
        etCity = (EditText) findViewById(R.id.et_address_city_text);
        tvPostalCode = (TextView) findViewById(R.id.tv_address_postal_code);
        etPostalCode = (EditText) findViewById(R.id.et_address_postal_code);
        tvAddressCountry = (TextView) findViewById(R.id.tv_address_country);
        etCountry = (EditText) findViewById(R.id.et_address_country);
        tvSpectacles = (TextView) findViewById(R.id.tv_spectacles);
        spSpectacles = (Spinner) findViewById(R.id.sp_spectacles);
        tvContactLens = (TextView) findViewById(R.id.tv_contactLenses);
        spContactLenses = (Spinner) findViewById(R.id.sp_contactLenses);
        tvTenureOfLenses = (TextView) findViewById(R.id.tv_tenure_lenses);
        spTenureContactLenses = (Spinner) findViewById(R.id.sp_tenure_lenses);
        cbPrivacy = (CheckBox) findViewById(R.id.cb_privacy);
        cbPrivacyExclusive = (CheckBox) findViewById(R.id.cb_privacy_2);
        tvTnc = (TextView) findViewById(R.id.tv_tnc);
        rlMarketingCheckboxes = (RelativeLayout) findViewById(R.id.rl_marketing_checkboxes);

        cbParental = (CheckBox) findViewById(R.id.cb_parental);
        cbEmail = (CheckBox) findViewById(R.id.cb_email);
        cbPush = (CheckBox) findViewById(R.id.cb_push);
        cbCall = (CheckBox) findViewById(R.id.cb_call);
        cbSms = (CheckBox) findViewById(R.id.cb_sms);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        btnSkip = (Button) findViewById(R.id.btn_skip);
        btnSkip.setOnClickListener(this);
        stateList = new ArrayList<>();
        stateMap = new HashMap<>();
        // The placeholder sits at index 0 before any states arrive, so selection 0 always means
        // nothing chosen.
        stateList.add(0 , getString(R.string.select));
        // MYS gets its own disclaimer text; every other country shows the shared one.
        if ("MYS".equalsIgnoreCase(countryCode)) {
            tvAddressDisclaimer.setText(getString(R.string.profile_address_disclaimer_my));
        } else {
            tvAddressDisclaimer.setText(getString(R.string.profile_address_disclaimer_sg));
        }

        // Re-checks the required fields on each keystroke, so Submit follows the input as it is
        // typed.
        etFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //no implementation for now
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkForSubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //no implementation for now
            }
        });

        // On leaving the field only the first character is upper-cased and the rest kept, for
        // example "smith" becomes "Smith" and "mcKay" becomes "McKay".
        etFirstName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String value = capitalizeFirstLetter(etFirstName.getText().toString());
                etFirstName.setText(value);
            }
        });
        etLastName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String value = capitalizeFirstLetter(etLastName.getText().toString());
                etLastName.setText(value);
            }
        });

        etLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //no implementation for now
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkForSubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //no implementation for now
            }
        });
        // AUS and NZL, and IDN, get their own gender arrays; the placeholder checks later still
        // compare against index 0 of gender_array.
        List<String> genderList;
        if ("AUS".equals(MyAcuvueEncryptedPreferences.getCountryCode()) || "NZL".equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
            genderList = Arrays.asList(getResources().getStringArray(R.array.gender_array_aus));
        } else if ("IDN".equalsIgnoreCase(MyAcuvueEncryptedPreferences.getCountryCode())) {
            genderList = Arrays.asList(getResources().getStringArray(R.array.gender_array_idn));
        } else {
            genderList = Arrays.asList(getResources().getStringArray(R.array.gender_array));
        }
        SpinnerSpectacleAdapter genderAdapter = new SpinnerSpectacleAdapter(genderList);
        spGenderSpinner.setAdapter(genderAdapter);
        spGenderSpinner.setSelection(0);
        spGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the shown text; modifyGenderValue maps it to an English value only when
                // the form is submitted.
                genderValue = spGenderSpinner.getItemAtPosition(position).toString();
                checkForSubmitEnable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //no implementation for now
            }
        });

        StateAdapter stateAdapter = new StateAdapter(stateList);
        spStateSpinner.setAdapter(stateAdapter);
        spStateSpinner.setSelection(0);
        spStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder is never put into stateMap, so choosing it sets stateValue to
                // null while checkState still holds the shown text.
                String stateCode = parent.getItemAtPosition(position).toString();
                stateValue = stateMap.get(stateCode);
                checkState = spStateSpinner.getSelectedItem().toString();
                checkForSubmitEnable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //no implementation for now
            }
        });
        // Tapping the date text opens the date picker through onClick.
        tvDobValue.setOnClickListener(this);
        // Any change to the date text, including clearing it after an under-age date, re-runs the
        // Submit check.
        tvDobValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //no implementation for now
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkForSubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //no implementation for now
            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //no implementation for now
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkForSubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //no implementation for now
            }
        });

        // On leaving the field the text is set back unchanged, without capitalizing.
        etEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String value = etEmail.getText().toString();
                etEmail.setText(value);
            }
        });
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //no implementation for now
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkForSubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //no implementation for now
            }
        });

        // Address, city, country and postal fields are capitalized on focus loss in the same way
        // as the names.
        etAddress.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String value = capitalizeFirstLetter(etAddress.getText().toString());
                etAddress.setText(value);
            }
        });
        etSecondAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //no implementation for now
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkForSubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //no implementation for now
            }
        });

        etSecondAddress.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String value = capitalizeFirstLetter(etSecondAddress.getText().toString());
                etSecondAddress.setText(value);
            }
        });

        etThirdAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //no implementation for now
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkForSubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //no implementation for now
            }
        });

        etThirdAddress.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String value = capitalizeFirstLetter(etThirdAddress.getText().toString());
                etThirdAddress.setText(value);
            }
        });
        // The keyboard shows a Done action on the postal code field.
        etPostalCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPostalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //no implementation for now
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkForSubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //no implementation for now
            }
        });

        etPostalCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String value = capitalizeFirstLetter(etPostalCode.getText().toString());
                etPostalCode.setText(value);
            }
        });

        etCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //no implementation for now
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkForSubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //no implementation for now
            }
        });

        etCity.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String value = capitalizeFirstLetter(etCity.getText().toString());
                etCity.setText(value);
            }
        });

        etCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //no implementation for now
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkForSubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //no implementation for now
            }
        });

        etCountry.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String value = capitalizeFirstLetter(etCountry.getText().toString());
                etCountry.setText(value);
            }
        });
        // Index 0 of spectacles_array is the placeholder that checkForSpectaclesMandatory rejects;
        // indexes 1 and 2 map to "Yes" and "No" on submit.
        List<String> spectacleList = Arrays.asList(getResources().getStringArray(R.array.spectacles_array));
        SpinnerSpectacleAdapter spectacleAdapter = new SpinnerSpectacleAdapter(spectacleList);
        spSpectacles.setAdapter(spectacleAdapter);
        spSpectacles.setSelection(0);
        spSpectacles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spectacleValue = spSpectacles.getItemAtPosition(position).toString();
                checkForSubmitEnable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //no implementation for now
            }
        });
        List<String> lensList = Arrays.asList(getResources().getStringArray(R.array.contact_lens_array));
        SpinnerSpectacleAdapter lensAdapter = new SpinnerSpectacleAdapter(lensList);
        spContactLenses.setAdapter(lensAdapter);
        spContactLenses.setSelection(0);
        spContactLenses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 of contact_lens_array is the placeholder: the tenure question is hidden
                // and Submit disabled. Indexes 1 and 2 show the tenure spinner and take its
                // current item; index 3 hides it and clears tenure; other text only re-checks.
                lensValue = spContactLenses.getItemAtPosition(position).toString();

                if(lensValue.equalsIgnoreCase(Arrays.asList(getResources().getStringArray(R.array.contact_lens_array)).get(0))){
                    spTenureContactLenses.setVisibility(View.GONE);
                    tvTenureOfLenses.setVisibility(View.GONE);
                    btnSubmit.setEnabled(false);
                } else if(lensValue.equalsIgnoreCase(Arrays.asList(getResources().getStringArray(R.array.contact_lens_array)).get(1))
                        || lensValue.equalsIgnoreCase(Arrays.asList(getResources().getStringArray(R.array.contact_lens_array)).get(2))) {
                    spTenureContactLenses.setVisibility(View.VISIBLE);
                    tvTenureOfLenses.setVisibility(View.VISIBLE);
                    // Takes the tenure spinner's current item so tenureOfLensesValue is set as
                    // soon as the question appears.
                    tenureOfLensesValue = spTenureContactLenses.getSelectedItem().toString();
                    MyAcuvueLogger.i(TAG, "tenureOfLenses " + tenureOfLensesValue);
                    checkForSubmitEnable();
                } else if(lensValue.equalsIgnoreCase(Arrays.asList(getResources().getStringArray(R.array.contact_lens_array)).get(3))) {
                    spTenureContactLenses.setVisibility(View.GONE);
                    tvTenureOfLenses.setVisibility(View.GONE);
                    // An empty string rather than null keeps the later trim and equalsIgnoreCase
                    // calls on tenureOfLensesValue from throwing when the question is hidden.
                    tenureOfLensesValue = "";
                    checkForSubmitEnable();
                } else {
                    checkForSubmitEnable();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //no implementation for now
            }
        });
        // Index 0 of worn_contact_lens_array is the placeholder that checkForMandatoryFields
        // rejects while the tenure spinner is visible.
        List<String> tenureContactLensesList = Arrays.asList(getResources().getStringArray(R.array.worn_contact_lens_array));
        SpinnerSpectacleAdapter tenureContactLensAdapter = new SpinnerSpectacleAdapter(tenureContactLensesList);
        spTenureContactLenses.setAdapter(tenureContactLensAdapter);
        spTenureContactLenses.setSelection(0);
        spTenureContactLenses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tenureOfLensesValue = spTenureContactLenses.getItemAtPosition(position).toString();
                checkForSubmitEnable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //no implementation for now
            }
        });
        // Loads the regular font from the app's assets and applies it to every consent checkbox.
        Typeface normalTypeface = Typeface.createFromAsset(getAssets(), "AvenirNext-Regular.ttf");
        cbPrivacy.setTypeface(normalTypeface);
        cbPrivacyExclusive.setTypeface(normalTypeface);
        cbSms.setTypeface(normalTypeface);
        cbPush.setTypeface(normalTypeface);
        cbParental.setTypeface(normalTypeface);
        cbCall.setTypeface(normalTypeface);
        cbEmail.setTypeface(normalTypeface);

        // Unchecking the privacy box disables Submit at once, while checking it re-runs the full
        // check, since other fields may still be missing.
        cbPrivacy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkForSubmitEnable();
            } else {
                btnSubmit.setEnabled(false);
            }
        });

        // Same rule as the privacy box; this box only counts while it is visible.
        cbParental.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkForSubmitEnable();
            } else {
                btnSubmit.setEnabled(false);
            }
        });

        // A click listener, not a checked-change listener, fires only on user taps, so the
        // setChecked calls from the four channel listeners below never loop back here and toggle
        // all channels.
        cbPrivacyExclusive.setOnClickListener(v -> {
                    if (cbPrivacyExclusive.isChecked()) {
                        cbEmail.setChecked(true);
                        cbSms.setChecked(true);
                        cbCall.setChecked(true);
                        cbPush.setChecked(true);
                    } else {
                        cbEmail.setChecked(false);
                        cbSms.setChecked(false);
                        cbCall.setChecked(false);
                        cbPush.setChecked(false);
                    }
                }
        );

        // The master box follows the four channels: any one unchecked clears it, and checking the
        // last unchecked one sets it. With all four on, unchecking SMS clears the master but
        // leaves email, call and push checked.
        cbEmail.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if(cbCall.isChecked() && cbPush.isChecked() && cbSms.isChecked()) {
                    cbPrivacyExclusive.setChecked(true);
                }
            } else {
                cbPrivacyExclusive.setChecked(false);
            }
        });

        cbCall.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if(cbEmail.isChecked() && cbPush.isChecked() && cbSms.isChecked()) {
                    cbPrivacyExclusive.setChecked(true);
                }
            } else {
                cbPrivacyExclusive.setChecked(false);
            }
        });

        cbPush.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if(cbCall.isChecked() && cbEmail.isChecked() && cbSms.isChecked()) {
                    cbPrivacyExclusive.setChecked(true);
                }
            } else {
                cbPrivacyExclusive.setChecked(false);
            }
        });

        cbSms.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if(cbEmail.isChecked() && cbPush.isChecked() && cbCall.isChecked()) {
                    cbPrivacyExclusive.setChecked(true);
                }
            } else {
                cbPrivacyExclusive.setChecked(false);
            }
        });


        // Unchecking hides the address block and clears its fields and state selection, so values
        // that are no longer shown are not read on submit; MYS gets a different disclaimer in each
        // state.
        cbAddress.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if ("MYS".equalsIgnoreCase(countryCode)) {
                    tvAddressDisclaimer.setText(getString(R.string.profile_address_disclaimer_my));
                } else {
                    tvAddressDisclaimer.setText(getString(R.string.profile_address_disclaimer_sg));
                }
                rlAddress.setVisibility(View.VISIBLE);
            } else {
                if ("MYS".equalsIgnoreCase(countryCode)) {
                    tvAddressDisclaimer.setText(getString(R.string.profile_address_disclaimer_uncheck_my));
                } else {
                    tvAddressDisclaimer.setText(getString(R.string.profile_address_disclaimer_sg));
                }
                rlAddress.setVisibility(View.GONE);
                etAddress.getText().clear();
                etSecondAddress.getText().clear();
                etThirdAddress.getText().clear();
                etCity.getText().clear();
                etPostalCode.getText().clear();
                spStateSpinner.setSelection(0);
            }
            checkForSubmitEnable();
        });

        // Names pass the letters-and-spaces filter first and are then cut to 40 characters for the
        // first name and 80 for the last name.
        etFirstName.setFilters(new InputFilter[]{ filter, new InputFilter.LengthFilter(40)});
        etLastName.setFilters(new InputFilter[]{ filter, new InputFilter.LengthFilter(80)});
    }


    /**
     * Resets the form to a base layout, adds country-specific labels and stars, then applies the
     * address feature switch. setMandatoryStar appends to the current label text, so any setText
     * on a label must run before its star is added.
     */
    private void addConfigurationForProfile() {
        // These five labels are starred for every country.
        setMandatoryStar(tvFirstName);
        setMandatoryStar(tvLastName);
        setMandatoryStar(tvDob);
        setMandatoryStar(tvContactLens);
        setMandatoryStar(tvTenureOfLenses);
        // Every address part starts hidden and unchecked; only the address switch below can show
        // them again.
        rlAddressCheckbox.setVisibility(View.GONE);
        cbAddress.setChecked(false);
        tvAddressDisclaimer.setVisibility(View.GONE);
        rlAddress.setVisibility(View.GONE);
        tvSecondAddress.setVisibility(View.GONE);
        etSecondAddress.setVisibility(View.GONE);
        tvThirdAddress.setVisibility(View.GONE);
        etThirdAddress.setVisibility(View.GONE);
        tvPostalCode.setVisibility(View.GONE);
        etPostalCode.setVisibility(View.GONE);
        tvCity.setVisibility(View.GONE);
        etCity.setVisibility(View.GONE);
        tvState.setVisibility(View.GONE);
        spStateSpinner.setVisibility(View.GONE);
        tvAddressCountry.setVisibility(View.GONE);
        etCountry.setVisibility(View.GONE);
        // Countries differ in which of email, gender and spectacles are starred, whether the
        // single address line shows, and which consent and privacy texts appear.
        switch (MyAcuvueEncryptedPreferences.getCountryCode()) {
            case "SGP":
                setMandatoryStar(tvEmail);
                setMandatoryStar(tvGender);
                setMandatoryStar(tvSpectacles);
                tvAddress.setVisibility(View.VISIBLE);
                etAddress.setVisibility(View.VISIBLE);
                cbPrivacy.setText(getResources().getString(R.string.profile_tnc_sgp));
                cbPrivacyExclusive.setText(getResources().getString(R.string.profile_tnc_2_all));
                tvTnc.setText(getResources().getString(R.string.privacy_link_sgp));
                tvAddress.setText(getString(R.string.profile_address));
                etAddress.setHint("");
                break;

            case "MYS":
                setMandatoryStar(tvEmail);
                tvAddress.setVisibility(View.VISIBLE);
                etAddress.setVisibility(View.VISIBLE);
                cbPrivacy.setText(getResources().getString(R.string.profile_tnc_sgp));
                cbPrivacyExclusive.setText(getResources().getString(R.string.profile_tnc_2_all));
                tvTnc.setText(getResources().getString(R.string.privacy_link_mys));
                tvAddress.setText(getString(R.string.profile_address));
                etAddress.setHint("");
                break;

            case "AUS":
                setMandatoryStar(tvEmail);
                setMandatoryStar(tvGender);
                setMandatoryStar(tvSpectacles);
                tvAddress.setVisibility(View.VISIBLE);
                etAddress.setVisibility(View.VISIBLE);
                cbPrivacy.setText(getResources().getString(R.string.profile_tnc_sgp));
                cbPrivacyExclusive.setText(getResources().getString(R.string.profile_tnc_2_all));
                tvTnc.setText(getResources().getString(R.string.privacy_link_aus));
                tvAddress.setText(getString(R.string.profile_address));
                etAddress.setHint("");
                break;

            case "IDN":
                setMandatoryStar(tvEmail);
                tvAddress.setVisibility(View.GONE);
                etAddress.setVisibility(View.GONE);
                tvContactLens.setText(getResources().getString(R.string.contact_lens_text_idn));
                cbPrivacy.setText(getResources().getString(R.string.profile_tnc_sgp));
                cbPrivacyExclusive.setText(getResources().getString(R.string.profile_tnc_2_idn));
                tvTnc.setText(getResources().getString(R.string.privacy_link_idn));
                break;

            case "NZL":
                setMandatoryStar(tvEmail);
                setMandatoryStar(tvGender);
                setMandatoryStar(tvSpectacles);
                tvAddress.setVisibility(View.VISIBLE);
                etAddress.setVisibility(View.VISIBLE);
                cbPrivacy.setText(getResources().getString(R.string.profile_tnc_sgp));
                cbPrivacyExclusive.setText(getResources().getString(R.string.profile_tnc_2_all));
                tvTnc.setText(getResources().getString(R.string.privacy_link_nzl));
                tvAddress.setText(getString(R.string.profile_address));
                etAddress.setHint("");
                break;

            case "TWN":
                setMandatoryStar(tvGender);
                setMandatoryStar(tvSpectacles);
                tvAddress.setVisibility(View.GONE);
                etAddress.setVisibility(View.GONE);
                cbPrivacy.setText(getResources().getString(R.string.profile_tnc));
                cbPrivacyExclusive.setText(getResources().getString(R.string.profile_tnc_2_all));
                tvTnc.setText(getResources().getString(R.string.privacy_link));
                break;

            case "HKG" :
                setMandatoryStar(tvGender);
                setMandatoryStar(tvSpectacles);
                tvAddress.setVisibility(View.GONE);
                etAddress.setVisibility(View.GONE);
                rlMarketingCheckboxes.setVisibility(View.GONE);
                // With the consent revamp enabled, HKG shows the privacy link as HTML and keeps
                // the marketing checkboxes hidden; otherwise it uses the shared texts and shows
                // them.
                if("ENABLED".equalsIgnoreCase((featureSwitch.getRegistrationConsentRevamp()))) {
                    tvTnc.setText(Html.fromHtml(getResources().getString(R.string.privacy_link_hkg)));
                    cbPrivacy.setText(getResources().getString(R.string.profile_tnc_hkg));
                    cbPrivacyExclusive.setText(getResources().getString(R.string.profile_tnc_2_hkg));
                    rlMarketingCheckboxes.setVisibility(View.GONE);
                } else {
                    tvTnc.setText(getResources().getString(R.string.privacy_link));
                    cbPrivacy.setText(getResources().getString(R.string.profile_tnc));
                    cbPrivacyExclusive.setText(getResources().getString(R.string.profile_tnc_2_all));
                    rlMarketingCheckboxes.setVisibility(View.VISIBLE);
                }

                break;

            default:
                // Only codes outside the listed cases get the Skip button made visible here; for
                // the others it keeps its layout visibility.
                btnSkip.setVisibility(View.VISIBLE);
                tvAddress.setVisibility(View.GONE);
                etAddress.setVisibility(View.GONE);
                setMandatoryStar(tvGender);
                setMandatoryStar(tvSpectacles);
                cbPrivacy.setText(getResources().getString(R.string.profile_tnc));
                cbPrivacyExclusive.setText(getResources().getString(R.string.profile_tnc_2_all));
                tvTnc.setText(getResources().getString(R.string.privacy_link));
                break;
        }
        // Address lines appear only when the address feature is on and optional at registration;
        // the checkbox starts checked, so the block is open by default.
        if("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode))) {
            if ("OPTIONAL".equalsIgnoreCase(featureSwitch.getAddressOnProfileRegistrationStatus(countryCode))) {
                rlAddressCheckbox.setVisibility(View.VISIBLE);
                tvAddressDisclaimer.setVisibility(View.VISIBLE);
                rlAddress.setVisibility(View.VISIBLE);
                cbAddress.setChecked(true);
                // The label text is replaced before the variation switch adds its star, since a
                // later setText would drop the star.
                tvAddress.setText(getString(R.string.profile_address_line_first));
                etAddress.setHint(getString(R.string.floor_unit));
                // VARIATION1 shows three lines, city, state and a 4-character postal code;
                // VARIATION2 three lines and 4 characters; VARIATION3 two lines and 6 characters;
                // VARIATION4 two lines, city, state and 4 characters; VARIATION5 three lines
                // without postal, city or state; VARIATION6 three lines, city, state and 5
                // characters. Any other code keeps the base layout.
                switch (MyAcuvueEncryptedPreferences.getVarriationCode()) {
                    case "VARIATION1":
                        setMandatoryStar(tvAddress);
                        setMandatoryStar(tvSecondAddress);
                        setMandatoryStar(tvThirdAddress);
                        setMandatoryStar(tvCity);
                        setMandatoryStar(tvState);
                        setMandatoryStar(tvPostalCode);
                        setMandatoryStar(tvAddressCountry);
                        tvSecondAddress.setVisibility(View.VISIBLE);
                        etSecondAddress.setVisibility(View.VISIBLE);
                        tvThirdAddress.setVisibility(View.VISIBLE);
                        etThirdAddress.setVisibility(View.VISIBLE);
                        tvPostalCode.setVisibility(View.VISIBLE);
                        etPostalCode.setVisibility(View.VISIBLE);
                        // setFilters replaces the whole filter array, so this length limit is the
                        // only filter on the postal field.
                        etPostalCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        tvCity.setVisibility(View.VISIBLE);
                        etCity.setVisibility(View.VISIBLE);
                        tvState.setVisibility(View.VISIBLE);
                        tvAddressCountry.setVisibility(View.VISIBLE);
                        etCountry.setVisibility(View.VISIBLE);
                        // The country field is read-only and filled from the country code below.
                        etCountry.setEnabled(false);
                        spStateSpinner.setVisibility(View.VISIBLE);
                        break;
                    case "VARIATION2":
                        setMandatoryStar(tvAddress);
                        setMandatoryStar(tvSecondAddress);
                        setMandatoryStar(tvPostalCode);
                        setMandatoryStar(tvAddressCountry);
                        tvSecondAddress.setVisibility(View.VISIBLE);
                        etSecondAddress.setVisibility(View.VISIBLE);
                        tvThirdAddress.setVisibility(View.VISIBLE);
                        etThirdAddress.setVisibility(View.VISIBLE);
                        tvPostalCode.setVisibility(View.VISIBLE);
                        etPostalCode.setVisibility(View.VISIBLE);
                        etPostalCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        tvCity.setVisibility(View.GONE);
                        etCity.setVisibility(View.GONE);
                        tvState.setVisibility(View.GONE);
                        spStateSpinner.setVisibility(View.GONE);
                        tvAddressCountry.setVisibility(View.VISIBLE);
                        etCountry.setVisibility(View.VISIBLE);
                        etCountry.setEnabled(false);
                        break;
                    case "VARIATION3":
                        setMandatoryStar(tvAddress);
                        setMandatoryStar(tvSecondAddress);
                        setMandatoryStar(tvPostalCode);
                        setMandatoryStar(tvAddressCountry);
                        tvSecondAddress.setVisibility(View.VISIBLE);
                        etSecondAddress.setVisibility(View.VISIBLE);
                        tvThirdAddress.setVisibility(View.GONE);
                        etThirdAddress.setVisibility(View.GONE);
                        tvPostalCode.setVisibility(View.VISIBLE);
                        etPostalCode.setVisibility(View.VISIBLE);
                        etPostalCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                        tvAddressCountry.setVisibility(View.VISIBLE);
                        etCountry.setVisibility(View.VISIBLE);
                        etCountry.setEnabled(false);
                        tvCity.setVisibility(View.GONE);
                        etCity.setVisibility(View.GONE);
                        tvState.setVisibility(View.GONE);
                        spStateSpinner.setVisibility(View.GONE);
                        break;
                    case "VARIATION4":
                        setMandatoryStar(tvAddress);
                        setMandatoryStar(tvSecondAddress);
                        setMandatoryStar(tvCity);
                        setMandatoryStar(tvState);
                        setMandatoryStar(tvPostalCode);
                        setMandatoryStar(tvAddressCountry);
                        tvSecondAddress.setVisibility(View.VISIBLE);
                        etSecondAddress.setVisibility(View.VISIBLE);
                        tvThirdAddress.setVisibility(View.GONE);
                        etThirdAddress.setVisibility(View.GONE);
                        tvPostalCode.setVisibility(View.VISIBLE);
                        etPostalCode.setVisibility(View.VISIBLE);
                        etPostalCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        tvCity.setVisibility(View.VISIBLE);
                        etCity.setVisibility(View.VISIBLE);
                        tvState.setVisibility(View.VISIBLE);
                        tvAddressCountry.setVisibility(View.VISIBLE);
                        etCountry.setVisibility(View.VISIBLE);
                        etCountry.setEnabled(false);
                        spStateSpinner.setVisibility(View.VISIBLE);
                        break;
                    case "VARIATION5":
                        setMandatoryStar(tvAddress);
                        setMandatoryStar(tvSecondAddress);
                        setMandatoryStar(tvThirdAddress);
                        setMandatoryStar(tvAddressCountry);
                        tvAddress.setVisibility(View.VISIBLE);
                        etAddress.setVisibility(View.VISIBLE);
                        tvSecondAddress.setVisibility(View.VISIBLE);
                        etSecondAddress.setVisibility(View.VISIBLE);
                        tvThirdAddress.setVisibility(View.VISIBLE);
                        etThirdAddress.setVisibility(View.VISIBLE);
                        tvPostalCode.setVisibility(View.GONE);
                        etPostalCode.setVisibility(View.GONE);
                        // Only the country label is hidden here; the disabled country field itself
                        // stays visible.
                        tvAddressCountry.setVisibility(View.GONE);
                        tvCity.setVisibility(View.GONE);
                        etCity.setVisibility(View.GONE);
                        tvState.setVisibility(View.GONE);
                        spStateSpinner.setVisibility(View.GONE);
                        etCountry.setVisibility(View.VISIBLE);
                        etCountry.setEnabled(false);
                        break;
                    case "VARIATION6":
                        setMandatoryStar(tvAddress);
                        setMandatoryStar(tvSecondAddress);
                        setMandatoryStar(tvCity);
                        setMandatoryStar(tvState);
                        setMandatoryStar(tvPostalCode);
                        setMandatoryStar(tvAddressCountry);
                        tvSecondAddress.setVisibility(View.VISIBLE);
                        etSecondAddress.setVisibility(View.VISIBLE);
                        tvThirdAddress.setVisibility(View.VISIBLE);
                        etThirdAddress.setVisibility(View.VISIBLE);
                        tvPostalCode.setVisibility(View.VISIBLE);
                        etPostalCode.setVisibility(View.VISIBLE);
                        etPostalCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                        tvCity.setVisibility(View.VISIBLE);
                        etCity.setVisibility(View.VISIBLE);
                        tvState.setVisibility(View.VISIBLE);
                        spStateSpinner.setVisibility(View.VISIBLE);
                        tvAddressCountry.setVisibility(View.VISIBLE);
                        etCountry.setVisibility(View.VISIBLE);
                        etCountry.setEnabled(false);
                        break;
                }
                // Fills the disabled country field from the code; an unlisted code leaves it
                // empty, which the address checks treat as missing.
                switch (countryCode) {
                    case "AUS":
                        etCountry.setText(getString(R.string.australia));
                        break;
                    case "NZL":
                        etCountry.setText(getString(R.string.newzealand));
                        break;
                    case "SGP":
                        etCountry.setText(getString(R.string.singapore));
                        break;
                    case "IDN":
                        etCountry.setText(getString(R.string.indonesia));
                        break;
                    case "MYS":
                        etCountry.setText(getString(R.string.malaysia));
                        break;
                    case "TWN":
                        etCountry.setText(getString(R.string.taiwan));
                        break;
                    case "HKG" :
                        etCountry.setText(getString(R.string.hongkong));
                        break;
                    default:
                        etCountry.setText("");
                        break;
                }
            } else if("NOT_REQUIRED".equalsIgnoreCase(featureSwitch.getAddressOnProfileRegistrationStatus(countryCode))){
                rlAddressCheckbox.setVisibility(View.GONE);
                cbAddress.setChecked(false);
                tvAddressDisclaimer.setVisibility(View.GONE);
                rlAddress.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Uses a custom header text view in the toolbar, so the action bar's own title and up button
     * are turned off.
     */
    private void setupToolbar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        ImageView rightIcon = myToolbar.findViewById(R.id.iv_iconRight);
        rightIcon.setVisibility(View.GONE);
        TextView toolbarHeader;
        toolbarHeader = myToolbar.findViewById(R.id.tv_toolbarHeader);
        toolbarHeader.setText(R.string.profile);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Covers the case where a name field still has focus, so its focus-loss listener has not
     * capitalized it yet.
     */
    private void validateName() {
        if (!TextUtils.isEmpty(etLastName.getText().toString())) {
            String value = capitalizeFirstLetter(etLastName.getText().toString());
            etLastName.setText(value);
        }

        if (!TextUtils.isEmpty(etFirstName.getText().toString())) {
            String value = capitalizeFirstLetter(etFirstName.getText().toString());
            etFirstName.setText(value);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // validateName runs first so the names are capitalized before the picker dialog takes
        // focus.
        if (id == R.id.tv_dob) {
            validateName();
            Bundle args = new Bundle();
            // The picker opens on day 1 of the calendar's month; the month is shifted to 1-based
            // here, and setSelectedDate shifts it back.
            args.putInt("date", 1);
            args.putInt("month", calendar.get(Calendar.MONTH) + 1);
            args.putInt("year", calendar.get(Calendar.YEAR));

            CustomDatePickerDialogFragment datePickerFragment = new CustomDatePickerDialogFragment();
            datePickerFragment.setArguments(args);
            datePickerFragment.show(getSupportFragmentManager(), "");
        } else if (id == R.id.btn_submit) {
            validateName();
            dismissKeypad(findViewById(R.id.btn_submit));
            // isValidData also copies the fields into the member variables used by the send calls
            // below.
            if (isValidData()) {
                // The first request sent depends on the switches: notification preferences, else
                // the address, else the profile. Their success callbacks send the next step, so
                // the profile always goes last.
                if("EXPERIENCE".equalsIgnoreCase(featureSwitch.getNotificationStatus(countryCode)) && !MyAcuvueEncryptedPreferences.getSessionToken().isEmpty()) {
                    // When the consent dialog opens, submission stops here; its OK button later
                    // continues through onAlertClicked.
                    if(!isShowTipAlter()){
                        sendNotificationData(cbEmail.isChecked(), cbPush.isChecked(), cbSms.isChecked(), cbCall.isChecked());
                    }
                } else if (cbAddress.isChecked() && ("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode))) && !MyAcuvueEncryptedPreferences.getSessionToken().isEmpty()) {
                    sendAddressData(address, secondAddress, thirdAddress, city, stateValue, postalCode, countryCode);
                } else {
                    if(!isShowTipAlter()){
                        // Lens text has any "Yes, " prefix removed, so "Yes, daily" is sent as
                        // "daily"; dob is already dd-MM-yyyy.
                        sendProfileDetails((firstName), (lastName), genderValue, "", dob, dobCheck, (spectacleValue.trim()), (lensValue.replace("Yes, ", "").trim()), email, address, tenureOfLensesValue.trim(),
                                cbPrivacyExclusive.isChecked(), sfdcId, leadSource, checkParental(), cbEmail.isChecked(), cbPush.isChecked(), cbSms.isChecked(), cbCall.isChecked());
                    }
                }
            }
        } else if (id == R.id.btn_skip) {
            validateName();
            // Marks the reward warning as pending, so confirming it in onAlertClicked skips the
            // profile and goes home.
            isRewardsWaring = true;
            // SGP, AUS, MYS and IDN share one warning text, NZL has its own, and every other
            // country uses the default.
            if (countryCode.equals("SGP") || countryCode.equals("AUS") || countryCode.equals("MYS") || countryCode.equals("IDN")) {
                showRewardWarningAlert(getString(R.string.rewards_warning_sg));
            } else if (countryCode.equals("NZL")) {
                showRewardWarningAlert(getString(R.string.rewards_warning_nz));
            } else {
                showRewardWarningAlert(getString(R.string.rewards_warning));
            }
        }
    }

    /**
     * Opens the consent dialog and returns true only for HKG with the consent revamp enabled and
     * the marketing box unchecked; otherwise returns false and submission continues.
     */
    private Boolean isShowTipAlter(){
        if ("ENABLED".equalsIgnoreCase(featureSwitch.getRegistrationConsentRevamp()) && countryCode.equals("HKG") && !cbPrivacyExclusive.isChecked()) {
            showAlert();
            return true;
        }
        return false;
    }

    /**
     * After notification preferences are saved, the address is saved next when applicable, else
     * the profile is sent directly.
     */
    @Override
    protected void onNotificationUpdateResponseReceived() {
        super.onNotificationUpdateResponseReceived();
        if (cbAddress.isChecked() && ("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode))) && !MyAcuvueEncryptedPreferences.getSessionToken().isEmpty()) {
            sendAddressData(address, secondAddress, thirdAddress, city, stateValue, postalCode, countryCode);
        } else {
            sendProfileDetails(firstName , lastName, genderValue, "", dob, dobCheck, spectacleValue.trim(), lensValue.replace("Yes, ", "").trim(), email, address, tenureOfLensesValue.trim(), cbPrivacyExclusive.isChecked(), sfdcId, leadSource, checkParental(), cbEmail.isChecked(), cbPush.isChecked(), cbSms.isChecked(), cbCall.isChecked());
        }
    }

    @Override
    protected void onNotificationUpdateResponseFailed() {
        super.onNotificationUpdateResponseFailed();
        // A failed step stops the chain; only the progress dialog is closed, leaving the form for
        // another try.
        cancelProgressDialog();
    }

    /**
     * A saved address is followed by the profile, using values that isValidData stored before the
     * chain began.
     */
    @Override
    protected void onAddressSaveResponseReceived() {
        sendProfileDetails((firstName), (lastName), genderValue, "", dob, dobCheck, (spectacleValue.trim()), (lensValue.replace("Yes, ", "").trim()), email, address, tenureOfLensesValue.trim(),
                cbPrivacyExclusive.isChecked(), sfdcId, leadSource, checkParental(), cbEmail.isChecked(), cbPush.isChecked(), cbSms.isChecked(), cbCall.isChecked());
    }

    @Override
    protected void onAddressSaveResponseFailure() {
        super.onAddressSaveResponseFailure();
        cancelProgressDialog();
    }

    /**
     * A hidden parental box counts as not given, even if it was left checked.
     */
    private boolean checkParental() {
        return cbParental.getVisibility() == View.VISIBLE ? cbParental.isChecked() : false;
    }

    @Override
    protected void onAlertCancelClicked() {
        super.onAlertCancelClicked();
        // Cancelling the reward warning clears its flag so a later OK on another alert is not
        // treated as a skip.
        if(isRewardsWaring) {
            isRewardsWaring = false;
            super.dismissAlertDialog();
        }
    }

    /**
     * Null and empty strings are returned as they are; otherwise only index 0 is upper-cased.
     */
    private String capitalizeFirstLetter(String original) {
        if (original == null || original.length() == 0) {
            return original;
        }

        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    /**
     * Returns true when a required gender or spectacle choice is missing. For MYS and IDN the
     * answer is optional and this never reports an error; elsewhere a visible spinner with a null
     * value or the placeholder at index 0 is an error.
     */
    private boolean checkGenderSpectaclesNullBeforeSubmit(Spinner genderSpectacleSpinner, String genderSpectacle, List<String> stringResources) {
        switch (MyAcuvueEncryptedPreferences.getCountryCode()) {
            case "MYS":
            case "IDN":
                // Optional here: a placeholder selection is sent as an empty value
                if (stringResources.get(0).equalsIgnoreCase(genderSpectacle)) {
                    // The spinner identity decides which field gets the empty value.
                    if (genderSpectacleSpinner == spGenderSpinner) {
                        genderValue = "";
                    } else if (genderSpectacleSpinner == spSpectacles) {
                        spectacleValue = "";
                    }
                }
                return false;
            default:
                return genderSpectacleSpinner.getVisibility() == View.VISIBLE && (genderSpectacle == null || stringResources.get(0).equalsIgnoreCase(genderSpectacle));
        }
    }

    /**
     * Returns true to mark the address as invalid; it checks only while the address checkbox is
     * shown and checked and the feature is on and optional, and otherwise returns false.
     */
    private boolean checkAddressBeforeSubmit() {
        if (cbAddress.getVisibility() ==  View.VISIBLE && cbAddress.isChecked() && "EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode))
                && "OPTIONAL".equalsIgnoreCase(featureSwitch.getAddressOnProfileRegistrationStatus(countryCode))) {
            // Also stores the trimmed lines in the fields that sendAddressData later reads.
            address = etAddress.getText().toString().trim();
            secondAddress = etSecondAddress.getText().toString().trim();
            // The third line is read only for variations whose layout shows it; for the others it
            // is sent as null.
            if ("VARIATION6".equals(MyAcuvueEncryptedPreferences.getVarriationCode()) || "VARIATION2".equals(MyAcuvueEncryptedPreferences.getVarriationCode()) ||
                    "VARIATION1".equals(MyAcuvueEncryptedPreferences.getVarriationCode()) || "VARIATION5".equals(MyAcuvueEncryptedPreferences.getVarriationCode())) {
                thirdAddress = etThirdAddress.getText().toString().trim();
            } else {
                thirdAddress = null;
            }
            postalCode = etPostalCode.getText().toString().trim();
            city = etCity.getText().toString().trim();
            String country = etCountry.getText().toString().trim();
            // Cases fall through: VARIATION1 checks the third line, then city and state with
            // VARIATION4 and VARIATION6, then the base lines with the rest. VARIATION5 has its own
            // check. Each check returns true only when every field in it is visible and empty, so
            // a partly filled address passes; checkForAddressMandatory keeps Submit disabled until
            // each required line has text.
            switch (MyAcuvueEncryptedPreferences.getVarriationCode()) {
                case "VARIATION1":
                    if (etThirdAddress.getVisibility() == View.VISIBLE && (thirdAddress == null || thirdAddress.isEmpty())) {
                        return true;
                    }
                case "VARIATION4":
                case "VARIATION6":
                    if (etCity.getVisibility() == View.VISIBLE && (city == null || city.isEmpty())
                            && spStateSpinner.getVisibility() == View.VISIBLE && (stateValue == null || stateList.get(0).equalsIgnoreCase(stateValue))) {
                        return true;
                    }
                case "VARIATION3":
                case "VARIATION2":
                default:
                    if (etAddress.getVisibility() == View.VISIBLE && (address == null || address.isEmpty())
                            && etSecondAddress.getVisibility() == View.VISIBLE && (secondAddress == null || secondAddress.isEmpty())
                            && etPostalCode.getVisibility() == View.VISIBLE && (postalCode == null || postalCode.isEmpty())
                            && etCountry.getVisibility() == View.VISIBLE && country.isEmpty()) {
                        return true;
                    }
                    break;
                case "VARIATION5":
                    if (etAddress.getVisibility() == View.VISIBLE && (address == null || address.isEmpty())
                            && etSecondAddress.getVisibility() == View.VISIBLE && (secondAddress == null || secondAddress.isEmpty())
                            && etThirdAddress.getVisibility() == View.VISIBLE && (thirdAddress == null || thirdAddress.isEmpty())
                            && etCountry.getVisibility() == View.VISIBLE && country.isEmpty()) {
                        return true;
                    }
            }
        }

        return false;
    }

    /**
     * Returns true when email is required but missing; TWN and HKG never require it, and elsewhere
     * a visible empty field is missing.
     */
    private boolean checkEmailBeforeSubmit(EditText emailEditText, String email) {
        switch (MyAcuvueEncryptedPreferences.getCountryCode()) {
            case "TWN":
            case "HKG" :
                return false;
            default:
                if (emailEditText.getVisibility() == View.VISIBLE && (email == null || email.length() == 0)) {
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * Copies the trimmed inputs into member fields, maps the spinner texts to fixed English
     * values, then runs the checks in order, showing one alert for the first failure found.
     */
    private boolean isValidData() {
        firstName = etFirstName.getText().toString().trim();
        lastName = etLastName.getText().toString().trim();
        dob = dobBackend.trim();    //date of birth in format dd-MM-yyyy
        email = etEmail.getText().toString().trim();
        address = etAddress.getText().toString().trim();
        // Mapping runs first so the submitted values are set; the placeholders at index 0 are not
        // mapped and still fail the placeholder checks.
        modifyGenderSpectaclesLensValueBeforeSubmit(genderValue, spectacleValue, lensValue, tenureOfLensesValue);

        // Any missing required value gives the one generic invalid-fields alert; the format checks
        // below run only once everything required is present.
        if (firstName.length() == 0 || lastName.length() == 0 || checkGenderSpectaclesNullBeforeSubmit(spGenderSpinner, genderValue, Arrays.asList(getResources().getStringArray(R.array.gender_array)))
                || checkEmailBeforeSubmit(etEmail, email) || checkAddressBeforeSubmit() || dob.length() == 0 || checkGenderSpectaclesNullBeforeSubmit(spSpectacles, spectacleValue, Arrays.asList(getResources().getStringArray(R.array.spectacles_array)))
                || lensValue == null || (spTenureContactLenses.getVisibility() == View.VISIBLE && tenureOfLensesValue == null)) {
            showAlert(getString(R.string.fields_invalid), false, false, false);
            return false;
        } else if (etEmail.getVisibility() == View.VISIBLE && email.length() > 0 && !AppUtilsExtended.isValidEmail(email.trim())) {
            showAlert(getString(R.string.email_invalid), false, false, false);
            return false;
        } else if (etAddress.getVisibility() == View.VISIBLE && address.length() > 0 && !AppUtilsExtended.isValidAddressForProfile(address)) {
            showAlert(getString(R.string.address_invalid), false, false, false);
            return false;
        } else if (cbEmail.isChecked() && etEmail.getVisibility() == View.VISIBLE && email.length() == 0) {
            showAlert(getString(R.string.enter_email_required), false, false, false);
            etEmail.requestFocus();
            return false;
        } else {
            // dobCheck only ever turns true here.
            if (!cbEmail.isChecked() && dob.length() > 0) {
                dobCheck = true;
            }
        }
        return true;
    }

    @Override
    protected void onSaveProfileResponseReceived(String message, String msgCode) {
        cancelProgressDialog();
        // An empty or null msgCode shows a generic error; otherwise it is parsed as an int and
        // compared with the codes above.
        if (msgCode != null && !msgCode.isEmpty()) {
            int successCode = Integer.parseInt(msgCode);
            if (message != null && message.length() > 0 && successCode == SUCCESS_CODE) {
                MyAcuvueLogger.i(TAG, "Profile Saved Successfully!!");
                MyAcuvueEncryptedPreferences.setIsProfileSaved("true");
                isProfileSaved = true;
                // The alert is shown with isProfileSaved set, so its confirmation in
                // onAlertClicked leads to showHomeActivity.
                showAlert(message, false, false, true);
                StringBuilder dobForAppsFlyer = new StringBuilder(dob);
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("gender", genderValue);
                // The day part of the dd-MM-yyyy date is masked before logging, so "07-03-1995" is
                // sent as "xx-03-1995".
                eventValue.put("dob", dobForAppsFlyer.replace(0, 2, "xx"));
                eventValue.put("wear_contact_lenses", lensValue);
                eventValue.put("wear_spectacles", spectacleValue.trim());
                // Sends the profile_filled event through the analytics event logger with gender,
                // masked date of birth, and lens and spectacle answers.
                AppsFlyerEventLogger.pushDataToAppsflyer("profile_filled", eventValue);
            } else if (successCode == SGP_AGE_13 || successCode == TWN_AGE_18 || successCode == HKG_AGE_16) {
                showAlert(underAgeMsg, false, false, false);
                cbParental.setVisibility(View.GONE);
                tvDobValue.setText("");
                checkForSubmitEnable();
            } else if (successCode == SGP_AGE_13_18 || successCode == TWN_AGE_18_20) {
                cbParental.setVisibility(View.VISIBLE);
                checkForSubmitEnable();
            } else if (successCode == IDN_AGE_21) {
                cbParental.setVisibility(View.VISIBLE);
                checkForSubmitEnable();
            } else {
                MyAcuvueLogger.e(TAG, "Invalid Message Code" + msgCode);
            }
        } else {
            MyAcuvueLogger.e(TAG, "Message in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    /**
     * The flags are checked in a fixed order, and the first one set is cleared and handled, so
     * only one action runs per confirmation.
     */
    @Override
    protected void onAlertClicked() {
        super.onAlertClicked();
        if (isProfileSaved) {
            isProfileSaved = false;
            showHomeActivity();
        } else if (isRewardsWaring) {
            isRewardsWaring = false;
            dismissKeypad(findViewById(R.id.btn_skip));
            // A skipped profile is recorded as not saved, and the profile_skipped event is logged
            // before going home.
            MyAcuvueEncryptedPreferences.setIsProfileSaved("false");
            AppsFlyerEventLogger.pushDataToAppsflyer("profile_skipped", new HashMap<>());
            showHomeActivity();
        } else if(isPrivacy2Checked){
            isPrivacy2Checked = false;
            // Confirming the consent dialog continues the submission from the notification step,
            // with the checkboxes as they stand.
            sendNotificationData(cbEmail.isChecked(), cbPush.isChecked(), cbSms.isChecked(), cbCall.isChecked());
        }
    }

    /**
     * Packs the validated values into a bundle for TermsAndConditionsActivity; lead ids and the
     * outlet number are added only when non-empty.
     */
    private void showTermsAndConditionsActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("FirstName", firstName.trim());
        bundle.putString("LastName", lastName.trim());
        bundle.putString("gender", genderValue);
        bundle.putString("Dob", dob.trim());
        bundle.putString("SpectacleValue", spectacleValue.trim());
        bundle.putString("LensValue", lensValue.replace("Yes, ", "").trim());
        bundle.putString("TenureLensesValue", tenureOfLensesValue.trim());
        bundle.putString("EmailID", email.trim());
        bundle.putString("MailingAddress", address.trim());
        bundle.putBoolean("NotifyMarketing", cbPrivacyExclusive.isChecked());
        if (sfdcId != null && !TextUtils.isEmpty(sfdcId)) {
            bundle.putString("sfdcLeadId", sfdcId);
        }
        if (leadSource != null && !TextUtils.isEmpty(leadSource)) {
            bundle.putString("sfdcLeadSource", leadSource);
        }
        if (outletId != null && !TextUtils.isEmpty(outletId)) {
            bundle.putString("leadOutletNumber", outletId);
        }
        showNextActivity(new TermsAndConditionsActivity(), true, bundle);
    }

    /**
     * With a lead outlet number the store is saved first, and both its success and failure
     * callbacks then open the home screen.
     */
    private void showHomeActivity() {
        if (outletId != null && !TextUtils.isEmpty(outletId)) {
            saveMyECPStoreFromProfile(outletId);
        } else {
            showNextActivity(new HomeActivityConsumerTab(), true, null);
        }
    }

    @Override
    protected void onSaveECPResponseReceived(String resCode) {
        // Opens the home screen once the store is saved.
        showNextActivity(new HomeActivityConsumerTab(), true, null);
    }

    @Override
    protected void onSaveECPResponseFailure() {
        super.onSaveECPResponseFailure();
        cancelProgressDialog();
        // A failed store save still opens the home screen; it only closes the progress dialog
        // first.
        showNextActivity(new HomeActivityConsumerTab(), true, null);
    }

    private void setCalendar() {
        // The display formatter uses the default locale, and the backend one uses dd-MM-yyyy.
        sdf = new SimpleDateFormat(DOB_DATE_FORMAT);
        sdfBackend = new SimpleDateFormat(DOB_DATE_FORMAT_BACKEND, Locale.getDefault());
    }

    /**
     * Formats the chosen date, works out the age, and either rejects the date or shows it, updates
     * the parental checkbox and stores the backend copy.
     */
    private void updateDob() {
        sdf = new SimpleDateFormat(DOB_DATE_FORMAT);
        sdfBackend = new SimpleDateFormat(DOB_DATE_FORMAT_BACKEND, Locale.getDefault());
        String formatOfDate = sdf.format(calendar.getTime());
        StringBuilder displayDate = new StringBuilder(formatOfDate);
        String appLanguage = MyAcuvueEncryptedPreferences.getAppLanguage();
        // For English and Indonesian the first three characters of the formatted date are dropped;
        // for other languages only the first nine are kept.
        if(String.valueOf(ESupportedLanguages.en).equalsIgnoreCase(appLanguage) ||
                String.valueOf(ESupportedLanguages.id).equalsIgnoreCase(appLanguage)){
            displayDate.replace(0, 3, "");
        } else {
            displayDate = new StringBuilder(displayDate.substring(0,9));
        }
        // The age is read from the full formatted string, not the shortened display text.
        int years = getAge(formatOfDate);

        // An under-age date is not kept: the text is cleared, the parental box hidden and
        // unchecked, and dobBackend is not written.
        if (years < underAge) {
            cbParental.setVisibility(View.GONE);
            cbParental.setChecked(false);
            showAlert(underAgeMsg, false, false, false);
            tvDobValue.setText("");
        } else {
            // Parental consent is asked for ages from the lower limit up to, not including, the
            // upper limit; with "13,18" ages 13 to 17 see the box and age 18 does not.
            if(isParentalApplicable){
                if (years >= minorAgeLowerLimit && years < minorUpperAgeLimit) {
                    cbParental.setVisibility(View.VISIBLE);
                    cbParental.setText(minorAgeMsg);
                } else {
                    cbParental.setVisibility(View.GONE);
                    cbParental.setChecked(false);
                }
            } else {
                cbParental.setVisibility(View.GONE);
                cbParental.setChecked(false);
            }
            tvDobValue.setText(displayDate);
            // The calendar date 15 March 2000 is stored as "15-03-2000".
            dobBackend = sdfBackend.format(calendar.getTime());
        }
    }

    /**
     * Parses the display string back into a date and returns whole years of age, or 0 when parsing
     * fails.
     */
    private int getAge(String currentDate) {
        int age = 0;
        String dateInString = currentDate;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DOB_DATE_FORMAT);
            Date date = sdf.parse(dateInString);
            Calendar today = Calendar.getInstance();
            Calendar dob = Calendar.getInstance();
            // When parsing gives no date, dob stays at the current time, so the age works out as
            // 0.
            if (date != null) {
                dob.setTime(date);
            }
            // A date after now throws IllegalArgumentException, which this method does not catch.
            if (dob.after(today)) {
                throw new IllegalArgumentException("Can't be born in the future");
            }

            // Age is the year difference, minus one when this year's birthday is still to come.
            // On 15 March 2024, a birth date of 20 March 2000 gives 23 and one of 10 March 2000
            // gives 24.
            age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
            int monthToday = today.get(Calendar.MONTH);
            int monthDob = dob.get(Calendar.MONTH);

            if (monthDob > monthToday || (monthDob == monthToday
                    && dob.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
        } catch (ParseException e) {
            // On a parse error only a log line is written, and 0 is returned.
            MyAcuvueLogger.i(TAG, e.toString());
        }

        return age;

    }

    /**
     * Appends a red asterisk as HTML; only the label's plain text is kept, so any earlier styling
     * on it is lost.
     */
    private void setMandatoryStar(TextView textView) {
        String star = "<font color='#FF0000'>*</font>";
        textView.setText(Html.fromHtml(textView.getText().toString() + star));
    }

    /**
     * The single point that sets the Submit button's state from the full mandatory check.
     */
    private void checkForSubmitEnable() {
        btnSubmit.setEnabled(checkForMandatoryFields());
    }

    /**
     * Returns true only when all common inputs and all country and address rules are met.
     */
    private boolean checkForMandatoryFields() {

        // In the tenure clause && binds before ||, so it reads as: spinner hidden, or a non-null
        // value other than the placeholder.
        if (etLastName.getText().toString().trim().length() > 0 && etFirstName.getText().toString().trim().length() > 0
                && (tvDobValue.getText().toString().trim().length() > 0) && lensValue != null
                && !lensValue.equalsIgnoreCase(Arrays.asList(getResources().getStringArray(R.array.contact_lens_array)).get(0)) &&
                cbPrivacy.isChecked() && (cbParental.getVisibility() != View.VISIBLE || cbParental.isChecked()) && (spTenureContactLenses.getVisibility() != View.VISIBLE || tenureOfLensesValue != null
                && !Arrays.asList(getResources().getStringArray(R.array.worn_contact_lens_array)).get(0).equalsIgnoreCase(tenureOfLensesValue))) {
            if (checkForEmailMandatory() && checkForGenderMandatory() && checkForSpectaclesMandatory() && checkForAddressMandatory()) {
                return true;
            }
        }
        return false;
    }

    /**
     * SGP, TWN, AUS, HKG and NZL need a spectacle answer other than the placeholder; every other
     * country passes.
     */
    private boolean checkForSpectaclesMandatory() {
        switch (MyAcuvueEncryptedPreferences.getCountryCode()) {
            case "SGP":
            case "TWN":
            case "AUS":
            case "HKG" :
            case "NZL":
                return spectacleValue == null || Arrays.asList(getResources().getStringArray(R.array.spectacles_array)).get(0).equalsIgnoreCase(spectacleValue) ? false : true;
        }
        return true;
    }

    /**
     * The same five countries need a gender other than the placeholder at index 0 of gender_array.
     */
    private boolean checkForGenderMandatory() {
        switch (MyAcuvueEncryptedPreferences.getCountryCode()) {
            case "SGP":
            case "TWN":
            case "AUS":
            case "HKG" :
            case "NZL":
                return genderValue == null || Arrays.asList(getResources().getStringArray(R.array.gender_array)).get(0).equalsIgnoreCase(genderValue) ? false : true;
        }
        return true;
    }

    /**
     * Returns true when the address block is not in play; otherwise the lines required by the
     * current variation must be non-blank, with a chosen state for VARIATION1, 4 and 6, and an
     * unknown variation passes.
     */
    private boolean checkForAddressMandatory() {
        if (cbAddress.getVisibility() ==  View.VISIBLE && cbAddress.isChecked() && "EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode))
                && "OPTIONAL".equalsIgnoreCase(featureSwitch.getAddressOnProfileRegistrationStatus(countryCode))) {
            switch (MyAcuvueEncryptedPreferences.getVarriationCode()) {
                case "VARIATION1":
                    if (etAddress.getText().toString().trim().length() > 0 && etSecondAddress.getText().toString().trim().length() > 0 && etThirdAddress.getText().toString().trim().length() > 0 &&
                            !checkState.equals(getString(R.string.select)) && etPostalCode.getText().toString().trim().length() > 0 && etCity.getText().toString().trim().length() > 0
                            && etCountry.getText().toString().trim().length() > 0) {
                        return true;
                    }
                    break;
                case "VARIATION2":
                case "VARIATION3":
                    if (etAddress.getText().toString().trim().length() > 0 && etSecondAddress.getText().toString().trim().length() > 0 && etPostalCode.getText().toString().trim().length() > 0) {
                        return true;
                    }
                    break;
                case "VARIATION4":
                case "VARIATION6":
                    if (etAddress.getText().toString().trim().length() > 0 && etSecondAddress.getText().toString().trim().length() > 0 && !checkState.equals(getString(R.string.select)) && etPostalCode.getText().toString().trim().length() > 0
                            && etCity.getText().toString().trim().length() > 0 && etCountry.getText().toString().trim().length() > 0) {
                        return true;
                    }
                    break;
                case "VARIATION5":
                    if (etAddress.getText().toString().trim().length() > 0 && etSecondAddress.getText().toString().trim().length() > 0 && etThirdAddress.getText().toString().trim().length() > 0) {
                        return true;
                    }
                    break;
                default:
                    return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * SGP, MYS, AUS, NZL and IDN need a non-blank email before Submit is enabled.
     */
    private boolean checkForEmailMandatory() {
        switch (MyAcuvueEncryptedPreferences.getCountryCode()) {
            case "SGP":
            case "MYS":
            case "AUS":
            case "NZL":
            case "IDN":
                    return etEmail.getText().toString().trim().length() > 0 ? true : false;
        }
        return true;
    }

    /**
     * The picker month is 1-based, so (15, 3, 2000) sets Calendar.MONTH to 2, which is March.
     */
    @Override
    public void setSelectedDate(int day, int month, int year) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        updateDob();
    }

    /**
     * Prefills the form from lead data and keeps the outlet number, sfdcId and leadSource for
     * later use.
     */
    @Override
    protected void onLeadDataResponseReceived(LeadDataResponse leadEntity) {
        if (leadEntity != null) {
            etFirstName.setText(leadEntity.getFirstName());
            etLastName.setText(leadEntity.getLastName());

            String gender = leadEntity.getGender();
            if (gender != null && !TextUtils.isEmpty(gender)) {
                // Spaces are removed from both sides and case ignored, so " Prefer not " matches
                // "Prefer Not"; the loop does not stop at a match, so the last matching item wins.
                gender = gender.trim().replace(" ", "");
                for (int i = 0; i < spGenderSpinner.getCount(); i++) {
                    MyAcuvueLogger.i("Gender spinner item", "" + spGenderSpinner.getItemAtPosition(i));
                    if (spGenderSpinner.getItemAtPosition(i).toString().trim().replace(" ", "").equalsIgnoreCase(gender)) {
                        // Setting the selection fires the spinner listener, which updates
                        // genderValue and the Submit state.
                        spGenderSpinner.setSelection(i);
                    }
                }
            }

            etEmail.setText(leadEntity.getEmail());
            etAddress.setText(leadEntity.getAddress());
            outletId = leadEntity.getOutletNumber();
            sfdcId = leadEntity.getSalesforceLeadId();
            leadSource = leadEntity.getLeadSource();

            String dateOfBirth = leadEntity.getDateOfBirth();
            if (dateOfBirth != null && !TextUtils.isEmpty(dateOfBirth)) {
                // The lead date is taken as day-month-year separated by "-": "07-03-1995" gives
                // day 7, month 3 and year 1995, and runs through updateDob like a picked date. A
                // part that is not a number makes Integer.parseInt throw.
                String[] date = dateOfBirth.split("-");
                if (date.length == 3) {
                    int day = Integer.parseInt(date[0]);
                    int month = Integer.parseInt(date[1]);
                    int year = Integer.parseInt(date[2]);
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    updateDob();
                }
            }

            String wearContactLens = leadEntity.getWearContactLens();
            if (wearContactLens != null && !TextUtils.isEmpty(wearContactLens)) {
                wearContactLens = wearContactLens.trim().replace(" ", "");
                for (int i = 0; i < spContactLenses.getCount(); i++) {
                    MyAcuvueLogger.i("contact lens spinner item", "" + spContactLenses.getItemAtPosition(i));
                    if (spContactLenses.getItemAtPosition(i).toString().trim().replace(" ", "").equalsIgnoreCase(wearContactLens)) {
                        spContactLenses.setSelection(i);
                    }
                }
            }

            String wearSpectacles = leadEntity.getWearSpectacles();
            if (wearSpectacles != null && !TextUtils.isEmpty(wearSpectacles)) {
                wearSpectacles = wearSpectacles.trim().replace(" ", "");
                for (int i = 0; i < spSpectacles.getCount(); i++) {
                    MyAcuvueLogger.i("contact lens spinner item", "" + spSpectacles.getItemAtPosition(i));
                    if (spSpectacles.getItemAtPosition(i).toString().trim().replace(" ", "").equalsIgnoreCase(wearSpectacles)) {
                        spSpectacles.setSelection(i);
                    }
                }
            }
        }
    }

    /**
     * Prefills names, email and address; gender is matched on the full text ignoring only case,
     * without removing spaces.
     */
    @Override
    protected void onCapitolDataResponseReceived(CapitolDataResponse capitolEntity) {
        if (capitolEntity != null) {
            etFirstName.setText(capitolEntity.getFirstName());
            etLastName.setText(capitolEntity.getLastName());

            for (int i = 0; i < spGenderSpinner.getCount(); i++) {
                MyAcuvueLogger.i("Gender spinner item", "" + spGenderSpinner.getItemAtPosition(i));
                if (spGenderSpinner.getItemAtPosition(i).toString().equalsIgnoreCase(capitolEntity.getGender())) {
                    spGenderSpinner.setSelection(i);
                }
            }
            etEmail.setText(capitolEntity.getEmail());
            etAddress.setText(capitolEntity.getAddress());
        }
    }

    /**
     * Reads the age rules for the current language: English uses the English config, and every
     * other language uses the Chinese one.
     */
    @Override
    protected void onAgeDataResponseReceived(AgeDataResponse ageDataServiceModel) {
        super.onAgeDataResponseReceived(ageDataServiceModel);

        String appLanguage = MyAcuvueEncryptedPreferences.getAppLanguage();
        if (ageDataServiceModel != null) {
            String configValue = null;
            String configTarget = null;
            AgeConfigModel ageConfigModel;
            if (String.valueOf(ESupportedLanguages.en).equalsIgnoreCase(appLanguage)) {
                ageConfigModel = ageDataServiceModel.getAgeLimitEnglish();
            } else {
                ageConfigModel = ageDataServiceModel.getAgeLimitChinese();
            }
            if (ageConfigModel != null) {
                configValue = ageConfigModel.getConfigValue();
                if (configValue != null) {
                    // A value of "13,18" sets underAge and the lower limit to 13 and the upper
                    // limit to 18 and turns parental consent on; a single "16" sets underAge to 16
                    // and turns it off.
                    String[] configValueTab = configValue.split(",");
                    if (configValueTab.length >= 2) {
                        isParentalApplicable = true;
                        underAge = Integer.parseInt(configValueTab[0]);
                        minorAgeLowerLimit = Integer.parseInt(configValueTab[0]);
                        minorUpperAgeLimit = Integer.parseInt(configValueTab[1]);
                    } else if (configValueTab.length == 1) {
                        isParentalApplicable = false;
                        underAge = Integer.parseInt(configValueTab[0]);
                    }
                }

                configTarget = ageConfigModel.getConfigTarget();
                if (configTarget != null) {
                    // The target splits on "::" into the under-age message and the minor message
                    // shown on the parental checkbox; with one part the minor message is empty.
                    String[] configTargetTab = configTarget.split("::");
                    if (configTargetTab.length >= 2) {
                        underAgeMsg = configTargetTab[0];
                        minorAgeMsg = configTargetTab[1];
                    } else if (configTargetTab.length == 1) {
                        underAgeMsg = configTargetTab[0];
                        minorAgeMsg = "";
                    }
                }
            }
        }
    }

    /**
     * Once a token response arrives, the age rules are requested.
     */
    @Override
    protected void onDTPTokenResponseReceived(DTPTokenResponse dtpTokenResponse) {
        super.onDTPTokenResponseReceived(dtpTokenResponse);
        sendAgeCriteriaRequest();
    }

    /**
     * A stored profile with a first name counts as already saved, so the form is skipped for the
     * home screen; anything else loads the form's data.
     */
    @Override
    protected void onProfileResponseReceived(UserProfileResponse profileDataServiceModel) {
        super.onProfileResponseReceived(profileDataServiceModel);
        if (profileDataServiceModel != null) {
            String fName = profileDataServiceModel.getFirstName();
            if (fName != null && !TextUtils.isEmpty(fName)) {
                MyAcuvueEncryptedPreferences.setIsProfileSaved("true");
                showNextActivity(new HomeActivityConsumerTab(), true, null);
            } else {
                checkRestAPI();
            }
        } else {
            checkRestAPI();
        }
    }

    @Override
    protected void onProfileResponseFailure() {
        super.onProfileResponseFailure();
        // A failed profile fetch falls back to filling the empty form.
        checkRestAPI();
    }
    
    /**
     * Loads what the empty form needs: states for the variations that show a state spinner, age
     * rules with a valid or new token, and prefill data when opened from the terms screen.
     */
    private void checkRestAPI() {
        if (("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode))) && !MyAcuvueEncryptedPreferences.getSessionToken().isEmpty()
                && "OPTIONAL".equalsIgnoreCase(featureSwitch.getAddressOnProfileRegistrationStatus(countryCode)) && ("VARIATION6".equals(MyAcuvueEncryptedPreferences.getVarriationCode()) ||
                "VARIATION4".equals(MyAcuvueEncryptedPreferences.getVarriationCode()) || "VARIATION1".equals(MyAcuvueEncryptedPreferences.getVarriationCode()))) {
            retrieveStateData();
        }

        // With a usable token the age request goes out now; otherwise a new token is fetched
        // first.
        if (AppUtilsExtended.isTokenAvailableAndNotExpired()) {
            sendAgeCriteriaRequest();
        } else {
            fetchApigeeToken(null);
        }

        if (isFromTnC ) {
            if(MyAcuvueEncryptedPreferences.getIsCapitolEnabled()) {
                sendCapitolDataRequest();
            }
            if (MyAcuvueEncryptedPreferences.getIsLeadEnabled()) {
                sendLeadDataRequest();
            }
        }
    }

    /**
     * Rebuilds the state list in place with the placeholder kept at index 0, maps each English
     * name to its id, and tells the spinner's adapter the data changed.
     */
    @Override
    protected void onStateDataResponseReceived(List<StateResponse> stateList) {
        cancelProgressDialog();
        super.onStateDataResponseReceived(stateList);
        if (stateList != null) {
            this.stateList.clear();
            this.stateList.add(0, getString(R.string.select));
            for (int i = 0; i < stateList.size(); i++) {
                StateResponse state = stateList.get(i);
                stateMap.put(state.getNames().getEn(), state.getId());
                this.stateList.add(state.getNames().getEn());
            }
            ((StateAdapter) spStateSpinner.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    protected void onStateDataResponseFailed() {
        super.onStateDataResponseFailed();
        cancelProgressDialog();

    }

    /**
     * Rewrites the four answers to the fixed English values the backend receives; each one is
     * changed only if it matches a known item.
     */
    private void modifyGenderSpectaclesLensValueBeforeSubmit(String genderValue, String spectacleValue, String lensValue, String tenureOfLensesValue) {
        modifyGenderValue(genderValue);
        modifySpectacleValue(spectacleValue);
        modifyLensValue(lensValue);
        modifyTenureOfLensesValue(tenureOfLensesValue);
    }

    /**
     * Compares with the localized strings, so each language's labels map to the same value; the
     * placeholder matches none and stays as shown.
     */
    private void modifyGenderValue(String genderValue) {
        if (genderValue.equalsIgnoreCase(getResources().getString(R.string.male))) {
            this.genderValue = "Male";
        } else if (genderValue.equalsIgnoreCase(getResources().getString(R.string.female))) {
            this.genderValue = "Female";
        } else if (genderValue.equalsIgnoreCase(getResources().getString(R.string.gender_other))) {
            this.genderValue = "Other";
        } else if (genderValue.equalsIgnoreCase(getResources().getString(R.string.prefer_not_to_answer))) {
            this.genderValue = "Prefer not to answer";
        }
    }

    /**
     * Index 1 becomes "Yes" and index 2 "No"; the placeholder at index 0 is left unchanged.
     */
    private void modifySpectacleValue(String spectacleValue) {
        if (spectacleValue.equalsIgnoreCase(Arrays.asList(getResources().getStringArray(R.array.spectacles_array)).get(1))) {
            this.spectacleValue = "Yes";
        } else if (spectacleValue.equalsIgnoreCase(Arrays.asList(getResources().getStringArray(R.array.spectacles_array)).get(2))) {
            this.spectacleValue = "No";
        }
    }

    /**
     * Indexes 1 to 3 of the lens array become fixed English values; index 0 is left unchanged for
     * the null checks.
     */
    private void modifyLensValue(String lensValue) {
        if (lensValue.equalsIgnoreCase(Arrays.asList(getResources().getStringArray(R.array.contact_lens_array)).get(1))) {
            this.lensValue = "Acuvue Brand";
        } else if (lensValue.equalsIgnoreCase(Arrays.asList(getResources().getStringArray(R.array.contact_lens_array)).get(2))) {
            this.lensValue = "Other Brand";
        } else if(lensValue.equalsIgnoreCase(Arrays.asList(getResources().getStringArray(R.array.contact_lens_array)).get(3))) {
            this.lensValue = "No";
        }
    }

    /**
     * Indexes 1 and 2 become the two fixed tenure texts; an empty string, used when no lenses are
     * worn, is left unchanged.
     */
    private void modifyTenureOfLensesValue(String tenureValue) {
        if(tenureValue.equalsIgnoreCase(Arrays.asList(getResources().getStringArray(R.array.worn_contact_lens_array)).get(1))) {
            this.tenureOfLensesValue = "More than 6 months";
        } else if(tenureValue.equalsIgnoreCase(Arrays.asList(getResources().getStringArray(R.array.worn_contact_lens_array)).get(2))) {
            this.tenureOfLensesValue = "Less than 6 months";
        }
    }

    /**
     * Shows the consent dialog and sets isPrivacy2Checked, so its OK button continues the
     * submission through onAlertClicked, while its accept button clears the flag and only closes
     * the dialog.
     */
    public void showAlert() {
        try {
            isPrivacy2Checked = true;
            // A new dialog is made only when none is showing; a dialog that is open gets its
            // content replaced instead.
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = AppUtils.getAlertDialog(this);
            }
            alertDialog.setContentView(R.layout.layout_about_me_alert_dialog);
            alertDialog.show();
            Button ok = (Button) alertDialog.findViewById(R.id.btn_ok);
            Button accept = (Button) alertDialog.findViewById(R.id.btn_accept);
            ok.setOnClickListener(view -> {
                dismissAlertDialog();
                onAlertClicked();
            });
            accept.setOnClickListener(view -> {
                isPrivacy2Checked = false;
                dismissAlertDialog();
            });
        } catch (Exception e) {
            MyAcuvueLogger.i(TAG, "Alert Dialog Exception: " + e);
        }
    }

    // Keeps only letters and spaces in name fields
    private InputFilter filter = new InputFilter() {
        // Returning null tells the field to accept the input as typed; otherwise the returned text
        // replaces it with disallowed characters dropped, so pasting "Ann-Marie 2" gives "AnnMarie
        // ".
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder filteredString = new StringBuilder(end - start);
            boolean hasOnlyAllowedCharacters = true;

            for (int index = start; index < end; index++) {
                char currentChar = source.charAt(index);
                if (isCharAllowed(currentChar))
                    filteredString.append(currentChar);
                else
                    hasOnlyAllowedCharacters = false;
            }

            if (hasOnlyAllowedCharacters)
                return null;

            // Spans of the source are copied onto the filtered text, so styled input keeps its
            // styling.
            if (source instanceof Spanned) {
                SpannableString spannableString = new SpannableString(filteredString);
                TextUtils.copySpansFrom((Spanned) source, start, filteredString.length(), null, spannableString, 0);
                return spannableString;
            } else {
                return filteredString;
            }
        }

        // Character.isLetter accepts letters of any script, and isSpaceChar accepts any Unicode
        // space separator.
        private boolean isCharAllowed(char c) {
            return Character.isLetter(c) || Character.isSpaceChar(c);
        }
    };

}

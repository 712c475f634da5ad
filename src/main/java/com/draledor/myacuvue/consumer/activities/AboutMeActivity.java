/*
 * Shows the signed-in user's stored profile and lets each part be edited in place and saved.
 * onCreate fixes once which address rows appear, from per-country feature switches and a stored
 * variation code. Each onResume reloads the profile from encrypted preferences and may request the
 * state list and saved address, whose callbacks refill the labels. Edit icons swap a label for an
 * EditText and attach watchers that recompute whether confirm is enabled. Confirm copies values
 * into fields through validateData, then saves the address first (its success callback then saves
 * the profile) or the profile alone; success callbacks reset baselines and restore read mode.
 */
package com.draledor.myacuvue.consumer.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.adapters.StateAdapter;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.FeatureSwitch;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.ESupportedLanguages;
import com.draledor.myacuvue.consumer.models.AccountDeletionEligibilityResponse;
import com.draledor.myacuvue.consumer.models.GetAddressResponse;
import com.draledor.myacuvue.consumer.models.HomeProfileDetailsModel;
import com.draledor.myacuvue.consumer.models.StateResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One click handler serves the edit icons, confirm, update-phone and delete-account views; onClick
 * tells them apart by view id. Request results come back through the overridden callbacks further
 * down, which are inherited from the base activity.
 */
public class AboutMeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reset to false at the start of every click and passed through as the dobCheck argument of
     * both profile saves; nothing in this class sets it to true.
     */
    boolean dobCheck;
    /**
     * Read once, when the instance is built, and used for every feature-switch lookup. The country
     * switches in setViews and emailChecks read the stored country code again instead of using
     * this field.
     */
    private final String countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
    /**
     * Loaded fresh from preferences by setProfileDetails on every resume;
     * updateProfileInPreferences changes this same object and writes it back.
     */
    private HomeProfileDetailsModel profile;
    /**
     * The read-only address labels are kept as fields so that addressTextFieldChecks can test
     * their visibility and text without looking them up again.
     */
    private TextView tvAddress;
    private TextView tvAddressSecond;
    private TextView tvAddressThird;
    private TextView tvAddressCity;
    private TextView tvAddressState;
    private TextView tvAddressPostalCode;
    private TextView tvAddressCountry;
    /**
     * Each EditText is GONE in read mode and VISIBLE while its value is being edited. The whole
     * class uses each one's own visibility as the "is this field being edited" flag.
     */
    private EditText etFirstName, etLastName, etEmail, etAddress, etAddressSecond, etAddressThird,
            etAddressPostalCode, etAddressCity, etAddressCountry;
    /**
     * Shown only while the address is being edited, and only for the variations that offer a
     * state; in read mode it is hidden and tvAddressState shows the name instead.
     */
    private Spinner sp_aboutMe_addressState;
    private Button btnConfirm;
    /**
     * Values that are sent to the server. validateData fills them on confirm, either from the
     * trimmed EditText or from the label, and some focus listeners set them earlier.
     * changeToSaveMode writes them back into the labels.
     */
    private String previousFirstName, previousLastName, email, address, str_address_second,
            str_address_postalCode, str_address_city, str_address_country;
    /**
     * Starts as empty text. validateData may set it to null for variations that do not use a third
     * address line.
     */
    private String str_address_third = "";
    /**
     * Baselines start as a single space. The watchers compare trimmed text against them, and
     * trimmed text can never equal " ", so until a server or profile value replaces a baseline
     * every keystroke counts as a change. For example, with previousAddressCity still " ", typing
     * "a" and then deleting it both re-run checkForMandatoryFields.
     */
    private String previousAddressLineSecond = " ";
    private String previousAddressLineThird = " ";
    private String previousAddressCity = " ";
    private String previousAddressPostalCode = " ";
    private String previousAddressCountry = " ";
    private String previousEmail = " ";
    private String previousAddress = " ";
    /**
     * Set by onAccountDeletionEligibilityFailure to record which blocking reason was shown.
     * onAlertClicked reads them to decide where to send the user after the dialog.
     */
    private boolean isPendingHD = false;
    private boolean isPendingAppoint = false;
    /**
     * True from the moment the address edit icon is tapped until the EXPERIENCE branch of
     * changeToSaveMode clears it. It adds the address checks to checkForMandatoryFields and sends
     * confirm down the address-save path.
     */
    private boolean isAddressClicked = false;
    /**
     * Filled only by validateData. They feed the profile save, the read-mode labels and the
     * profile written to preferences.
     */
    private String lastName, firstName;
    /**
     * selectedStateValue holds the displayed state name and stateValue the id found for it in
     * stateMap; the address save sends the id.
     */
    private String selectedStateValue, stateValue;
    /**
     * Maps each state's English name to its id, built from the state response.
     * setProfileAddressDetails and onClick search it by value to turn a saved id back into a name.
     */
    private HashMap<String, String> stateMap;
    /**
     * Index 0 always holds the localized "select" placeholder and the state names follow in
     * response order. The spinner's adapter is built on this same list object.
     */
    private List<String> stateList;
    private FeatureSwitch featureSwitch;
    ImageView editAddressIcon;
    /**
     * Spinner position of the saved state, recorded when address editing starts. Only a selection
     * different from it re-runs the mandatory-field check; it stays 0, the placeholder, when no
     * saved state was matched.
     */
    int lastPosition;
    /**
     * Localized text for the stored gender, filled by modifyGenderValue before the gender label is
     * set.
     */
    private String genderDisplayValue;
    /**
     * The most recent address from the server, or null until onAddressResponseReceived runs. After
     * a successful address save its fields are overwritten locally with the values just submitted,
     * so a later setProfileAddressDetails call shows them.
     */
    private GetAddressResponse getAddressResponse;

    private static final String TAG = "AboutMeActivity";
    /**
     * A profile save counts as successful only when the response code equals this exact string.
     */
    private static final String SUCCESS_MSGCODE = "209";
    /**
     * Reported as the screen name each time the activity starts.
     */
    private static final String SCREEN_NAME = "About Me Screen";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_me);
        featureSwitch = new FeatureSwitch();
        // The variation code is stored in preferences before setViews runs, because setViews and
        // every later check read it back from preferences rather than from a field.
        String variationCode = featureSwitch.getVarriationStatus(countryCode);
        MyAcuvueEncryptedPreferences.setVarriationCode(variationCode);
        // The toolbar is set up before the views so that the close action and header exist as soon
        // as the content appears.
        setupToolbar();
        setViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved address and states are requested only when the address status is EXPERIENCE, a
        // session token exists and the address is OPTIONAL on profile details.
        if ("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode))
                && !MyAcuvueEncryptedPreferences.getSessionToken().isEmpty()) {
            if ("OPTIONAL".equalsIgnoreCase(featureSwitch.getAddressOnProfileDetailStatus(countryCode))) {
                // States are fetched only for VARIATION1, VARIATION4 and VARIATION6, the three
                // variations whose layout in setViews shows the state row.
                if ("VARIATION6".equals(MyAcuvueEncryptedPreferences.getVarriationCode()) || "VARIATION4".equals(MyAcuvueEncryptedPreferences.getVarriationCode()) || "VARIATION1".equals(MyAcuvueEncryptedPreferences.getVarriationCode())) {
                    retrieveStateData();
                }
                getUserProfileAddress();
            }
        }
        setProfileDetails();
        setProfileAddressDetails();
    }

    /**
     * Called once from onCreate. It binds every view, builds the state spinner, decides per
     * country, status and variation which address rows exist, and registers the click, focus,
     * editor-action and input-filter behaviour that the edit flow relies on.
     */
    private void setViews() {

        etFirstName = findViewById(R.id.et_aboutme_firstName);
        etLastName = findViewById(R.id.et_aboutme_lastName);
        etEmail = findViewById(R.id.et_aboutme_email);
        etAddress = findViewById(R.id.et_aboutme_address);
        etAddressSecond = findViewById(R.id.et_aboutme_addressSecond);
        etAddressThird = findViewById(R.id.et_aboutme_addressThird);
        etAddressPostalCode = findViewById(R.id.et_aboutme_addressPostalCode);
        etAddressCity = findViewById(R.id.et_aboutme_addressCity);
        etAddressCountry = findViewById(R.id.et_aboutme_addressCountry);
        // The country is never typed; onClick and validateData fill it with a localized name
        // derived from a country code.
        etAddressCountry.setEnabled(false);
        tvAddress = findViewById(R.id.tv_address);
        tvAddressSecond = findViewById(R.id.tv_addressSecond);
        tvAddressThird = findViewById(R.id.tv_addressThird);
        tvAddressCity = findViewById(R.id.tv_addressCity);
        tvAddressState = findViewById(R.id.tv_addressState);
        tvAddressPostalCode = findViewById(R.id.tv_addressPostalCode);
        tvAddressCountry = findViewById(R.id.tv_addressCountry);
        TextView tvAboutMeAddressFirst = findViewById(R.id.tv_about_address);
        TextView tvAboutMeAddressSecond = findViewById(R.id.tv_about_addressSecond);
        TextView tvAboutMeAddressThird = findViewById(R.id.tv_about_addressThird);
        TextView tvAboutMeAddressState = findViewById(R.id.tv_about_addressState);
        TextView tvAboutMeAddressPostalCode = findViewById(R.id.tv_about_addressPostalCode);
        TextView tvAboutMeAddressCity = findViewById(R.id.tv_about_addressCity);
        TextView tvAboutMeAddressCountry = findViewById(R.id.tv_about_addressCountry);
        // A trailing colon is added at runtime to each address caption; the non-EXPERIENCE branch
        // below replaces the first caption with a plain label.
        tvAboutMeAddressFirst.setText(getString(R.string.profile_address_line_first) + ":");
        tvAboutMeAddressSecond.setText(getString(R.string.profile_address_line_second) + ":");
        tvAboutMeAddressThird.setText(getString(R.string.profile_address_line_third) + ":");
        tvAboutMeAddressState.setText(getString(R.string.profile_address_state) + ":");
        tvAboutMeAddressPostalCode.setText(getString(R.string.profile_address_postal_code) + ":");
        tvAboutMeAddressCity.setText(getString(R.string.profile_address_city) + ":");
        tvAboutMeAddressCountry.setText(getString(R.string.profile_address_country) + ":");
        sp_aboutMe_addressState = findViewById(R.id.sp_aboutme_addressState);
        btnConfirm = findViewById(R.id.btn_confirm);
        final RelativeLayout rlAddress = findViewById(R.id.rl_address);
        final RelativeLayout rlAddressSecond = findViewById(R.id.rl_addressSecond);
        final RelativeLayout rlAddressThird = findViewById(R.id.rl_addressThird);
        final RelativeLayout rlAddressState = findViewById(R.id.rl_addressState);
        final RelativeLayout rlAddressPostalCode = findViewById(R.id.rl_addressPostalCode);
        final RelativeLayout rlAddressCity = findViewById(R.id.rl_addressCity);
        final RelativeLayout rlAddressCountry = findViewById(R.id.rl_addressCountry);
        stateList = new ArrayList<>();
        stateMap = new HashMap<>();
        // The placeholder goes in before the adapter is created, so the spinner always has at
        // least one item and position 0 means "nothing chosen". addressCheck treats that text as
        // an empty state.
        stateList.add(0, getString(R.string.select));
        StateAdapter stateAdapter = new StateAdapter(stateList);
        sp_aboutMe_addressState.setAdapter(stateAdapter);
        sp_aboutMe_addressState.setSelection(0);
        TextView tvDeleteMyAccount = findViewById(R.id.tv_delete_my_account);
        // The delete-account link appears only when the account-deletion switch for this country
        // is ENABLED.
        if ("ENABLED".equalsIgnoreCase(featureSwitch.getAccountDeletionStatus(countryCode))) {
            tvDeleteMyAccount.setVisibility(View.VISIBLE);
        } else {
            tvDeleteMyAccount.setVisibility(View.GONE);
        }
        // Every secondary address row starts hidden and the branches below re-open the ones each
        // layout needs. The first-line row rlAddress is not touched here, so it keeps its layout
        // default unless a branch sets it.
        rlAddressThird.setVisibility(View.GONE);
        rlAddressSecond.setVisibility(View.GONE);
        rlAddressState.setVisibility(View.GONE);
        rlAddressPostalCode.setVisibility(View.GONE);
        rlAddressCity.setVisibility(View.GONE);
        rlAddressCountry.setVisibility(View.GONE);
        // Without the EXPERIENCE address status only a single free-text address line can exist.
        // TWN and HKG hide it; the five listed countries show it with a plain caption and no hint;
        // any other country leaves the first line at its layout default.
        if (!"EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode))) {
            switch (MyAcuvueEncryptedPreferences.getCountryCode()) {
                case "TWN":
                case "HKG":
                    rlAddress.setVisibility(View.GONE);
                    break;
                case "AUS":
                case "SGP":
                case "MYS":
                case "IDN":
                case "NZL":
                    rlAddress.setVisibility(View.VISIBLE);
                    tvAboutMeAddressFirst.setText(getString(R.string.about_address));
                    etAddress.setHint("");
                    rlAddressSecond.setVisibility(View.GONE);
                    rlAddressThird.setVisibility(View.GONE);
                    rlAddressState.setVisibility(View.GONE);
                    rlAddressPostalCode.setVisibility(View.GONE);
                    rlAddressCity.setVisibility(View.GONE);
                    rlAddressCountry.setVisibility(View.GONE);
                    break;
            }
        } else {
            if ("OPTIONAL".equalsIgnoreCase(featureSwitch.getAddressOnProfileDetailStatus(countryCode))) {
                switch (MyAcuvueEncryptedPreferences.getVarriationCode()) {
                    case "VARIATION1":
                        rlAddress.setVisibility(View.VISIBLE);
                        etAddress.setHint(getString(R.string.floor_unit));
                        rlAddressSecond.setVisibility(View.VISIBLE);
                        rlAddressThird.setVisibility(View.VISIBLE);
                        tvAboutMeAddressThird.setVisibility(View.VISIBLE);
                        rlAddressState.setVisibility(View.VISIBLE);
                        rlAddressPostalCode.setVisibility(View.VISIBLE);
                        // setFilters replaces the field's whole filter array, so this length cap
                        // becomes its only filter; characters typed past 5 are dropped.
                        etAddressPostalCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                        rlAddressCity.setVisibility(View.VISIBLE);
                        rlAddressCountry.setVisibility(View.VISIBLE);
                        break;
                    case "VARIATION2":
                        rlAddress.setVisibility(View.VISIBLE);
                        etAddress.setHint(getString(R.string.floor_unit));
                        rlAddressSecond.setVisibility(View.VISIBLE);
                        rlAddressThird.setVisibility(View.VISIBLE);
                        rlAddressState.setVisibility(View.GONE);
                        rlAddressPostalCode.setVisibility(View.VISIBLE);
                        etAddressPostalCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        rlAddressCity.setVisibility(View.GONE);
                        rlAddressCountry.setVisibility(View.VISIBLE);
                        break;
                    case "VARIATION3":
                        rlAddress.setVisibility(View.VISIBLE);
                        etAddress.setHint(getString(R.string.floor_unit));
                        rlAddressSecond.setVisibility(View.VISIBLE);
                        rlAddressThird.setVisibility(View.GONE);
                        rlAddressState.setVisibility(View.GONE);
                        rlAddressPostalCode.setVisibility(View.VISIBLE);
                        etAddressPostalCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                        rlAddressCity.setVisibility(View.GONE);
                        rlAddressCountry.setVisibility(View.VISIBLE);
                        break;
                    case "VARIATION4":
                        rlAddress.setVisibility(View.VISIBLE);
                        etAddress.setHint(getString(R.string.floor_unit));
                        rlAddressSecond.setVisibility(View.VISIBLE);
                        rlAddressThird.setVisibility(View.GONE);
                        rlAddressState.setVisibility(View.VISIBLE);
                        rlAddressPostalCode.setVisibility(View.VISIBLE);
                        etAddressPostalCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        rlAddressCity.setVisibility(View.VISIBLE);
                        rlAddressCountry.setVisibility(View.VISIBLE);
                        break;
                    case "VARIATION5":
                        rlAddress.setVisibility(View.VISIBLE);
                        etAddress.setHint(getString(R.string.floor_unit));
                        rlAddressSecond.setVisibility(View.VISIBLE);
                        rlAddressThird.setVisibility(View.VISIBLE);
                        rlAddressState.setVisibility(View.GONE);
                        rlAddressPostalCode.setVisibility(View.GONE);
                        rlAddressCity.setVisibility(View.GONE);
                        rlAddressCountry.setVisibility(View.VISIBLE);
                        break;
                    case "VARIATION6":
                        rlAddress.setVisibility(View.VISIBLE);
                        etAddress.setHint(getString(R.string.floor_unit));
                        rlAddressSecond.setVisibility(View.VISIBLE);
                        rlAddressThird.setVisibility(View.VISIBLE);
                        tvAboutMeAddressThird.setVisibility(View.VISIBLE);
                        rlAddressState.setVisibility(View.VISIBLE);
                        rlAddressPostalCode.setVisibility(View.VISIBLE);
                        etAddressPostalCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                        rlAddressCity.setVisibility(View.VISIBLE);
                        rlAddressCountry.setVisibility(View.VISIBLE);
                        break;
                }

            } else if ("NOT_REQUIRED".equalsIgnoreCase(featureSwitch.getAddressOnProfileDetailStatus(countryCode))) {
                // NOT_REQUIRED hides every address row, the first line included. A status other
                // than OPTIONAL or NOT_REQUIRED leaves the rows as they were set above.
                rlAddress.setVisibility(View.GONE);
                rlAddressSecond.setVisibility(View.GONE);
                rlAddressThird.setVisibility(View.GONE);
                rlAddressCity.setVisibility(View.GONE);
                rlAddressState.setVisibility(View.GONE);
                rlAddressPostalCode.setVisibility(View.GONE);
                rlAddressCountry.setVisibility(View.GONE);
            }

        }

        // Every clickable view on the screen goes to onClick, which dispatches on the view id.
        btnConfirm.setOnClickListener(this);
        ImageView editFirstNameIcon = findViewById(R.id.iv_editFirstNameIcon);
        ImageView editLastNameIcon = findViewById(R.id.iv_editLastNameIcon);
        ImageView editEmailIcon = findViewById(R.id.iv_editEmailIcon);
        editAddressIcon = findViewById(R.id.iv_editAddressIcon);
        editFirstNameIcon.setOnClickListener(this);
        editLastNameIcon.setOnClickListener(this);
        editEmailIcon.setOnClickListener(this);
        editAddressIcon.setOnClickListener(this);
        tvDeleteMyAccount.setOnClickListener(this);

        // The raw input type is set so that the field's text class changes without resetting its
        // other settings, and the keyboard is asked for a Done key.
        etAddressCity.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etAddressCity.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etAddressCity.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL (Enter on a hardware keyboard) and IME_ACTION_NONE are consumed and hide
            // the keyboard. IME_ACTION_DONE is not among them, so it returns false and falls
            // through to the platform's default handling.
            if (actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_NULL) {
                dismissKeypad(etAddressCity);
                return true;
            } else {
                return false;
            }
        });

        // On focus loss the first character is upper-cased. Because this calls setText, any text
        // watcher already attached to the field fires again and re-evaluates the confirm button.
        etFirstName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String capitalizedText = capitalizeFirstLetter(etFirstName.getText().toString());
                etFirstName.setText(capitalizedText);
            }
        });

        etLastName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String capitalizedText = capitalizeFirstLetter(etLastName.getText().toString());
                etLastName.setText(capitalizedText);
            }
        });

        // Email and the first address line are stored untrimmed on focus loss; validateData
        // replaces both with trimmed values when confirm is pressed.
        etEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                email = etEmail.getText().toString();
            }
        });

        etAddress.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                address = etAddress.getText().toString();
            }
        });

        etAddressSecond.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String capitalizedText = capitalizeFirstLetter(etAddressSecond.getText().toString());
                etAddressSecond.setText(capitalizedText);
            }
        });

        etAddressThird.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String capitalizedText = capitalizeFirstLetter(etAddressThird.getText().toString());
                etAddressThird.setText(capitalizedText);
            }
        });

        // The postal code is stored untrimmed when focus leaves; validateData trims it on confirm.
        etAddressPostalCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                str_address_postalCode = etAddressPostalCode.getText().toString();
            }
        });

        etAddressCity.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String capitalizedText = capitalizeFirstLetter(etAddressCity.getText().toString());
                etAddressCity.setText(capitalizedText);
            }
        });

        // Stores the server's country code, not the localized name shown in the field.
        etAddressCountry.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                str_address_country = getAddressResponse.getCountryCode();
            }
        });

        // The letter-and-space filter runs before the length cap, so disallowed characters are
        // removed first and the 40 or 80 character limit applies to what remains.
        etFirstName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(40)});
        etLastName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(80)});
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a screen-open event each time the activity becomes visible, including when
        // returning to it.
        AppUtils.pushOpenScreenEvent(AboutMeActivity.this, SCREEN_NAME);
    }

    /**
     * Fills the read-only profile labels and sets the name, email and address baselines. A profile
     * with no non-blank first name counts as missing and only raises an alert, leaving the labels
     * and baselines untouched.
     */
    private void setProfileDetails() {

        profile = MyAcuvueEncryptedPreferences.getUserProfile();
        if ((profile != null) && (profile.getFirstName() != null) && (profile.getFirstName().trim().length() > 0)) {
            // Must run before the gender label is set below, because it fills genderDisplayValue.
            modifyGenderValue(profile.getGender());
            previousFirstName = profile.getFirstName();
            previousLastName = profile.getLastName();
            ((TextView) findViewById(R.id.tv_firstName)).setText(profile.getFirstName());
            ((TextView) findViewById(R.id.tv_lastName)).setText(profile.getLastName());

            // Baselines are replaced only by non-empty values; otherwise they stay " " and every
            // edit counts as a change.
            if ((profile.getEmailID() != null) && (profile.getEmailID().length() != 0)) {
                previousEmail = profile.getEmailID();
            }

            if ((profile.getMailingAddress() != null) && (profile.getMailingAddress().length() != 0)) {
                previousAddress = profile.getMailingAddress();
            }

            if (profile.getDateOfBirth() != null) {
                TextView tvDob = findViewById(R.id.tv_aboutme_dob);
                // The stored date of birth and the "dd-MM-yyyy" pattern go to the shared helper,
                // which returns country-formatted text that is then shortened here.
                StringBuilder dob = new StringBuilder(AppUtils.parseDateForCountrySpecificFormat(AboutMeActivity.this, "dd-MM-yyyy", profile.getDateOfBirth()));
                String locale = MyAcuvueEncryptedPreferences.getAppLanguage();
                // With English as the app language the first three characters are removed; for
                // example, a result of "05 Mar 1990" becomes "Mar 1990". Other languages keep only
                // the first nine characters.
                if (String.valueOf(ESupportedLanguages.en).equalsIgnoreCase(locale)) {
                    dob.replace(0, 3, "");
                } else {
                    dob = new StringBuilder(dob.substring(0, 9));
                }
                tvDob.setText(dob);
            }

            TextView tvWearLens = findViewById(R.id.tv_wear_lenses_ans);
            tvWearLens.setText(profile.getWearLenses());

            if ((profile.getEmailID() != null) && (profile.getEmailID().length() != 0)) {
                TextView tvEmail = findViewById(R.id.tv_email);
                tvEmail.setText(profile.getEmailID());
            }

            // The label is given a scrolling movement method so that a long address can scroll
            // inside the label.
            if ((profile.getMailingAddress() != null) && (profile.getMailingAddress().length() != 0)) {
                TextView tvAddress = findViewById(R.id.tv_address);
                previousAddress = profile.getMailingAddress();
                tvAddress.setText(profile.getMailingAddress());
                tvAddress.setMovementMethod(new ScrollingMovementMethod());
            }

            TextView tvGender = findViewById(R.id.tv_gender);
            RelativeLayout rl_gender = findViewById(R.id.rl_gender);
            // The gender row appears only when a non-blank gender is stored.
            if (profile.getGender() != null && profile.getGender().trim().length() != 0) {
                rl_gender.setVisibility(View.VISIBLE);
                tvGender.setText(genderDisplayValue);
            } else {
                rl_gender.setVisibility(View.GONE);
            }

            TextView tvPhoneNumber = findViewById(R.id.tv_phoneNumber);
            String phoneNumber = profile.getMobile();
            if (!TextUtils.isEmpty(phoneNumber)) {
                try {
                    // The mobile number is stored without "+", so one is prefixed and the default
                    // region is left empty; the library then reads the country calling code from
                    // the number itself. For example, "6591234567" parses to code 65 and national
                    // number 91234567, and the helper is called with "+65" and "91234567".
                    Phonenumber.PhoneNumber phoneNumberObj = PhoneNumberUtil.getInstance().parse("+" + phoneNumber, "");
                    tvPhoneNumber.setText(AppUtils.validateAndFormatPhoneNumberUsingLibPhone("+" + phoneNumberObj.getCountryCode(), String.valueOf(phoneNumberObj.getNationalNumber())));
                } catch (NumberParseException e) {
                    // On a parse failure the error is only logged and the phone label keeps its
                    // current text.
                    MyAcuvueLogger.e(TAG, "NumberParseException was thrown: " + e);
                }
            }

            Button btnUpdatePhone = findViewById(R.id.btn_updatePhone);
            // The listener is set on every resume; setting it again replaces the same handler.
            btnUpdatePhone.setOnClickListener(this);

        } else {
            showAlert("Profile Not Found!!", true, false, false);
        }
    }

    /**
     * Copies each non-empty field of the cached server address into its label and its baseline;
     * empty fields keep the current label and baseline. With no cached address, tv_address shows
     * previousAddress, which is the profile mailing address or the initial " ".
     */
    private void setProfileAddressDetails() {
        if (getAddressResponse != null) {
            if ((getAddressResponse.getLine1() != null) && (getAddressResponse.getLine1().length() != 0)) {
                TextView tvAddress = findViewById(R.id.tv_address);
                previousAddress = getAddressResponse.getLine1();
                tvAddress.setText(getAddressResponse.getLine1());
            }

            if ((getAddressResponse.getLine2() != null) && (getAddressResponse.getLine2().length() != 0)) {
                TextView tvAddressLineSecond = findViewById(R.id.tv_addressSecond);
                previousAddressLineSecond = getAddressResponse.getLine2();
                tvAddressLineSecond.setText(getAddressResponse.getLine2());
            }

            if ((getAddressResponse.getLine3() != null) && (getAddressResponse.getLine3().length() != 0)) {
                TextView tvAddressLineThird = findViewById(R.id.tv_addressThird);
                previousAddressLineThird = getAddressResponse.getLine3();
                tvAddressLineThird.setText(getAddressResponse.getLine3());
            }

            if ((getAddressResponse.getCity() != null) && (getAddressResponse.getCity().length() != 0)) {
                TextView tvAddressCity = findViewById(R.id.tv_addressCity);
                previousAddressCity = getAddressResponse.getCity();
                tvAddressCity.setText(getAddressResponse.getCity());
            }
            if ((getAddressResponse.getState() != null) && (getAddressResponse.getState().length() != 0)) {
                // The server stores a state id, so stateMap is searched by value to recover the
                // name. If the states have not been loaded, or the id is not among them, no name
                // is shown and selectedStateValue and stateValue keep their old values; the
                // spinner is hidden either way.
                sp_aboutMe_addressState.setVisibility(View.GONE);
                for (Map.Entry<String, String> entry : stateMap.entrySet()) {
                    if (entry.getValue().equals(getAddressResponse.getState())) {
                        TextView tvAddressState = findViewById(R.id.tv_addressState);
                        tvAddressState.setText(entry.getKey());
                        tvAddressState.setVisibility(View.VISIBLE);
                        selectedStateValue = entry.getKey();
                        stateValue = entry.getValue();
                    }
                }

            }

            if ((getAddressResponse.getPostCode() != null) && (getAddressResponse.getPostCode().length() != 0)) {
                TextView tvAddressPostalCode = findViewById(R.id.tv_addressPostalCode);
                previousAddressPostalCode = getAddressResponse.getPostCode();
                tvAddressPostalCode.setText(getAddressResponse.getPostCode());
            }

            if ((getAddressResponse.getCountryCode() != null) && (getAddressResponse.getCountryCode().length() != 0)) {
                // The baseline keeps the code itself, for example "AUS", while the label shows the
                // localized country name. Only the seven listed codes set a label and
                // str_address_country; any other code leaves both unchanged.
                previousAddressCountry = getAddressResponse.getCountryCode();
                TextView tvAddressCountry = findViewById(R.id.tv_addressCountry);
                switch (previousAddressCountry) {
                    case "AUS":
                        tvAddressCountry.setText(getString(R.string.australia));
                        str_address_country = getAddressResponse.getCountryCode();
                        break;
                    case "NZL":
                        tvAddressCountry.setText(getString(R.string.newzealand));
                        str_address_country = getAddressResponse.getCountryCode();
                        break;
                    case "HKG":
                        tvAddressCountry.setText(getString(R.string.hongkong));
                        str_address_country = getAddressResponse.getCountryCode();
                        break;
                    case "IDN":
                        tvAddressCountry.setText(getString(R.string.indonesia));
                        str_address_country = getAddressResponse.getCountryCode();
                        break;
                    case "MYS":
                        tvAddressCountry.setText(getString(R.string.malaysia));
                        str_address_country = getAddressResponse.getCountryCode();
                        break;
                    case "SGP":
                        tvAddressCountry.setText(getString(R.string.singapore));
                        str_address_country = getAddressResponse.getCountryCode();
                        break;
                    case "TWN":
                        tvAddressCountry.setText(getString(R.string.taiwan));
                        str_address_country = getAddressResponse.getCountryCode();
                        break;

                }
            }
        } else {
            TextView tvAddress = findViewById(R.id.tv_address);
            tvAddress.setText(previousAddress);
        }
    }

    /**
     * Uses a custom toolbar: the right-hand close icon finishes the activity, the header text is
     * set from resources, and the action bar's own up arrow and title are turned off so they do
     * not duplicate it.
     */
    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView ivCloseRight = toolbar.findViewById(R.id.iv_closeRight);
        ivCloseRight.setBackgroundResource(R.drawable.close_icon_selector);
        ivCloseRight.setVisibility(View.VISIBLE);
        ivCloseRight.setOnClickListener(v -> finish());

        ((TextView) toolbar.findViewById(R.id.tv_toolbarHeader)).setText(R.string.my_profile);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // dobCheck is cleared on every click, before dispatch.
        dobCheck = false;

        switch (view.getId()) {
            case R.id.btn_updatePhone:
                // Opens the login flow with two flags set so that it runs as a phone-number update
                // started from this screen.
                Bundle bundle = new Bundle();
                bundle.putBoolean("UpdatePhoneNumber", true);
                bundle.putBoolean("IsUpdatePhoneFromSettings", true);
                showNextActivity(new LoginActivity(), false, bundle);
                break;

            case R.id.iv_editFirstNameIcon:
                // Edit mode for a field hides its label, shows the EditText pre-filled with the
                // label's text, attaches a watcher and hides the icon. The icon stays hidden until
                // changeToSaveMode shows it again.
                findViewById(R.id.tv_firstName).setVisibility(View.GONE);
                TextView tvFirstName = findViewById(R.id.tv_firstName);
                etFirstName.setVisibility(View.VISIBLE);
                // The text is set before the watcher is attached, so filling the field does not
                // run the check itself.
                etFirstName.setText(tvFirstName.getText());
                etFirstName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Only text that differs from the baseline after trimming re-evaluates the
                        // button. For example, with "Anna" saved, typing "Anna " changes nothing,
                        // and going back to exactly "Anna" leaves the button in whatever state it
                        // had last.
                        if (!previousFirstName.equals(charSequence.toString().trim())) {
                            btnConfirm.setEnabled(checkForMandatoryFields());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable charSequence) {
                    }
                });
                findViewById(R.id.iv_editFirstNameIcon).setVisibility(View.GONE);
                break;

            case R.id.iv_editLastNameIcon:
                findViewById(R.id.tv_lastName).setVisibility(View.GONE);
                TextView tvLastName = findViewById(R.id.tv_lastName);
                etLastName.setVisibility(View.VISIBLE);
                etLastName.setText(tvLastName.getText());
                etLastName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        if (!previousLastName.equals(charSequence.toString().trim())) {
                            btnConfirm.setEnabled(checkForMandatoryFields());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable charSequence) {
                    }
                });
                findViewById(R.id.iv_editLastNameIcon).setVisibility(View.GONE);
                break;

            case R.id.iv_editEmailIcon:
                findViewById(R.id.tv_email).setVisibility(View.GONE);
                TextView tvEmail = findViewById(R.id.tv_email);
                etEmail.setVisibility(View.VISIBLE);
                etEmail.setText(tvEmail.getText());
                etEmail.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (!previousEmail.equals(charSequence.toString().trim())) {
                            btnConfirm.setEnabled(checkForMandatoryFields());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable charSequence) {
                    }
                });
                findViewById(R.id.iv_editEmailIcon).setVisibility(View.GONE);
                break;

            case R.id.iv_editAddressIcon:
                // Marks address editing, which adds the address checks to validation and sends
                // confirm down the address-save path.
                isAddressClicked = true;
                findViewById(R.id.tv_address).setVisibility(View.GONE);
                TextView tvAddress = findViewById(R.id.tv_address);
                // Every address label is copied into its EditText and hidden, including rows this
                // variation does not use.
                etAddress.setText(tvAddress.getText());

                findViewById(R.id.tv_addressSecond).setVisibility(View.GONE);
                TextView tvAddressSecond = findViewById(R.id.tv_addressSecond);
                etAddressSecond.setText(tvAddressSecond.getText());
                findViewById(R.id.tv_addressThird).setVisibility(View.GONE);
                TextView tvAddressThird = findViewById(R.id.tv_addressThird);
                etAddressThird.setText(tvAddressThird.getText());
                findViewById(R.id.tv_addressState).setVisibility(View.GONE);
                // Selects the saved state in the spinner and records its position in lastPosition,
                // so the selection event this causes later does not count as a user change. If the
                // saved id is not in stateMap, the spinner keeps its current selection.
                if ((getAddressResponse != null) && (getAddressResponse.getState() != null)) {
                    for (Map.Entry<String, String> entry : stateMap.entrySet()) {
                        if (entry.getValue().equals(getAddressResponse.getState())) {
                            sp_aboutMe_addressState.setSelection(stateList.indexOf(entry.getKey()));
                            lastPosition = sp_aboutMe_addressState.getSelectedItemPosition();
                            MyAcuvueLogger.i(TAG, "state spinner selected position" + lastPosition);
                        }
                    }
                }

                findViewById(R.id.tv_addressPostalCode).setVisibility(View.GONE);
                TextView tvAddressPostalCode = findViewById(R.id.tv_addressPostalCode);
                etAddressPostalCode.setText(tvAddressPostalCode.getText());
                findViewById(R.id.tv_addressCity).setVisibility(View.GONE);
                TextView tvAddressCity = findViewById(R.id.tv_addressCity);
                etAddressCity.setText(tvAddressCity.getText());
                findViewById(R.id.tv_addressCountry).setVisibility(View.GONE);

                // The country field is filled from the app's country code, not the server's. An
                // unknown code clears the field, and addressCheck then counts the country as
                // empty.
                switch (countryCode) {
                    case "AUS":
                        etAddressCountry.setText(getString(R.string.australia));
                        break;
                    case "NZL":
                        etAddressCountry.setText(getString(R.string.newzealand));
                        break;
                    case "HKG":
                        etAddressCountry.setText(getString(R.string.hongkong));
                        break;
                    case "IDN":
                        etAddressCountry.setText(getString(R.string.indonesia));
                        break;
                    case "MYS":
                        etAddressCountry.setText(getString(R.string.malaysia));
                        break;
                    case "SGP":
                        etAddressCountry.setText(getString(R.string.singapore));
                        break;
                    case "TWN":
                        etAddressCountry.setText(getString(R.string.taiwan));
                        break;
                    default:
                        etAddressCountry.setText("");
                        break;

                }
                // Which EditTexts open depends on the variation and must stay in step with the
                // rows shown in setViews. The checks read each EditText's own visibility, which
                // stays VISIBLE even when its parent row is GONE.
                if (!"EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode))) {
                    etAddress.setVisibility(View.VISIBLE);
                } else {
                    if ("OPTIONAL".equalsIgnoreCase(featureSwitch.getAddressOnProfileDetailStatus(countryCode))) {
                        if ("VARIATION2".equals(MyAcuvueEncryptedPreferences.getVarriationCode())) {
                            etAddress.setVisibility(View.VISIBLE);
                            etAddressSecond.setVisibility(View.VISIBLE);
                            etAddressThird.setVisibility(View.VISIBLE);
                            etAddressPostalCode.setVisibility(View.VISIBLE);
                            etAddressCountry.setVisibility(View.VISIBLE);
                        } else if ("VARIATION3".equals(MyAcuvueEncryptedPreferences.getVarriationCode())) {
                            etAddress.setVisibility(View.VISIBLE);
                            etAddressSecond.setVisibility(View.VISIBLE);
                            etAddressThird.setVisibility(View.GONE);
                            etAddressPostalCode.setVisibility(View.VISIBLE);
                            etAddressCountry.setVisibility(View.VISIBLE);
                        } else if ("VARIATION4".equals(MyAcuvueEncryptedPreferences.getVarriationCode())) {
                            etAddress.setVisibility(View.VISIBLE);
                            etAddressSecond.setVisibility(View.VISIBLE);
                            etAddressThird.setVisibility(View.GONE);
                            etAddressPostalCode.setVisibility(View.VISIBLE);
                            sp_aboutMe_addressState.setVisibility(View.VISIBLE);
                            etAddressCity.setVisibility(View.VISIBLE);
                            etAddressCountry.setVisibility(View.VISIBLE);
                        } else if ("VARIATION6".equals(MyAcuvueEncryptedPreferences.getVarriationCode())) {
                            etAddress.setVisibility(View.VISIBLE);
                            etAddressSecond.setVisibility(View.VISIBLE);
                            etAddressThird.setVisibility(View.VISIBLE);
                            etAddressPostalCode.setVisibility(View.VISIBLE);
                            sp_aboutMe_addressState.setVisibility(View.VISIBLE);
                            etAddressCity.setVisibility(View.VISIBLE);
                            etAddressCountry.setVisibility(View.VISIBLE);
                        } else if ("VARIATION5".equals(MyAcuvueEncryptedPreferences.getVarriationCode())) {
                            etAddress.setVisibility(View.VISIBLE);
                            etAddressSecond.setVisibility(View.VISIBLE);
                            etAddressThird.setVisibility(View.VISIBLE);
                            etAddressCountry.setVisibility(View.VISIBLE);
                        } else if ("VARIATION1".equals(MyAcuvueEncryptedPreferences.getVarriationCode())) {
                            etAddress.setVisibility(View.VISIBLE);
                            etAddressSecond.setVisibility(View.VISIBLE);
                            etAddressThird.setVisibility(View.VISIBLE);
                            etAddressPostalCode.setVisibility(View.VISIBLE);
                            sp_aboutMe_addressState.setVisibility(View.VISIBLE);
                            etAddressCity.setVisibility(View.VISIBLE);
                            etAddressCountry.setVisibility(View.VISIBLE);
                        }

                    }
                }
                // Watchers are attached only to fields that opened for this variation. Each one
                // compares trimmed text with its own baseline before re-running
                // checkForMandatoryFields.
                if (etAddress.getVisibility() == View.VISIBLE) {
                    etAddress.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            if (!previousAddress.equals(charSequence.toString().trim())) {
                                btnConfirm.setEnabled(checkForMandatoryFields());
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable charSequence) {
                        }
                    });
                }
                if (etAddressSecond.getVisibility() == View.VISIBLE) {
                    etAddressSecond.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            if (!previousAddressLineSecond.equals(charSequence.toString().trim())) {
                                btnConfirm.setEnabled(checkForMandatoryFields());
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable charSequence) {
                        }
                    });
                }
                if (etAddressThird.getVisibility() == View.VISIBLE) {
                    etAddressThird.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // The operands are in the opposite order to the other watchers, but
                            // equals gives the same result either way.
                            if (!charSequence.toString().trim().equals(previousAddressLineThird)) {
                                btnConfirm.setEnabled(checkForMandatoryFields());
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable charSequence) {
                        }
                    });
                }
                // The listener is attached only when the spinner opened. Any position other than
                // lastPosition re-runs the check. The chosen name and its id are recorded every
                // time; choosing the placeholder gives a null id because the placeholder is not in
                // stateMap.
                if (sp_aboutMe_addressState.getVisibility() == View.VISIBLE) {
                    sp_aboutMe_addressState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            if (i != lastPosition) {
                                btnConfirm.setEnabled(checkForMandatoryFields());
                            }
                            selectedStateValue = adapterView.getItemAtPosition(i).toString();
                            stateValue = stateMap.get(selectedStateValue);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
                if (etAddressPostalCode.getVisibility() == View.VISIBLE) {
                    etAddressPostalCode.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            if (!previousAddressPostalCode.equals(charSequence.toString().trim())) {
                                btnConfirm.setEnabled(checkForMandatoryFields());
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable charSequence) {

                        }
                    });
                }
                if (etAddressCity.getVisibility() == View.VISIBLE) {
                    etAddressCity.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            if (!previousAddressCity.equals(charSequence.toString().trim())) {
                                btnConfirm.setEnabled(checkForMandatoryFields());
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable charSequence) {

                        }
                    });
                }
                if (etAddressCountry.getVisibility() == View.VISIBLE) {
                    etAddressCountry.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            if (!previousAddressCountry.equals(charSequence.toString().trim())) {
                                btnConfirm.setEnabled(checkForMandatoryFields());
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable charSequence) {

                        }
                    });
                }
                // Hiding the icon stops a second tap from running this setup again while edit mode
                // is open.
                findViewById(R.id.iv_editAddressIcon).setVisibility(View.GONE);
                break;

            case R.id.btn_confirm:
                // validateData runs first so that every value below reflects the current fields,
                // trimmed, or the labels.
                validateData();
                // An empty email passes this check and the save goes ahead; format validation
                // applies only to a non-empty email in edit mode. The address rule likewise checks
                // only a non-empty first line in edit mode.
                if (etEmail.getVisibility() == View.VISIBLE && email.length() > 0 && !(AppUtilsExtended.isValidEmail(email.trim()))) {
                    showAlert(getString(R.string.email_invalid), false, false, false);
                } else if (etAddress.getVisibility() == View.VISIBLE && address.length() > 0 && !(AppUtilsExtended.isValidAddressForProfile(address))) {
                    showAlert(getString(R.string.address_invalid), false, false, false);
                } else if ((isAddressClicked) && "EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode)) && !MyAcuvueEncryptedPreferences.getSessionToken().isEmpty()) {
                    sendAddressData(address, str_address_second, str_address_third, str_address_city, stateValue, str_address_postalCode, str_address_country);
                } else {
                    // Saves the names, email and first address line together with the profile's
                    // other stored values; the fourth argument is empty text and the trailing
                    // arguments are null.
                    sendProfileDetails(firstName, lastName, profile.getGender(), "", profile.getDateOfBirth(), dobCheck, profile.getWearSpectacles(), profile.getWearLenses(), email, address, profile.getTenureOfLenses(), null, null, null, null, null, null, null, null);
                }
                break;

            case R.id.tv_delete_my_account:
                // Logs an analytics event, then asks the server whether the account can be
                // deleted. The answer arrives in onAccountDeletionEligibilityReceived or
                // onAccountDeletionEligibilityFailure.
                AppsFlyerEventLogger.pushDataToAppsflyer("delete_my_acct", new HashMap<>());
                retrieveAccountDeletionEligibility();
                break;
        }

    }

    @Override
    protected void onAddressResponseReceived(GetAddressResponse getAddressResponse) {
        super.onAddressResponseReceived(getAddressResponse);
        // The response is cached before the labels are filled, because setProfileAddressDetails
        // reads the field, not the argument.
        this.getAddressResponse = getAddressResponse;
        setProfileAddressDetails();
        cancelProgressDialog();
    }

    @Override
    protected void onAddressDataResponseFailed() {
        super.onAddressDataResponseFailed();
        // On failure only the progress dialog is dismissed; the address labels keep their current
        // text.
        cancelProgressDialog();
    }

    @Override
    protected void onAddressSaveResponseReceived() {
        cancelProgressDialog();
        MyAcuvueLogger.i(TAG, "Profile Address Saved Successfully!!");
        // Records in preferences that the profile address has been saved.
        MyAcuvueEncryptedPreferences.setIsProfileAddressSaved("true");
        // Restores read mode first, which writes the validated values into the labels and hides
        // the address EditTexts; the baselines below are then read from those labels.
        changeToSaveMode();
        // The cached response is updated with the submitted values, including the state id, so a
        // later setProfileAddressDetails call (for example, on the next resume) shows the new
        // address without another request.
        if (getAddressResponse != null) {
            getAddressResponse.setLine1(address);
            getAddressResponse.setLine2(str_address_second);
            getAddressResponse.setLine3(str_address_third);
            getAddressResponse.setCity(str_address_city);
            getAddressResponse.setState(stateValue);
            getAddressResponse.setPostCode(str_address_postalCode);
        }
        if (etAddress.getVisibility() == View.VISIBLE) {
            previousAddress = etAddress.getText().toString().trim();
        } else {
            previousAddress = ((TextView) findViewById(R.id.tv_address)).getText().toString().trim();
        }
        if (etAddressSecond.getVisibility() == View.VISIBLE) {
            previousAddressLineSecond = etAddressSecond.getText().toString().trim();
        } else {
            previousAddressLineSecond = ((TextView) findViewById(R.id.tv_addressSecond)).getText().toString().trim();
        }
        if (etAddressThird.getVisibility() == View.VISIBLE) {
            previousAddressLineThird = etAddressThird.getText().toString().trim();
        } else {
            previousAddressLineThird = ((TextView) findViewById(R.id.tv_addressThird)).getText().toString().trim();
        }
        if (etAddressCity.getVisibility() == View.VISIBLE) {
            previousAddressCity = etAddressCity.getText().toString().trim();
        } else {
            previousAddressCity = ((TextView) findViewById(R.id.tv_addressCity)).getText().toString().trim();
        }
        if (etAddressCountry.getVisibility() == View.VISIBLE) {
            previousAddressCountry = etAddressCountry.getText().toString().trim();
        } else {
            previousAddressCountry = ((TextView) findViewById(R.id.tv_addressCountry)).getText().toString().trim();
        }
        if (etAddressPostalCode.getVisibility() == View.VISIBLE) {
            previousAddressPostalCode = etAddressPostalCode.getText().toString().trim();
        } else {
            previousAddressPostalCode = ((TextView) findViewById(R.id.tv_addressPostalCode)).getText().toString().trim();
        }
        btnConfirm.setEnabled(false);
        // After the address is stored, the same profile save that confirm would otherwise have
        // sent runs, so name and email edits made in the same session are saved too.
        sendProfileDetails(firstName, lastName, profile.getGender(), "", profile.getDateOfBirth(), dobCheck, profile.getWearSpectacles(), profile.getWearLenses(), email, address, profile.getTenureOfLenses(), null, null, null, null, null, null, null, null);
    }

    @Override
    protected void onSaveProfileResponseReceived(String message, String msgCode) {
        // Success needs both a non-empty message and a code equal to SUCCESS_MSGCODE; anything
        // else shows a generic error and keeps the old baselines.
        if ((message != null) && (message.length() > 0) && msgCode.equals(SUCCESS_MSGCODE)) {
            MyAcuvueLogger.i(TAG, "Profile Saved Successfully!!");
            MyAcuvueEncryptedPreferences.setIsProfileSaved("true");
            showAlert(message, false, false, true);
            // changeToSaveMode hides the EditTexts before the baselines are read, so each baseline
            // below comes from its refreshed label.
            changeToSaveMode();
            if (etFirstName.getVisibility() == View.VISIBLE) {
                previousFirstName = etFirstName.getText().toString().trim();
            } else {
                previousFirstName = ((TextView) findViewById(R.id.tv_firstName)).getText().toString().trim();
            }
            if (etLastName.getVisibility() == View.VISIBLE) {
                previousLastName = etLastName.getText().toString().trim();
            } else {
                previousLastName = ((TextView) findViewById(R.id.tv_lastName)).getText().toString().trim();
            }
            if (etEmail.getVisibility() == View.VISIBLE) {
                previousEmail = etEmail.getText().toString().trim();
            } else {
                previousEmail = ((TextView) findViewById(R.id.tv_email)).getText().toString().trim();
            }
            if (etAddress.getVisibility() == View.VISIBLE) {
                previousAddress = etAddress.getText().toString().trim();
            } else {
                previousAddress = ((TextView) findViewById(R.id.tv_address)).getText().toString().trim();
            }

            // Persists the names, email and first address line that validateData produced, so the
            // next onResume shows them.
            updateProfileInPreferences(firstName, lastName, email, address);
        } else {
            MyAcuvueLogger.e(TAG, "Message in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }
        // Disabled on both outcomes; the next watcher-detected change enables it again.
        btnConfirm.setEnabled(false);
    }

    /**
     * Returns the screen to read-only display by hiding the EditTexts, showing the edit icons and
     * writing the values from validateData into the labels. The non-EXPERIENCE branch handles only
     * name, email and the first address line. The EXPERIENCE branch also handles every address
     * field and is the only place that clears isAddressClicked.
     */
    private void changeToSaveMode() {
        if (!"EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode))) {
            findViewById(R.id.btn_confirm).setEnabled(false);
            etFirstName.setVisibility(View.GONE);
            etLastName.setVisibility(View.GONE);
            etEmail.setVisibility(View.GONE);
            etAddress.setVisibility(View.GONE);
            findViewById(R.id.iv_editFirstNameIcon).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_editLastNameIcon).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_editEmailIcon).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_editAddressIcon).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_lastName).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_lastName)).setText(lastName);
            findViewById(R.id.tv_firstName).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_firstName)).setText(firstName);
            findViewById(R.id.tv_email).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_email)).setText(email);
            findViewById(R.id.tv_address).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_address)).setText(address);

        } else {
            findViewById(R.id.btn_confirm).setEnabled(false);
            etFirstName.setVisibility(View.GONE);
            etLastName.setVisibility(View.GONE);
            etEmail.setVisibility(View.GONE);
            etAddress.setVisibility(View.GONE);
            etAddressSecond.setVisibility(View.GONE);
            etAddressThird.setVisibility(View.GONE);
            etAddressPostalCode.setVisibility(View.GONE);
            etAddressCity.setVisibility(View.GONE);
            etAddressCountry.setVisibility(View.GONE);
            sp_aboutMe_addressState.setVisibility(View.GONE);
            findViewById(R.id.iv_editFirstNameIcon).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_editLastNameIcon).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_editEmailIcon).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_editAddressIcon).setVisibility(View.VISIBLE);
            isAddressClicked = false;
            findViewById(R.id.tv_lastName).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_lastName)).setText(lastName);
            findViewById(R.id.tv_firstName).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_firstName)).setText(firstName);
            findViewById(R.id.tv_email).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_email)).setText(email);
            findViewById(R.id.tv_address).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_address)).setText(address);
            findViewById(R.id.tv_addressSecond).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_addressSecond)).setText(str_address_second);
            findViewById(R.id.tv_addressThird).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_addressThird)).setText(str_address_third);
            findViewById(R.id.tv_addressState).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_addressState)).setText(selectedStateValue);
            findViewById(R.id.tv_addressPostalCode).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_addressPostalCode)).setText(str_address_postalCode);
            findViewById(R.id.tv_addressCity).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_addressCity)).setText(str_address_city);
            findViewById(R.id.tv_addressCountry).setVisibility(View.VISIBLE);
            // The country label follows the server's code when one is cached and falls back to the
            // app's country code otherwise; only the seven listed codes get a localized name.
            if ((getAddressResponse != null) && (getAddressResponse.getCountryCode() != null)) {
                str_address_country = getAddressResponse.getCountryCode();
            } else {
                str_address_country = countryCode;
            }
            switch (str_address_country) {
                case "AUS":
                    ((TextView) findViewById(R.id.tv_addressCountry)).setText(getString(R.string.australia));
                    break;
                case "NZL":
                    ((TextView) findViewById(R.id.tv_addressCountry)).setText(getString(R.string.newzealand));
                    break;
                case "HKG":
                    ((TextView) findViewById(R.id.tv_addressCountry)).setText(getString(R.string.hongkong));
                    break;
                case "IDN":
                    ((TextView) findViewById(R.id.tv_addressCountry)).setText(getString(R.string.indonesia));
                    break;
                case "MYS":
                    ((TextView) findViewById(R.id.tv_addressCountry)).setText(getString(R.string.malaysia));
                    break;
                case "SGP":
                    ((TextView) findViewById(R.id.tv_addressCountry)).setText(getString(R.string.singapore));
                    break;
                case "TWN":
                    ((TextView) findViewById(R.id.tv_addressCountry)).setText(getString(R.string.taiwan));
                    break;
            }


        }
    }


    /**
     * Upper-cases only the first character, using the default locale, and leaves the rest
     * unchanged: "mcDonald" becomes "McDonald". Null and empty text are returned as given.
     */
    private String capitalizeFirstLetter(String text) {
        if (text != null && text.length() != 0) {
            return text.substring(0, 1).toUpperCase() + text.substring(1);
        } else {
            return text;
        }
    }

    /**
     * For each field, an open EditText supplies its trimmed text and shows that text again;
     * otherwise the label's text is used. A cleared name field falls back to the label, so a name
     * can never be sent empty. A cleared email or address field gives empty text.
     */
    private void validateData() {

        if ((etLastName.getVisibility() == View.VISIBLE) && !TextUtils.isEmpty(etLastName.getText().toString())) {
            // For example, "  anna " becomes "Anna", and the field is rewritten to match.
            lastName = capitalizeFirstLetter(etLastName.getText().toString().trim());
            etLastName.setText(lastName);
        } else {
            lastName = ((TextView) findViewById(R.id.tv_lastName)).getText().toString();
        }

        if ((etFirstName.getVisibility() == View.VISIBLE) && !TextUtils.isEmpty(etFirstName.getText().toString())) {
            firstName = capitalizeFirstLetter(etFirstName.getText().toString().trim());
            etFirstName.setText(firstName);
        } else {
            firstName = ((TextView) findViewById(R.id.tv_firstName)).getText().toString();
        }

        if (etEmail.getVisibility() == View.VISIBLE) {
            email = etEmail.getText().toString().trim();
            etEmail.setText(email);
        } else {
            email = ((TextView) findViewById(R.id.tv_email)).getText().toString();
        }
        if (etAddress.getVisibility() == View.VISIBLE) {
            address = etAddress.getText().toString().trim();
            etAddress.setText(address);
        } else {
            address = ((TextView) findViewById(R.id.tv_address)).getText().toString();
        }
        if (etAddressSecond.getVisibility() == View.VISIBLE) {
            str_address_second = etAddressSecond.getText().toString().trim();
            etAddressSecond.setText(str_address_second);
        } else {
            str_address_second = ((TextView) findViewById(R.id.tv_addressSecond)).getText().toString();
        }
        if (etAddressThird.getVisibility() == View.VISIBLE) {
            str_address_third = etAddressThird.getText().toString().trim();
            etAddressThird.setText(str_address_third);
            // The third line is kept only for VARIATION6, VARIATION2, VARIATION1 and VARIATION5;
            // otherwise it becomes null. When its EditText is hidden, the label's text is used
            // without this filter.
            if ("VARIATION6".equals(MyAcuvueEncryptedPreferences.getVarriationCode()) ||
                    "VARIATION2".equals(MyAcuvueEncryptedPreferences.getVarriationCode()) || "VARIATION1".equals(MyAcuvueEncryptedPreferences.getVarriationCode())
                    || "VARIATION5".equals(MyAcuvueEncryptedPreferences.getVarriationCode())) {
                str_address_third = etAddressThird.getText().toString().trim();
            } else {
                str_address_third = null;
            }
        } else {
            str_address_third = ((TextView) findViewById(R.id.tv_addressThird)).getText().toString();
        }
        if (sp_aboutMe_addressState.getVisibility() == View.VISIBLE) {
            // Both branches turn a state name into its id through stateMap, so the placeholder, or
            // a name absent from the map, gives a null stateValue.
            stateValue = stateMap.get(sp_aboutMe_addressState.getSelectedItem().toString());
        } else {
            stateValue = ((TextView) findViewById(R.id.tv_addressState)).getText().toString();
            stateValue = stateMap.get(stateValue);
        }
        if (etAddressPostalCode.getVisibility() == View.VISIBLE) {
            str_address_postalCode = etAddressPostalCode.getText().toString().trim();
            etAddressPostalCode.setText(str_address_postalCode);
        } else {
            str_address_postalCode = ((TextView) findViewById(R.id.tv_addressPostalCode)).getText().toString();
        }
        if (etAddressCity.getVisibility() == View.VISIBLE) {
            str_address_city = etAddressCity.getText().toString().trim();
            etAddressCity.setText(str_address_city);
        } else {
            str_address_city = ((TextView) findViewById(R.id.tv_addressCity)).getText().toString();
        }
        if (etAddressCountry.getVisibility() == View.VISIBLE) {
            // When the country field is open, the country code comes from the server's cached
            // address if there is one, else from the app's country, and the field is redisplayed
            // as the localized name. When the field is hidden, the app's country code is used.
            if ((getAddressResponse != null) && (getAddressResponse.getCountryCode() != null)) {
                str_address_country = getAddressResponse.getCountryCode();
            } else {
                str_address_country = countryCode;
            }
            switch (str_address_country) {
                case "AUS":
                    etAddressCountry.setText(getString(R.string.australia));
                    break;
                case "NZL":
                    etAddressCountry.setText(getString(R.string.newzealand));
                    break;
                case "HKG":
                    etAddressCountry.setText(getString(R.string.hongkong));
                    break;
                case "IDN":
                    etAddressCountry.setText(getString(R.string.indonesia));
                    break;
                case "MYS":
                    etAddressCountry.setText(getString(R.string.malaysia));
                    break;
                case "SGP":
                    etAddressCountry.setText(getString(R.string.singapore));
                    break;
                case "TWN":
                    etAddressCountry.setText(getString(R.string.taiwan));
                    break;
            }

        } else {
            str_address_country = countryCode;
        }
    }

    /**
     * A name field that is open and blank fails at once. Otherwise the email rule applies, plus
     * both address rules once address editing has started; && stops at the first failing check.
     */
    private boolean checkForMandatoryFields() {
        if (((etLastName.getVisibility() == View.VISIBLE) && (etLastName.getText().toString().trim().length() <= 0))
                || ((etFirstName.getVisibility() == View.VISIBLE) && (etFirstName.getText().toString().trim().length() <= 0))) {
            return false;
        } else {
            if (isAddressClicked) {
                return emailChecks() && addressCheck() && addressTextFieldChecks();
            } else {
                return emailChecks();
            }
        }
    }

    /**
     * Email is required only for SGP, MYS, IDN, AUS and NZL, using the country read from
     * preferences. The open EditText is checked if there is one, else the label; every other
     * country passes.
     */
    private boolean emailChecks() {
        boolean checkForAddress;
        switch (MyAcuvueEncryptedPreferences.getCountryCode()) {
            case "SGP":
            case "MYS":
            case "IDN":
            case "AUS":
            case "NZL":
                if (etEmail.getVisibility() == View.VISIBLE) {
                    return etEmail.getText().toString().trim().length() > 0;
                } else {
                    return ((TextView) findViewById(R.id.tv_email)).getText().toString().trim().length() > 0;
                }
            default:
                checkForAddress = true;
                break;
        }
        return checkForAddress;
    }

    /**
     * Applies only when the address status is EXPERIENCE and the address is OPTIONAL; in every
     * other case it returns true. Each field counts only while its EditText is VISIBLE. A spinner
     * still on the placeholder counts as empty.
     */
    private boolean addressCheck() {
        boolean variationEnabled = true;
        if ("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode))) {
            if ("OPTIONAL".equalsIgnoreCase(featureSwitch.getAddressOnProfileDetailStatus(countryCode))) {
                // Only VARIATION1 and VARIATION5 also require the third line; the other variations
                // skip it even when it is open.
                if ("VARIATION1".equalsIgnoreCase(MyAcuvueEncryptedPreferences.getVarriationCode())|| "VARIATION5".equalsIgnoreCase(MyAcuvueEncryptedPreferences.getVarriationCode())) {
                    if (etAddress.getVisibility() == View.VISIBLE && etAddress.getText().toString().trim().length() <= 0 ||(etAddressSecond.getVisibility() == View.VISIBLE && etAddressSecond.getText().toString().trim().length() <= 0)
                            || (etAddressThird.getVisibility() == View.VISIBLE && etAddressThird.getText().toString().trim().length() <= 0)
                            || (sp_aboutMe_addressState.getVisibility() == View.VISIBLE && sp_aboutMe_addressState.getSelectedItem().toString().equals(getString(R.string.select)))
                            || (etAddressPostalCode.getVisibility() == View.VISIBLE && etAddressPostalCode.getText().toString().trim().length() <= 0)
                            || (etAddressCity.getVisibility() == View.VISIBLE && etAddressCity.getText().toString().trim().length() <= 0)
                            || (etAddressCountry.getVisibility() == View.VISIBLE && etAddressCountry.getText().toString().trim().length() <= 0)) {
                        variationEnabled = false;
                    }
                } else {
                    if (etAddress.getVisibility() == View.VISIBLE && etAddress.getText().toString().trim().length() <= 0 || (etAddressSecond.getVisibility() == View.VISIBLE && etAddressSecond.getText().toString().trim().length() <= 0)
                            || (sp_aboutMe_addressState.getVisibility() == View.VISIBLE && sp_aboutMe_addressState.getSelectedItem().toString().equals(getString(R.string.select)))
                            || (etAddressPostalCode.getVisibility() == View.VISIBLE && etAddressPostalCode.getText().toString().trim().length() <= 0)
                            || (etAddressCity.getVisibility() == View.VISIBLE && etAddressCity.getText().toString().trim().length() <= 0)
                            || (etAddressCountry.getVisibility() == View.VISIBLE && etAddressCountry.getText().toString().trim().length() <= 0)) {
                        variationEnabled = false;
                    }
                }
            }
        }

        return variationEnabled;
    }

    /**
     * Applies the same rules to the read-only labels, counting only labels that are VISIBLE. The
     * address edit in onClick hides every address label, so those are skipped while it is open.
     * The state label fails only when it shows the placeholder text, not when it is blank; an
     * unmatched variation passes.
     */
    private boolean addressTextFieldChecks() {
        boolean variationEnabled = true;
        if ("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode))) {
            if ("OPTIONAL".equalsIgnoreCase(featureSwitch.getAddressOnProfileDetailStatus(countryCode))) {
                switch (MyAcuvueEncryptedPreferences.getVarriationCode()) {
                    case "VARIATION6":
                    case "VARIATION4":
                        if (tvAddress.getVisibility()==View.VISIBLE && tvAddress.getText().toString().trim().length() <= 0 || (tvAddressSecond.getVisibility()==View.VISIBLE && tvAddressSecond.getText().toString().trim().length() <= 0)
                                || (tvAddressState.getVisibility()==View.VISIBLE && tvAddressState.getText().toString().equals(getString(R.string.select)))
                                || (tvAddressPostalCode.getVisibility()==View.VISIBLE && tvAddressPostalCode.getText().toString().trim().length() <= 0)
                                || (tvAddressCity.getVisibility()==View.VISIBLE && tvAddressCity.getText().toString().trim().length() <= 0)
                                || (tvAddressCountry.getVisibility()==View.VISIBLE && tvAddressCountry.getText().toString().trim().length() <= 0)) {
                            variationEnabled = false;
                        }
                        break;
                    case "VARIATION5":
                        if (tvAddress.getVisibility()==View.VISIBLE && tvAddress.getText().toString().trim().length() <= 0 || (tvAddressSecond.getVisibility()==View.VISIBLE && tvAddressSecond.getText().toString().trim().length() <= 0)
                                || (tvAddressThird.getVisibility()==View.VISIBLE && tvAddressThird.getText().toString().trim().length() <= 0)
                                || (tvAddressCountry.getVisibility()==View.VISIBLE && tvAddressCountry.getText().toString().trim().length() <= 0)) {
                            variationEnabled = false;
                        }
                        break;
                    case "VARIATION2":
                    case "VARIATION3":
                        if (tvAddress.getVisibility()==View.VISIBLE && tvAddress.getText().toString().trim().length() <= 0 || (tvAddressSecond.getVisibility()==View.VISIBLE && tvAddressSecond.getText().toString().trim().length() <= 0)
                                || (tvAddressPostalCode.getVisibility()==View.VISIBLE && tvAddressPostalCode.getText().toString().trim().length() <= 0)
                                || (tvAddressCountry.getVisibility()==View.VISIBLE && tvAddressCountry.getText().toString().trim().length() <= 0)) {
                            variationEnabled = false;
                        }
                        break;
                    case "VARIATION1":
                        if (tvAddress.getVisibility()==View.VISIBLE && tvAddress.getText().toString().trim().length() <= 0 || (tvAddressSecond.getVisibility()==View.VISIBLE && tvAddressSecond.getText().toString().trim().length() <= 0)
                                || (tvAddressThird.getVisibility()==View.VISIBLE && tvAddressThird.getText().toString().trim().length() <= 0)
                                || (tvAddressState.getVisibility()==View.VISIBLE && tvAddressState.getText().toString().equals(getString(R.string.select)))
                                || (tvAddressPostalCode.getVisibility()==View.VISIBLE && tvAddressPostalCode.getText().toString().trim().length() <= 0)
                                || (tvAddressCity.getVisibility()==View.VISIBLE && tvAddressCity.getText().toString().trim().length() <= 0)
                                || (tvAddressCountry.getVisibility()==View.VISIBLE && tvAddressCountry.getText().toString().trim().length() <= 0)) {
                            variationEnabled = false;
                        }
                        break;

                }

            }
        }

        return variationEnabled;
    }

    /**
     * Changes the profile object loaded in setProfileDetails and stores it, so the reload on the
     * next resume shows the saved values.
     */
    private void updateProfileInPreferences(String firstName, String lastName, String newMail, String address) {
        profile.setFirstName(firstName);
        profile.setLastName(lastName);
        profile.setEmailID(newMail);
        profile.setMailingAddress(address);
        MyAcuvueEncryptedPreferences.setUserProfile(profile);
    }

    // Keeps only letters and spaces in name fields
    private final InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Holds the allowed characters from the inserted range; its capacity is the length of
            // that range.
            StringBuilder builder = new StringBuilder(end - start);

            boolean isLetter = true;
            for (int index = start; index < end; index++) {
                char c = source.charAt(index);
                if (isCharAllowed(c)) {
                    builder.append(c);
                } else {
                    isLetter = false;
                }
            }
            // Returning null tells the platform to accept the inserted text unchanged, which is
            // the case whenever every character was allowed.
            if (isLetter) {
                return null;
            } else {
                // When characters were removed, only the allowed ones are returned; for example,
                // "Ann3e" is inserted as "Anne". For Spanned input, the source spans in the range
                // from start to the kept length are copied onto the result.
                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(builder);
                    TextUtils.copySpansFrom((Spanned) source, start, builder.length(), null, sp, 0);

                    return sp;
                } else {
                    return builder;
                }
            }
        }

        private boolean isCharAllowed(char c) {
            // Accepts letters of any script and Unicode space characters, so digits and
            // punctuation such as "-" or "'" are removed: "Mary-Jane" becomes "MaryJane".
            return Character.isLetter(c) || Character.isSpaceChar(c);
        }
    };

    @Override
    protected void onStateDataResponseReceived(List<StateResponse> stateResponseList) {
        super.onStateDataResponseReceived(stateResponseList);
        // A null list leaves the previous states in place. Otherwise everything after the
        // placeholder is cleared and rebuilt in response order; the clear also works when only the
        // placeholder is present.
        if (stateResponseList != null) {
            stateList.subList(1, stateList.size()).clear();
            stateMap.clear();
            for (int i = 0; i < stateResponseList.size(); i++) {
                StateResponse stateResponse = stateResponseList.get(i);
                // If two states share an English name, the map keeps the later id while the list
                // shows the name twice.
                stateMap.put(stateResponse.getNames().getEn(), stateResponse.getId());
                stateList.add(stateResponse.getNames().getEn());
            }
        }
    }


    @Override
    protected void onStateDataResponseFailed() {
        super.onStateDataResponseFailed();
        // On failure the spinner keeps only what it already held, usually just the placeholder.
        cancelProgressDialog();
    }

    @Override
    protected void onAccountDeletionEligibilityReceived() {
        super.onAccountDeletionEligibilityReceived();
        // If the account can be deleted, the delete-account screen opens.
        showNextActivity(new DeleteAccountActivity(), false, null);
    }

    @Override
    protected void onAccountDeletionEligibilityFailure(AccountDeletionEligibilityResponse response) {
        super.onAccountDeletionEligibilityFailure(response);
        // A pending home delivery takes precedence over a pending appointment. Each sets its flag
        // for onAlertClicked and shows a country-specific message. If the global error reports
        // neither, nothing is shown; a missing response or global error gives the generic error.
        if (response != null) {
            if (response.getGlobalError() != null) {
                if (response.getGlobalError().getPendingHomeDeliveryOrder() != null) {
                    isPendingHD = true;
                    if ("AUS".equals(countryCode) || "NZL".equals(countryCode)) {
                        showAlertWithAlertMessage(getString(R.string.aus_home_delivery_content), false, false, true, getString(R.string.aus_pending_home_delivery), getString(R.string.cancel), false);
                    } else if ("SGP".equals(countryCode)) {
                        showAlertWithAlertMessage(getString(R.string.sg_home_delivery_content), false, false, true, getString(R.string.pending_home_delivery), getString(R.string.cancel), false);
                    } else if ("MYS".equals(countryCode) || "IDN".equals(countryCode)) {
                        showAlertWithAlertMessage(getString(R.string.mys_home_delivery_content), false, false, true, getString(R.string.pending_home_delivery), getString(R.string.cancel), false);
                    } else if ("HKG".equals(countryCode) || "TWN".equals(countryCode)) {
                        showAlertWithAlertMessage(getString(R.string.hk_tw_home_delivery_content), false, false, true, getString(R.string.pending_home_delivery), getString(R.string.cancel), false);
                    } else {
                        showAlertWithAlertMessage(getString(R.string.sg_home_delivery_content), false, false, true, getString(R.string.pending_home_delivery), getString(R.string.cancel), false);
                    }
                } else if (response.getGlobalError().getPendingAppointment() != null) {
                    isPendingAppoint = true;
                    if ("AUS".equals(countryCode) || "NZL".equals(countryCode)) {
                        showAlertWithAlertMessage(getString(R.string.au_nz_active_appointment_content), false, false, true, getString(R.string.active_appointment_title), getString(R.string.cancel), false);
                    } else {
                        showAlertWithAlertMessage(getString(R.string.active_appointment_content), false, false, true, getString(R.string.active_appointment_title), getString(R.string.cancel), false);
                    }
                }
            } else {
                showSnackBar(getString(R.string.unknown_error));
            }
        } else {
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    /**
     * Logs the cancel event on every call. It then closes the screen and picks the home tab for
     * order history or the store, depending on which blocking reason was recorded; with neither
     * flag set, the screen stays open.
     */
    @Override
    protected void onAlertClicked() {
        super.onAlertClicked();
        AppsFlyerEventLogger.pushDataToAppsflyer("delete_acct_popup_cancel", new HashMap<>());
        if (isPendingHD) {
            MyACUVUEConsumerApp.getInstance().setHomeCategorySelected("orderhistory");
            finish();
        } else if (isPendingAppoint) {
            MyACUVUEConsumerApp.getInstance().setHomeCategorySelected("MyStore");
            finish();
        }
    }

    /**
     * Maps the four stored English gender values to localized text and shows any other non-blank
     * value as stored. A blank or null value leaves genderDisplayValue unchanged.
     */
    private void modifyGenderValue(String gender) {
        if (gender != null && gender.trim().length() != 0) {
            switch (gender) {
                case "Male":
                    genderDisplayValue = getResources().getString(R.string.male);
                    break;
                case "Female":
                    genderDisplayValue = getResources().getString(R.string.female);
                    break;
                case "Prefer not to answer":
                    genderDisplayValue = getResources().getString(R.string.prefer_not_to_answer);
                    break;
                case "Other":
                    genderDisplayValue = getResources().getString(R.string.gender_other);
                    break;
                default:
                    genderDisplayValue = gender;
                    break;
            }
        }
    }
}

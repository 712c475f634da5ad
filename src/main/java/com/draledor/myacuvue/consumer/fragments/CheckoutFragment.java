/*
 * Runs the checkout screen for the reward cart. It reads cart items and the user profile from the
 * preference store, finds out whether any item is a physical reward, and shows delivery address
 * rows chosen by the feature switch status for the country and by a variation code. Tapping an
 * edit icon swaps read-only text views for edit fields and attaches watchers that decide whether
 * the confirm button is enabled. Confirming validates the email and address. It then either asks
 * the host activity to save a structured address or calls setReward, which builds checkout models
 * and hands them to the activity's checkout call. The str_* fields and stateValue hold the address
 * parts sent on save.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.adapters.CheckoutItemAdapter;
import com.draledor.myacuvue.consumer.adapters.StateAdapter;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.FeatureSwitch;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.models.AddressRequest;
import com.draledor.myacuvue.consumer.models.GetAddressResponse;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardModel;
import com.draledor.myacuvue.consumer.models.RewardItemCheckoutModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that is also the click listener for its two buttons, my cart and confirm redemption;
 * onClick tells them apart by view id.
 */
public class CheckoutFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = CheckoutFragment.class.getName();
    /**
     * Root view inflated in onCreateView. The lambdas below name their parameter view, which hides
     * this field, so inside them the root is reached as this.view or CheckoutFragment.this.view.
     */
    protected View view;
    Button my_cart, btn_confirm_redemption;
    CheckoutItemAdapter checkoutItemAdapter;
    RecyclerView recyclerView;
    TextView tvFirstName, tvLastName, tvPhNumber, tvEmail, tvAddress, tvAddressSecond,
        tvAddressThird, tvAddressCity, tvAddressState, tvAddressPostalCode, tvAddressCountry,
        tv_about_address, tv_about_addressSecondCheckout, tv_about_addressThirdCheckout,
        tv_about_addressCity, tv_about_addressState, tv_about_addressCountry,
        tv_about_addressPostalCd;
    EditText etEmail, etAddress, etAddressSecond, etAddressThird, etAddressCity, etAddressPostalCode,
        etAddressCountry;
    ImageView ivEdtEmail, ivEdtAddress;
    RelativeLayout rlAddress, rlAddressSecond, rlAddressThird, rlAddressCity, rlAddressState,
        rlAddressPostal, rlAddressCountry;
    TextView checkoutInfoOne, checkoutInfoTwo;
    private HomeActivityConsumerTab homeActivityConsumerTab;
    /**
     * setReward appends each cart item's reward id here and its description to the next list; both
     * lists go into the event map passed to the activity.
     */
    ArrayList<String> appsflyerRewardIdList = new ArrayList<>();
    ArrayList<String> appsflyerRewardDescriptionList = new ArrayList<>();
    /**
     * Cart items from the preference store, also used as the adapter's data. onCreateView calls
     * size() on it without a null check, so the getter must return a list, possibly empty.
     */
    List<LifeStyleRewardModel> availableRewardModelList;
    /**
     * True once any cart item has reward type "Physical", compared without case. It decides
     * whether address rows are shown, whether address loading is requested, and whether confirm
     * saves an address first.
     */
    boolean isPhysicalRewardPresent = false;
    /**
     * Address parts sent to callSaveAddress, with stateValue holding the state code rather than
     * its display name. Only str_thirdAddress starts as ""; the others stay null until
     * setAddressData or the edit flow fills them.
     */
    String state_Value, str_frstAddress, str_secondAddress, str_thirdAddress = "", str_city,
        str_postalCode, stateValue;
    AddressRequest address;
    /**
     * Display names shown in the state spinner, taken from the host activity's stateList.
     */
    private List<String> stateList_getdata;
    String selectedStateValue;
    /**
     * Read once when the fragment object is created. The feature switch lookups and the country
     * name in the edit flow use this copy, while other checks re-read the country code from the
     * preference store each time.
     */
    private final String countryCode = MyAcuvueEncryptedPreferences.getCountryCode();

    Spinner spAddressState;
    /**
     * Saved address copied from the activity in setAddressData; the address edit flow uses it to
     * preselect the state in the spinner.
     */
    GetAddressResponse getAddressResponse;
    /**
     * Maps state display names (keys) to state codes (values). setAddressData looks up a name by
     * its code, and the spinner listener looks up a code by its name.
     */
    private HashMap<String, String> stateMap;
    /**
     * Its getAddressStatus(countryCode) returning "EXPERIENCE", compared without case, selects the
     * structured multi-line address path everywhere in this class.
     */
    private FeatureSwitch featureSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_checkout, container, false);
        // ADJUST_PAN makes the window pan rather than resize when the keyboard opens, so the
        // focused address field stays in view.
        getActivity().getWindow()
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        featureSwitch = new FeatureSwitch();

        homeActivityConsumerTab = (HomeActivityConsumerTab) getActivity();

        availableRewardModelList = MyAcuvueEncryptedPreferences.getLifeStyleCartItems();

        // The loop stops at the first physical item. An empty cart leaves isPhysicalRewardPresent
        // false, so no address is ever asked for.
        if (availableRewardModelList.size() != 0) {
            for (LifeStyleRewardModel lifeStyleRewardModel: availableRewardModelList) {
                if (lifeStyleRewardModel.getRewardType().equalsIgnoreCase("Physical")) {
                    isPhysicalRewardPresent = true;
                    break;
                }
            }
        }
        if (isPhysicalRewardPresent) {
            // State and address loading are asked of the activity only when something must be
            // shipped. setViews, called next, reads the activity's stateList and stateMap straight
            // after these calls.
            homeActivityConsumerTab.loadState();
            homeActivityConsumerTab.loadAddress();
        }

        setViews();
        return view;
    }

    /**
     * Puts focus on the email field when isMail is true, otherwise on the first address line. It
     * makes the field focusable in touch mode and forces the soft keyboard open with SHOW_FORCED.
     */
    public void editViews(boolean isMail) {
        if (isMail) {
            etEmail.requestFocus();
            etEmail.setFocusableInTouchMode(true);
            InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(etEmail, InputMethodManager.SHOW_FORCED);
        } else {
            etAddress.requestFocus();
            etAddress.setFocusableInTouchMode(true);
            InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(etAddress, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Binds every view, fills the profile values, and sets row visibility and required-field stars
     * for the current address mode. It then sets the initial state of the confirm button, installs
     * the two edit icon handlers and attaches the cart list adapter. It depends on
     * isPhysicalRewardPresent already being set by onCreateView.
     */
    private void setViews() {
        my_cart = view.findViewById(R.id.btn_my_cart);
        rlAddress = view.findViewById(R.id.rl_address);
        rlAddressSecond = view.findViewById(R.id.rl_addressSecondLine);
        rlAddressThird = view.findViewById(R.id.rl_addressThirdLine);
        rlAddressCity = view.findViewById(R.id.rl_addressCity);
        rlAddressState = view.findViewById(R.id.rl_addressState);
        rlAddressPostal = view.findViewById(R.id.rl_addressPostal);
        rlAddressCountry = view.findViewById(R.id.rl_addressCountry);
        my_cart.setOnClickListener(this);
        btn_confirm_redemption = view.findViewById(R.id.btn_confirm_redemption);
        btn_confirm_redemption.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recycler_view_checkout);
        checkoutInfoOne = view.findViewById(R.id.tv_info_text_1);
        checkoutInfoTwo = view.findViewById(R.id.tv_info_text_2);
        // For AUS and NZL the first info line gets its own text and the second info line is
        // removed.
        if ("AUS".equals(MyAcuvueEncryptedPreferences.getCountryCode()) || ("NZL".equals(MyAcuvueEncryptedPreferences.getCountryCode()))) {
            checkoutInfoOne.setText(
                homeActivityConsumerTab.getResources().getString(R.string.checkout_info_1_au_nz));
            checkoutInfoTwo.setVisibility(View.GONE);
        }
        tvFirstName = view.findViewById(R.id.tv_firstName);
        tvLastName = view.findViewById(R.id.tv_lastName);
        tvPhNumber = view.findViewById(R.id.tv_phone_number);
        tvEmail = view.findViewById(R.id.tv_email);
        tvAddress = view.findViewById(R.id.tv_address);
        tvAddressSecond = view.findViewById(R.id.tv_addressSecondCheckout);
        tvAddressThird = view.findViewById(R.id.tv_addressThirdCheckout);
        tvAddressCity = view.findViewById(R.id.tv_addressCity);
        tvAddressState = view.findViewById(R.id.tv_addressState);
        tvAddressPostalCode = view.findViewById(R.id.tv_addressPostalCd);
        tvAddressCountry = view.findViewById(R.id.tv_addressCountry);
        tv_about_address = view.findViewById(R.id.tv_about_address);
        tv_about_addressSecondCheckout = view.findViewById(R.id.tv_about_addressSecondCheckout);
        tv_about_addressThirdCheckout = view.findViewById(R.id.tv_about_addressThirdCheckout);
        tv_about_addressCity = view.findViewById(R.id.tv_about_addressCity);
        tv_about_addressState = view.findViewById(R.id.tv_about_addressState);
        tv_about_addressPostalCd = view.findViewById(R.id.tv_about_addressPostalCd);
        tv_about_addressCountry = view.findViewById(R.id.tv_about_addressCountry);
        etEmail = view.findViewById(R.id.et_aboutme_email);
        etAddress = view.findViewById(R.id.et_aboutme_address);
        etAddressSecond = view.findViewById(R.id.et_aboutme_addressSecondCheckout);
        etAddressThird = view.findViewById(R.id.et_aboutme_addressThirdCheckout);
        etAddressCity = view.findViewById(R.id.et_aboutme_addressCity);
        etAddressPostalCode = view.findViewById(R.id.et_aboutme_addressPostalCd);
        etAddressCountry = view.findViewById(R.id.et_aboutme_addressCountry);
        ivEdtEmail = view.findViewById(R.id.iv_editEmailIcon);
        ivEdtAddress = view.findViewById(R.id.iv_editAddressIcon);
        spAddressState = view.findViewById(R.id.sp_checkout_addressState);
        stateList_getdata = ((HomeActivityConsumerTab) getActivity()).stateList;
        stateMap = ((HomeActivityConsumerTab) getActivity()).stateMap;
        // The spinner starts at position 0. The checks below count a selected item whose text
        // equals R.string.select as no state chosen.
        StateAdapter stateAdapter = new StateAdapter(stateList_getdata);
        spAddressState.setAdapter(stateAdapter);
        spAddressState.setSelection(0);

        // Hardware enter and some keyboards report IME_NULL. For that and IME_ACTION_NONE the
        // keyboard is hidden, once through the root view's window token and again through
        // dismissKeypad, and true consumes the event. Other action ids return false and get the
        // default handling.
        etAddressPostalCode.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_NULL) {
                if (etAddress != null) {
                    InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Inside the lambda, this is the fragment, so this.view is the inflated root
                    // and not the lambda's view parameter.
                    imm.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
                }

                dismissKeypad(etAddressPostalCode);
                return true;
            }
            return false;
        });

        // Each profile value is copied only when it is non-null and non-empty; otherwise the
        // layout's text stays. The email and address edit fields get the same text, and setReward
        // later compares them with the profile.
        if (MyAcuvueEncryptedPreferences.getUserProfile() != null) {
            if (MyAcuvueEncryptedPreferences.getUserProfile().getEmailID() != null && !"".equals(
                MyAcuvueEncryptedPreferences.getUserProfile().getEmailID())) {
                tvEmail.setText(MyAcuvueEncryptedPreferences.getUserProfile().getEmailID());
                etEmail.setText(MyAcuvueEncryptedPreferences.getUserProfile().getEmailID());
            }

            if (MyAcuvueEncryptedPreferences.getUserProfile().getMailingAddress() != null
                && !"".equals(
                MyAcuvueEncryptedPreferences.getUserProfile().getMailingAddress())) {
                tvAddress.setText(MyAcuvueEncryptedPreferences.getUserProfile().getMailingAddress());
                etAddress.setText(
                    MyAcuvueEncryptedPreferences.getUserProfile().getMailingAddress());
            }

            if (MyAcuvueEncryptedPreferences.getUserProfile().getFirstName() != null && !"".equals(
                MyAcuvueEncryptedPreferences.getUserProfile().getFirstName())) {
                tvFirstName.setText(MyAcuvueEncryptedPreferences.getUserProfile().getFirstName());
            }

            if (MyAcuvueEncryptedPreferences.getUserProfile().getLastName() != null && !"".equals(
                MyAcuvueEncryptedPreferences.getUserProfile().getLastName())) {
                tvLastName.setText(MyAcuvueEncryptedPreferences.getUserProfile().getLastName());
            }
        }

        if (MyAcuvueEncryptedPreferences.getPhoneNumber() != null && !"".equals(
            MyAcuvueEncryptedPreferences.getPhoneNumber())) {
            tvPhNumber.setText(MyAcuvueEncryptedPreferences.getPhoneNumber());
        }

        // Email is required everywhere but TWN; the email checks in the watchers and in onClick
        // exempt TWN in the same way.
        if (!"TWN".equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
            setMandatoryStar(view.findViewById(R.id.tv_about_email));
        }

        // An empty cart starts with confirm disabled. The enable rules further down can still turn
        // it on.
        if (availableRewardModelList.size() == 0) {
            btn_confirm_redemption.setEnabled(false);
        }

        if (isPhysicalRewardPresent) {
            if ("EXPERIENCE".equalsIgnoreCase(
                featureSwitch.getAddressStatus(countryCode))) {
                switch (MyAcuvueEncryptedPreferences.getVarriationCode()) {
                    case "VARIATION1":
                        rlAddress.setVisibility(View.VISIBLE);
                        rlAddressSecond.setVisibility(View.VISIBLE);
                        rlAddressThird.setVisibility(View.VISIBLE);
                        rlAddressCity.setVisibility(View.VISIBLE);
                        rlAddressCountry.setVisibility(View.VISIBLE);
                        rlAddressPostal.setVisibility(View.VISIBLE);
                        // LengthFilter caps the typed postal code length: 4 in variations 1, 2 and
                        // 4, 6 in variation 3 and 5 in variation 6. Variation 5 hides the postal
                        // row, so it sets no filter.
                        etAddressPostalCode.setFilters(new InputFilter[]{new
                            InputFilter.LengthFilter(4)});
                        rlAddressState.setVisibility(View.VISIBLE);
                        setMandatoryStar(tv_about_address);
                        setMandatoryStar(tv_about_addressSecondCheckout);
                        setMandatoryStar(tv_about_addressThirdCheckout);
                        setMandatoryStar(tv_about_addressPostalCd);
                        setMandatoryStar(tv_about_addressCountry);
                        setMandatoryStar(tv_about_addressCity);
                        setMandatoryStar(tv_about_addressState);
                        break;

                    case "VARIATION2":
                        rlAddress.setVisibility(View.VISIBLE);
                        rlAddressSecond.setVisibility(View.VISIBLE);
                        rlAddressThird.setVisibility(View.VISIBLE);
                        rlAddressCity.setVisibility(View.GONE);
                        rlAddressCountry.setVisibility(View.VISIBLE);
                        rlAddressPostal.setVisibility(View.VISIBLE);
                        etAddressPostalCode.setFilters(new InputFilter[]{new
                            InputFilter.LengthFilter(4)});
                        rlAddressState.setVisibility(View.GONE);
                        setMandatoryStar(tv_about_address);
                        setMandatoryStar(tv_about_addressSecondCheckout);
                        setMandatoryStar(tv_about_addressPostalCd);
                        setMandatoryStar(tv_about_addressCountry);
                        break;

                    case "VARIATION3":
                        rlAddress.setVisibility(View.VISIBLE);
                        rlAddressSecond.setVisibility(View.VISIBLE);
                        rlAddressThird.setVisibility(View.GONE);
                        rlAddressCity.setVisibility(View.GONE);
                        rlAddressCountry.setVisibility(View.VISIBLE);
                        rlAddressPostal.setVisibility(View.VISIBLE);
                        etAddressPostalCode.setFilters(new InputFilter[]{new
                            InputFilter.LengthFilter(6)});
                        rlAddressState.setVisibility(View.GONE);
                        setMandatoryStar(tv_about_address);
                        setMandatoryStar(tv_about_addressSecondCheckout);
                        setMandatoryStar(tv_about_addressPostalCd);
                        setMandatoryStar(tv_about_addressCountry);
                        break;
                    case "VARIATION4":
                        rlAddress.setVisibility(View.VISIBLE);
                        rlAddressSecond.setVisibility(View.VISIBLE);
                        rlAddressThird.setVisibility(View.GONE);
                        rlAddressCity.setVisibility(View.VISIBLE);
                        rlAddressCountry.setVisibility(View.VISIBLE);
                        rlAddressPostal.setVisibility(View.VISIBLE);
                        etAddressPostalCode.setFilters(new InputFilter[]{new
                            InputFilter.LengthFilter(4)});
                        rlAddressState.setVisibility(View.VISIBLE);
                        setMandatoryStar(tv_about_address);
                        setMandatoryStar(tv_about_addressSecondCheckout);
                        setMandatoryStar(tv_about_addressPostalCd);
                        setMandatoryStar(tv_about_addressCountry);
                        setMandatoryStar(tv_about_addressCity);
                        setMandatoryStar(tv_about_addressState);
                        break;

                    case "VARIATION5":
                        rlAddress.setVisibility(View.VISIBLE);
                        rlAddressSecond.setVisibility(View.VISIBLE);
                        rlAddressThird.setVisibility(View.VISIBLE);
                        rlAddressCity.setVisibility(View.GONE);
                        rlAddressPostal.setVisibility(View.GONE);
                        rlAddressState.setVisibility(View.GONE);
                        rlAddressCountry.setVisibility(View.VISIBLE);
                        setMandatoryStar(tv_about_address);
                        setMandatoryStar(tv_about_addressSecondCheckout);
                        setMandatoryStar(tv_about_addressThirdCheckout);
                        setMandatoryStar(tv_about_addressCountry);
                        break;

                    case "VARIATION6":
                        rlAddress.setVisibility(View.VISIBLE);
                        rlAddressSecond.setVisibility(View.VISIBLE);
                        rlAddressThird.setVisibility(View.VISIBLE);
                        rlAddressCity.setVisibility(View.VISIBLE);
                        rlAddressCountry.setVisibility(View.VISIBLE);
                        rlAddressPostal.setVisibility(View.VISIBLE);
                        etAddressPostalCode.setFilters(new InputFilter[]{new
                            InputFilter.LengthFilter(5)});
                        rlAddressState.setVisibility(View.VISIBLE);
                        setMandatoryStar(tv_about_address);
                        setMandatoryStar(tv_about_addressSecondCheckout);
                        setMandatoryStar(tv_about_addressPostalCd);
                        setMandatoryStar(tv_about_addressCountry);
                        setMandatoryStar(tv_about_addressCity);
                        setMandatoryStar(tv_about_addressState);
                        break;
                }
            } else {
                // Without structured addresses only the single free-text address row stays.
                rlAddressSecond.setVisibility(View.GONE);
                rlAddressThird.setVisibility(View.GONE);
                rlAddressCity.setVisibility(View.GONE);
                rlAddressState.setVisibility(View.GONE);
                rlAddressPostal.setVisibility(View.GONE);
                rlAddressCountry.setVisibility(View.GONE);
                rlAddress.setVisibility(View.VISIBLE);
                // The label text is replaced before the star is added, because setMandatoryStar
                // appends to whatever text the label holds at that moment.
                tv_about_address.setText(getString(R.string.address_checkout));
                setMandatoryStar(tv_about_address);
            }

        } else {
            // No physical reward means no address rows at all. Later checks then treat the address
            // as not required, because rlAddress is not visible.
            rlAddress.setVisibility(View.GONE);
            rlAddressSecond.setVisibility(View.GONE);
            rlAddressThird.setVisibility(View.GONE);
            rlAddressCity.setVisibility(View.GONE);
            rlAddressState.setVisibility(View.GONE);
            rlAddressPostal.setVisibility(View.GONE);
            rlAddressCountry.setVisibility(View.GONE);
        }

        if ("TWN".equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
            if (rlAddress.getVisibility() != View.VISIBLE || tvAddress.getText().toString().trim().length() > 0)
                btn_confirm_redemption.setEnabled(true);
        } else {
            if (!tvEmail.getText().toString().isEmpty() && (rlAddress.getVisibility() != View.VISIBLE || !tvAddress.getText().toString().isEmpty())) {
                btn_confirm_redemption.setEnabled(checkForMandatoryTextFields());
            }
        }
        // Hiding the icon stops this handler from running again, so only one email watcher is
        // attached per view creation.
        ivEdtEmail.setOnClickListener(view -> {
            homeActivityConsumerTab.showAlertForMyCart(homeActivityConsumerTab.getResources()
                .getString(R.string.edit_popup_checkout), false, true, false, false, true);
            ivEdtEmail.setVisibility(View.GONE);
            etEmail.setVisibility(View.VISIBLE);
            tvEmail.setVisibility(View.GONE);

            // The text is copied before the watcher is added, so this copy does not run the enable
            // logic.
            etEmail.setText(tvEmail.getText().toString());

            etEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A blank email outside TWN disables confirm. Otherwise, if the address edit
                    // field is showing, its text must be non-blank, and the cart non-empty and
                    // addressChecks true. If only the address text view is showing, its text must
                    // be non-blank; with no address row, the cart must be non-empty. In that last
                    // branch the button is only ever enabled, never disabled.
                    if (s.toString().trim().length() == 0 && !"TWN".equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
                        btn_confirm_redemption.setEnabled(false);
                    } else {
                        if (etAddress.getVisibility() == View.VISIBLE) {
                            if (etAddress.getText().toString().trim().length() == 0) {
                                btn_confirm_redemption.setEnabled(false);
                            } else {
                                btn_confirm_redemption.setEnabled(availableRewardModelList.size() != 0 && addressChecks());
                            }
                        } else if (rlAddress.getVisibility() == View.VISIBLE ? ((TextView) CheckoutFragment.this.view.findViewById(R.id.tv_address))
                            .getText()
                            .toString()
                            .trim()
                            .length() >
                            0 : availableRewardModelList.size() != 0) {

                            btn_confirm_redemption.setEnabled(true);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        });
        // The country field is filled in code from the country code, not typed by the user.
        etAddressCountry.setEnabled(false);
        // Swaps the address text views for edit fields. In structured mode the shown fields follow
        // the same variation table as the rows above, with the state spinner standing in for
        // tvAddressState. Outside structured mode, only the listed countries get the single-line
        // layout; any other code leaves the edit fields as the layout defines them.
        ivEdtAddress.setOnClickListener(view -> {
            homeActivityConsumerTab.showAlertForMyCart(homeActivityConsumerTab.getResources()
                .getString(R.string.edit_popup_checkout), false, true, false, false, false);
            ivEdtAddress.setVisibility(View.GONE);
            if ("EXPERIENCE".equalsIgnoreCase(
                featureSwitch.getAddressStatus(countryCode))) {
                switch (MyAcuvueEncryptedPreferences.getVarriationCode()) {
                    case "VARIATION1":
                        etAddress.setVisibility(View.VISIBLE);
                        etAddressSecond.setVisibility(View.VISIBLE);
                        etAddressThird.setVisibility(View.VISIBLE);
                        etAddressPostalCode.setVisibility(View.VISIBLE);
                        etAddressCountry.setVisibility(View.VISIBLE);
                        etAddressCity.setVisibility(View.VISIBLE);
                        spAddressState.setVisibility(View.VISIBLE);
                        break;
                    case "VARIATION2":
                        etAddress.setVisibility(View.VISIBLE);
                        etAddressSecond.setVisibility(View.VISIBLE);
                        etAddressThird.setVisibility(View.VISIBLE);
                        etAddressPostalCode.setVisibility(View.VISIBLE);
                        etAddressCountry.setVisibility(View.VISIBLE);
                        break;
                    case "VARIATION3":
                        etAddress.setVisibility(View.VISIBLE);
                        etAddressSecond.setVisibility(View.VISIBLE);
                        etAddressPostalCode.setVisibility(View.VISIBLE);
                        etAddressCountry.setVisibility(View.VISIBLE);
                        break;
                    case "VARIATION4":
                        etAddress.setVisibility(View.VISIBLE);
                        etAddressSecond.setVisibility(View.VISIBLE);
                        etAddressCity.setVisibility(View.VISIBLE);
                        spAddressState.setVisibility(View.VISIBLE);
                        etAddressPostalCode.setVisibility(View.VISIBLE);
                        etAddressCountry.setVisibility(View.VISIBLE);
                        break;
                    case "VARIATION5":
                        etAddress.setVisibility(View.VISIBLE);
                        etAddressSecond.setVisibility(View.VISIBLE);
                        etAddressThird.setVisibility(View.VISIBLE);
                        etAddressCountry.setVisibility(View.VISIBLE);

                        break;
                    case "VARIATION6":
                        etAddress.setVisibility(View.VISIBLE);
                        etAddressSecond.setVisibility(View.VISIBLE);
                        etAddressThird.setVisibility(View.VISIBLE);
                        etAddressCity.setVisibility(View.VISIBLE);
                        spAddressState.setVisibility(View.VISIBLE);
                        etAddressPostalCode.setVisibility(View.VISIBLE);
                        etAddressCountry.setVisibility(View.VISIBLE);
                        break;
                }
            } else {

                // Without structured addresses only the single free-text address line is editable
                switch (MyAcuvueEncryptedPreferences.getCountryCode()) {
                    case "AUS":
                    case "MYS":
                    case "NZL":
                    case "SGP":
                    case "HKG":
                    case "IDN":
                    case "TWN":
                        etAddress.setVisibility(View.VISIBLE);
                        etAddress.setHint("");
                        etAddressSecond.setVisibility(View.GONE);
                        etAddressThird.setVisibility(View.GONE);
                        etAddressPostalCode.setVisibility(View.GONE);
                        etAddressCountry.setVisibility(View.GONE);
                        etAddressCity.setVisibility(View.GONE);
                        spAddressState.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
            }

            // All read-only address views are hidden before their text is copied into the edit
            // fields, so only one version of each value is on screen.
            tvAddress.setVisibility(View.GONE);
            tvAddressSecond.setVisibility(View.GONE);
            tvAddressThird.setVisibility(View.GONE);
            tvAddressCity.setVisibility(View.GONE);
            tvAddressState.setVisibility(View.GONE);
            tvAddressPostalCode.setVisibility(View.GONE);
            tvAddressCountry.setVisibility(View.GONE);

            etAddress.setText(tvAddress.getText().toString());
            etAddressSecond.setText(tvAddressSecond.getText().toString());
            etAddressThird.setText(tvAddressThird.getText().toString());
            etAddressCity.setText(tvAddressCity.getText().toString());
            etAddressPostalCode.setText(tvAddressPostalCode.getText().toString());

            // Uses the fragment's country code, not the saved address's code. An unlisted code
            // gives an empty country field, which makes the variation checks that need a country
            // fail.
            switch (countryCode) {
                case "AUS":
                    etAddressCountry.setText(getString(R.string.australia));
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
                case "NZL":
                    etAddressCountry.setText(getString(R.string.newzealand));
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

            // These snapshots mean confirm sends the copied values even if the user never types.
            // The watchers below refresh each value on every change.
            str_frstAddress = etAddress.getText().toString();
            str_secondAddress = etAddressSecond.getText().toString();
            str_city = etAddressCity.getText().toString();
            str_postalCode = etAddressPostalCode.getText().toString();
            // At this point VARIATION1, 2, 5 and 6 keep the third line. Other variations
            // with a visible third field send null. When etAddressThird is hidden,
            // str_thirdAddress keeps its earlier value, either "" or the saved line3.
            if (etAddressThird.getVisibility() == View.VISIBLE) {
                if ("VARIATION6".equals(MyAcuvueEncryptedPreferences.getVarriationCode()) || "VARIATION2".equals(MyAcuvueEncryptedPreferences.getVarriationCode()) || "VARIATION1".equals(MyAcuvueEncryptedPreferences.getVarriationCode()) || "VARIATION5".equals(MyAcuvueEncryptedPreferences.getVarriationCode())) {
                    str_thirdAddress = etAddressThird.getText().toString().trim();
                } else {
                    str_thirdAddress = null;
                }

            }
            // Preselects the spinner entry whose code equals the saved state code. The display
            // name key is turned into a list position with indexOf on the activity's stateList.
            if (getAddressResponse != null && getAddressResponse.getState() != null) {
                for (Map.Entry<String, String> entry : stateMap.entrySet()) {
                    if (entry.getValue().equals(getAddressResponse.getState())) {
                        state_Value = getAddressResponse.getState();
                        spAddressState.setSelection(stateList_getdata.indexOf(entry.getKey()));
                    }
                }
            }
            // Every watcher is attached after the initial setText calls above, so those copies do
            // not fire them.
            etAddress.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A blank first line disables confirm. Otherwise the email rule applies: a
                    // visible email field must be non-blank outside TWN, and then the cart must be
                    // non-empty. A hidden email field needs tv_email text or TWN, and a non-empty
                    // cart.
                    if (s.toString().trim().length() == 0) {
                        btn_confirm_redemption.setEnabled(false);
                    } else {
                        if (etEmail.getVisibility() == View.VISIBLE) {
                            if (etEmail.getText().toString().trim().length() == 0 && !"TWN".equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
                                btn_confirm_redemption.setEnabled(false);
                            } else {
                                btn_confirm_redemption.setEnabled(availableRewardModelList.size() != 0);
                            }
                        } else if ((((TextView) CheckoutFragment.this.view.findViewById(R.id.tv_email))
                            .getText()
                            .toString()
                            .trim()
                            .length() >
                            0 || "TWN".equals(MyAcuvueEncryptedPreferences.getCountryCode())) && availableRewardModelList.size() !=
                            0) {
                            btn_confirm_redemption.setEnabled(true);
                        }
                    }

                    // In structured mode the result above is overwritten by
                    // checkForMandatoryFields, which does not look at whether the cart is empty.
                    if ("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode))) {
                        btn_confirm_redemption.setEnabled(checkForMandatoryFields());
                    }
                    // Recorded after the enable check so that onClick sends what the user typed.
                    str_frstAddress = etAddress.getText().toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            etAddressSecond.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every structured field's watcher recomputes the whole required-field check,
                    // so one field being cleared disables confirm even if it was enabled by
                    // another field.
                    btn_confirm_redemption.setEnabled(checkForMandatoryFields());
                    str_secondAddress = etAddressSecond.getText().toString();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            etAddressThird.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Re-applies, on each keystroke, the same variation rule that was used when
                    // the third line was first copied.
                    if ("VARIATION6".equals(MyAcuvueEncryptedPreferences.getVarriationCode()) || "VARIATION2".equals(MyAcuvueEncryptedPreferences.getVarriationCode()) || "VARIATION1".equals(MyAcuvueEncryptedPreferences.getVarriationCode()) || "VARIATION5".equals(MyAcuvueEncryptedPreferences.getVarriationCode())) {
                        str_thirdAddress = etAddressThird.getText().toString().trim();
                    } else {
                        str_thirdAddress = null;
                    }
                    btn_confirm_redemption.setEnabled(checkForMandatoryFields());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            etAddressCity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    btn_confirm_redemption.setEnabled(checkForMandatoryFields());
                    str_city = etAddressCity.getText().toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Gives the postal field a Done key on the soft keyboard.
            etAddressPostalCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etAddressPostalCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    btn_confirm_redemption.setEnabled(checkForMandatoryFields());
                    str_postalCode = etAddressPostalCode.getText().toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            etAddressCountry.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Enabled whenever the country text is non-blank, without the other required
                    // fields. The field is disabled, so only code can change its text.
                    btn_confirm_redemption.setEnabled(s.toString().trim().length() == 0 ?
                        false :
                        true);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            spAddressState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    // checkForMandatoryFields reads the spinner's selected item directly, so it
                    // sees the new choice even though it runs before selectedStateValue is
                    // updated.
                    btn_confirm_redemption.setEnabled(checkForMandatoryFields());
                    selectedStateValue = parent.getItemAtPosition(position).toString();
                    // Turns the display name into the state code sent on save; HashMap.get gives
                    // null for a name that is not a key.
                    stateValue = stateMap.get(selectedStateValue);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        });

        // The adapter gets the same cart list plus the fragment and activity, so changes it makes
        // to that list object are seen by setReward.
        checkoutItemAdapter =
            new CheckoutItemAdapter(availableRewardModelList, this, homeActivityConsumerTab);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(checkoutItemAdapter);
        checkoutItemAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the activity's saved address into the read-only views and the str_* fields. Only
     * non-null, non-empty parts overwrite; missing parts keep their earlier values. A null
     * response changes nothing, including the button. It finishes by recomputing confirm from the
     * text views.
     */
    public void setAddressData() {

        getAddressResponse = ((HomeActivityConsumerTab) getActivity()).getAddressResponse;
        if (getAddressResponse != null) {
            if (getAddressResponse.getLine1() != null && getAddressResponse.getLine1().length() != 0) {
                str_frstAddress = getAddressResponse.getLine1();
                tvAddress.setText(str_frstAddress);
            }
            if (getAddressResponse.getLine2() != null && getAddressResponse.getLine2().length() != 0) {
                str_secondAddress = getAddressResponse.getLine2();
                tvAddressSecond.setText(str_secondAddress);
            }
            if (getAddressResponse.getLine3() != null && getAddressResponse.getLine3().length() != 0) {
                str_thirdAddress = getAddressResponse.getLine3();
                tvAddressThird.setText(str_thirdAddress);
            }
            if (getAddressResponse.getCity() != null && getAddressResponse.getCity().length() != 0) {
                str_city = getAddressResponse.getCity();
                tvAddressCity.setText(str_city);
            }
            if (getAddressResponse.getState() != null && getAddressResponse.getState().length() != 0) {
                // With a saved state, the spinner is hidden and tvAddressState shows the display
                // name found by reverse lookup in stateMap.
                spAddressState.setVisibility(View.GONE);
                MyAcuvueLogger.i("State list", stateMap.toString());
                // Show the display name whose state code matches the saved address
                for (Map.Entry<String, String> entry : stateMap.entrySet()) {
                    if (entry.getValue().equals(getAddressResponse.getState())) {
                        tvAddressState.setText(entry.getKey());
                        tvAddressState.setVisibility(View.VISIBLE);
                    }
                }
                // The code is kept even when no map entry matched, in which case tvAddressState
                // keeps its previous text.
                stateValue = getAddressResponse.getState();

            }
            if (getAddressResponse.getPostCode() != null && getAddressResponse.getPostCode()
                .length() != 0) {
                str_postalCode = getAddressResponse.getPostCode();
                tvAddressPostalCode.setText(str_postalCode);
            }
            if (getAddressResponse.getCountryCode() != null && getAddressResponse.getCountryCode()
                .length() != 0) {
                // Country codes outside the seven cases leave tvAddressCountry as it was.
                switch (getAddressResponse.getCountryCode()) {
                    case "AUS":
                        tvAddressCountry.setText(getString(R.string.australia));
                        break;
                    case "HKG":
                        tvAddressCountry.setText(getString(R.string.hongkong));
                        break;
                    case "IDN":
                        tvAddressCountry.setText(getString(R.string.indonesia));
                        break;
                    case "MYS":
                        tvAddressCountry.setText(getString(R.string.malaysia));
                        break;
                    case "NZL":
                        tvAddressCountry.setText(getString(R.string.newzealand));
                        break;
                    case "SGP":
                        tvAddressCountry.setText(getString(R.string.singapore));
                        break;
                    case "TWN":
                        tvAddressCountry.setText(getString(R.string.taiwan));
                        break;
                }
            }
            btn_confirm_redemption.setEnabled(checkForMandatoryTextFields());
        }
    }

    private boolean checkForMandatoryTextFields() {
        if ("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode)) && isPhysicalRewardPresent) {
            switch (MyAcuvueEncryptedPreferences.getVarriationCode()) {
                case "VARIATION1":
                    return tvAddress.getText().toString().trim().length() > 0 && tvAddressSecond.getText().toString().trim().length() > 0 && tvAddressThird.getText().toString().trim().length() > 0 && !tvAddressState.getText()
                        .toString()
                        .equals(getString(R.string.select)) && tvAddressPostalCode.getText()
                        .toString()
                        .trim()
                        .length() > 0 && tvAddressCity.getText()
                        .toString()
                        .trim()
                        .length() > 0 && tvAddressCountry.getText()
                        .toString()
                        .trim()
                        .length() > 0;
                case "VARIATION2":
                case "VARIATION3":
                    return tvAddress.getText().toString().trim().length() > 0 && tvAddressSecond.getText()
                        .toString()
                        .trim()
                        .length() > 0 && tvAddressPostalCode.getText()
                        .toString()
                        .trim()
                        .length() > 0;
                case "VARIATION4":
                case "VARIATION6":
                    return tvAddress.getText().toString().trim().length() > 0 && tvAddressSecond.getText()
                        .toString()
                        .trim()
                        .length() > 0 && !tvAddressState.getText()
                        .toString()
                        .equals(getString(R.string.select)) && tvAddressPostalCode.getText()
                        .toString()
                        .trim()
                        .length() > 0 && tvAddressCity.getText()
                        .toString()
                        .trim()
                        .length() > 0 && tvAddressCountry.getText()
                        .toString()
                        .trim()
                        .length() > 0;
                case "VARIATION5":
                    return tvAddress.getText().toString().trim().length() > 0 && tvAddressSecond.getText()
                        .toString()
                        .trim()
                        .length() > 0 && tvAddressThird.getText()
                        .toString()
                        .trim()
                        .length() > 0;

                default:
                    return true;
            }
        } else {
            return true;
        }
    }

    /**
     * A visible but blank email field gives false no matter the country; otherwise the result is
     * addressChecks.
     */
    private boolean checkForMandatoryFields() {
        if (etEmail.getVisibility() == View.VISIBLE) {
            if (etEmail.getText().toString().trim().length() > 0) {
                return addressChecks();

            } else {
                return false;
            }
        } else {
            return addressChecks();
        }
    }

    private boolean addressChecks() {
        if ("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode))) {
            switch (MyAcuvueEncryptedPreferences.getVarriationCode()) {
                case "VARIATION1":
                    return etAddress.getText().toString().trim().length() > 0 && etAddressSecond.getText()
                        .toString()
                        .trim()
                        .length() > 0 && etAddressThird.getText()
                        .toString()
                        .trim()
                        .length() > 0 && !spAddressState.getSelectedItem()
                        .toString()
                        .equals(getString(R.string.select)) && etAddressPostalCode.getText()
                        .toString()
                        .trim()
                        .length() > 0 && etAddressCity.getText()
                        .toString()
                        .trim()
                        .length() > 0 && etAddressCountry.getText()
                        .toString()
                        .trim()
                        .length() > 0;
                case "VARIATION2":
                case "VARIATION3":
                    return etAddress.getText().toString().trim().length() > 0 && etAddressSecond.getText()
                        .toString()
                        .trim()
                        .length() > 0 && etAddressPostalCode.getText()
                        .toString()
                        .trim()
                        .length() > 0;
                case "VARIATION4":
                case "VARIATION6":
                    return etAddress.getText().toString().trim().length() > 0 && etAddressSecond.getText()
                        .toString()
                        .trim()
                        .length() > 0 && !spAddressState.getSelectedItem()
                        .toString()
                        .equals(getString(R.string.select)) && etAddressPostalCode.getText()
                        .toString()
                        .trim()
                        .length() > 0 && etAddressCity.getText()
                        .toString()
                        .trim()
                        .length() > 0 && etAddressCountry.getText()
                        .toString()
                        .trim()
                        .length() > 0;
                case "VARIATION5":
                    return etAddress.getText().toString().trim().length() > 0 && etAddressSecond.getText()
                        .toString()
                        .trim()
                        .length() > 0 && etAddressThird.getText()
                        .toString()
                        .trim()
                        .length() > 0;
                default:
                    return true;
            }
        } else {
            return true;
        }
    }

    // Appends a red asterisk to mark the label as a required field
    private void setMandatoryStar(TextView view) {
        // getText().toString() drops any earlier styling, and each call appends one more asterisk,
        // so each label should be starred only once per view creation.
        view.setText(Html.fromHtml(view.getText().toString() + "<font color='#FF0000'>*</font>"));
    }

    @Override
    public void onClick(View v) {
        // Both buttons hide the keyboard first; any view in the window can supply the token.
        switch (v.getId()) {
            case R.id.btn_my_cart:
                dismissKeypad(view.findViewById(R.id.btn_my_cart));
                homeActivityConsumerTab.showCart("Checkout Screen");
                break;
            case R.id.btn_confirm_redemption:
                dismissKeypad(view.findViewById(R.id.btn_confirm_redemption));
                // Email is validated only while its edit field is showing and only outside TWN.
                // The address is validated only while its edit field is showing. If the user never
                // tapped an edit icon, both checks are skipped and the prefilled values are used.
                if (etEmail.getVisibility() == View.VISIBLE && !AppUtilsExtended.isValidEmail(etEmail.getText()
                    .toString()
                    .trim()) && !"TWN".equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
                    homeActivityConsumerTab.showAlert(getString(R.string.email_invalid), false, false, false);
                } else if (etAddress.getVisibility() == View.VISIBLE && !AppUtilsExtended.isValidAddress(etAddress.getText()
                    .toString())) {
                    homeActivityConsumerTab.showAlert(getString(R.string.address_invalid), false,
                        false, false);
                } else {
                    if (isPhysicalRewardPresent) {
                        // In structured mode a physical reward first goes to callSaveAddress with
                        // the str_* parts, stateValue and the country code; setReward is not
                        // called from here on that path. Every other case goes straight to
                        // setReward.
                        if ("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode))) {
                            homeActivityConsumerTab.callSaveAddress(str_frstAddress,
                                str_secondAddress, str_thirdAddress, str_city, stateValue,
                                str_postalCode, countryCode);
                        } else {
                            setReward();
                        }
                    } else {
                        setReward();
                    }
                }
                break;
        }
    }

    /**
     * Builds one checkout model per cart item by copying id, partner information, points,
     * quantity, title and type, then calls the activity's checkout API. A null or empty cart does
     * nothing: no event and no API call.
     */
    public void setReward() {
        Log.e("Method", "Test");
        // Points total comes from AppUtilsExtended.getPointsInCart, not from summing the models
        // built here.
        int pointsInCart = AppUtilsExtended.getPointsInCart();
        List<RewardItemCheckoutModel> rewardItemCheckoutModels = new ArrayList<>();
        if (availableRewardModelList != null) {
            if (availableRewardModelList.size() > 0) {
                for (LifeStyleRewardModel model : availableRewardModelList) {
                    RewardItemCheckoutModel checkoutModel = new RewardItemCheckoutModel();
                    checkoutModel.setLifeStyleRewardID(model.getLifeStyleRewardID());
                    checkoutModel.setPartnerInformation(model.getPartnerInformation());
                    checkoutModel.setPointsRequired(model.getPointsRequired());
                    checkoutModel.setQuantity(model.getQuantity());
                    checkoutModel.setRewardTitle(model.getRewardTitle());
                    checkoutModel.setRewardType(model.getRewardType());
                    rewardItemCheckoutModels.add(checkoutModel);
                    appsflyerRewardIdList.add(model.getLifeStyleRewardID());
                    appsflyerRewardDescriptionList.add(model.getRewardDescription());
                }

                // Email and address are only sent when they differ from the stored profile
                String email = "";
                String address = "";

                // A change in either value sends both. Example: profile email "a@x" with field
                // "a@x", and profile address "1 St" with field "2 St": the email check leaves both
                // "", then the address check sets address "2 St" and email "a@x". If both match
                // the profile, both stay "".
                if (MyAcuvueEncryptedPreferences.getUserProfile() != null) {
                    if (MyAcuvueEncryptedPreferences.getUserProfile().getEmailID() != null) {
                        if (!etEmail.getText()
                            .toString()
                            .trim()
                            .equals(MyAcuvueEncryptedPreferences.getUserProfile()
                                .getEmailID())) {

                            email = etEmail.getText().toString().trim();
                            address = etAddress.getText().toString();
                        }
                    } else {

                        email = etEmail.getText().toString().trim();
                        address = etAddress.getText().toString();
                    }

                    if (MyAcuvueEncryptedPreferences.getUserProfile().getMailingAddress() != null) {
                        if (!etAddress.getText()
                            .toString()
                            .equals(MyAcuvueEncryptedPreferences.getUserProfile()
                                .getMailingAddress())) {

                            address = etAddress.getText().toString();
                            email = etEmail.getText().toString().trim();
                        }
                    } else {

                        email = etEmail.getText().toString().trim();
                        address = etAddress.getText().toString();
                    }
                } else {
                    email = etEmail.getText().toString().trim();
                    address = etAddress.getText().toString();

                }
                // Both lists go in under fixed keys and are handed to the activity.
                Map<String, Object> eventValue1 = new HashMap<String, Object>();
                eventValue1.put("reward_id", appsflyerRewardIdList);
                eventValue1.put("reward_description",
                    appsflyerRewardDescriptionList);

                homeActivityConsumerTab.getAppsflyerDataOnConfirmRedemption(eventValue1);

                // The local String address hides this field, so the stored address model is
                // reached as this.address.
                this.address = MyAcuvueEncryptedPreferences.getAddressModel();
                // Structured mode sends the stored address model only with a physical reward, and
                // null otherwise. The other mode sends the free-text address string chosen above.
                if ("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAddressStatus(countryCode))) {
                    if (isPhysicalRewardPresent) {
                        homeActivityConsumerTab.callCheckOutApiForExp(pointsInCart,
                            rewardItemCheckoutModels, email, this.address);
                    } else {
                        homeActivityConsumerTab.callCheckOutApiForExp(pointsInCart,
                            rewardItemCheckoutModels, email, null);
                    }
                } else {
                    homeActivityConsumerTab.callCheckOutApi(pointsInCart, rewardItemCheckoutModels,
                            email, address);
                }

            }
        }
    }

    /**
     * Uses the given view's window token to close the keyboard; a null view skips the call.
     */
    private void dismissKeypad(View view) {
        if (view != null) {
            InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

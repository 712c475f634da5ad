package com.draledor.myacuvue.consumer.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.adapters.DrawerItemAdapter;
import com.draledor.myacuvue.consumer.backend.MyAcuvueEngine;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.FeatureSwitch;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.database.MyAcuvueConsumerDBHelper;
import com.draledor.myacuvue.consumer.enums.EHomePanelViewType;
import com.draledor.myacuvue.consumer.enums.ERequestCode;
import com.draledor.myacuvue.consumer.enums.EResponseCode;
import com.draledor.myacuvue.consumer.enums.ESecondaryLoginType;
import com.draledor.myacuvue.consumer.enums.ESupportedLanguages;
import com.draledor.myacuvue.consumer.enums.ETokenType;
import com.draledor.myacuvue.consumer.interfaces.IHomePanelButtonClickListener;
import com.draledor.myacuvue.consumer.interfaces.ServerResponseListener;
import com.draledor.myacuvue.consumer.models.APIVersionResponse;
import com.draledor.myacuvue.consumer.models.AboutMyAcuvueResponse;
import com.draledor.myacuvue.consumer.models.AbuseScoreResponse;
import com.draledor.myacuvue.consumer.models.AccountDeletionEligibilityResponse;
import com.draledor.myacuvue.consumer.models.AddressRequest;
import com.draledor.myacuvue.consumer.models.AgeDataResponse;
import com.draledor.myacuvue.consumer.models.AppointmentBookingResponse;
import com.draledor.myacuvue.consumer.models.AppointmentListResponse;
import com.draledor.myacuvue.consumer.models.BarcodeParamsResponse;
import com.draledor.myacuvue.consumer.models.BarcodeResponse;
import com.draledor.myacuvue.consumer.models.BaseConfigResponse;
import com.draledor.myacuvue.consumer.models.CapitolDataResponse;
import com.draledor.myacuvue.consumer.models.CatalogueToWalletResponse;
import com.draledor.myacuvue.consumer.models.CheckStockResponse;
import com.draledor.myacuvue.consumer.models.ConsumerHomeResponse;
import com.draledor.myacuvue.consumer.models.CountryListResponse;
import com.draledor.myacuvue.consumer.models.CouponCatalogueResponse;
import com.draledor.myacuvue.consumer.models.CouponImageRetrofitResponse;
import com.draledor.myacuvue.consumer.models.CouponWalletResponse;
import com.draledor.myacuvue.consumer.models.DTPCanvasResponse;
import com.draledor.myacuvue.consumer.models.DTPTokenResponse;
import com.draledor.myacuvue.consumer.models.DeviceTokenModel;
import com.draledor.myacuvue.consumer.models.DeviceTokenResponse;
import com.draledor.myacuvue.consumer.models.DisableRecoveryResponse;
import com.draledor.myacuvue.consumer.models.DrawerModel;
import com.draledor.myacuvue.consumer.models.FeatureSwitchResponse;
import com.draledor.myacuvue.consumer.models.GetAddressResponse;
import com.draledor.myacuvue.consumer.models.HomeConfigResponse;
import com.draledor.myacuvue.consumer.models.HomeProfileDetailsModel;
import com.draledor.myacuvue.consumer.models.HomeProfileResponse;
import com.draledor.myacuvue.consumer.models.HomeRewardsResponse;
import com.draledor.myacuvue.consumer.models.HomeStoreResponse;
import com.draledor.myacuvue.consumer.models.HomeTimestampResponse;
import com.draledor.myacuvue.consumer.models.LandoOrderConfirmResponse;
import com.draledor.myacuvue.consumer.models.LeadDataResponse;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardsResponse;
import com.draledor.myacuvue.consumer.models.LoyaltyPointsResponse;
import com.draledor.myacuvue.consumer.models.MasterListResponse;
import com.draledor.myacuvue.consumer.models.MyECPSaveResponse;
import com.draledor.myacuvue.consumer.models.NotificationEnableDisableResponse;
import com.draledor.myacuvue.consumer.models.NotificationPreferenceResponse;
import com.draledor.myacuvue.consumer.models.OTPEmailRecoverValidateResponse;
import com.draledor.myacuvue.consumer.models.OTPEmailValidateResponse;
import com.draledor.myacuvue.consumer.models.OTPNewPhoneGenerateResponse;
import com.draledor.myacuvue.consumer.models.OTPNewPhoneValidateResponse;
import com.draledor.myacuvue.consumer.models.OTPPhoneGenerateResponse;
import com.draledor.myacuvue.consumer.models.OTPPhoneValidateResponse;
import com.draledor.myacuvue.consumer.models.PointsDataResponse;
import com.draledor.myacuvue.consumer.models.ProductDetailsResponse;
import com.draledor.myacuvue.consumer.models.Products;
import com.draledor.myacuvue.consumer.models.ProfileSaveResponse;
import com.draledor.myacuvue.consumer.models.PromoCodeResponse;
import com.draledor.myacuvue.consumer.models.RateAndReviewResponse;
import com.draledor.myacuvue.consumer.models.ReferralQuotaCheckResponse;
import com.draledor.myacuvue.consumer.models.RewardCheckOutResponse;
import com.draledor.myacuvue.consumer.models.RewardItemCheckoutModel;
import com.draledor.myacuvue.consumer.models.SecondaryAddResponse;
import com.draledor.myacuvue.consumer.models.SecondaryRecoverResponse;
import com.draledor.myacuvue.consumer.models.SendProfileToServerDataModel;
import com.draledor.myacuvue.consumer.models.ServerResponseDataModel;
import com.draledor.myacuvue.consumer.models.SessionTokenModel;
import com.draledor.myacuvue.consumer.models.SessionTokenResponse;
import com.draledor.myacuvue.consumer.models.SettingsResponse;
import com.draledor.myacuvue.consumer.models.StateResponse;
import com.draledor.myacuvue.consumer.models.StoreCalendarResponse;
import com.draledor.myacuvue.consumer.models.StoreDetailsResponse;
import com.draledor.myacuvue.consumer.models.TermsAndConditionResponse;
import com.draledor.myacuvue.consumer.models.TnCResponse;
import com.draledor.myacuvue.consumer.models.TnCStatusResponse;
import com.draledor.myacuvue.consumer.models.TransactionDataFetchResponse;
import com.draledor.myacuvue.consumer.models.TransactionDetails;
import com.draledor.myacuvue.consumer.models.TransactionResponse;
import com.draledor.myacuvue.consumer.models.UserProfileResponse;
import com.draledor.myacuvue.consumer.models.VoiceOTPPhoneGenerateResponse;
import com.salesforce.marketingcloud.MarketingCloudSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base Activity class that contains the common functions and methods used by other activities
 */
public abstract class BaseActivity extends AppCompatActivity implements ServerResponseListener {
    /* Variable Initialization */
    private static final String TAG = "BaseActivity";
    /**
     * A null list makes setAppLanguage accept any device language.
     */
    protected ArrayList<String> supportedLanguagesList;
    protected String defaultLanguage;
    /**
     * The issued and expiry time fields hold epoch seconds as decimal strings and are loaded by
     * checkForReauthentication.
     */
    protected String sessionIssuedTime;
    protected String deviceIssuedTime;
    /**
     * When true, slide transitions are replaced by none, and the back-press slide is skipped.
     */
    protected boolean isActivityAnimationRemoved;
    private MyAcuvueEngine engine;
    /**
     * Progress Dialog object to show progress while accessing server
     */
    private ProgressDialog progressDialog;
    protected String sessionExpiryTime;
    protected Dialog alertDialog;
    private DrawerItemAdapter drawerAdapter;
    private List<DrawerModel> drawerModelList;
    private ListView lvDrawerList;
    private DrawerLayout dlDrawerLayout;
    private IHomePanelButtonClickListener panelClickListener;
    private static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=";
    /**
     * The localized base context set in attachBaseContext, used later by setAppLanguage.
     */
    private Context mContext;
    /**
     * Stays null until the asynchronous initialization succeeds.
     */
    private RecaptchaTasksClient recaptchaTasksClient = null;
    private long currentTime;
    /**
     * Static, so all activities share one 5-second reauthentication window.
     */
    private static long lastCheckTime;
    protected String deviceExpiryTime;
    /**
     * Replaced on every onResume, and read by isResponseSuccess and the token refresh checks.
     */
    FeatureSwitch featureSwitch;
    /**
     * Held between askForPermission and the permission result, which does not carry the number.
     */
    private String phoneNumber;

    /**
     * Initialize necessary details
     *
     * @param savedInstanceState Bundle object
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exclude the window and its descendants from autofill
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        // Each activity creates its own engine and registers itself as the engine's
        // ServerResponseListener. Every request wrapper below depends on this, so subclasses must
        // call super.onCreate before sending any request.
        engine = new MyAcuvueEngine();
        engine.setListener(BaseActivity.this);
        featureSwitch = new FeatureSwitch();
        setupWindowInsets();
    }

    public void setupWindowInsets() {
        View rootView = findViewById(android.R.id.content);

        // System bar insets become margins on the content view, keeping subclass layouts clear of
        // the status and navigation bars. Returning CONSUMED stops the insets from reaching child
        // views, which would otherwise pad for the bars a second time.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, windowInsets) -> {
            Insets systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            // The cast requires the content view's LayoutParams to be MarginLayoutParams.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = systemBarsInsets.left;
            layoutParams.bottomMargin = systemBarsInsets.bottom;
            layoutParams.rightMargin = systemBarsInsets.right;
            layoutParams.topMargin = systemBarsInsets.top;
            return WindowInsetsCompat.CONSUMED;
        });
    }


    /**
     * Method to get permission to make call directly from the app
     * @param permission - Request permission depending upon the requirement
     * @param requestCode - (Integer) request code
     * @param phoneNumber - (String) phone number
     */
    public void askForPermission(String permission, Integer requestCode, String phoneNumber) {
        // The number is saved before asking because onRequestPermissionsResult does not receive
        // it.
        this.phoneNumber = phoneNumber;
        // When the permission is already granted, the call starts at once without a prompt.
        // initiatePhoneCall always checks CALL_PHONE, whatever permission was requested here.
        if (ContextCompat.checkSelfPermission(BaseActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{permission}, requestCode);
        } else {
            initiatePhoneCall();
        }
    }

    /**
     * onRequestPermissionResult method is invoked depending upon user interaction with permission (Grant or Deny)
     *
     * @param requestCode - (int) request code
     * @param permissions - (String) Permission
     * @param grantResults - (int type) granted results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This runs for every permission result, whatever the request code or outcome. Only a
        // number saved by askForPermission and not yet used starts a call.
        // initiatePhoneCall rechecks CALL_PHONE and does nothing if it was denied.
        if (phoneNumber != null) {
            initiatePhoneCall();
        }
    }

    /**
     * initiatePhoneCall method is to initiate call from the app itself
     */
    private void initiatePhoneCall() {
        Intent phoneCallIntent = new Intent(Intent.ACTION_CALL);
        phoneCallIntent.setData(Uri.parse("tel:" + phoneNumber));
        phoneNumber = null;
        // ACTION_CALL without CALL_PHONE would throw SecurityException. Returning here means a
        // denial produces no message.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(phoneCallIntent);
    }

    /**
     * Method to initialise an intent and start the next activity
     *
     * @param activity    Activity object for the next activity that is to be started
     * @param closeParent boolean parameter which if set to true will close the current activity i.e. by calling finish()
     * @param bundle      Bundle as per requirement
     */
    protected void showNextActivity(Activity activity, boolean closeParent, Bundle bundle) {
        // Home always opens in a fresh task. Terms & Conditions does so only until they have been
        // accepted; after that it opens in the current task like other screens.
        boolean newTask = false;
        /*
         * Terms & Conditions (while not yet accepted) and the Home screen are started in a fresh task.
         */
        if (activity instanceof TermsAndConditionsActivity) {
            if (!MyAcuvueEncryptedPreferences.getIsTermsAndConditionsAccepted()) {
                newTask = true;
            }
        } else if (activity instanceof HomeActivityConsumerTab) {
            newTask = true;
        }
        // Only activity.getClass() and the instanceof checks use the argument. The instance passed
        // in is never started or attached.
        Intent intent = new Intent(this, activity.getClass());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (newTask) {
            // NEW_TASK with CLEAR_TASK removes every other activity of the task, so back from
            // Home, or from a first-time Terms & Conditions, cannot return to earlier screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (activity instanceof AboutMeActivity && MyAcuvueEncryptedPreferences.getIsCloseIconClicked()) {
            // CLEAR_TOP is added only while the close-icon flag is set. It brings an existing
            // AboutMe back to the top by finishing the screens above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // These request codes come back to the caller's onActivityResult. A subclass must compare
        // against the same literal values.
        if (activity instanceof RateReviewActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 20);
        } else {
            if (activity instanceof DTPWebViewActivity || activity instanceof WearerWebviewActivity || activity instanceof BannerWebViewActivity || activity instanceof DynamicActivity) {
                startActivityForResult(intent, 1);
            } else if (activity instanceof NotificationDetailsActivity) {
                startActivityForResult(intent, 2);
            } else if (activity instanceof RegisterECPActivity) {
                startActivityForResult(intent, 3);
            } else {
                startActivity(intent);
            }
        }
        // The transition applies to the startActivity just called, and (0, 0) disables it.
        if (isActivityAnimationRemoved) {
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        // finish() comes after the transition is set, so the closing uses the animation chosen
        // above.
        if (closeParent) {
            finish();
        }
    }

    /**
     * Method to perform fragment transaction to navigate between fragments
     *
     * @param id                  Integer resource id of the parent container in which the fragment has to be added
     * @param fragment            Fragment to be replaced/added method
     * @param tag                 String object to identify the fragment being navigated
     * @param bundle              Bundle object
     * @param replace             boolean type which when true, the fragment is added with slide animations.
     * @param backStackTransition boolean type which when true, pops the back stack and replaces the fragment.
     */
    protected void showFragment(int id, Fragment fragment, String tag, Bundle bundle, boolean replace, boolean backStackTransition) {
        // This is the platform FragmentManager, so fragments passed in must be
        // android.app.Fragment.
        FragmentManager fragmentManager = getFragmentManager();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        // Despite its name, replace=true adds the fragment on top of the current one with slide
        // animations, and the previous fragment stays in the container.
        if (replace) {
            fragmentManager.beginTransaction().setCustomAnimations(R.animator.animator_slide_in_right, R.animator.animator_slide_out_left,
                    R.animator.animator_slide_in_left, R.animator.animator_slide_out_right).add(id, fragment, tag).addToBackStack(null).commit();
        } else if (backStackTransition) {
            // popBackStack is queued, not immediate. The replace committed next is queued after
            // it, so the pop happens first and the new fragment takes the popped entry's place.
            fragmentManager.popBackStack();
            fragmentManager.beginTransaction().replace(id, fragment, tag).addToBackStack(null).commit();
        } else {
            // Every path adds to the back stack, so back always removes the fragment shown here.
            fragmentManager.beginTransaction().add(id, fragment, tag).addToBackStack(null).commit();
        }
    }

    /**
     * Method to pop activity animation when the current activity is finished by back button or finish() method
     */
    protected void finishActivityWithAnimation() {
        finish();
        // Overriding the transition right after finish() applies it to this closing.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Override to finish Activity on pressing back button with custom animation
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When this activity is the task root, back leaves the app, so the in-app slide is
        // skipped.
        if (!isActivityAnimationRemoved && !isTaskRoot()) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Method to display error message alongside the EditText from which error has originated,
     * and sets focus to the respective EditText
     *
     * @param editText     EditText whose data has thrown validation error
     * @param errorMessage String object would contain the error message
     */
    protected void setErrorOnEditText(EditText editText, String errorMessage) {
        // Focus is requested after setting the error so the error popup shows on that field.
        editText.setError(errorMessage);
        editText.requestFocus();
    }

    /**
     * Method to display Snack Bar with the given message on the parent layout
     *
     * @param message String message to be shown as Snack Bar
     */
    protected void showSnackBar(String message) {
        // Only a NullPointerException is logged and swallowed. Any other exception reaches the
        // caller.
        try {
            // Lookup order is rl_parent, then lyt_parent, then the window's content view, so
            // screens with neither id still get a snackbar.
            RelativeLayout relativeLayout = findViewById(R.id.rl_parent);
            Snackbar snackbar;
            if (relativeLayout == null) {
                LinearLayout linearLayout = findViewById(R.id.lyt_parent);
                snackbar = (linearLayout != null)
                        ? Snackbar.make(linearLayout, message, Snackbar.LENGTH_LONG)
                        : Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            } else {
                snackbar = Snackbar.make(relativeLayout, message, Snackbar.LENGTH_LONG);
            }

            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            // The text line limit is raised to 4 so longer server messages are not cut short.
            textView.setMaxLines(4);

            snackbar.show();
        } catch (NullPointerException e) {
            MyAcuvueLogger.e(TAG, "Parent layout Id Not Set to Display ERROR: " + e);
        }
    }


    /**
     * Method to display Toast with the given message on the activity
     *
     * @param message String message to be shown as Toast
     */
    protected void showToast(String message) {
        Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Method to hide the keypad with the given parent view
     *
     * @param view Parent layout view that contains all the EditText and buttons to hide the keypad
     */
    protected void dismissKeypad(View view) {
        if (view != null) {
            InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Method to add a focus listener for the EditText, that dismisses keypad automatically when the edittext loses focus
     *
     * @param editText EditText for which the listener has to be added
     */
    protected void setDismissKeypadListener(EditText editText) {
        // This replaces any focus listener already set on the EditText.
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                dismissKeypad(view);
            }
        });
    }

    /**
     * Build and show a custom AlertDialog
     *
     * @param errorMessage  Message summarizing the dialog.
     * @param finishOnOk    will finish the current activity window if it is set 'true' on clicking 'Ok' button.
     * @param isConfirm     to show yes/no buttons, set to 'true'.
     * @param isSuccess     if 'true', shows the success style.
     * @param isAppointment if 'true' with successful response, shows 'Appointment Success', else shows 'Success'.
     */
    public void showAlert(String errorMessage, boolean finishOnOk, boolean isConfirm, boolean isSuccess, boolean isAppointment) {
        try {
            // A dialog already on screen is reused and its content replaced, so a second alert
            // overwrites the first instead of stacking, and the earlier button handlers are
            // replaced too.
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = AppUtils.getAlertDialog(this);
            }
            alertDialog.setContentView(R.layout.layout_alert_dialog);
            alertDialog.show();

            RelativeLayout parent = alertDialog.findViewById(R.id.rl_alertParent);
            TextView title = alertDialog.findViewById(R.id.tv_alertHeader);
            TextView message = alertDialog.findViewById(R.id.tv_alertMessage);
            Button buttonOk = alertDialog.findViewById(R.id.btn_ok);
            Button buttonYes = alertDialog.findViewById(R.id.btn_accept);
            Button buttonNo = alertDialog.findViewById(R.id.btn_close);

            // Confirm mode hides Ok and shows Yes/No. isSuccess is then ignored and the title
            // keeps the layout's default.
            if (isConfirm) {
                buttonOk.setVisibility(View.GONE);
                buttonYes.setVisibility(View.VISIBLE);
                buttonNo.setVisibility(View.VISIBLE);
                parent.setBackgroundResource(R.drawable.alert_popup);
            } else if (isSuccess) {
                if (isAppointment) {
                    title.setText(R.string.appointment_success);
                } else {
                    title.setText(R.string.success);
                }
                parent.setBackgroundResource(R.drawable.success_popup);
            } else {
                parent.setBackgroundResource(R.drawable.alert_popup);
            }

            message.setText(errorMessage);
            buttonOk.setOnClickListener(view -> {
                dismissAlertDialog();
                // finish() does not end the handler, so onAlertClicked still runs on the finishing
                // activity.
                if (finishOnOk) {
                    finish();
                }
                onAlertClicked();
            });

            buttonNo.setOnClickListener(view -> {
                dismissAlertDialog();
                onAlertCancelClicked();
            });
            buttonYes.setOnClickListener(view -> {
                dismissAlertDialog();
                onAlertClicked();
            });
        } catch (Exception e) {
            // Any failure, such as a missing view id, is only logged. The dialog may already be on
            // screen when it happens.
            MyAcuvueLogger.i(TAG, "Alert Dialog Exception: " + e);
        }
    }

    /**
     * Build and show a custom AlertDialog
     *
     * @param errorMessage Message summarizing the dialog.
     * @param finishOnOk   will finish the current activity window if it is set 'true' on clicking 'Ok' button.
     * @param isConfirm    to show yes/no buttons, set to 'true'
     * @param isSuccess    if 'true' with successful response, shows 'Success'
     */
    public void showAlert(String errorMessage, boolean finishOnOk, boolean isConfirm, boolean isSuccess) {
        // This behaves like the five-argument showAlert with isAppointment false. isResponseOK and
        // isResponseSuccess use this form for server errors.
        try {
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = AppUtils.getAlertDialog(this);
            }
            alertDialog.setContentView(R.layout.layout_alert_dialog);
            alertDialog.show();

            RelativeLayout parent = alertDialog.findViewById(R.id.rl_alertParent);
            TextView title = alertDialog.findViewById(R.id.tv_alertHeader);
            TextView message = alertDialog.findViewById(R.id.tv_alertMessage);
            Button buttonOk = alertDialog.findViewById(R.id.btn_ok);
            Button buttonYes = alertDialog.findViewById(R.id.btn_accept);
            Button buttonNo = alertDialog.findViewById(R.id.btn_close);

            if (isConfirm) {
                buttonOk.setVisibility(View.GONE);
                buttonYes.setVisibility(View.VISIBLE);
                buttonNo.setVisibility(View.VISIBLE);
                parent.setBackgroundResource(R.drawable.alert_popup);
            } else if (isSuccess) {
                title.setText(R.string.success);
                parent.setBackgroundResource(R.drawable.success_popup);
            } else {
                parent.setBackgroundResource(R.drawable.alert_popup);
            }

            message.setText(errorMessage);
            buttonOk.setOnClickListener(view -> {
                dismissAlertDialog();
                if (finishOnOk) {
                    finish();
                }
                onAlertClicked();
            });

            buttonNo.setOnClickListener(view -> {
                dismissAlertDialog();
                onAlertCancelClicked();
            });
            buttonYes.setOnClickListener(view -> {
                dismissAlertDialog();
                onAlertClicked();
            });
        } catch (Exception e) {
            MyAcuvueLogger.i(TAG, "Alert Dialog Exception: " + e);
        }
    }

    /**
     * Build and show a custom AlertDialog
     *
     * @param errorMessage  Message summarizing the dialog.
     * @param finishOnOk    not used by this dialog.
     * @param isConfirm     to show yes/no buttons, set to 'true'.
     * @param isSuccess     if 'true', shows the given header with the success style.
     * @param dialogHeader  string message to show header in the dialog.
     * @param acceptButton  message to be shown in the ok button
     * @param isSelectstore if 'true', moves user to the home screen on 'Ok'.
     */
    public void showAlertWithAlertMessage(String errorMessage, boolean finishOnOk, boolean isConfirm, boolean isSuccess, String dialogHeader, String acceptButton, boolean isSelectstore) {
        try {
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = AppUtils.getAlertDialog(this);
            }
            alertDialog.setContentView(R.layout.layout_alert_dialog);
            alertDialog.show();

            RelativeLayout parent = alertDialog.findViewById(R.id.rl_alertParent);
            TextView title = alertDialog.findViewById(R.id.tv_alertHeader);
            TextView message = alertDialog.findViewById(R.id.tv_alertMessage);
            Button buttonOk = alertDialog.findViewById(R.id.btn_ok);
            Button buttonYes = alertDialog.findViewById(R.id.btn_accept);
            Button buttonNo = alertDialog.findViewById(R.id.btn_close);

            // acceptButton must not be null. An empty string keeps the layout's Ok text.
            if (!acceptButton.isEmpty()) {
                buttonOk.setText(acceptButton);
            }
            if (isConfirm) {
                buttonOk.setVisibility(View.GONE);
                buttonYes.setVisibility(View.VISIBLE);
                buttonNo.setVisibility(View.VISIBLE);
                parent.setBackgroundResource(R.drawable.alert_popup);
            } else if (isSuccess) {
                title.setText(dialogHeader);
                parent.setBackgroundResource(R.drawable.success_popup);
            } else {
                parent.setBackgroundResource(R.drawable.alert_popup);
            }

            message.setText(errorMessage);
            buttonOk.setOnClickListener(view -> {
                dismissAlertDialog();
                // With isSelectstore, Ok opens Home in a cleared task and closes this screen, and
                // onAlertClicked is not called.
                if (isSelectstore) {
                    Bundle bundle = new Bundle();
                    showNextActivity(new HomeActivityConsumerTab(), true, bundle);
                } else {
                    onAlertClicked();
                }
            });

            buttonNo.setOnClickListener(view -> {
                dismissAlertDialog();
                onAlertCancelClicked();
            });
            buttonYes.setOnClickListener(view -> {
                dismissAlertDialog();
                onAlertClicked();
            });
        } catch (Exception e) {
            MyAcuvueLogger.i(TAG, "Alert Dialog Exception: " + e);
        }
    }

    public void showConfirmAlert(String errorMessage, boolean finishOnOk) {
        try {
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = AppUtils.getAlertDialog(this);
            }
            // This uses a separate layout whose buttons are btn_confirm and btn_cancel.
            alertDialog.setContentView(R.layout.layout_alert_confirm_dialog);
            alertDialog.show();

            TextView message = alertDialog.findViewById(R.id.tv_alertMessage);
            Button buttonYes = alertDialog.findViewById(R.id.btn_confirm);
            Button buttonNo = alertDialog.findViewById(R.id.btn_cancel);

            message.setText(errorMessage);
            buttonYes.setOnClickListener(view -> {
                dismissAlertDialog();
                if (finishOnOk) {
                    finish();
                }
                onAlertClicked();
                Bundle bundle = new Bundle();
                // Confirm always opens ConfirmAccountDeletionActivity after onAlertClicked,
                // without closing this screen. With finishOnOk this activity is already finishing
                // when it starts.
                showNextActivity(new ConfirmAccountDeletionActivity(), false, bundle);
            });
            buttonNo.setOnClickListener(view -> {
                dismissAlertDialog();
                onAlertCancelClicked();
            });
        } catch (Exception e) {
            MyAcuvueLogger.i(TAG, "Alert Dialog Exception: " + e);
        }
    }

    /**
     * Build and show a custom AlertDialog
     *
     * @param errorMessage Message summarizing the dialog.
     * @param finishOnOk   will finish the current activity window if it is set 'true' on clicking 'Ok' button.
     * @param isConfirm    to show the confirm layout, set to 'true'.
     * @param isSuccess    if 'true' with successful response, shows 'Success'.
     * @param isYesNo      to show the alert with yes/no buttons instead of the ok button.
     */
    protected void showAlertForMyCart(String errorMessage, boolean finishOnOk, boolean isConfirm, boolean isSuccess, boolean isYesNo) {
        try {
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = AppUtils.getAlertDialog(this);
            }
            alertDialog.setContentView(R.layout.layout_alert_dialog);
            alertDialog.show();

            RelativeLayout parent = alertDialog.findViewById(R.id.rl_alertParent);
            TextView title = alertDialog.findViewById(R.id.tv_alertHeader);
            TextView message = alertDialog.findViewById(R.id.tv_alertMessage);
            Button buttonOk = alertDialog.findViewById(R.id.btn_ok);
            Button buttonYes = alertDialog.findViewById(R.id.btn_accept);
            Button buttonNo = alertDialog.findViewById(R.id.btn_close);

            if (isConfirm) {
                // isYesNo matters only together with isConfirm. Confirm mode without it shows Ok
                // alone.
                if (isYesNo) {
                    buttonOk.setVisibility(View.GONE);
                    buttonYes.setText(getString(R.string.alert_yes));
                    buttonNo.setText(getString(R.string.alert_no));
                    buttonYes.setVisibility(View.VISIBLE);
                    buttonNo.setVisibility(View.VISIBLE);
                } else {
                    buttonOk.setVisibility(View.VISIBLE);
                    buttonYes.setVisibility(View.GONE);
                    buttonNo.setVisibility(View.GONE);
                }
                parent.setBackgroundResource(R.drawable.alert_popup);
            } else if (isSuccess) {
                title.setText(R.string.success);
                parent.setBackgroundResource(R.drawable.success_popup);
            } else {
                parent.setBackgroundResource(R.drawable.alert_popup);
            }

            message.setText(errorMessage);
            buttonOk.setOnClickListener(view -> {
                dismissAlertDialog();
                if (finishOnOk) {
                    finish();
                }
                onAlertClicked();
            });

            buttonNo.setOnClickListener(view -> {
                dismissAlertDialog();
                onAlertCancelClicked();
            });
            buttonYes.setOnClickListener(view -> {
                dismissAlertDialog();
                onAlertClicked();
            });
        } catch (Exception e) {
            MyAcuvueLogger.i(TAG, "Alert Dialog Exception: " + e);
        }
    }

    /**
     * Build and show a custom AlertDialog
     *
     * @param errorMessage Message summarizing the dialog.
     */
    protected void showRewardWarningAlert(String errorMessage) {
        try {
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = AppUtils.getAlertDialog(this);
            }
            alertDialog.setContentView(R.layout.layout_alert_dialog);
            alertDialog.show();

            RelativeLayout parent = alertDialog.findViewById(R.id.rl_alertParent);
            TextView message = alertDialog.findViewById(R.id.tv_alertMessage);
            Button buttonOk = alertDialog.findViewById(R.id.btn_ok);
            Button buttonYes = alertDialog.findViewById(R.id.btn_accept);
            Button buttonNo = alertDialog.findViewById(R.id.btn_close);

            buttonOk.setVisibility(View.GONE);
            buttonYes.setVisibility(View.VISIBLE);
            buttonNo.setVisibility(View.VISIBLE);
            parent.setBackgroundResource(R.drawable.alert_popup);


            message.setText(errorMessage);

            buttonYes.setText(getString(R.string.yes));
            // The Yes and No handlers do not dismiss the dialog. onAlertClicked or
            // onAlertCancelClicked must dismiss it, or it stays on screen.
            buttonYes.setOnClickListener(view -> onAlertClicked());

            buttonNo.setText(getString(R.string.no));
            buttonNo.setOnClickListener(view -> onAlertCancelClicked());
        } catch (Exception e) {
            MyAcuvueLogger.i(TAG, "Alert Dialog Exception: " + e);
        }
    }

    /**
     * Build and show a custom AlertDialog
     *
     * @param message Message summarizing the dialog.
     */
    protected void showAgeAlert(String message) {
        // Unlike the other alerts, this method has no try/catch, so exceptions reach the caller.
        // Its Yes and No handlers also leave dismissal to the callbacks.
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = AppUtils.getAlertDialog(this);
        }
        alertDialog.setContentView(R.layout.layout_alert_dialog);
        alertDialog.show();

        RelativeLayout parent = alertDialog.findViewById(R.id.rl_alertParent);
        TextView text = alertDialog.findViewById(R.id.tv_alertMessage);
        Button buttonOk = alertDialog.findViewById(R.id.btn_ok);
        Button buttonYes = alertDialog.findViewById(R.id.btn_accept);
        Button buttonNo = alertDialog.findViewById(R.id.btn_close);

        buttonOk.setVisibility(View.GONE);
        buttonYes.setVisibility(View.VISIBLE);
        buttonNo.setVisibility(View.VISIBLE);
        parent.setBackgroundResource(R.drawable.alert_popup);


        text.setText(message);

        buttonYes.setText(getString(R.string.ok));
        buttonYes.setOnClickListener(view -> onAlertClicked());

        buttonNo.setText(getString(R.string.cancel));
        buttonNo.setOnClickListener(view -> onAlertCancelClicked());
    }


    /**
     * method is invoked when 'Yes' or 'Ok' is pressed in the AlertDialog.
     * sub-class may skip overriding this method if it has no business.
     */
    protected void onAlertClicked() {
        // May be overridden
    }

    /**
     * method is invoked when 'No' or 'Cancel' is pressed in the AlertDialog.
     * sub-class may skip overriding this method if it has no business.
     */
    protected void onAlertCancelClicked() {
        // May be overridden
    }

    /**
     * Method to close the Current active AlertDialog view object
     */
    protected void dismissAlertDialog() {
        // Does nothing when no dialog exists or it is already hidden, so handlers can call it
        // unconditionally.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Initialize a Progress Dialog view object to display loading views
     *
     * @param message Receives the String message to be shown in the Progress Dialog
     */
    protected void createProgressDialog(String message) {
        // A finishing activity's window can no longer host a dialog, so nothing is created.
        if (isFinishing()) {
            return;
        }
        // A dialog already on screen is reused, so overlapping requests share one dialog, and a
        // single cancelProgressDialog closes it for all of them.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = AppUtils.getProgressDialog(this);
        }
        try {
            // show() throws BadTokenException when the window token is gone. The exception is
            // logged and the content is still set below.
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            MyAcuvueLogger.e(TAG, "Progress Dialog exception: " + e);
        }
        // The custom layout is set after show() because ProgressDialog builds its own content the
        // first time it is shown, which would replace a layout set earlier.
        progressDialog.setContentView(R.layout.layout_progress_dialog);
        // A null or empty message keeps the spinner visible. Any text hides the spinner and shows
        // the text instead.
        if (message != null && message.length() > 0) {
            RelativeLayout relativeLayout = progressDialog.findViewById(R.id.rl_progressParent);
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
            TextView textView = progressDialog.findViewById(R.id.tv_progressMessage);
            ProgressBar progressBar = progressDialog.findViewById(R.id.pb_myacuvue);
            progressBar.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }
    }

    /**
     * Method to close the Current active ProgressDialog view object
     */
    public void cancelProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            MyAcuvueLogger.e(TAG, "View not attached to window manager!! " + e);
        } finally {
            // The reference is always cleared, even when dismiss throws, so the next
            // createProgressDialog builds a new dialog instead of reusing a detached one.
            progressDialog = null;
        }
    }

    /********************************************
     * Server Access Methods that are invoked from UI Thread
     ******************************************/

    /**
     * Method to send the Country Code Request
     */
    public void sendCountryCodeRequest() {
        if (isNetworkAvailable()) {
            engine.sendCountryCodeRequest();
        }
    }

    /**
     * Method to invoke Base URL Request
     */
    protected void sendBaseURLRequest() {
        if (isNetworkAvailable()) {
            engine.sendBaseURLRequest();
        }
    }

    /**
     * Method to send profile to the server
     */
    protected void sendProfileValue(SendProfileToServerDataModel bodyRequest) {
        if (isNetworkAvailable()) {
            engine.sendProfileValue(bodyRequest);
        }
    }

    /**
     * Method to generate the OTP of the client
     *
     * @param number Phone Number for which OTP is to be generated
     */
    protected void sendOTPPhoneRequest(String number) {
        if (isNetworkAvailable()) {
            engine.sendOTPPhoneRequest(number);
        }
    }

    /**
     * Method to validate the OTP of the client
     *
     * @param number Phone Number for which OTP is to be validated
     * @param otp    OTP to be validated
     */
    protected void sendValidatePhoneOTPRequest(String number, String otp) {
        if (isNetworkAvailable()) {
            engine.sendValidatePhoneOTPRequest(number, otp);
        }
    }

    /**
     * Method to fetch if the T&C is accepted
     */
    protected void sendTncStatusRequest() {
        if (isNetworkAvailable()) {
            boolean isAPICall = true;
            engine.sendTncStatusRequest(isAPICall);
        }
    }

    /**
     * Method to fetch all transactions from server
     */
    protected void fetchAllTransactionData() {
        if (isNetworkAvailable()) {
            engine.fetchAllTransactionData();
        }
    }

    /**
     * Method to POST clients review to server
     *
     * @param rating         int rating
     * @param feedback       String feedback
     * @param feedbackStatus boolean feedback status
     * @param reminderDate   date value in milliseconds
     * @param contactMode    string key for preferred mode of contact
     */
    protected void submitReview(int rating, String feedback, boolean feedbackStatus, long reminderDate, String contactMode) {
        if (isNetworkAvailable()) {
            engine.submitReview(rating, feedback, feedbackStatus, reminderDate, contactMode);
        }
    }

    /**
     * Method to POST clients review for the 90 day journey
     *
     * @param rating   int rating
     * @param feedback String feedback
     */
    protected void submitReview90DJourney(int rating, String feedback) {
        if (isNetworkAvailable()) {
            engine.submitReview90DJourney(rating, feedback);
        }
    }

    /**
     * Method to send referral quota check request
     */
    protected void checkReferralQuota() {
        if (isNetworkAvailable()) {
            engine.checkReferralQuota();
        }
    }

    /**
     * Method to send Profile details to server
     *
     * @param firstName     String First Name
     * @param lastName      String Last Name
     * @param email         String Email
     * @param mobile        String Mobile Number
     * @param dob           String Date of Birth
     * @param gender        boolean Gender
     * @param consumerId    String Consumer Id
     * @param noti          String Notification
     * @param country       String Country
     * @param contactPref   String Contact Preferences
     * @param region        String
     * @param infoAgree     Boolean Information Agree
     * @param street        String Street
     * @param city          String City
     * @param isbillingSame Boolean
     * @param emailOpt      Boolean
     * @param txtOpt        Boolean
     * @param phoneOpt      Boolean
     * @param postOpt       Boolean
     */
    protected void sendProfileDetails(String firstName, String lastName, String email, String mobile, String dob, boolean gender, String consumerId,
                                      String noti, String country, String contactPref, String region, Boolean infoAgree, String street, String city,
                                      Boolean isbillingSame, Boolean emailOpt, Boolean txtOpt, Boolean phoneOpt, Boolean postOpt) {
        if (isNetworkAvailable()) {
            // The engine takes dob and gender before mobile, so the arguments are reordered here.
            engine.sendProfileDetails(firstName, lastName, email, dob, gender, mobile, consumerId, noti, country, contactPref, region, infoAgree,
                    street, city, isbillingSame, emailOpt, txtOpt, phoneOpt, postOpt);
        }
    }

    /**
     * Method to send notification data
     *
     * @param noti        Boolean
     * @param contactPref Boolean
     */
    protected void sendNotificationData(Boolean noti, Boolean contactPref, Boolean emailOpt, Boolean textOption) {
        if (isNetworkAvailable()) {
            engine.sendNotificationData(noti, contactPref, emailOpt, textOption);
        }
    }

    /**
     * Method to send Notification Data
     *
     * @param noti        Boolean Notification
     * @param contactPref Boolean Contact
     */
    protected void sendNotificationData(Boolean noti, Boolean contactPref) {
        if (isNetworkAvailable()) {
            engine.sendNotificationData(noti, contactPref);
        }
    }

    /**
     * Method to Send address data
     *
     * @param street        String  Street
     * @param city          String City
     * @param postalCode    String Postal Code
     * @param countryCode   String Country Code
     * @param billingStreet String Billing Street
     * @param billingCity   String Billing City
     * @param countryName   String Country Name
     */
    protected void sendAddressData(String street, String city, String postalCode, String countryCode, String billingStreet, String billingCity, String countryName) {
        if (isNetworkAvailable()) {
            engine.sendAddressData(street, city, postalCode, countryCode, billingStreet, billingCity, countryName);
        }
    }

    /**
     * Method to add secondary(email/phone/both) details
     *
     * @param secondaryValue String secondary value
     */
    protected void sendAddSecondaryDetails(ESecondaryLoginType secondaryLoginType, String secondaryValue) {
        if (isNetworkAvailable()) {
            engine.sendAddSecondaryDetails(secondaryLoginType, secondaryValue);
        }
    }

    /**
     * Method to validate the OTP sent to client email
     *
     * @param emailId String For email ID
     * @param otp     String
     */
    protected void sendValidateEmailOTPRequest(String emailId, String otp) {
        if (isNetworkAvailable()) {
            engine.sendValidateEmailOTPRequest(emailId, otp);
        }
    }

    /**
     * Method to recover secondary(email/phone/both) details
     *
     * @param secondaryLoginType type of the secondary login
     * @param secondaryValue     String secondary value
     */
    protected void sendRecoverSecondaryDetails(ESecondaryLoginType secondaryLoginType, String secondaryValue) {
        if (isNetworkAvailable()) {
            engine.sendRecoverAccountRequest(secondaryLoginType, secondaryValue);
        }
    }

    /**
     * Method to validate the OTP sent to client email
     *
     * @param emailId String For email ID
     * @param otp     String
     */
    protected void sendValidateEmailRecoverOTPRequest(String emailId, String otp) {
        if (isNetworkAvailable()) {
            engine.sendValidateEmailRecoverOTPRequest(emailId, otp);
        }
    }

    /**
     * Method to generate the OTP for new phone
     *
     * @param phone String
     */
    protected void sendOTPNewPhoneRequest(String phone) {
        if (isNetworkAvailable()) {
            engine.sendOTPNewPhoneRequest(phone);
        }
    }

    /**
     * Method to validate OTP sent to new phone
     *
     * @param mobile String
     * @param otp    String
     */
    protected void sendValidateNewPhoneOTPRequest(String mobile, String otp) {
        if (isNetworkAvailable()) {
            engine.sendValidateNewPhoneOTPRequest(mobile, otp);
        }
    }

    /**
     * Method to get store details
     */
    protected void getStoreDetails() {
        if (isNetworkAvailable()) {
            engine.getStoreDetails();
        }
    }

    /**
     * Method to save Storeid
     */
    protected void saveMyECPStore(String storeId, boolean isNext) {
        if (isNetworkAvailable()) {
            engine.saveMyECPStore(storeId, isNext);
        }
    }

    /**
     * Method to save the store from the lead data
     */
    protected void saveMyECPStoreFromProfile(String stepId) {
        if (isNetworkAvailable()) {
            engine.saveMyECPStoreFromLead(stepId);
        }
    }

    /**
     * Method to get Appointment list data for Appointment
     */
    public void getAppointmentList() {
        if (isNetworkAvailable()) {
            engine.getAppointmentList();
        }
    }

    /**
     * Method to save Store Id and Appointment date
     */
    protected void saveAppointment(String stepId, String storeId, String date) {
        if (isNetworkAvailable()) {
            engine.saveAppointment(stepId, storeId, date);
        }
    }

    /**
     * Method to modify Appointment date and time
     */
    protected void modifyAppointment(String id, String stepId, String storId, String date, boolean isToBook) {
        if (isNetworkAvailable()) {
            engine.modifyAppointment(id, stepId, storId, date, isToBook);
        }
    }

    /**
     * Method to get CalendarData for Appointment
     */
    protected void getStoreCalendar() {
        if (isNetworkAvailable()) {
            engine.getStoreCalendar();
        }
    }

    /**
     * Method to fetch Terms & Conditions content from server
     */
    protected void fetchTnC() {
        if (isNetworkAvailable()) {
            engine.getTnCData();
        }
    }


    /**
     * Method to fetch Privacy policy content from server
     */
    protected void getPrivacyPolicy() {
        if (isNetworkAvailable()) {
            engine.getPrivacyPolicy();
        }
    }

    /**
     * Method to fetch About MyACUVUE content from server
     */
    protected void getAboutMyAcuvue() {
        if (isNetworkAvailable()) {
            engine.getAboutMyAcuvueDetails();
        }
    }

    /**
     * Method to fetch Contact us content from server
     */
    protected void getContactUs() {
        if (isNetworkAvailable()) {
            engine.getContactUs();
        }
    }

    /**
     * Method to fetch Wallet coupon list from server
     *
     * @param isRefresh Boolean
     */
    protected void getCouponsWalletList(boolean isRefresh) {
        if (isNetworkAvailable()) {
            engine.getCouponsWalletList(isRefresh);
        }
    }

    /**
     * Method to validate Checkout(Rewards) from server
     *
     * @param lastTransactionTime    int
     * @param rewardItemCheckoutData items to check out
     * @param storeId                String
     * @param street                 String
     */
    protected void validateCheckOutFromApigee(int lastTransactionTime, List<RewardItemCheckoutModel> rewardItemCheckoutData, String storeId, String street) {
        if (isNetworkAvailable()) {
            engine.validateCheckOutFromApigee(lastTransactionTime, rewardItemCheckoutData, storeId, street);
        }
    }

    /**
     * Method to validate Checkout(Rewards) from server
     *
     * @param lastTransactionTime    int
     * @param rewardItemCheckoutData items to check out
     * @param agent                  String
     * @param addressData            address of the request
     */
    protected void validateCheckOutFromApigeeForExp(int lastTransactionTime, List<RewardItemCheckoutModel> rewardItemCheckoutData, String agent, AddressRequest addressData) {
        if (isNetworkAvailable()) {
            engine.validateCheckOutFromApigeeForExp(lastTransactionTime, rewardItemCheckoutData, agent, addressData);
        }
    }

    /**
     * Method to fetch Validate Stock data from server
     *
     * @param lastTransactionTime    int
     * @param rewardItemCheckoutData items to check
     * @param storeId                String
     * @param street                 String
     */
    protected void validateStockFromApigee(int lastTransactionTime, List<RewardItemCheckoutModel> rewardItemCheckoutData, String storeId, String street) {
        if (isNetworkAvailable()) {
            engine.validateStockFromApigee(lastTransactionTime, rewardItemCheckoutData, storeId, street);
        }
    }

    /**
     * Method to retrieve Version data from services
     */
    protected void getVersionData() {
        if (isNetworkAvailable()) {
            engine.getVersionData();
        }
    }

    /**
     * Method to retrieve feature switch details from services
     */
    protected void getFeatureSwitchData() {
        if (isNetworkAvailable()) {
            engine.getFeatureSwitchData();
        }
    }

    /**
     * Method to inject font to the web content
     *
     * @param encodedHtml String
     * @return String
     */
    public String getStyledFont(String encodedHtml, Context context) {
        // The @font-face points to AvenirNext-Regular.ttf in getFilesDir(), so copyFile must have
        // copied it there first. encodedHtml goes into the body unchanged.
        String head = "<head><style>@font-face {font-family: 'AvenirNext';" + "src: url('file://" + context.getFilesDir().getAbsolutePath() + "/AvenirNext-Regular.ttf" + "');}" + "body {font-family: 'AvenirNext';word-wrap:break-word;}</style></head>";
        String html = "<html>" + head + "<body>" + encodedHtml + "</body></html>";
        return html;
    }

    /**
     * Method to copy font from assets to files folder
     *
     * @param context           Context
     * @param assetsFileAddress String
     */
    public void copyFile(Context context, String assetsFileAddress) {
        boolean status = false;
        int count;
        try {
            // The destination has the same name as the asset, and MODE_PRIVATE overwrites any
            // earlier copy.
            FileOutputStream outputStream = context.openFileOutput(assetsFileAddress, Context.MODE_PRIVATE);// Open the destination file in internal storage
            InputStream inputStream = context.getAssets().open(assetsFileAddress);// Open the asset as the input stream
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, which ends the loop.
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
            // Close the streams
            outputStream.close();
            inputStream.close();
            status = true;
        } catch (Exception ex) {
            // Failures are only printed, never reported to the caller.
            System.out.println("Exception in copyFile:: " + ex);
        }
        System.out.println("copyFile Status:: " + status);
    }

    /**
     * Method for catalogue to wallet call
     *
     * @param couponCode String
     */
    protected void catalogueToWallet(String couponCode) {
        if (isNetworkAvailable()) {
            engine.moveCouponToWallet(couponCode);
        }
    }

    /**
     * Method to fetch Coupon Image data from server
     *
     * @param portraitFileId String
     * @param couponKey      String
     * @param coupontype     String
     */
    protected void getCouponImage(String portraitFileId, String couponKey, String coupontype) {
        if (isNetworkAvailable()) {
            engine.getCouponImages(portraitFileId, couponKey, coupontype);
        }
    }

    /**
     * Method to retrieve Coupons from server
     */
    protected void getCouponCatalogueList() {
        if (isNetworkAvailable()) {
            engine.getCouponsCatalogueList();
        }
    }
    /**
     * Method to retrieve LifeStyle rewards from server
     */
    protected void getLifeStyleRewardsList() {
        if (isNetworkAvailable()) {
            engine.getLifeStyleRewardsList();
        }
    }

    /**
     * Method to retrieve Loyalty from server
     */
    protected void getLoyaltyPoints() {
        if (isNetworkAvailable()) {
            engine.getLoyaltyPoints();
        }
    }

    /**
     * Method to send Promo code to server
     */
    protected void getPromoCodeValidated(String promoCode) {
        if (isNetworkAvailable()) {
            engine.getPromoCodeValidated(promoCode);
        }
    }

    /**
     * Method to disable a recovery option on server
     *
     * @param loginType String
     */
    protected void disableRecoverAccount(String loginType) {
        if (isNetworkAvailable()) {
            engine.disableRecoverOption(loginType);
        }
    }

    /**
     * Method to enable or disable a notification
     *
     * @param type   String Type
     * @param action Boolean Action
     */
    protected void disableNotification(String type, Boolean action) {
        if (isNetworkAvailable()) {
            engine.disableNotification(type, action);
        }
    }

    /**
     * Method to Retrieve Settings Data from server
     */
    protected void retrieveSettingsData() {
        if (isNetworkAvailable()) {
            engine.retrieveSettingsData();
        }
    }

    /**
     * Method to Retrieve Notification Data from server
     */
    protected void retrieveNotificationData() {
        if (isNetworkAvailable()) {
            engine.retrieveNotificationData();
        }
    }

    /**
     * Method to Retrieve State Data from server
     */
    protected void retrieveStateData() {
        if (isNetworkAvailable()) {
            engine.retrieveStateData();
        }
    }

    /**
     * Method to update Notification Data on server
     *
     * @param stepId String
     * @param action Boolean
     */
    protected void updateNotificationData(String stepId, Boolean action) {
        if (isNetworkAvailable()) {
            engine.updateNotificationData(stepId, action);
        }
    }

    /**
     * Method to Retrieve Home Config Data from server
     *
     * @param versionId String
     */
    public void retrieveHomeConfigData(String versionId) {
        if (isNetworkAvailable()) {
            engine.retrieveHomeConfigData(versionId);
        }
    }

    /**
     * Method to Retrieve Appointment Data from server
     */
    public void retrieveHomeAppointmentData() {
        if (isNetworkAvailable()) {
            engine.retrieveHomeAppointmentData();
        }
    }

    /**
     * Method to Retrieve Profile Data from server
     */
    protected void retrieveHomeProfileData() {
        if (isNetworkAvailable()) {
            engine.retrieveHomeProfileData();
        }
    }

    /**
     * Method to Retrieve Store Data from server
     */
    protected void retrieveHomeStoreData() {
        if (isNetworkAvailable()) {
            engine.retrieveHomeStoreData();
        }
    }

    /**
     * Method to make home store call with chain Name
     */
    protected void retrieveHomeStoreDataForChainName(String chainName) {
        if (isNetworkAvailable()) {
            engine.retrieveHomeStoreDataforChainName(chainName);
        }
    }

    /**
     * Method to enquire for Lando and Dtp
     */
    public void retrieveStoreForDTPAndLando(boolean isLands) {
        if (isNetworkAvailable()) {
            engine.retrieveStoreForDTPAndLando(isLands);
        }
    }

    /**
     * Method to Retrieve Rewards Data from server
     */
    protected void retrieveHomeRewardsData() {
        if (isNetworkAvailable()) {
            engine.retrieveHomeRewardsData();
        }
    }

    /**
     * Method to Retrieve Token data from server
     *
     * @param tokenType ETokenType
     */
    protected void fetchApigeeToken(ETokenType tokenType) {
        if (isNetworkAvailable()) {
            engine.fetchApigeeToken();
        }
    }

    /**
     * Method to confirm an order for Rating
     *
     * @param orderId String
     */
    protected void confirmOrderForRating(String orderId) {
        if (isNetworkAvailable()) {
            engine.confirmOrderForRating(orderId);
        }
    }

    /**
     * Method to authenticate Canvas with token
     *
     * @param token     String
     * @param loadToken String
     */
    protected void callCanvasWithToken(String token, String loadToken) {
        if (isNetworkAvailable()) {
            engine.callCanvasWithToken(token, loadToken);
        }
    }

    /**
     * Method to retrieve Home Timestamp data from server
     */
    protected void retrieveHomeTimestampData(String timestamp) {
        if (isNetworkAvailable()) {
            engine.retrieveHomeTimestampData(timestamp);
        }
    }

    /**
     * Method to retrieve Points data from server
     */
    protected void retrievePointsData() {
        if (isNetworkAvailable()) {
            engine.retrievePointsData();
        }
    }

    /**
     * Method to get Voice OTP for mobile number
     *
     * @param mobileNumber String
     */
    protected void sendVoiceOTPPhoneRequest(String mobileNumber) {
        if (isNetworkAvailable()) {
            engine.sendVoiceOTPPhoneRequest(mobileNumber);
        }
    }

    /**
     * Method to get Voice OTP for mobile number
     *
     * @param mobileNumber String
     */
    protected void sendVoiceOTPPhoneRequestOnUpdateMobile(String mobileNumber) {
        if (isNetworkAvailable()) {
            engine.sendVoiceOTPPhoneRequestOnUpdateMobile(mobileNumber);
        }
    }

    /**
     * Method to request Capitol data from server
     */
    protected void sendCapitolDataRequest() {
        if (isNetworkAvailable()) {
            engine.sendCapitolDataRequest();
        }
    }

    /**
     * Method to request Age criteria from server
     */
    protected void sendAgeCriteriaRequest() {
        if (isNetworkAvailable()) {
            engine.sendAgeCriteriaRequest();
        }
    }

    /**
     * Method to get lead data from server
     */
    protected void sendLeadDataRequest() {
        if (isNetworkAvailable()) {
            engine.sendLeadDataRequest();
        }
    }

    /**
     * Method to get device token.
     */
    protected void fetchDeviceToken(String phoneNumber, String recaptchaToken) {
        if (isNetworkAvailable()) {
            engine.fetchDeviceToken(phoneNumber, recaptchaToken);
        }
    }
    /**
     * Method to get session token.
     */
    protected void fetchSessionToken() {
        if (isNetworkAvailable()) {
            engine.fetchSessionToken();
        }
    }
    /**
     * Method to Fetch T&C from server
     */
    protected void fetchTnCData() {
        if (isNetworkAvailable()) {
            engine.fetchTnc();
        }
    }

    /**
     * Method to refresh device token.
     */
    protected void fetchRefreshDeviceToken() {
        if (isNetworkAvailable()) {
            engine.fetchRefreshDeviceToken();
        }
    }

    /**
     * Method to refresh session token.
     */
    protected void fetchRefreshSessionToken() {
        if (isNetworkAvailable()) {
            engine.fetchRefreshSessionToken();
        }
    }


    /**
     * Method to get user profile from server
     */
    protected void getUserProfile() {
        if (isNetworkAvailable()) {
            engine.getUserProfile();
        }
    }

    /**
     * Method to get user profile address
     */
    protected void getUserProfileAddress() {
        if (isNetworkAvailable()) {
            engine.retrieveAddressData();
        }
    }

    /**
     * Method to get Account Deletion Eligibility.
     */
    public void retrieveAccountDeletionEligibility() {
        if (isNetworkAvailable()) {
            engine.retrieveAccountDeletionEligibility();
        }
    }

    /**
     * Method to post Account Deletion Reason.
     */
    public void sendAccountDeletionSubmit(String accountDeletionReason, String accountDeletionReasonOthers) {
        if (isNetworkAvailable()) {
            engine.sendAccountDeletionSubmit(accountDeletionReason, accountDeletionReasonOthers);
        }
    }

    /**
     * Method to cancel Account Deletion.
     */
    public void sendAccountDeletionCancel() {
        if (isNetworkAvailable()) {
            engine.sendAccountDeletionCancel();
        }
    }

    public void sendAppsflyerId(String appsflyerId, String identifierType, String deviceId) {
        if (isNetworkAvailable()) {
            engine.sendAppsflyerId(appsflyerId, identifierType, deviceId);
        }
    }

    /********************************************
     * Server Response Methods
     ******************************************/
    @Override
    public void onServerAccessRequested(ERequestCode requestCode) {
        // Marks the start of the request. The elapsed time is logged when the response arrives.
        MyAcuvueEncryptedPreferences.setTimeElapsed();
        switch (requestCode) {
            case GET_BASE_URL:
            case GET_COUNTRY_CODE:
            case GET_CONFIG_DATA:
            case GET_OTP_PHONE:
            case VALIDATE_OTP_PHONE:
            case SAVE_TnC_STATUS:
            case SUBMIT_REVIEW:
            case SUBMIT_REVIEW_90D_JOURNEY:
            case FETCH_ALL_TRANSACTIONS:
            case SAVE_NEW_PROFILE:
            case ADD_SECONDARY:
            case VALIDATE_OTP_EMAIL:
            case RECOVER_SECONDARY:
            case VALIDATE_OTP_EMAIL_RECOVER:
            case GET_OTP_UPDATE_PHONE:
            case VALIDATE_OTP_UPDATE_PHONE:
            case DISPLAY_HOME:
            case SAVE_ECP:
            case SAVE_ECP_FROM_PROFILE:
            case UPDATE_ECP:
            case GET_CALENDAR:
            case APPOINTMENT_LIST:
            case APPOINTMENT_BOOKING:
            case APPOINTMENT_MODIFY:
            case GET_CATALOGUE_COUPONS:
            case GET_LIFESTYLE_REWARDS:
            case GET_REWARDS_VALIDATED_CHECKOUT:
            case GET_REWARDS_VALIDATED_CHECKOUT_EXP:
            case CHECK_REWARD_STOCK:
            case GET_WALLET_COUPONS:
            case GET_LOYALTY_POINTS:
            case GET_COUPON_IMAGE:
            case ABOUT_MYACUVUE:
            case CONTACT_US:
            case PRIVACY_POLICY:
            case TERMS_AND_CONDITIONS:
            case MOVE_TO_WALLET:
            case DISABLE_RECOVERY_OPTION:
            case DISABLE_NOTIFICATION:
            case SETTINGS_DATA:
            case NOTIFICATIONS_DATA:
            case GET_ADDRESS:
            case GET_STATE:
            case UPDATE_NOTIFICATION_DATA:
            case SEND_ADDRESS_DATA:
            case GET_VOICE_OTP_PHONE:
            case GET_VOICE_OTP_PHONE_UPDATE_MOBILE:
            case CONSUMER_POINTS_DATA:
            case GET_PROMOCODE_VALIDATED_ADD:
            case SEND_PROFILE_TO_SERVER:
            case HOME_STORE_LANDO:
            case HOME_STORE_DTP:
            case GET_CAPITOL_DATA:
            case GET_AGE_CRITERIA:
            case GET_LEAD_DATA:
            case LANDO_ORDER_CONFIRMATION:
            case APIGEE_TOKEN:
            case CANVAS_AUTH_WITH_TOKEN:
            case REFERRAL_QUOTA_CHECK:
            case SEND_TRANSACTION_DETAILS:
            case GET_FEATURE_DETAILS:
            case DEVICE_TOKEN:
            case SESSION_TOKEN:
            case REFRESH_SESSION_TOKEN:
            case GET_USER_PROFILE:
            case GET_TNC:
            case GET_ACCOUNT_DELETION_ELIGIBILITY:
            case SEND_ACCOUNT_DELETION_SUBMIT:
            case SEND_ACCOUNT_DELETION_CANCEL:
                // An empty message keeps the spinner layout. Requests not listed, such as the
                // HOME_* panels, device token refresh, version data, barcode params and country,
                // product details, abuse score and stores, show no dialog at all.
                createProgressDialog("");
                break;
            case BARCODE_RESULT:
                // A non-empty message replaces the spinner with this text on a white background.
                createProgressDialog("Just a moment, we\'re \n checking your purchase.");
                break;
        }
    }

    @Override
    public void onServerResponseReceived(ServerResponseDataModel serverResponseDataModel) {
        // The elapsed time logged here was started by setTimeElapsed in onServerAccessRequested.
        MyAcuvueLogger.i(TAG, "API Time Elapsed: " + MyAcuvueEncryptedPreferences.getTimeElapsed() + " s");
        // Nothing below runs for a failed response. The screen learns of it only through the
        // callbacks that isResponseSuccess calls.
        if (isResponseSuccess(serverResponseDataModel)) {
            // Several cases never call cancelProgressDialog: DISPLAY_HOME, catalogue and wallet
            // coupons, coupon image, settings, notifications, address, state, notification update,
            // address save, the HOME_* panels, device token refresh, SEND_USER_PROFILE,
            // BARCODE_RESULT, GET_ABUSE_SCORE and a successful Lando confirmation. After those,
            // any progress dialog stays on screen until something else cancels it.
            switch (serverResponseDataModel.getRequestCode()) {
                case DEVICE_TOKEN:
                    DeviceTokenResponse deviceTokenResponse = (DeviceTokenResponse) serverResponseDataModel.getResponseObject();
                    // A null response object is ignored, but the dialog is still closed.
                    if (deviceTokenResponse != null && isResponseOK(deviceTokenResponse.getErrorMessage())) {
                        onDeviceTokenResponseReceived(deviceTokenResponse);
                    }
                    cancelProgressDialog();
                    break;
                case SESSION_TOKEN:
                    SessionTokenResponse sessionTokenResponse = (SessionTokenResponse) serverResponseDataModel.getResponseObject();
                    if (sessionTokenResponse != null && isResponseOK(sessionTokenResponse.getErrorMessage())) {
                        onSessionTokenResponseReceived(sessionTokenResponse);
                    }
                    cancelProgressDialog();
                    break;
                case REFRESH_SESSION_TOKEN:
                    SessionTokenResponse sessionEncryptedTokenResponse = (SessionTokenResponse) serverResponseDataModel.getResponseObject();
                    if (sessionEncryptedTokenResponse != null && isResponseOK(sessionEncryptedTokenResponse.getErrorMessage())) {
                        onRefreshSessionTokenResponseReceived(sessionEncryptedTokenResponse);
                    }
                    cancelProgressDialog();
                    break;
                case GET_BASE_URL:
                    BaseConfigResponse baseConfigResponse = (BaseConfigResponse) serverResponseDataModel.getResponseObject();
                    String baseErrorMessage = baseConfigResponse.getErrorMessage();
                    // The error is checked directly instead of through isResponseOK, so a
                    // non-empty message calls the failure callback and no alert appears. The same
                    // direct check is used for transactions, home display, ECP update, appointment
                    // list, the Lando and DTP stores, the Apigee token, the canvas and the HOME_*
                    // panels.
                    if (baseErrorMessage != null && baseErrorMessage.length() > 0) {
                        onBaseURLResponseFailed();
                    } else {
                        onBaseURLResponseReceived(baseConfigResponse);
                    }
                    cancelProgressDialog();
                    break;
                case GET_COUNTRY_CODE:
                    CountryListResponse countryListResponse = (CountryListResponse) serverResponseDataModel.getResponseObject();
                    // isResponseOK has already shown an alert on failure. This request has no
                    // failure callback.
                    if (isResponseOK(countryListResponse.getErrorMessage())) {
                        onCountryCodeResponseReceived(countryListResponse);
                    }
                    cancelProgressDialog();
                    break;
                case GET_CONFIG_DATA:
                    MasterListResponse masterListResponse = (MasterListResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(masterListResponse.getErrorMessage())) {
                        onMasterListResponseReceived();
                    }
                    cancelProgressDialog();
                    break;
                case GET_OTP_PHONE:
                    OTPPhoneGenerateResponse otpPhoneGenerateResponse = (OTPPhoneGenerateResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(otpPhoneGenerateResponse.getErrorMessage())) {
                        onAddPhoneOTPResponseReceived(otpPhoneGenerateResponse);
                    }
                    cancelProgressDialog();
                    break;
                case VALIDATE_OTP_PHONE:
                    OTPPhoneValidateResponse otpPhoneValidateResponse = (OTPPhoneValidateResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(otpPhoneValidateResponse.getErrorMessage())) {
                        onOTPPhoneValidateResponseReceived(otpPhoneValidateResponse);
                    }
                    cancelProgressDialog();
                    break;
                case SAVE_TnC_STATUS:
                    TnCStatusResponse tnCStatusResponse = (TnCStatusResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(tnCStatusResponse.getErrorMessage())) {
                        onSaveTnCResponseReceived(tnCStatusResponse.getUniqueId(), tnCStatusResponse.getReferralCode());
                    }
                    cancelProgressDialog();
                    break;
                case SUBMIT_REVIEW:
                    RateAndReviewResponse rateAndReviewResponse = (RateAndReviewResponse) serverResponseDataModel.getResponseObject();
                    // The msgCode-aware check runs here, so some message codes finish the activity
                    // from the alert.
                    if (isResponseOK(rateAndReviewResponse.getMsgCode(), rateAndReviewResponse.getErrorMessage())) {
                        onSubmitReviewResponseReceived(rateAndReviewResponse.getMessage(), rateAndReviewResponse.getMsgCode());
                    }
                    cancelProgressDialog();
                    break;
                case SUBMIT_REVIEW_90D_JOURNEY:
                    RateAndReviewResponse rateAndReviewResponseJourney = (RateAndReviewResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(rateAndReviewResponseJourney.getMsgCode(), rateAndReviewResponseJourney.getErrorMessage())) {
                        onSubmitReviewResponseJourneyReceived(rateAndReviewResponseJourney.getMessage(), rateAndReviewResponseJourney.getMsgCode());
                    }
                    cancelProgressDialog();
                    break;
                case FETCH_ALL_TRANSACTIONS:
                    TransactionDataFetchResponse transactionDataFetchResponse = (TransactionDataFetchResponse) serverResponseDataModel.getResponseObject();
                    if (transactionDataFetchResponse.getErrorMessage() != null && !TextUtils.isEmpty(transactionDataFetchResponse.getErrorMessage())) {
                        onTransactionFetchResponseFailed();
                    } else {
                        onTransactionFetchResponseReceived(transactionDataFetchResponse);
                    }
                    cancelProgressDialog();
                    break;
                case SAVE_NEW_PROFILE:
                    ProfileSaveResponse profileSaveResponse = (ProfileSaveResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(profileSaveResponse.getErrorMessage())) {
                        onSaveProfileResponseReceived(profileSaveResponse.getMessage(), profileSaveResponse.getMsgCode());
                    }
                    cancelProgressDialog();
                    break;
                case ADD_SECONDARY:
                    SecondaryAddResponse secondaryAddResponse = (SecondaryAddResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(secondaryAddResponse.getErrorMessage())) {
                        onAddSecondaryResponseReceived(secondaryAddResponse.getMessage(), secondaryAddResponse.getOtp());
                    } else {
                        onAddSecondaryResponseFailed();
                    }
                    cancelProgressDialog();
                    break;
                case VALIDATE_OTP_EMAIL:
                    OTPEmailValidateResponse otpEmailValidateResponse = (OTPEmailValidateResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(otpEmailValidateResponse.getErrorMessage())) {
                        onOTPEmailValidateResponseReceived(otpEmailValidateResponse.getMessage());
                    } else {
                        onOTPEmailValidateResponseFailed();
                    }
                    cancelProgressDialog();
                    break;
                case RECOVER_SECONDARY:
                    SecondaryRecoverResponse secondaryRecoverResponse = (SecondaryRecoverResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(secondaryRecoverResponse.getErrorMessage())) {
                        onRecoverAccountResponseReceived(secondaryRecoverResponse);
                    }
                    cancelProgressDialog();
                    break;
                case VALIDATE_OTP_EMAIL_RECOVER:
                    OTPEmailRecoverValidateResponse otpEmailRecoverValidateResponse = (OTPEmailRecoverValidateResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(otpEmailRecoverValidateResponse.getErrorMessage())) {
                        onOTPEmailRecoverValidateResponseReceived(otpEmailRecoverValidateResponse);
                    }
                    cancelProgressDialog();
                    break;
                case GET_OTP_UPDATE_PHONE:
                    OTPNewPhoneGenerateResponse otpNewPhoneGenerateResponse = (OTPNewPhoneGenerateResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(otpNewPhoneGenerateResponse.getErrorMessage())) {
                        onNewPhoneOTPResponseReceived(otpNewPhoneGenerateResponse.getMobile(), otpNewPhoneGenerateResponse.getOtp());
                    }
                    cancelProgressDialog();
                    break;
                case VALIDATE_OTP_UPDATE_PHONE:
                    OTPNewPhoneValidateResponse otpNewPhoneValidateResponse = (OTPNewPhoneValidateResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(otpNewPhoneValidateResponse.getErrorMessage())) {
                        onOTPNewPhoneValidateResponseReceived(otpNewPhoneValidateResponse);
                    }
                    cancelProgressDialog();
                    break;
                case DISPLAY_HOME:
                    ConsumerHomeResponse consumerHomeResponse = (ConsumerHomeResponse) serverResponseDataModel.getResponseObject();
                    if (consumerHomeResponse.getErrorMessage() != null && consumerHomeResponse.getErrorMessage().length() > 0) {
                        onConsumerHomeResponseFailed();
                    } else {
                        onConsumerHomeResponseReceived();
                    }
                    break;
                case SAVE_ECP:
                // Both ECP save requests share one response type and one pair of callbacks.
                case SAVE_ECP_FROM_PROFILE:
                    MyECPSaveResponse myECPSaveResponse = (MyECPSaveResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(myECPSaveResponse.getErrorMessage())) {
                        onSaveECPResponseReceived(myECPSaveResponse.getMessage());
                    } else {
                        onSaveECPResponseFailure();
                    }
                    cancelProgressDialog();
                    break;
                case UPDATE_ECP:
                    MyECPSaveResponse myECPUpdateResponse = (MyECPSaveResponse) serverResponseDataModel.getResponseObject();
                    String errorMessage = myECPUpdateResponse.getErrorMessage();
                    if (errorMessage != null && errorMessage.length() > 0) {
                        // The failure callback receives the server's message and no alert is
                        // shown.
                        onUpdateECPResponseFailed(errorMessage);
                    } else {
                        onUpdateECPResponseReceived(myECPUpdateResponse.getMessage());
                    }
                    cancelProgressDialog();
                    break;
                case GET_CALENDAR:
                    StoreCalendarResponse storeCalendarResponse = (StoreCalendarResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(storeCalendarResponse.getErrorMessage())) {
                        onCalendarResponseReceived(storeCalendarResponse);
                    }
                    cancelProgressDialog();
                    break;
                case APPOINTMENT_LIST:
                    AppointmentListResponse appointmentListResponse = (AppointmentListResponse) serverResponseDataModel.getResponseObject();
                    if (appointmentListResponse.getErrorMessage() != null && appointmentListResponse.getErrorMessage().length() > 0) {
                        onAppointmentListResponseFailure();
                    } else {
                        onAppointmentListResponseReceived(appointmentListResponse);
                    }
                    cancelProgressDialog();
                    break;
                case APPOINTMENT_BOOKING:
                    AppointmentBookingResponse appointmentBookingResponse = (AppointmentBookingResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(appointmentBookingResponse.getErrorMessage())) {
                        onBookAppointmentResponseReceived(appointmentBookingResponse);
                    }
                    cancelProgressDialog();
                    break;
                case APPOINTMENT_MODIFY:
                    AppointmentBookingResponse appointmentBookingModifyResponse = (AppointmentBookingResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(appointmentBookingModifyResponse.getErrorMessage())) {
                        onModifyAppointmentResponseReceived(appointmentBookingModifyResponse);
                    }
                    cancelProgressDialog();
                    break;
                case GET_CATALOGUE_COUPONS:
                    CouponCatalogueResponse couponCatalogueResponse = (CouponCatalogueResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(couponCatalogueResponse.getErrorMessage())) {
                        onCouponCatalogResponseReceived(couponCatalogueResponse);
                    } else {
                        onCouponCatalogResponseFailure();
                    }
                    break;
                case GET_LIFESTYLE_REWARDS:
                    LifeStyleRewardsResponse lifeStyleRewardsResponse = (LifeStyleRewardsResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(lifeStyleRewardsResponse.getErrorMessage())) {
                        onLifeStyleRewardsResponseReceived(lifeStyleRewardsResponse);
                    } else {
                        onLifeStyleRewardsResponseFailure();
                    }
                    cancelProgressDialog();
                    break;
                case GET_REWARDS_VALIDATED_CHECKOUT:
                // Both checkout variants share one response type and one pair of callbacks.
                case GET_REWARDS_VALIDATED_CHECKOUT_EXP:
                    RewardCheckOutResponse rewardCheckOutResponse = (RewardCheckOutResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(rewardCheckOutResponse.getErrorMessage())) {
                        onRewardCheckoutResponseReceived(rewardCheckOutResponse);
                    } else {
                        onRewardCheckoutResponseFailure();
                    }
                    cancelProgressDialog();
                    break;
                case CHECK_REWARD_STOCK:
                    CheckStockResponse checkStockResponse = (CheckStockResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(checkStockResponse.getErrorMessage())) {
                        onCheckStockResponseReceived(checkStockResponse);
                    } else {
                        onCheckStockResponseFailure();
                    }
                    cancelProgressDialog();
                    break;
                case GET_WALLET_COUPONS:
                    CouponWalletResponse couponWalletResponse = (CouponWalletResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(couponWalletResponse.getErrorMessage())) {
                        onCouponWalletResponseReceived(couponWalletResponse);
                    } else {
                        onCouponWalletResponseFailure();
                    }
                    break;
                case GET_LOYALTY_POINTS:
                    LoyaltyPointsResponse loyaltyPointsResponse = (LoyaltyPointsResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(loyaltyPointsResponse.getErrorMessage())) {
                        onLoyaltyResponseReceived(loyaltyPointsResponse);
                    } else {
                        onLoyaltyResponseFailure();
                    }
                    cancelProgressDialog();
                    break;
                case GET_COUPON_IMAGE:
                    CouponImageRetrofitResponse couponImageRetrofitResponse = (CouponImageRetrofitResponse) serverResponseDataModel.getResponseObject();
                    // The coupon image has no error check and is passed to the screen unchecked.
                    onCouponImageResponseReceived(couponImageRetrofitResponse);
                    break;
                case ABOUT_MYACUVUE:
                    AboutMyAcuvueResponse aboutMyAcuvueResponse = (AboutMyAcuvueResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(aboutMyAcuvueResponse.getErrorMessage())) {
                        onAboutMyAcuvueResponse(aboutMyAcuvueResponse);
                    } else {
                        onAboutMyAcuvueFailure();
                    }
                    cancelProgressDialog();
                    break;
                case CONTACT_US:
                    AboutMyAcuvueResponse contactAcuvueResponse = (AboutMyAcuvueResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(contactAcuvueResponse.getErrorMessage())) {
                        contactUsResponse(contactAcuvueResponse);
                    } else {
                        contactUsResponseFailed();
                    }
                    cancelProgressDialog();
                    break;
                case PRIVACY_POLICY:
                    AboutMyAcuvueResponse privacyPolicyResponse = (AboutMyAcuvueResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(privacyPolicyResponse.getErrorMessage())) {
                        onPrivacyResponse(privacyPolicyResponse);
                    } else {
                        onPrivacyResponseFailed();
                    }
                    cancelProgressDialog();
                    break;
                case TERMS_AND_CONDITIONS:
                    TermsAndConditionResponse tncResponse = (TermsAndConditionResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(tncResponse.getErrorMessage())) {
                        TnCResponse(tncResponse);
                    } else {
                        TnCResponseFailed();
                    }
                    cancelProgressDialog();
                    break;
                case MOVE_TO_WALLET:
                    CatalogueToWalletResponse catalogueToWalletResponse = (CatalogueToWalletResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(catalogueToWalletResponse.getErrorMessage())) {
                        onCatalogueToWalletResponseReceived(catalogueToWalletResponse);
                    } else {
                        onCatalogueToWalletResponseFailure();
                    }
                    cancelProgressDialog();
                    break;
                case DISABLE_RECOVERY_OPTION:
                    DisableRecoveryResponse disableRecoveryResponse = (DisableRecoveryResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(disableRecoveryResponse.getErrorMessage())) {
                        onDisableSecondaryOptionResponseReceived(disableRecoveryResponse);
                    } else {
                        onDisableSecondaryOptionResponseFailed();
                    }
                    cancelProgressDialog();
                    break;
                case DISABLE_NOTIFICATION:
                    NotificationEnableDisableResponse notificationEnableDisableResponse = (NotificationEnableDisableResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(notificationEnableDisableResponse.getErrorMessage())) {
                        onDisableNotificationResponseReceived(notificationEnableDisableResponse);
                    } else {
                        onDisableNotificationResponseFailed();
                    }
                    cancelProgressDialog();
                    break;
                case SETTINGS_DATA:
                    SettingsResponse settingsResponse = (SettingsResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(settingsResponse.getErrorMessage())) {
                        onSettingsDataResponseReceived(settingsResponse);
                    } else {
                        onSettingsDataResponseFailed();
                    }
                    break;
                case NOTIFICATIONS_DATA:
                    NotificationPreferenceResponse notificationPreferenceResponse = (NotificationPreferenceResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(notificationPreferenceResponse.getErrorMessage())) {
                        onNotificationsDataResponseReceived(notificationPreferenceResponse);
                    } else {
                        onNotificationsDataResponseFailed();
                    }
                    break;
                case GET_ADDRESS:
                    GetAddressResponse getAddressResponse = (GetAddressResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(getAddressResponse.getErrorMessage())) {
                        onAddressResponseReceived(getAddressResponse);
                    } else {
                        onAddressDataResponseFailed();
                    }
                    break;
                case GET_STATE:
                    // The response object is a bare list, not a typed response. A null list counts
                    // as failure, and no alert is shown.
                    List<StateResponse> stateResponse = (List<StateResponse>) serverResponseDataModel.getResponseObject();
                    if (stateResponse != null) {
                        onStateDataResponseReceived(stateResponse);
                    } else {
                        onStateDataResponseFailed();
                    }
                    break;
                case UPDATE_NOTIFICATION_DATA:
                    // There is no typed body here, so the error message is read from the outer
                    // model.
                    if (isResponseOK(serverResponseDataModel.getErrorMessage())) {
                        onNotificationUpdateResponseReceived();
                    } else {
                        onNotificationUpdateResponseFailed();
                    }
                    break;
                case SEND_ADDRESS_DATA:
                    if (isResponseOK(serverResponseDataModel.getErrorMessage())) {
                        onAddressSaveResponseReceived();
                    } else {
                        onAddressSaveResponseFailure();
                    }
                    break;
                case GET_VOICE_OTP_PHONE:
                case GET_VOICE_OTP_PHONE_UPDATE_MOBILE:
                    // Both voice OTP requests share one handler.
                    VoiceOTPPhoneGenerateResponse voiceOTPPhoneGenerateResponse = (VoiceOTPPhoneGenerateResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(voiceOTPPhoneGenerateResponse.getErrorMessage())) {
                        onVoiceOTPResponseReceived(voiceOTPPhoneGenerateResponse);
                    }
                    cancelProgressDialog();
                    break;
                case CONSUMER_POINTS_DATA:
                    PointsDataResponse pointsDataResponse = (PointsDataResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(pointsDataResponse.getErrorMessage())) {
                        onPointsDataResponseReceived(pointsDataResponse);
                    }
                    cancelProgressDialog();
                    break;
                case GET_PROMOCODE_VALIDATED_ADD:
                    PromoCodeResponse promoCodeResponse = (PromoCodeResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(promoCodeResponse.getErrorMessage())) {
                        onPromoCodeResponseReceived(promoCodeResponse);
                    } else {
                        onPromoCodeResponseFailure();
                    }
                    cancelProgressDialog();
                    break;
                case SEND_PROFILE_TO_SERVER:
                    // The response object is itself a ServerResponseDataModel, and its error
                    // message decides success.
                    ServerResponseDataModel serverResponseData = (ServerResponseDataModel) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(serverResponseData.getErrorMessage())) {
                        onSendProfileResponseRecieved();
                    } else {
                        onSendProfileFailed();
                    }
                    cancelProgressDialog();
                    break;
                case HOME_STORE_LANDO:
                    HomeStoreResponse homeStoreResponse = (HomeStoreResponse) serverResponseDataModel.getResponseObject();
                    if (homeStoreResponse.getErrorMessage() != null && !TextUtils.isEmpty(homeStoreResponse.getErrorMessage())) {
                        onHomeStoreLandoResponseFailed();
                    } else {
                        onHomeStoreLandoResponseReceived(homeStoreResponse);
                    }
                    cancelProgressDialog();
                    break;
                case HOME_STORE_DTP:
                    HomeStoreResponse homeDTPStoreResponse = (HomeStoreResponse) serverResponseDataModel.getResponseObject();
                    if (homeDTPStoreResponse.getErrorMessage() != null && !TextUtils.isEmpty(homeDTPStoreResponse.getErrorMessage())) {
                        // A DTP store failure reports through the Lando failure callback. Success
                        // passes no payload.
                        onHomeStoreLandoResponseFailed();
                    } else {
                        onHomeStoreDtpResponseReceived();
                    }
                    cancelProgressDialog();
                    break;
                case GET_CAPITOL_DATA:
                    CapitolDataResponse capitolDataResponse = (CapitolDataResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(capitolDataResponse.getErrorMessage())) {
                        onCapitolDataResponseReceived(capitolDataResponse);
                    }
                    cancelProgressDialog();
                    break;
                case GET_AGE_CRITERIA:
                    AgeDataResponse ageDataResponse = (AgeDataResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(ageDataResponse.getErrorMessage())) {
                        onAgeDataResponseReceived(ageDataResponse);
                    }
                    cancelProgressDialog();
                    break;
                case GET_LEAD_DATA:
                    LeadDataResponse leadDataResponse = (LeadDataResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(leadDataResponse.getErrorMessage())) {
                        onLeadDataResponseReceived(leadDataResponse);
                    }
                    cancelProgressDialog();
                    break;
                case LANDO_ORDER_CONFIRMATION:
                    LandoOrderConfirmResponse landoOrderConfirmResponse = (LandoOrderConfirmResponse) serverResponseDataModel.getResponseObject();
                    // Only the failure path cancels the dialog here. On success it stays up for
                    // onLandoOrderConfirmResponseReceived to handle.
                    if (isResponseOK(landoOrderConfirmResponse.getMsgCode(), landoOrderConfirmResponse.getErrorMessage())) {
                        onLandoOrderConfirmResponseReceived(landoOrderConfirmResponse);
                    } else {
                        cancelProgressDialog();
                    }
                    break;
                case APIGEE_TOKEN:
                    DTPTokenResponse tokenResponse = (DTPTokenResponse) serverResponseDataModel.getResponseObject();
                    if (tokenResponse.getErrorMessage() != null && !TextUtils.isEmpty(tokenResponse.getErrorMessage())) {
                        onDTPResponseFailed();
                    } else {
                        onDTPTokenResponseReceived(tokenResponse);
                    }
                    cancelProgressDialog();
                    break;
                case CANVAS_AUTH_WITH_TOKEN:
                    DTPCanvasResponse tokenCanvasResponse = (DTPCanvasResponse) serverResponseDataModel.getResponseObject();
                    if (tokenCanvasResponse.getErrorMessage() != null && !TextUtils.isEmpty(tokenCanvasResponse.getErrorMessage())) {
                        onCanvasDTPResponseFailed();
                    } else {
                        onCanvasDTPResponseReceived(tokenCanvasResponse);
                    }
                    cancelProgressDialog();
                    break;
                case REFERRAL_QUOTA_CHECK:
                    ReferralQuotaCheckResponse referralQuotaCheckResponse = (ReferralQuotaCheckResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(referralQuotaCheckResponse.getMsgCode(), referralQuotaCheckResponse.getErrorMessage())) {
                        onReferralQuotaChecked(referralQuotaCheckResponse);
                    } else {
                        onReferralQuotaCheckfailed();
                    }
                    cancelProgressDialog();
                    break;
                case SEND_TRANSACTION_DETAILS:
                    TransactionResponse transactionResponse = (TransactionResponse) serverResponseDataModel.getResponseObject();
                    if (transactionResponse != null && isResponseOK(transactionResponse.getErrorMessage())) {
                        onTransactionResponseReceived(transactionResponse);
                    } else {
                        onTransactionResponseFailure();
                    }
                    cancelProgressDialog();
                    break;
                case GET_FEATURE_DETAILS:
                    FeatureSwitchResponse featureSwitchResponse = (FeatureSwitchResponse) serverResponseDataModel.getResponseObject();
                    if (featureSwitchResponse != null && isResponseOK(featureSwitchResponse.getErrorMessage())) {
                        onFeatureResponseReceived(featureSwitchResponse);
                    } else {
                        onFeatureResponseFailure();
                    }
                    cancelProgressDialog();
                    break;
                case HOME_CONFIG:
                    HomeConfigResponse homeConfigResponse = (HomeConfigResponse) serverResponseDataModel.getResponseObject();
                    if (homeConfigResponse.getErrorMessage() != null && !TextUtils.isEmpty(homeConfigResponse.getErrorMessage())) {
                        onHomeConfigResponseFailed();
                    } else {
                        onHomeConfigResponseReceived(homeConfigResponse);
                    }
                    break;
                case HOME_APPOINTMENT:
                    AppointmentListResponse appointmentListResponseHome = (AppointmentListResponse) serverResponseDataModel.getResponseObject();
                    if (appointmentListResponseHome.getErrorMessage() != null && appointmentListResponseHome.getErrorMessage().length() > 0) {
                        onAppointmentListHomeResponseFailure();
                    } else {
                        onAppointmentListHomeResponseReceived(appointmentListResponseHome);
                    }
                    break;
                case HOME_PROFILE:
                    HomeProfileResponse homeProfileResponse = (HomeProfileResponse) serverResponseDataModel.getResponseObject();
                    if (homeProfileResponse.getErrorMessage() != null && !TextUtils.isEmpty(homeProfileResponse.getErrorMessage())) {
                        onHomeProfileResponseFailed();
                    } else {
                        onHomeProfileResponseReceived(homeProfileResponse);
                    }
                    break;
                case HOME_REWARDS:
                    HomeRewardsResponse homeRewardsResponse = (HomeRewardsResponse) serverResponseDataModel.getResponseObject();
                    if (homeRewardsResponse.getErrorMessage() != null && !TextUtils.isEmpty(homeRewardsResponse.getErrorMessage())) {
                        onHomeRewardsResponseFailed();
                    } else {
                        onHomeRewardsResponseReceived(homeRewardsResponse);
                    }
                    break;
                case HOME_STORE:
                    HomeStoreResponse homeStoreResponseHome = (HomeStoreResponse) serverResponseDataModel.getResponseObject();
                    if (homeStoreResponseHome.getErrorMessage() != null && !TextUtils.isEmpty(homeStoreResponseHome.getErrorMessage())) {
                        onHomeStoreResponseFailed();
                    } else {
                        onHomeStoreResponseReceived(homeStoreResponseHome);
                    }
                    break;
                case HOME_TIMESTAMP:
                    HomeTimestampResponse homeTimestampResponse = (HomeTimestampResponse) serverResponseDataModel.getResponseObject();
                    if (homeTimestampResponse.getErrorMessage() != null && !TextUtils.isEmpty(homeTimestampResponse.getErrorMessage())) {
                        onHomeTimestampResponseFailed();
                    } else {
                        onHomeTimestampResponseReceived(homeTimestampResponse);
                    }
                    break;
                case REFRESH_DEVICE_TOKEN:
                    DeviceTokenResponse deviceRefreshTokenResponse = (DeviceTokenResponse) serverResponseDataModel.getResponseObject();
                    if (deviceRefreshTokenResponse != null && isResponseOK(deviceRefreshTokenResponse.getErrorMessage())) {
                        // A refreshed token is stored without touching any dialog. A failed
                        // refresh leaves the previous token in place.
                        onRefreshDeviceTokenResponseReceived(deviceRefreshTokenResponse);
                    }
                    break;
                case GET_USER_PROFILE:
                    UserProfileResponse userProfileResponse = (UserProfileResponse) serverResponseDataModel.getResponseObject();
                    if (userProfileResponse != null && isResponseOK(userProfileResponse.getErrorMessage())) {
                        onProfileResponseReceived(userProfileResponse);
                    } else {
                        onProfileResponseFailure();
                    }
                    cancelProgressDialog();
                    break;
                case GET_TNC:
                    TnCResponse tnCDataResponse = (TnCResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(tnCDataResponse.getErrorMessage())) {
                        onTnCResponseReceived(tnCDataResponse);
                    }
                    cancelProgressDialog();
                    break;
                case SEND_USER_PROFILE:
                    if (isResponseOK(serverResponseDataModel.getErrorMessage())) {
                        onUserProfileResponseReceived();
                    }
                    break;
                case GET_VERSION_DATA:
                    // The response object is a raw HashMap. It is wrapped before the check, and
                    // the error comes from the outer model.
                    APIVersionResponse versionResponse = new APIVersionResponse();
                    versionResponse.setApiHashMap((HashMap) serverResponseDataModel.getResponseObject());
                    if (isResponseOK(serverResponseDataModel.getErrorMessage())) {
                        onVersionDataResponse(versionResponse);
                    } else {
                        onVersionDataFailed();
                    }
                    cancelProgressDialog();
                    break;
                case BARCODE_RESULT:
                    BarcodeResponse barcodeResponse = (BarcodeResponse) serverResponseDataModel.getResponseObject();
                    // The "checking your purchase" dialog stays up in either outcome. A transport
                    // or server failure reaches onScanResponseFailure through isResponseSuccess.
                    if (barcodeResponse != null && isResponseOK(barcodeResponse.getErrorMessage())) {
                        onCustomBarCodeResults(barcodeResponse);
                    }
                    break;

                case BARCODE_COUNTRY:
                    if (isResponseOK(serverResponseDataModel.getErrorMessage())) {
                        // The unchecked cast yields the per-country map read by
                        // onBarCodeCountryResults.
                        onBarCodeCountryResults((HashMap<String, Float>) serverResponseDataModel.getResponseObject());
                    }
                    cancelProgressDialog();
                    break;
                case BARCODE_PARAMS:
                    BarcodeParamsResponse barcodeParamsResponse = (BarcodeParamsResponse) serverResponseDataModel.getResponseObject();
                    if (barcodeParamsResponse != null && isResponseOK(barcodeParamsResponse.getErrorMessage())) {
                        onBarCodeParamsResults(barcodeParamsResponse);
                    }
                    cancelProgressDialog();
                    break;
                case GET_PRODUCT_DETAILS:
                    ProductDetailsResponse productDetailsResponse = (ProductDetailsResponse) serverResponseDataModel.getResponseObject();
                    if (productDetailsResponse != null && isResponseOK(productDetailsResponse.getErrorMessage())) {
                        onProductResponseReceived(productDetailsResponse);
                    } else {
                        onProductResponseFailure();
                    }
                    cancelProgressDialog();
                    break;
                case GET_ABUSE_SCORE:
                    AbuseScoreResponse abuseScoreResponse = (AbuseScoreResponse) serverResponseDataModel.getResponseObject();
                    if (abuseScoreResponse != null && isResponseOK(abuseScoreResponse.getErrorMessage())) {
                        onAbuseScoreResponseReceived(abuseScoreResponse);
                    } else {
                        onScanResponseFailure();
                    }
                    break;
                case GET_ACCOUNT_DELETION_ELIGIBILITY:
                    // Success only calls a no-argument callback. A 409 with a body goes instead to
                    // onAccountDeletionEligibilityFailure through isResponseSuccess.
                    if (isResponseOK(serverResponseDataModel.getErrorMessage())) {
                        onAccountDeletionEligibilityReceived();
                    }
                    cancelProgressDialog();
                    break;
                case SEND_ACCOUNT_DELETION_SUBMIT:
                    if (isResponseOK(serverResponseDataModel.getErrorMessage())) {
                        onAccountDeletionSubmitResponseReceived();
                    }
                    cancelProgressDialog();
                    break;
                case SEND_ACCOUNT_DELETION_CANCEL:
                    if (isResponseOK(serverResponseDataModel.getErrorMessage())) {
                        onAccountDeletionCancelResponseReceived();
                    }
                    cancelProgressDialog();
                    break;
                case GET_STORES:
                    StoreDetailsResponse storeDetailsResponse = (StoreDetailsResponse) serverResponseDataModel.getResponseObject();
                    if (isResponseOK(storeDetailsResponse.getErrorMessage())) {
                        onShowStoreDetailsResponseSuccess(storeDetailsResponse);
                    } else {
                        onShowStoreDetailsResponseFailure();
                    }
                    cancelProgressDialog();
                    break;
            }
        }
    }

    protected void onBaseURLResponseReceived(BaseConfigResponse response) {
    }

    /**
     * Method when Base URL request has failed
     */
    protected void onBaseURLResponseFailed() {
    }

    /**
     * Method when Terms & Conditions content has been fetched from the Server
     */
    protected void TnCResponse(TermsAndConditionResponse response) {
    }

    /**
     * Method when T&C data has been fetched from the Server
     */
    protected void onTnCResponseReceived(TnCResponse tnCResponse) {
    }

    /**
     * Method when Contact us content has been fetched from the Server
     */
    protected void contactUsResponse(AboutMyAcuvueResponse contactAcuvueResponse) {
    }

    /**
     * Method when Applications Updates have been successfully fetched and saved from the Server
     */
    protected void onVersionDataResponse(APIVersionResponse versionResponse) {
    }

    /**
     * Method when Coupon Images have been successfully fetched and saved from the Server
     */
    protected void onCouponImageResponseReceived(CouponImageRetrofitResponse couponImageRetrofitResponse) {
    }

    /**
     * Method when Applications Updates have failed to fetch and saved from the Server
     */
    protected void onVersionDataFailed() {
    }

    /**
     * Method when Country Code has been successfully fetched and saved from the Server
     */
    protected void onCountryCodeResponseReceived(CountryListResponse countryListResponse) {
    }

    /**
     * Method when MasterList Request has been successfully fetched and saved from the Server
     */
    protected void onMasterListResponseReceived() {
    }

    /**
     * Method when OTP for phone Number has been successfully sent and generated from the Server
     */
    protected void onAddPhoneOTPResponseReceived(OTPPhoneGenerateResponse otpPhoneGenerateResponse) {
    }

    /**
     * Method when OTP for phone Number has failed from the Server
     */
    protected void onAddPhoneOTPResponseFailed(ServerResponseDataModel serverResponseDataModel) {
    }

    /**
     * Method when OTP for phone Number has been successfully validated from the Server
     */
    protected void onOTPPhoneValidateResponseReceived(OTPPhoneValidateResponse otpPhoneValidateResponse) {
    }

    /**
     * Method when Terms & Condition Status has been successfully saved into the Server
     */
    protected void onSaveTnCResponseReceived(String consumerId, String myReferralCode) {
    }

    /**
     * Method when Review have been successfully posted to the Server
     */
    protected void onSubmitReviewResponseReceived(String responseMessage, String msgCode) {
    }

    /**
     * Method when Review have been successfully posted to the Server
     */
    protected void onSubmitReviewResponseJourneyReceived(String responseMessage, String msgCode) {
    }

    /**
     * Method when Transaction data has been successfully fetched and saved from the server
     */
    protected void onTransactionFetchResponseReceived(TransactionDataFetchResponse transactionResponse) {
    }

    /**
     * @description Method to handle response after hitting Transaction batch api - Rest
     */
    protected void onTransactionResponseReceived(TransactionResponse transactionResponse) {
    }

    /**
     * Method when Server has returned error as a response for Transaction data request
     */
    protected void onTransactionFetchResponseFailed() {
    }

    /**
     * @description Method to handle scenario during failure response in Transaction batch api
     */
    protected void onTransactionResponseFailure() {
    }

    /**
     * Method to handle response after hitting feature Switch api - Rest
     */
    protected void onFeatureResponseReceived(FeatureSwitchResponse featureSwitchResponse) {
    }

    /**
     * @description Method to handle scenario during failure response in Feature api
     */
    protected void onFeatureResponseFailure() {
    }

    /**
     * Method to handle response after hitting barCode api - Rest
     */
    protected void onCustomBarCodeResults(BarcodeResponse barcodeResponse) {
    }

    /**
     * Method when Profile has been successfully saved to the Server
     */
    protected void onSaveProfileResponseReceived(String responseMessage, String msgCode) {
    }

    /**
     * Method when add secondary details has been successfully fetched and saved to the Server
     */
    protected void onAddSecondaryResponseReceived(String responseMessage, String otp) {
    }

    /**
     * Method when add secondary details has been failed from the Server
     */
    protected void onAddSecondaryResponseFailed() {
    }

    /**
     * Method when email OTP has been successfully validated from the Server
     */
    protected void onOTPEmailValidateResponseReceived(String responseMessage) {
    }

    /**
     * Method when email OTP has failed from the Server
     */
    protected void onOTPEmailValidateResponseFailed() {
    }

    /**
     * Method when recover secondary details has been successfully fetched and saved to the Server
     */
    protected void onRecoverAccountResponseReceived(SecondaryRecoverResponse secondaryRecoverResponse) {
    }

    /**
     * Method when email OTP for secondary recovery has successfully validated  from the Server
     */
    protected void onOTPEmailRecoverValidateResponseReceived(OTPEmailRecoverValidateResponse otpEmailRecoverValidateResponse) {
    }

    /**
     * Method when new phone Number OTP has been successfully send and generated from the Server
     */
    protected void onNewPhoneOTPResponseReceived(String number, String otp) {
    }

    /**
     * Method when new phone Number OTP has been successfully validated from the Server
     */
    protected void onOTPNewPhoneValidateResponseReceived(OTPNewPhoneValidateResponse otpNewPhoneValidateResponse) {
    }

    /**
     * Method when Consumer home has been successfully fetched and saved from the Server
     */
    protected void onConsumerHomeResponseReceived() {
    }

    /**
     * Method when an OTP request has returned an error from the Server
     */
    protected void onOTPResponseError(ServerResponseDataModel serverResponseDataModel) {
    }

    /**
     * Method when Consumer home has been failed from the Server
     */
    protected void onConsumerHomeResponseFailed() {
    }

    /**
     * Method when MyECP Details has been successfully saved to the Server
     */
    protected void onSaveECPResponseReceived(String responseMessage) {
    }

    /**
     * Method when MyECP Details has been failed to save to the Server
     */
    protected void onSaveECPResponseFailure() {
    }

    /**
     * Method when Update MyECP Details has been successfully saved to the Server
     */
    protected void onUpdateECPResponseReceived(String responseMessage) {
    }

    /**
     * Method when Update MyECP Details has been failed to save to the Server
     */
    protected void onUpdateECPResponseFailed(String responseMessage) {
    }

    /**
     * Method when Calendar data has been successfully fetched and saved from the server
     */
    protected void onCalendarResponseReceived(StoreCalendarResponse storeCalendarResponse) {
    }

    /**
     * Method when Appointment List data has failed
     */
    protected void onAppointmentListResponseFailure() {
    }

    /**
     * Method when Appointment List data has been successfully fetched and saved from the server
     */
    protected void onAppointmentListResponseReceived(AppointmentListResponse appointmentListResponse) {
    }

    /**
     * Method when Book Appointment has been successfully fetched and saved from the server
     */
    protected void onBookAppointmentResponseReceived(AppointmentBookingResponse appointmentBookingResponse) {
    }

    /**
     * Method when Modify Appointment has been successfully fetched and saved from the server
     */
    protected void onModifyAppointmentResponseReceived(AppointmentBookingResponse appointmentBookingResponse) {
    }

    /**
     * Method when Coupon-Catalog has been successfully fetched and saved from the Server
     */
    protected void onCouponCatalogResponseReceived(CouponCatalogueResponse couponCatalogueResponse) {
    }

    /**
     * Method when Coupon-Catalog has failed
     */
    protected void onCouponCatalogResponseFailure() {
    }

    /**
     * Method when LifeStyle rewards have been successfully fetched and saved from the Server
     */
    protected void onLifeStyleRewardsResponseReceived(LifeStyleRewardsResponse lifeStyleRewardsResponse) {
    }

    /**
     * Method when LifeStyle rewards have failed
     */
    protected void onLifeStyleRewardsResponseFailure() {
    }

    /**
     * Method when Reward checkout has been successfully validated by the Server
     */
    protected void onRewardCheckoutResponseReceived(RewardCheckOutResponse rewardCheckOutResponse) {
        MyAcuvueLogger.i(TAG, rewardCheckOutResponse.toString());
    }

    /**
     * Method when Reward checkout has failed
     */
    protected void onRewardCheckoutResponseFailure() {
    }

    /**
     * Method when Reward stock has been successfully fetched from the Server
     */
    protected void onCheckStockResponseReceived(CheckStockResponse checkStockResponse) {
        MyAcuvueLogger.i(TAG, checkStockResponse.toString());
    }

    /**
     * Method when Reward stock check has failed
     */
    protected void onCheckStockResponseFailure() {
    }

    /**
     * Method when Coupon-Wallet has been successfully fetched and saved from the Server
     */
    protected void onCouponWalletResponseReceived(CouponWalletResponse couponWalletResponse) {
    }

    /**
     * Method when Coupon-Wallet has been failed  from the Server
     */
    protected void onCouponWalletResponseFailure() {
    }

    /**
     * Method when Loyalty has been successfully fetched and saved from the Server
     */
    protected void onLoyaltyResponseReceived(LoyaltyPointsResponse loyaltyPointsResponse) {
    }

    /**
     * Method when Loyalty has been failed  from the Server
     */
    protected void onLoyaltyResponseFailure() {
    }

    /**
     * Method when About MyAcuvue has been successfully fetched and saved from the Server
     */
    protected void onAboutMyAcuvueResponse(AboutMyAcuvueResponse aboutMyAcuvueResponse) {
    }

    /**
     * Method when About MyAcuvue has failed
     */
    protected void onAboutMyAcuvueFailure() {
    }

    /**
     * Method when ContactUs has been failed
     */
    protected void contactUsResponseFailed() {
    }

    /**
     * Method when T&C has been failed
     */
    protected void TnCResponseFailed() {
    }

    /**
     * Method when Privacy Policy has been successfully fetched from the Server
     */
    protected void onPrivacyResponse(AboutMyAcuvueResponse privacyPolicyResponse) {
    }

    /**
     * Method when PrivacyPolicy has been failed
     */
    protected void onPrivacyResponseFailed() {
    }

    /**
     * Method when catalogue to wallet has been successfully fetched and saved from the Server
     */
    protected void onCatalogueToWalletResponseReceived(CatalogueToWalletResponse catalogueToWalletResponse) {
    }

    /**
     * Method when catalogue to wallet has been failed from the Server
     */
    protected void onCatalogueToWalletResponseFailure() {
    }

    /**
     * Method when Disable Secondary Option has been successfully posted to the Server
     */
    protected void onDisableSecondaryOptionResponseReceived(DisableRecoveryResponse disableRecoveryResponse) {
    }

    /**
     * Method when Disable Secondary Option has been failed from the server
     */
    protected void onDisableSecondaryOptionResponseFailed() {
    }

    /**
     * Method when Disable Notification has been successfully posted to the Server
     */
    protected void onDisableNotificationResponseReceived(NotificationEnableDisableResponse notificationEnableDisableResponse) {
    }

    /**
     * Method when Disable Notification has been failed from the Server
     */
    protected void onDisableNotificationResponseFailed() {
    }

    /**
     * Method when Setting Data has been successfully fetched and saved from the Server
     */
    protected void onSettingsDataResponseReceived(SettingsResponse settingsResponse) {
    }

    /**
     * Method when Setting Data has been failed
     */
    protected void onSettingsDataResponseFailed() {
    }

    /**
     * Method when Notification Data has been successfully fetched and saved from the Server
     */
    protected void onNotificationsDataResponseReceived(NotificationPreferenceResponse notificationPreferenceResponse) {
    }

    /**
     * Method when Notification Data has been failed
     */
    protected void onNotificationsDataResponseFailed() {
    }

    /**
     * Method when Address Data has been successfully fetched and saved from the Server
     */
    protected void onAddressResponseReceived(GetAddressResponse getAddressResponse) {
    }

    /**
     * Method when Address Data has been failure
     */
    protected void onAddressDataResponseFailed() {
    }

    /**
     * Method when State Data has been successfully fetched and saved from the Server
     */
    protected void onStateDataResponseReceived(List<StateResponse> stateResponse) {
    }

    /**
     * Method when State Data has been failure
     */
    protected void onStateDataResponseFailed() {
    }

    /**
     * Method when Update Notification has been successfully saved from the Server
     */
    protected void onNotificationUpdateResponseReceived() {
    }

    /**
     * Method when Update Notification has been failure
     */
    protected void onNotificationUpdateResponseFailed() {
    }

    /**
     * Method when Address has been successfully done from the Server
     */
    protected void onAddressSaveResponseReceived() {
    }

    /**
     * Method when Address has been failure
     */
    protected void onAddressSaveResponseFailure() {
    }

    /**
     * Method when Voice OTP for phone number has been successfully send and generated from the Server
     */
    protected void onVoiceOTPResponseReceived(VoiceOTPPhoneGenerateResponse voiceOTPPhoneGenerateResponse) {
    }

    /**
     * Method when Points data has been successfully send and generated from the Server
     */
    protected void onPointsDataResponseReceived(PointsDataResponse pointsDataResponse) {
    }

    /**
     * Method when promoCode  data has been successfully send and generated from the Server
     */
    protected void onPromoCodeResponseReceived(PromoCodeResponse promoCodeResponse) {
        MyAcuvueLogger.i(TAG, promoCodeResponse.toString());
    }

    /**
     * Method when promoCode has failed from the Server
     */
    protected void onPromoCodeResponseFailure() {
    }

    /**
     * Method when send profile to server success
     */
    protected void onSendProfileResponseRecieved() {
    }

    /**
     * Method when send profile to server failed
     */
    protected void onSendProfileFailed() {

    }

    /**
     * Method when Home Store Details has been successfully fetched and saved from the Server
     */
    protected void onHomeStoreLandoResponseReceived(HomeStoreResponse homeStoreResponse) {
    }

    /**
     * Method when Home Store Details for DTP have been successfully fetched from the Server
     */
    protected void onHomeStoreDtpResponseReceived() {
    }

    /**
     * Method when Home Store Details has been failed fetched and saved from the Server
     */
    protected void onHomeStoreLandoResponseFailed() {
    }

    /**
     * Method when Capitol Data has been successfully fetched and saved from the Server
     */
    protected void onCapitolDataResponseReceived(CapitolDataResponse capitolDataResponse) {
    }

    /**
     * Method when Age Data has been successfully fetched and saved from the Server
     */
    protected void onAgeDataResponseReceived(AgeDataResponse ageDataResponse) {
    }

    /**
     * Method when Lead Data has been successfully fetched and saved from the Server
     */
    protected void onLeadDataResponseReceived(LeadDataResponse leadDataResponse) {
    }

    /**
     * Method when Lando Order Confirmed Data has been successfully fetched and saved from the Server
     */
    protected void onLandoOrderConfirmResponseReceived(LandoOrderConfirmResponse landoOrderConfirmResponse) {
    }

    /**
     * Method when Apigee Token Data has been successfully fetched and saved from the Server
     */
    protected void onDTPTokenResponseReceived(DTPTokenResponse dtpTokenResponse) {
        if (dtpTokenResponse != null) {
            String token = dtpTokenResponse.getToken();
            // A whitespace-only token is ignored, and any earlier DTP values remain.
            if (token != null && !token.isEmpty() && token.trim().length() != 0) {
                MyAcuvueEncryptedPreferences.setDTPToken(token);
                MyAcuvueEncryptedPreferences.setDTPExpiryInSec(dtpTokenResponse.getExpiresIn());
                MyAcuvueEncryptedPreferences.setDTPTimeStamp(dtpTokenResponse.getTimeStamp());
            }
        }
    }

    /**
     * Method when Apigee Token Data has failed
     */
    protected void onDTPResponseFailed() {
    }

    /**
     * Method when Canvas Data has been successfully fetched and saved from the Server
     */
    protected void onCanvasDTPResponseReceived(DTPCanvasResponse dtpCanvasResponse) {
    }

    /**
     * Method when Canvas Data has failed
     */
    protected void onCanvasDTPResponseFailed() {
    }

    /**
     * Method to receive referral Quota response
     */
    protected void onReferralQuotaChecked(ReferralQuotaCheckResponse referralQuotaCheckResponse) {
    }

    /**
     * Method to failed referral Quota response
     */
    protected void onReferralQuotaCheckfailed() {
    }

    /**
     * Method when Home Profile Details has been successfully fetched and saved from the Server
     */
    protected void onHomeProfileResponseReceived(HomeProfileResponse homeProfileResponse) {
    }

    /**
     * Method when Home Profile Details has failed
     */
    protected void onHomeProfileResponseFailed() {
    }

    /**
     * Method when Home Config Details has been successfully fetched and saved from the Server
     */
    protected void onHomeConfigResponseReceived(HomeConfigResponse homeConfigResponse) {
    }

    /**
     * Method when Home Config Details has failed
     */
    protected void onHomeConfigResponseFailed() {
    }

    /**
     * Method when Home Store Details has been successfully fetched and saved from the Server
     */
    protected void onHomeStoreResponseReceived(HomeStoreResponse homeStoreResponse) {
    }

    /**
     * Method when Home Store Details has failed fetched and saved from the Server
     */
    protected void onHomeStoreResponseFailed() {
    }

    /**
     * Method when Home Rewards Details has been successfully fetched and saved from the Server
     */
    protected void onHomeRewardsResponseReceived(HomeRewardsResponse homeRewardsResponse) {
    }

    /**
     * Method when Home Rewards Details has failed fetched and saved from the Server
     */
    protected void onHomeRewardsResponseFailed() {
    }

    /**
     * Method when Home Appointment Details have been successfully fetched from the Server
     */
    protected void onAppointmentListHomeResponseReceived(AppointmentListResponse appointmentListResponse) {
    }

    /**
     * Method when Home Appointment Details have failed
     */
    protected void onAppointmentListHomeResponseFailure() {
    }

    /**
     * Method when Home Timestamp Details has been successfully fetched and saved from the Server
     */
    protected void onHomeTimestampResponseReceived(HomeTimestampResponse homeTimestampResponse) {
    }

    /**
     * Method when Home Timestamp Details has failed fetched and saved from the Server
     */
    protected void onHomeTimestampResponseFailed() {
    }


    /**
     * Method when user profile has been successfully sent to the Server
     */
    protected void onUserProfileResponseReceived() {
    }

    /**
     * Method when AbuseScore has been successfully fetched and saved from the Server
     */
    protected void onAbuseScoreResponseReceived(AbuseScoreResponse abuseScoreResponse) {
    }

    /**
     * Method when Barcode country split has been fetched from the Server
     */
    protected void onBarCodeCountryResults(HashMap<String, Float> barcodeResponse) {

        // Keys are upper-case short country codes, with "default" as the fallback.
        Float data = barcodeResponse.get(AppUtilsExtended.getShortCountryCode().toUpperCase());
        if (data == null)
            data = barcodeResponse.get("default");
        // The test is a strict less-than. For example, a value of 0.3 with a stored random number
        // of 0.25 chooses "NEW", while a random number of 0.3 or above chooses "OLD". The choice
        // is kept on the app instance and written to preferences.
        if (MyAcuvueEncryptedPreferences.getRandomNumber() < data) {
            MyACUVUEConsumerApp.getInstance().barcodeScan = "NEW";
        } else {
            MyACUVUEConsumerApp.getInstance().barcodeScan = "OLD";
        }
        MyAcuvueEncryptedPreferences.setBarcodeScanValue(MyACUVUEConsumerApp.getInstance().barcodeScan);
    }

    /**
     * Method when BarcodeParams has been successfully fetched and saved from the Server
     */
    protected void onBarCodeParamsResults(BarcodeParamsResponse barcodeResponse) {
        // The params are kept on the app instance for use outside this activity.
        MyACUVUEConsumerApp.getInstance().barcodeParams = barcodeResponse;
    }

    /**
     * Method when Product details have been successfully fetched from the Server
     */
    protected void onProductResponseReceived(ProductDetailsResponse productResponse) {
    }

    /**
     * Method when Product details have failed
     */
    protected void onProductResponseFailure() {
    }

    /**
     * Method when Scan has failed
     */
    protected void onScanResponseFailure() {
    }

    /**
     * Method when Store details have been successfully fetched from the Server
     */
    protected void onShowStoreDetailsResponseSuccess(StoreDetailsResponse storeDetailsResponse) {
    }

    /**
     * Method when Store details have failed
     */
    protected void onShowStoreDetailsResponseFailure() {
    }

    protected void onProfileResponseReceived(UserProfileResponse userProfileResponse) {
    }

    protected void sendTransactionDetails(List<TransactionDetails> transactionList) {
        if (isNetworkAvailable()) {
            engine.sendTransactionDetails(transactionList);
        }
    }

    protected void getBarcodeParams() {
        if (isNetworkAvailable()) {
            engine.getBarcodeParams();
        }
    }

    /**
     * This request shows the "checking your purchase" dialog, which the success path does not
     * close.
     */
    public void sendBarcodeRequest(File file) {
        if (isNetworkAvailable()) {
            engine.sendBarcodeRequest(file);
        }
    }

    protected void getProductDetails(ArrayList<Products> products) {
        if (isNetworkAvailable()) {
            engine.getProductDetails(products);
        }
    }

    protected void getAbuseScore(ArrayList<Products> products) {
        if (isNetworkAvailable()) {
            engine.getAbuseScore(products);
        }
    }

    protected void onProfileResponseFailure() {
    }

    protected void onAccountDeletionEligibilityReceived() {
    }

    /**
     * Called from isResponseSuccess on a 409 with a body, for both the eligibility check and the
     * deletion submit.
     */
    protected void onAccountDeletionEligibilityFailure(AccountDeletionEligibilityResponse accountDeletionEligibilityResponse) {
    }

    protected void onAccountDeletionSubmitResponseReceived() {
    }

    protected void onAccountDeletionCancelResponseReceived() {
    }

    protected void onDeviceTokenResponseReceived(DeviceTokenResponse deviceTokenResponse) {
        if (deviceTokenResponse != null) {
            String deviceToken = deviceTokenResponse.getDeviceToken();
            // Only a non-empty token that contains a dot is decoded and stored. Its second
            // dot-separated segment supplies exp, iat and the phone number.
            if (deviceToken != null && deviceToken.length() > 0 && deviceToken.contains(".")) {
                String[] jsonData = deviceToken.split("\\.");
                DeviceTokenModel encryptedModel = AppUtilsExtended.decodeDeviceToken(jsonData[1]);
                String exp = encryptedModel.getExp();
                String iat = encryptedModel.getIat();
                MyAcuvueEncryptedPreferences.setDeviceTokenExpiry(exp);
                MyAcuvueEncryptedPreferences.setDeviceTokenIssuedTime(iat);
                MyAcuvueEncryptedPreferences.setDeviceToken(deviceToken);
                // Storing the phone number is what lets onResume treat the user as signed in.
                MyAcuvueEncryptedPreferences.setPhoneNumber(encryptedModel.getPhone());
            }
            // The session token is requested after every non-null device token response, even when
            // the token was not stored.
            fetchSessionToken();
        }
    }

    protected void onSessionTokenResponseReceived(SessionTokenResponse sessionTokenResponse) {
        if (sessionTokenResponse != null) {
            String sessionToken = sessionTokenResponse.getSessionToken();
            if (sessionToken != null && sessionToken.length() > 0 && sessionToken.contains(".")) {
                // The token is stored before decoding, so it is kept even when the user id check
                // below fails.
                MyAcuvueEncryptedPreferences.setSessionToken(sessionToken);
                String[] jsonData = sessionToken.split("\\.");
                SessionTokenModel encryptedModel = AppUtilsExtended.decodeSessionToken(jsonData[1]);
                String uniqueCode = encryptedModel.getUserId();
                MyAcuvueEncryptedPreferences.setSessionTokenExpiry(encryptedModel.getExp());
                MyAcuvueEncryptedPreferences.setSessionTokenIssuedTime(encryptedModel.getIat());
                // A blank user id leaves the previous unique id in place and shows the
                // unknown-error snackbar, while the token and its times are already stored.
                if (uniqueCode != null && uniqueCode.trim().length() > 0) {
                    MyAcuvueEncryptedPreferences.setUniqueId(uniqueCode);
                } else {
                    showSnackBar(getString(R.string.unknown_error));
                }
            }
        }
    }

    protected void onRefreshDeviceTokenResponseReceived(DeviceTokenResponse deviceRefreshTokenResponse) {
        if (deviceRefreshTokenResponse != null) {
            String deviceToken = deviceRefreshTokenResponse.getDeviceToken();
            if (deviceToken != null && deviceToken.length() > 0 && deviceToken.contains(".")) {
                // This decodes like onDeviceTokenResponseReceived, but the phone number is not
                // updated and no session fetch follows.
                String[] jsonData = deviceToken.split("\\.");
                DeviceTokenModel encryptedModel = AppUtilsExtended.decodeDeviceToken(jsonData[1]);
                String exp = encryptedModel.getExp();
                String iat = encryptedModel.getIat();
                MyAcuvueEncryptedPreferences.setDeviceToken(deviceToken);
                MyAcuvueEncryptedPreferences.setDeviceTokenExpiry(exp);
                MyAcuvueEncryptedPreferences.setDeviceTokenIssuedTime(iat);
            }
        }
    }


    protected void onRefreshSessionTokenResponseReceived(SessionTokenResponse sessionEncryptedTokenResponse) {
        if (sessionEncryptedTokenResponse != null) {
            String sessionToken = sessionEncryptedTokenResponse.getSessionToken();
            if (sessionToken != null && sessionToken.length() > 0 && sessionToken.contains(".")) {
                // A refresh updates the token and its times only. The unique id is not changed.
                String[] jsonData = sessionToken.split("\\.");
                SessionTokenModel encryptedModel = AppUtilsExtended.decodeSessionToken(jsonData[1]);
                MyAcuvueEncryptedPreferences.setSessionToken(sessionToken);
                MyAcuvueEncryptedPreferences.setSessionTokenExpiry(encryptedModel.getExp());
                MyAcuvueEncryptedPreferences.setSessionTokenIssuedTime(encryptedModel.getIat());

            }
        }
    }

    /**
     * Method to check network connection
     */
    private boolean isNetworkAvailable() {
        // Every request wrapper in this class checks the network through here. When offline, the
        // engine is not called, so neither onServerAccessRequested nor any response callback
        // follows. The screen only sees progress hidden and the network-error snackbar.
        boolean status = AppUtils.isNetworkAvailable(this);
        if (!status) {
            hideProgressBarInsideLayout();
            showSnackBar(getString(R.string.network_error));
        }
        return status;
    }

    /**
     * Method to hide ProgressBar once data has failed fetched/saved from the server/database
     */
    protected void hideProgressBarInsideLayout() {
        // A screen may embed its own rl_progressParent. It is hidden when present, and the dialog
        // is cancelled in either case.
        View view = findViewById(R.id.rl_progressParent);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        cancelProgressDialog();
    }

    /**
     * Method to check Server's response, and perform required tasks if connection is unsuccessful
     *
     * @param responseDataModel ServerResponseDataModel object that contains the server's response
     * @return boolean type, true if server response is success or false
     */
    private boolean isResponseSuccess(ServerResponseDataModel responseDataModel) {
        // Screens learn of failed requests through this method before onServerResponseReceived
        // sees them. It returns true only when the response code is none of UNKNOWN_ERROR, FAILURE
        // or SERVER_ERROR. isResponseFailed marks failures that a screen callback has already
        // handled, so that the generic SERVER_ERROR message is not shown for them.
        boolean isResponseFailed = false;
        // All request-specific handling below runs only for the three failure codes. Several
        // branches return false early. Those skip both the per-request failure callbacks further
        // down and the generic message at the end, so moving a request code between branches
        // changes which of them run.
        if (responseDataModel.getResponseCode() == EResponseCode.UNKNOWN_ERROR || responseDataModel.getResponseCode() == EResponseCode.FAILURE || responseDataModel.getResponseCode() == EResponseCode.SERVER_ERROR) {
            // DEVICE_TOKEN with HTTP 400 is handled entirely here. When the OTP validation switch
            // reads "ENABLED" the screen gets onOTPResponseError; otherwise a fixed invalid-OTP
            // alert is shown. The comparison ignores case.
            if (responseDataModel.getRequestCode() == ERequestCode.DEVICE_TOKEN && responseDataModel.getActualCode() == 400) {
                if ("ENABLED".equalsIgnoreCase(featureSwitch.getOtpValidateStatus())) {
                    onOTPResponseError(responseDataModel);
                } else {
                    showAlert(getString(R.string.otp_invalid_error), false, false, false);
                }
                hideProgressBarInsideLayout();
                return false;
            }
            // Unlike the DEVICE_TOKEN case this does not return, so processing continues, but a
            // handled error keeps the generic SERVER_ERROR handling from reporting it again.
            if (responseDataModel.getRequestCode() == ERequestCode.VALIDATE_OTP_UPDATE_PHONE && responseDataModel.getActualCode() == 400) {
                if ("ENABLED".equalsIgnoreCase(featureSwitch.getOtpValidateStatus())) {
                    onOTPResponseError(responseDataModel);
                    isResponseFailed = true;
                    hideProgressBarInsideLayout();
                }
            }
            // Every failed SESSION_TOKEN request sets result code 101 on this activity first,
            // whichever branch follows.
            if (responseDataModel.getRequestCode() == ERequestCode.SESSION_TOKEN) {
                setResult(101);
                // For 404 or 409 the stored unique id decides the path. With none (null or empty),
                // the user is sent to Terms & Conditions in a new task, this activity closes and
                // processing stops. With one, the session is cleared and the user logged out, and
                // processing then continues to the generic message below. Any other HTTP code
                // shows the server message and stops.
                if (responseDataModel.getActualCode() == 404 || responseDataModel.getActualCode() == 409) {
                    if (MyAcuvueEncryptedPreferences.getUniqueId() == null || MyAcuvueEncryptedPreferences.getUniqueId().isEmpty()) {
                        AppsFlyerEventLogger.pushDataToAppsflyer("otp_success", new HashMap<>());
                        showNextActivity(new TermsAndConditionsActivity(), true, null);
                        hideProgressBarInsideLayout();
                        return false;
                    } else {
                        clearCacheAndLogout();
                    }
                } else {
                    setCustomServerErrorMessage(responseDataModel);
                    hideProgressBarInsideLayout();
                    return false;
                }
            }
            // A 409 that carries a body goes to onAccountDeletionEligibilityFailure and suppresses
            // the generic SERVER_ERROR message. A 409 without a body leaves isResponseFailed
            // false, so the generic message is shown instead.
            if (responseDataModel.getRequestCode() == ERequestCode.GET_ACCOUNT_DELETION_ELIGIBILITY && responseDataModel.getActualCode() == 409) {
                AccountDeletionEligibilityResponse responseObject = (AccountDeletionEligibilityResponse) responseDataModel.getResponseObject();
                if (responseObject != null) {
                    onAccountDeletionEligibilityFailure(responseObject);
                    isResponseFailed = true;
                }
            }
            // The deletion submit reuses the eligibility failure callback and body type for its
            // 409.
            if (responseDataModel.getRequestCode() == ERequestCode.SEND_ACCOUNT_DELETION_SUBMIT && responseDataModel.getActualCode() == 409) {
                AccountDeletionEligibilityResponse responseObject = (AccountDeletionEligibilityResponse) responseDataModel.getResponseObject();
                if (responseObject != null) {
                    onAccountDeletionEligibilityFailure(responseObject);
                    isResponseFailed = true;
                }
            }

            // For the phone OTP requests and DEVICE_TOKEN, the error body is read as
            // AccountDeletionEligibilityResponse and only its globalError.reCaptchaValidation is
            // consulted. A 401 with that field set shows the session-expired alert and stops. A
            // 401 without it falls through to the generic handling.
            if ((responseDataModel.getRequestCode() == ERequestCode.GET_OTP_PHONE || responseDataModel.getRequestCode() == ERequestCode.VALIDATE_OTP_PHONE || responseDataModel.getRequestCode() == ERequestCode.GET_OTP_UPDATE_PHONE || responseDataModel.getRequestCode() == ERequestCode.GET_VOICE_OTP_PHONE_UPDATE_MOBILE || responseDataModel.getRequestCode() == ERequestCode.VALIDATE_OTP_UPDATE_PHONE || responseDataModel.getRequestCode() == ERequestCode.GET_VOICE_OTP_PHONE || responseDataModel.getRequestCode() == ERequestCode.DEVICE_TOKEN) && responseDataModel.getActualCode() == 401) {
                AccountDeletionEligibilityResponse responseObject = (AccountDeletionEligibilityResponse) responseDataModel.getResponseObject();
                if (responseObject != null && responseObject.getGlobalError() != null && responseObject.getGlobalError().getReCaptchaValidation() != null) {
                    showAlert(getString(R.string.session_expired), false, false, false);
                    hideProgressBarInsideLayout();
                    return false;
                }
            }
            // Notify the screen of the failure; some requests also suppress the generic server error message
            if (responseDataModel.getRequestCode() == ERequestCode.APPOINTMENT_LIST) {
                onAppointmentListResponseFailure();
            } else if (responseDataModel.getRequestCode() == ERequestCode.GET_WALLET_COUPONS) {
                onCouponWalletResponseFailure();
            } else if (responseDataModel.getRequestCode() == ERequestCode.GET_CATALOGUE_COUPONS) {
                onCouponCatalogResponseFailure();
            } else if (responseDataModel.getRequestCode() == ERequestCode.GET_LOYALTY_POINTS) {
                onLoyaltyResponseFailure();
            } else if (responseDataModel.getRequestCode() == ERequestCode.ADD_SECONDARY) {
                onAddSecondaryResponseFailed();
            } else if (responseDataModel.getRequestCode() == ERequestCode.REFERRAL_QUOTA_CHECK) {
                onReferralQuotaCheckfailed();
            } else if (responseDataModel.getRequestCode() == ERequestCode.HOME_CONFIG) {
                // The home panel requests (config, timestamp, profile, appointment, store,
                // rewards) set isResponseFailed, so a SERVER_ERROR on them never raises the server
                // error snackbar and the failure callback is the screen's only signal.
                // UNKNOWN_ERROR and FAILURE still show the unknown-error snackbar below.
                onHomeConfigResponseFailed();
                isResponseFailed = true;
            } else if (responseDataModel.getRequestCode() == ERequestCode.HOME_TIMESTAMP) {
                onHomeTimestampResponseFailed();
                isResponseFailed = true;
            } else if (responseDataModel.getRequestCode() == ERequestCode.HOME_PROFILE) {
                onHomeProfileResponseFailed();
                isResponseFailed = true;
            } else if (responseDataModel.getRequestCode() == ERequestCode.HOME_APPOINTMENT) {
                onAppointmentListResponseFailure();
                isResponseFailed = true;
            } else if (responseDataModel.getRequestCode() == ERequestCode.HOME_STORE) {
                onHomeStoreResponseFailed();
                isResponseFailed = true;
            } else if (responseDataModel.getRequestCode() == ERequestCode.HOME_REWARDS) {
                onHomeRewardsResponseFailed();
                isResponseFailed = true;
            } else if (responseDataModel.getRequestCode() == ERequestCode.LANDO_ORDER_CONFIRMATION) {
                // Only a 401 on order confirmation triggers a new token fetch. The confirmation
                // itself is not resent here.
                if (responseDataModel.getActualCode() == 401) {
                    fetchApigeeToken(ETokenType.RR_TYPE_TOKEN);
                }
            } else if (responseDataModel.getRequestCode() == ERequestCode.GET_ABUSE_SCORE || responseDataModel.getRequestCode() == ERequestCode.BARCODE_RESULT) {
                onScanResponseFailure();
            } else if (responseDataModel.getRequestCode() == ERequestCode.GET_PRODUCT_DETAILS) {
                onProductResponseFailure();
            } else if (responseDataModel.getRequestCode() == ERequestCode.NOTIFICATIONS_DATA) {
                onNotificationsDataResponseFailed();
            } else if (responseDataModel.getRequestCode() == ERequestCode.GET_ADDRESS) {
                // Only a 404 counts as an address failure handled by the screen. Any other failure
                // code on GET_ADDRESS gets the generic message and no callback.
                if (responseDataModel.getActualCode() == 404) {
                    onAddressDataResponseFailed();
                    isResponseFailed = true;
                }
            } else if (responseDataModel.getRequestCode() == ERequestCode.GET_STATE) {
                onStateDataResponseFailed();
            } else if (responseDataModel.getRequestCode() == ERequestCode.UPDATE_NOTIFICATION_DATA) {
                onNotificationUpdateResponseFailed();
            } else if (responseDataModel.getRequestCode() == ERequestCode.SEND_ADDRESS_DATA) {
                onAddressSaveResponseFailure();
            } else if (responseDataModel.getRequestCode() == ERequestCode.GET_FEATURE_DETAILS) {
                onFeatureResponseFailure();
            } else if (responseDataModel.getRequestCode() == ERequestCode.GET_USER_PROFILE) {
                onProfileResponseFailure();
            } else if (responseDataModel.getRequestCode() == ERequestCode.SEND_USER_PROFILE) {
                // A failed SEND_USER_PROFILE under SERVER_ERROR is silent: there is no callback
                // and no message.
                isResponseFailed = true;
            }
        }

        // UNKNOWN_ERROR and FAILURE always show the unknown-error snackbar and hide progress, even
        // when isResponseFailed was set above. A screen callback and the snackbar can therefore
        // both appear.
        if (responseDataModel.getResponseCode() == EResponseCode.UNKNOWN_ERROR) {
            MyAcuvueLogger.e(TAG, "Server Returned Connection Error!! (Code != 200)");
            showSnackBar(getString(R.string.unknown_error));
            hideProgressBarInsideLayout();
            return false;
        } else if (responseDataModel.getResponseCode() == EResponseCode.FAILURE) {
            MyAcuvueLogger.e(TAG, "Failure from Retrofit!!");
            showSnackBar(getString(R.string.unknown_error));
            hideProgressBarInsideLayout();
            return false;
        } else if (responseDataModel.getResponseCode() == EResponseCode.SERVER_ERROR) {
            // When a callback above has already handled the failure, nothing more is shown and
            // hideProgressBarInsideLayout is not called from here.
            if (!isResponseFailed) {
                switch (responseDataModel.getRequestCode()) {
                    case VALIDATE_OTP_UPDATE_PHONE:
                        onOTPResponseError(responseDataModel);
                        break;
                    case GET_OTP_PHONE:
                    case GET_OTP_UPDATE_PHONE:
                    case GET_VOICE_OTP_PHONE:
                    case GET_VOICE_OTP_PHONE_UPDATE_MOBILE:
                        // A 400 on any OTP generate request with the switch "ENABLED" goes to
                        // onAddPhoneOTPResponseFailed instead of the server message. Any other
                        // code shows the server message.
                        if (responseDataModel.getActualCode() == 400 && "ENABLED".equalsIgnoreCase(featureSwitch.getOtpValidateStatus())) {
                            onAddPhoneOTPResponseFailed(responseDataModel);
                        } else {
                            setCustomServerErrorMessage(responseDataModel);
                        }
                        break;
                    default:
                        // LoginConflict errors are not shown to the user
                        String serverErrorMessage = responseDataModel.getServerErrorMessage();
                        // The match is a substring test on the whole message. A null message is
                        // not treated as a LoginConflict, so it reaches
                        // setCustomServerErrorMessage, which shows the unknown-error text.
                        if (serverErrorMessage == null || !serverErrorMessage.contains("LoginConflict")) {
                            setCustomServerErrorMessage(responseDataModel);
                        }
                        break;
                }
                hideProgressBarInsideLayout();
            }
            return false;
        }
        // Any response code other than the three failure codes reaches here, and
        // onServerResponseReceived then handles the body.
        return true;
    }

    /**
     * Method to check Server's response and display the error (if response is an error)
     *
     * @param errorMessage Receive's a String type error message which needs to be displayed on screen
     * @return boolean type(true if response is success with no error message or false)
     */
    private boolean isResponseOK(String errorMessage) {
        // A null or empty message means success. Any other text is shown in an alert, so a caller
        // that uses this as a test also shows the message. The alert opened here never finishes
        // the activity.
        boolean isResponseOK = true;
        if (errorMessage != null && errorMessage.length() > 0) {
            isResponseOK = false;
            showAlert(errorMessage, false, false, false);
        }
        return isResponseOK;
    }

    /**
     * Method to check Server's response and display the error (if response is an error)
     *
     * @param msgCode      Receive's a String type msgCode value from server
     * @param errorMessage Receive's a String type error message which needs to be displayed on screen
     * @return boolean type(true if response is success with no error message or false)
     */
    private boolean isResponseOK(String msgCode, String errorMessage) {
        // The msgCode only changes how the alert behaves; success still depends only on
        // errorMessage being non-empty. For "712" and "724" the alert finishes this activity when
        // Ok is pressed. For "723" two Lando flags are written to preferences before the alert. A
        // null msgCode takes the last branch.
        boolean isResponseOK = true;
        if ("712".equals(msgCode) || "724".equals(msgCode)) {
            if (errorMessage != null && errorMessage.length() > 0) {
                isResponseOK = false;
                showAlert(errorMessage, true, false, false);
            }
        } else if ("723".equals(msgCode)) {
            if (errorMessage != null && errorMessage.length() > 0) {
                MyAcuvueEncryptedPreferences.setYesNoClickedLando(true);
                MyAcuvueEncryptedPreferences.setLandoPopUpCame(false);
                isResponseOK = false;
                showAlert(errorMessage, false, false, false);
            }
        } else {
            if (errorMessage != null && errorMessage.length() > 0) {
                isResponseOK = false;
                showAlert(errorMessage, false, false, false);
            }
        }

        return isResponseOK;
    }

    /**
     * Method for Status Bar Transparency
     */
    private void setStatusBarTransparency() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * Override to redirect to splash when no user is stored and to check token re-authentication
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new FeatureSwitch is created on every resume, so the authentication status and token
        // limits read below do not come from the instance built in onCreate.
        featureSwitch = new FeatureSwitch();
        // Outside the login-flow screens, an empty stored phone number means no signed-in user,
        // and the app restarts at the splash screen in a cleared task. getPhoneNumber must return
        // non-null here. finish() does not end onResume, so the reauthentication condition below
        // is still evaluated.
        if (MyAcuvueEncryptedPreferences.getPhoneNumber().length() == 0 && !(this instanceof SplashScreenActivity) && !(this instanceof LoginActivity) && !(this instanceof OTPEntryActivity) && !(this instanceof SecondaryLoginActivity) && !(this instanceof EmailEntryActivity)) {
            MyAcuvueLogger.i(TAG, "Preferences is empty!! Launch SplashActivity!!");
            Intent splashIntent = new Intent(this, SplashScreenActivity.class);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(splashIntent);
            finish();
        }
        // Token reauthentication runs only when a country code is stored and its authentication
        // status is "EXPERIENCE" (case ignored). It never runs on the splash or login-flow
        // screens.
        if (!(this instanceof SplashScreenActivity) && !(this instanceof LoginActivity) && !(this instanceof OTPEntryActivity) && !(this instanceof SecondaryLoginActivity) && !(this instanceof EmailEntryActivity) && MyAcuvueEncryptedPreferences.getCountryCode() != null && !MyAcuvueEncryptedPreferences.getCountryCode().isEmpty() && "EXPERIENCE".equalsIgnoreCase(featureSwitch.getAuthenticationStatus(MyAcuvueEncryptedPreferences.getCountryCode()))) {
            checkForReauthentication();
        }
        MyAcuvueLogger.d(TAG, "Checking reauth in: " + getClass().getSimpleName() + " TaskID: " + getTaskId());
    }

    /**
     * Method to set Navigation Drawer listeners
     *
     * @param drawerLayout listener object
     * @param drawerList   listener object
     */
    protected void setNavigationDrawer(DrawerLayout drawerLayout, ListView drawerList) {
        this.lvDrawerList = drawerList;
        this.dlDrawerLayout = drawerLayout;
        /* Setting App Version */
        TextView appVersion = findViewById(R.id.tv_app_version);
        // The build type maps to a letter: "dev" is D, "stage" S, "preprod" PP and anything else
        // P. For example, "stage" shows the menu label followed by " S v" and the app version.
        switch (AppUtils.getBuildType()) {
            case "dev":
                appVersion.setText(getString(R.string.app_version_menu) + " D v" + AppUtils.getAppVersion());
                break;
            case "stage":
                appVersion.setText(getString(R.string.app_version_menu) + " S v" + AppUtils.getAppVersion());
                break;
            case "preprod":
                appVersion.setText(getString(R.string.app_version_menu) + " PP v" + AppUtils.getAppVersion());
                break;
            default:
                appVersion.setText(getString(R.string.app_version_menu) + " P v" + AppUtils.getAppVersion());
                break;
        }
        String currentLanguage = MyAcuvueEncryptedPreferences.getAppLanguage();

        /* Setting the Drawer Items */
        drawerModelList = new ArrayList<>();

        /* Adding profile drawer menu item */
        drawerModelList.add(new DrawerModel(getResources().getStringArray(R.array.navigation_drawer_items_array_new_wearer)[0], "fixed", "Profile"));

        /* Adding Lando menu item */
        if (MyAcuvueEncryptedPreferences.getIsLandoAvailable()) {
            // Any language other than "en" gets the Chinese menu name. The same rule applies to
            // the referral, lifestyle, membership and dynamic items.
            if (String.valueOf(ESupportedLanguages.en).equalsIgnoreCase(currentLanguage)) {
                drawerModelList.add(new DrawerModel(MyAcuvueEncryptedPreferences.getLandoMenuNameEnglish(), "fixed", "Lando"));
            } else {
                drawerModelList.add(new DrawerModel(MyAcuvueEncryptedPreferences.getLandoMenuNameChinese(), "fixed", "Lando"));
            }
            // Order history is shown only when Lando is available and delivery is enabled.
            if (MyAcuvueEncryptedPreferences.getIsDeliveryEnabled()) {
                drawerModelList.add(new DrawerModel(getResources().getString(R.string.order_history), "fixed", "LandoOrderHistory"));
            }
        }

        /* Adding New Wearer menu item */
        if (MyAcuvueEncryptedPreferences.getIsNewWearerAvailable()) {
            drawerModelList.add(new DrawerModel(getResources().getStringArray(R.array.navigation_drawer_items_array_new_wearer)[1], "fixed", "NewWearer"));
        }

        /* Adding dynamic menu item */
        if (MyAcuvueEncryptedPreferences.getIsDynamicAvailable()) {
            LinkedHashMap<String, String> dynamicContentURLEnglish;
            if (String.valueOf(ESupportedLanguages.en).equalsIgnoreCase(currentLanguage)) {
                dynamicContentURLEnglish = MyAcuvueEncryptedPreferences.getDynamicContentURLEnglish();
            } else {
                dynamicContentURLEnglish = MyAcuvueEncryptedPreferences.getDynamicContentURLChinese();
            }
            // Each map key becomes a drawer item named by the key. LinkedHashMap keeps the stored
            // order, and the URL values are not used here.
            if (dynamicContentURLEnglish.size() != 0) {
                for (Map.Entry<String, String> dynamicEntry : dynamicContentURLEnglish.entrySet()) {
                    drawerModelList.add(new DrawerModel(dynamicEntry.getKey(), "dynamic", "Dynamic"));
                }
            }
        }

        /* Adding Referral menu item */
        if (MyAcuvueEncryptedPreferences.getIsReferralAvailable()) {
            if (String.valueOf(ESupportedLanguages.en).equalsIgnoreCase(currentLanguage)) {
                drawerModelList.add(new DrawerModel(MyAcuvueEncryptedPreferences.getReferralMenuEnglish(), "fixed", "Referral"));
            } else {
                drawerModelList.add(new DrawerModel(MyAcuvueEncryptedPreferences.getReferralMenuChinese(), "fixed", "Referral"));
            }
        }

        /* Adding Life Style menu item */
        if (MyAcuvueEncryptedPreferences.getIsLifeStyleAvailable()) {
            if (String.valueOf(ESupportedLanguages.en).equalsIgnoreCase(currentLanguage)) {
                drawerModelList.add(new DrawerModel(MyAcuvueEncryptedPreferences.getLifeStyleMenuEnglish(), "fixed", "Lifestyle"));
            } else {
                drawerModelList.add(new DrawerModel(MyAcuvueEncryptedPreferences.getLifeStyleMenuChinese(), "fixed", "Lifestyle"));
            }
        }

        // Notifications is always present, whatever the feature flags.
        drawerModelList.add(new DrawerModel(getString(R.string.tab_notification), "fixed", "Notifications"));

        // Adding Membership menu item
        if (MyAcuvueEncryptedPreferences.getIsMembershipEnable()) {
            if (String.valueOf(ESupportedLanguages.en).equalsIgnoreCase(currentLanguage)) {
                drawerModelList.add(new DrawerModel(MyAcuvueEncryptedPreferences.getMembershipMenuEnglish(), "fixed", "Membership"));
            } else {
                drawerModelList.add(new DrawerModel(MyAcuvueEncryptedPreferences.getMembershipMenuChinese(), "fixed", "Membership"));
            }
        }

        // The order built here is the position order selectItem relies on. Profile is always at
        // position 0, and About and Settings are always the last two.
        drawerModelList.add(new DrawerModel(getResources().getStringArray(R.array.navigation_drawer_items_array_new_wearer)[2], "fixed", "About"));
        drawerModelList.add(new DrawerModel(getResources().getStringArray(R.array.navigation_drawer_items_array_new_wearer)[3], "fixed", "Settings"));

        drawerAdapter = new DrawerItemAdapter(this, drawerModelList);
        appVersion.setOnClickListener(view -> {
        });
        /* Load Drawer List */
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener());
    }

    /**
     * Method to handle OnItemClick in the Drawer
     *
     * @param position - (int) Drawable List Item position
     */
    private void selectItem(int position) {
        // position indexes drawerModelList, so the adapter must show items in exactly the order
        // built in setNavigationDrawer.
        if (drawerModelList.get(position).getType().equals("fixed")) {
            switch (drawerModelList.get(position).getHamburgerName()) {
                case "Referral":
                    HashMap<String, Object> eventValues = new HashMap<>();
                    AppsFlyerEventLogger.pushDataToAppsflyer("refer_and_earn_hamburger_menu_clicked", eventValues);
                    showNextActivity(new ReferralActivity(), false, null);
                    break;
                case "About":
                    showNextActivity(new AboutAndHelpActivity(), false, null);
                    break;
                case "Settings":
                    showNextActivity(new SettingsActivity(), false, null);
                    break;
                case "Lando":
                    // Lando, order history, Lifestyle and Notifications cast this activity to
                    // IHomePanelButtonClickListener. Any activity that calls setNavigationDrawer
                    // must implement it, or these items throw ClassCastException.
                    panelClickListener = (IHomePanelButtonClickListener) this;
                    panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_HOME_DELIVERY_MENU, null);
                    break;
                case "LandoOrderHistory":
                    panelClickListener = (IHomePanelButtonClickListener) this;
                    panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_ORDER_HISTORY_MENU, null);
                    break;
                case "Profile":
                    HomeProfileDetailsModel detailsModel = MyAcuvueEncryptedPreferences.getUserProfile();
                    // A non-empty stored first name opens AboutMe. A missing profile or name opens
                    // the profile form.
                    if (detailsModel != null && detailsModel.getFirstName() != null && !TextUtils.isEmpty(detailsModel.getFirstName())) {
                        showNextActivity(new AboutMeActivity(), false, null);
                    } else {
                        showNextActivity(new ProfileActivity(), false, null);
                    }
                    break;
                case "NewWearer":
                    showNextActivity(new NewWearerActivity(), false, null);
                    break;
                case "Lifestyle":
                    panelClickListener = (IHomePanelButtonClickListener) this;
                    panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_REWARDS_EXPIRE, null);
                    HashMap<String, Object> hashMap = new HashMap<>();
                    AppsFlyerEventLogger.pushDataToAppsflyer("rewards_hamburger_menu_clicked", hashMap);
                    break;
                case "Membership":
                    showNextActivity(new VipBaseMembershipActivity(), false, null);
                    break;
                case "Notifications":
                    panelClickListener = (IHomePanelButtonClickListener) this;
                    panelClickListener.onPanelButtonClick(EHomePanelViewType.TYPE_NOTIFICATION, "NOTIFICATIONS");
                    break;
            }
        } else if (drawerModelList.get(position).getType().equals("dynamic")) {
            HashMap<String, Object> hashMap = new HashMap<>();
            // The event name is the menu name followed by "_hamburger_menu_clicked". The same name
            // goes to DynamicActivity under "dynamicMenuName".
            AppsFlyerEventLogger.pushDataToAppsflyer(drawerModelList.get(position).getName() + "_hamburger_menu_clicked", hashMap);
            Bundle bundle = new Bundle();
            bundle.putString("dynamicMenuName", drawerModelList.get(position).getName());
            showNextActivity(new DynamicActivity(), false, bundle);
        }
        // This runs for every item, including those that only notify the panel listener.
        lvDrawerList.setItemChecked(position, true);
        lvDrawerList.setSelection(position);
        dlDrawerLayout.closeDrawer(GravityCompat.START);
    }


    /**
     * Private Class to handle Navigation Drawer - On item click listener
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    /**
     * Method to hide ImageView(Logo) on keypad visible and view visible on keypad hidden
     */
    protected void hideLogoOnKeypadVisible() {
        try {
            final RelativeLayout relativeLayout = findViewById(R.id.rl_parent);
            // Each call adds another global layout listener, and none is ever removed.
            relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect r = new Rect();
                relativeLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = relativeLayout.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                ImageView imageView = findViewById(R.id.iv_myacuvueLogo);
                // Example: a 2000 px root with the visible frame ending at 1300 gives a 700 px
                // keypad, above the 300 px (15 percent) threshold, so the logo is hidden. A
                // navigation bar alone stays under the threshold. INVISIBLE keeps the logo's
                // space, so the layout does not shift.
                if (keypadHeight > screenHeight * 0.15) {
                    // keyboard is opened
                    imageView.setVisibility(View.INVISIBLE);
                } else {
                    // keyboard is closed
                    imageView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            MyAcuvueLogger.i(TAG, "Error in hiding logo: " + e);
        }
    }

    /**
     * Build and show the app update alert
     *
     * @param title         [Optional] Message of the alert
     * @param isForceUpdate Update Button is Mandatory or Not
     */
    protected void showAppUpdateAlert(String title, boolean isForceUpdate) {
        // Only null falls back to force_update_message. An empty string is shown as is.
        if (title == null) {
            title = getString(R.string.force_update_message);
        }
        try {
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = AppUtils.getAlertDialog(this);
            }
            alertDialog.setContentView(R.layout.layout_alert_dialog);
            alertDialog.show();

            RelativeLayout parent = alertDialog.findViewById(R.id.rl_alertParent);
            TextView message = alertDialog.findViewById(R.id.tv_alertMessage);
            message.setText(title);
            Button buttonOk = alertDialog.findViewById(R.id.btn_ok);
            Button buttonYes = alertDialog.findViewById(R.id.btn_accept);
            Button buttonNo = alertDialog.findViewById(R.id.btn_close);
            parent.setBackgroundResource(R.drawable.alert_popup);

            // In forced mode only Ok is visible, labelled update. In optional mode Yes is labelled
            // no_update and No is labelled update, so the Yes handler is the decline path and the
            // No handler is the update path.
            if (isForceUpdate) {
                buttonOk.setVisibility(View.VISIBLE);
                buttonOk.setText(getString(R.string.update));
                buttonYes.setVisibility(View.GONE);
                buttonNo.setVisibility(View.GONE);
            } else {
                buttonYes.setVisibility(View.VISIBLE);
                buttonYes.setText(getString(R.string.no_update));
                buttonNo.setVisibility(View.VISIBLE);
                buttonNo.setText(getString(R.string.update));
                buttonOk.setVisibility(View.GONE);
            }

            // Ok and No do not dismiss the alert, so after a forced update the alert is still
            // there when the user returns from the store.
            buttonOk.setOnClickListener(view -> onAppUpdateMandatoryAlertClicked());

            buttonYes.setOnClickListener(view -> {
                dismissAlertDialog();
                onAppUpdateCancelAlertClicked();
            });

            buttonNo.setOnClickListener(view -> onAppUpdateOptionalAlertClicked());

        } catch (Exception e) {
            MyAcuvueLogger.i(TAG, "Alert Dialog Exception: " + e);
        }
    }

    /**
     * Method to handle Mandatory APP Update Alert Button Click
     */
    protected void onAppUpdateMandatoryAlertClicked() {
        // With a null link, the store page for this package is opened.
        redirectUserToPlayStore(null);
    }

    /**
     * Method to handle APP Update Alert cancel Button Click
     */
    protected void onAppUpdateCancelAlertClicked() {
    }

    /**
     * Method to handle Optional APP Update Alert Button Click
     */
    protected void onAppUpdateOptionalAlertClicked() {
    }

    /**
     * Method to redirect User to the Playstore App for the Application
     *
     * @param link [Optional] Link to open up in the Playstore App
     */
    protected void redirectUserToPlayStore(String link) {
        // A null or empty link falls back to PLAY_STORE_LINK followed by getPackageName().
        if (link == null || link.isEmpty()) {
            link = PLAY_STORE_LINK + getPackageName();
        }
        MyAcuvueLogger.i(TAG, "Play Store URL: " + link);
        try {
            // Any failure to open, such as no app handling the link, is logged and shown as the
            // unknown-error snackbar.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            MyAcuvueLogger.e(TAG, "Connection Error: " + e);
            /* Show Error Message */
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    /**
     * Override method to apply the app language to the base context
     *
     * @param newBase Context
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate. mContext keeps the localized context for later use by
        // setAppLanguage.
        mContext = newBase;
        // Until setAppLanguage has run once, the device language is applied.
        if (!MyAcuvueEncryptedPreferences.getIsRegionSpecificLanguageSet()) {
            mContext = MyACUVUEConsumerApp.setLocale(mContext, AppUtils.getDeviceLanguage());
        } else {
            String currentLanguage = Locale.getDefault().toString();
            String appLanguage = MyAcuvueEncryptedPreferences.getAppLanguage();
            // After that, setLocale runs only when the default locale string differs from the
            // stored app language, ignoring case.
            if (!currentLanguage.equalsIgnoreCase(appLanguage)) {
                mContext = MyACUVUEConsumerApp.setLocale(mContext, MyAcuvueEncryptedPreferences.getAppLanguage());
            }
        }
        super.attachBaseContext(mContext);
    }

    /**
     * Build and show a custom AlertDialog.
     *
     * @param errorMessage Message summarizing the dialog.
     * @param acceptButton Text on the accept Button.
     * @param closeButton  Text on the negative Button.
     */
    protected void showAlertForStores(String errorMessage, String acceptButton, String closeButton) {
        try {
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = AppUtils.getAlertDialog(this);
            }
            alertDialog.setContentView(R.layout.layout_alert_dialog);
            alertDialog.show();
            RelativeLayout parent = alertDialog.findViewById(R.id.rl_alertParent);
            TextView message = alertDialog.findViewById(R.id.tv_alertMessage);
            Button buttonOk = alertDialog.findViewById(R.id.btn_ok);
            Button buttonYes = alertDialog.findViewById(R.id.btn_accept);
            Button buttonNo = alertDialog.findViewById(R.id.btn_close);

            buttonOk.setVisibility(View.GONE);
            buttonYes.setVisibility(View.VISIBLE);
            buttonYes.setText(acceptButton);
            buttonNo.setVisibility(View.VISIBLE);
            buttonNo.setText(closeButton);
            parent.setBackgroundResource(R.drawable.alert_popup);

            message.setText(errorMessage);

            buttonNo.setOnClickListener(view -> {
                dismissAlertDialog();
                onAlertCancelClicked();
            });
            buttonYes.setOnClickListener(view -> {
                dismissAlertDialog();
                onAlertClicked();
            });
        } catch (Exception e) {
            MyAcuvueLogger.i(TAG, "Alert Dialog Exception: " + e);
        }
    }

    /**
     * Method to set default language
     */
    protected void setAppLanguage(boolean isLogin) {
        String deviceLanguage = AppUtils.getDeviceLanguage();
        MyAcuvueLogger.i(TAG, "From Login: Device Language: " + deviceLanguage);
        MyAcuvueLogger.i(TAG, "From Login: Region Default Language: " + defaultLanguage);

        // A null supportedLanguagesList accepts any device language. With a supported language,
        // isLogin applies the region default and otherwise the device language is used. An
        // unsupported device language always falls back to the region default.
        if (supportedLanguagesList == null || supportedLanguagesList.contains(AppUtils.changeLanguageCodePerApigee(deviceLanguage, false, true))) {
            if (isLogin) {
                // The defaultLanguage field itself is overwritten with the converted code.
                defaultLanguage = AppUtils.changeLanguageCodePerApigee(defaultLanguage, true, false);
                MyACUVUEConsumerApp.setLocale(mContext, defaultLanguage);
            } else {
                MyACUVUEConsumerApp.setLocale(mContext, deviceLanguage);
            }
        } else {
            defaultLanguage = AppUtils.changeLanguageCodePerApigee(defaultLanguage, true, false);
            MyACUVUEConsumerApp.setLocale(mContext, defaultLanguage);
        }
        // From now on attachBaseContext uses the stored app language rather than the device
        // language.
        MyAcuvueEncryptedPreferences.setIsRegionSpecificLanguageSet(true);
    }

    /**
     * Method to set custom server error message
     *
     * @param responseDataModel ServerResponseDataModel object that contains the server's response
     */
    private void setCustomServerErrorMessage(ServerResponseDataModel responseDataModel) {
        String errorMessage = responseDataModel.getServerErrorMessage();
        // Only null falls back to the unknown-error text. An empty message is shown as an empty
        // snackbar.
        if (errorMessage == null) {
            errorMessage = getString(R.string.unknown_error);
        }
        MyAcuvueLogger.e(TAG, "Server Returned Error!! Message: " + errorMessage);
        showSnackBar(errorMessage);
    }

    /**
     * Build and show custom alert for home.
     *
     * @param message for the alert dialog.
     */
    protected void showPersonalMessageAlert(String message) {
        try {
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = AppUtils.getAlertDialog(this);
            }
            alertDialog.setContentView(R.layout.home_personal_message_alert);
            alertDialog.show();
            TextView textMessage = alertDialog.findViewById(R.id.tv_personalMessageAlert);
            textMessage.setText(message);
            Button buttonClose = alertDialog.findViewById(R.id.btn_personalMsgClose);
            buttonClose.setOnClickListener(v -> dismissAlertDialog());
        } catch (Exception e) {
            MyAcuvueLogger.i(TAG, "Alert Dialog Exception: " + e);
        }
    }

    /**
     * Build and show custom alert for membership.
     */
    protected void showMembershipPanelAlert() {
        try {
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = AppUtils.getAlertDialog(this);
            }
            alertDialog.setContentView(R.layout.home_membership_alert);
            alertDialog.show();
            ImageView barcode = alertDialog.findViewById(R.id.iv_homeBarcodeAlert);
            TextView textMembershipId = alertDialog.findViewById(R.id.membership_id);
            TextView membership_text = alertDialog.findViewById(R.id.text_membership_text);
            // These five country codes get the alternate card text. All others keep the layout's
            // text.
            if (MyAcuvueEncryptedPreferences.getCountryCode().equalsIgnoreCase("SGP") || MyAcuvueEncryptedPreferences.getCountryCode().equalsIgnoreCase("MYS") || MyAcuvueEncryptedPreferences.getCountryCode().equalsIgnoreCase("AUS") || MyAcuvueEncryptedPreferences.getCountryCode().equalsIgnoreCase("NZL") || MyAcuvueEncryptedPreferences.getCountryCode().equalsIgnoreCase("IDN")) {
                membership_text.setText(getString(R.string.home_membership_card_text_sgp));
            }
            textMembershipId.setText(MyAcuvueEncryptedPreferences.getUniqueId());
            Bitmap bitmap = null;
            try {
                // The barcode is Code 128 of the unique id at 620 by 140 pixels. On
                // WriterException the image view keeps its layout default.
                bitmap = AppUtils.generateBarcodeImage(MyAcuvueEncryptedPreferences.getUniqueId(), BarcodeFormat.CODE_128, 620, 140);
            } catch (WriterException e) {
                MyAcuvueLogger.e(TAG, "Error: " + e);
            }
            if (bitmap != null) {
                barcode.setImageBitmap(bitmap);
            }
            Button buttonClose = alertDialog.findViewById(R.id.btn_membershipClose);
            buttonClose.setOnClickListener(v -> dismissAlertDialog());
        } catch (Exception e) {
            MyAcuvueLogger.i(TAG, "Alert Dialog Exception: " + e);
        }
    }


    /**
     * Method to check authentication flow switch
     */
    protected void checkForReauthentication() {
        // The stored values are copied into fields here because checkForDeviceToken,
        // refreshDeviceToken and refreshSessionToken read the fields, not the preferences. They
        // must be loaded before those run.
        deviceExpiryTime = MyAcuvueEncryptedPreferences.getDeviceTokenExpiry();
        sessionExpiryTime = MyAcuvueEncryptedPreferences.getSessionTokenExpiry();
        deviceIssuedTime = MyAcuvueEncryptedPreferences.getDeviceTokenIssuedTime();
        sessionIssuedTime = MyAcuvueEncryptedPreferences.getSessionTokenIssuedTime();
        currentTime = System.currentTimeMillis();
        MyAcuvueLogger.i(TAG, "currentTime = " + currentTime);
        // lastCheckTime is static, so the 5-second window is shared by every activity. Resuming a
        // second screen within 5 s of the first skips all token checks. It starts at 0, so the
        // first check after process start always runs.
        if (currentTime - lastCheckTime > 5000) {
            //If the interval is more than 5 seconds, the verification logic is
            // executed
            MyAcuvueLogger.i(TAG, "If the interval is more than 5 seconds, the verification logic is executed");
            // The time is recorded before the checks, so an activity started by a check cannot run
            // another check within the window.
            lastCheckTime = currentTime;
            checkForDeviceToken();
            // Terms & Conditions only checks the device token. The session token is neither
            // fetched nor refreshed there.
            if (!(this instanceof TermsAndConditionsActivity)) {
                checkForSessionToken();
            }

        } else {
            MyAcuvueLogger.i(TAG, "Skip repeated checks, less than 5 seconds from the last check");
        }
    }


    /**
     * An empty or expired device token sends the user to LoginActivity with IsFromToken set to
     * true and closes this screen. The session check in checkForReauthentication still runs
     * afterwards on this finishing activity. getDeviceToken must not return null here.
     */
    private void checkForDeviceToken() {
        String deviceToken = MyAcuvueEncryptedPreferences.getDeviceToken();
        if (deviceToken.isEmpty() || AppUtilsExtended.isTokenExpired(deviceExpiryTime)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IsFromToken", true);
            showNextActivity(new LoginActivity(), true, bundle);
        } else {
            refreshDeviceToken(currentTime);

        }
    }


    private void checkForSessionToken() {
        String sessionToken = MyAcuvueEncryptedPreferences.getSessionToken();
        boolean sessionExpiryTimeBoolean = AppUtilsExtended.isTokenExpired(sessionExpiryTime);
        MyAcuvueLogger.i(TAG, "sessionExpiryTimeBoolean: " + sessionExpiryTimeBoolean);
        // An empty or expired session token is fetched anew immediately. Otherwise only the
        // percentage-based refresh applies.
        if (sessionToken.isEmpty() || sessionExpiryTimeBoolean) {
            fetchSessionToken();
        } else {
            refreshSessionToken(currentTime);
        }
    }

    /**
     * The stored times are epoch seconds kept as strings, so they are scaled to milliseconds to
     * compare with currentTimeMillis. expiryTimePercentage is the remaining lifetime as a
     * percentage of the whole issued-to-expiry span. Example: a token issued at 1,000,000 s and
     * expiring at 1,259,200 s, checked 54 hours after issue, has diff = 64,800,000 ms and span =
     * 259,200,000 ms, so 25 percent remains. With a token limit of 100 the threshold is 120 - 100
     * = 20 and no refresh is sent. With a limit of 95 the threshold is 25 and a refresh is sent.
     */
    private void refreshDeviceToken(long millis) {
        int threeDayTokenLimit = featureSwitch.getTokenLimit(MyAcuvueEncryptedPreferences.getCountryCode(), true, false);
        // Nothing happens when either stored time is null or empty. Any other non-numeric text
        // makes Long.parseLong throw NumberFormatException.
        if (deviceExpiryTime != null && !deviceExpiryTime.isEmpty() && deviceIssuedTime != null && !deviceIssuedTime.isEmpty()) {
            long expiryTime = Long.parseLong(deviceExpiryTime) * 1000;
            long issuedTime = Long.parseLong(deviceIssuedTime) * 1000;
            MyAcuvueLogger.i(TAG, "device expiryTime = " + deviceExpiryTime);
            long diff = expiryTime - millis;
            long iatExpDiff = expiryTime - issuedTime;
            // The multiply by 100 comes before the division, and the integer result truncates
            // toward zero, so 24.9 percent becomes 24. Past expiry diff is negative, which gives a
            // negative percentage.
            int expiryTimePercentage = (int) (diff * 100 / iatExpDiff);
            MyAcuvueLogger.i(TAG, "ExpiryTimePercentage: " + expiryTimePercentage);
            if (expiryTimePercentage <= 120 - threeDayTokenLimit) {
                fetchRefreshDeviceToken();
            }
        }
    }

    /**
     * This uses the same percentage as refreshDeviceToken but compares it with 150 minus the
     * session limit. The refresh is also posted 5 seconds later on the main looper rather than
     * sent at once. Example: a 15-day token (a 1,296,000 s span) checked with 3 days left has 20
     * percent remaining. With a limit of 130 the threshold is 20, so a refresh is scheduled.
     */
    private void refreshSessionToken(long millis) {
        int fifteenDayTokenLimit = featureSwitch.getTokenLimit(MyAcuvueEncryptedPreferences.getCountryCode(), false, true);
        if (sessionExpiryTime != null && !sessionExpiryTime.isEmpty() && sessionIssuedTime != null && !sessionIssuedTime.isEmpty()) {
            long expiryTime = Long.parseLong(sessionExpiryTime) * 1000;
            long issuedTime = Long.parseLong(sessionIssuedTime) * 1000;
            MyAcuvueLogger.i(TAG, "session expiryTime = " + sessionExpiryTime);
            long iatExpDiff = expiryTime - issuedTime;
            long diff = expiryTime - millis;
            MyAcuvueLogger.i(TAG, "totalDiff: " + iatExpDiff);
            MyAcuvueLogger.i(TAG, "diff: " + diff);
            int expiryTimePercentage = (int) (diff * 100 / iatExpDiff);
            MyAcuvueLogger.i(TAG, "ExpiryTimePercentage: " + expiryTimePercentage);
            MyAcuvueLogger.i(TAG, "tokenLimit: " + fifteenDayTokenLimit);
            if (expiryTimePercentage <= 150 - fifteenDayTokenLimit) {
                // Nothing removes this callback, so fetchRefreshSessionToken runs 5000 ms later
                // whatever the activity's state is by then.
                new Handler(Looper.getMainLooper()).postDelayed(this::fetchRefreshSessionToken, 5000);
            }
        }
    }

    /**
     * Method to logout from application and clear caches
     */
    public void clearCacheAndLogout() {
        // Stored user data, tokens, phone number and country code are all cleared before leaving.
        // With the phone number gone, onResume on any remaining screen redirects to the splash
        // screen.
        MyAcuvueEncryptedPreferences.clearHomeTimeStampValue();
        MyAcuvueEncryptedPreferences.clearUserProfile();
        MyAcuvueEncryptedPreferences.setFirstName("");
        MyAcuvueEncryptedPreferences.clearUserStoreDetails();
        MyAcuvueEncryptedPreferences.clearLifeStyleCartItems();
        MyAcuvueEncryptedPreferences.clearDTPToken();
        MyAcuvueEncryptedPreferences.clearSessionToken();
        MyAcuvueEncryptedPreferences.clearDeviceToken();
        MyAcuvueEncryptedPreferences.clearPhoneNumber();
        MyAcuvueEncryptedPreferences.clearCountryCode();
        MyAcuvueEncryptedPreferences.clearConsumerId();

        // The wallet and catalogue tables are cleared together with their stored last-update
        // times.
        MyAcuvueConsumerDBHelper db = new MyAcuvueConsumerDBHelper();
        db.clearWalletCoupon();
        db.clearCatalogueCoupon();
        MyAcuvueEncryptedPreferences.setCouponWalletLastUpdateTime1("");
        MyAcuvueEncryptedPreferences.setCouponCatalogueLastUpdateTime("");
        MyAcuvueEncryptedPreferences.clearAdvertisingId();
        MyAcuvueEncryptedPreferences.clearCaptchaToken();
        // The SDK instance is checked for null before its inbox messages are marked deleted.
        if (MarketingCloudSdk.getInstance() != null) {
            MarketingCloudSdk.getInstance().getInboxMessageManager().markAllMessagesDeleted();
        }
        // LoginActivity is started without task-clearing flags, so only this activity is closed.
        showNextActivity(new LoginActivity(), true, null);
    }

    protected void initializeRecaptchaClient() {
        // The try only covers synchronous failures. Initialization errors after the call arrive in
        // addOnFailureListener.
        try {
            String siteKey = MyAcuvueEncryptedPreferences.getSiteKey();
            // Initialization is asynchronous. getRecaptchaTasksClient returns null until the
            // success listener runs, and stays null if initialization fails.
            Recaptcha.getTasksClient(getApplication(), siteKey).addOnSuccessListener(recaptchaTasksClient1 -> {
                recaptchaTasksClient = recaptchaTasksClient1;
                MyAcuvueLogger.i(TAG, "Recaptcha Client" + recaptchaTasksClient);
            }).addOnFailureListener(e -> {
                MyAcuvueLogger.e(TAG, "Recaptcha initialisation failed" + e.getMessage());
                Map<String, Object> eventValues = new HashMap<>();
                eventValues.put("msg", e.getMessage());
                // The failure message is sent as the analytics event "recaptcha_error_log".
                AppsFlyerEventLogger.pushDataToAppsflyer("recaptcha_error_log", eventValues);
            });
        } catch (Exception e) {
            MyAcuvueLogger.i(TAG, "Recaptcha initialisation Exception: " + e);
        }
    }

    protected RecaptchaTasksClient getRecaptchaTasksClient() {
        return recaptchaTasksClient;
    }

    /**
     * activityResultLauncher calls this with the result code and data of every launch made through
     * it. It is empty unless overridden.
     */
    protected void showActivityResult(int result, Intent intent) {
    }


    /**
     * Launcher that forwards activity results to showActivityResult
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> showActivityResult(result.getResultCode(), result.getData())
    );


}

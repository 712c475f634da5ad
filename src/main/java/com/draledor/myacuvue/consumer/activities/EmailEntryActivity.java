/*
 * Collects an e-mail address and, depending on the "LinkSecondaryLogin" extra, either adds it as a
 * secondary login or uses it to recover an account, then moves to OTPEntryActivity. Clicking send
 * checks the trimmed address, stores it in emailId and calls the base class's add or recover
 * request. The matching response callback then opens the OTP screen with that same emailId. In add
 * mode the OTP screen is started for a result, and a RESULT_OK return finishes this screen as
 * well.
 */
package com.draledor.myacuvue.consumer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.ESecondaryLoginType;
import com.draledor.myacuvue.consumer.models.SecondaryRecoverResponse;

public class EmailEntryActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = EmailEntryActivity.class.getSimpleName();
	private static final String SCREEN_NAME = "E-mail Entry Screen";

	private EditText etEmailId;
	private Button btnSendVerification;
	/**
	 * Trimmed address captured at send time. Both the OTP bundle and the recover-response check
	 * use this value.
	 */
	private String emailId;
	/**
	 * True when adding a secondary e-mail. It defaults to false, which selects the recovery flow.
	 */
	private boolean isAddEmailAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_entry);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			isAddEmailAddress = extras.getBoolean("LinkSecondaryLogin", false);
		}

		setViews();
		dismissKeypadOnTouch();
		hideLogoOnKeypadVisible();
	}

	@Override
	public void onStart() {
		super.onStart();

		AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
	}

	private void setViews() {
		TextView tvEnterEmail = (TextView) findViewById(R.id.tv_enter_email);
		if(isAddEmailAddress) {
			tvEnterEmail.setText(getString(R.string.enter_email));
		}
		etEmailId = (EditText) findViewById(R.id.et_emailId);
		etEmailId.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Enables send once the trimmed text is non-empty; the address format is checked
				// only when send is clicked.
				if (s.toString().trim().length() > 0)
					btnSendVerification.setEnabled(true);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		ImageView close = (ImageView) findViewById(R.id.iv_close);
		close.setOnClickListener(this);

		// Assigned after the watcher is registered; the watcher reads it only when text changes,
		// by which time it is set.
		btnSendVerification = (Button) findViewById(R.id.btn_sendVerification);
		btnSendVerification.setOnClickListener(this);
	}

	private void dismissKeypadOnTouch() {
		dismissKeypad(findViewById(R.id.rl_parent));
		dismissKeypad(findViewById(R.id.rl_parentInner));
		setDismissKeypadListener(etEmailId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_sendVerification:
				dismissKeypad(findViewById(R.id.btn_sendVerification));
				emailId = etEmailId.getText().toString().trim();
				// An invalid address shows an alert, returns focus to the field and skips both
				// requests.
				if (AppUtils.isInvalidEmailId(emailId)) {
					showAlert(getString(R.string.email_invalid), false, false, false);
					etEmailId.requestFocus();
					break;
				}

				if(isAddEmailAddress) {
					sendAddSecondaryDetails(ESecondaryLoginType.EMAIL_ID, emailId);
				} else {
					sendRecoverSecondaryDetails(ESecondaryLoginType.EMAIL_ID, emailId);
				}
				break;

			case R.id.iv_close:
				finish();
				break;

			default:
				break;

		}
	}

	@Override
	protected void onAddSecondaryResponseReceived(String responseCode, String otp) {
		// Success is judged only by a non-empty response code; the otp value is passed to the OTP
		// screen as received.
		if (responseCode != null && responseCode.length() > 0) {

			MyAcuvueLogger.i(TAG, "OTP received");
			showOTPActivity("LinkSecondaryLogin", otp);

		} else {
			MyAcuvueLogger.e(TAG, "OTP in Response is Empty!!");
			showSnackBar(getString(R.string.unknown_error));
		}
	}

	@Override
	protected void onRecoverAccountResponseReceived(SecondaryRecoverResponse response) {
		String otp = response.getOtp();
		String regionCode = response.getRegionCode();
		String countryCode = response.getCountryCode();

		// These base-class fields are refreshed from the response before the language check below
		// reads them.
		supportedLanguagesList = response.getSupportedLanguages();
		defaultLanguage = response.getDefaultLanguage();

		// Both tokens are stored before any other field of the response is checked.
		MyAcuvueEncryptedPreferences.setDeviceToken(response.getDeviceToken());
		MyAcuvueEncryptedPreferences.setSessionToken(response.getSessionToken());

		MyAcuvueLogger.i(TAG, "Otp received");

		// The region code is stored as the country code and the response's country code as the ISD
		// code. This happens only when both are non-empty, so a partial response keeps the earlier
		// values.
		if (regionCode != null && regionCode.length() > 0 && countryCode != null && countryCode.length() > 0) {

			MyAcuvueEncryptedPreferences.setCountryISDCode(countryCode);
			MyAcuvueEncryptedPreferences.setCountryCode(regionCode);
		}

		if (supportedLanguagesList != null && supportedLanguagesList.size() > 0 && defaultLanguage != null && defaultLanguage.length() > 0) {

			// setAppLanguage receives true only when the country code just stored is "IDN",
			// compared case-insensitively.
			setAppLanguage("IDN".equalsIgnoreCase(MyAcuvueEncryptedPreferences.getCountryCode()));
		}

		// Opens the OTP screen only when the returned address equals the typed one under an exact,
		// case-sensitive comparison. Any mismatch shows the generic error instead.
		if (response.getEmailId().equals(emailId)) {
			showOTPActivity("RecoverSecondaryLogin", otp);
		} else {
			showAlert(getString(R.string.app_generic_error_message_sgp), false, false, false);
		}
	}

	private void showOTPActivity(String linkSecondaryLogin, String otp) {

		Bundle bundle = new Bundle();
		// The mode name becomes a boolean key set to true, stored alongside the address under the
		// EMAIL_ID key and the otp.
		bundle.putBoolean(linkSecondaryLogin, true);
		bundle.putString(ESecondaryLoginType.EMAIL_ID.getValue(), emailId);
		bundle.putString("OTP", otp);

		// Add mode starts the OTP screen for a result with request code 1 and a slide animation,
		// so onActivityResult can close this screen afterwards. Recovery mode goes through
		// showNextActivity instead.
		if(isAddEmailAddress) {
			Intent i = new Intent(this, OTPEntryActivity.class);
			i.putExtras(bundle);
			startActivityForResult(i, 1);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		} else {
			showNextActivity(new OTPEntryActivity(), false, bundle);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any RESULT_OK while in add mode closes this screen.
		if(resultCode== RESULT_OK && isAddEmailAddress){
			finish();
		}
	}
}

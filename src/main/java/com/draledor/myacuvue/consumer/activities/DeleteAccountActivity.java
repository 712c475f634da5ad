/*
 * Shows an account-deletion survey whose texts, reason list and confirm-button rules depend on the
 * stored country code, then passes the chosen reason and the free-text answer to
 * ConfirmAccountDeletionActivity. onCreate reads the country code into countryCode before setView
 * runs, because every listener and validate() branch on it. The spinner listener and the watcher
 * on the 'other' field both recompute whether confirm is enabled, and onClick checks validate()
 * again before building the bundle. For "AUS" and "NZL" the survey is optional and confirm stays
 * enabled. Elsewhere a real reason is required, plus text when the last ('other') reason is
 * picked.
 */
package com.draledor.myacuvue.consumer.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.adapters.SpinnerDeleteReasonAdapter;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DeleteAccountActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = DeleteAccountActivity.class.getSimpleName();
	/**
	 * Sent with the open-screen event in onStart.
	 */
	private static final String SCREEN_NAME = "Delete My Account Survey Screen";
	private SpinnerDeleteReasonAdapter deleteReasonAdapter;
	private Button btncancel, btnconfirm;
	private TextView txt_account_deletion_survey, txt_survey_question_1, tv_survey_question_2, txt_delete_content;
	private Spinner spReason;
	private TextView tv_char_count, tv_char_count_2, tv_other;
	private EditText et_survey_answer_2, et_survey_other;
	/**
	 * Text of the selected spinner item, written only by the spinner listener and read by
	 * validate() and onClick.
	 */
	private String reasonValue;
	/**
	 * Built in onClick from either the 'other' text or reasonValue, and blanked for the first
	 * entry.
	 */
	private String answer_1;
	private LinearLayout otherLinear;
	private String countryCode;

	/**
	 * Backing list for the spinner adapter. Index 0 is treated as the no-answer entry, and the
	 * last index is the entry that reveals the free-text 'other' field.
	 */
	private List<String> reasonList = new ArrayList<String>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_delete_account);
		// Read before setView, because the texts, reason array and button rules chosen there
		// depend on it.
		countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
		setupToolbar();
		setView();
	}

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ImageView ivClose = (ImageView)toolbar.findViewById(R.id.iv_closeRight);
		ivClose.setBackgroundResource(R.drawable.close_icon_selector);
		ivClose.setVisibility(View.VISIBLE);

		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closing from the toolbar logs its own analytics event and leaves without any
				// confirmation step.
				AppsFlyerEventLogger.pushDataToAppsflyer("delete_acct_warning_close", new HashMap<String, Object>());
				finish();
			}
		});

		TextView toolbarHeader = (TextView)toolbar.findViewById(R.id.tv_toolbarHeader);
		toolbarHeader.setText(R.string.delete_my_account);

		ActionBar actionBar = getSupportActionBar();

		// getSupportActionBar can return null, so the display flags are set only when a bar
		// exists.
		if(actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
	}

	private void setView() {
		//button
		btncancel = (Button)findViewById(R.id.btn_skip);
		btnconfirm = (Button)findViewById(R.id.btn_submit);

		otherLinear = (LinearLayout)findViewById(R.id.lin_others);
		txt_account_deletion_survey = (TextView)findViewById(R.id.txt_account_deletion_survey);
		txt_survey_question_1 = (TextView)findViewById(R.id.txt_survey_question_1);
		tv_survey_question_2 = (TextView)findViewById(R.id.tv_survey_question_2);
		spReason = (Spinner)findViewById(R.id.sp_survey_answer_1);
		txt_delete_content = (TextView)findViewById(R.id.txt_delete_content);
		//textview
		tv_other = (TextView)findViewById(R.id.tv_other);

		//edittext
		et_survey_other = (EditText)findViewById(R.id.et_survey_other);
		et_survey_answer_2 = (EditText)findViewById(R.id.et_survey_answer_2);

		//textview
		tv_char_count = (TextView)findViewById(R.id.tv_char_count);
		tv_char_count_2 = (TextView)findViewById(R.id.tv_char_count_2);

		btncancel.setOnClickListener(this);
		btnconfirm.setOnClickListener(this);
		// Cleared before filling so that a repeated call does not append the reason array twice.
		reasonList.clear();
		// Confirm starts disabled. Only the "AUS"/"NZL" branch turns it back on here; the other
		// branches wait for a valid selection.
		btnconfirm.setEnabled(false);


		tv_other.setText(getString(R.string.other));
		if("AUS".equals(countryCode) || "NZL".equals(countryCode)){
			btnconfirm.setEnabled(true);
			txt_account_deletion_survey.setText(getString(R.string.aus_survey));
			txt_survey_question_1.setText(getString(R.string.aus_survey_question));
			tv_survey_question_2.setText(getString(R.string.aus_second_question));
			txt_delete_content.setText(getString(R.string.aus_delete_account_contents));
			reasonList.addAll(Arrays.asList(getResources().getStringArray(R.array.account_delete_reason_array_aus)));
		} else if("MYS".equals(countryCode) || "SGP".equals(countryCode) || "IDN".equals(countryCode)){
			txt_account_deletion_survey.setText(getString(R.string.survey));
			txt_survey_question_1.setText(getString(R.string.mys_survey_question));
			// Must follow setText, because setMandatoryStar appends its asterisk to the view's
			// current text.
			setMandatoryStar(txt_survey_question_1);
			tv_survey_question_2.setText(getString(R.string.mys_second_question));
			txt_delete_content.setText(getString(R.string.sg_my_delete_account_contents));
			// The "MYS"/"SGP"/"IDN" branch reuses the "AUS" reason array but marks the first
			// question as mandatory.
			reasonList.addAll(Arrays.asList(getResources().getStringArray(R.array.account_delete_reason_array_aus)));
		} else if("HKG".equals(countryCode) || "TWN".equals(countryCode)){
			txt_account_deletion_survey.setText(getString(R.string.survey));
			txt_survey_question_1.setText(getString(R.string.survey_question));
			setMandatoryStar(txt_survey_question_1);
			tv_survey_question_2.setText(getString(R.string.second_question));
			txt_delete_content.setText(getString(R.string.delete_account_contents));
			reasonList.addAll(Arrays.asList(getResources().getStringArray(R.array.account_delete_reason_array)));
		}else {
			txt_account_deletion_survey.setText(getString(R.string.survey));
			txt_survey_question_1.setText(getString(R.string.survey_question));
			setMandatoryStar(txt_survey_question_1);
			tv_survey_question_2.setText(getString(R.string.second_question));
			txt_delete_content.setText(getString(R.string.delete_account_contents));
			reasonList.addAll(Arrays.asList(getResources().getStringArray(R.array.account_delete_reason_array)));
		}

		deleteReasonAdapter = new SpinnerDeleteReasonAdapter(reasonList);
		spReason.setAdapter(deleteReasonAdapter);
		// The spinner starts on the first entry, the no-answer one.
		spReason.setSelection(0);
		spReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				reasonValue = spReason.getItemAtPosition(position).toString();
				// Only the last reason opens the 'other' text field. For example, with five
				// reasons, position 4 shows it and positions 0 to 3 hide it.
				if(reasonList.get(reasonList.size() - 1).equals(reasonValue)) {
					otherLinear.setVisibility(View.VISIBLE);
					et_survey_other.setVisibility(View.VISIBLE);
				}
				else {
					otherLinear.setVisibility(View.GONE);
					et_survey_other.setVisibility(View.GONE);
				}
				if("AUS".equals(countryCode) || "NZL".equals(countryCode)){
					btnconfirm.setEnabled(true);
				} else if (reasonValue.equals(reasonList.get(0)) || ((et_survey_other.getVisibility() == View.VISIBLE) && (et_survey_other.getText().toString().trim().length() <= 0))) {
					btnconfirm.setEnabled(false);
				} else {
					MyAcuvueLogger.i(TAG, "COUNTRY CODE Selected: " + reasonValue);
					btnconfirm.setEnabled(true);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});


		et_survey_other.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter shows the raw length, spaces included; typing 12 characters shows
				// "12/1000".
				String text_size = s.length() + "/1000";
				tv_char_count.setText(text_size);

				if("AUS".equals(countryCode) || "NZL".equals(countryCode)){
					btnconfirm.setEnabled(true);
				} else if (!s.toString().isEmpty()) {
					if(validate()) {
						btnconfirm.setEnabled(true);
					} else {
						btnconfirm.setEnabled(false);
					}
				} else {
					btnconfirm.setEnabled(false);
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		et_survey_answer_2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Counter for the second answer only; this field never affects whether confirm is
				// enabled.
				String text_size = s.length() + "/1000";
				tv_char_count_2.setText(text_size);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_skip:
				AppsFlyerEventLogger.pushDataToAppsflyer("delete_acct_warning_cancel", new HashMap<String, Object>());
				finish();
				break;
			case R.id.btn_submit:
				// validate() is checked again on click instead of relying only on the button state
				// the listeners set.
				if(validate()) {
					AppsFlyerEventLogger.pushDataToAppsflyer("delete_acct_warning_confirm", new HashMap<String, Object>());

					// When the 'other' field is visible, its trimmed text replaces the spinner
					// label as the first answer.
					if(et_survey_other.getVisibility() == View.VISIBLE) {
						answer_1 = et_survey_other.getText().toString().trim();
					} else {
						answer_1 = reasonValue;
					}

					// The first (no-answer) entry is sent as an empty string, compared
					// case-insensitively. For example, an "AUS" user who never changes the spinner
					// gets answer1 = "".
					if(reasonList.get(0).equalsIgnoreCase(reasonValue)) {
						answer_1 = "";
					}

					Bundle bundle = new Bundle();
					bundle.putString("answer1", answer_1);
					// The second answer is sent untrimmed, exactly as typed.
					bundle.putString("answer2", et_survey_answer_2.getText().toString());

					showNextActivity(new ConfirmAccountDeletionActivity(), false, bundle);
				}
				break;
		}
	}

	/**
	 * Returns true for "AUS"/"NZL" without any check. Otherwise it requires the selected reason to
	 * differ, ignoring case, from the R.string.select text, and, while the 'other' field is shown,
	 * non-blank text in it.
	 */
	public boolean validate(){
		if("AUS".equals(countryCode) || "NZL".equals(countryCode)) {
			return true;
		}
		return !reasonValue.equalsIgnoreCase(getString(R.string.select)) && (et_survey_other.getVisibility() != View.VISIBLE || et_survey_other.getText().toString().trim().length() > 0);
	}

	private void setMandatoryStar(TextView textView) {
		// The existing text goes into the HTML string as well, so Html.fromHtml parses it together
		// with the red asterisk markup.
		String hopName_mandatory = textView.getText().toString() + "<font color='#FF0000'>*</font>";
		textView.setText(Html.fromHtml(hopName_mandatory));

	}
}

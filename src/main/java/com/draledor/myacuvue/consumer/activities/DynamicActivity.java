/*
 * Shows a web page selected by a menu name passed in the launching intent, looking up its URL in
 * one of two stored name-to-URL maps according to the app language. onCreate must call setViews
 * before loadWebData, because loading uses the WebView and progress bar that setViews finds. The
 * toolbar is set up afterwards and takes its title from the same menu name. The progress bar is
 * hidden once a page finishes loading.
 */
package com.draledor.myacuvue.consumer.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.CustomWebviewClient;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.enums.ESupportedLanguages;

public class DynamicActivity extends BaseActivity {
	
	private static final String TAG = DynamicActivity.class.getSimpleName();
	private static final String SCREEN_NAME = "Dynamic Screen";
	
	private ProgressBar pbDynamic;
	private WebView wbDynamic;
	/**
	 * Serves both as the key into the URL map and as the toolbar title; it stays null when the
	 * intent has no extras.
	 */
	private String dynamicMenuName;
	private String dynamicUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic);
		
		setViews();
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			dynamicMenuName = extras.getString("dynamicMenuName");
		}
		
		String languageFromPreference = MyAcuvueEncryptedPreferences.getAppLanguage();

		// Only the English setting uses the English map. Every other stored language value falls
		// through to the Chinese map.
		if(String.valueOf(ESupportedLanguages.en).equalsIgnoreCase(languageFromPreference)) {
			dynamicUrl = MyAcuvueEncryptedPreferences.getDynamicContentURLEnglish().get(dynamicMenuName);
		} else {
			dynamicUrl = MyAcuvueEncryptedPreferences.getDynamicContentURLChinese().get(dynamicMenuName);
		}

		// When the menu name has no URL in the chosen map, nothing is loaded into the WebView.
		if(dynamicUrl != null) {
			loadWebData(dynamicUrl);
		}
		
		setupToolbar();
	}

	@Override
	public void onStart() {
		super.onStart();

		AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
	}

	private void setViews() {
		wbDynamic = (WebView)findViewById(R.id.wv_dynamic);
		// JavaScript is enabled here, before any URL is loaded.
		wbDynamic.getSettings().setJavaScriptEnabled(true);
		pbDynamic = (ProgressBar)findViewById(R.id.pb_dynamic);
	}

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		TextView toolbarHeader = (TextView)toolbar.findViewById(R.id.tv_toolbarHeader);
		toolbarHeader.setText(dynamicMenuName);

		ImageView ivClose = (ImageView)toolbar.findViewById(R.id.iv_closeRight);
		ivClose.setBackgroundResource(R.drawable.close_icon_selector);
		ivClose.setVisibility(View.VISIBLE);
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		ActionBar actionBar = getSupportActionBar();

		if(actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The default back handling runs first, then the base class's animated finish.
		finishActivityWithAnimation();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadWebData(String dynamicContentURL){

		// Keeps CustomWebviewClient's page-finished behaviour through the super call and
		// additionally hides the progress bar.
		wbDynamic.setWebViewClient(new CustomWebviewClient(this) {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				pbDynamic.setVisibility(View.GONE);
			}
		});
		wbDynamic.loadUrl(dynamicContentURL);
	}
}

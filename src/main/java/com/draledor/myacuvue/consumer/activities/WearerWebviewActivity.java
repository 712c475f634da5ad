/*
 * Opens a web page named by intent extras in a WebView with JavaScript on, under a toolbar that
 * shows a caller-supplied header and a close icon that finishes the activity. onCreate reads the
 * extras before calling loadWebData and setupToolbar because those read webUrl and header.
 */
package com.draledor.myacuvue.consumer.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.CustomWebviewClient;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;

public class WearerWebviewActivity extends BaseActivity {
    private WebView wbWearer;
    private ProgressBar pbWearer;
    private String webUrl, header;
    private int longTextSize = 16;
    private static final int MAX_HEADER = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wearer_webview);
        setViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys default to an empty string, and both values are trimmed of surrounding
            // whitespace.
            webUrl = bundle.getString("wearerWebURL", "").trim();
            header = bundle.getString("wearerHeaderText", "").trim();
        }

        loadWebData(webUrl);
        MyAcuvueLogger.e(WearerWebviewActivity.class.getName(), "WEBVIEW URL" + webUrl);
        setupToolbar();
    }

    private void setViews() {
        wbWearer = findViewById(R.id.wv_wearer);
        wbWearer.getSettings().setJavaScriptEnabled(true);
        pbWearer = findViewById(R.id.pb_wearer);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tv_ToolbarHeader = toolbar.findViewById(R.id.tv_toolbarHeader);
        tv_ToolbarHeader.setText(header);
        // A header of 31 or more characters is drawn at size 16, in TextView's default unit of
        // scaled pixels; one of exactly 30 keeps the layout's size.
        if (MAX_HEADER < header.length()) {
            tv_ToolbarHeader.setTextSize(longTextSize);
        }
        ImageView iv_closeRight = toolbar.findViewById(R.id.iv_closeRight);
        iv_closeRight.setBackgroundResource(R.drawable.close_icon_selector);
        iv_closeRight.setVisibility(View.VISIBLE);
        iv_closeRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

    }

    private void loadWebData(String url) {
        // The client is set before loadUrl so the first navigation already goes through
        // CustomWebviewClient.
        wbWearer.setWebViewClient(new CustomWebviewClient(this));
        wbWearer.loadUrl(url);
        // loadUrl returns before the page has loaded, so the progress bar is hidden right after
        // the load starts.
        pbWearer.setVisibility(View.GONE);

    }

}

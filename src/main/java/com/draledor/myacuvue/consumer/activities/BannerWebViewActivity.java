/*
 * Shows a web page in an in-app WebView with JavaScript enabled, using the URL and toolbar title
 * passed in the intent. Views are bound first and the page is loaded next, with a progress bar
 * hidden once loading finishes. The toolbar is set up last, with a close icon that is hidden for
 * PDPA pages.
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
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;

public class BannerWebViewActivity extends BaseActivity {

    private WebView bannerWebView;
    private ProgressBar pbBannerWebView;
    private String webUrl = "";
    private String title = "";
    /**
     * Stays null when the intent carries no extras; setupToolbar treats null like false.
     */
    private Boolean isPDPA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_web_view);
        // Views must be bound before loadWebData, which uses the WebView and the progress bar.
        setViews();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            webUrl = bundle.getString("banner_url", "");
            title = bundle.getString("toolbar_title", "");
            isPDPA = bundle.getBoolean("IsPDPA", false);
        }

        // Both getString calls default to an empty string, so a missing extra loads an empty URL
        // rather than skipping this step.
        if (webUrl != null) {
            loadWebData(webUrl);
        }
        MyAcuvueLogger.e(BannerWebViewActivity.class.getName(), "WEBVIEW URL" + webUrl);
        setupToolbar();
    }

    private void setViews() {
        bannerWebView = findViewById(R.id.banner_webView);
        bannerWebView.getSettings().setJavaScriptEnabled(true);
        pbBannerWebView = findViewById(R.id.pb_webview);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivityWithAnimation();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView closeIconRight = toolbar.findViewById(R.id.iv_closeRight);
        closeIconRight.setBackgroundResource(R.drawable.close_icon_selector);

        // PDPA pages hide the close button; any other value, including null, shows it and lets a
        // tap finish the activity.
        if (!Boolean.TRUE.equals(isPDPA)) {
            closeIconRight.setVisibility(View.VISIBLE);
            closeIconRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            closeIconRight.setVisibility(View.GONE);
        }
        TextView tvToolbarHeader = toolbar.findViewById(R.id.tv_toolbarHeader);
        tvToolbarHeader.setText(title);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void loadWebData(String webUrl) {
        // For URLs containing this text, "?ContactID=" and the user's unique id are appended, so
        // "X" becomes "X?ContactID=" followed by the id.
        if (webUrl.contains("pub.s7.exacttarget")) {
            webUrl = webUrl.concat("?ContactID=" + MyAcuvueEncryptedPreferences.getUniqueId());
        }
        bannerWebView.setWebViewClient(new CustomWebviewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pbBannerWebView.setVisibility(View.GONE);
            }
        });
        bannerWebView.loadUrl(webUrl);
    }
}

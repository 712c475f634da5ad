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
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.CustomWebviewClient;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.ETokenType;
import com.draledor.myacuvue.consumer.models.DTPCanvasResponse;
import com.draledor.myacuvue.consumer.models.DTPTokenResponse;

/**
 * Loads the canvas pre-order URL in a web view. It first fetches a canvas token if no valid one is
 * stored.
 */
public class DTPWebViewActivity extends BaseActivity {
    private static final String TAG = DTPWebViewActivity.class.getName();
    private WebView bannerWebView;
    private ProgressBar pbBannerWebView;
    String token = "", encryptedNumber = "";
    private boolean isCreated = false;
    private String orderId = "";
    private String screentype = "";
    private String SCREEN_NAME = "DTP Screen";

    /**
     * The onCreate() method overrides the onCreate() method in Activity and is called once the activity is created.
     *
     * @param savedInstanceState The saved instance of the application's last state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_web_view);
        setViews();
        setupToolbar();
        // onResume reads this flag and skips its token check while it is true. The flag is never
        // reset in this class.
        isCreated = true;
        MyAcuvueLogger.i(TAG, "Activity on create : " + isCreated);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            orderId = mBundle.getString("OrderIdForStatus", "");
            screentype = mBundle.getString("type", "");
        }

        // With a valid token, canvas is called now. Otherwise it is called from
        // onDTPTokenResponseReceived once the token arrives. Here, order status needs both a
        // non-empty orderId and type "orderstatus".
        if (AppUtilsExtended.isTokenAvailableAndNotExpired()) { //check for the token is valid or not
            if (!orderId.isEmpty() && screentype.equals("orderstatus")) {
                callCanvasWithToken(MyAcuvueEncryptedPreferences.getDTPToken(), "order_status");//calling canvas with token and parameter
            } else if (screentype.equals("orderhistory")) {
                callCanvasWithToken(MyAcuvueEncryptedPreferences.getDTPToken(), "order_history");//calling canvas with token and parameter
                // This is set before onStart runs, so the open-screen event reports the order
                // history name.
                SCREEN_NAME = "My Order History Screen";
            } else if (screentype.equals("dtp")) {
                callCanvasWithToken(MyAcuvueEncryptedPreferences.getDTPToken(), null);//calling canvas with token and parameter
            } else {
                callCanvasWithToken(MyAcuvueEncryptedPreferences.getDTPToken(), null);//calling canvas with token and parameter
            }
        } else {
            fetchApigeeToken(ETokenType.CANVAS_TYPE_TOKEN);//to fetch Canvas Token:Get api call
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    /**
     * onDTPTokenResponseReceived() is called when Canvas token api got success and fetch Canvas token
     *
     * @param dtpTokenResponse the response object to get the DTP token
     */
    @Override
    protected void onDTPTokenResponseReceived(DTPTokenResponse dtpTokenResponse) {
        super.onDTPTokenResponseReceived(dtpTokenResponse);
        // Unlike onCreate, a non-empty orderId alone selects order status here, whatever the type.
        // The other branches pass "" where onCreate passes null.
        if (!orderId.isEmpty()) {
            callCanvasWithToken(MyAcuvueEncryptedPreferences.getDTPToken(), "order_status");//calling canvas with token and parameter
        } else if (screentype.equals("orderhistory")) {
            callCanvasWithToken(MyAcuvueEncryptedPreferences.getDTPToken(), "order_history");//calling canvas with token and parameter
        } else if (screentype.equals("dtp")) {
            callCanvasWithToken(MyAcuvueEncryptedPreferences.getDTPToken(), "");//calling canvas with token and parameter
        } else {
            callCanvasWithToken(MyAcuvueEncryptedPreferences.getDTPToken(), "");//calling canvas with token and parameter
        }
    }

    /**
     * Shows an error alert if the activity was not created in this instance and
     * the token is missing or expired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyAcuvueLogger.i(TAG, "Activity on resume : " + isCreated);

        // Created checks if the activity is already created or not
        // need to check tokens otherwise just create it
        if (!isCreated) {
            if (!AppUtilsExtended.isTokenAvailableAndNotExpired()) {
                showAlert(getResources().getString(R.string.default_app_error_message),
                        true, false, false);
            }
        }
    }

    /**
     * Called when Canvas DTP  Response Receive
     *
     * @param canvasDTPResponse The response object  for Canvas DTP
     */
    @Override
    protected void onCanvasDTPResponseReceived(DTPCanvasResponse canvasDTPResponse) {
        super.onCanvasDTPResponseReceived(canvasDTPResponse);
        String msgCodeCanvas, preOrderURL;
        if (canvasDTPResponse != null) {
            //Success MSG Code
            msgCodeCanvas = canvasDTPResponse.getMsgCode();
            // The page loads only for message code "200" with a non-empty URL. Any other code or
            // an empty URL hides the progress and shows the error alert. A null response does
            // nothing.
            if ("200".equals(msgCodeCanvas)) {
                preOrderURL = canvasDTPResponse.getPreOrderUrl();
                if (preOrderURL != null && !preOrderURL.isEmpty()) {
                    loadWebData(preOrderURL); //load the URL to the webview

                } else {
                    //The url is empty
                    pbBannerWebView.setVisibility(View.GONE);
                    cancelProgressDialog();
                    //showing error message.
                    showAlert(getResources().getString(R.string.default_app_error_message),
                            true, false, false);
                }
            } else {
                pbBannerWebView.setVisibility(View.GONE);
                cancelProgressDialog();
                //showing error message.
                showAlert(getResources().getString(R.string.default_app_error_message),
                        true, false, false);
            }
        }
    }

    /**
     * Set up the web view and encode the saved phone number for the DTP screen
     */
    private void setViews() {
        bannerWebView = (WebView) findViewById(R.id.banner_webView);
        bannerWebView.getSettings().setJavaScriptEnabled(true);
        pbBannerWebView = (ProgressBar) findViewById(R.id.pb_webview);

        String phoneNumber = MyAcuvueEncryptedPreferences.getPhoneNumber();
        // Each character is transformed on its own and the results are concatenated. An empty
        // stored number skips this and keeps the field's initial value.
        if (phoneNumber.length() > 0) {
            String encryptedStr = "";
            for (int i = 0; i < phoneNumber.length(); i++) {
                encryptedStr += AppUtilsExtended.secondLevelEncryption(AppUtilsExtended.firstLevelEncryption(phoneNumber.charAt(i)));
            }
            this.encryptedNumber = encryptedStr;
        }
    }

    /**
     * Set up the Action Bar implementation customized as per the UI Design for the activity
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView ivClose = (ImageView) toolbar.findViewById(R.id.iv_closeRight);
        ivClose.setBackgroundResource(R.drawable.close_icon_selector);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView txtHeader = (TextView) toolbar.findViewById(R.id.tv_toolbarHeader);
        txtHeader.setText(getResources().getString(R.string.dtp_webview_title));
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * to Show the WebViewActivity  with url to show the DTP screen
     *
     * @param urlToLoad The url to Load to the web view.
     */
    private void loadWebData(String urlToLoad) {

        MyAcuvueLogger.e(TAG, "WEBVIEW URL" + urlToLoad + "");

        // The progress bar stays visible until the page finishes loading.
        bannerWebView.setWebViewClient(new CustomWebviewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pbBannerWebView.setVisibility(View.GONE);
            }
        });

        // orderId is appended only when one was passed in the intent. dt is always sent.
        if (orderId.isEmpty()) {
            bannerWebView.loadUrl(urlToLoad + "?dt=" + encryptedNumber);
        } else {
            bannerWebView.loadUrl(urlToLoad + "?dt=" + encryptedNumber + "&orderId=" + orderId);
        }

    }

    /**
     * The empty override disables the back key, leaving the toolbar close icon as the way out.
     */
    @Override
    public void onBackPressed() {
    }

}

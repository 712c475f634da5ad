/*
 * Decides, for every navigation a WebView attempts, whether to hand the link to another app, send
 * it to an analytics logger, request phone-call permission, redirect a deep link, or reload it in
 * the same WebView. Both shouldOverrideUrlLoading overloads run the same ordered chain of prefix
 * and substring tests and always return true, so the WebView never navigates on its own. Pages
 * that should stay in the view are loaded again through webView.loadUrl. The BaseActivity given to
 * the constructor starts intents, asks for permissions and receives deep-link results.
 */
package com.draledor.myacuvue.consumer.common;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draledor.myacuvue.consumer.activities.BaseActivity;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;

import java.util.Locale;

public class CustomWebviewClient extends WebViewClient {

    private static final String TAG = "CustomWebviewClient";
    /**
     * Activity that receives every side effect of a link: started intents, permission requests,
     * and the deep-link redirect or result.
     */
    BaseActivity mDelegate;

    public CustomWebviewClient(BaseActivity mDelegate) {
        this.mDelegate = mDelegate;
    }

    /**
     * Accepts only http or https links whose lowercased host is the fixed prefix followed by
     * exactly one more label. The prefix followed by "com" passes, but the prefix followed by
     * "com.example.org" fails because a dot comes after the prefix. A host equal to the bare
     * prefix fails the length check.
     */
    private static boolean isExactTargetUrl(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null
                || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            return false;
        }
        String prefix = "pub.s7.exacttarget.";
        host = host.toLowerCase(Locale.ROOT);
        return host.startsWith(prefix) && host.length() > prefix.length()
                && host.indexOf('.', prefix.length()) < 0;
    }

    /**
     * WebView calls this overload on API 24 and later, and the String overload below on older
     * releases, so any routing change has to be made in both. The first matching test wins, so a
     * tel: or mailto: link that also contains "external=true" goes through the plain ACTION_VIEW
     * branch.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        Uri uri = request.getUrl();

        MyAcuvueLogger.i(TAG, "URL:" + uri.toString());

        if(isExactTargetUrl(uri)){
            // Reloads the same URL with the stored unique id added as a ContactID parameter, built
            // by plain string concatenation.
            webView.loadUrl(request.getUrl().toString()+"?ContactID="+ MyAcuvueEncryptedPreferences.getUniqueId());
            return true;
        }

        else if(request.getUrl().toString().startsWith("af-event://")){
            AppsFlyerEventLogger.pushDataToAppsflyerFromWebView(request.getUrl().toString());
            return true;
        }


        else if (request.getUrl().toString()
                .contains("external=true")) {
            // Opens the link in whichever app handles ACTION_VIEW for it; control then reaches the
            // final return true.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
            mDelegate.startActivity(intent);
        } else if(request.getUrl().toString().startsWith("tel:")){
            // Takes the text after the last colon, so "tel:12345" yields "12345". That number goes
            // to the delegate's CALL_PHONE permission request with request code 1.
            String[] split=request.getUrl().toString().split(":");
            if(split.length>0) {
                String fNumber = split[split.length-1];//phone number
                mDelegate.askForPermission(Manifest.permission.CALL_PHONE, 1,fNumber);
            }
        }


        else if(request.getUrl().toString().startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
            // When no mail app exists, the failure is only logged and the WebView stays on its
            // current page.
            try {
                mDelegate.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                MyAcuvueLogger.i(TAG, "No app to handle link");
            }
            return true;
        }

        else if(request.getUrl().toString().contains("myacuvue://")){
            String[] parts = request.getUrl().toString().split("/");
            if(parts.length > 0) {
                String deepLinkName = parts[parts.length - 1];

                // The home tab handles the redirect itself. Any other host activity returns the
                // name to its caller as a RESULT_OK result under the "DeepLinkName" extra, then
                // closes.
                if (mDelegate instanceof HomeActivityConsumerTab){
                    HomeActivityConsumerTab activity=(HomeActivityConsumerTab)mDelegate;
                    activity.redirectDeepLinkwithLastPath(deepLinkName);
                }
                else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("DeepLinkName",deepLinkName);
                    mDelegate.setResult(Activity.RESULT_OK, resultIntent);
                    mDelegate.finish();
                }
            }
            return true;
        }
        else {
            // Every other link is loaded explicitly into this WebView, which is why returning true
            // here still shows the page.
            webView.loadUrl(request.getUrl().toString());
        }
        return true;
    }

    /**
     * Pre-API-24 counterpart of the method above, with identical branches applied to the raw URL
     * string.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        if(isExactTargetUrl(Uri.parse(url))){
            webView.loadUrl(url+"?ContactID="+MyAcuvueEncryptedPreferences.getUniqueId());
            return true;
        }

        else if(url.startsWith("af-event://")){
            AppsFlyerEventLogger.pushDataToAppsflyerFromWebView(url);
            return true;
        }


        else if (url.contains("external=true")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mDelegate.startActivity(intent);
        } else if(url.startsWith("tel:")){
            String[] split=url.split(":");
            if(split.length>0) {
                String fNumber = split[split.length-1];//phone number
                mDelegate.askForPermission(Manifest.permission.CALL_PHONE, 1,fNumber);
            }
        }


        else if(url.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                mDelegate.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                MyAcuvueLogger.i(TAG, "No app to handle link");
            }
            return true;
        }

        else if(url.contains("myacuvue://")){
            String[] parts = url.split("/");
            if(parts.length > 0) {
                String deepLinkName = parts[parts.length - 1];

                if (mDelegate instanceof HomeActivityConsumerTab){
                    HomeActivityConsumerTab activity=(HomeActivityConsumerTab)mDelegate;
                    activity.redirectDeepLinkwithLastPath(deepLinkName);
                }
                else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("DeepLinkName",deepLinkName);
                    mDelegate.setResult(Activity.RESULT_OK, resultIntent);
                    mDelegate.finish();
                }
            }
            return true;
        }
        else {
            webView.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        final String buildType = AppUtils.getBuildType();

        switch (buildType) {
            case "dev":
            case "stage":
            case "preprod":
                handler.proceed("example_user", MyAcuvueEncryptedPreferences.getAuthPass());
                break;
        }
    }
}

package com.draledor.myacuvue.consumer.common;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppsFlyerEventLogger {

    private static final String TAG = AppsFlyerEventLogger.class.getSimpleName();

    /**
     * This method is used to add specific parameters to the event which occured and the event is then tracked in Apps Flyer Analytics.
     *
     * @param eventName  Name of the event which occured like Rewards_add_to_cart_click etc.
     * @param eventValue HashMap carrying the event name and event value for future tracking
     */
    public static void pushDataToAppsflyer(String eventName, Map<String, Object> eventValue) {
        // Sets the customer user ID only while none is stored; after that the ID is left
        // unchanged.
        if (AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID) == null || AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID).length() == 0) {
            AppsFlyerLib.getInstance().setCustomerUserId(MyAcuvueEncryptedPreferences.getUniqueId());
        }
        // Writes region and, when a non-empty store ID exists, store_id into the caller's map, so
        // that map is changed.
        eventValue.put("af_region", MyAcuvueEncryptedPreferences.getCountryCode());
        if (MyAcuvueEncryptedPreferences.getStoreDetails() != null && MyAcuvueEncryptedPreferences.getStoreDetails().getStoreId() != null && MyAcuvueEncryptedPreferences.getStoreDetails().getStoreId().length() != 0) {
            eventValue.put("store_id", MyAcuvueEncryptedPreferences.getStoreDetails().getStoreId());
        }
        AppsFlyerLib.getInstance().logEvent(MyACUVUEConsumerApp.context, eventName, eventValue);
    }

    /**
     * This method is used to add specific parameters to the event which occured and the event is then tracked in Apps Flyer Analytics. This
     * is done via a web view.
     *
     * @param url  Complete URL string which includes the eventValue as well
     */
    public static void pushDataToAppsflyerFromWebView(String url) {
        // Only the text between the first and second '?' is read, and values are not URL-decoded.
        // Pairs without '=' are skipped, and a value containing '=' is cut at it.
        String[] subUrl = url.toString().split("\\?");
        if(subUrl.length>1) {
            String nestedURL = subUrl[1];
            HashMap<String,Object>params = new HashMap<>();
            String[] otherURLs = nestedURL.split("&");

            String event = null;
            for (String i : otherURLs) {
                String[] keyValue = i.split("=");
                String paramName = keyValue[0];
                if (keyValue.length > 1) {
                    if("eventName".equals(paramName))
                        event = keyValue[1];
                    if ("eventValue".equals(paramName)) {
                        try {
                            // Backslashes are stripped before parsing, and every JSON value is
                            // stored as its string form.
                            JSONObject mainJSON = new JSONObject(keyValue[1].replace("\\", ""));

                            JSONArray names = mainJSON.names();
                            for (int j = 0; names != null && j < names.length(); j++) {
                                params.put(names.getString(j), mainJSON.getString(names.getString(j)));
                            }

                        } catch (JSONException e) {
                            MyAcuvueLogger.e(TAG, "JSONException was thrown: " + e);
                        }
                    }
                }
            }
            // If there is no eventName pair, the event name passed on is null.
            pushDataToAppsflyer(event, params);
        }
    }
}

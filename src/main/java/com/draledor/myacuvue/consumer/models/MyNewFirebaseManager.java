/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed token is logged and passed to AppsFlyer
 * for uninstall tracking, and an incoming message is forwarded only when it is a Marketing Cloud
 * push.
 */
package com.draledor.myacuvue.consumer.models;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;

public class MyNewFirebaseManager extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        MyAcuvueLogger.i("token",token);
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(),token);
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        // Any other message gets no handling or display here.
        if (PushMessageManager.isMarketingCloudPush(remoteMessage)) {
            // The message is handled inside the ready callback, once requestSdk supplies the SDK
            // instance; remoteMessage is final because the anonymous listener captures it.
            MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener() {
                @Override
                public void ready(MarketingCloudSdk sdk) {
                    sdk.getPushMessageManager().handleMessage(remoteMessage);
                }
            });
        }
    }

}

/*
 * Stand-in for AppsFlyer's optional licence-verification library (com.appsflyer.lvl, not served
 * here). The AppsFlyer SDK links to it and catches any failure of checkLicense; on the host JVM its
 * types must exist for the SDK's event classes to load. It behaves as the library's absence does.
 */
package com.appsflyer.lvl;

import android.content.Context;

public class AppsFlyerLVL {

    /** The SDK's callback for a licence check. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    /** No licence service here: fails as a missing library does, which the SDK catches. */
    public static void checkLicense(long nonce, Context context, resultListener listener) {
        throw new UnsupportedOperationException("licence verification is not available");
    }
}

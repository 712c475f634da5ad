/*
 * Keeps the Activity it was built with and offers one logging method that records events locally
 * through MyAcuvueLogger instead of delivering them anywhere.
 */
package com.draledor.myacuvue.consumer.common;

import android.app.Activity;
import android.os.Bundle;

public class FaceBookEventLogger {

    private Activity activity;

    public FaceBookEventLogger(Activity activity) {
        this.activity = activity;
    }

    /**
     * Description - Writes the event name to the debug log; nothing is sent to Facebook.
     *
     * @param event  String value of the event.
     * @param params A Bundle of parameters of the event (unused).
     */
    public void logAppEventToFacebook(String event, Bundle params) {
        MyAcuvueLogger.d("Facebook Event logger", event);
    }
}

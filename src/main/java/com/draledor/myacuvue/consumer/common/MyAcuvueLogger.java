/*
 * Forwards info, debug and error messages with their tags straight to android.util.Log, so all of
 * the app's logging passes through one place.
 */
package com.draledor.myacuvue.consumer.common;

import android.util.Log;

/**
 * The app's logger: thin static wrappers over android.util.Log.
 */
public final class MyAcuvueLogger {

    private MyAcuvueLogger() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}

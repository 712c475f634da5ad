/*
 * Exposes two native methods returning authorization bearer strings from native-lib.
 */
package com.draledor.myacuvue.consumer.common;

public class ApiKeyExtractor {

    static {
        System.loadLibrary("native-lib");
    }

    public static native String getAuthBearer();

    public static native String getAuthBearerProd();
}

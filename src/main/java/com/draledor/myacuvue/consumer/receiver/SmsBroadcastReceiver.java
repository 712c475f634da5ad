/*
 * Receives the SMS Retriever broadcast from Google Play services and passes the result to the
 * listener set through setOnOtpListeners. On success it strips the fixed wording of the expected
 * message, the build's app hash, spaces and newlines, then hands what remains to onOtpReceived. On
 * timeout it calls onOtpTimeout. If no listener has been set, both outcomes are dropped without
 * any call.
 */
package com.draledor.myacuvue.consumer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.interfaces.OtpReceivedInterface;

public class SmsBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "SmsBroadcastReceiver";

    /**
     * Initial hash value; each successful message overwrites it according to the build type before
     * the hash is removed from the text.
     */
    private String appHash = "XClvJDBFTXa";
    OtpReceivedInterface otpReceiveInterface = null;

    public void setOnOtpListeners(OtpReceivedInterface otpReceiveInterface) {
        this.otpReceiveInterface = otpReceiveInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {

            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            // Status codes other than SUCCESS and TIMEOUT match no case, so the broadcast is
            // ignored.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:

                    // Get SMS message contents
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);

                    MyAcuvueLogger.d(TAG, "OTP Message received");

                    // The app hash appended to the SMS depends on the signing build
                    switch (AppUtils.getBuildType()) {
                        case "preprod":
                            appHash = "m0JbEFZdfjJ";
                            break;
                        default:
                            appHash = "XClvJDBFTXa";
                            break;
                    }

                    if (otpReceiveInterface != null) {
                        // Each replace removes every literal occurrence, in this order. A message
                        // like "<#> Your OTP is 123456. Enter into your MyACUVUE app now. Valid
                        // for 5 mins.\n" plus the hash becomes "123456". Wording that differs from
                        // these patterns is left in place, so the listener may receive more than
                        // digits.
                        String otp = message.replace("<#> Your OTP is ", "")
                                .replace(". Enter into your MyACUVUE app now. Valid for 5 mins.", "")
                                .replace(appHash, "")
                                .replace(" ", "")
                                .replace("\n", "");
                        otpReceiveInterface.onOtpReceived(otp);
                    }
                    break;

                case CommonStatusCodes.TIMEOUT:
                    // Waiting for SMS timed out
                    if (otpReceiveInterface != null) {
                        otpReceiveInterface.onOtpTimeout();
                    }
                    break;
            }
        }
    }
}

/*
 * Gson copies the reply's "msg" key into msg; getMsg returns it unchanged, or null when the reply
 * carried none.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to switching a notification type on or off; its message is shown to the user.
 */
public class NotificationEnableDisableResponse extends ServerResponseDataModel {

    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }
}

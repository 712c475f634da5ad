/*
 * Callers set the consumer's unique id, the login type, the user id of that login and the device
 * id, and Gson writes them under the annotated keys. loginType is a plain String, so any text the
 * caller passes goes out unchecked. Unset fields stay null.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body to link a recovery login (e-mail or social account) to the consumer.
 */
public class SecondaryAddRequest extends ServerRequestDataModel {

    @SerializedName("uniqueId")
    private String uniqueId;

    /**
     * The ESecondaryLoginType value.
     */
    @SerializedName("loginType")
    private String loginType;

    @SerializedName("userId")
    private String userId;

    @SerializedName("deviceId")
    private String deviceId;

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}

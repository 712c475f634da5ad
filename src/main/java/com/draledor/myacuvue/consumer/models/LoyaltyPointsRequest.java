package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * <h>LoyaltyPointsRequest</h>
 * <p>
 * This class is responsible for creating request for loyalty points webservice
 * </p>
 **/
public class LoyaltyPointsRequest extends ServerRequestDataModel {
    /**
     * Serialized under these exact keys as the request body. Values are sent as given, with no
     * checks or trimming in this class.
     */
    @SerializedName("consumerId")
    private String consumerId;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("regionCode")
    private String regionCode;
    @SerializedName("userType")
    private String userType;

    /**
     * set consumer id of user
     *
     * @param consumerId {@link String}
     */
    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    /**
     * set region code
     *
     * @param regionCode {@link String}
     */
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * set user type
     *
     * @param userType {@link String}
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * set user device id
     *
     * @param deviceId {@link String}
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * get consumer id
     *
     * @return {@link String}
     */
    public String getConsumerId() {
        return consumerId;
    }

    /**
     * get region code
     *
     * @return {@link String}
     */
    public String getRegionCode() {
        return regionCode;
    }

    /**
     * get user type
     *
     * @return {@link String}
     */
    public String getUserType() {
        return userType;
    }

    /**
     * get device id
     *
     * @return {@link String}
     */
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        // Also prints getLanguage() from ServerRequestDataModel, so the logged text shows the
        // language sent with these fields.
        return "LoyaltyPointsRequest {" +
                "consumerId='" + consumerId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", regionCode='" + regionCode + '\'' +
                ", userType='" + userType + '\'' +
                ", language='" + getLanguage() + '\'' +
                '}';
    }
}

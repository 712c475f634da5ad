package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * <h>NotificationEnableDisableRequest</h>
 * <p>
 * This class is responsible for holding the request data sent to server for notification
 * enable/disable
 * </p>
 **/
public class NotificationEnableDisableRequest extends ServerRequestDataModel {
    @SerializedName("consumerId")
    private String consumerId;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("notificationType")
    private String notificationType;
    /**
     * Boxed so it can stay unset; with Gson's default settings a null status is left out of the
     * request body.
     */
    @SerializedName("status")
    private Boolean status;

    /**
     * set consumer id of user
     * @param consumerId {@link String}
     */
    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    /**
     * set device id of user
     * @param deviceId {@link String}
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * set notification type {@link String}
     * @param notificationType
     */
    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    /**
     * set enabled disabled status for notification preference
     * @param status {@link Boolean}
     */
    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * get consumer id {@link String}
     * @return
     */
    public String getConsumerId() {
        return consumerId;
    }

    /**
     * get device id {@link String}
     * @return
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * get notification type {@link String}
     * @return
     */
    public String getNotificationType() {
        return notificationType;
    }

    /**
     * get notification status {@link Boolean}
     * @return
     */
    public boolean getStatus() {
        // Unboxes the Boolean field, so calling this before setStatus throws NullPointerException.
        return status;
    }

    @Override
    public String toString() {
        // Adds the language from the base request so that logs show it with the rest of the
        // request.
        return "NotificationEnableDisableRequest {" +
                "consumerId=" + consumerId +
                ", deviceId=" + deviceId +
                ", notificationType=" + notificationType +
                ", status=" + status +
                ", language='" + getLanguage() + '\'' +
                '}';
    }
}

/*
 * Gson mapping for a block of error entries whose JSON keys contain a dot, such as
 * error.pendingAppointment. Each field is typed Object, so the shape of the parsed value depends
 * on the JSON.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class GlobalErrorModel {

    @SerializedName("error.pendingHomeDeliveryOrder")
    private Object pendingHomeDeliveryOrder;

    /**
     * Because the type is Object, Gson yields a map for a JSON object, a String, a Double for a
     * number, a Boolean or a list. Callers must check the runtime type before casting.
     */
    @SerializedName("error.pendingAppointment")
    private Object pendingAppointment;

    @SerializedName("error.reCaptchaValidation")
    private Object reCaptchaValidation;

    public Object getPendingHomeDeliveryOrder() {
        return pendingHomeDeliveryOrder;
    }

    public void setPendingHomeDeliveryOrder(Object pendingHomeDeliveryOrder) {
        this.pendingHomeDeliveryOrder = pendingHomeDeliveryOrder;
    }

    public Object getPendingAppointment() {
        return pendingAppointment;
    }

    public void setPendingAppointment(Object pendingAppointment) {
        this.pendingAppointment = pendingAppointment;
    }

    /**
     * The only accessor for reCaptchaValidation. There is no setter, so the value is set only by
     * parsing.
     */
    public Object getReCaptchaValidation() {
        return reCaptchaValidation;
    }

    @Override
    public String toString() {
        return "GlobalErrorModel{" +
                "pendingHomeDeliveryOrder=" + pendingHomeDeliveryOrder +
                ", pendingAppointment=" + pendingAppointment +
                ", reCaptchaValidation=" + reCaptchaValidation +
                '}';
    }
}

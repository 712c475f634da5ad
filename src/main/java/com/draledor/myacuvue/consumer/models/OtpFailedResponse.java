package com.draledor.myacuvue.consumer.models;

/**
 * OtpFailedResponse : OTP resend failed response
 * it has additional field for lock screen show
 */
public class OtpFailedResponse extends ServerResponseDataModel {

    /**
     * Bound to the key "otpType". The preset instance stays if that key is absent.
     */
    private OtpTypeResponse otpType = new OtpTypeResponse();

    public OtpTypeResponse getOtpType() {
        return otpType;
    }

    public void setOtpType(OtpTypeResponse otpType) {
        this.otpType = otpType;
    }
}

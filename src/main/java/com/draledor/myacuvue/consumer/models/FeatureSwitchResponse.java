/*
 * Gson mapping of a feature-switch payload. Each top-level JSON key named in @SerializedName fills
 * one field, and callers read the result through the getters. Most switches share
 * FeatureDataModel. The two refresh-time keys use FeatureTokenModel, whose default and
 * per-variation values are ints, and the base URL and instance blocks have their own model types.
 * A field whose key is absent from the JSON stays null, so any getter here may return null and
 * callers must check before reading a switch.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class FeatureSwitchResponse extends ServerResponseDataModel {

    @SerializedName("baseUrl")
    private BaseUrlDetailModel baseUrl;
    @SerializedName("instance")
    private InstanceDetailModel instance;
    @SerializedName("registration")
    private FeatureDataModel registration;
    @SerializedName("notificationPreference")
    private FeatureDataModel notificationPreference;
    @SerializedName("address")
    private FeatureDataModel address;
    /**
     * Filled from the key addressFormType, not from a key named like the field.
     * getAddress_variation is its only accessor.
     */
    @SerializedName("addressFormType")
    private FeatureDataModel address_variation;
    /**
     * Both refresh-time keys are parsed as FeatureTokenModel rather than FeatureDataModel, so
     * their values arrive as ints inside default and each variation's configuration.
     */
    @SerializedName("deviceTokenRefreshTimeLimitInPercentage")
    private FeatureTokenModel deviceTokenRefreshTime;
    @SerializedName("sessionTokenRefreshTimeLimitInPercentage")
    private FeatureTokenModel sessionTokenRefreshTime;
    @SerializedName("appTokenValidate")
    private FeatureDataModel appTokenValidate;
    @SerializedName("otpValidateUpgrade")
    private FeatureDataModel otpValidateUpgrade;
    @SerializedName("displayCaptcha")
    private FeatureDataModel displayCaptcha;
    @SerializedName("accountDeletion")
    private FeatureDataModel accountDeletion;
    @SerializedName("addressOnProfileRegistrationScreen")
    private FeatureDataModel addressOnProfileRegistrationScreen;
    @SerializedName("addressOnProfileDetailsScreen")
    private FeatureDataModel addressOnProfileDetailsScreen;
    /**
     * The JSON key registrationConsentRateExperienceRevamp is stored under the shorter name
     * registrationConsentRevamp.
     */
    @SerializedName("registrationConsentRateExperienceRevamp")
    private FeatureDataModel registrationConsentRevamp;
    /**
     * The key is upper-case LSRRemoval. Gson matches key names case-sensitively, so only this
     * exact spelling binds to lsrRemoval.
     */
    @SerializedName("LSRRemoval")
    private FeatureDataModel lsrRemoval;
    /**
     * Filled from the key HKConsentRateImprovements. getHKConsentPhase is its only accessor, and
     * there is no setter.
     */
    @SerializedName("HKConsentRateImprovements")
    private FeatureDataModel HKConsentPhase;

    public FeatureDataModel getHKConsentPhase() {
        return HKConsentPhase;
    }

    /**
     * The getter name uses a lower-case u but returns the baseUrl field. No setter exists, so the
     * value only comes from parsing.
     */
    public BaseUrlDetailModel getBaseurl() {
        return baseUrl;
    }

    public InstanceDetailModel getInstance() {
        return instance;
    }

    public void setInstance(InstanceDetailModel instance) {
        this.instance = instance;
    }

    public FeatureDataModel getRegistration() {
        return registration;
    }

    public void setRegistration(FeatureDataModel registration) {
        this.registration = registration;
    }

    /**
     * The accessor pair is named getNotification/setNotification, but it reads and writes the
     * notificationPreference field.
     */
    public FeatureDataModel getNotification() {
        return notificationPreference;
    }

    public void setNotification(FeatureDataModel notificationPreference) {
        this.notificationPreference = notificationPreference;
    }

    public FeatureDataModel getAddress() {
        return address;
    }

    public void setAddress(FeatureDataModel address) {
        this.address = address;
    }

    public FeatureDataModel getAddress_variation() {
        return address_variation;
    }

    public FeatureTokenModel getDeviceTokenRefreshTime() {
        return deviceTokenRefreshTime;
    }

    public FeatureTokenModel getSessionTokenRefreshTime() {
        return sessionTokenRefreshTime;
    }

    public FeatureDataModel getAccountDeletion() {
        return accountDeletion;
    }

    public void setAccountDeletion(FeatureDataModel accountDeletion) {
        this.accountDeletion = accountDeletion;
    }

    public FeatureDataModel getAddressOnProfileRegistrationScreen() {
        return addressOnProfileRegistrationScreen;
    }

    public FeatureDataModel getAddressOnProfileDetailsScreen() {
        return addressOnProfileDetailsScreen;
    }

    public FeatureDataModel getDisplayCaptcha() {
        return displayCaptcha;
    }

    public FeatureDataModel getAppTokenValidate() {
        return appTokenValidate;
    }

    public FeatureDataModel getOtpValidateUpgrade() {
        return otpValidateUpgrade;
    }

    public FeatureDataModel getRegistrationConsentRevamp() {
        return registrationConsentRevamp;
    }

    public FeatureDataModel getLsrRemoval() {
        return lsrRemoval;
    }

    @Override
    public String toString() {
        // Prints each declared field, including HKConsentPhase. It does not call super, so
        // inherited state from ServerResponseDataModel is left out.
        return "FeatureSwitchResponse{" +
                "baseUrl=" + baseUrl +
                ", instance=" + instance +
                ", registration=" + registration +
                ", notificationPreference=" + notificationPreference +
                ", address=" + address +
                ", address_variation=" + address_variation +
                ", deviceTokenRefreshTime=" + deviceTokenRefreshTime +
                ", sessionTokenRefreshTime=" + sessionTokenRefreshTime +
                ", accountDeletion=" + accountDeletion +
                ", addressOnProfileRegistrationScreen=" + addressOnProfileRegistrationScreen +
                ", addressOnProfileDetailsScreen=" + addressOnProfileDetailsScreen +
                ", displayCaptcha=" + displayCaptcha +
                ", appTokenValidate=" + appTokenValidate +
                ", otpValidateUpgrade=" + otpValidateUpgrade +
                ", registrationConsentRevamp=" + registrationConsentRevamp +
                ", lsrRemoval=" + lsrRemoval +
                ", HKConsentPhase=" + HKConsentPhase +
                '}';
    }
}

/*
 * Resolves feature-flag values from the feature-switch response stored in
 * MyAcuvueEncryptedPreferences, preferring a variation that fits the build and country over each
 * flag's default. Every lookup follows one pattern: start from the section's default name, walk
 * its variations and their demographics, and take a variation's configuration when a demographic
 * matches. The match keys are the environment from getEnvironment and the instance from
 * getInstance for the given country code. A few flags also require the frontend type
 * "MOBILE:ANDROID". The response is read once when the object is built, so a new FeatureSwitch is
 * needed to see preferences saved later.
 */
package com.draledor.myacuvue.consumer.common;

import com.draledor.myacuvue.consumer.models.BaseurlVariationsModel;
import com.draledor.myacuvue.consumer.models.FeatureSwitchResponse;
import com.draledor.myacuvue.consumer.models.FeatureTokenVariationsModel;
import com.draledor.myacuvue.consumer.models.FeatureVariationsModel;
import com.draledor.myacuvue.consumer.models.InstanceVariationsModel;

import java.util.List;

public class FeatureSwitch {

    /**
     * Snapshot taken at construction. It may be null, and most getters then return their empty or
     * numeric fallback.
     */
    FeatureSwitchResponse featureSwitchResponse = MyAcuvueEncryptedPreferences.getFeatureSwitch();
    /**
     * Written by getEnvironment. It stays "" for build types that method does not map, and ""
     * never equals a non-empty environment in the demographics.
     */
    String environment = "";

    /**
     * Picks the base URL for the current environment, matching on environment only. It reads the
     * stored response and its base-URL section directly, so both must be present before calling.
     */
    public String getBaseUrl() {

        String baseurlCunfiguration = featureSwitchResponse.getBaseurl().getDefaultName();
        List<BaseurlVariationsModel> baseurlVariationsModelList = featureSwitchResponse.getBaseurl().getVariations();
        if(baseurlVariationsModelList!=null && !baseurlVariationsModelList.isEmpty()){
            for(BaseurlVariationsModel variation : baseurlVariationsModelList){
                if(variation.getDemographics()!=null && !variation.getDemographics().isEmpty()){
                    List<BaseurlVariationsModel.Demographics> demographics = variation.getDemographics();
                    for(BaseurlVariationsModel.Demographics dem : demographics){
                        // The break leaves only the demographics loop, and the outer loop keeps
                        // scanning variations. So when two variations list the current
                        // environment, the later one wins: variations A and B, both tagged
                        // "production" on a consumer build, return B's configuration.
                        if(getEnvironment().equals(dem.getEnvironment()))
                        {
                            baseurlCunfiguration = variation.getConfiguration();
                            break;
                        }
                    }
                }
            }
        }
        return baseurlCunfiguration;
    }

    /**
     * Maps a country code to an instance name by comparing it with each demographic's region. A
     * null code or no matching region keeps the default name; a missing response or instance
     * section gives "". The other country-based getters compare this result with each
     * demographic's instance.
     */
    public String getInstance(String countryCode) {

        String instanceConfiguration = "";

        if (featureSwitchResponse != null && featureSwitchResponse.getInstance() != null) {
            instanceConfiguration = featureSwitchResponse.getInstance().getDefaultName();
            List<InstanceVariationsModel> instanceVariationsModelList = featureSwitchResponse.getInstance().getVariations();
            if (instanceVariationsModelList != null && !instanceVariationsModelList.isEmpty()) {
                for (InstanceVariationsModel variation : instanceVariationsModelList) {
                    if (variation.getDemographics() != null && !variation.getDemographics().isEmpty()) {
                        List<InstanceVariationsModel.Demographics> demographics = variation.getDemographics();
                        for (InstanceVariationsModel.Demographics dem : demographics) {
                            // The region test uses case-sensitive String.equals, so "sg" does not
                            // match a demographic region "SG".
                            if (countryCode != null && countryCode.equals(dem.getRegion())) {
                                instanceConfiguration = variation.getConfiguration();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return instanceConfiguration;

    }

    /**
     * Turns the build type into the environment label used in demographics: "stage" gives
     * "development", "preprod" gives "staging", and "consumer" gives "production". Any other build
     * type, such as "dev", leaves the field at its last value, which on a new object is "".
     */
    public String getEnvironment() {

        switch (AppUtils.getBuildType()) {
            case "stage":
                environment = "development";
                break;
            case "preprod":
                environment = "staging";
                break;
            case "consumer":
                environment = "production";
                break;
        }
        return environment;
    }

    /**
     * Registration flag for the current environment and the instance derived from countryCode.
     * Returns "" when the response or its registration section is missing.
     */
    public String getAuthenticationStatus(String countryCode) {

        String authenticationStatusConfiguration = "";

        if (featureSwitchResponse != null && featureSwitchResponse.getRegistration() != null) {
            authenticationStatusConfiguration = featureSwitchResponse.getRegistration().getDefaultName();
            // The instance is resolved once before the loops rather than once per demographic. If
            // getInstance returns "", only demographics whose instance is "" can match.
            String currentInstance = getInstance(countryCode);
            String currentEnvironment = getEnvironment();
            List<FeatureVariationsModel> registrationVariationsModelList = featureSwitchResponse.getRegistration().getVariations();
            if (registrationVariationsModelList != null && !registrationVariationsModelList.isEmpty()) {
                for (FeatureVariationsModel variation : registrationVariationsModelList) {
                    if (variation.getDemographics() != null && !variation.getDemographics().isEmpty()) {
                        List<FeatureVariationsModel.Demographics> demographics = variation.getDemographics();
                        for (FeatureVariationsModel.Demographics dem : demographics) {
                            // Both keys must match on the same demographic entry, so an entry with
                            // the right environment but another instance is skipped.
                            if (currentEnvironment.equals(dem.getEnvironment()) && currentInstance.equals(dem.getInstance())) {
                                authenticationStatusConfiguration = variation.getConfiguration();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return authenticationStatusConfiguration;

    }

    /**
     * App-token validation flag, matched on environment alone, so it takes no country code. The
     * default name applies when no variation lists the current environment.
     */
    public String getAppTokenStatus() {

        String tokenValidateConfiguration = "";

        if (featureSwitchResponse != null && featureSwitchResponse.getAppTokenValidate() != null) {
            tokenValidateConfiguration = featureSwitchResponse.getAppTokenValidate().getDefaultName();
            List<FeatureVariationsModel> appTokenVariationsModelList = featureSwitchResponse.getAppTokenValidate().getVariations();
            if (appTokenVariationsModelList != null && !appTokenVariationsModelList.isEmpty()) {
                for (FeatureVariationsModel variation : appTokenVariationsModelList) {
                    if (variation.getDemographics() != null && !variation.getDemographics().isEmpty()) {
                        List<FeatureVariationsModel.Demographics> demographics = variation.getDemographics();
                        for (FeatureVariationsModel.Demographics dem : demographics) {
                            if (getEnvironment().equals(dem.getEnvironment())) {
                                tokenValidateConfiguration = variation.getConfiguration();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return tokenValidateConfiguration;

    }

    /**
     * Same environment-only lookup as getAppTokenStatus, applied to the OTP validate upgrade
     * section.
     */
    public String getOtpValidateStatus() {

        String tokenValidateConfiguration = "";

        if (featureSwitchResponse != null && featureSwitchResponse.getOtpValidateUpgrade() != null) {
            tokenValidateConfiguration = featureSwitchResponse.getOtpValidateUpgrade().getDefaultName();
            List<FeatureVariationsModel> appTokenVariationsModelList = featureSwitchResponse.getOtpValidateUpgrade().getVariations();
            if (appTokenVariationsModelList != null && !appTokenVariationsModelList.isEmpty()) {
                for (FeatureVariationsModel variation : appTokenVariationsModelList) {
                    if (variation.getDemographics() != null && !variation.getDemographics().isEmpty()) {
                        List<FeatureVariationsModel.Demographics> demographics = variation.getDemographics();
                        for (FeatureVariationsModel.Demographics dem : demographics) {
                            if (getEnvironment().equals(dem.getEnvironment())) {
                                tokenValidateConfiguration = variation.getConfiguration();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return tokenValidateConfiguration;

    }

    /**
     * Environment-only lookup over the registration consent revamp section; returns "" when that
     * section is absent.
     */
    public String getRegistrationConsentRevamp() {

        String registrationConsentRevampConfiguration = "";

        if (featureSwitchResponse != null && featureSwitchResponse.getRegistrationConsentRevamp() != null) {
            registrationConsentRevampConfiguration = featureSwitchResponse.getRegistrationConsentRevamp().getDefaultName();
            List<FeatureVariationsModel> registrationConsentRevampModelList = featureSwitchResponse.getRegistrationConsentRevamp().getVariations();
            if (registrationConsentRevampModelList != null && !registrationConsentRevampModelList.isEmpty()) {
                for (FeatureVariationsModel variation : registrationConsentRevampModelList) {
                    if (variation.getDemographics() != null && !variation.getDemographics().isEmpty()) {
                        List<FeatureVariationsModel.Demographics> demographics = variation.getDemographics();
                        for (FeatureVariationsModel.Demographics dem : demographics) {
                            if (getEnvironment().equals(dem.getEnvironment())) {
                                registrationConsentRevampConfiguration = variation.getConfiguration();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return registrationConsentRevampConfiguration;

    }

    /**
     * LSR removal flag, matched on environment and instance. Unlike its neighbours, it calls
     * getEnvironment again for every demographic instead of caching the value before the loops.
     */
    public String getLSRRemoval(String countryCode) {

        String lsrRemovalConfiguration = "";

        if (featureSwitchResponse != null && featureSwitchResponse.getLsrRemoval() != null) {
            lsrRemovalConfiguration = featureSwitchResponse.getLsrRemoval().getDefaultName();
            String currentInstance = getInstance(countryCode);
            List<FeatureVariationsModel> lsrRemovalVariationsModelList = featureSwitchResponse.getLsrRemoval().getVariations();
            if (lsrRemovalVariationsModelList != null && !lsrRemovalVariationsModelList.isEmpty()) {
                for (FeatureVariationsModel variation : lsrRemovalVariationsModelList) {
                    if (variation.getDemographics() != null && !variation.getDemographics().isEmpty()) {
                        List<FeatureVariationsModel.Demographics> demographics = variation.getDemographics();
                        for (FeatureVariationsModel.Demographics dem : demographics) {
                            if (getEnvironment().equals(dem.getEnvironment()) && currentInstance.equals(dem.getInstance())) {
                                lsrRemovalConfiguration = variation.getConfiguration();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return lsrRemovalConfiguration;

    }

    /**
     * Notification flag: environment and instance must both match on one demographic, otherwise
     * the section's default name is kept.
     */
    public String getNotificationStatus(String countryCode) {

        String notificationStatusConfiguration = "";

        if (featureSwitchResponse != null && featureSwitchResponse.getNotification() != null) {
            notificationStatusConfiguration = featureSwitchResponse.getNotification().getDefaultName();
            String currentInstance = getInstance(countryCode);
            String currentEnvironment = getEnvironment();
            List<FeatureVariationsModel> notificationVariationsModelList = featureSwitchResponse.getNotification().getVariations();
            if (notificationVariationsModelList != null && !notificationVariationsModelList.isEmpty()) {
                for (FeatureVariationsModel variation : notificationVariationsModelList) {
                    if (variation.getDemographics() != null && !variation.getDemographics().isEmpty()) {
                        List<FeatureVariationsModel.Demographics> demographics = variation.getDemographics();
                        for (FeatureVariationsModel.Demographics dem : demographics) {
                            if (currentEnvironment.equals(dem.getEnvironment()) && currentInstance.equals(dem.getInstance())) {
                                notificationStatusConfiguration = variation.getConfiguration();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return notificationStatusConfiguration;

    }

    /**
     * Address flag that also requires the demographic's frontend type to be exactly
     * "MOBILE:ANDROID". An entry with the right environment and instance but a different or null
     * frontend type is skipped, because the constant is the receiver of equals.
     */
    public String getAddressStatus(String countryCode) {

        String addressStatusConfiguration = "";

        if (featureSwitchResponse != null && featureSwitchResponse.getAddress() != null) {
            addressStatusConfiguration = featureSwitchResponse.getAddress().getDefaultName();
            String currentInstance = getInstance(countryCode);
            String currentEnvironment = getEnvironment();
            List<FeatureVariationsModel> addressVariationsModelList = featureSwitchResponse.getAddress().getVariations();
            if (addressVariationsModelList != null && !addressVariationsModelList.isEmpty()) {
                for (FeatureVariationsModel variation : addressVariationsModelList) {
                    if (variation.getDemographics() != null && !variation.getDemographics().isEmpty()) {
                        List<FeatureVariationsModel.Demographics> demographics = variation.getDemographics();
                        for (FeatureVariationsModel.Demographics dem : demographics) {
                            if (currentEnvironment.equals(dem.getEnvironment()) && currentInstance.equals(dem.getInstance())&&"MOBILE:ANDROID".equals(dem.getFrontendType())) {
                                addressStatusConfiguration = variation.getConfiguration();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return addressStatusConfiguration;

    }

    /**
     * Reads the address_variation section rather than the address section, and unlike
     * getAddressStatus it does not check the frontend type.
     */
    public String getVarriationStatus(String countryCode) {

        String varriationStatusConfiguration = "";

        if (featureSwitchResponse != null && featureSwitchResponse.getAddress_variation() != null) {
            varriationStatusConfiguration = featureSwitchResponse.getAddress_variation().getDefaultName();
            String currentInstance = getInstance(countryCode);
            String currentEnvironment = getEnvironment();
            List<FeatureVariationsModel> addressVariationsModelList = featureSwitchResponse.getAddress_variation().getVariations();
            if (addressVariationsModelList != null && !addressVariationsModelList.isEmpty()) {
                for (FeatureVariationsModel variation : addressVariationsModelList) {
                    if (variation.getDemographics() != null && !variation.getDemographics().isEmpty()) {
                        List<FeatureVariationsModel.Demographics> demographics = variation.getDemographics();
                        for (FeatureVariationsModel.Demographics dem : demographics) {
                            if (currentEnvironment.equals(dem.getEnvironment()) && currentInstance.equals(dem.getInstance())) {
                                varriationStatusConfiguration = variation.getConfiguration();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return varriationStatusConfiguration;

    }

    /**
     * Returns an int limit from either the device or the session token refresh-time section; the
     * device flag wins when both flags are true. If neither flag is set, or the chosen section is
     * missing, no variations are scanned and the fallback 70 is returned.
     */
    public int getTokenLimit(String countryCode, boolean IS_DEVICE_REFRESH_TIME, boolean IS_SESSION_REFRESH_TIME) {

        // When a section is chosen, its default replaces this fallback before any variation can
        // override it.
        int tokenLimitConfiguration = 70;
        List<FeatureTokenVariationsModel> deviceTokenLimitConfiguration = null;

        if (IS_DEVICE_REFRESH_TIME) {
            if (featureSwitchResponse != null && featureSwitchResponse.getDeviceTokenRefreshTime() != null) {
                tokenLimitConfiguration = featureSwitchResponse.getDeviceTokenRefreshTime().getDefaultName();
                deviceTokenLimitConfiguration = featureSwitchResponse.getDeviceTokenRefreshTime().getVariations();
            }
        } else if (IS_SESSION_REFRESH_TIME) {
            if (featureSwitchResponse != null && featureSwitchResponse.getSessionTokenRefreshTime() != null) {
                tokenLimitConfiguration = featureSwitchResponse.getSessionTokenRefreshTime().getDefaultName();
                deviceTokenLimitConfiguration = featureSwitchResponse.getSessionTokenRefreshTime().getVariations();
            }
        }
        // Instance and environment are resolved even when there are no variations to scan.
        String currentInstance = getInstance(countryCode);
        String currentEnvironment = getEnvironment();
        if (deviceTokenLimitConfiguration != null && !deviceTokenLimitConfiguration.isEmpty()) {
            for (FeatureTokenVariationsModel variation : deviceTokenLimitConfiguration) {
                if (variation.getDemographics() != null && !variation.getDemographics().isEmpty()) {
                    List<FeatureVariationsModel.Demographics> demographics = variation.getDemographics();
                    for (FeatureVariationsModel.Demographics dem : demographics) {
                        // Example: the device section has default 60 and one variation tagged
                        // environment "production" and instance "SG" with configuration 45. On a
                        // consumer build where getInstance returns "SG" the result is 45. On a
                        // stage build it stays 60.
                        if (currentEnvironment.equals(dem.getEnvironment()) && currentInstance.equals(dem.getInstance())) {
                            tokenLimitConfiguration = variation.getConfiguration();
                            break;
                        }
                    }
                }
            }
        }
        return tokenLimitConfiguration;

    }

    /**
     * Account deletion flag: the same environment-and-instance match as getNotificationStatus,
     * returning "" when the section is absent.
     */
    public String getAccountDeletionStatus(String countryCode) {

        String accountDeletionStatusConfiguration ="";

        if (featureSwitchResponse != null && featureSwitchResponse.getAccountDeletion() != null) {
            accountDeletionStatusConfiguration = featureSwitchResponse.getAccountDeletion().getDefaultName();
            String currentInstance = getInstance(countryCode);
            String currentEnvironment = getEnvironment();
            List<FeatureVariationsModel> deviceTokenLimitConfiguration = featureSwitchResponse.getAccountDeletion().getVariations();
            if (deviceTokenLimitConfiguration != null && !deviceTokenLimitConfiguration.isEmpty()) {
                for (FeatureVariationsModel variation : deviceTokenLimitConfiguration) {
                    if (variation.getDemographics() != null && !variation.getDemographics().isEmpty()) {
                        List<FeatureVariationsModel.Demographics> demographics = variation.getDemographics();
                        for (FeatureVariationsModel.Demographics dem : demographics) {
                            if (currentEnvironment.equals(dem.getEnvironment()) && currentInstance.equals(dem.getInstance())) {
                                accountDeletionStatusConfiguration = variation.getConfiguration();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return accountDeletionStatusConfiguration;

    }

    /**
     * Flag for the address on the registration screen. Like getAddressStatus, it needs
     * environment, instance and the "MOBILE:ANDROID" frontend type to match on the same
     * demographic.
     */
    public String getAddressOnProfileRegistrationStatus(String countryCode) {

        String addressOnProfileRegistrationStatusConfiguration = "";

        if (featureSwitchResponse != null && featureSwitchResponse.getAddressOnProfileRegistrationScreen() != null) {
            addressOnProfileRegistrationStatusConfiguration = featureSwitchResponse.getAddressOnProfileRegistrationScreen().getDefaultName();
            String currentInstance = getInstance(countryCode);
            String currentEnvironment = getEnvironment();
            List<FeatureVariationsModel> addressVariationsModelList = featureSwitchResponse.getAddressOnProfileRegistrationScreen().getVariations();
            if (addressVariationsModelList != null && !addressVariationsModelList.isEmpty()) {
                for (FeatureVariationsModel variation : addressVariationsModelList) {
                    if (variation.getDemographics() != null && !variation.getDemographics().isEmpty()) {
                        List<FeatureVariationsModel.Demographics> demographics = variation.getDemographics();
                        for (FeatureVariationsModel.Demographics dem : demographics) {
                            if (currentEnvironment.equals(dem.getEnvironment()) && currentInstance.equals(dem.getInstance())&&"MOBILE:ANDROID".equals(dem.getFrontendType())) {
                                addressOnProfileRegistrationStatusConfiguration = variation.getConfiguration();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return addressOnProfileRegistrationStatusConfiguration;

    }


    /**
     * Same three-way match as getAddressOnProfileRegistrationStatus, applied to the profile
     * details screen section.
     */
    public String getAddressOnProfileDetailStatus(String countryCode) {

        String addressOnProfileDetailStatusConfiguration = "";

        if (featureSwitchResponse != null && featureSwitchResponse.getAddressOnProfileDetailsScreen() != null) {
            addressOnProfileDetailStatusConfiguration = featureSwitchResponse.getAddressOnProfileDetailsScreen().getDefaultName();
            String currentInstance = getInstance(countryCode);
            String currentEnvironment = getEnvironment();
            List<FeatureVariationsModel> addressVariationsModelList = featureSwitchResponse.getAddressOnProfileDetailsScreen().getVariations();
            if (addressVariationsModelList != null && !addressVariationsModelList.isEmpty()) {
                for (FeatureVariationsModel variation : addressVariationsModelList) {
                    if (variation.getDemographics() != null && !variation.getDemographics().isEmpty()) {
                        List<FeatureVariationsModel.Demographics> demographics = variation.getDemographics();
                        for (FeatureVariationsModel.Demographics dem : demographics) {
                            if (currentEnvironment.equals(dem.getEnvironment()) && currentInstance.equals(dem.getInstance())&&"MOBILE:ANDROID".equals(dem.getFrontendType())) {
                                addressOnProfileDetailStatusConfiguration = variation.getConfiguration();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return addressOnProfileDetailStatusConfiguration;

    }

    /**
     * Captcha display flag, also limited to demographics whose frontend type is "MOBILE:ANDROID"
     * besides the environment and instance.
     */
    public String getDisplayCaptchaStatus(String countryCode) {

        String displayCaptchaStatusConfiguration = "";

        if (featureSwitchResponse != null && featureSwitchResponse.getDisplayCaptcha() != null) {
            displayCaptchaStatusConfiguration = featureSwitchResponse.getDisplayCaptcha().getDefaultName();
            String currentInstance = getInstance(countryCode);
            String currentEnvironment = getEnvironment();
            List<FeatureVariationsModel> displayCapchaVariationsModelList = featureSwitchResponse.getDisplayCaptcha().getVariations();
            if (displayCapchaVariationsModelList != null && !displayCapchaVariationsModelList.isEmpty()) {
                for (FeatureVariationsModel variation : displayCapchaVariationsModelList) {
                    if (variation.getDemographics() != null && !variation.getDemographics().isEmpty()) {
                        List<FeatureVariationsModel.Demographics> demographics = variation.getDemographics();
                        for (FeatureVariationsModel.Demographics dem : demographics) {
                            if (currentEnvironment.equals(dem.getEnvironment()) && currentInstance.equals(dem.getInstance())&&"MOBILE:ANDROID".equals(dem.getFrontendType())) {
                                displayCaptchaStatusConfiguration = variation.getConfiguration();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return displayCaptchaStatusConfiguration;

    }

    /**
     * Environment-and-instance lookup over the HKConsentPhase section, with no frontend-type
     * check.
     */
    public String getHKConsentPhaseStatus(String countryCode) {

        String hKConsentPhaseStatusConfiguration = "";

        if (featureSwitchResponse != null && featureSwitchResponse.getHKConsentPhase() != null) {
            hKConsentPhaseStatusConfiguration = featureSwitchResponse.getHKConsentPhase().getDefaultName();
            String currentInstance = getInstance(countryCode);
            String currentEnvironment = getEnvironment();
            List<FeatureVariationsModel> hkConsentPhaseModelList = featureSwitchResponse.getHKConsentPhase().getVariations();
            if (hkConsentPhaseModelList != null && !hkConsentPhaseModelList.isEmpty()) {
                for (FeatureVariationsModel variation : hkConsentPhaseModelList) {
                    if (variation.getDemographics() != null && !variation.getDemographics().isEmpty()) {
                        List<FeatureVariationsModel.Demographics> demographics = variation.getDemographics();
                        for (FeatureVariationsModel.Demographics dem : demographics) {
                            if (currentEnvironment.equals(dem.getEnvironment()) && currentInstance.equals(dem.getInstance())) {
                                hKConsentPhaseStatusConfiguration = variation.getConfiguration();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return hKConsentPhaseStatusConfiguration;

    }

}

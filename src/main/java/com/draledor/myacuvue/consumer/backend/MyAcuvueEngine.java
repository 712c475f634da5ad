/*
 * Builds one request model per server operation and hands it to a newly created
 * DataRetrieveManager, always together with the same forwarding listener. Each request method
 * fills its model with an ERequestCode, the caller's arguments and values read at call time from
 * MyAcuvueEncryptedPreferences, such as the unique id, device id, country code and stored store
 * details. Every request method returns void, so results reach callers only through the
 * ServerResponseListener stored by setListener, and the inner forwarding listener looks that field
 * up on each callback. getCountryISDCode is the only method that returns a value; it works on data
 * passed in and writes the country code that later region-bearing requests read.
 */
package com.draledor.myacuvue.consumer.backend;

import android.text.TextUtils;

import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.FeatureSwitch;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.ERequestCode;
import com.draledor.myacuvue.consumer.enums.ESecondaryLoginType;
import com.draledor.myacuvue.consumer.interfaces.ServerResponseListener;
import com.draledor.myacuvue.consumer.models.AboutMyAcuvueRequest;
import com.draledor.myacuvue.consumer.models.AbuseScoreRequest;
import com.draledor.myacuvue.consumer.models.AccountDelCancelRequest;
import com.draledor.myacuvue.consumer.models.AccountDelSubmitRequest;
import com.draledor.myacuvue.consumer.models.AddressRequest;
import com.draledor.myacuvue.consumer.models.AppointmentBookingRequest;
import com.draledor.myacuvue.consumer.models.AppointmentListRequest;
import com.draledor.myacuvue.consumer.models.AppointmentModifyRequest;
import com.draledor.myacuvue.consumer.models.AppsflyerDataModel;
import com.draledor.myacuvue.consumer.models.BarcodeRequest;
import com.draledor.myacuvue.consumer.models.BaseConfigRequest;
import com.draledor.myacuvue.consumer.models.CatalogueToWalletRequest;
import com.draledor.myacuvue.consumer.models.ConsumerHomeRequest;
import com.draledor.myacuvue.consumer.models.CountryCodeResponse;
import com.draledor.myacuvue.consumer.models.CountryListRequest;
import com.draledor.myacuvue.consumer.models.CouponCatalogueRequest;
import com.draledor.myacuvue.consumer.models.CouponImageRequest;
import com.draledor.myacuvue.consumer.models.CouponWalletRequest;
import com.draledor.myacuvue.consumer.models.DTPCanvasRequest;
import com.draledor.myacuvue.consumer.models.DeviceTokenRequest;
import com.draledor.myacuvue.consumer.models.DisableRecoveryRequest;
import com.draledor.myacuvue.consumer.models.FeedbackModel;
import com.draledor.myacuvue.consumer.models.HomeConfigRequest;
import com.draledor.myacuvue.consumer.models.HomeStoreRequest;
import com.draledor.myacuvue.consumer.models.HomeTimestampRequest;
import com.draledor.myacuvue.consumer.models.LandoOrderConfirmRequest;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardsRequest;
import com.draledor.myacuvue.consumer.models.LoyaltyPointsRequest;
import com.draledor.myacuvue.consumer.models.MasterListRequest;
import com.draledor.myacuvue.consumer.models.MyECPSaveRequest;
import com.draledor.myacuvue.consumer.models.NotificationAppointmentModel;
import com.draledor.myacuvue.consumer.models.NotificationCampaignModel;
import com.draledor.myacuvue.consumer.models.NotificationEnableDisableRequest;
import com.draledor.myacuvue.consumer.models.NotificationMarketingModel;
import com.draledor.myacuvue.consumer.models.NotificationPreferenceRequest;
import com.draledor.myacuvue.consumer.models.OTPEmailRecoverValidateRequest;
import com.draledor.myacuvue.consumer.models.OTPEmailValidateRequest;
import com.draledor.myacuvue.consumer.models.OTPNewPhoneGenerateRequest;
import com.draledor.myacuvue.consumer.models.OTPNewPhoneValidateRequest;
import com.draledor.myacuvue.consumer.models.OTPPhoneGenerateRequest;
import com.draledor.myacuvue.consumer.models.OTPPhoneValidateRequest;
import com.draledor.myacuvue.consumer.models.PointsDataRequest;
import com.draledor.myacuvue.consumer.models.ProductDetailsRequest;
import com.draledor.myacuvue.consumer.models.Products;
import com.draledor.myacuvue.consumer.models.ProfileSaveRequest;
import com.draledor.myacuvue.consumer.models.PromoCodeRequest;
import com.draledor.myacuvue.consumer.models.RateAndReviewRequest;
import com.draledor.myacuvue.consumer.models.RewardCheckOutRequest;
import com.draledor.myacuvue.consumer.models.RewardCheckOutRequestForExp;
import com.draledor.myacuvue.consumer.models.RewardItemCheckoutModel;
import com.draledor.myacuvue.consumer.models.SecondaryAddRequest;
import com.draledor.myacuvue.consumer.models.SecondaryRecoverRequest;
import com.draledor.myacuvue.consumer.models.SendProfileToServerDataModel;
import com.draledor.myacuvue.consumer.models.ServerRequestDataModel;
import com.draledor.myacuvue.consumer.models.ServerResponseDataModel;
import com.draledor.myacuvue.consumer.models.SettingsRequest;
import com.draledor.myacuvue.consumer.models.StoreCalendarRequest;
import com.draledor.myacuvue.consumer.models.StoreDetailsRequest;
import com.draledor.myacuvue.consumer.models.StoreZoneDetailsModel;
import com.draledor.myacuvue.consumer.models.TnCStatusRequest;
import com.draledor.myacuvue.consumer.models.TransactionDetails;
import com.draledor.myacuvue.consumer.models.TransactionRequest;
import com.draledor.myacuvue.consumer.models.UserProfileRequest;
import com.draledor.myacuvue.consumer.models.VoiceOTPPhoneGenerateRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Represents the central access point for getting data related to My Acuvue App.
 */
public class MyAcuvueEngine {

    /**
     * Log tag used by every MyAcuvueLogger call in this class.
     */
    private static final String TAG = "MyAcuvueEngine";

    /**
     * Caller-supplied receiver of request notifications and responses; it may be null, and then
     * callbacks are discarded. It is read when each callback happens rather than captured per
     * request, so a later setListener call changes where any further callbacks go.
     */
    private ServerResponseListener listener;
    /**
     * A single forwarding listener is created with the engine and passed to every
     * DataRetrieveManager, so all requests share one path back to whatever listener is registered
     * at that moment.
     */
    private LocalServerResponseListener localListener = new LocalServerResponseListener();
    /**
     * Stays null until sendProfileDetails or getPromoCodeValidated assigns a fresh FeatureSwitch
     * to it.
     */
    private FeatureSwitch featureSwitch;

    /**
     * Inner class, so it reads the engine's current listener field on every callback and forwards
     * each call unchanged when that field is non-null; it adds no filtering, parsing or dispatch
     * by request code.
     */
    private class LocalServerResponseListener implements ServerResponseListener{

        @Override
        public void onServerAccessRequested(ERequestCode requestCode) {
            // Guards the time before setListener is called or after it is set to null; the access
            // notification is then dropped, not queued.
            if (listener != null) {
                listener.onServerAccessRequested(requestCode);
            }
        }

        @Override
        public void onServerResponseReceived(ServerResponseDataModel serverData) {
            // Response data is passed through as received; telling responses apart by request code
            // is left to the registered listener.
            if (listener != null) {
                listener.onServerResponseReceived(serverData);
            }
        }
    }
    /*
     *Call countryCode information
     */
    public void sendCountryCodeRequest() {
        // Reads nothing from MyAcuvueEncryptedPreferences; the request carries only its code and
        // the fixed device type "android".
        MyAcuvueLogger.i(TAG, "Fetching Country Code...");

        CountryListRequest serverRequestDataModel = new CountryListRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.GET_COUNTRY_CODE);
        serverRequestDataModel.setDeviceType("android");
        // The manager instance is not kept and this method has no result of its own; any outcome
        // comes back through localListener to the listener set by setListener. Every request
        // method below ends with the same hand-off.
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     *Disable recovery option
     */
    public void disableRecoverOption(String email) {
        // The email argument goes into the mail-type field. Consumer id and device id are read
        // from encrypted preferences at call time, so they match whichever account is stored when
        // this runs.
        MyAcuvueLogger.i(TAG, "Sending disable Recover Option...");

        DisableRecoveryRequest serverRequestDataModel = new DisableRecoveryRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.DISABLE_RECOVERY_OPTION);
        serverRequestDataModel.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        serverRequestDataModel.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        serverRequestDataModel.setMailType(email);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Call setting information data from server.
     */
    public void retrieveSettingsData() {
        MyAcuvueLogger.i(TAG, "Sending retrieve Settings Data...");

        SettingsRequest serverRequestDataModel = new SettingsRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.SETTINGS_DATA);
        serverRequestDataModel.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        serverRequestDataModel.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        // The new-marketing-modes flag is always true here; no argument can change it.
        serverRequestDataModel.setNewMarketingModes(true);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Call notification information data from server.
     */
    public void retrieveNotificationData() {
        MyAcuvueLogger.i(TAG, "Sending retrieve Notifications Data...");

        // Uses the base ServerRequestDataModel because the request needs nothing but its code; the
        // other bare requests in this class follow the same pattern and differ only in the code
        // they set.
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.NOTIFICATIONS_DATA);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Call state information data from server.
     */

    public void retrieveStateData() {
        MyAcuvueLogger.i(TAG, "Sending retrieve state Data...");

        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.GET_STATE);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }


    /**
     * Call Config information data from server.
     */
    public void retrieveHomeConfigData(String screenType) {
        // screenType is sent unchecked as the config type; the region is the country code stored
        // at call time, which getCountryISDCode may have written.
        MyAcuvueLogger.i(TAG, "Sending retrieve Config Data...");

        HomeConfigRequest serverRequestDataModel = new HomeConfigRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.HOME_CONFIG);
        serverRequestDataModel.setConfigType(screenType);
        serverRequestDataModel.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Call HomeScreenConsumer information data from server.
     */
    public void retrieveHomeAppointmentData() {
        MyAcuvueLogger.i(TAG, "Sending Home GET Appointment List Request...");

        // Same fields as getAppointmentList; only the HOME_APPOINTMENT code differs.
        AppointmentListRequest serverRequestDataModel = new AppointmentListRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.HOME_APPOINTMENT);
        serverRequestDataModel.setUniqueId(MyAcuvueEncryptedPreferences.getUniqueId());
        serverRequestDataModel.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Call HomeScreenProfile information data from server.
     */
    public void retrieveHomeProfileData() {
        MyAcuvueLogger.i(TAG, "Sending retrieve UserProfile Data...");

        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.HOME_PROFILE);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Call HomeScreenStore information data from server.
     */
    public void retrieveHomeStoreData() {
        MyAcuvueLogger.i(TAG, "Sending retrieve Store Data...");

        HomeStoreRequest serverRequestDataModel = new HomeStoreRequest();
        // The store id depends on the stored store details: with none stored, no store id is set
        // at all; with a stored id that is null or empty, an empty string is sent instead. The
        // request is sent in every case.
        StoreZoneDetailsModel myECPDetails = MyAcuvueEncryptedPreferences.getStoreDetails();
        if (myECPDetails != null) {
            String storeId = myECPDetails.getStoreId();
            if (storeId != null && !TextUtils.isEmpty(storeId)) {
                serverRequestDataModel.setStoreId(storeId);
            } else {
                serverRequestDataModel.setStoreId("");
            }
        }
        serverRequestDataModel.setRequestCode(ERequestCode.HOME_STORE);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Sends the same HOME_STORE request as retrieveHomeStoreData, but with the caller's storeId as
     * given: no fallback to the stored store and no empty check.
     */
    public void retrieveHomeStoreDataforChainName(String storeId){
        MyAcuvueLogger.i(TAG, "Sending retrieve Store Data...");

        HomeStoreRequest serverRequestDataModel = new HomeStoreRequest();
        serverRequestDataModel.setStoreId(storeId);

        serverRequestDataModel.setRequestCode(ERequestCode.HOME_STORE);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Unlike retrieveHomeStoreData, nothing is sent when no store details are stored or the stored
     * id is null or empty, so the listener gets no callback in those cases. isLando picks
     * HOME_STORE_LANDO, otherwise HOME_STORE_DTP; both carry the stored store id.
     */
    public void retrieveStoreForDTPAndLando(boolean isLando) {
        MyAcuvueLogger.i(TAG, "Sending retrieve Store Data...");

        HomeStoreRequest serverRequestDataModel = new HomeStoreRequest();
        StoreZoneDetailsModel myECPDetails = MyAcuvueEncryptedPreferences.getStoreDetails();
        if (myECPDetails != null) {
            String storeId = myECPDetails.getStoreId();
            if (storeId != null && !TextUtils.isEmpty(storeId)) {
                serverRequestDataModel.setStoreId(storeId);

                if (isLando) {
                    serverRequestDataModel.setRequestCode(ERequestCode.HOME_STORE_LANDO);

                } else {

                    serverRequestDataModel.setRequestCode(ERequestCode.HOME_STORE_DTP);

                }

                new DataRetrieveManager(serverRequestDataModel, localListener);

            }

        }


    }

    /**
     * Call HomeTimestamp information data from server.
     */
    public void retrieveHomeTimestampData(String screenType) {
        MyAcuvueLogger.i(TAG, "Sending retrieve Timestamp Data...");

        // screenType is sent as the home-screen field; no identifiers from preferences are added.
        HomeTimestampRequest serverRequestDataModel = new HomeTimestampRequest();
        serverRequestDataModel.setHomeScreen(screenType);
        serverRequestDataModel.setRequestCode(ERequestCode.HOME_TIMESTAMP);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Call PointsCounter information data from server.
     */
    public void retrievePointsData() {
        MyAcuvueLogger.i(TAG, "Sending retrieve points Data...");

        PointsDataRequest serverRequestDataModel = new PointsDataRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.CONSUMER_POINTS_DATA);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Logs the same message as retrievePointsData, so log lines alone do not tell the two apart;
     * the request carries only REFERRAL_QUOTA_CHECK.
     */
    public void checkReferralQuota() {
        MyAcuvueLogger.i(TAG, "Sending retrieve points Data...");

        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.REFERRAL_QUOTA_CHECK);
        new DataRetrieveManager(serverRequestDataModel, localListener);

    }

    /**
     * Call Canvas information data from server with token details.
     */
    public void callCanvasWithToken(String token,String uniqueActivationLink) {
        MyAcuvueLogger.i(TAG, "Calling Canvas with token...");

        DTPCanvasRequest dtpdataModel = new DTPCanvasRequest();
        dtpdataModel.setToken(token);
        // The id is set only when uniqueActivationLink is non-null; the token is set whatever its
        // value.
        if(uniqueActivationLink!=null)
        dtpdataModel.setId(uniqueActivationLink);
        dtpdataModel.setRequestCode(ERequestCode.CANVAS_AUTH_WITH_TOKEN);
        new DataRetrieveManager(dtpdataModel, localListener);
    }


        /*
     *Call Apigee token from server
     */
    public void fetchApigeeToken() {
        MyAcuvueLogger.i(TAG, "Calling Token...");

        // Bare request: no credentials or identifiers are attached here.
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.APIGEE_TOKEN);
        new DataRetrieveManager(serverRequestDataModel, localListener);

    }


    public void confirmOrderForRating(String orderId) {
        MyAcuvueLogger.i(TAG, "Sending OrderId...");

        // orderId is the only data sent and is not checked here.
        LandoOrderConfirmRequest landoOrderConfirmRequest = new LandoOrderConfirmRequest();
        landoOrderConfirmRequest.setOrderId(orderId);
        landoOrderConfirmRequest.setRequestCode(ERequestCode.LANDO_ORDER_CONFIRMATION);
        new DataRetrieveManager(landoOrderConfirmRequest, localListener);
    }

    /**
     * Call HomeScreenRewards information data from server.
     */
    public void retrieveHomeRewardsData() {
        MyAcuvueLogger.i(TAG, "Sending retrieve Rewards Data...");

        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.HOME_REWARDS);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /*
    Notification enable/disable request
     */
    public void disableNotification(String notificationType, Boolean data) {
        MyAcuvueLogger.i(TAG, "Sending disable notification Option...");

        // Sends the per-type status along with the stored consumer and device ids;
        // notificationType and data are passed through as given.
        NotificationEnableDisableRequest serverRequestDataModel = new NotificationEnableDisableRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.DISABLE_NOTIFICATION);
        serverRequestDataModel.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        serverRequestDataModel.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        serverRequestDataModel.setNotificationType(notificationType);
        serverRequestDataModel.setStatus(data);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }


    /**
     * Turns one settings label into a partial preference update: the label picks which sub-model
     * gets the flag and which slot of the request holds it. Example: ("Email", true) sets
     * email-enabled on the marketing model and attaches it as marketing, leaving reminder and
     * appointment unset. A label outside the six cases sends a request with only its code, and a
     * null label throws NullPointerException at the string switch.
     */
    public void updateNotificationData(String notificationType, Boolean data) {
        MyAcuvueLogger.i(TAG, "Updating notification Option...");
        // Both sub-models are created up front, but at most one is attached: the appointment model
        // serves "Reminders" and "Appointments", the marketing model the four channel labels.
        NotificationAppointmentModel notificationAppointmentModel = new NotificationAppointmentModel();
        NotificationMarketingModel notificationMarketingModel = new NotificationMarketingModel();
        NotificationPreferenceRequest notificationPrefReq = new NotificationPreferenceRequest();
        notificationPrefReq.setRequestCode(ERequestCode.UPDATE_NOTIFICATION_DATA);
        switch (notificationType) {
            case "Reminders":
                notificationAppointmentModel.setPushEnabled(data);
                notificationPrefReq.setReminder(notificationAppointmentModel);
                break;
            case "Appointments":
                notificationAppointmentModel.setPushEnabled(data);
                notificationPrefReq.setAppointment(notificationAppointmentModel);
                break;
            case "Email":
                notificationMarketingModel.setEmailEnabled(data);
                notificationPrefReq.setMarketing(notificationMarketingModel);
                break;
            case "Phone call":
                notificationMarketingModel.setCallEnabled(data);
                notificationPrefReq.setMarketing(notificationMarketingModel);
                break;
            case "Push Notification":
                notificationMarketingModel.setPushEnabled(data);
                notificationPrefReq.setMarketing(notificationMarketingModel);
                break;
            case "SMS/Messenger":
                notificationMarketingModel.setSmsEnabled(data);
                notificationPrefReq.setMarketing(notificationMarketingModel);
                break;
        }
        new DataRetrieveManager(notificationPrefReq, localListener);
    }

    /*
     * Call masterlist type data from server.
     */
    public void sendConfigDataRequest() {
        MyAcuvueLogger.i(TAG, "Fetching Config Data...");

        // The region is the country code stored at call time, so the request follows whichever
        // region is stored then.
        MasterListRequest serverRequestDataModel = new MasterListRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.GET_CONFIG_DATA);
        serverRequestDataModel.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /*
     * Call ConfigBaseURL data from server.
     */
    public void sendBaseURLRequest() {
        MyAcuvueLogger.i(TAG, "Fetching Base URL Data...");

        BaseConfigRequest serverRequestDataModel = new BaseConfigRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.GET_BASE_URL);
        // Version and source are fixed literals here, not read from the build; the reported
        // version changes only by editing this call.
        serverRequestDataModel.setVersion("4.0.1");
        serverRequestDataModel.setSource("mobile/android");
        serverRequestDataModel.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /*
     * Call OTP type data from server.
     */
    public void sendOTPPhoneRequest(String phoneNumber) {
        MyAcuvueLogger.i(TAG, "Sending Phone Number::Receive OTP...");

        // The phone number is sent as given, with the stored region and device id and the fixed
        // device type. Checking the code is a separate call, sendValidatePhoneOTPRequest, and
        // nothing in this class keeps the number between the two, so the caller supplies it again.
        OTPPhoneGenerateRequest serverRequestDataModel = new OTPPhoneGenerateRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.GET_OTP_PHONE);
        serverRequestDataModel.setMobileNumber(phoneNumber);
        serverRequestDataModel.setRegionCode(MyAcuvueEncryptedPreferences.getCountryCode());
        serverRequestDataModel.setDeviceType("android");
        serverRequestDataModel.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /*
     * Call OTP Validate type data from server.
     */
    public void sendValidatePhoneOTPRequest(String phoneNumber, String otp) {
        MyAcuvueLogger.i(TAG, "Sending Phone generated OTP to Validate...");

        // Carries no region or consumer id, only the number, the stored device id and the code.
        OTPPhoneValidateRequest serverRequestDataModel = new OTPPhoneValidateRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.VALIDATE_OTP_PHONE);
        serverRequestDataModel.setMobileNumber(phoneNumber);
        serverRequestDataModel.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        serverRequestDataModel.setOtp(otp);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Call TnCStatus data from server.
     */
    public void sendTncStatusRequest(boolean tncStatus) {

        MyAcuvueLogger.i(TAG, "Sending TnC Status...");
        TnCStatusRequest serverRequestDataModel = new TnCStatusRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.SAVE_TnC_STATUS);
        serverRequestDataModel.setMobileNumber(MyAcuvueEncryptedPreferences.getPhoneNumber());
        // String.valueOf turns the boolean into "true" or "false" for the request.
        serverRequestDataModel.setTncStatus(String.valueOf(tncStatus));
        serverRequestDataModel.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        // The referral consumer id and referral link are attached only when stored and non-empty;
        // each getter is called twice, once for the check and once for the value.
        if ((MyAcuvueEncryptedPreferences.getReferrerConsumerId() != null) && (MyAcuvueEncryptedPreferences.getReferrerConsumerId().length() != 0))
            serverRequestDataModel.setReferralConsumer(MyAcuvueEncryptedPreferences.getReferrerConsumerId());
        if ((MyAcuvueEncryptedPreferences.getShortLink() != null) && (MyAcuvueEncryptedPreferences.getShortLink().length() != 0))
            serverRequestDataModel.setReferralLink(MyAcuvueEncryptedPreferences.getShortLink());
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Submit review data to server
     */
    public void submitReview(int rate, String review, boolean
            isSubmit, long transactionId, String proUserId) {
        MyAcuvueLogger.i(TAG, "Submitting Review...");
        RateAndReviewRequest serverRequestDataModel = new RateAndReviewRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.SUBMIT_REVIEW);
        serverRequestDataModel.setTransactionId(transactionId);
        serverRequestDataModel.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        serverRequestDataModel.setRate(rate);
        serverRequestDataModel.setReview(review);
        serverRequestDataModel.setProUserId(proUserId);
        // isSubmit true sends status "Submitted", false sends "Cancelled". Rate and review text
        // are set either way, so a cancelled review still carries whatever rate and text the
        // caller passes.
        if (isSubmit)
            serverRequestDataModel.setReviewStatus("Submitted");
        else serverRequestDataModel.setReviewStatus("Cancelled");
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }
//D90 Journey
    public void submitReview90DJourney(int rate, String review) {
        MyAcuvueLogger.i(TAG, "Submitting Review 90D Journey...");
        // Unlike submitReview, the status is fixed to "Submitted" and there is no transaction or
        // pro-user id; the stored country code is sent as region instead.
        RateAndReviewRequest serverRequestDataModel = new RateAndReviewRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.SUBMIT_REVIEW_90D_JOURNEY);
        serverRequestDataModel.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        serverRequestDataModel.setRate(rate);
        serverRequestDataModel.setReview(review);
        serverRequestDataModel.setReviewStatus("Submitted");
        serverRequestDataModel.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    public void fetchAllTransactionData() {
        MyAcuvueLogger.i(TAG, "Fetching transaction data...");
        // Bare request under FETCH_ALL_TRANSACTIONS; no consumer id is added here.
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.FETCH_ALL_TRANSACTIONS);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    public void sendProfileDetails(String firstName, String lastName, String gender, String dateOfBirth, boolean isDobBypassed, String friendsReferralCode, String wearsSpectacles, String tenureOfLenses, String email, String mailingAddress, String tenureValues, Boolean notifyMarketing, String salesforceLeadId, String mLeadSource, Boolean parentalCheck,Boolean mEmail, Boolean mPush, Boolean mSms, Boolean mCall) {
        MyAcuvueLogger.i(TAG, "Saving Profile StoreZoneDetailsModel...");
        // Copies each argument into one profile save request, plus the stored unique id and device
        // id. Most values go across as given, nulls included; only the lead id and lead source are
        // skipped when null or empty. isDobBypassed is sent as the DOB check flag.
        ProfileSaveRequest serverRequestDataModel = new ProfileSaveRequest();
        featureSwitch = new FeatureSwitch();
        serverRequestDataModel.setRequestCode(ERequestCode.SAVE_NEW_PROFILE);
        serverRequestDataModel.setFirstName(firstName);
        serverRequestDataModel.setLastName(lastName);
        serverRequestDataModel.setGender(gender);
        serverRequestDataModel.setDateOfBirth(dateOfBirth);
        serverRequestDataModel.setDobCheck(isDobBypassed);
        serverRequestDataModel.setWearSpectacles(wearsSpectacles);
        // tenureOfLenses fills the wear-contact-lens field while tenureValues fills the
        // tenure-of-lenses field, so the two similar arguments are not interchangeable.
        serverRequestDataModel.setWearContactLens(tenureOfLenses);
        serverRequestDataModel.setFriendsReferralCode(friendsReferralCode);
        serverRequestDataModel.setUniqueId(MyAcuvueEncryptedPreferences.getUniqueId());
        serverRequestDataModel.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        serverRequestDataModel.setEmailId(email);
        serverRequestDataModel.setMailingAddress(mailingAddress);
        serverRequestDataModel.setTenureOfLenses(tenureValues);
        serverRequestDataModel.setNotifyMarketing(notifyMarketing);
        if (salesforceLeadId != null && !TextUtils.isEmpty(salesforceLeadId))
            serverRequestDataModel.setSalesforceLeadId(salesforceLeadId);
        if (mLeadSource != null && !TextUtils.isEmpty(mLeadSource))
            serverRequestDataModel.setLeadSource(mLeadSource);
        serverRequestDataModel.setParentalCheck(parentalCheck);
        // The channel flags arrive in the order email, push, sms, call and are mapped by name to
        // the matching fields, so the order of these setters does not matter.
        serverRequestDataModel.setEmail(mEmail);
        serverRequestDataModel.setCall(mCall);
        serverRequestDataModel.setSms(mSms);
        serverRequestDataModel.setPush(mPush);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    public void sendNotificationData(Boolean emailEnabled,Boolean pushEnabed,Boolean smsEnabled,Boolean callEnabed) {
        MyAcuvueLogger.i(TAG, "Saving Profile notification data...");
        // Sets all four marketing channels at once, each from its own argument; the appointment,
        // reminder and campaign parts are not set here.
        NotificationPreferenceRequest notificationPrefReq = new NotificationPreferenceRequest();
        NotificationMarketingModel notificationMarketingReq = new NotificationMarketingModel();
        notificationPrefReq.setRequestCode(ERequestCode.UPDATE_NOTIFICATION_DATA);
        notificationMarketingReq.setEmailEnabled(emailEnabled);
        notificationMarketingReq.setPushEnabled(pushEnabed);
        notificationMarketingReq.setSmsEnabled(smsEnabled);
        notificationMarketingReq.setCallEnabled(callEnabed);
        notificationPrefReq.setMarketing(notificationMarketingReq);
        new DataRetrieveManager(notificationPrefReq, localListener);
    }

    /**
     * data1 applies to every marketing channel, and data2 becomes the value of one campaign entry
     * named "HKConsentRateImprovements". Example: (true, false) enables email, push, SMS and call
     * marketing and sends that campaign entry as false.
     */
    public void sendNotificationData(Boolean data1,Boolean data2) {
        MyAcuvueLogger.i(TAG, "Saving Profile notification data...");
        NotificationPreferenceRequest notificationPrefReq = new NotificationPreferenceRequest();
        NotificationMarketingModel notificationMarketingReq = new NotificationMarketingModel();
        NotificationCampaignModel notificationCampaignReq = new NotificationCampaignModel();
        List<NotificationCampaignModel> arrayList = new ArrayList<>();

        notificationPrefReq.setRequestCode(ERequestCode.UPDATE_NOTIFICATION_DATA);
        notificationMarketingReq.setEmailEnabled(data1);
        notificationMarketingReq.setPushEnabled(data1);
        notificationMarketingReq.setSmsEnabled(data1);
        notificationMarketingReq.setCallEnabled(data1);

        notificationCampaignReq.setValue(data2);
        notificationCampaignReq.setName("HKConsentRateImprovements");
        arrayList.add(notificationCampaignReq);


        notificationPrefReq.setMarketing(notificationMarketingReq);
        notificationPrefReq.setCampaign(arrayList);

        new DataRetrieveManager(notificationPrefReq, localListener);
    }

    public void sendAddressData(String line1, String line2, String line3, String city, String state, String postCode, String region) {
        MyAcuvueLogger.i(TAG, "Sending Profile address data...");
        // line1, line2, postCode and region are always set; the region switch decides which of
        // line3, city and state are added. AUS adds city and state, MYS and IDN add line3, city
        // and state, NZL adds only line3, and any other region adds none. A null region throws
        // NullPointerException at the switch, before anything is stored or sent.
        AddressRequest serverRequestDataModel = new AddressRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.SEND_ADDRESS_DATA);
        serverRequestDataModel.setLine1(line1);
        serverRequestDataModel.setLine2(line2);
        serverRequestDataModel.setPostCode(postCode);
        serverRequestDataModel.setCountryCode(region);

        switch (region) {
            case "AUS":
                serverRequestDataModel.setCity(city);
                serverRequestDataModel.setState(state);
                break;
            case "MYS":
                serverRequestDataModel.setLine3(line3);
                serverRequestDataModel.setCity(city);
                serverRequestDataModel.setState(state);
                break;
            case "NZL":
                serverRequestDataModel.setLine3(line3);
                break;
            case "IDN":
                serverRequestDataModel.setLine3(line3);
                serverRequestDataModel.setCity(city);
                serverRequestDataModel.setState(state);
                break;
        }
        // The request model is saved to encrypted preferences before it is handed off, so the
        // stored address reflects this input however the server call ends.
        MyAcuvueEncryptedPreferences.setAddressModel(serverRequestDataModel);
        new DataRetrieveManager(serverRequestDataModel, localListener);

    }

    public void sendAddSecondaryDetails(ESecondaryLoginType secondaryLoginType, String socialIdentityUserId) {
        // The login type's value is read for the log message first, so a null secondaryLoginType
        // throws before any request is built.
        MyAcuvueLogger.i(TAG, "Adding Secondary StoreZoneDetailsModel... Type: " + secondaryLoginType.getValue());

        SecondaryAddRequest serverRequestDataModel = new SecondaryAddRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.ADD_SECONDARY);
        serverRequestDataModel.setUniqueId(MyAcuvueEncryptedPreferences.getUniqueId());
        serverRequestDataModel.setLoginType(secondaryLoginType.getValue());
        serverRequestDataModel.setUserId(socialIdentityUserId);
        serverRequestDataModel.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    public void sendValidateEmailOTPRequest(String email, String otpReceived) {
        MyAcuvueLogger.i(TAG, "Sending Email generated OTP to Validate...");
        // Tied to the current account by the stored unique id and device id, unlike
        // sendValidateEmailRecoverOTPRequest, which sends only the email and code.
        OTPEmailValidateRequest serverRequestDataModel = new OTPEmailValidateRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.VALIDATE_OTP_EMAIL);
        serverRequestDataModel.setUniqueId(MyAcuvueEncryptedPreferences.getUniqueId());
        serverRequestDataModel.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        serverRequestDataModel.setEmailId(email);
        serverRequestDataModel.setOtp(otpReceived);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    public void sendRecoverAccountRequest(ESecondaryLoginType secondaryLoginType, String secondaryUniqueId) {
        // Sends no unique id, only the login type value, the secondary id and the stored device
        // id; a null type throws at the log line before anything is built.
        MyAcuvueLogger.i(TAG, "Recovering Secondary StoreZoneDetailsModel... Type: " + secondaryLoginType.getValue());

        SecondaryRecoverRequest serverRequestDataModel = new SecondaryRecoverRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.RECOVER_SECONDARY);
        serverRequestDataModel.setSecondaryLoginType(secondaryLoginType.getValue());
        serverRequestDataModel.setSecondaryUniqueId(secondaryUniqueId);
        serverRequestDataModel.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    public void sendValidateEmailRecoverOTPRequest(String email, String otpReceived) {
        MyAcuvueLogger.i(TAG, "Sending Recover Using Email generated OTP to Validate...");

        // Neither consumer id nor device id is attached; the email and code are the whole payload.
        OTPEmailRecoverValidateRequest serverRequestDataModel = new OTPEmailRecoverValidateRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.VALIDATE_OTP_EMAIL_RECOVER);
        serverRequestDataModel.setEmailId(email);
        serverRequestDataModel.setOtp(otpReceived);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    public void sendOTPNewPhoneRequest(String phoneNumber) {
        MyAcuvueLogger.i(TAG, "Sending New Phone Number::Receive OTP...");

        // For changing an existing account's number: the new number goes with the stored consumer
        // and device ids, and sendValidateNewPhoneOTPRequest later sends the code for it.
        OTPNewPhoneGenerateRequest serverRequestDataModel = new OTPNewPhoneGenerateRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.GET_OTP_UPDATE_PHONE);
        serverRequestDataModel.setNewMobileNo(phoneNumber);
        serverRequestDataModel.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        serverRequestDataModel.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());

        new DataRetrieveManager(serverRequestDataModel, localListener);
    }


    /*
     * Call OTP Validate type data from server.
     */
    public void sendValidateNewPhoneOTPRequest(String phoneNumber, String otp) {
        MyAcuvueLogger.i(TAG, "Sending New Phone generated OTP to Validate...");
        // Sends only the number and the code, with no consumer or device id.
        OTPNewPhoneValidateRequest serverRequestDataModel = new OTPNewPhoneValidateRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.VALIDATE_OTP_UPDATE_PHONE);
        serverRequestDataModel.setMobile(phoneNumber);
        serverRequestDataModel.setOtp(otp);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }


    public void sendConsumerHomeRequest() {
        MyAcuvueLogger.i(TAG, "Sending Get Consumer Home Request...");
        // The stored unique id and region are both read at call time.
        ConsumerHomeRequest serverRequestDataModel = new ConsumerHomeRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.DISPLAY_HOME);
        serverRequestDataModel.setUniqueId(MyAcuvueEncryptedPreferences.getUniqueId());
        serverRequestDataModel.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Call to get store details for the current region from server
     */
    public void getStoreDetails() {
        MyAcuvueLogger.i(TAG, "Sending Get Store Details Request...");

        // Requests the store list for the stored region; it neither reads nor writes the stored
        // store details of the same name.
        StoreDetailsRequest storeDetailsRequest = new StoreDetailsRequest();
        storeDetailsRequest.setRequestCode(ERequestCode.GET_STORES);
        storeDetailsRequest.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        new DataRetrieveManager(storeDetailsRequest, localListener);
    }

    public void saveMyECPStore(String storeId, boolean isUpdate) {
        MyECPSaveRequest myECPSaveRequest = new MyECPSaveRequest();

        // isUpdate only picks UPDATE_ECP over SAVE_ECP; the payload is the same in both cases.
        if (isUpdate) {
            MyAcuvueLogger.i(TAG, "Sending Update MyECP Request...");
            myECPSaveRequest.setRequestCode(ERequestCode.UPDATE_ECP);
        } else {
            MyAcuvueLogger.i(TAG, "Sending Save MyECP Request...");
            myECPSaveRequest.setRequestCode(ERequestCode.SAVE_ECP);
        }
        myECPSaveRequest.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        myECPSaveRequest.setStoreId(storeId);
        myECPSaveRequest.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        new DataRetrieveManager(myECPSaveRequest, localListener);
    }

    public void saveMyECPStoreFromLead(String storeId) {
        // Same payload as saveMyECPStore, sent under SAVE_ECP_FROM_PROFILE.
        MyECPSaveRequest myECPSaveRequest = new MyECPSaveRequest();
        MyAcuvueLogger.i(TAG, "Sending Save MyECP Request...");
        myECPSaveRequest.setRequestCode(ERequestCode.SAVE_ECP_FROM_PROFILE);
        myECPSaveRequest.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        myECPSaveRequest.setStoreId(storeId);
        myECPSaveRequest.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        new DataRetrieveManager(myECPSaveRequest, localListener);
    }


    /**
     * Call to get appointment list
     */
    public void getAppointmentList() {
        MyAcuvueLogger.i(TAG, "Sending Get Appointment List Request...");
        AppointmentListRequest appointmentListRequest = new AppointmentListRequest();
        appointmentListRequest.setRequestCode(ERequestCode.APPOINTMENT_LIST);
        appointmentListRequest.setUniqueId(MyAcuvueEncryptedPreferences.getUniqueId());
        appointmentListRequest.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        new DataRetrieveManager(appointmentListRequest, localListener);
    }

    /**
     * @param bookingDate Date of booking to save for appointment API
     * @param bookingTime Time of booking to save for appointment API
     * @param purpose     Appointment purpose to save for appointment API
     */
    public void saveAppointment(String bookingDate, String bookingTime, String purpose) {

        MyAcuvueLogger.i(TAG, "Sending Save Appointment Request...");

        AppointmentBookingRequest appointmentBookingRequest = new AppointmentBookingRequest();
        appointmentBookingRequest.setRequestCode(ERequestCode.APPOINTMENT_BOOKING);
        appointmentBookingRequest.setUniqueId(MyAcuvueEncryptedPreferences.getUniqueId());
        appointmentBookingRequest.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        // Needs stored store details: getStoreDetails() is dereferenced here without a null check,
        // so booking with no stored store throws NullPointerException.
        appointmentBookingRequest.setStoreId(MyAcuvueEncryptedPreferences.getStoreDetails().getStoreId());
        appointmentBookingRequest.setBookingDate(bookingDate);
        appointmentBookingRequest.setBookingTime(bookingTime);
        appointmentBookingRequest.setPurpose(purpose);
        appointmentBookingRequest.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        // All three stamps come from getTimeUTCTimeStamp on bookingDate; the date stamp passes
        // "00" as the second argument, while start and end pass the parts of bookingTime before
        // and after the first colon. Example: "09:10" gives start from "09" and end from "10".
        // bookingTime must contain a colon, or the [1] index throws
        // ArrayIndexOutOfBoundsException.
        appointmentBookingRequest.setBookingDateUTC(AppUtilsExtended.getTimeUTCTimeStamp(bookingDate, "00"));
        appointmentBookingRequest.setBookingStartUTC(AppUtilsExtended.getTimeUTCTimeStamp(bookingDate, bookingTime.split(":")[0]));
        appointmentBookingRequest.setBookingEndUTC(AppUtilsExtended.getTimeUTCTimeStamp(bookingDate, bookingTime.split(":")[1]));
        new DataRetrieveManager(appointmentBookingRequest, localListener);
    }

    /**
     * @param appointmentId       Appointment ID to modify on API
     * @param newAppointmentDate  Date of booking to modify on API
     * @param newAppointmentTime  Time of booking to modify on API
     * @param newAppointmentPurpose     Appointment purpose to modify for appointment API
     * @param isCancelRequest     Status of cancellation of appointment
     */
    public void modifyAppointment(String appointmentId, String newAppointmentDate, String newAppointmentTime, String newAppointmentPurpose, boolean isCancelRequest) {
        AppointmentModifyRequest appointmentModifyRequest = new AppointmentModifyRequest();
        // Cancel and reschedule share one request code; only the status string differs. Date, time
        // and purpose are sent in both cases, and unlike saveAppointment no store id or region is
        // added.
        if (isCancelRequest) {
            MyAcuvueLogger.i(TAG, "Sending Cancel Appointment Request...");
            appointmentModifyRequest.setStatus("Cancelled");
        } else {
            MyAcuvueLogger.i(TAG, "Sending Reschedule Appointment Request...");
            appointmentModifyRequest.setStatus("Rescheduled");
        }
        appointmentModifyRequest.setRequestCode(ERequestCode.APPOINTMENT_MODIFY);
        appointmentModifyRequest.setAppointmentId(appointmentId);
        appointmentModifyRequest.setBookingDate(newAppointmentDate);
        appointmentModifyRequest.setBookingTime(newAppointmentTime);
        appointmentModifyRequest.setPurpose(newAppointmentPurpose);
        appointmentModifyRequest.setUniqueId(MyAcuvueEncryptedPreferences.getUniqueId());
        appointmentModifyRequest.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        // The UTC stamps are computed even for a cancel, so newAppointmentTime must still contain
        // a colon; otherwise the split throws before the request is sent.
        appointmentModifyRequest.setBookingDateUTC(AppUtilsExtended.getTimeUTCTimeStamp(newAppointmentDate, "00"));
        appointmentModifyRequest.setBookingStartUTC(AppUtilsExtended.getTimeUTCTimeStamp(newAppointmentDate, newAppointmentTime.split(":")[0]));
        appointmentModifyRequest.setBookingEndUTC(AppUtilsExtended.getTimeUTCTimeStamp(newAppointmentDate, newAppointmentTime.split(":")[1]));
        new DataRetrieveManager(appointmentModifyRequest, localListener);
    }

    /**
     * Call to get appointment calendar/slots.
     */
    public void getStoreCalendar() {
        MyAcuvueLogger.i(TAG, "Sending View Store Calendar Request...");
        StoreCalendarRequest storeCalendarRequest = new StoreCalendarRequest();
        storeCalendarRequest.setRequestCode(ERequestCode.GET_CALENDAR);
        // Same precondition as saveAppointment: the stored store details are dereferenced without
        // a check.
        storeCalendarRequest.setStoreId(MyAcuvueEncryptedPreferences.getStoreDetails().getStoreId());
        storeCalendarRequest.setUniqueId(MyAcuvueEncryptedPreferences.getUniqueId());
        storeCalendarRequest.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());

        new DataRetrieveManager(storeCalendarRequest, localListener);
    }

    /**
     * Call to get coupons from the users Wallet list.
     * @param isForceUpdate - Set to true for a complete update, false for an incremental update
     */
    public void getCouponsWalletList(boolean isForceUpdate) {
        MyAcuvueLogger.i(TAG, "Sending Get Coupons Wallet Request...");
        CouponWalletRequest couponWalletRequest = new CouponWalletRequest();

        couponWalletRequest.setRequestCode(ERequestCode.GET_WALLET_COUPONS);
        couponWalletRequest.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());

        // A forced update sends an empty string in place of the stored wallet timestamp; otherwise
        // the stored value is sent as returned. This method only reads that timestamp and never
        // updates it.
        if (isForceUpdate) {
            couponWalletRequest.setLastModifiedDate("");
        } else {
            String lastModifiedDate = MyAcuvueEncryptedPreferences.getCouponWalletLastUpdateTime();
            couponWalletRequest.setLastModifiedDate(lastModifiedDate);
        }

        new DataRetrieveManager(couponWalletRequest, localListener);
    }

    /**
     * Call to validate the checkout request from Apigee
     */
    public void validateCheckOutFromApigee(int pointsRedeemed, List<RewardItemCheckoutModel> couponRedeemed, String emailId, String mailingAddress) {
        MyAcuvueLogger.i(TAG, "Validating checkout from Apigee...");
        // Bundles the redeemed points, the coupon list, the email and a one-string mailing address
        // with the stored consumer id and region. validateStockFromApigee builds the same request
        // under CHECK_REWARD_STOCK, and validateCheckOutFromApigeeForExp replaces the mailing
        // string with a structured address.
        RewardCheckOutRequest getRewardCheckOutRequest = new RewardCheckOutRequest();
        getRewardCheckOutRequest.setRequestCode(ERequestCode.GET_REWARDS_VALIDATED_CHECKOUT);
        getRewardCheckOutRequest.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        getRewardCheckOutRequest.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        getRewardCheckOutRequest.setPointsRedeemed(pointsRedeemed);
        getRewardCheckOutRequest.setCouponRedeemed(couponRedeemed);
        getRewardCheckOutRequest.setEmailId(emailId);
        getRewardCheckOutRequest.setMailingAddress(mailingAddress);

        new DataRetrieveManager(getRewardCheckOutRequest, localListener);
    }

    public void validateCheckOutFromApigeeForExp(int pointsRedeemed, List<RewardItemCheckoutModel> couponRedeemed, String emailId, AddressRequest address) {
        MyAcuvueLogger.i(TAG, "Validating checkout from Apigee...");
        // The ForExp model takes an AddressRequest, the same type that sendAddressData builds and
        // stores.
        RewardCheckOutRequestForExp getRewardCheckOutRequest = new RewardCheckOutRequestForExp();
        getRewardCheckOutRequest.setRequestCode(ERequestCode.GET_REWARDS_VALIDATED_CHECKOUT_EXP);
        getRewardCheckOutRequest.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        getRewardCheckOutRequest.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        getRewardCheckOutRequest.setPointsRedeemed(pointsRedeemed);
        getRewardCheckOutRequest.setCouponRedeemed(couponRedeemed);
        getRewardCheckOutRequest.setEmailId(emailId);
        getRewardCheckOutRequest.setAddress(address);

        new DataRetrieveManager(getRewardCheckOutRequest, localListener);
    }


    /**
     * Call to validate stocks from Apigee
     */
    public void validateStockFromApigee(int pointsRedeemed, List<RewardItemCheckoutModel> couponRedeemed, String emailId, String mailingAddress) {
        MyAcuvueLogger.i(TAG, "Validating checkout from Apigee...");
        // Shares the log text and every field with validateCheckOutFromApigee; only the request
        // code differs.
        RewardCheckOutRequest getRewardCheckOutRequest = new RewardCheckOutRequest();
        getRewardCheckOutRequest.setRequestCode(ERequestCode.CHECK_REWARD_STOCK);
        getRewardCheckOutRequest.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        getRewardCheckOutRequest.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        getRewardCheckOutRequest.setPointsRedeemed(pointsRedeemed);
        getRewardCheckOutRequest.setCouponRedeemed(couponRedeemed);
        getRewardCheckOutRequest.setEmailId(emailId);
        getRewardCheckOutRequest.setMailingAddress(mailingAddress);
        new DataRetrieveManager(getRewardCheckOutRequest, localListener);
    }

    /**
     * Call to move/buy coupons from catalogue to wallet.
     * @param couponCode Coupon Code of selected coupon to be moved to wallet
     */
    public void moveCouponToWallet(String couponCode) {
        MyAcuvueLogger.i(TAG, "Sending Move Coupons from Catalogue to Wallet Request...");
        // The coupon code is sent with the stored device and consumer ids.
        CatalogueToWalletRequest catalogueToWalletRequest = new CatalogueToWalletRequest();

        catalogueToWalletRequest.setRequestCode(ERequestCode.MOVE_TO_WALLET);
        catalogueToWalletRequest.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        catalogueToWalletRequest.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        catalogueToWalletRequest.setCouponCode(couponCode);

        new DataRetrieveManager(catalogueToWalletRequest, localListener);
    }

    public void getCouponImages(String id, String code, String type) {
        MyAcuvueLogger.i(TAG, "Sending Get Coupons Image in Wallet/Catalog Request...");
        // The three arguments become image id, coupon code and coupon type; no stored identifiers
        // are added.
        CouponImageRequest couponImageRequest = new CouponImageRequest();
        couponImageRequest.setRequestCode(ERequestCode.GET_COUPON_IMAGE);
        couponImageRequest.setCouponImageId(id);
        couponImageRequest.setCouponCode(code);
        couponImageRequest.setCouponType(type);
        new DataRetrieveManager(couponImageRequest, localListener);
    }

    public void getLifeStyleRewardsList() {
        // Logs the catalogue message but sends GET_LIFESTYLE_REWARDS with no other fields.
        MyAcuvueLogger.i(TAG, "Sending Get Coupons Catalogue Request...");
        LifeStyleRewardsRequest lifeStyleRewardsRequest = new LifeStyleRewardsRequest();
        lifeStyleRewardsRequest.setRequestCode(ERequestCode.GET_LIFESTYLE_REWARDS);
        new DataRetrieveManager(lifeStyleRewardsRequest, localListener);
    }

    /**
     * Call to get coupons from the users catalogue list.
     */
    public void getCouponsCatalogueList() {
        MyAcuvueLogger.i(TAG, "Sending Get Coupons Catalogue Request...");
        CouponCatalogueRequest couponCatalogueRequest = new CouponCatalogueRequest();

        couponCatalogueRequest.setRequestCode(ERequestCode.GET_CATALOGUE_COUPONS);
        couponCatalogueRequest.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        // The self-scan flag is sent only when store details are stored; the getter is called
        // twice, once to check and once for the value.
        if (MyAcuvueEncryptedPreferences.getStoreDetails() != null)
            couponCatalogueRequest.setSelfScan(MyAcuvueEncryptedPreferences.getStoreDetails().isSelfscan());
        // Unlike the wallet request there is no forced mode: the stored catalogue timestamp is
        // always sent.
        String lastModifiedDate = MyAcuvueEncryptedPreferences.getCouponCatalogueLastUpdateTime();
        couponCatalogueRequest.setLastModifiedDate(lastModifiedDate);

        new DataRetrieveManager(couponCatalogueRequest, localListener);

    }

    /**
     * Call to get user's loyalty points
     */
    public void getLoyaltyPoints() {
        MyAcuvueLogger.i(TAG, "Sending Get Loyalty Points Request...");
        LoyaltyPointsRequest loyaltyPointsRequest = new LoyaltyPointsRequest();
        loyaltyPointsRequest.setRequestCode(ERequestCode.GET_LOYALTY_POINTS);
        loyaltyPointsRequest.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        loyaltyPointsRequest.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        loyaltyPointsRequest.setRegionCode(MyAcuvueEncryptedPreferences.getCountryCode());
        // The user type is fixed to "consumer"; consumer id, device id and region come from
        // preferences.
        loyaltyPointsRequest.setUserType("consumer");
        new DataRetrieveManager(loyaltyPointsRequest, localListener);
    }

    /**
     * Call to check the promo code entered for validity
     */
    public void getPromoCodeValidated(String promoCode) {
        MyAcuvueLogger.i(TAG, "Sending Get Promocode Request...");
        PromoCodeRequest promoCodeRequest = new PromoCodeRequest();
        featureSwitch = new FeatureSwitch();
        promoCodeRequest.setRequestCode(ERequestCode.GET_PROMOCODE_VALIDATED_ADD);
        promoCodeRequest.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        // The promo code is sent as typed, with the stored consumer id and region; this method
        // does not check its format.
        promoCodeRequest.setPromoCode(promoCode);
        promoCodeRequest.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        new DataRetrieveManager(promoCodeRequest, localListener);
    }

    /*
     *Call TnCData from server data
     */
    public void getTnCData() {
        MyAcuvueLogger.i(TAG, "FetchingTnCData...");
        // getTnCData, getAboutMyAcuvueDetails, getContactUs and getPrivacyPolicy build the same
        // AboutMyAcuvueRequest with device type "android" and the stored region, and differ only
        // in request code.
        AboutMyAcuvueRequest serverRequestDataModel = new AboutMyAcuvueRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.TERMS_AND_CONDITIONS);
        serverRequestDataModel.setDeviceType("android");
        serverRequestDataModel.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /*
     * Call AboutMyAcuvue details from server data
     */
    public void getAboutMyAcuvueDetails() {
        MyAcuvueLogger.i(TAG, "Sending Get About Details...");

        AboutMyAcuvueRequest serverRequestDataModel = new AboutMyAcuvueRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.ABOUT_MYACUVUE);
        serverRequestDataModel.setDeviceType("android");
        serverRequestDataModel.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /*
     * Call - Contact US details from server data
     */
    public void getContactUs() {
        MyAcuvueLogger.i(TAG, "Sending Get Contact us Details...");

        AboutMyAcuvueRequest serverRequestDataModel = new AboutMyAcuvueRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.CONTACT_US);
        serverRequestDataModel.setDeviceType("android");
        serverRequestDataModel.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /*
     *Call privacy policy data
     */
    public void getPrivacyPolicy() {
        MyAcuvueLogger.i(TAG, "Sending Get privacy policy..");
        AboutMyAcuvueRequest serverRequestDataModel = new AboutMyAcuvueRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.PRIVACY_POLICY);
        serverRequestDataModel.setDeviceType("android");
        serverRequestDataModel.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /*
     * Call Voice OTP type data from service.
     */
    public void sendVoiceOTPPhoneRequest(String phoneNumber) {
        MyAcuvueLogger.i(TAG, "Sending Phone Number::Receive Voice OTP...");
        // Mirrors sendOTPPhoneRequest under GET_VOICE_OTP_PHONE and adds the fixed user type
        // "consumer".
        VoiceOTPPhoneGenerateRequest voiceOTPPhoneGenerateRequest = new VoiceOTPPhoneGenerateRequest();

        voiceOTPPhoneGenerateRequest.setRequestCode(ERequestCode.GET_VOICE_OTP_PHONE);
        voiceOTPPhoneGenerateRequest.setMobileNumber(phoneNumber);
        voiceOTPPhoneGenerateRequest.setRegionCode(MyAcuvueEncryptedPreferences.getCountryCode());
        voiceOTPPhoneGenerateRequest.setDeviceType("android");
        voiceOTPPhoneGenerateRequest.setUserType("consumer");
        voiceOTPPhoneGenerateRequest.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());

        new DataRetrieveManager(voiceOTPPhoneGenerateRequest, localListener);
    }


    /*
     * Call Voice OTP type data for an updated mobile number from server.
     */
    public void sendVoiceOTPPhoneRequestOnUpdateMobile(String newMobileNo) {
        MyAcuvueLogger.i(TAG, "Sending New Phone Number::Receive OTP...");

        // Reuses the new-phone request model of sendOTPNewPhoneRequest with the same fields; only
        // the request code differs.
        OTPNewPhoneGenerateRequest serverRequestDataModel = new OTPNewPhoneGenerateRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.GET_VOICE_OTP_PHONE_UPDATE_MOBILE);
        serverRequestDataModel.setNewMobileNo(newMobileNo);
        serverRequestDataModel.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        serverRequestDataModel.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }


    public void sendCapitolDataRequest() {
        MyAcuvueLogger.i(TAG, "Sending Get capitol details..");
        // sendCapitolDataRequest, sendAgeCriteriaRequest and sendLeadDataRequest each send a bare
        // request named only by its code.
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.GET_CAPITOL_DATA);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    public void sendAgeCriteriaRequest() {
        MyAcuvueLogger.i(TAG, "Sending Get age criteria details..");
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.GET_AGE_CRITERIA);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    public void sendLeadDataRequest() {
        MyAcuvueLogger.i(TAG, "Sending Get lead details..");
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.GET_LEAD_DATA);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Holds one listener, not a list, so a second caller replaces the first. Passing null stops
     * forwarding, and callbacks that arrive while it is null are dropped.
     */
    public void setListener(ServerResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the entry of the given list whose country matches the response's country code,
     * stores its ISD code and country code, and returns the ISD code.
     *
     * @param countryListJSONArray entries of the form "isdCode,country,countryCode"
     * @return countryISDCode, or an empty string if no entry matches
     */
    public String getCountryISDCode(CountryCodeResponse countryResponseObject, String[] countryListJSONArray) {
        String countryISDCode = "";
        // Entries are scanned in order, and the loop stops at the first whose second field,
        // trimmed, equals the response country code, trimmed. Example: entry "+60, MY ,MYS" with
        // code "MY" returns "+60" and stores "+60" and "MYS".
        for (String array : countryListJSONArray) {
            // Each entry is split before the comparison, so an entry with fewer than two
            // comma-separated fields throws ArrayIndexOutOfBoundsException even if it would not
            // match; a null response country code throws NullPointerException at the first
            // comparison.
            String[] isdValue = array.split(",");
            String countryCheck = isdValue[1];
            if (countryCheck.trim().equals(countryResponseObject.getCountryCode().trim())) {
                // The ISD field is stored and returned untrimmed, unlike the two compared fields.
                countryISDCode = isdValue[0];
                MyAcuvueLogger.i(TAG, "Country ISD Code: " + countryISDCode);
                MyAcuvueEncryptedPreferences.setCountryISDCode(countryISDCode);
                // A matching entry must have a third field: String.split never yields null
                // elements but drops trailing empty ones, so "60,MY," has only two fields and
                // reading index 2 throws. When present, the trimmed third field overwrites the
                // stored country code that region-bearing requests in this class read.
                if (isdValue[2] != null && isdValue[2].length() > 0) {
                    String countryCode = isdValue[2].trim();
                    MyAcuvueLogger.i(TAG, "Country Code: " + countryCode);
                    MyAcuvueEncryptedPreferences.setCountryCode(countryCode);
                }
                break;
            }
        }
        return countryISDCode;
    }

    /**
     * Send profile value to server..
     */
    public void sendProfileValue(SendProfileToServerDataModel serverRequestDataModel) {
        MyAcuvueLogger.i(TAG, "Sending Old profile to server...");

        // A fresh model is built rather than sending the argument, so only its profile value and
        // timestamp data carry over, plus the device's local IP address from AppUtils; any other
        // fields on the argument, its request code included, are ignored.
        SendProfileToServerDataModel sendProfileToServerDataModel = new SendProfileToServerDataModel();
        sendProfileToServerDataModel.setRequestCode(ERequestCode.SEND_PROFILE_TO_SERVER);
        sendProfileToServerDataModel.setProfileValue(serverRequestDataModel.getProfileValue());
        sendProfileToServerDataModel.setTimeStampData(serverRequestDataModel.getTimeStampData());
        sendProfileToServerDataModel.setIpValue(AppUtils.getLocalIpAddress());
        new DataRetrieveManager(sendProfileToServerDataModel, localListener);
    }

    public void getVersionData() {
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.GET_VERSION_DATA);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    public void sendBarcodeRequest(File file) {
        BarcodeRequest barcodeRequest = new BarcodeRequest();

        // The file name is taken from the File itself, so the caller passes only the file; a null
        // file throws at getName().
        barcodeRequest.setFileName(file.getName());
        barcodeRequest.setFile(file);
        barcodeRequest.setRequestCode(ERequestCode.BARCODE_RESULT);
        new DataRetrieveManager(barcodeRequest, localListener);
    }

    public void getBarcodeRamdomValue() {
        // Bare request under BARCODE_COUNTRY; getBarcodeParams and getVersionData follow the same
        // pattern with their own codes.
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.BARCODE_COUNTRY);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    public void getBarcodeParams() {
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.BARCODE_PARAMS);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Call to get the product details from codes given
     */
    public void getProductDetails(ArrayList<Products> productsArrayList) {
        MyAcuvueLogger.i(TAG, "Sending Get Product details Request...");
        // Sends the product list with the stored region only; no consumer id is added.
        ProductDetailsRequest productDetailsRequest = new ProductDetailsRequest();
        productDetailsRequest.setRequestCode(ERequestCode.GET_PRODUCT_DETAILS);
        productDetailsRequest.setProducts(productsArrayList);
        productDetailsRequest.setRegion(MyAcuvueEncryptedPreferences.getCountryCode());
        new DataRetrieveManager(productDetailsRequest, localListener);
    }

    /**
     * Call to get the abuse score for the products given and for the transaction time
     */
    public void getAbuseScore(ArrayList<Products> productsArrayList) {
        MyAcuvueLogger.i(TAG, "Sending Get Product details Request...");
        AbuseScoreRequest abuseScoreRequest = new AbuseScoreRequest();
        abuseScoreRequest.setProductDetails(productsArrayList);
        abuseScoreRequest.setConsumerId(MyAcuvueEncryptedPreferences.getUniqueId());
        // The store id is added only when store details are stored; otherwise it is not set.
        if (MyAcuvueEncryptedPreferences.getStoreDetails() != null)
            abuseScoreRequest.setStoreId(MyAcuvueEncryptedPreferences.getStoreDetails().getStoreId());
        // SimpleDateFormat without a locale or zone uses the device defaults, so the transaction
        // time is local wall-clock time in yyyy-MM-dd HH:mm:ss form with no zone marker.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        abuseScoreRequest.setTransactionTime(sdf.format(new Date()));
        abuseScoreRequest.setRequestCode(ERequestCode.GET_ABUSE_SCORE);
        new DataRetrieveManager(abuseScoreRequest, localListener);
    }

    /**
     * Sends transaction details for server to update.
     * @param transactionDetails List of transaction details.
     */
    public void sendTransactionDetails(List<TransactionDetails> transactionDetails) {
        MyAcuvueLogger.i(TAG, "Sending Get Coupons Image in Operations Request...");
        // The details list is the only payload; no stored identifiers are added.
        TransactionRequest transactionRequest = new TransactionRequest();
        transactionRequest.setRequestCode(ERequestCode.SEND_TRANSACTION_DETAILS);
        transactionRequest.setTransactionDetails(transactionDetails);
        new DataRetrieveManager(transactionRequest, localListener);
    }

    public void getFeatureSwitchData(){
        // Does not read or assign the featureSwitch field; the response goes to the listener like
        // any other.
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.GET_FEATURE_DETAILS);
        new DataRetrieveManager(serverRequestDataModel,localListener);
    }

    /**
     * Call device token from server
     */
    public void fetchDeviceToken(String phno,String otp) {
        // Phone and code are the only fields; nothing is read from preferences.
        DeviceTokenRequest serverRequestDataModel = new DeviceTokenRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.DEVICE_TOKEN);
        serverRequestDataModel.setPhone(phno);
        serverRequestDataModel.setOtp(otp);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Call session token from server
     */
    public void fetchSessionToken() {
        // fetchSessionToken, fetchRefreshDeviceToken and fetchRefreshSessionToken send bare
        // requests; no token value is attached in this class.
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.SESSION_TOKEN);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Unlike getTnCData, this is a bare request under GET_TNC with no region or device type.
     */
    public void fetchTnc(){
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.GET_TNC);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    public void fetchRefreshDeviceToken() {
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.REFRESH_DEVICE_TOKEN);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    public void fetchRefreshSessionToken() {
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.REFRESH_SESSION_TOKEN);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Bare request like retrieveHomeProfileData, but under GET_USER_PROFILE.
     */
    public void getUserProfile(){
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.GET_USER_PROFILE);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    public void retrieveAddressData() {
        // Does not read the address stored by sendAddressData; it sends a bare GET_ADDRESS
        // request.
        MyAcuvueLogger.i(TAG, "Sending retrieve address Data...");
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.GET_ADDRESS);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Fetch account deletion eligibility
     */
    public void retrieveAccountDeletionEligibility() {
        MyAcuvueLogger.i(TAG, "Fetch account deletion eligibility..");
        // Bare request; no consumer or device id is added.
        ServerRequestDataModel serverRequestDataModel = new ServerRequestDataModel();
        serverRequestDataModel.setRequestCode(ERequestCode.GET_ACCOUNT_DELETION_ELIGIBILITY);
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Send account deletion submit
     */
    public void sendAccountDeletionSubmit(String reason,String others) {
        MyAcuvueLogger.i(TAG, "Sending account deletion submit request...");

        AccountDelSubmitRequest serverRequestDataModel = new AccountDelSubmitRequest();
        // reason fills the first feedback answer and others the second; the device is identified
        // by the stored device id and the fixed device type, with no consumer id.
        FeedbackModel feedbackModel = new FeedbackModel();
        feedbackModel.setAnswer1(reason);
        feedbackModel.setAnswer2(others);
        serverRequestDataModel.setRequestCode(ERequestCode.SEND_ACCOUNT_DELETION_SUBMIT);
        serverRequestDataModel.setFeedBack(feedbackModel);
        serverRequestDataModel.setDeviceType("android");
        serverRequestDataModel.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * Send account deletion cancel
     */
    public void sendAccountDeletionCancel() {
        MyAcuvueLogger.i(TAG, "Sending account deletion cancel request...");

        // Carries only the stored device id and device type; no feedback is sent.
        AccountDelCancelRequest serverRequestDataModel = new AccountDelCancelRequest();
        serverRequestDataModel.setRequestCode(ERequestCode.SEND_ACCOUNT_DELETION_CANCEL);
        serverRequestDataModel.setDeviceId(MyAcuvueEncryptedPreferences.getDeviceId());
        serverRequestDataModel.setDeviceType("android");
        new DataRetrieveManager(serverRequestDataModel, localListener);
    }

    /**
     * The parameter order is id, identifier type, device id, while the model is filled as id,
     * device identifier, identifier type, so callers must pass identifierType second. The data
     * travels inside a user-profile request under SEND_USER_PROFILE.
     */
    public void sendAppsflyerId(String appsfyerId,String identifierType,String deviceId) {
        MyAcuvueLogger.i(TAG, "Sending Appsflyer Ids...");

        UserProfileRequest userProfileRequest = new UserProfileRequest();
        AppsflyerDataModel appsflyerDataModel = new AppsflyerDataModel();
        appsflyerDataModel.setId(appsfyerId);
        appsflyerDataModel.setDeviceIdentifier(deviceId);
        appsflyerDataModel.setDeviceIdentifierType(identifierType);
        userProfileRequest.setRequestCode(ERequestCode.SEND_USER_PROFILE);
        userProfileRequest.setAppsFlyer(appsflyerDataModel);
        new DataRetrieveManager(userProfileRequest, localListener);
    }
}

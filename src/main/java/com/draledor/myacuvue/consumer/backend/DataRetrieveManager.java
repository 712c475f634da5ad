/*
 * Builds one network call for a request object, sends it, and hands the result back to a listener
 * on the Android main thread. Each instance is single-use: the constructor picks the endpoint from
 * the request code, tells the listener that access has started, and enqueues the call with itself
 * as the Retrofit callback. Exactly one of onResponse or onFailure then fills a
 * ServerResponseDataModel, and deliver stamps it with the same request code and posts it to the
 * main looper. Headers and query values the request object lacks (api key, session or device
 * token, region, consumer id, phone, captcha values) are read from the encrypted preferences when
 * the call is built.
 */
package com.draledor.myacuvue.consumer.backend;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.FeatureSwitch;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.ERequestCode;
import com.draledor.myacuvue.consumer.enums.EResponseCode;
import com.draledor.myacuvue.consumer.interfaces.APIInterfaceListener;
import com.draledor.myacuvue.consumer.interfaces.ServerResponseListener;
import com.draledor.myacuvue.consumer.models.AboutMyAcuvueRequest;
import com.draledor.myacuvue.consumer.models.AbuseScoreRequest;
import com.draledor.myacuvue.consumer.models.AccountDelCancelRequest;
import com.draledor.myacuvue.consumer.models.AccountDelSubmitRequest;
import com.draledor.myacuvue.consumer.models.AccountDeletionEligibilityResponse;
import com.draledor.myacuvue.consumer.models.AddressRequest;
import com.draledor.myacuvue.consumer.models.AppointmentBookingRequest;
import com.draledor.myacuvue.consumer.models.AppointmentListRequest;
import com.draledor.myacuvue.consumer.models.AppointmentModifyRequest;
import com.draledor.myacuvue.consumer.models.BarcodeRequest;
import com.draledor.myacuvue.consumer.models.BaseConfigRequest;
import com.draledor.myacuvue.consumer.models.CatalogueToWalletRequest;
import com.draledor.myacuvue.consumer.models.ConsumerHomeRequest;
import com.draledor.myacuvue.consumer.models.CountryListRequest;
import com.draledor.myacuvue.consumer.models.CouponCatalogueRequest;
import com.draledor.myacuvue.consumer.models.CouponImageRequest;
import com.draledor.myacuvue.consumer.models.CouponImageRetrofitResponse;
import com.draledor.myacuvue.consumer.models.CouponWalletRequest;
import com.draledor.myacuvue.consumer.models.DTPCanvasRequest;
import com.draledor.myacuvue.consumer.models.DeviceTokenRequest;
import com.draledor.myacuvue.consumer.models.DisableRecoveryRequest;
import com.draledor.myacuvue.consumer.models.ExperienceRequestDataModel;
import com.draledor.myacuvue.consumer.models.HomeConfigRequest;
import com.draledor.myacuvue.consumer.models.HomeStoreRequest;
import com.draledor.myacuvue.consumer.models.HomeTimestampRequest;
import com.draledor.myacuvue.consumer.models.LandoOrderConfirmRequest;
import com.draledor.myacuvue.consumer.models.LoyaltyPointsRequest;
import com.draledor.myacuvue.consumer.models.MasterListRequest;
import com.draledor.myacuvue.consumer.models.MyECPSaveRequest;
import com.draledor.myacuvue.consumer.models.NotificationEnableDisableRequest;
import com.draledor.myacuvue.consumer.models.NotificationPreferenceRequest;
import com.draledor.myacuvue.consumer.models.OTPEmailRecoverValidateRequest;
import com.draledor.myacuvue.consumer.models.OTPEmailValidateRequest;
import com.draledor.myacuvue.consumer.models.OTPNewPhoneGenerateRequest;
import com.draledor.myacuvue.consumer.models.OTPNewPhoneValidateRequest;
import com.draledor.myacuvue.consumer.models.OTPPhoneGenerateRequest;
import com.draledor.myacuvue.consumer.models.OTPPhoneValidateRequest;
import com.draledor.myacuvue.consumer.models.ProductDetailsRequest;
import com.draledor.myacuvue.consumer.models.ProfileSaveRequest;
import com.draledor.myacuvue.consumer.models.PromoCodeRequest;
import com.draledor.myacuvue.consumer.models.RateAndReviewRequest;
import com.draledor.myacuvue.consumer.models.RewardCheckOutRequest;
import com.draledor.myacuvue.consumer.models.RewardCheckOutRequestForExp;
import com.draledor.myacuvue.consumer.models.SecondaryAddRequest;
import com.draledor.myacuvue.consumer.models.SecondaryRecoverRequest;
import com.draledor.myacuvue.consumer.models.SendProfileToServerDataModel;
import com.draledor.myacuvue.consumer.models.ServerRequestDataModel;
import com.draledor.myacuvue.consumer.models.ServerResponseDataModel;
import com.draledor.myacuvue.consumer.models.SettingsRequest;
import com.draledor.myacuvue.consumer.models.StoreCalendarRequest;
import com.draledor.myacuvue.consumer.models.StoreDetailsRequest;
import com.draledor.myacuvue.consumer.models.TnCStatusRequest;
import com.draledor.myacuvue.consumer.models.TransactionRequest;
import com.draledor.myacuvue.consumer.models.UserProfileRequest;
import com.draledor.myacuvue.consumer.models.VoiceOTPPhoneGenerateRequest;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sends one request and reports its outcome to the listener. The request code picks the
 * APIInterfaceListener call, its APIClient client and its headers; the answer (or the error) comes
 * back once through onServerResponseReceived, on the main thread, with that request code set.
 */
public class DataRetrieveManager implements Callback<Object> {

    /**
     * Log tag for the request line written by the constructor, the response line written by
     * deliver, and the failure and unreadable-body errors.
     */
    private static final String TAG = "DataRetrieveManager";
    /**
     * Front-end type of this app, as matched by the feature switch variations.
     */
    private static final String FRONTEND_TYPE = "MOBILE:ANDROID";

    /**
     * Fixed for this instance's life: it chooses the endpoint in createCall and is copied onto
     * every response in deliver, so the listener can tell replies apart even when several request
     * codes share one endpoint.
     */
    private final ERequestCode requestCode;
    /**
     * Held as Object because the two public constructors accept unrelated base types; createCall
     * casts it to the body type of the chosen endpoint, and a mismatched object fails with
     * ClassCastException before anything is sent.
     */
    private final Object request;
    /**
     * Receives onServerAccessRequested once, before sending, and then onServerResponseReceived
     * once, on the main thread.
     */
    private final ServerResponseListener listener;

    /**
     * Creating the object is what sends the request; there is no separate start call, and the
     * caller need not keep the reference for the reply to arrive.
     */
    public DataRetrieveManager(ServerRequestDataModel request, ServerResponseListener listener) {
        this(request.getRequestCode(), request, listener);
    }

    /**
     * The experience bodies (notification preferences, user profile) have their own base class.
     */
    public DataRetrieveManager(ExperienceRequestDataModel request, ServerResponseListener listener) {
        // These requests are not ServerRequestDataModel instances, so createCall leaves their
        // language value null.
        this(request.getRequestCode(), request, listener);
    }

    /**
     * The cast from createCall's Call<?> to Call<Object> is unchecked; because of erasure it does
     * not check the body type at runtime, and onResponse treats every body as a plain Object.
     */
    @SuppressWarnings("unchecked")
    private DataRetrieveManager(ERequestCode requestCode, Object request, ServerResponseListener listener) {
        // All three fields must be set before createCall runs, because it reads requestCode and
        // request.
        this.requestCode = requestCode;
        this.request = request;
        this.listener = listener;
        MyAcuvueLogger.i(TAG, "Request: " + requestCode);
        // If createCall throws (an unmapped code or a wrong body type), the exception leaves the
        // constructor before the listener is told anything, so no response is ever delivered for
        // that request.
        Call<Object> call = (Call<Object>) createCall();
        // Called before enqueue, so the listener always sees the start first; the reply is posted
        // to the main looper and therefore cannot arrive before this call returns.
        listener.onServerAccessRequested(requestCode);
        // Retrofit runs the call asynchronously and later calls exactly one of this object's
        // onResponse or onFailure.
        call.enqueue(this);
    }

    /**
     * The dispatch: one endpoint per request code. Query values the engine does not set are read
     * from the stored preferences (consumer id, region, phone).
     */
    private Call<?> createCall() {
        // Only ServerRequestDataModel carries a language, so for the experience models this stays
        // null.
        String language = request instanceof ServerRequestDataModel ? ((ServerRequestDataModel) request).getLanguage() : null;
        // Region and consumer id are read for every request, including those whose endpoint does
        // not use them.
        String region = MyAcuvueEncryptedPreferences.getCountryCode();
        String consumerId = MyAcuvueEncryptedPreferences.getUniqueId();
        // Filled only by the cases that need captcha headers: index 0 is the instance, 1 the
        // front-end type, 2 the captcha token, all null when the switch is off.
        String[] captcha;
        switch (requestCode) {
            // Fixed base-config host, versions (v3), token (v1), feature switch and abuse score (v2), canvas
            case GET_BASE_URL:
                return api(APIClient.getClientForBaseURL()).getBaseConfigData(apiKey(), (BaseConfigRequest) request);
            case GET_VERSION_DATA:
                return api(APIClient.getClientForVersionURL()).getVersionData(apiKey());
            case APIGEE_TOKEN:
                // The credential is the one LoginActivity stores from ApiKeyExtractor; build type
                // "consumer" is production.
                return api(APIClient.getClientForToken(false)).getDTPToken(MyAcuvueEncryptedPreferences.getAuthBearerProd(), "client_credentials");
            case GET_FEATURE_DETAILS:
                return api(APIClient.getAPIRefactoredClient("v2", false, true, false)).getFeatureDetails();
            case GET_ABUSE_SCORE:
                return api(APIClient.getAPIRefactoredClient("v2", false, true, false)).getAbuseScore(apiKey(), session(), (AbuseScoreRequest) request);
            case CANVAS_AUTH_WITH_TOKEN:
                DTPCanvasRequest canvasRequest = (DTPCanvasRequest) request;
                return api(APIClient.getClientForCanvas()).callCanvasWithToken(canvasRequest.getToken(), canvasRequest.getId());

            // Experience API: Frontend-Type, a fresh correlation id and the token as Authorization
            case DEVICE_TOKEN:
                captcha = captchaHeaders();
                // Only the captcha token (index 2) is passed here; the front-end type comes from
                // the constant, so this request carries no instance value.
                return experience().getDeviceToken(FRONTEND_TYPE, captcha[2], AppUtilsExtended.generateULID(), (DeviceTokenRequest) request);
            case REFRESH_DEVICE_TOKEN:
                // Both the device-token refresh and the session-token fetch are authorized by the
                // stored device token; an empty token leaves the Authorization value null.
                return experience().getRefreshDeviceToken(FRONTEND_TYPE, AppUtilsExtended.generateULID(), bearer(MyAcuvueEncryptedPreferences.getDeviceToken()));
            case SESSION_TOKEN:
                return experience().getSessionToken(FRONTEND_TYPE, AppUtilsExtended.generateULID(), bearer(MyAcuvueEncryptedPreferences.getDeviceToken()));
            case REFRESH_SESSION_TOKEN:
                // The refresh is authorized by the current session token itself, so it needs a
                // stored session token to send a bearer value.
                return experience().getRefreshSessionToken(FRONTEND_TYPE, AppUtilsExtended.generateULID(), session());
            case GET_TNC:
                return experience().getTnc(FRONTEND_TYPE, AppUtilsExtended.generateULID(), language);
            case GET_STATE:
                return experience().getState(FRONTEND_TYPE, AppUtilsExtended.generateULID(), region, session());
            case SEND_ACCOUNT_DELETION_SUBMIT:
                return experience().sendSubmitRequest(FRONTEND_TYPE, AppUtilsExtended.generateULID(), session(), (AccountDelSubmitRequest) request);
            case SEND_ACCOUNT_DELETION_CANCEL:
                return experience().sendCancelRequest(FRONTEND_TYPE, AppUtilsExtended.generateULID(), session(), (AccountDelCancelRequest) request);
            case GET_ACCOUNT_DELETION_ELIGIBILITY:
                return experience().getAccountDeletionEligibility(FRONTEND_TYPE, AppUtilsExtended.generateULID(), session());
            case SEND_ADDRESS_DATA:
                return experience().sendAddress(FRONTEND_TYPE, AppUtilsExtended.generateULID(), session(), (AddressRequest) request);
            case GET_ADDRESS:
                return experience().getAddress(FRONTEND_TYPE, AppUtilsExtended.generateULID(), session());
            case GET_USER_PROFILE:
                return experience().getUserprofile(FRONTEND_TYPE, AppUtilsExtended.generateULID(), session());
            case SEND_USER_PROFILE:
                return experience().sendUserProfile(FRONTEND_TYPE, AppUtilsExtended.generateULID(), session(), (UserProfileRequest) request);
            case UPDATE_NOTIFICATION_DATA:
                return experience().updateNotificationPreference(FRONTEND_TYPE, AppUtilsExtended.generateULID(), session(), (NotificationPreferenceRequest) request);
            case NOTIFICATIONS_DATA:
                // The trailing argument is passed as null; this endpoint is called without a body
                // object.
                return experience().getNotificationPreference(FRONTEND_TYPE, AppUtilsExtended.generateULID(), session(), null);

            // Consumer API (base-config base URL + /v2/consumer/): apikey, and the session where declared
            case GET_OTP_PHONE:
                captcha = captchaHeaders();
                // The three captcha values are passed in array order (instance, front-end type,
                // token), which must match the parameter order of the interface method.
                return consumer().getOTP(apiKey(), captcha[0], captcha[1], captcha[2], (OTPPhoneGenerateRequest) request);
            case GET_VOICE_OTP_PHONE:
                captcha = captchaHeaders();
                return consumer().getVoiceOTP(apiKey(), captcha[0], captcha[1], captcha[2], (VoiceOTPPhoneGenerateRequest) request);
            case GET_OTP_UPDATE_PHONE:
                captcha = captchaHeaders();
                return consumer().getOTPNewPhone(apiKey(), session(), captcha[0], captcha[1], captcha[2], (OTPNewPhoneGenerateRequest) request);
            case GET_VOICE_OTP_PHONE_UPDATE_MOBILE:
                captcha = captchaHeaders();
                return consumer().getOTPNewPhoneByCall(apiKey(), captcha[0], captcha[1], captcha[2], (OTPNewPhoneGenerateRequest) request);
            case VALIDATE_OTP_PHONE:
                captcha = captchaHeaders();
                return consumer().validatePhoneOTP(apiKey(), captcha[0], captcha[1], captcha[2], (OTPPhoneValidateRequest) request);
            case VALIDATE_OTP_UPDATE_PHONE:
                captcha = captchaHeaders();
                return consumer().validateNewPhoneOTP(apiKey(), session(), captcha[0], captcha[1], captcha[2], (OTPNewPhoneValidateRequest) request);
            case VALIDATE_OTP_EMAIL:
                return consumer().validateEmailOTP(apiKey(), session(), (OTPEmailValidateRequest) request);
            case GET_CONFIG_DATA:
                return consumer().getConfigData(apiKey(), (MasterListRequest) request);
            case ADD_SECONDARY:
                return consumer().addSecondaryLogin(apiKey(), session(), (SecondaryAddRequest) request);
            case RECOVER_SECONDARY:
                return consumer().getRecoverAccountDetails(apiKey(), (SecondaryRecoverRequest) request);
            case VALIDATE_OTP_EMAIL_RECOVER:
                return consumer().validateEmailRecoverOTP(apiKey(), (OTPEmailRecoverValidateRequest) request);
            case GET_LOYALTY_POINTS:
                return consumer().getLoyaltyPoints(apiKey(), session(), (LoyaltyPointsRequest) request);
            case DISPLAY_HOME:
                return consumer().getConsumerHome(apiKey(), (ConsumerHomeRequest) request);
            case GET_CATALOGUE_COUPONS:
                return consumer().getCouponCatalogueList(apiKey(), session(), (CouponCatalogueRequest) request);
            // Both codes use the same list endpoint; only the request code stamped on the response
            // tells the caller which screen asked.
            case APPOINTMENT_LIST:
            case HOME_APPOINTMENT:
                return consumer().getAppointmentList(apiKey(), session(), (AppointmentListRequest) request);
            case APPOINTMENT_BOOKING:
                return consumer().saveBooking(apiKey(), session(), (AppointmentBookingRequest) request);
            case APPOINTMENT_MODIFY:
                return consumer().updateBooking(apiKey(), session(), (AppointmentModifyRequest) request);
            // Saving from the setup flow and from the profile share one endpoint, and the code on
            // the response tells them apart.
            case SAVE_ECP:
            case SAVE_ECP_FROM_PROFILE:
                return consumer().saveMyECP(apiKey(), session(), (MyECPSaveRequest) request);
            case UPDATE_ECP:
                return consumer().updateMyECP(apiKey(), session(), (MyECPSaveRequest) request);
            case GET_STORES:
                return consumer().getHomeStoreDetails(apiKey(), session(), (StoreDetailsRequest) request);
            case GET_CALENDAR:
                return consumer().getStoreCalendar(apiKey(), session(), (StoreCalendarRequest) request);
            case GET_COUNTRY_CODE:
                return consumer().getCountryCode(apiKey(), (CountryListRequest) request);
            case TERMS_AND_CONDITIONS:
                return consumer().getTermsAndCondition(apiKey(), (AboutMyAcuvueRequest) request);
            case PRIVACY_POLICY:
                return consumer().getPrivacyMyAcuvue(apiKey(), (AboutMyAcuvueRequest) request);
            case ABOUT_MYACUVUE:
                return consumer().getAboutMyAcuvue(apiKey(), (AboutMyAcuvueRequest) request);
            case CONTACT_US:
                return consumer().getContactMyAcuvue(apiKey(), (AboutMyAcuvueRequest) request);
            case SEND_PROFILE_TO_SERVER:
                return consumer().sendProfileToServer(apiKey(), (SendProfileToServerDataModel) request);
            case SAVE_NEW_PROFILE:
                return consumer().saveNewProfile(apiKey(), session(), (ProfileSaveRequest) request);
            case MOVE_TO_WALLET:
                return consumer().moveCouponToWallet(apiKey(), session(), (CatalogueToWalletRequest) request);
            case SAVE_TnC_STATUS:
                return consumer().saveTnCStatus(apiKey(), session(), (TnCStatusRequest) request);
            case GET_WALLET_COUPONS:
                return consumer().getCouponWalletList(apiKey(), session(), (CouponWalletRequest) request);
            case GET_COUPON_IMAGE:
                return consumer().getCouponImage(apiKey(), session(), (CouponImageRequest) request);

            // Global API (/v2/global/myacuvue/)
            case GET_CAPITOL_DATA:
                // The phone number is read from the preferences at send time, not from the request
                // object.
                return global().getCapitolData(apiKey(), session(), MyAcuvueEncryptedPreferences.getPhoneNumber(), language);
            case GET_LEAD_DATA:
                return global().getleadData(apiKey(), session(), region, MyAcuvueEncryptedPreferences.getPhoneNumber(), language);
            case SETTINGS_DATA:
                return global().settingsData(apiKey(), session(), (SettingsRequest) request);
            case DISABLE_NOTIFICATION:
                return global().disableNotification(apiKey(), session(), (NotificationEnableDisableRequest) request);
            case DISABLE_RECOVERY_OPTION:
                return global().disableRecoveryOption(apiKey(), session(), (DisableRecoveryRequest) request);
            case BARCODE_COUNTRY:
                return global().getBarcodeRandomValue(apiKey());
            case BARCODE_PARAMS:
                return global().getBarcodeParams(apiKey(), session());
            case BARCODE_RESULT:
                // The scanned image goes up as a form part that keeps its file name.
                BarcodeRequest barcodeRequest = (BarcodeRequest) request;
                RequestBody image = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", barcodeRequest.getFileName(), RequestBody.create(barcodeRequest.getFile(), MediaType.parse("image/*")))
                        .build();
                return global().getBarcodeResults(apiKey(), session(), image);
            case HOME_STORE:
            case HOME_STORE_DTP:
            case HOME_STORE_LANDO:
                // The three home-store codes share one call; only the store id is taken from the
                // request, and language is the request's own value.
                return global().getHomeStoreDetails(apiKey(), session(), ((HomeStoreRequest) request).getStoreId(), language);
            case HOME_REWARDS:
                // Region and consumer id here come from the preferences read at the top of
                // createCall, not from the request object.
                return global().getHomeRewardsDetails(apiKey(), session(), region, consumerId);
            case HOME_PROFILE:
                return global().getHomeProfileDetails(apiKey(), session(), consumerId, language);
            case HOME_TIMESTAMP:
                return global().getHomeTimestampDetails(apiKey(), session(), consumerId, ((HomeTimestampRequest) request).getHomeScreen());
            case HOME_CONFIG:
                HomeConfigRequest configRequest = (HomeConfigRequest) request;
                // Region comes from the request object rather than the preferences, and no session
                // header is sent.
                return global().getHomeConfig(apiKey(), configRequest.getRegion(), configRequest.getConfigType());
            case SUBMIT_REVIEW:
                return global().submitReview(apiKey(), session(), (RateAndReviewRequest) request);
            case SUBMIT_REVIEW_90D_JOURNEY:
                return global().submitReview90Djourney(apiKey(), session(), (RateAndReviewRequest) request);
            case GET_AGE_CRITERIA:
                // Authorized by the DTP (Apigee) token, like the order confirmation below.
                return global().getAgeCriteria(bearer(MyAcuvueEncryptedPreferences.getDTPToken()), region);
            case LANDO_ORDER_CONFIRMATION:
                // No api key is sent to these two endpoints; an empty stored token leaves the
                // Authorization value null.
                return global().confirmOrderForRating(bearer(MyAcuvueEncryptedPreferences.getDTPToken()), (LandoOrderConfirmRequest) request);
            case SEND_TRANSACTION_DETAILS:
                return global().sendTransactionDetails(apiKey(), session(), (TransactionRequest) request);
            case FETCH_ALL_TRANSACTIONS:
                return global().fetchAllTransactionData(apiKey(), session(), consumerId, language);
            case CONSUMER_POINTS_DATA:
                return global().getConsumerPointsData(apiKey(), session(), region, language, consumerId);
            case GET_LIFESTYLE_REWARDS:
                return global().getLifeStyleRewardsList(apiKey(), session(), region, language);
            case CHECK_REWARD_STOCK:
                return global().checkStock(apiKey(), session(), (RewardCheckOutRequest) request);
            case GET_REWARDS_VALIDATED_CHECKOUT:
                return global().checkOutLifeStyleRewards(apiKey(), session(), (RewardCheckOutRequest) request);
            case GET_REWARDS_VALIDATED_CHECKOUT_EXP:
                return global().checkOutLifeStyleRewardsEXP(apiKey(), session(), (RewardCheckOutRequestForExp) request);
            case REFERRAL_QUOTA_CHECK:
                return global().checkReferralQuota(apiKey(), session(), region, consumerId, language);
            case GET_PRODUCT_DETAILS:
                return global().getProductDetails(apiKey(), session(), (ProductDetailsRequest) request);
            case GET_PROMOCODE_VALIDATED_ADD:
                return global().getPromoCodeValidatedAdd(apiKey(), session(), (PromoCodeRequest) request);
            // Any code not listed above ends here; the exception leaves the constructor as well,
            // so the listener's access-started callback is never made.
            default:
                // DEBUG_API has no engine method.
                throw new IllegalArgumentException("No endpoint for " + requestCode);
        }
    }

    /**
     * The one callback of every request: the parsed body goes back as the response object. An HTTP
     * error comes back as SERVER_ERROR with its status as actualCode; its body is read as
     * AccountDeletionEligibilityResponse (errorMsg and globalError), which BaseActivity reads.
     */
    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // The HTTP status is stored for success and error alike; deliver logs it as actualCode.
        ServerResponseDataModel serverData = new ServerResponseDataModel();
        serverData.setActualCode(response.code());
        if (response.isSuccessful()) {
            Object body = response.body();
            // Endpoints declared with a raw ResponseBody reach here; the raw body is never read,
            // and the response object becomes null for everything but the coupon image.
            if (body instanceof ResponseBody) {
                // Raw replies carry nothing that is read; the coupon image's callback gets the
                // type it casts to.
                body = requestCode == ERequestCode.GET_COUPON_IMAGE ? new CouponImageRetrofitResponse() : null;
            }
            // A null response object is still reported as SUCCESS, so callers of raw-body
            // endpoints can only rely on the response code.
            serverData.setResponseCode(EResponseCode.SUCCESS);
            serverData.setResponseObject(body);
        } else {
            AccountDeletionEligibilityResponse error = null;
            try {
                // The error body can be read only once; an empty body makes Gson return null,
                // while malformed JSON throws a runtime exception that is caught below and also
                // leaves error null.
                error = new Gson().fromJson(response.errorBody().string(), AccountDeletionEligibilityResponse.class);
            } catch (IOException | RuntimeException e) {
                MyAcuvueLogger.e(TAG, "Unreadable error body: " + e);
            }
            // The message comes from the parsed error body only; a reply with no readable body
            // yields null here.
            String message = error != null ? error.getErrorMessage() : null;
            serverData.setResponseCode(EResponseCode.SERVER_ERROR);
            serverData.setResponseObject(error);
            // Null shows the unknown-error text; the screens test errorMessage with contains().
            serverData.setServerErrorMessage(message);
            // The two messages differ on purpose: the server message stays null when nothing was
            // read, while the generic message becomes "" so that contains() checks never hit null.
            // For example, an empty 500 reply gives actualCode 500, serverErrorMessage null and
            // errorMessage "".
            serverData.setErrorMessage(message != null ? message : "");
        }
        deliver(serverData);
    }

    /**
     * No answer (connection, timeout or unreadable body).
     */
    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // Reached when no HTTP response arrives or the body cannot be converted; actualCode is
        // never set on this path.
        MyAcuvueLogger.e(TAG, requestCode + " failed: " + t);
        ServerResponseDataModel serverData = new ServerResponseDataModel();
        serverData.setResponseCode(EResponseCode.FAILURE);
        // The throwable's message may itself be null, for example for some timeouts, so listeners
        // must handle a null errorMessage on FAILURE.
        serverData.setErrorMessage(t.getMessage());
        deliver(serverData);
    }

    /**
     * Screens are updated on the main thread, whichever thread Retrofit answered on.
     */
    private void deliver(ServerResponseDataModel serverData) {
        // Stamped here so the success, HTTP-error and failure paths all carry the request code
        // without repeating it.
        serverData.setRequestCode(requestCode);
        MyAcuvueLogger.i(TAG, "Response: " + serverData + " actualCode=" + serverData.getActualCode());
        // Even when Retrofit answers on the main thread, the listener runs later as a posted task,
        // never inside this method; posts run in the order made.
        new Handler(Looper.getMainLooper()).post(() -> listener.onServerResponseReceived(serverData));
    }

    /**
     * Each call builds a new interface proxy over the given Retrofit instance; nothing is cached
     * in this class.
     */
    private static APIInterfaceListener api(Retrofit retrofit) {
        return retrofit.create(APIInterfaceListener.class);
    }

    /**
     * Consumer endpoints use the default client, whose base URL the base-config reply supplies.
     */
    private static APIInterfaceListener consumer() {
        return api(APIClient.getClient());
    }

    /**
     * Global endpoints use the client for the newer APIs.
     */
    private static APIInterfaceListener global() {
        return api(APIClient.getClientForNewAPIs());
    }

    /**
     * Experience endpoints use their own client; their headers are set per call by createCall.
     */
    private static APIInterfaceListener experience() {
        return api(APIClient.getClientForExperiencedAPI());
    }

    /**
     * The apikey header, as delivered by the base config.
     */
    private static String apiKey() {
        // Read anew on every call, so a key stored after the base config arrives is used by the
        // next request.
        return MyAcuvueEncryptedPreferences.getAPIKey();
    }

    /**
     * Null when no session token is stored, so signed-out calls send no session header rather than
     * an empty bearer.
     */
    private static String session() {
        return bearer(MyAcuvueEncryptedPreferences.getSessionToken());
    }

    /**
     * "Bearer token", or null (header not sent) when there is no token.
     */
    private static String bearer(String token) {
        // For example, "abc" gives "Bearer abc", while null or "" gives null.
        return token == null || token.isEmpty() ? null : "Bearer " + token;
    }

    /**
     * X-Instance, Frontend-Type and X-Captcha-Token; all null (not sent) unless the captcha switch
     * is on, which gives the plain request of the shorter overloads.
     */
    private static String[] captchaHeaders() {
        // Region is read anew on each call, so the switch is evaluated for the currently stored
        // country.
        String region = MyAcuvueEncryptedPreferences.getCountryCode();
        FeatureSwitch featureSwitch = new FeatureSwitch();
        // The constant comes first, so a null status counts as not enabled; "enabled" and
        // "ENABLED" both turn the headers on.
        if (!"ENABLED".equalsIgnoreCase(featureSwitch.getDisplayCaptchaStatus(region))) {
            // A fresh array of three nulls, so callers can still index 0 to 2 safely.
            return new String[3];
        }
        // The order must stay instance, front-end type, token, because the call sites read these
        // positions.
        return new String[]{featureSwitch.getInstance(region), FRONTEND_TYPE, MyAcuvueEncryptedPreferences.getCaptchaToken()};
    }
}

/*
 * Declares the Retrofit service contract the consumer app uses to reach its backend. Each abstract
 * method maps one Java call to one HTTP request: the annotation gives the verb and a relative
 * path, which is resolved against the base URL of the Retrofit instance that builds the
 * implementation. Callers get an implementation from Retrofit.create, call a method to obtain a
 * Call, and run that Call once with execute or enqueue; running it again needs clone. Credentials
 * and request context are passed as plain String header arguments (apikey, Authorization,
 * Frontend-Type, X-Correlation-Id, X-Instance, X-Captcha-Token), so the interface itself holds no
 * state. Typed request and response models are turned into and out of bodies by whatever converter
 * the Retrofit instance was given.
 */
package com.draledor.myacuvue.consumer.interfaces;

import com.draledor.myacuvue.consumer.models.AboutMyAcuvueRequest;
import com.draledor.myacuvue.consumer.models.AboutMyAcuvueResponse;
import com.draledor.myacuvue.consumer.models.AbuseScoreRequest;
import com.draledor.myacuvue.consumer.models.AbuseScoreResponse;
import com.draledor.myacuvue.consumer.models.AccountDelCancelRequest;
import com.draledor.myacuvue.consumer.models.AccountDelSubmitRequest;
import com.draledor.myacuvue.consumer.models.AccountDeletionEligibilityResponse;
import com.draledor.myacuvue.consumer.models.AddressRequest;
import com.draledor.myacuvue.consumer.models.AgeDataResponse;
import com.draledor.myacuvue.consumer.models.AppointmentBookingRequest;
import com.draledor.myacuvue.consumer.models.AppointmentBookingResponse;
import com.draledor.myacuvue.consumer.models.AppointmentListRequest;
import com.draledor.myacuvue.consumer.models.AppointmentListResponse;
import com.draledor.myacuvue.consumer.models.AppointmentModifyRequest;
import com.draledor.myacuvue.consumer.models.BarcodeParamsResponse;
import com.draledor.myacuvue.consumer.models.BarcodeResponse;
import com.draledor.myacuvue.consumer.models.BaseConfigRequest;
import com.draledor.myacuvue.consumer.models.BaseConfigResponse;
import com.draledor.myacuvue.consumer.models.CapitolDataResponse;
import com.draledor.myacuvue.consumer.models.CatalogueToWalletRequest;
import com.draledor.myacuvue.consumer.models.CatalogueToWalletResponse;
import com.draledor.myacuvue.consumer.models.CheckStockResponse;
import com.draledor.myacuvue.consumer.models.ConsumerHomeRequest;
import com.draledor.myacuvue.consumer.models.ConsumerHomeResponse;
import com.draledor.myacuvue.consumer.models.CountryListRequest;
import com.draledor.myacuvue.consumer.models.CountryListResponse;
import com.draledor.myacuvue.consumer.models.CouponCatalogueRequest;
import com.draledor.myacuvue.consumer.models.CouponCatalogueResponse;
import com.draledor.myacuvue.consumer.models.CouponImageRequest;
import com.draledor.myacuvue.consumer.models.CouponWalletRequest;
import com.draledor.myacuvue.consumer.models.CouponWalletResponse;
import com.draledor.myacuvue.consumer.models.DTPCanvasResponse;
import com.draledor.myacuvue.consumer.models.DTPTokenResponse;
import com.draledor.myacuvue.consumer.models.DebugAppRequestDataModel;
import com.draledor.myacuvue.consumer.models.DebugAppResponseDataModel;
import com.draledor.myacuvue.consumer.models.DeviceTokenRequest;
import com.draledor.myacuvue.consumer.models.DeviceTokenResponse;
import com.draledor.myacuvue.consumer.models.DisableRecoveryRequest;
import com.draledor.myacuvue.consumer.models.DisableRecoveryResponse;
import com.draledor.myacuvue.consumer.models.FeatureSwitchResponse;
import com.draledor.myacuvue.consumer.models.GetAddressResponse;
import com.draledor.myacuvue.consumer.models.HomeConfigResponse;
import com.draledor.myacuvue.consumer.models.HomeProfileResponse;
import com.draledor.myacuvue.consumer.models.HomeRewardsResponse;
import com.draledor.myacuvue.consumer.models.HomeStoreResponse;
import com.draledor.myacuvue.consumer.models.HomeTimestampResponse;
import com.draledor.myacuvue.consumer.models.LandoOrderConfirmRequest;
import com.draledor.myacuvue.consumer.models.LandoOrderConfirmResponse;
import com.draledor.myacuvue.consumer.models.LeadDataResponse;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardsResponse;
import com.draledor.myacuvue.consumer.models.LoyaltyPointsRequest;
import com.draledor.myacuvue.consumer.models.LoyaltyPointsResponse;
import com.draledor.myacuvue.consumer.models.MasterListRequest;
import com.draledor.myacuvue.consumer.models.MasterListResponse;
import com.draledor.myacuvue.consumer.models.MyECPSaveRequest;
import com.draledor.myacuvue.consumer.models.MyECPSaveResponse;
import com.draledor.myacuvue.consumer.models.NotificationEnableDisableRequest;
import com.draledor.myacuvue.consumer.models.NotificationEnableDisableResponse;
import com.draledor.myacuvue.consumer.models.NotificationPreferenceRequest;
import com.draledor.myacuvue.consumer.models.NotificationPreferenceResponse;
import com.draledor.myacuvue.consumer.models.OTPEmailRecoverValidateRequest;
import com.draledor.myacuvue.consumer.models.OTPEmailRecoverValidateResponse;
import com.draledor.myacuvue.consumer.models.OTPEmailValidateRequest;
import com.draledor.myacuvue.consumer.models.OTPEmailValidateResponse;
import com.draledor.myacuvue.consumer.models.OTPNewPhoneGenerateRequest;
import com.draledor.myacuvue.consumer.models.OTPNewPhoneGenerateResponse;
import com.draledor.myacuvue.consumer.models.OTPNewPhoneValidateRequest;
import com.draledor.myacuvue.consumer.models.OTPNewPhoneValidateResponse;
import com.draledor.myacuvue.consumer.models.OTPPhoneGenerateRequest;
import com.draledor.myacuvue.consumer.models.OTPPhoneGenerateResponse;
import com.draledor.myacuvue.consumer.models.OTPPhoneValidateRequest;
import com.draledor.myacuvue.consumer.models.OTPPhoneValidateResponse;
import com.draledor.myacuvue.consumer.models.PointsDataResponse;
import com.draledor.myacuvue.consumer.models.ProductDetailsRequest;
import com.draledor.myacuvue.consumer.models.ProductDetailsResponse;
import com.draledor.myacuvue.consumer.models.ProfileSaveRequest;
import com.draledor.myacuvue.consumer.models.ProfileSaveResponse;
import com.draledor.myacuvue.consumer.models.PromoCodeRequest;
import com.draledor.myacuvue.consumer.models.PromoCodeResponse;
import com.draledor.myacuvue.consumer.models.RateAndReviewRequest;
import com.draledor.myacuvue.consumer.models.RateAndReviewResponse;
import com.draledor.myacuvue.consumer.models.ReferralQuotaCheckResponse;
import com.draledor.myacuvue.consumer.models.RewardCheckOutRequest;
import com.draledor.myacuvue.consumer.models.RewardCheckOutRequestForExp;
import com.draledor.myacuvue.consumer.models.RewardCheckOutResponse;
import com.draledor.myacuvue.consumer.models.SecondaryAddRequest;
import com.draledor.myacuvue.consumer.models.SecondaryAddResponse;
import com.draledor.myacuvue.consumer.models.SecondaryRecoverRequest;
import com.draledor.myacuvue.consumer.models.SecondaryRecoverResponse;
import com.draledor.myacuvue.consumer.models.SendProfileToServerDataModel;
import com.draledor.myacuvue.consumer.models.ServerResponseDataModel;
import com.draledor.myacuvue.consumer.models.SessionTokenResponse;
import com.draledor.myacuvue.consumer.models.SettingsRequest;
import com.draledor.myacuvue.consumer.models.SettingsResponse;
import com.draledor.myacuvue.consumer.models.StateResponse;
import com.draledor.myacuvue.consumer.models.StoreCalendarRequest;
import com.draledor.myacuvue.consumer.models.StoreCalendarResponse;
import com.draledor.myacuvue.consumer.models.StoreDetailsRequest;
import com.draledor.myacuvue.consumer.models.StoreDetailsResponse;
import com.draledor.myacuvue.consumer.models.TermsAndConditionResponse;
import com.draledor.myacuvue.consumer.models.TnCResponse;
import com.draledor.myacuvue.consumer.models.TnCStatusRequest;
import com.draledor.myacuvue.consumer.models.TnCStatusResponse;
import com.draledor.myacuvue.consumer.models.TransactionDataFetchResponse;
import com.draledor.myacuvue.consumer.models.TransactionRequest;
import com.draledor.myacuvue.consumer.models.TransactionResponse;
import com.draledor.myacuvue.consumer.models.UserProfileRequest;
import com.draledor.myacuvue.consumer.models.UserProfileResponse;
import com.draledor.myacuvue.consumer.models.VoiceOTPPhoneGenerateRequest;
import com.draledor.myacuvue.consumer.models.VoiceOTPPhoneGenerateResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APIInterfaceListener {
    /**
     * Sends POST phone/validate with no captcha header. The overload below adds X-Captcha-Token as
     * its second argument, and Java picks between them only by argument count, since all leading
     * parameters are Strings. Passing the correlation id in the captcha slot still compiles but
     * sends each value under the wrong header.
     */
    @POST("phone/validate")
    Call<DeviceTokenResponse> getDeviceToken(@Header("Frontend-Type") String frontEndType,
                                             @Header("X-Correlation-Id") String instanceId,
                                             @Body DeviceTokenRequest deviceTokenRequest);
    /**
     * Retrofit leaves out any header whose argument is null. Calling this form with a null
     * captchaToken therefore produces the same request as the three-argument form above.
     */
    @POST("phone/validate")
    Call<DeviceTokenResponse> getDeviceToken(@Header("Frontend-Type") String frontEndType,
                                             @Header("X-Captcha-Token") String captchaToken,
                                             @Header("X-Correlation-Id") String instanceId,
                                             @Body DeviceTokenRequest deviceTokenRequest);
    /**
     * The Authorization value goes out exactly as given, because Retrofit adds no scheme prefix.
     * Any "Bearer " prefix must already be part of bearerToken.
     */
    @POST("refresh-device-token")
    Call<DeviceTokenResponse> getRefreshDeviceToken(@Header("Frontend-Type") String frontEndType,
                                                    @Header("X-Correlation-Id") String instanceId,
                                                    @Header("Authorization") String bearerToken);
    /**
     * The path has no leading slash, so it is appended to the path of the base URL. A leading
     * slash would resolve from the host root and drop the base path. This holds for every path in
     * this interface.
     */
    @POST("myacuvue/abuse-score")
    Call<AbuseScoreResponse> getAbuseScore(@Header("apikey") String frontEndApiKey,
                                           @Header("Authorization") String fIREBASEAuthorizat,
                                           @Body AbuseScoreRequest abuseScoreRequest);
    @FormUrlEncoded
    @POST("myacuvue-oauth/accesstoken/mobileconsumer")
    Call<DTPTokenResponse> getDTPToken(@Header("Authorization") String DTPAuthorizat, @Field("grant_type") String grantType);
    /**
     * This is the short form of POST register: it sends only apikey plus the JSON body. The
     * five-argument overload further down sends the same body and also adds the X-Instance,
     * Frontend-Type and X-Captcha-Token headers.
     */
    @POST("register")
    Call<OTPPhoneGenerateResponse> getOTP(@Header("apikey") String frontEndApiKey,
                                          @Body OTPPhoneGenerateRequest otpPhoneGenerateRequest);

    /**
     * POST session-token and POST refresh-session-token take the same three headers and return the
     * same type. Only the path separates them, so swapping the two calls compiles and silently
     * hits the other endpoint.
     */
    @POST("session-token")
    Call<SessionTokenResponse> getSessionToken(@Header("Frontend-Type") String frontEndType,
                                               @Header("X-Correlation-Id") String instanceId,
                                               @Header("Authorization") String tokenId);
    @POST("refresh-session-token")
    Call<SessionTokenResponse> getRefreshSessionToken(@Header("Frontend-Type") String frontEndType,
                                                      @Header("X-Correlation-Id") String instanceId,
                                                      @Header("Authorization") String tokenId);
    /**
     * The session token travels in Authorization next to apikey. The same
     * OTPNewPhoneGenerateRequest body is also used for the voice-call variant on
     * updatemobile/call.
     */
    @POST("updatemobile")
    Call<OTPNewPhoneGenerateResponse> getOTPNewPhone(@Header("apikey") String frontEndApiKey,
                                                     @Header("Authorization") String sessionToken,
                                                     @Body OTPNewPhoneGenerateRequest otpNewPhoneGenerateRequest);

    /**
     * Takes the same body type as updatemobile but returns VoiceOTPPhoneGenerateResponse. This
     * form has no Authorization header, unlike POST updatemobile.
     */
    @POST("updatemobile/call")
    Call<VoiceOTPPhoneGenerateResponse> getOTPNewPhoneByCall(@Header("apikey") String frontEndApiKey,
                                                             @Body OTPNewPhoneGenerateRequest otpNewPhoneGenerateRequest);

    /**
     * This is the short form of POST otp/call, with apikey only. The overload further down adds
     * instance, frontend-type and captcha headers to the same VoiceOTPPhoneGenerateRequest body.
     */
    @POST("otp/call")
    Call<VoiceOTPPhoneGenerateResponse> getVoiceOTP(@Header("apikey") String frontEndApiKey,
                                             @Body VoiceOTPPhoneGenerateRequest request);

    /**
     * Query parameters are appended in parameter order. For example, phoneNumber "M" and language
     * "L" give lead/capitol?mobile=M&language=L, and a null argument drops that parameter.
     */
    @GET("lead/capitol")
    Call<CapitolDataResponse> getCapitolData(@Header("apikey") String frontEndApiKey,
                                             @Header("Authorization") String authorization,
                                             @Query("mobile") String phoneNumber,
                                             @Query("language") String language);

    /**
     * In this register overload the captcha value arrives as authToken but is sent as
     * X-Captcha-Token, not Authorization. The three new String headers sit between apikey and the
     * body, so their order must match the annotations.
     */
    @POST("register")
    Call<OTPPhoneGenerateResponse> getOTP(@Header("apikey") String frontEndApiKey,
                                          @Header("X-Instance") String instance,
                                          @Header("Frontend-Type") String frontendType,
                                          @Header("X-Captcha-Token") String authToken,
                                          @Body OTPPhoneGenerateRequest otpPhoneGenerateRequest);

    /**
     * Same header layout as the five-argument register call: apikey, X-Instance, Frontend-Type,
     * X-Captcha-Token, then the body.
     */
    @POST("otp/call")
    Call<VoiceOTPPhoneGenerateResponse> getVoiceOTP(@Header("apikey") String frontEndApiKey,
                                                    @Header("X-Instance") String instance,
                                                    @Header("Frontend-Type") String frontendType,
                                                    @Header("X-Captcha-Token") String authToken,
                                                    @Body VoiceOTPPhoneGenerateRequest request);

    /**
     * This extended form of updatemobile/call still carries no Authorization header. It adds the
     * instance, frontend-type and captcha headers to the same body type as the short form.
     */
    @POST("updatemobile/call")
    Call<VoiceOTPPhoneGenerateResponse> getOTPNewPhoneByCall(@Header("apikey") String frontEndApiKey,
                                                             @Header("X-Instance") String instance,
                                                             @Header("Frontend-Type") String frontendType,
                                                             @Header("X-Captcha-Token") String authToken,
                                                             @Body OTPNewPhoneGenerateRequest otpNewPhoneGenerateRequest);

    /**
     * The only overload pair here where Authorization is present in both forms. In this one,
     * sessionToken comes second and the three extra headers follow it.
     */
    @POST("updatemobile")
    Call<OTPNewPhoneGenerateResponse> getOTPNewPhone(@Header("apikey") String frontEndApiKey,
                                                     @Header("Authorization") String sessionToken,
                                                     @Header("X-Instance") String instance,
                                                     @Header("Frontend-Type") String frontendType,
                                                     @Header("X-Captcha-Token") String authToken,
                                                     @Body OTPNewPhoneGenerateRequest otpNewPhoneGenerateRequest);

    /**
     * POST validate checks the phone OTP with apikey only. The overload below adds the same three
     * instance, frontend-type and captcha headers as the register overload.
     */
    @POST("validate")
    Call<OTPPhoneValidateResponse> validatePhoneOTP(@Header("apikey") String frontEndApiKey,
                                                    @Body OTPPhoneValidateRequest otpPhoneValidateRequest);

    @POST("validate")
    Call<OTPPhoneValidateResponse> validatePhoneOTP(@Header("apikey") String frontEndApiKey,
                                                    @Header("X-Instance") String instance,
                                                    @Header("Frontend-Type") String frontendType,
                                                    @Header("X-Captcha-Token") String authToken,
                                                    @Body OTPPhoneValidateRequest otpPhoneValidateRequest);

    /**
     * POST validate/mobile validates the OTP for a new number and, in both forms, needs the
     * session token in Authorization.
     */
    @POST("validate/mobile")
    Call<OTPNewPhoneValidateResponse> validateNewPhoneOTP(@Header("apikey") String frontEndApiKey,
                                                          @Header("Authorization") String sessionToken,
                                                          @Body OTPNewPhoneValidateRequest otpNewPhoneValidateRequest);

    @POST("validate/mobile")
    Call<OTPNewPhoneValidateResponse> validateNewPhoneOTP(@Header("apikey") String frontEndApiKey,
                                                          @Header("Authorization") String sessionToken,
                                                          @Header("X-Instance") String instance,
                                                          @Header("Frontend-Type") String frontendType,
                                                          @Header("X-Captcha-Token") String authToken,
                                                          @Body OTPNewPhoneValidateRequest otpNewPhoneValidateRequest);

    /**
     * Email OTP validation takes the session token in Authorization. POST validate/email further
     * down is a separate endpoint without Authorization, and it uses a different request model.
     */
    @POST("emailverify")
    Call<OTPEmailValidateResponse> validateEmailOTP(@Header("apikey") String frontEndApiKey,
                                                   @Header("Authorization") String sessionToken,
                                                   @Body OTPEmailValidateRequest otpEmailValidateRequest);

    /**
     * Localization master data is fetched with apikey and a JSON body only; no Authorization
     * header is part of this call.
     */
    @POST("localization/masterDetail")
    Call<MasterListResponse> getConfigData(@Header("apikey") String frontEndApiKey,
                                           @Body MasterListRequest masterListRequest);

    /**
     * The position of a header in the Java parameter list does not affect the request. Here
     * Authorization comes after the region query but is still sent as a header, and only region
     * goes into the URL. The converter must produce a List of StateResponse.
     */
    @GET("states")
    Call<List<StateResponse>> getState(@Header("Frontend-Type") String frontEndType,
                                       @Header("X-Correlation-Id") String instanceId,
                                       @Query("region") String region,
                                       @Header("Authorization") String tokenId);

    /**
     * The return type is the raw ResponseBody, so no model conversion happens. The caller must
     * read or close the body, or the underlying OkHttp connection is not released.
     */
    @POST("user/account/deletion/submit-request")
    Call<ResponseBody> sendSubmitRequest(@Header("Frontend-Type") String frontEndType,
                                         @Header("X-Correlation-Id") String instanceId,
                                         @Header("Authorization") String tokenId,
                                         @Body AccountDelSubmitRequest submitReqRequest);

    /**
     * Same header set and raw ResponseBody as the submit request; only the path and the body model
     * differ.
     */
    @POST("user/account/deletion/cancel-request")
    Call<ResponseBody> sendCancelRequest(@Header("Frontend-Type") String frontEndType,
                                         @Header("X-Correlation-Id") String instanceId,
                                         @Header("Authorization") String tokenId,
                                         @Body AccountDelCancelRequest cancelReqRequest);

    /**
     * Eligibility is read with the three standard headers and returns a typed model rather than a
     * raw body.
     */
    @GET("user/account/deletion/eligibility")
    Call<AccountDeletionEligibilityResponse> getAccountDeletionEligibility(@Header("Frontend-Type") String frontEndType,
                                                                           @Header("X-Correlation-Id") String instanceId,
                                                                           @Header("Authorization") String tokenId);

    /**
     * The address type MAILING is fixed in the path literal, so callers cannot target another
     * address type through this method. The response is a raw ResponseBody that must be closed.
     */
    @PATCH("user/address/MAILING")
    Call<ResponseBody> sendAddress(@Header("Frontend-Type") String frontEndType,
                                   @Header("X-Correlation-Id") String instanceId,
                                   @Header("Authorization") String tokenId,
                                   @Body AddressRequest addressRequest);

    /**
     * Reads from the same user/address/MAILING path that sendAddress patches, using identical
     * headers.
     */
    @GET("user/address/MAILING")
    Call<GetAddressResponse> getAddress(@Header("Frontend-Type") String frontEndType,
                                        @Header("X-Correlation-Id") String instanceId,
                                        @Header("Authorization") String tokenId);

    /**
     * GET and PATCH of user/profile share the path and the three headers. The PATCH form returns a
     * raw ResponseBody instead of UserProfileResponse.
     */
    @GET("user/profile")
    Call<UserProfileResponse> getUserprofile(@Header("Frontend-Type") String frontEndType,
                                             @Header("X-Correlation-Id") String instanceId,
                                             @Header("Authorization") String tokenId);

    @PATCH("user/profile")
    Call<ResponseBody> sendUserProfile(@Header("Frontend-Type") String frontEndType,
                                       @Header("X-Correlation-Id") String instanceId,
                                       @Header("Authorization") String tokenId,
                                       @Body UserProfileRequest userProfileRequest);

    /**
     * The Authorization header carries the argument named consumerLeadId. For example, region "R",
     * mobile "M" and language "L" give lead/registration?region=R&mobile=M&language=L.
     */
    @GET("lead/registration")
    Call<LeadDataResponse> getleadData(@Header("apikey") String frontEndApiKey,
                                       @Header("Authorization") String consumerLeadId,
                                       @Query("region") String region,
                                       @Query("mobile") String phoneNumber,
                                       @Query("language") String language);

    /**
     * The lead value again goes in Authorization, as in getleadData, and the SecondaryAddRequest
     * becomes the JSON body.
     */
    @POST("secondarycredential")
    Call<SecondaryAddResponse> addSecondaryLogin(@Header("apikey") String frontEndApiKey,
                                                 @Header("Authorization") String consumerLeadId,
                                                 @Body SecondaryAddRequest secondaryAddRequest);

    /**
     * Account recovery lookup sends apikey and body only, with no Authorization header.
     */
    @POST("updatemobile/emailid")
    Call<SecondaryRecoverResponse> getRecoverAccountDetails(@Header("apikey") String frontEndApiKey,
                                                            @Body SecondaryRecoverRequest secondaryRecoverRequest);

    /**
     * Recovery OTP validation also carries only apikey, matching the recovery lookup above it.
     */
    @POST("validate/email")
    Call<OTPEmailRecoverValidateResponse> validateEmailRecoverOTP(@Header("apikey") String frontEndApiKey,
                                                                  @Body OTPEmailRecoverValidateRequest otpEmailRecoverValidateRequest);


    /**
     * The Authorization argument is named interviewId here; it is sent verbatim like the other
     * Authorization values.
     */
    @POST("loyaltyPoints")
    Call<LoyaltyPointsResponse> getLoyaltyPoints(@Header("apikey") String frontEndApiKey,
                                                 @Header("Authorization") String interviewId,
                                                 @Body LoyaltyPointsRequest loyaltyPointsRequest);

    /**
     * POST home sends apikey plus a ConsumerHomeRequest body, with no Authorization header.
     */
    @POST("home")
    Call<ConsumerHomeResponse> getConsumerHome(@Header("apikey") String frontEndApiKey,
                                               @Body ConsumerHomeRequest consumerHomeRequest);

    /**
     * Settings read and notification update share the prefix myacuvue_consumersettings and take
     * the same apikey and Authorization pair.
     */
    @POST("myacuvue_consumersettings/getsettings")
    Call<SettingsResponse> settingsData(@Header("apikey") String frontEndApiKey,
                                        @Header("Authorization") String settingsAuthId,
                                        @Body SettingsRequest settingsRequest);

    /**
     * The request model NotificationEnableDisableRequest determines what the server is asked to
     * change; the method itself adds nothing beyond the two headers.
     */
    @POST("myacuvue_consumersettings/notifications")
    Call<NotificationEnableDisableResponse> disableNotification(@Header("apikey") String frontEndApiKey,
                                                          @Header("Authorization") String settingsAuthId,
                                                          @Body NotificationEnableDisableRequest enableDisableRequest);

    /**
     * Takes only apikey. The response body is converted into a HashMap from String keys to Float
     * values, so the converter must be able to read the payload as such a map.
     */
    @GET("myacuvue-barcode-scanning/barcode")
    Call<HashMap<String, Float>> getBarcodeRandomValue(@Header("apikey") String frontEndApiKey);

    /**
     * A RequestBody argument is passed through without the converter. Its own media type becomes
     * the Content-Type, so the caller decides how the image bytes are labelled.
     */
    @POST("myacuvue-barcode-scanning/image")
    Call<BarcodeResponse> getBarcodeResults(@Header("apikey") String frontEndApiKey,
                                            @Header("Authorization") String password_sha512,
                                            @Body RequestBody image);

    /**
     * Coupon catalogue lookup uses the common apikey, Authorization and JSON body pattern, like
     * most of the POST calls that follow.
     */
    @POST("coupon/catalog")
    Call<CouponCatalogueResponse> getCouponCatalogueList(@Header("apikey") String frontEndApiKey,
                                                         @Header("Authorization") String password_sha512,
                                                         @Body CouponCatalogueRequest couponCatalogueRequest);

    /**
     * The appointment calls use the paths AppointmentList, AppointmentBooking and
     * AppointmentAction. Path literals are case-sensitive, so their capitals are part of the URL.
     */
    @POST("AppointmentList")
    Call<AppointmentListResponse> getAppointmentList(@Header("apikey") String frontEndApiKey,
                                                     @Header("Authorization") String password_sha512,
                                                     @Body AppointmentListRequest appointmentListRequest);

    /**
     * saveBooking and updateBooking return the same AppointmentBookingResponse. They differ only
     * in path and in body type: AppointmentBookingRequest versus AppointmentModifyRequest.
     */
    @POST("AppointmentBooking")
    Call<AppointmentBookingResponse> saveBooking(@Header("apikey") String frontEndApiKey,
                                                 @Header("Authorization") String password_sha512,
                                                 @Body AppointmentBookingRequest appointmentBookingRequest);

    @POST("AppointmentAction")
    Call<AppointmentBookingResponse> updateBooking(@Header("apikey") String frontEndApiKey,
                                                   @Header("Authorization") String password_sha512,
                                                   @Body AppointmentModifyRequest appointmentModifyRequest);

    /**
     * Overloaded with the store/locate method below. This form issues GET store/address with
     * storeId and language as query parameters, while the other issues a POST with a
     * StoreDetailsRequest body and returns StoreDetailsResponse.
     */
    @GET("store/address")
    Call<HomeStoreResponse> getHomeStoreDetails(@Header("apikey") String frontEndApiKey,
                                                @Header("Authorization") String interviewId,
                                                @Query("storeId") String storeId,
                                                @Query("language") String language);

    /**
     * For example, region "R" and consumerId "C" give coupon?region=R&consumerId=C.
     */
    @GET("coupon")
    Call<HomeRewardsResponse> getHomeRewardsDetails(@Header("apikey") String frontEndApiKey,
                                                    @Header("Authorization") String interviewId,
                                                    @Query("region") String region,
                                                    @Query("consumerId") String consumerId);

    /**
     * The query order is consumerId, then language, following the parameter order.
     */
    @GET("profile/consumer/fetch")
    Call<HomeProfileResponse> getHomeProfileDetails(@Header("apikey") String frontEndApiKey,
                                                    @Header("Authorization") String interviewId,
                                                    @Query("consumerId") String consumerId,
                                                    @Query("language") String language);

    /**
     * saveMyECP and updateMyECP send the same MyECPSaveRequest body and return the same type. Only
     * the path, store/myStore or store/updateStore, selects the operation.
     */
    @POST("store/myStore")
    Call<MyECPSaveResponse> saveMyECP(@Header("apikey") String frontEndApiKey,
                                      @Header("Authorization") String password_sha512,
                                      @Body MyECPSaveRequest myECPSaveRequest);

    @POST("store/updateStore")
    Call<MyECPSaveResponse> updateMyECP(@Header("apikey") String frontEndApiKey,
                                        @Header("Authorization") String password_sha512,
                                        @Body MyECPSaveRequest myECPSaveRequest);

    /**
     * Java resolves this overload by its third parameter type, StoreDetailsRequest, instead of the
     * String storeId of the GET form.
     */
    @POST("store/locate")
    Call<StoreDetailsResponse> getHomeStoreDetails(@Header("apikey") String frontEndApiKey,
                                                   @Header("Authorization") String password_sha512,
                                                   @Body StoreDetailsRequest storeDetailsRequest);

    /**
     * submitReview and submitReview90Djourney share body and response types but post to different
     * paths, so the path is the only thing that routes the review.
     */
    @POST("myacuvuetransactionreview/insertreview")
    Call<RateAndReviewResponse> submitReview(@Header("apikey") String frontEndApiKey,
                                             @Header("Authorization") String password_sha512,
                                             @Body RateAndReviewRequest rateAndReviewRequest);

    @POST("myacuvueappreview")
    Call<RateAndReviewResponse> submitReview90Djourney(@Header("apikey") String frontEndApiKey,
                                                       @Header("Authorization") String password_sha512,
                                                       @Body RateAndReviewRequest rateAndReviewRequest);

    /**
     * Store calendar lookup follows the apikey, Authorization and JSON body pattern.
     */
    @POST("storeCalendar")
    Call<StoreCalendarResponse> getStoreCalendar(@Header("apikey") String frontEndApiKey,
                                                 @Header("Authorization") String password_sha512,
                                                 @Body StoreCalendarRequest storeCalendarRequest);

    /**
     * Country details are fetched with apikey and a body only.
     */
    @POST("localization/countryDetails")
    Call<CountryListResponse> getCountryCode(@Header("apikey") String frontenApiKey,
                                             @Body CountryListRequest countryListRequest);

    @GET("userActivity/timestamp/{consumerId}")
    Call<HomeTimestampResponse> getHomeTimestampDetails(@Header("apikey") String frontEndApiKey,
                                                        @Header("Authorization") String interviewId,
                                                        @Path("consumerId") String consumerId,
                                                        @Query("homeScreen") String homeScreen);

    /**
     * The four localization calls here all send an AboutMyAcuvueRequest body with apikey only. The
     * tnctemplate call returns TermsAndConditionResponse, and the other three return
     * AboutMyAcuvueResponse.
     */
    @POST("localization/tnctemplate")
    Call<TermsAndConditionResponse> getTermsAndCondition(@Header("apikey") String frontenApiKey,
                                                         @Body AboutMyAcuvueRequest aboutMyAcuvueRequest);

    @POST("localization/privacy")
    Call<AboutMyAcuvueResponse> getPrivacyMyAcuvue(@Header("apikey") String frontenApiKey,
                                                   @Body AboutMyAcuvueRequest aboutMyAcuvueRequest);

    @POST("localization/myacuvue")
    Call<AboutMyAcuvueResponse> getAboutMyAcuvue(@Header("apikey") String frontenApiKey,
                                                 @Body AboutMyAcuvueRequest aboutMyAcuvueRequest);

    @POST("localization/contact")
    Call<AboutMyAcuvueResponse> getContactMyAcuvue(@Header("apikey") String frontenApiKey,
                                                   @Body AboutMyAcuvueRequest aboutMyAcuvueRequest);

    /**
     * Base configuration is posted to the single segment consumer, with apikey and body only.
     */
    @POST("consumer")
    Call<BaseConfigResponse> getBaseConfigData(@Header("apikey") String frontEndApiKey,
                                               @Body BaseConfigRequest baseConfigRequest);

    /**
     * Posts a debug data model to mobilelogs with apikey only and gets back a
     * DebugAppResponseDataModel.
     */
    @POST("mobilelogs")
    Call<DebugAppResponseDataModel> debugAPI(@Header("apikey") String frontEndApiKey,
                                             @Body DebugAppRequestDataModel debugAppRequestDataModel);

    /**
     * Sends a profile data model to profiledata/dump with apikey only.
     */
    @POST("profiledata/dump")
    Call<ServerResponseDataModel> sendProfileToServer(@Header("apikey") String frontenApiKey,
                                                      @Body SendProfileToServerDataModel profileToServerDataModel);

    /**
     * The argument named frontenApiKey is sent in the Authorization header, not in apikey. Callers
     * must pass whatever value that header expects. region is the only query parameter.
     */
    @GET("myacuvue-config/configbyregion")
    Call<AgeDataResponse> getAgeCriteria(@Header("Authorization") String frontenApiKey,
                                         @Query("region") String region);

    /**
     * Profile update follows the apikey, Authorization and body pattern and returns
     * ProfileSaveResponse.
     */
    @POST("profile/update")
    Call<ProfileSaveResponse> saveNewProfile(@Header("apikey") String frontEndApiKey,
                                           @Header("Authorization") String password_sha512,
                                           @Body ProfileSaveRequest profileSaveRequest);

    /**
     * coupon/add takes a CatalogueToWalletRequest. coupon/wallet and coupon/image, further down,
     * use the same two headers with their own body models.
     */
    @POST("coupon/add")
    Call<CatalogueToWalletResponse> moveCouponToWallet(@Header("apikey") String frontEndApiKey,
                                                       @Header("Authorization") String password_sha512,
                                                       @Body CatalogueToWalletRequest catalogueToWalletRequest);

    /**
     * Saves terms acceptance to the path TnC. This is a separate endpoint from the GET
     * terms-and-conditions call further down, which uses the Frontend-Type header style.
     */
    @POST("TnC")
    Call<TnCStatusResponse> saveTnCStatus(@Header("apikey") String frontEndApiKey,
                                          @Header("Authorization") String password_sha512,
                                          @Body TnCStatusRequest tncStatusRequest);

    /**
     * Wallet listing returns a typed CouponWalletResponse, while coupon/image below returns raw
     * bytes.
     */
    @POST("coupon/wallet")
    Call<CouponWalletResponse> getCouponWalletList(@Header("apikey") String frontEndApiKey,
                                                   @Header("Authorization") String password_sha512,
                                                   @Body CouponWalletRequest couponWalletRequest);

    /**
     * The coupon image comes back as a raw ResponseBody, so the caller reads the bytes and must
     * close the body.
     */
    @POST("coupon/image")
    Call<ResponseBody> getCouponImage(@Header("apikey") String frontEndApiKey,
                                      @Header("Authorization") String password_sha512,
                                      @Body CouponImageRequest couponImageRequest);

    /**
     * A GET carrying apikey and Authorization with no query parameters.
     */
    @GET("myacuvue-barcode-scanning/params/consumer")
    Call<BarcodeParamsResponse> getBarcodeParams(@Header("apikey") String frontEndApiKey,
                                                 @Header("Authorization") String interviewId);

    /**
     * Transaction submission sends the tokenId argument in Authorization with a TransactionRequest
     * body.
     */
    @POST("transaction/add/consumer")
    Call<TransactionResponse> sendTransactionDetails(@Header("apikey") String frontenApiKey,
                                                     @Header("Authorization") String tokenId,
                                                     @Body TransactionRequest transactionRequest);

    /**
     * Takes only apikey. The response is converted into a HashMap of String to String.
     */
    @GET("versions")
    Call<HashMap<String, String>> getVersionData(@Header("apikey") String frontenApiKey);

    /**
     * For example, consumerId "C" and language "L" give
     * transaction/fetch/all?consumerId=C&language=L.
     */
    @GET("transaction/fetch/all")
    Call<TransactionDataFetchResponse> fetchAllTransactionData(@Header("apikey") String frontenApiKey,
                                                               @Header("Authorization") String tokenId,
                                                               @Query("consumerId") String consumerId,
                                                               @Query("language") String language);


    /**
     * The query order follows the parameters: region, language, then consumerId. For example, this
     * gives getPoints?region=R&language=L&consumerId=C.
     */
    @GET("lifestyle_coupon/getPoints")
    Call<PointsDataResponse> getConsumerPointsData(@Header("apikey") String frontenApiKey,
                                                   @Header("Authorization") String tokenId,
                                                   @Query("region") String region,
                                                   @Query("language") String language,
                                                   @Query("consumerId") String consumerId);

    /**
     * The master reward list takes region and language but no consumerId.
     */
    @GET("lifestyle_coupon/getLifestyleMasterReward")
    Call<LifeStyleRewardsResponse> getLifeStyleRewardsList(@Header("apikey") String frontenApiKey,
                                                           @Header("Authorization") String tokenId,
                                                           @Query("region") String region,
                                                           @Query("language") String language);

    /**
     * checkStock and checkOutLifeStyleRewards send the same RewardCheckOutRequest model to
     * different paths, so one built request can be used for both calls.
     */
    @POST("lifestyle_coupon/checkStock")
    Call<CheckStockResponse> checkStock(@Header("apikey") String frontenApiKey,
                                        @Header("Authorization") String tokenId,
                                        @Body RewardCheckOutRequest rewardCheckOutRequest);

    /**
     * Posts to the same path as checkOutLifeStyleRewardsEXP below. The two differ only in body
     * model, so the JSON sent depends on which request class the caller passes.
     */
    @POST("lifestyle_coupon/insertLifestyleTransaction")
    Call<RewardCheckOutResponse> checkOutLifeStyleRewards(@Header("apikey") String frontenApiKey,
                                                          @Header("Authorization") String tokenId,
                                                          @Body RewardCheckOutRequest rewardCheckOutRequest);

    /**
     * Has no parameters, so the request carries no per-call header, query or body; it is only a
     * GET to myacuvue/feature-switch.
     */
    @GET("myacuvue/feature-switch")
    Call<FeatureSwitchResponse> getFeatureDetails();


    /**
     * The body is RewardCheckOutRequestForExp, but the path and response type are the same as
     * checkOutLifeStyleRewards.
     */
    @POST("lifestyle_coupon/insertLifestyleTransaction")
    Call<RewardCheckOutResponse> checkOutLifeStyleRewardsEXP(@Header("apikey") String frontenApiKey,
                                                             @Header("Authorization") String tokenId,
                                                             @Body RewardCheckOutRequestForExp rewardCheckOutRequest);

    /**
     * The only PUT here. It sends Authorization and a body but no apikey header.
     */
    @PUT("myacuvue-transactions/order-completion")
    Call<LandoOrderConfirmResponse> confirmOrderForRating(@Header("Authorization") String tokenId,
                                                          @Body LandoOrderConfirmRequest orderConfirmRequest);

    /**
     * Configuration is fetched with apikey and two query parameters, region then configType, and
     * no Authorization.
     */
    @GET("configuration/fetch")
    Call<HomeConfigResponse> getHomeConfig(@Header("apikey") String frontEndApiKey,
                                           @Query("region") String region,
                                           @Query("configType") String configType);

    /**
     * For example, this gives myacuvue-referral/consumer?region=R&consumerId=C&language=L.
     */
    @GET("myacuvue-referral/consumer")
    Call<ReferralQuotaCheckResponse> checkReferralQuota(@Header("apikey") String frontEndApiKey,
                                                        @Header("Authorization") String tokenId,
                                                        @Query("region") String region,
                                                        @Query("consumerId") String consumerId,
                                                        @Query("language") String language);

    /**
     * Product details use the apikey, Authorization and JSON body pattern.
     */
    @POST("productdetails/fetch")
    Call<ProductDetailsResponse> getProductDetails(@Header("apikey") String frontEndApiKey,
                                                   @Header("Authorization") String tokenId,
                                                   @Body ProductDetailsRequest productDetailsRequest);

    /**
     * Promo code validation posts a PromoCodeRequest to a three-segment path with the same two
     * headers.
     */
    @POST("partner_promocode/insertPromoTransaction/add")
    Call<PromoCodeResponse> getPromoCodeValidatedAdd(@Header("apikey") String frontEndApiKey,
                                                     @Header("Authorization") String tokenId,
                                                     @Body PromoCodeRequest promoCodeRequest);

    /**
     * Takes only the token query, with no header. This gives
     * ajax/acuvue_dtp_lando_pre_order/validate-token?token=T.
     */
    @GET("ajax/acuvue_dtp_lando_pre_order/validate-token")
    Call<DTPCanvasResponse> callCanvas(@Query("token") String token);

    /**
     * Terms are read with Frontend-Type, X-Correlation-Id and a language query. No Authorization
     * header is part of this call.
     */
    @GET("terms-and-conditions")
    Call<TnCResponse> getTnc(@Header("Frontend-Type") String frontEndType,
                             @Header("X-Correlation-Id") String instanceId,
                             @Query("language") String language);

    /**
     * Recovery removal sends the lead value in Authorization, as addSecondaryLogin does.
     */
    @POST("myacuvue_consumersettings/secondaryLogin/delete")
    Call<DisableRecoveryResponse> disableRecoveryOption(@Header("apikey") String frontEndApiKey,
                                                        @Header("Authorization") String consumerLeadId,
                                                        @Body DisableRecoveryRequest disableRecoveryRequest);

    /**
     * The PATCH form returns a raw ResponseBody that must be closed, while the GET form below
     * returns a typed model.
     */
    @PATCH("user/notification-preferences")
    Call<ResponseBody> updateNotificationPreference(@Header("Frontend-Type") String frontEndType,
                                          @Header("X-Correlation-Id") String instanceId,
                                          @Header("Authorization") String tokenId,
                                          @Body NotificationPreferenceRequest request);

    /**
     * A Boolean query is written with String.valueOf. true gives ?campaign=true, and null drops
     * the parameter entirely.
     */
    @GET("user/notification-preferences")
    Call<NotificationPreferenceResponse> getNotificationPreference(@Header("Frontend-Type") String frontEndType,
                                            @Header("X-Correlation-Id") String instanceId,
                                            @Header("Authorization") String tokenId,
                                            @Query("campaign") Boolean campaign);

    /**
     * This is the overload of callCanvas that adds Authorization. Its first String is the header
     * and its second is the token. In callCanvasWithToken(String, String) below, the first String
     * is the token, so swapping the two method names compiles but misroutes the values.
     */
    @GET("ajax/acuvue_dtp_lando_pre_order/validate-token")
    Call<DTPCanvasResponse> callCanvas(@Header("Authorization") String consumerLeadId,
                                       @Query("token") String token);
    /**
     * Adds an id query after token. For example, token "T" and id "I" give
     * validate-token?token=T&id=I.
     */
    @GET("ajax/acuvue_dtp_lando_pre_order/validate-token")
    Call<DTPCanvasResponse> callCanvasWithToken(@Query("token") String token,
                                       @Query("id") String id);
    /**
     * Same query pair as the method above, plus a leading Authorization header. A null
     * consumerLeadId omits the header and yields the same request as the two-argument form.
     */
    @GET("ajax/acuvue_dtp_lando_pre_order/validate-token")
    Call<DTPCanvasResponse> callCanvasWithToken(@Header("Authorization") String consumerLeadId,
                                       @Query("token") String token,
                                       @Query("id") String id);

}

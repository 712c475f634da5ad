/*
 * Keeps the consumer app's settings, feature flags, tokens, cached server replies and English and
 * Chinese text in one encrypted SharedPreferences store, reached through static getter and setter
 * pairs that all share the handle created by init. Plain values are written directly. Model
 * objects and lists become Gson JSON strings, and a group of maps is written with Java
 * serialization to separate private files named by their key constants. init must run before any
 * preference accessor, because the shared handle starts null and every preference read or write
 * goes through a gate that throws until it is set. Writes use apply, so a new value is readable in
 * memory at once while the disk write happens later; the profile and timestamp clear methods use
 * commit, which writes before returning.
 */
package com.draledor.myacuvue.consumer.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.gson.Gson;
import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.enums.EHomePanelTypes;
import com.draledor.myacuvue.consumer.enums.EHomeTimestampCategory;
import com.draledor.myacuvue.consumer.enums.ESupportedLanguages;
import com.draledor.myacuvue.consumer.models.AddressRequest;
import com.draledor.myacuvue.consumer.models.FeatureSwitchResponse;
import com.draledor.myacuvue.consumer.models.FilterItem;
import com.draledor.myacuvue.consumer.models.HomePanelDataModel;
import com.draledor.myacuvue.consumer.models.HomeProfileAddressDetailsModel;
import com.draledor.myacuvue.consumer.models.HomeProfileDetailsModel;
import com.draledor.myacuvue.consumer.models.HomeRewardsCatalogModel;
import com.draledor.myacuvue.consumer.models.HomeRewardsWalletModel;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardModel;
import com.draledor.myacuvue.consumer.models.LoyaltyPointsResponse;
import com.draledor.myacuvue.consumer.models.StoreZoneDetailsModel;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has only static members, so there is no per-instance state. Every caller in the process shares
 * the single preferences handle and the same private map files.
 */
public class MyAcuvueEncryptedPreferences {

    /**
     * Tag handed to the app logger for this class's messages; the failure log in init passes its
     * own tag instead.
     */
    private static final String TAG = "MyAcuvueEncryptedPreferences";

    /**
     * File name of the encrypted preference store. If this text changes, init opens a new, empty
     * store and values saved under the old name can no longer be read.
     */
    private static final String MYACUVUE_ENCRYPTED_PREFERENCES = "MyACUVUEEncryptedPreferences";
    /**
     * The single handle behind every accessor. It is null until init succeeds, and it stays null
     * if key or store creation throws; getMyACUVUEPrefs then throws on each later use.
     */
    private static SharedPreferences sharedPreferences;

    /* Key value pair of Shared Preferences */
    private static final String IS_DYNAMIC_CONTENT_AVAILABLE = "isDynamicEnable";
    /**
     * Each constant holds the key text that is actually written to disk. Renaming a constant is
     * harmless, but changing its string value strands any data already saved under the old key,
     * because later reads look up the new text and fall back to their defaults.
     */
    private static final String IS_REFERRAL_CONTENT_AVAILABLE = "isReferralEnable";
    private static final String IS_LIFESTYLE_CONTENT_AVAILABLE = "isLifeStyleEnable";
    private static final String IS_MEMBERSHIP_CONTENT_AVAILABLE = "isMembershipEnable";
    private static final String IS_NEW_WEARER_CONTENT_AVAILABLE = "isNewWEnable" ;
    private static final String IS_REVIEW_CONTENT_AVAILABLE = "isReviewWEnable";
    private static final String USER_PROFILE_DETAILS = "UserProfile";
    private static final String USER_PROFILE_ADDRES_DETAILS = "UserProfileAddress";
    private static final String COUPON_WALLET_LAST_UPDATE_TIME = "walletLastUpDateTime";
    private static final String COUPON_CATALOGUE_LAST_UPDATE_TIME = "catalogueLastUpDateTime";
    private static final String ORDER_ID_REVIEW_LANDO = "orderIdReviewLando";
    private static final String SORT_TYPE = "sortType";
    private static final String FILTER_POINTS = "filterPoints";
    private static final String SAVED_FILTER_LIST = "savedFilterList";
    private static final String VERSION_DATA = "versionData";
    private static final String REVIEW_ENGLISH = "reviewMessageEnglish";
    private static final String REVIEW_CHINESE = "reviewMessageChinese";
    private static final String REFERRAL_ENGLISH = "referralMessageEnglish";
    private static final String REFERRAL_ENGLISH_BOTTOM = "referralMessageEnglishBottom";
    private static final String REFERRAL_CHINESE_BOTTOM = "referralMessageChineseBottom";
    private static final String REFERRAL_CHINESE = "referralMessageChinese";
    private static final String MEMBERSHIP_ENGLISH_MENU = "membershipMenuEnglish";
    private static final String MEMBERSHIP_CHINESE_MENU = "membershipMenuChinese";
    private static final String LIFESTYLE_ENGLISH_MENU = "lifestyleMenuEnglish";
    private static final String LIFESTYLE_CHINESE_MENU = "lifestyleMenuChinese";
    private static final String REFERRAL_ENGLISH_MENU = "referralMenuEnglish";
    private static final String REFERRAL_CHINESE_MENU = "referralMenuChinese";
    private static final String INVITE_MESSAGE = "inviteMessage" ;
    private static final String INVITE_MESSAGE_CHINESE = "inviteMessageChinese" ;
    private static final String REFERRAL_IMAGE_ID = "referralImageId" ;
    private static final String REVIEW_ENGLISH_FEEDBACK = "reviewFeedbackEnglish";
    private static final String REVIEW_CHINESE_FEEDBACK = "reviewFeedbackChinese";
    /**
     * The auth, bearer and region key entries up to the barcode key are plain strings. Their
     * getters return an empty string when nothing was saved, and none of them write the value
     * itself to the log.
     */
    private static final String AUTH_PASS = "authPass";
    private static final String AUTH_HEADER = "authHeader";
    private static final String AUTH_BEARER = "authBearer";
    private static final String AUTH_BEARER_PROD = "authBearerProd" ;
    private static final String AUTH_KEY_HK = "new_wearer_auth_key_hk";
    private static final String AUTH_KEY_SG = "new_wearer_auth_key_sg";
    private static final String AUTH_KEY_TW = "new_wearer_auth_key_tw";
    private static final String BARCODE_SCAN = "barcodeScan";
    private static final String RANDOM_NUMBER = "randomNumber";
    private static final String DEVICE_TOKEN = "deviceToken";
    private static final String SESSION_TOKEN = "sessionToken";
    private static final String DEVICE_TOKEN_EXPIRY = "deviceTokenExpiry";
    private static final String DEVICE_TOKEN_ISSUED = "deviceTokenIssued";
    private static final String SESSION_TOKEN_EXPIRY = "sessionTokenExpiry";
    private static final String SESSION_TOKEN_ISSUED = "sessionTokenIssued";
    /**
     * Used as a file name, not a preference key: the banner map is serialized into a private app
     * file with this name.
     */
    private static final String BANNER_MAP = "bannerMap";
    private static final String SITE_KEY = "siteKey";
    /**
     * File name for the serialized banner description map. It is kept apart from the banner map
     * file, so each map is saved and read on its own.
     */
    private static final String BANNER_DESCRIPTION_MAP = "bannerDescriptionMap";
    private static final String IS_REGION_DEFAULT_LANGUAGE_SET = "IsRegionLanguageSet";
    private static final String IS_LANGUAGE_CHANGED = "IsLanguageChanged";
    private static final String COPYRIGHT_MAP = "copyRightMap";
    private static final String BANNER_ROLLING_TIME = "bannerRollingTime";
    private static final String BASE_URL = "BaseUrl";
    private static final String TERMS_AND_CONDITIONS = "TermsAndConditions";
    private static final String DEVICE_ID = "DeviceId";
    private static final String UNIQUE_ID = "UniqueId";
    private static final String CURRENT_TIME = "CurrentTime";
    private static final String CAPTCHA_TOKEN = "captchaToken";
    /**
     * The key text contains an ampersand. Preference keys are arbitrary strings, so it is stored
     * and looked up as written, with no escaping needed.
     */
    private static final String IS_TERMS_AND_CONDITIONS_ACCEPTED = "IsT&CAccepted";
    private static final String IS_PROFILE_SAVED = "IsProfileSaved";
    private static final String IS_PROFILE_ADDRESS_SAVED = "IsProfileAddressSaved";
    private static final String PHONE_NUMBER = "PhoneNumber";
    private static final String REFERRER_CONSUMER_ID = "ReferrerConsumerId";
    private static final String HK_CONSENT_STATUS = "ConsentStatus";
    private static final String SHORT_LINK = "ShortLink";
    private static final String REFERRAL_CODE = "ReferralCode";
    private static final String COUNTRY_CODE = "CountryCode";
    /**
     * The stored key text is spelled differently from the constant name. Code must keep using this
     * exact text to read values that are already saved.
     */
    private static final String VARRIATION_CODE = "varrtiationCode";
    private static final String ALL_COUNTRY_ISD_CODE = "AllCountryCode";
    private static final String COUNTRY_ISD_CODE = "CountryISDCode";
    /**
     * Acts as a file name rather than a preference key; the region map is written to a private
     * file of this name by Java serialization.
     */
    private static final String REGION_CODE_MAP = "RegionCodeMap"; //Map of Region and Country Code
    private static final String SECONDARY_LOGIN_TO_BE_ENABLED = "SecLoginEnabled";
    private static final String APPOINTMENT_SCHEDULE_DATE = "appointmentDate";
    private static final String APPOINTMENT_SCHEDULE_SLOT = "appointmentSlot";
    private static final String CALENDAR_DAYS_TO_BE_ENABLED = "CalendarDaysEnabled";
    private static final String CALENDAR_DAYS_TO_BE_ENABLED_FROM = "CalendarDaysEnabledFrom";
    private static final String IS_STORE_CHANGE_ENABLED = "IsStoreChangeEnabled";
    private static final String DEFAULT_LANGUAGE = "defaultLanguage";
    /**
     * File name for the serialized per-category timestamp map. clearHomeTimeStampValue deletes
     * this file so that the next read starts empty.
     */
    private static final String TIMESTAMP_MAP = "timestampMap";
    private static final String TIME_ELAPSED = "timeElapsed";
    private static final String UTC_TIME_STAMP = "utcTimeStamp";
    private static final String DTP_EXPIRY = "dtpExpiry";
    private static final String DTP_TIMESTAMP = "dtpTimeStamp";
    private static final String DTP_TOKEN = "dtpToken";
    private static final String SFDC_CONTACT_ID = "SFDCContactId";
    private static final String TRANSACTION_ID_REVIEW = "transactionIdReview";
    private static final String TRANSACTION_ID_REVIEW_LANDO = "transactionIdReviewLando";
    private static final String STORE_NAME_REVIEW = "storeNameReview";
    private static final String TRANSACTION_DATE_REVIEW = "transactionDateForReview";
    private static final String NEW_REWARDS_PANEL_START = "newRewardsStartDate";
    private static final String NEW_REWARD_DISPLAY_PERIOD = "rewardDisplayPeriod";
    private static final String POINTS_TO_REACH_VIP = "pointsToReachVIP";
    private static final String GAME_LINK = "gameLink" ;
    private static final String GAMIFICATION_INVITE_MESSAGE = "gameInviteMessage" ;
    private static final String GAMIFICATION_PERIOD = "gameCampaignPeriod";
    private static  final String HIDE_LADDER = "hideLadder";
    private static final String HOME_PAGE_SETTINGS = "homePageSettings";
    private static final String WALLET_EXPIRY_DURATION = "walletExpiryDuration";
    /**
     * File name for the serialized new-wearer URL map, which is a HashMap and so does not keep
     * insertion order.
     */
    private static final String NEW_WEARER_CONTENT_URL = "newWearerContentURL";
    /**
     * File name for the English dynamic content map; together with the Chinese name below it, it
     * is one of the two files setDynamicContentURL can write.
     */
    private static final String DYNAMIC_CONTENT_URL_ENGLISH = "dynamicContentURLEnglish";
    private static final String PERSONALISED_MESSAGE = "personalisedMessage";
    private static final String CONSUMER_POINTS = "consumerPoints";
    /**
     * Its getter defaults to -1 rather than 0. A stored count of zero can therefore be told apart
     * from a count that was never saved.
     */
    private static final String WALLET_COUPON_COUNT = "walletCouponCount";
    private static final String IS_FIRST_ENTER = "IsFirst";
    private static final String STORES_LINK = "storesLink";
    private static final String LOAD_DB = "LoadDB";
    private static final String LOCK_STORE_MESSAGE_ENGLISH = "lockStoreMessageEnglish";
    private static final String LOCK_STORE_MESSAGE_CHINESE = "lockStoreMessageChinese";
    /**
     * File name for the Chinese dynamic content map. setDynamicContentURL writes it when its
     * english flag is false.
     */
    private static final String DYNAMIC_CONTENT_URL_CHINESE = "dynamicContentURLChinese";
    private static final String IS_LANDO_AVAILABLE = "isLandoEnable";
    private static final String LANDO_MENU_NAME_ENGLISH = "landoMenuNameEnglish";
    private static final String LANDO_MENU_NAME_CHINESE = "landoMenuNameChinese";
    /**
     * Holds the whole lifestyle reward cart as a single JSON array string. Each save replaces the
     * previous cart completely.
     */
    private static final String REWARDS_LIST_CART = "rewardsListCart";
    private static final String APP_LANGUAGE = "AppLanguage";
    private static final String IS_DTP_ENABLED = "IsDtpEnabled";
    private static final String IS_HOME_DELIVERY_ENABLED = "IsHomeDeliveryEnabled";
    private static final String LANDO_POP_UP_ARRIVED = "landoPopUpCame";
    private static final String LANDO_POP_UP_YES_NO_CLICKED = "landoPopUpClicked";
    private static final String LOYALTY_POINTS_DATA = "loyalty_points_view_all_data";
    private static final String IS_PDPA_SHOW = "IsPDPAShow";
    private static final String HOME_COUPON_COUNT = "HomeCouponCount";
    private static final String SELECTED_STORE_DETAILS = "StoreDetails";
    private static final String HOME_DATA_MODEL = "homeDataModel";
    private static final String HOME_POINT_COUNT = "HomePointCount";
    private static final String FIRST_NAME = "FirstName";
    private static final String HOME_WALLET_MODEL = "homeWalletModel";
    private static final String HOME_CATALOG_MODEL = "homeCatalogModel";
    /**
     * File name for the serialized map from home panel type to panel data; it is separate from the
     * JSON list stored under the homeDataModel key.
     */
    private static final String HOME_DATA_MODEL_MAP = "homeDataModelMap";
    private static final String HAS_NAVIGATED_CATALOGUE = "hasNavigatedToCatalogue";
    private static final String IS_CAPITOL_ENABLED = "IsCapitolEnabled";
    private static final String IS_LEAD_ENABLED = "IsLeadEnabled";
    private static final String HOME_APPOINTMENT_STATUS = "homeAppointmentStatus";
    private static final String IS_APPTOUR_SHOWN = "appTour";
    private static final String IS_LANDO_DOWN = "isLandoDown" ;
    private static final String IS_REFERRAL_CUSTOMIZED = "isReferralCustomized";
    private static final String IS_MIGRATE = "isMigrate";
    private static final String IS_FORCE_LOGOUT = "IsForceLogout";
    /**
     * Holds the feature switch reply as a single JSON object string. An absent key reads back as
     * null.
     */
    private static final String FEATURE_SWITCH_RESPONSE = "featureSwitchResponse" ;
    private static final String IS_CLOSE_ICON_CLICKED = "isCloseIconClicked" ;
    private static final String IS_DTP_AVAILABLE = "isDtpAvailable";
    private static final String STATE_LIST = "stateList" ;
    private static final String ADDRESS_MODEL = "addressModel";
    private static final String ADVERTISING_ID = "advertisingId";
    private static final String API_KEY = "APIKey";
    private static final String APP_VERSION = "appVersion";

    /**
     * Initialize must be called first to create the Encrypted Shared Preferences file
     */
    public static synchronized void init(Context context) {
        // Don't re-init if already initialized
        if (sharedPreferences != null) return;

        // Building the master key creates it in the Android Keystore on first use and returns the
        // same key afterwards, so values written in earlier sessions still decrypt. Preference
        // names are encrypted with deterministic AES256-SIV, which makes the same name map to the
        // same stored entry so lookups work; values use AES256-GCM. Because init is synchronized
        // and returns early once the handle exists, concurrent first calls build the store only
        // once.
        try {
            // Create (or get) a master key for encryption
            MasterKey masterKey = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();

            // Create the EncryptedSharedPreferences instance
            sharedPreferences = EncryptedSharedPreferences.create(
                    context,
                    MYACUVUE_ENCRYPTED_PREFERENCES, // name
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );

        } catch (GeneralSecurityException | IOException e) {
            // The failure is only logged. The handle stays null, so startup carries on until the
            // first accessor call, which then throws IllegalStateException instead of returning
            // defaults. A later init call tries again, because the early return fires only when
            // the handle is non-null.
            Log.e("PrefUtils", "Failed to initialize EncryptedSharedPreferences", e);
        }
    }

    /**
     * Every preference accessor passes through this gate. A missing or failed init therefore
     * surfaces at once as IllegalStateException with a clear message, not as a
     * NullPointerException inside some getter.
     */
    private static SharedPreferences getMyACUVUEPrefs() {
        if (sharedPreferences == null) {
            throw new IllegalStateException("PrefUtils must be initialized by calling init() in your Application class.");
        }
        return sharedPreferences;
    }

    /**
     * Returns an empty string when no base URL has been saved, so callers get a non-null value and
     * must check for emptiness themselves.
     */
    public static String getBaseURL() {
        return getMyACUVUEPrefs().getString(BASE_URL, "");
    }

    /**
     * apply updates the in-memory copy at once, so an immediate getBaseURL call already sees the
     * new URL even though the encrypted disk write finishes in the background.
     */
    public static void setBaseURL(String baseURL) {
        MyAcuvueLogger.i(TAG, "Saving Base URL...");

        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(BASE_URL, baseURL);
        editor.apply();
    }

    /**
     * Defaults to true, so a fresh install, or a store that was just recreated, reads as first
     * entry until false is stored.
     */
    public static Boolean getIsFirst() {
        return getMyACUVUEPrefs().getBoolean(IS_FIRST_ENTER, true);
    }

    /**
     * The flag is a boxed Boolean; passing null throws NullPointerException when it is unboxed for
     * putBoolean, before anything is written.
     */
    public static void setIsFirst(Boolean isFirst) {
        MyAcuvueLogger.i(TAG, "Saving API Key...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_FIRST_ENTER, isFirst);
        editor.apply();
    }

    /**
     * Defaults to false, so the force-logout state holds only after setIsForceLogout(true) has
     * been stored.
     */
    public static Boolean getIsForceLogout() {
        return getMyACUVUEPrefs().getBoolean(IS_FORCE_LOGOUT, false);
    }

    /**
     * The parameter is named isFirst, but the value is written under the force-logout key, and
     * only getIsForceLogout reads it back.
     */
    public static void setIsForceLogout(Boolean isFirst) {
        MyAcuvueLogger.i(TAG, "Saving force logout...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_FORCE_LOGOUT, isFirst);
        editor.apply();
    }

    /**
     * Defaults to true like getIsFirst, so an empty store reports that migration is still pending
     * until false is saved.
     */
    public static Boolean getIsMigrate() {
        return getMyACUVUEPrefs().getBoolean(IS_MIGRATE, true);
    }

    /**
     * Stores under the migrate key only; the first-entry flag is left untouched, even though both
     * setters log the same text.
     */
    public static void setIsMigrate(Boolean isFirst) {
        MyAcuvueLogger.i(TAG, "Saving API Key...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_MIGRATE, isFirst);
        editor.apply();
    }


    /**
     * Returns the saved key or an empty string. The key value is never passed to the logger here.
     */
    public static String getAPIKey() {
        return getMyACUVUEPrefs().getString(API_KEY, "");
    }

    /**
     * Overwrites any earlier key in one apply. Passing null removes the entry, so the getter then
     * returns its empty default.
     */
    public static void setAPIKey(String aPIKey) {
        MyAcuvueLogger.i(TAG, "Saving API Key...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(API_KEY, aPIKey);

        editor.apply();
    }

    /**
     * Reads the stored number twice, once for the log line and once for the return value, and each
     * read decrypts the entry. The full number appears in the log output.
     */
    public static String getPhoneNumber() {
        MyAcuvueLogger.i(TAG, "Phone Number: " + getMyACUVUEPrefs().getString(PHONE_NUMBER, ""));
        return getMyACUVUEPrefs().getString(PHONE_NUMBER, "");
    }

    /**
     * Replaces the stored number. clearPhoneNumber later removes this same key, after which the
     * getter returns an empty string.
     */
    public static void setPhoneNumber(String phoneNumber) {
        MyAcuvueLogger.i(TAG, "Saving Phone Number...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(PHONE_NUMBER, phoneNumber);

        editor.apply();
    }

    /**
     * Reads the primitive long and boxes it into a Long. It is never null, and it is 0 when no
     * time has been saved.
     */
    public static Long getCurrentTime() {
        MyAcuvueLogger.i(TAG, "Current Time:" + getMyACUVUEPrefs().getLong(CURRENT_TIME, 0));
        return getMyACUVUEPrefs().getLong(CURRENT_TIME, 0);
    }

    /**
     * Stores whatever time value the caller passes; nothing here reads the clock. For that, see
     * setTimeElapsed, which writes under a different key.
     */
    public static void setCurrentTime(long currentTime) {
        MyAcuvueLogger.i(TAG, "Saving Current Time...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putLong(CURRENT_TIME, currentTime);

        editor.apply();
    }

    /**
     * Defaults to false, so a user counts as not having accepted the terms until true is
     * explicitly stored.
     */
    public static boolean getIsTermsAndConditionsAccepted() {
        MyAcuvueLogger.i(TAG, "TnC Accepted?: " + getMyACUVUEPrefs().getBoolean(IS_TERMS_AND_CONDITIONS_ACCEPTED, false));
        return getMyACUVUEPrefs().getBoolean(IS_TERMS_AND_CONDITIONS_ACCEPTED, false);
    }

    /**
     * The accepted flag is written to the log before it is stored, which gives a trace of each
     * change.
     */
    public static void setIsTermsAndConditionsAccepted(boolean isTermsAndConditionsAccepted) {
        MyAcuvueLogger.i(TAG, "T&C Accepted? " + isTermsAndConditionsAccepted);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_TERMS_AND_CONDITIONS_ACCEPTED, isTermsAndConditionsAccepted);

        editor.apply();
    }

    /**
     * Returns the whole stored terms text, which is also written to the log in full. An empty
     * string means no text was saved.
     */
    public static String getTermsAndConditions() {
        MyAcuvueLogger.i(TAG, "TnC : " + getMyACUVUEPrefs().getString(TERMS_AND_CONDITIONS, ""));
        return getMyACUVUEPrefs().getString(TERMS_AND_CONDITIONS, "");
    }

    public static void setTermsAndConditions(String termsAndConditions) {
        MyAcuvueLogger.i(TAG, "Saving T&C...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(TERMS_AND_CONDITIONS, termsAndConditions);

        editor.apply();
    }

    /**
     * The status is stored as text, not as a boolean. An empty string means it was never set, and
     * callers decide which values count as saved.
     */
    public static String getIsProfileSaved() {
        MyAcuvueLogger.i(TAG, "Profile Saved Status : " + getMyACUVUEPrefs().getString(IS_PROFILE_SAVED, ""));
        return getMyACUVUEPrefs().getString(IS_PROFILE_SAVED, "");
    }

    /**
     * Any string is accepted and stored as given. No check is made that it matches a value callers
     * compare against.
     */
    public static void setIsProfileSaved(String status) {
        MyAcuvueLogger.i(TAG, "Saving Profile Saved Status...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(IS_PROFILE_SAVED, status);

        editor.apply();
    }

    /**
     * Text status with the same empty-string default as the profile status. It is stored under its
     * own key, so the two statuses change independently.
     */
    public static String getIsProfileAddressSaved() {
        MyAcuvueLogger.i(TAG, "Profile Address Saved Status : " + getMyACUVUEPrefs().getString(IS_PROFILE_ADDRESS_SAVED, ""));
        return getMyACUVUEPrefs().getString(IS_PROFILE_ADDRESS_SAVED, "");
    }

    public static void setIsProfileAddressSaved(String status) {
        MyAcuvueLogger.i(TAG, "Saving Profile Address Saved Status...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(IS_PROFILE_ADDRESS_SAVED, status);

        editor.apply();
    }

    /**
     * Returns the saved referral code or an empty string; the code is logged on every read.
     */
    public static String getReferralCode() {
        MyAcuvueLogger.i(TAG, "Referral Code : " + getMyACUVUEPrefs().getString(REFERRAL_CODE, ""));
        return getMyACUVUEPrefs().getString(REFERRAL_CODE, "");
    }

    public static void setReferralCode(String referralCode) {
        MyAcuvueLogger.i(TAG, "Saving Referral Code...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(REFERRAL_CODE, referralCode);

        editor.apply();
    }

    /**
     * Returns the consumer id saved by setUniqueId; clearConsumerId removes the same key, after
     * which this returns an empty string.
     */
    public static String getUniqueId() {
        MyAcuvueLogger.i(TAG, "Unique ConsumerId : " + getMyACUVUEPrefs().getString(UNIQUE_ID, ""));
        return getMyACUVUEPrefs().getString(UNIQUE_ID, "");
    }

    public static void setUniqueId(String unique_id) {
        MyAcuvueLogger.i(TAG, "Saving Unique Id...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(UNIQUE_ID, unique_id);

        editor.apply();
    }

    /**
     * Returns the id of the referring consumer, or an empty string if none was recorded.
     */
    public static String getReferrerConsumerId() {
        MyAcuvueLogger.i(TAG, "Referrer Consumer Id: " + getMyACUVUEPrefs().getString(REFERRER_CONSUMER_ID, ""));
        return getMyACUVUEPrefs().getString(REFERRER_CONSUMER_ID, "");
    }

    public static void setReferrerConsumerId(String referrer_consumer_id) {
        MyAcuvueLogger.i(TAG, "Saving Unique Id...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(REFERRER_CONSUMER_ID, referrer_consumer_id);

        editor.apply();
    }

    /**
     * Defaults to false, so consent counts as not given until true is stored. The result is boxed,
     * but it is never null.
     */
    public static Boolean getHkConsentStatus() {
        MyAcuvueLogger.i(TAG, "Get HK Status: " + getMyACUVUEPrefs().getBoolean(HK_CONSENT_STATUS, false));
        return getMyACUVUEPrefs().getBoolean(HK_CONSENT_STATUS, false);
    }

    public static void setHkConsentStatus(Boolean consent) {
        MyAcuvueLogger.i(TAG, "Saving HK Status...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(HK_CONSENT_STATUS, consent);

        editor.apply();
    }

    /**
     * Returns the short link stored by setShortLink, or an empty string.
     */
    public static String getShortLink() {
        MyAcuvueLogger.i(TAG, "Referrer Consumer Id: " + getMyACUVUEPrefs().getString(SHORT_LINK, ""));
        return getMyACUVUEPrefs().getString(SHORT_LINK, "");
    }

    public static void setShortLink(String shortLink) {
        MyAcuvueLogger.i(TAG, "Saving Unique Id...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(SHORT_LINK, shortLink);

        editor.apply();
    }

    /**
     * Returns the device id that setDeviceId stored once, or an empty string before it has been
     * stored.
     */
    public static String getDeviceId() {
        MyAcuvueLogger.i(TAG, "Device Id : " + getMyACUVUEPrefs().getString(DEVICE_ID, ""));
        return getMyACUVUEPrefs().getString(DEVICE_ID, "");
    }

    /**
     * Write-once. The id is stored only while the stored value is empty, so the first non-empty id
     * stays. Example: a first call with abc stores abc, and a later call with xyz leaves abc in
     * place. An empty argument keeps the slot empty, so a later call can still store an id. When
     * nothing is stored, the opened editor is discarded without writing.
     */
    public static void setDeviceId(String deviceId) {
        MyAcuvueLogger.i(TAG, "Saving Device Id...: " + deviceId);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();

        // Saving DeviceId only for the first time
        if (getMyACUVUEPrefs().getString(DEVICE_ID, "").length() == 0) {
            editor.putString(DEVICE_ID, deviceId);
            editor.apply();
        }
    }

    /**
     * Parses the saved JSON into a store model. Gson returns null for the empty default, so the
     * result is null when nothing was saved or after clearUserStoreDetails.
     */
    public static StoreZoneDetailsModel getStoreDetails() {
        Gson gson = new Gson();
        String json = getMyACUVUEPrefs().getString(SELECTED_STORE_DETAILS, "");
        MyAcuvueLogger.i(TAG, "Selected Store Details : " + json);
        return gson.fromJson(json, StoreZoneDetailsModel.class);
    }

    /**
     * Serializes the model with Gson. A null argument stores the text null, which getStoreDetails
     * turns back into a null model.
     */
    public static void setStoreDetails(StoreZoneDetailsModel storeDetails) {
        MyAcuvueLogger.i(TAG, "Saving Store Details...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        Gson gson = new Gson();
        editor.putString(SELECTED_STORE_DETAILS, gson.toJson(storeDetails));

        editor.apply();
    }

    /**
     * Returns the saved country code or an empty string; clearCountryCode removes the key.
     */
    public static String getCountryCode() {
        MyAcuvueLogger.i(TAG, "Country Code : " + getMyACUVUEPrefs().getString(COUNTRY_CODE, ""));
        return getMyACUVUEPrefs().getString(COUNTRY_CODE, "");
    }

    /**
     * The code is appended to the log text before it is stored with apply.
     */
    public static void setCountryCode(String countryCode) {
        MyAcuvueLogger.i(TAG, "Saving Country Code..." + countryCode);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(COUNTRY_CODE, countryCode);

        editor.apply();
    }

    /**
     * Returns the saved variation code or an empty string. The key text differs in spelling from
     * the constant's name.
     */
    public static String getVarriationCode() {
        MyAcuvueLogger.i(TAG, "Country Code : " + getMyACUVUEPrefs().getString(VARRIATION_CODE, ""));
        return getMyACUVUEPrefs().getString(VARRIATION_CODE, "");
    }

    public static void setVarriationCode(String varriationCode) {
        MyAcuvueLogger.i(TAG, "Saving VARRIATION_CODE Code...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(VARRIATION_CODE, varriationCode);

        editor.apply();
    }

    /**
     * Copies the stored set into a new ArrayList, because the set returned by getStringSet must
     * not be changed, so callers can change the list freely. The order follows the set's
     * iteration, not the order given to the setter. An absent or empty set gives an empty list,
     * never null.
     */
    public static List<String> getAllCountryISDCode() {
        MyAcuvueLogger.i(TAG, "Country ISD Code : " + getMyACUVUEPrefs().getStringSet(ALL_COUNTRY_ISD_CODE, null));
        Set<String> countrySet = getMyACUVUEPrefs().getStringSet(ALL_COUNTRY_ISD_CODE, null);
        List<String> allCountries = new ArrayList<>();
        if (countrySet != null && countrySet.size() != 0)
            allCountries.addAll(countrySet);
        return allCountries;
    }

    /**
     * The values go into a HashSet, so duplicates collapse. Example: storing A, B, A keeps two
     * entries, and the getter may return them as B, A. A null list throws NullPointerException in
     * addAll before anything is written.
     */
    public static void setAllCountryISDCode(List<String> allCountryCodes) {
        MyAcuvueLogger.i(TAG, "Saving Country ISD Code...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        Set<String> set = new HashSet<>();
        set.addAll(allCountryCodes);
        editor.putStringSet(ALL_COUNTRY_ISD_CODE, set);

        editor.apply();
    }

    /**
     * Returns the single selected ISD code. It is kept apart from the full list stored under the
     * AllCountryCode key.
     */
    public static String getCountryISDCode() {
        MyAcuvueLogger.i(TAG, "Country ISD Code : " + getMyACUVUEPrefs().getString(COUNTRY_ISD_CODE, ""));
        return getMyACUVUEPrefs().getString(COUNTRY_ISD_CODE, "");
    }

    public static void setCountryISDCode(String countryCode) {
        MyAcuvueLogger.i(TAG, "Saving Country ISD Code...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(COUNTRY_ISD_CODE, countryCode);

        editor.apply();
    }

    /**
     * Reads the map from a private file by Java deserialization, not from the encrypted
     * preferences. Any failure, such as a missing file on first run or data that does not match,
     * is logged and the empty map is returned. The cast checks only that the object is a HashMap,
     * not its key and value types.
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> getRegionCountryCodeMap() {
        HashMap<String, String> regionCountryCodeMap = new HashMap<>(); //Map of Region and Country Code

        try {
            FileInputStream fis = MyACUVUEConsumerApp.getInstance().openFileInput(REGION_CODE_MAP);
            ObjectInputStream ois = new ObjectInputStream(fis);
            regionCountryCodeMap = (HashMap<String, String>) ois.readObject();
            ois.close();
        } catch (Exception exception) {
            MyAcuvueLogger.e(TAG, "Exception in Reading Region-Code Map: " + exception);
        }

        return regionCountryCodeMap;
    }

    /**
     * openFileOutput with MODE_PRIVATE truncates the file, so each call replaces the whole map.
     * Only IOException is caught, and that includes a value that cannot be serialized.
     */
    public static void setRegionCountryCodeMap(HashMap<String, String> regionCountryCodeMap) {
        MyAcuvueLogger.i(TAG, "Saving Region Country Code Map...");
        try{
            FileOutputStream fos = MyACUVUEConsumerApp.getInstance().openFileOutput(REGION_CODE_MAP, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(regionCountryCodeMap);
            oos.close();

        } catch (IOException e) {
            MyAcuvueLogger.e(TAG, "Exception in Saving Region-Code Map: " + e);
        }
    }

    /**
     * Returns null when nothing was saved, and also after a null list was saved, because Gson
     * writes null as the text null and reads it back as null. Otherwise the list is a fixed-size
     * view of the parsed array, so add or remove on it throws UnsupportedOperationException.
     */
    public static List<String> getSecLoginToBeEnabled() {
        MyAcuvueLogger.i(TAG, "Secondary Login to be enabled : " + getMyACUVUEPrefs().getString(SECONDARY_LOGIN_TO_BE_ENABLED, ""));
        Gson gson = new Gson();
        String[] secondaryLoginOptions = gson.fromJson(getMyACUVUEPrefs().getString(SECONDARY_LOGIN_TO_BE_ENABLED, null),
                String[].class);
        if (secondaryLoginOptions != null) {
            List<String> secondaryLoginOptionsList = Arrays.asList(secondaryLoginOptions);
            return secondaryLoginOptionsList;
        } else {
            return null;
        }
    }

    /**
     * The list is saved as a JSON string array, which the getter turns back into a list in the
     * same order.
     */
    public static void setSecLoginToBeEnabled(List<String> secondaryLoginOptionsList) {
        MyAcuvueLogger.i(TAG, "Secondary Login to be enabled...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        Gson gson = new Gson();
        editor.putString(SECONDARY_LOGIN_TO_BE_ENABLED, gson.toJson(secondaryLoginOptionsList));

        editor.apply();
    }

    /**
     * Returns the stored appointment date text, or an empty string. No format is checked on save
     * or on read.
     */
    public static String getSelectedDate() {
        MyAcuvueLogger.i(TAG, "Date on which appointment is booked : " + getMyACUVUEPrefs().getString(APPOINTMENT_SCHEDULE_DATE, ""));
        return getMyACUVUEPrefs().getString(APPOINTMENT_SCHEDULE_DATE, "");
    }

    public static void setSelectedDate(String date) {
        MyAcuvueLogger.i(TAG, "Saving date on which appointment is booked :...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(APPOINTMENT_SCHEDULE_DATE, date);
        editor.apply();
    }

    /**
     * Returns the stored appointment slot text, or an empty string; it is kept apart from the
     * date.
     */
    public static String getSelectedSlot() {
        MyAcuvueLogger.i(TAG, "Slot on which appointment is booked : " + getMyACUVUEPrefs().getString(APPOINTMENT_SCHEDULE_SLOT, ""));
        return getMyACUVUEPrefs().getString(APPOINTMENT_SCHEDULE_SLOT, "");
    }

    public static void setSelectedSlot(String slot) {
        MyAcuvueLogger.i(TAG, "Saving slot on which appointment is booked :...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(APPOINTMENT_SCHEDULE_SLOT, slot);
        editor.apply();
    }

    /**
     * Returns "60" when nothing is stored. The value stays text, so callers must parse it before
     * using it as a number.
     */
    public static String getCalendarDaysToBeEnabled() {
        MyAcuvueLogger.i(TAG, "Calendar Days to be enabled : " + getMyACUVUEPrefs().getString(CALENDAR_DAYS_TO_BE_ENABLED, ""));
        return getMyACUVUEPrefs().getString(CALENDAR_DAYS_TO_BE_ENABLED, "60");
    }

    /**
     * Stores the day count as given; it is not checked to be numeric.
     */
    public static void setCalendarDaysToBeEnabled(String daysToBeEnabled) {
        MyAcuvueLogger.i(TAG, "Saving Calendar Days to be enabled...: " + daysToBeEnabled);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(CALENDAR_DAYS_TO_BE_ENABLED, daysToBeEnabled);
        editor.apply();
    }

    /**
     * Deserializes the category-to-timestamp map from its private file. Enum keys are matched by
     * constant name, so if an EHomeTimestampCategory constant is renamed, reading an older file
     * fails and an empty map is returned. If null was the last map saved, the read returns null,
     * not an empty map.
     */
    @SuppressWarnings("unchecked")
    public static HashMap<EHomeTimestampCategory, String> getHomeAPITimestamp() {
        HashMap<EHomeTimestampCategory, String> timeStampMap = new HashMap<>();
        try {
            FileInputStream fis = MyACUVUEConsumerApp.getInstance().openFileInput(TIMESTAMP_MAP);
            ObjectInputStream ois = new ObjectInputStream(fis);

            timeStampMap = (HashMap<EHomeTimestampCategory, String>) ois.readObject();

            ois.close();
        } catch (Exception exception) {
            MyAcuvueLogger.e(TAG, "Exception in Reading Timestamp Map: " + exception);
        }

        return timeStampMap;
    }

    /**
     * Writes the map first and logs its entries afterwards. The null check lets a null map be
     * stored, which getHomeAPITimestamp then returns as null. A write failure is logged and the
     * entries are not logged.
     */
    public static void setHomeAPITimestamp(HashMap<EHomeTimestampCategory, String> timestampMap) {
        MyAcuvueLogger.i(TAG, "Saving Timestamp Map...");
        FileOutputStream fos;
        try {
            fos = MyACUVUEConsumerApp.getInstance().openFileOutput(TIMESTAMP_MAP, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(timestampMap);
            oos.close();

            if (timestampMap != null) {
                for (Map.Entry<EHomeTimestampCategory, String> entry : timestampMap.entrySet()) {
                    MyAcuvueLogger.i(TAG, entry.getKey() + " : " + entry.getValue());
                }
            }

        } catch (IOException e) {
            MyAcuvueLogger.e(TAG, "Exception in Saving Timestamp Map: " + e);
        }
    }

    /**
     * Returns "7" when nothing is stored. Like the day count above, it is text that callers parse
     * themselves.
     */
    public static String getCalendarDaysToBeEnabledFrom() {
        MyAcuvueLogger.i(TAG, "Calendar Days to be enabled from : " + getMyACUVUEPrefs().getString(CALENDAR_DAYS_TO_BE_ENABLED_FROM, ""));
        return getMyACUVUEPrefs().getString(CALENDAR_DAYS_TO_BE_ENABLED_FROM, "7");
    }

    public static void setCalendarDaysToBeEnabledFrom(String daysToBeEnabledFrom) {
        MyAcuvueLogger.i(TAG, "Saving Calendar Days to be enabled from...: " + daysToBeEnabledFrom);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(CALENDAR_DAYS_TO_BE_ENABLED_FROM, daysToBeEnabledFrom);
        editor.apply();
    }

    /**
     * Defaults to true, so changing the store is allowed until false is saved.
     */
    public static Boolean getIsStoreChangeEnabled() {
        MyAcuvueLogger.i(TAG, "store change enabled : " + getMyACUVUEPrefs().getBoolean(IS_STORE_CHANGE_ENABLED, true));
        return getMyACUVUEPrefs().getBoolean(IS_STORE_CHANGE_ENABLED, true);
    }

    /**
     * A null Boolean throws NullPointerException when it is unboxed for putBoolean.
     */
    public static void setIsStoreChangeEnabled(Boolean flag) {
        MyAcuvueLogger.i(TAG, "Saving store change enabled ...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_STORE_CHANGE_ENABLED, flag);
        editor.apply();
    }

    /**
     * Uses the same file-read pattern as the region map: a missing file or a bad read gives an
     * empty HashMap, and the failure is logged.
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> getCopyRightTextMap() {
        HashMap<String, String> copyRightMap = new HashMap<>();
        try {
            FileInputStream fis = MyACUVUEConsumerApp.getInstance().openFileInput(COPYRIGHT_MAP);
            ObjectInputStream ois = new ObjectInputStream(fis);
            copyRightMap = (HashMap<String, String>) ois.readObject();
            ois.close();

        } catch (Exception exception) {
            MyAcuvueLogger.e(TAG, "Exception in Reading CopyRight Map: " + exception);
        }
        return copyRightMap;
    }

    /**
     * Logs each entry only after the file has been written. Because only IOException is caught, a
     * null map would fail in the logging loop after the write.
     */
    public static void setCopyRightTextMap(HashMap<String, String> copyRightMap) {
        MyAcuvueLogger.i(TAG, "Saving CopyRight Map...");
        FileOutputStream fos;
        try{
            fos = MyACUVUEConsumerApp.getInstance().openFileOutput(COPYRIGHT_MAP, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(copyRightMap);
            oos.close();

            for(Map.Entry<String,String> entry : copyRightMap.entrySet()){
                MyAcuvueLogger.i(TAG,entry.getKey() + " : " + entry.getValue());
            }
        } catch (IOException e) {
            MyAcuvueLogger.e(TAG, "Exception in Saving CopyRight Map: " + e);
        }
    }

    /**
     * The LinkedHashMap keeps its insertion order through serialization, so banners come back in
     * the order they were saved. Any read failure leaves the empty map.
     */
    @SuppressWarnings("unchecked")
    public static LinkedHashMap<String,String> getBannerMap() {
        MyAcuvueLogger.i(TAG, "Get Banner Map...");
        LinkedHashMap<String,String> bannerMap = new LinkedHashMap<>();
        try{
            FileInputStream fis = MyACUVUEConsumerApp.getInstance().openFileInput(BANNER_MAP);
            ObjectInputStream ois = new ObjectInputStream(fis);
            bannerMap = (LinkedHashMap<String,String>)ois.readObject();
            ois.close();
        } catch (Exception exception){
            MyAcuvueLogger.e(TAG,"Exception in Reading Banner Map: " + exception);
        }

        return bannerMap;
    }

    /**
     * Although its name differs from getBannerMap, this writes the same file that getBannerMap
     * reads, replacing its whole contents.
     */
    public static void setBannerImageMap(LinkedHashMap<String,String> bannerMap) {
        MyAcuvueLogger.i(TAG, "Saving Banner Map...");
        FileOutputStream fos;
        try {
            fos = MyACUVUEConsumerApp.getInstance().openFileOutput(BANNER_MAP, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(bannerMap);
            oos.close();

            for(Map.Entry<String,String> entry : bannerMap.entrySet()){
                MyAcuvueLogger.i(TAG,entry.getKey() + " : " + entry.getValue());
            }
        }catch(IOException e) {
            MyAcuvueLogger.e(TAG, "Exception in Saving Home Banner Map: " + e);
        }
    }

    /**
     * Reads the ordered description map from its own file, so entries come back in the order they
     * were saved. Any read failure gives an empty LinkedHashMap.
     */
    @SuppressWarnings("unchecked")
    public static LinkedHashMap<String,String> getBannerDescriptionMap() {
        MyAcuvueLogger.i(TAG, "Get Banner Description Map...");
        LinkedHashMap<String,String> bannerDescriptionMap = new LinkedHashMap<>();
        try{
            FileInputStream fis =
                    MyACUVUEConsumerApp.getInstance().openFileInput(BANNER_DESCRIPTION_MAP);
            ObjectInputStream ois = new ObjectInputStream(fis);
            bannerDescriptionMap = (LinkedHashMap<String,String>)ois.readObject();
            ois.close();
        } catch (Exception exception){
            MyAcuvueLogger.e(TAG,"Exception in Reading Banner Description Map: " + exception);
        }

        return bannerDescriptionMap;
    }

    /**
     * Replaces the whole description file and then logs each key and value. A failed write is
     * logged and the entries are not.
     */
    public static void setBannerDescriptionMap(LinkedHashMap<String,String> bannerDescriptionMap) {
        MyAcuvueLogger.i(TAG, "Saving Banner Description Map...");
        FileOutputStream fos;
        try {
            fos = MyACUVUEConsumerApp.getInstance().openFileOutput(BANNER_DESCRIPTION_MAP, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(bannerDescriptionMap);
            oos.close();

            for(Map.Entry<String,String> entry : bannerDescriptionMap.entrySet()){
                MyAcuvueLogger.i(TAG,entry.getKey() + " : " + entry.getValue());
            }
        }catch(IOException e) {
            MyAcuvueLogger.e(TAG, "Exception in Saving Home Banner Description Map: " + e);
        }
    }

    /**
     * The flag is kept as text and defaults to "false", so a flag that was never set reads the
     * same as a stored "false".
     */
    public static String getHideLadderStatus() {
        MyAcuvueLogger.i(TAG, "Get Hide Ladder Status : " + getMyACUVUEPrefs().getString(HIDE_LADDER, "false"));
        return getMyACUVUEPrefs().getString(HIDE_LADDER, "false");
    }

    public static void setHideLadderStatus(String status) {
        MyAcuvueLogger.i(TAG, "Saving Hide Ladder Status..: " + status);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(HIDE_LADDER, status);
        editor.apply();
    }

    /**
     * Returns "0" when nothing is stored. The result is text and must be parsed before any
     * arithmetic.
     */
    public static String getPointsToReachVIP() {
        MyAcuvueLogger.i(TAG, "Get Points To Reach VIP : " + getMyACUVUEPrefs().getString(POINTS_TO_REACH_VIP, "0"));
        return getMyACUVUEPrefs().getString(POINTS_TO_REACH_VIP, "0");
    }

    public static void setPointsToReachVIP(String point) {
        MyAcuvueLogger.i(TAG, "Saving Points To Reach VIP..: " + point);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(POINTS_TO_REACH_VIP, point);
        editor.apply();
    }

    /**
     * Returns "14" when nothing is stored. Callers parse the text to get the number.
     */
    public static String getNewRewardDisplayPeriod() {
        MyAcuvueLogger.i(TAG, "Get New Reward Display Period : " + getMyACUVUEPrefs().getString(NEW_REWARD_DISPLAY_PERIOD, "14"));
        return getMyACUVUEPrefs().getString(NEW_REWARD_DISPLAY_PERIOD, "14");
    }

    public static void setNewRewardDisplayPeriod(String days) {
        MyAcuvueLogger.i(TAG, "Saving New Reward Display Period..: " + days);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(NEW_REWARD_DISPLAY_PERIOD, days);
        editor.apply();
    }

    /**
     * Falls back to five panels in fixed order when nothing is saved, since Gson returns null for
     * the null default: personal message, appointment, points, rewards, referral. Both branches
     * return a new ArrayList that can be resized.
     */
    public static List<EHomePanelTypes> getHomePageSettings() {
        MyAcuvueLogger.i(TAG, "Get Home Page Settings : " + getMyACUVUEPrefs().getString(HOME_PAGE_SETTINGS, ""));
        Gson gson = new Gson();
        EHomePanelTypes[] panelArray = gson.fromJson(getMyACUVUEPrefs().getString(HOME_PAGE_SETTINGS, null), EHomePanelTypes[].class);
        if (panelArray != null) {
            return new ArrayList<>(Arrays.asList(panelArray));
        } else {
            // Adding by index to an empty list is the same as appending, so positions 0 to 4
            // follow the written order exactly.
            List<EHomePanelTypes> enumList = new ArrayList<>();
            enumList.add(0, EHomePanelTypes.PERSONAL_MESSAGE);
            enumList.add(1, EHomePanelTypes.APPOINTMENT);
            enumList.add(2, EHomePanelTypes.POINTS);
            enumList.add(3, EHomePanelTypes.REWARDS);
            enumList.add(4, EHomePanelTypes.REFERRAL);
            return enumList;
        }
    }

    /**
     * The panel order is saved as a JSON array of enum names, and the getter restores the same
     * order.
     */
    public static void setHomePageSettings(List<EHomePanelTypes> homeSettings) {
        MyAcuvueLogger.i(TAG, "Saving Home Page Settings..: " + homeSettings);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        Gson gson = new Gson();
        editor.putString(HOME_PAGE_SETTINGS, gson.toJson(homeSettings));
        editor.apply();
    }

    /**
     * Returns "7" when nothing is stored, as text.
     */
    public static String getWalletExpiryDuration() {
        MyAcuvueLogger.i(TAG, "Get Wallet Expiry Duration : " + getMyACUVUEPrefs().getString(WALLET_EXPIRY_DURATION, "7"));
        return getMyACUVUEPrefs().getString(WALLET_EXPIRY_DURATION, "7");
    }

    public static void setWalletExpiryDuration(String duration) {
        MyAcuvueLogger.i(TAG, "Saving Wallet Expiry Duration..: " + duration);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(WALLET_EXPIRY_DURATION, duration);
        editor.apply();
    }

    /**
     * Reads a HashMap from its own file, so the order of entries is not kept. Any read failure
     * returns an empty map.
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String,String> getNewWearerContentURL() {
        MyAcuvueLogger.i(TAG, "Get New Wearer Content URL Map..");
        HashMap<String,String> urlMap = new HashMap<>();
        try{
            FileInputStream fis = MyACUVUEConsumerApp.getInstance().openFileInput(NEW_WEARER_CONTENT_URL);
            ObjectInputStream ois = new ObjectInputStream(fis);
            urlMap = (HashMap<String,String>)ois.readObject();
            ois.close();
        } catch (Exception exception){
            MyAcuvueLogger.e(TAG,"Exception in Reading New Wearer Map: " + exception);
        }

        return urlMap;
    }

    /**
     * Replaces the new-wearer file in full and logs every entry afterwards. A write failure is
     * logged and the entries are not.
     */
    public static void setNewWearerContentURL(HashMap<String,String> urlMap) {
        MyAcuvueLogger.i(TAG, "Saving New Wearer Content URLs..");
        FileOutputStream fos;
        try {
            fos = MyACUVUEConsumerApp.getInstance().openFileOutput(NEW_WEARER_CONTENT_URL, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(urlMap);
            oos.close();

            for(Map.Entry<String,String> entry : urlMap.entrySet()){
                MyAcuvueLogger.i(TAG,entry.getKey() + " : " + entry.getValue());
            }
        }catch(IOException e) {
            MyAcuvueLogger.e(TAG, "Exception in Saving Home Banner Map: " + e);
        }
    }

    /**
     * Reads the English ordered map from its file. A missing or unreadable file gives an empty
     * LinkedHashMap.
     */
    @SuppressWarnings("unchecked")
    public static LinkedHashMap<String,String> getDynamicContentURLEnglish() {
        MyAcuvueLogger.i(TAG, "Get Dynamic Content URL Map..");
        LinkedHashMap<String,String> urlMap = new LinkedHashMap<>();
        try{
            FileInputStream fis = MyACUVUEConsumerApp.getInstance().openFileInput(DYNAMIC_CONTENT_URL_ENGLISH);
            ObjectInputStream ois = new ObjectInputStream(fis);
            urlMap = (LinkedHashMap<String,String>)ois.readObject();
            ois.close();
        } catch (Exception exception){
            MyAcuvueLogger.e(TAG,"Exception in Reading dynamic Map: " + exception);
        }

        return urlMap;
    }

    /**
     * Same as the English reader but with the Chinese file. The two maps are independent, so one
     * may be present while the other is empty.
     */
    @SuppressWarnings("unchecked")
    public static LinkedHashMap<String,String> getDynamicContentURLChinese() {
        MyAcuvueLogger.i(TAG, "Get Dynamic Content URL Map..");
        LinkedHashMap<String,String> urlMap = new LinkedHashMap<>();
        try{
            FileInputStream fis = MyACUVUEConsumerApp.getInstance().openFileInput(DYNAMIC_CONTENT_URL_CHINESE);
            ObjectInputStream ois = new ObjectInputStream(fis);
            urlMap = (LinkedHashMap<String,String>)ois.readObject();
            ois.close();
        } catch (Exception exception){
            MyAcuvueLogger.e(TAG,"Exception in Reading dynamic Map: " + exception);
        }

        return urlMap;
    }

    /**
     * The flag picks the target file: true writes the file read by getDynamicContentURLEnglish,
     * false the one read by getDynamicContentURLChinese. Each call replaces only the chosen
     * language's map.
     */
    public static void setDynamicContentURL(LinkedHashMap<String,String> urlMap,boolean english) {
        MyAcuvueLogger.i(TAG, "Saving Dynamic Content URLs..");
        FileOutputStream fos;
        try {
            if(english) {
                fos = MyACUVUEConsumerApp.getInstance().openFileOutput(DYNAMIC_CONTENT_URL_ENGLISH, Context.MODE_PRIVATE);
            } else {
                fos = MyACUVUEConsumerApp.getInstance().openFileOutput(DYNAMIC_CONTENT_URL_CHINESE, Context.MODE_PRIVATE);
            }

            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(urlMap);
            oos.close();

            for(Map.Entry<String,String> entry : urlMap.entrySet()){
                MyAcuvueLogger.i(TAG,entry.getKey() + " : " + entry.getValue());
            }
        }catch(IOException e) {
            MyAcuvueLogger.e(TAG, "Exception in Saving dynamic content " + e);
        }
    }

    /**
     * Returns the stored personalised message, or an empty string, and logs it in full.
     */
    public static String getPersonalisedMessage() {
        MyAcuvueLogger.i(TAG, "Get Personalised Message : " + getMyACUVUEPrefs().getString(PERSONALISED_MESSAGE, ""));
        return getMyACUVUEPrefs().getString(PERSONALISED_MESSAGE, "");
    }

    public static void setPersonalisedMessage(String message) {
        MyAcuvueLogger.i(TAG, "Saving Personalised Message...: " + message);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(PERSONALISED_MESSAGE, message);
        editor.apply();
    }

    /**
     * The English and Chinese lock-store messages use separate keys. Saving one language leaves
     * the other as it was.
     */
    public static void setLockStoreMessageEnglish(String lockStoreMessage) {
        MyAcuvueLogger.i(TAG, "Saving Lock Store Message English...: " + lockStoreMessage);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(LOCK_STORE_MESSAGE_ENGLISH, lockStoreMessage);
        editor.apply();
    }

    /**
     * Returns an empty string when no English message was saved. There is no fallback to the
     * Chinese text.
     */
    public static String getLockStoreMessageEnglish() {
        MyAcuvueLogger.i(TAG, "Lock Store Message English : " + getMyACUVUEPrefs().getString(LOCK_STORE_MESSAGE_ENGLISH, ""));
        return getMyACUVUEPrefs().getString(LOCK_STORE_MESSAGE_ENGLISH, "");
    }

    public static void setLockStoreMessageChinese(String lockStoreMessage) {
        MyAcuvueLogger.i(TAG, "Saving Lock Store Message Chinese...: " + lockStoreMessage);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(LOCK_STORE_MESSAGE_CHINESE, lockStoreMessage);
        editor.apply();
    }

    /**
     * Returns an empty string when no Chinese message was saved, independent of the English value.
     */
    public static String getLockStoreMessageChinese() {
        MyAcuvueLogger.i(TAG, "Lock Store Message Chinese : " + getMyACUVUEPrefs().getString(LOCK_STORE_MESSAGE_CHINESE, ""));
        return getMyACUVUEPrefs().getString(LOCK_STORE_MESSAGE_CHINESE, "");
    }

    /**
     * Referral text is stored as separate English and Chinese pairs for the main and bottom
     * sections. Each getter returns an empty string when its own key was never saved, with no
     * fallback to another language or section.
     */
    public static void setReferralContentEnglish(String referralContentEnglish) {
        MyAcuvueLogger.i(TAG, "Saving Review English...: " + referralContentEnglish);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(REFERRAL_ENGLISH, referralContentEnglish);
        editor.apply();
    }

    /**
     * Reads only the main English referral text; the bottom-section text lives under a different
     * key.
     */
    public static String getReferralContentEnglish() {
        MyAcuvueLogger.i(TAG, "Review English : " + getMyACUVUEPrefs().getString(REFERRAL_ENGLISH, ""));
        return getMyACUVUEPrefs().getString(REFERRAL_ENGLISH, "");
    }

    public static void setReferralBottomContentEnglish(String referralContentEnglish) {
        MyAcuvueLogger.i(TAG, "Saving Review English...: " + referralContentEnglish);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(REFERRAL_ENGLISH_BOTTOM, referralContentEnglish);
        editor.apply();
    }

    /**
     * Returns the English bottom-section text or an empty string.
     */
    public static String getReferralBottomContentEnglish() {
        MyAcuvueLogger.i(TAG, "Referral English : " + getMyACUVUEPrefs().getString(REFERRAL_ENGLISH_BOTTOM, ""));
        return getMyACUVUEPrefs().getString(REFERRAL_ENGLISH_BOTTOM, "");
    }

    public static void setReferralBottomContentChinese(String referralContentChinese) {
        MyAcuvueLogger.i(TAG, "Saving Review English...: " + referralContentChinese);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(REFERRAL_CHINESE_BOTTOM, referralContentChinese);
        editor.apply();
    }

    /**
     * Returns the Chinese bottom-section text or an empty string.
     */
    public static String getReferralBottomContentChinese() {
        MyAcuvueLogger.i(TAG, "Referral chinese : " + getMyACUVUEPrefs().getString(REFERRAL_CHINESE_BOTTOM, ""));
        return getMyACUVUEPrefs().getString(REFERRAL_CHINESE_BOTTOM, "");
    }

    /**
     * Writes the Chinese main referral text under its own key; the log message reuses the English
     * wording.
     */
    public static void setReferralContentChinese(String referralContentChinese) {
        MyAcuvueLogger.i(TAG, "Saving Review English...: " + referralContentChinese);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(REFERRAL_CHINESE, referralContentChinese);
        editor.apply();
    }

    /**
     * Returns the Chinese main referral text or an empty string.
     */
    public static String getReferralContentChinese() {
        MyAcuvueLogger.i(TAG, "Review English : " + getMyACUVUEPrefs().getString(REFERRAL_CHINESE, ""));
        return getMyACUVUEPrefs().getString(REFERRAL_CHINESE, "");
    }

    /**
     * The English referral menu label is kept apart from the referral body text above.
     */
    public static void setReferralMenuEnglish(String referralMenuEnglish) {
        MyAcuvueLogger.i(TAG, "Saving Review English...: " + referralMenuEnglish);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(REFERRAL_ENGLISH_MENU, referralMenuEnglish);
        editor.apply();
    }

    /**
     * Returns the English referral menu label or an empty string.
     */
    public static String getReferralMenuEnglish() {
        MyAcuvueLogger.i(TAG, "Review English : " + getMyACUVUEPrefs().getString(REFERRAL_ENGLISH_MENU, ""));
        return getMyACUVUEPrefs().getString(REFERRAL_ENGLISH_MENU, "");
    }

    public static void setReferralMenuChinese(String referralMenuChinese) {
        MyAcuvueLogger.i(TAG, "Saving Review English...: " + referralMenuChinese);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(REFERRAL_CHINESE_MENU, referralMenuChinese);
        editor.apply();
    }

    /**
     * Returns the Chinese referral menu label or an empty string.
     */
    public static String getReferralMenuChinese() {
        MyAcuvueLogger.i(TAG, "Review English : " + getMyACUVUEPrefs().getString(REFERRAL_CHINESE_MENU, ""));
        return getMyACUVUEPrefs().getString(REFERRAL_CHINESE_MENU, "");
    }

    /**
     * The parameter is named for referral, but the value is saved as the English lifestyle menu
     * label.
     */
    public static void setLifeStyleMenuEnglish(String referralMenuEnglish) {
        MyAcuvueLogger.i(TAG, "Saving Review English...: " + referralMenuEnglish);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(LIFESTYLE_ENGLISH_MENU, referralMenuEnglish);
        editor.apply();
    }

    /**
     * Returns the English lifestyle menu label or an empty string.
     */
    public static String getLifeStyleMenuEnglish() {
        MyAcuvueLogger.i(TAG, "Review English : " + getMyACUVUEPrefs().getString(LIFESTYLE_ENGLISH_MENU, ""));
        return getMyACUVUEPrefs().getString(LIFESTYLE_ENGLISH_MENU, "");
    }

    /**
     * Saves the Chinese lifestyle menu label; as above, the parameter name mentions referral.
     */
    public static void setLifeStyleMenuChinese(String referralMenuChinese) {
        MyAcuvueLogger.i(TAG, "Saving Review English...: " + referralMenuChinese);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(LIFESTYLE_CHINESE_MENU, referralMenuChinese);
        editor.apply();
    }

    /**
     * Returns the Chinese lifestyle menu label or an empty string.
     */
    public static String getLifeStyleMenuChinese() {
        MyAcuvueLogger.i(TAG, "Review English : " + getMyACUVUEPrefs().getString(LIFESTYLE_CHINESE_MENU, ""));
        return getMyACUVUEPrefs().getString(LIFESTYLE_CHINESE_MENU, "");
    }

    /**
     * Saves the English membership menu label under its own key.
     */
    public static void setMembershipMenuEnglish(String membershipMenuEnglish) {
        MyAcuvueLogger.i(TAG, "Saving Review English...: " + membershipMenuEnglish);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(MEMBERSHIP_ENGLISH_MENU, membershipMenuEnglish);
        editor.apply();
    }

    /**
     * Returns the English membership menu label or an empty string.
     */
    public static String getMembershipMenuEnglish() {
        MyAcuvueLogger.i(TAG, "Review English : " + getMyACUVUEPrefs().getString(MEMBERSHIP_ENGLISH_MENU, ""));
        return getMyACUVUEPrefs().getString(MEMBERSHIP_ENGLISH_MENU, "");
    }

    public static void setMembershipMenuChinese(String membershipMenuChinese) {
        MyAcuvueLogger.i(TAG, "Saving Review English...: " + membershipMenuChinese);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(MEMBERSHIP_CHINESE_MENU, membershipMenuChinese);
        editor.apply();
    }

    /**
     * Returns the Chinese membership menu label or an empty string.
     */
    public static String getMembershipMenuChinese() {
        MyAcuvueLogger.i(TAG, "Review English : " + getMyACUVUEPrefs().getString(MEMBERSHIP_CHINESE_MENU, ""));
        return getMyACUVUEPrefs().getString(MEMBERSHIP_CHINESE_MENU, "");
    }
    /**
     * Review messages are kept as one English key and one Chinese key; the feedback texts further
     * below are separate entries.
     */
    public static void setReviewEnglish(String reviewEnglish) {
        MyAcuvueLogger.i(TAG, "Saving Review English...: " + reviewEnglish);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(REVIEW_ENGLISH, reviewEnglish);
        editor.apply();
    }

    /**
     * Returns the English review message or an empty string.
     */
    public static String getReviewEnglish() {
        MyAcuvueLogger.i(TAG, "Review English : " + getMyACUVUEPrefs().getString(REVIEW_ENGLISH, ""));
        return getMyACUVUEPrefs().getString(REVIEW_ENGLISH, "");
    }

    public static void setReviewChinese(String reviewChinese) {
        MyAcuvueLogger.i(TAG, "Saving Review Chinese...: " + reviewChinese);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(REVIEW_CHINESE, reviewChinese);
        editor.apply();
    }

    /**
     * Returns the Chinese review message or an empty string.
     */
    public static String getReviewChinese() {
        MyAcuvueLogger.i(TAG, "Review Chinese : " + getMyACUVUEPrefs().getString(REVIEW_CHINESE, ""));
        return getMyACUVUEPrefs().getString(REVIEW_CHINESE, "");
    }

    /**
     * Replaces the whole cart with a JSON array of the list. There is no per-item update, so
     * callers read the cart, change it and write it back.
     */
    public static void setLifeStyleCartItems(List<LifeStyleRewardModel> selectedRewardModels) {
        MyAcuvueLogger.i(TAG, "selectedRewardModels...: " + selectedRewardModels);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        Gson gson = new Gson();
        editor.putString(REWARDS_LIST_CART, gson.toJson(selectedRewardModels));
        editor.apply();
    }

    /**
     * Returns a new, resizable list. When nothing is stored, or after clearLifeStyleCartItems, it
     * returns an empty list instead of null, so callers can add to it directly.
     */
    public static List<LifeStyleRewardModel> getLifeStyleCartItems() {
        MyAcuvueLogger.i(TAG, "GetLifeStyleCartItems : " + getMyACUVUEPrefs().getString(REWARDS_LIST_CART, ""));
        Gson gson = new Gson();
        LifeStyleRewardModel[] lifeStyleRewardModels = gson.fromJson(getMyACUVUEPrefs().getString(REWARDS_LIST_CART, null), LifeStyleRewardModel[].class);
        if (lifeStyleRewardModels != null) {
            return new ArrayList<>(Arrays.asList(lifeStyleRewardModels));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Stored as an int, separate from the home point count, which is kept as text under its own
     * key.
     */
    public static void setConsumerPoints(int consumerPoints) {
        MyAcuvueLogger.i(TAG, "Consumer points saving...: " + consumerPoints);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();

        editor.putInt(CONSUMER_POINTS, consumerPoints);

        editor.apply();
    }

    /**
     * Returns 0 when no points have been saved, so a zero balance and an unsaved value look the
     * same.
     */
    public static int getConsumerPoints() {
        MyAcuvueLogger.i(TAG, "Consumer points : " + getMyACUVUEPrefs().getInt(CONSUMER_POINTS, 0));
        return getMyACUVUEPrefs().getInt(CONSUMER_POINTS, 0);
    }

    /**
     * The feedback texts reuse the review key prefix but are stored apart from the review
     * messages.
     */
    public static void setFeedBackEnglish(String reviewEnglish) {
        MyAcuvueLogger.i(TAG, "Saving Feedabck English...: " + reviewEnglish);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(REVIEW_ENGLISH_FEEDBACK, reviewEnglish);
        editor.apply();
    }

    /**
     * Returns the English feedback text or an empty string.
     */
    public static String getFeedBackEnglish() {
        MyAcuvueLogger.i(TAG, "Feedback English : " + getMyACUVUEPrefs().getString(REVIEW_ENGLISH_FEEDBACK, ""));
        return getMyACUVUEPrefs().getString(REVIEW_ENGLISH_FEEDBACK, "");
    }

    public static void setFeedbackChinese(String reviewChinese) {
        MyAcuvueLogger.i(TAG, "Saving Feedback Chinese...: " + reviewChinese);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(REVIEW_CHINESE_FEEDBACK, reviewChinese);
        editor.apply();
    }

    /**
     * Returns the Chinese feedback text or an empty string.
     */
    public static String getFeedbackChinese() {
        MyAcuvueLogger.i(TAG, "Review Chinese : " + getMyACUVUEPrefs().getString(REVIEW_CHINESE_FEEDBACK, ""));
        return getMyACUVUEPrefs().getString(REVIEW_CHINESE_FEEDBACK, "");
    }


    /**
     * Returns "3" when nothing is stored. The log line reads the same key with an empty-string
     * default, so it can show a blank value while "3" is returned.
     */
    public static String getBannerRollingTime() {
        MyAcuvueLogger.i(TAG, "Banner Rolling Time : " + getMyACUVUEPrefs().getString(BANNER_ROLLING_TIME, ""));
        return getMyACUVUEPrefs().getString(BANNER_ROLLING_TIME, "3");
    }

    /**
     * The rolling time is stored as text and is not checked to be numeric.
     */
    public static void setBannerRollingTime(String rollingTime) {
        MyAcuvueLogger.i(TAG, "Saving Banner rolling Time...: " + rollingTime);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(BANNER_ROLLING_TIME, rollingTime);
        editor.apply();
    }

    /**
     * Despite the trailing 1 in its name, this is the setter whose value
     * getCouponWalletLastUpdateTime reads.
     */
    public static void setCouponWalletLastUpdateTime1(String walletLastUpdateTime) {
        MyAcuvueLogger.i(TAG, "Saving Coupon wallet last update time..." + walletLastUpdateTime);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(COUPON_WALLET_LAST_UPDATE_TIME, walletLastUpdateTime);
        editor.apply();
    }

    /**
     * Returns the last wallet update time text, or an empty string when none was recorded.
     */
    public static String getCouponWalletLastUpdateTime() {
        MyAcuvueLogger.i(TAG, "Coupon wallet last update time : " + getMyACUVUEPrefs().getString(COUPON_WALLET_LAST_UPDATE_TIME, ""));
        return getMyACUVUEPrefs().getString(COUPON_WALLET_LAST_UPDATE_TIME, "");
    }

    /**
     * Saves the catalogue time under its own key; it is kept apart from the wallet time.
     */
    public static void setCouponCatalogueLastUpdateTime(String catalogueLastUpdateTime) {
        MyAcuvueLogger.i(TAG, "Coupon wallet last update time : " );
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(COUPON_CATALOGUE_LAST_UPDATE_TIME, catalogueLastUpdateTime);
        editor.apply();
    }

    /**
     * Returns the catalogue update time text, or an empty string.
     */
    public static String getCouponCatalogueLastUpdateTime() {
        MyAcuvueLogger.i(TAG, "Coupon wallet last update time :" + getMyACUVUEPrefs().getString(COUPON_CATALOGUE_LAST_UPDATE_TIME, ""));
        return getMyACUVUEPrefs().getString(COUPON_CATALOGUE_LAST_UPDATE_TIME, "");
    }

    /**
     * Parses the saved profile JSON. It returns null when nothing was saved, after a null save,
     * and after clearUserProfile.
     */
    public static HomeProfileDetailsModel getUserProfile() {
        Gson gson = new Gson();
        String json = getMyACUVUEPrefs().getString(USER_PROFILE_DETAILS, "");
        MyAcuvueLogger.i(TAG, "User Profile Details : " + json);
        return gson.fromJson(json, HomeProfileDetailsModel.class);
    }

    /**
     * Parses the saved address JSON; it returns null in the same cases as the profile getter,
     * including after clearUserProfileAddress.
     */
    public static HomeProfileAddressDetailsModel getUserProfileAddress() {
        Gson gson = new Gson();
        String json = getMyACUVUEPrefs().getString(USER_PROFILE_ADDRES_DETAILS, "");
        MyAcuvueLogger.i(TAG, "User Profile Address Details : " + json);
        return gson.fromJson(json, HomeProfileAddressDetailsModel.class);
    }

    /**
     * Serializes the whole profile model. A null model is stored as the text null, which reads
     * back as null.
     */
    public static void setUserProfile(HomeProfileDetailsModel userProfile) {
        MyAcuvueLogger.i(TAG, "Saving User Profile Details...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        Gson gson = new Gson();
        editor.putString(USER_PROFILE_DETAILS, gson.toJson(userProfile));
        editor.apply();
    }

    /**
     * Serializes the address model under its own key, so the profile and the address can be
     * cleared separately.
     */
    public static void setUserProfileAddress(HomeProfileAddressDetailsModel profileAddress) {
        MyAcuvueLogger.i(TAG, "Saving User Profile Address Details...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        Gson gson = new Gson();
        editor.putString(USER_PROFILE_ADDRES_DETAILS, gson.toJson(profileAddress));
        editor.apply();
    }

    /**
     * When nothing is saved, returns the text of ESupportedLanguages.en, so the app language is
     * never empty.
     */
    public static String getAppLanguage() {
        MyAcuvueLogger.i(TAG, "Get Current App Language: " + getMyACUVUEPrefs().getString(APP_LANGUAGE, String.valueOf(ESupportedLanguages.en)));
        return getMyACUVUEPrefs().getString(APP_LANGUAGE, String.valueOf(ESupportedLanguages.en));
    }

    /**
     * Stores whatever language text is passed; nothing checks it against the supported language
     * enum.
     */
    public static void setAppLanguage(String language) {
        MyAcuvueLogger.i(TAG, "Current App Language Set As: " + language);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(APP_LANGUAGE, language);
        editor.apply();
    }


    /**
     * Defaults to false, so the region's default language is treated as not yet applied.
     */
    public static boolean getIsRegionSpecificLanguageSet() {
        MyAcuvueLogger.i(TAG, "Region Specific Language is Set? " + getMyACUVUEPrefs().getBoolean(IS_REGION_DEFAULT_LANGUAGE_SET, false));
        return getMyACUVUEPrefs().getBoolean(IS_REGION_DEFAULT_LANGUAGE_SET, false);
    }

    public static void setIsRegionSpecificLanguageSet(boolean isLanguageSet) {
        MyAcuvueLogger.i(TAG, "Default Language of Region is Set?" + isLanguageSet);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_REGION_DEFAULT_LANGUAGE_SET, isLanguageSet);
        editor.apply();

    }

    /**
     * Returns the seconds since setTimeElapsed as decimal text. Example: saved 1,000,000 ms and
     * now 1,002,500 ms gives "2.5". If setTimeElapsed never ran, the saved value is 0 and the
     * result is the seconds since the Unix epoch. If the wall clock is set back, the result can be
     * negative.
     */
    public static String getTimeElapsed() {
        SharedPreferences wmbPreference = getMyACUVUEPrefs();
        long savedTime = wmbPreference.getLong(TIME_ELAPSED, 0);
        return String.valueOf((System.currentTimeMillis() - savedTime) / 1000.0);
    }

    /**
     * Records the current wall-clock time in milliseconds; getTimeElapsed measures from this
     * stored instant.
     */
    public static void setTimeElapsed() {
        SharedPreferences wmbPreference = getMyACUVUEPrefs();
        SharedPreferences.Editor editor = wmbPreference.edit();
        editor.putLong(TIME_ELAPSED, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Returns 0 when no version code has been stored, which is below any real version code.
     */
    public static int getAppVersionCode() {
        return getMyACUVUEPrefs().getInt(APP_VERSION, 0);
    }

    public static void setAppVersionCode(int appVersion) {
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putInt(APP_VERSION, appVersion);
        editor.apply();
    }

    /**
     * Returns -1 until a count is saved, so callers can tell an unknown count from an empty
     * wallet.
     */
    public static int getWalletCouponCount() {
        return getMyACUVUEPrefs().getInt(WALLET_COUPON_COUNT, -1);
    }

    public static void setWalletCouponCount(int walletCount) {
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putInt(WALLET_COUPON_COUNT, walletCount);
        editor.apply();
    }

    /**
     * Defaults to false, so the language counts as unchanged until true is stored.
     */
    public static boolean getIsAppLanguageChanged() {
        MyAcuvueLogger.i(TAG, "App Language Changed Flag - " + getMyACUVUEPrefs().getBoolean(IS_LANGUAGE_CHANGED, false));
        return getMyACUVUEPrefs().getBoolean(IS_LANGUAGE_CHANGED, false);
    }

    public static void setIsAppLanguageChanged(boolean languageChanged) {
        MyAcuvueLogger.i(TAG, "App Language Changed Flag - " + languageChanged);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_LANGUAGE_CHANGED, languageChanged);
        editor.apply();
    }

    /**
     * Returns 0 when nothing has been saved.
     */
    public static int getHomeCouponCount() {
        MyAcuvueLogger.i(TAG, "Get Home Coupon count: " + getMyACUVUEPrefs().getInt(HOME_COUPON_COUNT, 0));
        return getMyACUVUEPrefs().getInt(HOME_COUPON_COUNT, 0);
    }

    public static void setHomeCouponCount(int couponCount) {
        MyAcuvueLogger.i(TAG, "Set Home Coupon count: " + couponCount);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putInt(HOME_COUPON_COUNT, couponCount);
        editor.apply();
    }

    /**
     * Defaults to false, so the app tour counts as not yet shown.
     */
    public static Boolean getIsApptourShown() {
        MyAcuvueLogger.i(TAG, "store change enabled : " + getMyACUVUEPrefs().getBoolean(IS_APPTOUR_SHOWN, false));
        return getMyACUVUEPrefs().getBoolean(IS_APPTOUR_SHOWN, false);
    }

    /**
     * A null Boolean throws NullPointerException when it is unboxed for putBoolean.
     */
    public static void setIsApptourShown(Boolean flag) {
        MyAcuvueLogger.i(TAG, "Saving store change enabled ...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_APPTOUR_SHOWN, flag);
        editor.apply();
    }

    /**
     * Parses the cached loyalty reply; it returns null when none has been saved.
     */
    public static LoyaltyPointsResponse getLoyaltyViewAllData() {
        Gson gson = new Gson();
        MyAcuvueLogger.i(TAG, "Loyalty points data : " + getMyACUVUEPrefs().getString(LOYALTY_POINTS_DATA, ""));
        return gson.fromJson(getMyACUVUEPrefs().getString(LOYALTY_POINTS_DATA, ""), LoyaltyPointsResponse.class);
    }

    public static void setLoyaltyViewAllData(LoyaltyPointsResponse loyaltyPointsResponse) {
        MyAcuvueLogger.i(TAG, "Saving loyalty points data ");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        Gson gson = new Gson();
        editor.putString(LOYALTY_POINTS_DATA, gson.toJson(loyaltyPointsResponse));
        editor.apply();
    }

    /**
     * The point count is kept as text with a default of "0", unlike the int consumer points.
     */
    public static String getHomePointsCount() {
        MyAcuvueLogger.i(TAG, "Get Home Point count: " + getMyACUVUEPrefs().getString(HOME_POINT_COUNT, "0"));
        return getMyACUVUEPrefs().getString(HOME_POINT_COUNT, "0");
    }

    public static void setHomePointCount(String walletCouponCount) {
        MyAcuvueLogger.i(TAG, "Set Home Point count: " + walletCouponCount);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(HOME_POINT_COUNT, walletCouponCount);
        editor.apply();
    }

    /**
     * Returns the saved first name or an empty string, and logs it.
     */
    public static String getFirstName() {
        MyAcuvueLogger.i(TAG, "Get First Name: " + getMyACUVUEPrefs().getString(FIRST_NAME, ""));
        return getMyACUVUEPrefs().getString(FIRST_NAME, "");
    }

    public static void setFirstName(String firstName) {
        MyAcuvueLogger.i(TAG, "Set First Name: " + firstName);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(FIRST_NAME, firstName);
        editor.apply();
    }

    /**
     * Returns the saved start date text, or an empty string. It is written by
     * setRewardsNewPanelDisplayStartDate.
     */
    public static String getPanelDisplayStartDate() {
        MyAcuvueLogger.i(TAG, "Date on which new rewards panel is displayed : " + getMyACUVUEPrefs().getString(NEW_REWARDS_PANEL_START, ""));
        return getMyACUVUEPrefs().getString(NEW_REWARDS_PANEL_START, "");
    }

    /**
     * The date is stored as given and nothing is logged. The matching getter is
     * getPanelDisplayStartDate.
     */
    public static void setRewardsNewPanelDisplayStartDate(String date) {
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(NEW_REWARDS_PANEL_START, date);
        editor.apply();
    }

    /**
     * Defaults to false; the log text mentions the panel start date but prints this flag's value.
     */
    public static boolean getHasNavigatedToCatalogue() {
        MyAcuvueLogger.i(TAG, "Date on which new rewards panel is displayed : " + getMyACUVUEPrefs().getBoolean(HAS_NAVIGATED_CATALOGUE, false));
        return getMyACUVUEPrefs().getBoolean(HAS_NAVIGATED_CATALOGUE, false);
    }

    /**
     * A null Boolean throws NullPointerException when it is unboxed.
     */
    public static void setHasNavigatedToCatalogue(Boolean flag) {
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(HAS_NAVIGATED_CATALOGUE, flag);
        editor.apply();
    }

    /**
     * Returns null when nothing is stored, and otherwise a new, resizable ArrayList, so callers
     * must check for null before using it.
     */
    public static List<HomePanelDataModel> getHomeDataModelList() {
        Gson gson = new Gson();
        String jsonString = getMyACUVUEPrefs().getString(HOME_DATA_MODEL, "");
        MyAcuvueLogger.i(TAG,"Home Data Model in Preference : " + jsonString);
        HomePanelDataModel[] array = gson.fromJson(jsonString,HomePanelDataModel[].class);

        if(array != null) {
            return new ArrayList<>(Arrays.asList(array));
        } else {
            return null;
        }
    }

    /**
     * Saves the list as a JSON array, which is separate from the serialized panel map file.
     */
    public static void setHomeDataModelList(List<HomePanelDataModel> dataModelList) {
        MyAcuvueLogger.i(TAG,"Saving Home Data Model Details...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        Gson gson = new Gson();
        editor.putString(HOME_DATA_MODEL, gson.toJson(dataModelList));
        editor.apply();
    }

    /**
     * Returns the parsed array itself, or null when nothing has been saved.
     */
    public static HomeRewardsWalletModel[] getHomeWalletCouponList() {
        Gson gson = new Gson();
        String jsonString = getMyACUVUEPrefs().getString(HOME_WALLET_MODEL, "");
        MyAcuvueLogger.i(TAG,"Home Wallet in Preference : " + jsonString);
        return gson.fromJson(jsonString,HomeRewardsWalletModel[].class);
    }

    public static void setHomeWalletCouponList(HomeRewardsWalletModel[] walletModels) {
        MyAcuvueLogger.i(TAG,"Saving Home Wallet Details...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        Gson gson = new Gson();
        editor.putString(HOME_WALLET_MODEL, gson.toJson(walletModels));
        editor.apply();
    }

    /**
     * Returns the parsed catalog array, or null when nothing has been saved.
     */
    public static HomeRewardsCatalogModel[] getHomeCatalogCouponList() {
        Gson gson = new Gson();
        String jsonString = getMyACUVUEPrefs().getString(HOME_CATALOG_MODEL, "");
        MyAcuvueLogger.i(TAG,"Home Catalog in Preference : " + jsonString);
        return gson.fromJson(jsonString,HomeRewardsCatalogModel[].class);

    }

    public static void setHomeCatalogCouponList(HomeRewardsCatalogModel[] catalogModels) {
        MyAcuvueLogger.i(TAG,"Saving Home Catalog Details...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        Gson gson = new Gson();
        editor.putString(HOME_CATALOG_MODEL, gson.toJson(catalogModels));
        editor.apply();
    }

    /**
     * Reads the panel map from its private file. A missing or unreadable file leaves the empty
     * map. HomePanelDataModel must be deserializable from what setHomePanelMap wrote; if the class
     * changes in an incompatible way, the read fails and an empty map is returned.
     */
    @SuppressWarnings("unchecked")
    public static HashMap<EHomePanelTypes, HomePanelDataModel> getHomePanelMap() {
        HashMap<EHomePanelTypes, HomePanelDataModel> panelDataModelHashMap = new HashMap<>();
        try {
            FileInputStream fis = MyACUVUEConsumerApp.getInstance().openFileInput(HOME_DATA_MODEL_MAP);
            ObjectInputStream ois = new ObjectInputStream(fis);

            panelDataModelHashMap = (HashMap<EHomePanelTypes, HomePanelDataModel>) ois.readObject();

            ois.close();

            // If the file holds a null map, this loop throws. The catch logs the error, but the
            // variable is already null, so null is returned.
            for(Map.Entry<EHomePanelTypes,HomePanelDataModel> entry : panelDataModelHashMap.entrySet()){
                MyAcuvueLogger.i(TAG,entry.getKey() + " : " + entry.getValue());
            }
        } catch (Exception exception) {
            MyAcuvueLogger.e(TAG, "Exception in Reading Panel Map: " + exception);
        }
        return panelDataModelHashMap;
    }

    /**
     * Truncates and rewrites the file. The values must be serializable; otherwise
     * NotSerializableException, an IOException, is logged, and the old contents have already been
     * lost when the file was reopened for writing.
     */
    public static void setHomePanelMap(HashMap<EHomePanelTypes, HomePanelDataModel> panelMap) {
        MyAcuvueLogger.i(TAG, "Saving Panel Map...");

        try {
            FileOutputStream fos = MyACUVUEConsumerApp.getInstance().openFileOutput(HOME_DATA_MODEL_MAP,
                    Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(panelMap);
            oos.close();
            // Closing the object stream already closed fos, so this second close has no further
            // effect.
            fos.close();

            for(Map.Entry<EHomePanelTypes,HomePanelDataModel> entry : panelMap.entrySet()){
                MyAcuvueLogger.i(TAG,entry.getKey() + " : " + entry.getValue());
            }

        } catch (IOException e) {
            MyAcuvueLogger.e(TAG, "Exception in Saving Home-Panel Map: " + e);
        }
    }

    /**
     * Defaults to false when no appointment status has been cached.
     */
    public static boolean getAppointmentStatus() {
        MyAcuvueLogger.i(TAG,"The Appointment Status from cache: " + getMyACUVUEPrefs().getBoolean(HOME_APPOINTMENT_STATUS, false));
        return getMyACUVUEPrefs().getBoolean(HOME_APPOINTMENT_STATUS, false);
    }

    public static void setAppointmentStatus(boolean appointmentStatus) {
        MyAcuvueLogger.i(TAG, "Saving Appointment Status to cache: " + appointmentStatus);

        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(HOME_APPOINTMENT_STATUS, appointmentStatus);
        editor.apply();
    }

    /**
     * Defaults to false, so dynamic content stays hidden until it is enabled.
     */
    public static boolean getIsDynamicAvailable() {
        MyAcuvueLogger.i(TAG, "Is Dynamic  option available in UI? " + getMyACUVUEPrefs().getBoolean(IS_DYNAMIC_CONTENT_AVAILABLE, false));
        return getMyACUVUEPrefs().getBoolean(IS_DYNAMIC_CONTENT_AVAILABLE, false);
    }

    public static void setIsDynamicAvailable(boolean isDynamicAvailable) {
        MyAcuvueLogger.i(TAG, "Is AV Online option available in UI?" + isDynamicAvailable);

        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_DYNAMIC_CONTENT_AVAILABLE, isDynamicAvailable);
        editor.apply();
    }

    /**
     * Defaults to false, so referral content counts as not customized.
     */
    public static boolean getIsReferralCustomized() {
        MyAcuvueLogger.i(TAG, "Is IS_REFERRAL_CUSTOMIZED? " + getMyACUVUEPrefs().getBoolean(IS_REFERRAL_CUSTOMIZED, false));
        return getMyACUVUEPrefs().getBoolean(IS_REFERRAL_CUSTOMIZED, false);
    }

    public static void setIsReferralCustomized(boolean isReferralCustomized) {
        MyAcuvueLogger.i(TAG, "IS_REFERRAL_CUSTOMIZED?" + isReferralCustomized);

        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_REFERRAL_CUSTOMIZED, isReferralCustomized);
        editor.apply();
    }

    /**
     * Defaults to false; the log text mentions dynamic content but reads the referral flag.
     */
    public static boolean getIsReferralAvailable() {
        MyAcuvueLogger.i(TAG, "Is Dynamic  option available in UI? " + getMyACUVUEPrefs().getBoolean(IS_REFERRAL_CONTENT_AVAILABLE, false));
        return getMyACUVUEPrefs().getBoolean(IS_REFERRAL_CONTENT_AVAILABLE, false);
    }

    public static void setIsReferralAvailable(boolean isReferralAvailable) {
        MyAcuvueLogger.i(TAG, "Is AV Online option available in UI?" + isReferralAvailable);

        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_REFERRAL_CONTENT_AVAILABLE, isReferralAvailable);
        editor.apply();
    }

    /**
     * Returns the stored game link, or an empty string.
     */
    public static String getGameLink() {
        MyAcuvueLogger.i(TAG, "game link " + getMyACUVUEPrefs().getString(GAME_LINK, ""));
        return getMyACUVUEPrefs().getString(GAME_LINK, "");
    }

    public static  void setGameLink(String getGameLink) {
        MyAcuvueLogger.i(TAG,"Is game link available" + getGameLink);

        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(GAME_LINK, getGameLink);
        editor.apply();
    }

    /**
     * Defaults to false; the log text does not match the key, but the new-wearer flag is what is
     * returned.
     */
    public static boolean getIsNewWearerAvailable() {
        MyAcuvueLogger.i(TAG,"Is AV Online option available in UI? "+ getMyACUVUEPrefs().getBoolean(IS_NEW_WEARER_CONTENT_AVAILABLE,false));
        return getMyACUVUEPrefs().getBoolean(IS_NEW_WEARER_CONTENT_AVAILABLE,false);
    }

    /**
     * Writes the membership flag; the log text refers to lifestyle.
     */
    public static void setIsMembershipEnable(boolean isAvailable) {
        MyAcuvueLogger.i(TAG,"Is lifestyle Online option available in UI?" + isAvailable);

        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_MEMBERSHIP_CONTENT_AVAILABLE, isAvailable);
        editor.apply();
    }

    /**
     * Defaults to false, so the membership option stays off until it is enabled.
     */
    public static boolean getIsMembershipEnable() {
        MyAcuvueLogger.i(TAG,"Is lifestyle Online option available in UI? "+ getMyACUVUEPrefs().getBoolean(IS_MEMBERSHIP_CONTENT_AVAILABLE,false));
        return getMyACUVUEPrefs().getBoolean(IS_MEMBERSHIP_CONTENT_AVAILABLE,false);
    }

    /**
     * Writes the lifestyle flag under its own key.
     */
    public static void setIsLifeStyleAvailable(boolean isAvailable) {
        MyAcuvueLogger.i(TAG,"Is lifestyle Online option available in UI?" + isAvailable);

        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_LIFESTYLE_CONTENT_AVAILABLE, isAvailable);
        editor.apply();
    }

    /**
     * Defaults to false.
     */
    public static boolean getIsLifeStyleAvailable() {
        MyAcuvueLogger.i(TAG,"Is lifestyle Online option available in UI? "+ getMyACUVUEPrefs().getBoolean(IS_LIFESTYLE_CONTENT_AVAILABLE,false));
        return getMyACUVUEPrefs().getBoolean(IS_LIFESTYLE_CONTENT_AVAILABLE,false);
    }


    /**
     * Writes the new-wearer flag that getIsNewWearerAvailable reads.
     */
    public static void setIsNewWearerAvailable(boolean isNewWearerAvailable) {
        MyAcuvueLogger.i(TAG,"Is AV Online option available in UI?" + isNewWearerAvailable);

        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_NEW_WEARER_CONTENT_AVAILABLE, isNewWearerAvailable);
        editor.apply();
    }

    /**
     * Defaults to false, so the review option stays hidden until enabled.
     */
    public static boolean getIsReviewAvailable() {
        MyAcuvueLogger.i(TAG,"Is Review option available in UI? "+ getMyACUVUEPrefs().getBoolean(IS_REVIEW_CONTENT_AVAILABLE,false));
        return getMyACUVUEPrefs().getBoolean(IS_REVIEW_CONTENT_AVAILABLE,false);
    }

    /**
     * The parameter name mentions new wearers, but the value is written under the review key.
     */
    public static void setIsReviewAvailable(boolean isNewWearerAvailable) {
        MyAcuvueLogger.i(TAG,"Is Review option available in UI?" + isNewWearerAvailable);

        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_REVIEW_CONTENT_AVAILABLE, isNewWearerAvailable);
        editor.apply();
    }

    /**
     * Stores the English invite message; the Chinese text has its own key below.
     */
    public static void setInviteMessage(String inviteMessage) {
        MyAcuvueLogger.i(TAG, "inviteMessage?" + inviteMessage);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(INVITE_MESSAGE, inviteMessage);
        editor.apply();
    }

    /**
     * Returns the English invite message or an empty string.
     */
    public static String getInviteMessage() {
        MyAcuvueLogger.i(TAG, "inviteMessage : " + getMyACUVUEPrefs().getString(INVITE_MESSAGE, ""));
        return getMyACUVUEPrefs().getString(INVITE_MESSAGE, "");
    }

    public static void setInviteMessageChinese(String inviteMessageChinese) {
        MyAcuvueLogger.i(TAG, "INVITE_MESSAGE_CHINESE?" + inviteMessageChinese);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(INVITE_MESSAGE_CHINESE, inviteMessageChinese);
        editor.apply();
    }

    /**
     * Returns the Chinese invite message or an empty string, with no fallback to English.
     */
    public static String getInviteMessageChinese() {
        MyAcuvueLogger.i(TAG, "INVITE_MESSAGE_CHINESE : " + getMyACUVUEPrefs().getString(INVITE_MESSAGE_CHINESE, ""));
        return getMyACUVUEPrefs().getString(INVITE_MESSAGE_CHINESE, "");
    }

    /**
     * The campaign period is stored as raw text; no format is checked.
     */
    public static void setGameCampaignPeriod(String gamePeriod) {
        MyAcuvueLogger.i(TAG, "GamePeriod?" + gamePeriod);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(GAMIFICATION_PERIOD, gamePeriod);
        editor.apply();
    }

    /**
     * Returns the campaign period text or an empty string.
     */
    public static String getGameCampaignPeriod() {
        MyAcuvueLogger.i(TAG, "GamePeriod : " + getMyACUVUEPrefs().getString(GAMIFICATION_PERIOD, ""));
        return getMyACUVUEPrefs().getString(GAMIFICATION_PERIOD, "");
    }

    /**
     * Stores the referral image id as text.
     */
    public static void setReferralImageId(String imageId) {
        MyAcuvueLogger.i(TAG, "imageId?" + imageId);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(REFERRAL_IMAGE_ID, imageId);
        editor.apply();
    }

    /**
     * Returns the referral image id or an empty string.
     */
    public static String getReferralImageId() {
        MyAcuvueLogger.i(TAG, "imageId : " + getMyACUVUEPrefs().getString(REFERRAL_IMAGE_ID, ""));
        return getMyACUVUEPrefs().getString(REFERRAL_IMAGE_ID, "");
    }

    /**
     * Returns 0 when no Lando transaction id has been stored, so callers must treat 0 as none.
     */
    public static long getLandoTransactionIDForReview() {
        MyAcuvueLogger.i(TAG, "TransactionIDForReview Lando: " + getMyACUVUEPrefs().getLong(TRANSACTION_ID_REVIEW_LANDO, 0));
        return getMyACUVUEPrefs().getLong(TRANSACTION_ID_REVIEW_LANDO, 0);
    }

    public static void setLandoTransactionIDForReview(long transactionID) {
        MyAcuvueLogger.i(TAG, "TRANSACTION_ID_REVIEW_LANDO?" + transactionID);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putLong(TRANSACTION_ID_REVIEW_LANDO, transactionID);
        editor.apply();
    }

    /**
     * Kept apart from the Lando id above; it also returns 0 when unset.
     */
    public static long getTransactionIDForReview() {
        MyAcuvueLogger.i(TAG, "TransactionIDForReview : " + getMyACUVUEPrefs().getLong(TRANSACTION_ID_REVIEW, 0));
        return getMyACUVUEPrefs().getLong(TRANSACTION_ID_REVIEW, 0);
    }

    public static void setTransactionIDForReview(long transactionID) {
        MyAcuvueLogger.i(TAG, "TransactionID?" + transactionID);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putLong(TRANSACTION_ID_REVIEW, transactionID);
        editor.apply();
    }

    /**
     * Returns the store name for review, or an empty string.
     */
    public static String getStoreNameForReview() {
        MyAcuvueLogger.i(TAG, "storeNameForReview : " + getMyACUVUEPrefs().getString(STORE_NAME_REVIEW, ""));
        return getMyACUVUEPrefs().getString(STORE_NAME_REVIEW, "");
    }

    public static void setStoreNameForReview(String storeNameForReview) {
        MyAcuvueLogger.i(TAG, "storeNameForReview?" + storeNameForReview);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(STORE_NAME_REVIEW, storeNameForReview);
        editor.apply();
    }

    /**
     * Returns the transaction date text for review, or an empty string.
     */
    public static String getTransactionDateForReview() {
        MyAcuvueLogger.i(TAG, "transactionDateForReview : " + getMyACUVUEPrefs().getString(TRANSACTION_DATE_REVIEW, ""));
        return getMyACUVUEPrefs().getString(TRANSACTION_DATE_REVIEW, "");
    }

    public static void setTransactionDateForReview(String transactionDateForReview) {
        MyAcuvueLogger.i(TAG, "transactionDateForReview?" + transactionDateForReview);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(TRANSACTION_DATE_REVIEW, transactionDateForReview);
        editor.apply();
    }

    /**
     * Returns the stored SFDC contact id, or an empty string.
     */
    public static String getSFDCContactID() {
        MyAcuvueLogger.i(TAG, "SFDC contact id: " + getMyACUVUEPrefs().getString(SFDC_CONTACT_ID, ""));
        return getMyACUVUEPrefs().getString(SFDC_CONTACT_ID, "");
    }

    public static void setSFDCContactID(String sfdcContactID) {
        MyAcuvueLogger.i(TAG, "SFDC Contact id?" + sfdcContactID);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(SFDC_CONTACT_ID, sfdcContactID);
        editor.apply();
    }

    /**
     * Stores a caller-supplied long as given. The getter returns 0 before anything is stored.
     */
    public static void setUtcTimeStamp(long utcTimeStamp) {
        MyAcuvueLogger.i(TAG, "Set Current UTC Time stamp: " + utcTimeStamp);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putLong(UTC_TIME_STAMP, utcTimeStamp);
        editor.apply();
    }

    public static long getUtcTimeStamp() {
        MyAcuvueLogger.i(TAG, "Get Current UTC Time stamp: " + getMyACUVUEPrefs().getLong(UTC_TIME_STAMP, 0));
        return getMyACUVUEPrefs().getLong(UTC_TIME_STAMP, 0);
    }

    /**
     * The DTP timestamp is kept as text; the expiry below is a separate key.
     */
    public static void setDTPTimeStamp(String timeStamp) {
        MyAcuvueLogger.i(TAG, "DTP_TIMESTAMP?" + timeStamp);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(DTP_TIMESTAMP, timeStamp);
        editor.apply();
    }

    public static String getDTPTimeStamp() {
        MyAcuvueLogger.i(TAG, "DTP_TIMESTAMP: " + getMyACUVUEPrefs().getString(DTP_TIMESTAMP, ""));
        return getMyACUVUEPrefs().getString(DTP_TIMESTAMP, "");
    }

    /**
     * Stores the expiry as text, as given; nothing here converts it or checks its unit.
     */
    public static void setDTPExpiryInSec(String dtpExpiry) {
        MyAcuvueLogger.i(TAG, "DTP_EXPIRY?" + dtpExpiry);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(DTP_EXPIRY, dtpExpiry);
        editor.apply();
    }

    public static String getDTPExpiryInSec() {
        MyAcuvueLogger.i(TAG, "DTP_EXPIRY: " + getMyACUVUEPrefs().getString(DTP_EXPIRY, ""));
        return getMyACUVUEPrefs().getString(DTP_EXPIRY, "");
    }

    /**
     * Returns the DTP token, or an empty string after clearDTPToken; only a fixed message is
     * logged, never the token.
     */
    public static String getDTPToken() {
        MyAcuvueLogger.i(TAG, "Fetching DTP Token");
        return getMyACUVUEPrefs().getString(DTP_TOKEN, "");
    }

    /**
     * Overwrites the token. clearDTPToken removes the same key with apply.
     */
    public static void setDTPToken(String token) {
        MyAcuvueLogger.i(TAG, "Saving DTP_TOKEN...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(DTP_TOKEN, token);
        editor.apply();
    }

    /**
     * Defaults to false and returns a boxed value that is never null.
     */
    public static Boolean getIsCapitolEnabled() {
        MyAcuvueLogger.i(TAG, "Get Is Capitol Enabled :" + getMyACUVUEPrefs().getBoolean(IS_CAPITOL_ENABLED, false));
        return getMyACUVUEPrefs().getBoolean(IS_CAPITOL_ENABLED, false);
    }

    public static void setIsCapitolEnabled(Boolean flag) {
        MyAcuvueLogger.i(TAG, "Set Is Capitol Enabled :" + flag);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_CAPITOL_ENABLED, flag);
        editor.apply();
    }

    /**
     * Defaults to false.
     */
    public static Boolean getIsLeadEnabled() {
        MyAcuvueLogger.i(TAG, "Get Is Lead Enabled :" + getMyACUVUEPrefs().getBoolean(IS_LEAD_ENABLED, false));
        return getMyACUVUEPrefs().getBoolean(IS_LEAD_ENABLED, false);
    }

    /**
     * Writes the lead flag even though the log text says Capitol.
     */
    public static void setIsLeadEnabled(Boolean flag) {
        MyAcuvueLogger.i(TAG, "Set Is Capitol Enabled :" + flag);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_LEAD_ENABLED, flag);
        editor.apply();
    }

    /**
     * Defaults to false, so Lando counts as up until true is stored.
     */
    public static boolean getIsLandoDown() {
        MyAcuvueLogger.i(TAG, "Is lando  down? " + getMyACUVUEPrefs().getBoolean(IS_LANDO_DOWN, false));
        return getMyACUVUEPrefs().getBoolean(IS_LANDO_DOWN, false);
    }

    public static  void setIsLandoDown(boolean isLandoDown) {
        MyAcuvueLogger.i(TAG,"Is lando down" + isLandoDown);

        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_LANDO_DOWN, isLandoDown);
        editor.apply();
    }

    /**
     * Defaults to false, so the Lando option stays off until enabled. This flag is separate from
     * the down flag above.
     */
    public static boolean getIsLandoAvailable() {
        MyAcuvueLogger.i(TAG, "Is lando  option available? " + getMyACUVUEPrefs().getBoolean(IS_LANDO_AVAILABLE, false));
        return getMyACUVUEPrefs().getBoolean(IS_LANDO_AVAILABLE, false);
    }

    public static  void setIsLandoAvailable(boolean isLandoAvailable) {
        MyAcuvueLogger.i(TAG,"Is lando flag available" + isLandoAvailable);

        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_LANDO_AVAILABLE, isLandoAvailable);
        editor.apply();
    }

    /**
     * Stores the stores link text as given.
     */
    public static void setStoresLink(String storesLink) {
        MyAcuvueLogger.i(TAG, "STORES_LINK : " + storesLink);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(STORES_LINK, storesLink);
        editor.apply();
    }

    /**
     * Returns the stores link or an empty string.
     */
    public static String getStoresLink() {
        MyAcuvueLogger.i(TAG, "STORES_LINK: " + getMyACUVUEPrefs().getString(STORES_LINK, ""));
        return getMyACUVUEPrefs().getString(STORES_LINK, "");
    }

    /**
     * Defaults to false. This flag is separate from the store-level DTP flag stored under
     * IsDtpEnabled.
     */
    public static boolean getIsDtpAvailable() {
        MyAcuvueLogger.i(TAG, "Is dtp  option available? " + getMyACUVUEPrefs().getBoolean(IS_DTP_AVAILABLE, false));
        return getMyACUVUEPrefs().getBoolean(IS_DTP_AVAILABLE, false);
    }

    public static void setIsDtpAvailable(boolean isDtpAvailable) {
        MyAcuvueLogger.i(TAG, "Is DTP flag available" + isDtpAvailable);

        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_DTP_AVAILABLE, isDtpAvailable);
        editor.apply();
    }

    /**
     * Stores the English Lando menu name under its own key.
     */
    public static void setLandoMenuNameEnglish(String landoMenuName) {
        MyAcuvueLogger.i(TAG, "LANDO_MENU_NAME_ENGLISH?" + landoMenuName);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(LANDO_MENU_NAME_ENGLISH, landoMenuName);
        editor.apply();
    }

    /**
     * Returns the English Lando menu name or an empty string.
     */
    public static String getLandoMenuNameEnglish() {
        MyAcuvueLogger.i(TAG, "LANDO_MENU_NAME_ENGLISH : " + getMyACUVUEPrefs().getString(LANDO_MENU_NAME_ENGLISH, ""));
        return getMyACUVUEPrefs().getString(LANDO_MENU_NAME_ENGLISH, "");
    }

    public static void setLandoMenuNameChinese(String landoMenuName) {
        MyAcuvueLogger.i(TAG, "landoMenuName?" + landoMenuName);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(LANDO_MENU_NAME_CHINESE, landoMenuName);
        editor.apply();
    }

    /**
     * Returns the Chinese Lando menu name or an empty string.
     */
    public static String getLandoMenuNameChinese() {
        MyAcuvueLogger.i(TAG, "landoMenuName : " + getMyACUVUEPrefs().getString(LANDO_MENU_NAME_CHINESE, ""));
        return getMyACUVUEPrefs().getString(LANDO_MENU_NAME_CHINESE, "");
    }

    /**
     * Reads the store-level DTP flag, which defaults to false. It is not the same key as
     * getIsDtpAvailable.
     */
    public static boolean getIsStoreDtpEnabled() {
        MyAcuvueLogger.i(TAG, "HDO Accepted?: " + getMyACUVUEPrefs().getBoolean(IS_DTP_ENABLED, false));
        return getMyACUVUEPrefs().getBoolean(IS_DTP_ENABLED, false);
    }

    public static void setIsStoreDtpEnabled(boolean isDtpEnabled) {
        MyAcuvueLogger.i(TAG, "HDP Accepted? " + isDtpEnabled);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_DTP_ENABLED, isDtpEnabled);
        editor.apply();
    }

    /**
     * Reads the home delivery flag, which defaults to false; the log text is shared with the DTP
     * getter.
     */
    public static boolean getIsDeliveryEnabled() {
        MyAcuvueLogger.i(TAG, "HDO Accepted?: " + getMyACUVUEPrefs().getBoolean(IS_HOME_DELIVERY_ENABLED, false));
        return getMyACUVUEPrefs().getBoolean(IS_HOME_DELIVERY_ENABLED, false);
    }

    public static void setIsDeliveryEnabled(boolean isDeliveryEnabled) {
        MyAcuvueLogger.i(TAG, "HDP Accepted? " + isDeliveryEnabled);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_HOME_DELIVERY_ENABLED, isDeliveryEnabled);
        editor.apply();
    }

    /**
     * Defaults to false, meaning the Lando popup has not been answered yet.
     */
    public static boolean getYesNoClickedLando() {
        MyAcuvueLogger.i(TAG, "LANDO_POP_UP_YES_NO_CLICKED?: " + getMyACUVUEPrefs().getBoolean(LANDO_POP_UP_YES_NO_CLICKED, false));
        return getMyACUVUEPrefs().getBoolean(LANDO_POP_UP_YES_NO_CLICKED, false);
    }

    public static void setYesNoClickedLando(boolean isYesNoClickedLando) {
        MyAcuvueLogger.i(TAG, "LANDO_POP_UP_YES_NO_CLICKED? " + isYesNoClickedLando);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(LANDO_POP_UP_YES_NO_CLICKED, isYesNoClickedLando);
        editor.apply();
    }

    /**
     * Defaults to false, meaning the Lando popup has not been shown yet.
     */
    public static boolean getLandoPopUpCame() {
        MyAcuvueLogger.i(TAG, "LANDO_POP_UP_ARRIVED?: " + getMyACUVUEPrefs().getBoolean(LANDO_POP_UP_ARRIVED, false));
        return getMyACUVUEPrefs().getBoolean(LANDO_POP_UP_ARRIVED, false);
    }

    public static void setLandoPopUpCame(boolean isLandoPopUpArrived) {
        MyAcuvueLogger.i(TAG, "LANDO_POP_UP_ARRIVED? " + isLandoPopUpArrived);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(LANDO_POP_UP_ARRIVED, isLandoPopUpArrived);
        editor.apply();
    }

    /**
     * Returns the Lando order id for rating as text, or an empty string.
     */
    public static String getLandoOrderIdForRating() {
        MyAcuvueLogger.i(TAG, "ORDER_ID_REVIEW_LANDO : " + getMyACUVUEPrefs().getString(ORDER_ID_REVIEW_LANDO, ""));
        return getMyACUVUEPrefs().getString(ORDER_ID_REVIEW_LANDO, "");
    }

    public static void setLandoOrderIdForRating(String landoOrderIdForRating) {
        MyAcuvueLogger.i(TAG, "ORDER_ID_REVIEW_LANDO?" + landoOrderIdForRating);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(ORDER_ID_REVIEW_LANDO, landoOrderIdForRating);
        editor.apply();
    }

    /**
     * The PDPA show state is stored as text, not as a boolean; an empty string means unset.
     */
    public static String getPDPAshow() {
        MyAcuvueLogger.i(TAG, "PDPA show : " + getMyACUVUEPrefs().getString(IS_PDPA_SHOW, ""));
        return getMyACUVUEPrefs().getString(IS_PDPA_SHOW, "");
    }

    public static void setPDPAshow(String pdpaShow) {
        MyAcuvueLogger.i(TAG, "PDPA show : " + pdpaShow);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(IS_PDPA_SHOW, pdpaShow);
        editor.apply();
    }

    /**
     * Returns the filter points text, or an empty string.
     */
    public static String getFilterPoints() {
        MyAcuvueLogger.i(TAG, "FILTER_POINTS: " + getMyACUVUEPrefs().getString(FILTER_POINTS, ""));
        return getMyACUVUEPrefs().getString(FILTER_POINTS, "");
    }

    public static void setFilterPoints(String filterPoints) {
        MyAcuvueLogger.i(TAG, "Saving  Points...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(FILTER_POINTS, filterPoints);

        editor.apply();
    }

    /**
     * Saves the filter list as a JSON array; the log text mentions secondary login, but only the
     * filter key is written.
     */
    public static void setSavedFilters(List<FilterItem> filterItemList) {
        MyAcuvueLogger.i(TAG, "Secondary Login to be enabled...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        Gson gson = new Gson();
        editor.putString(SAVED_FILTER_LIST, gson.toJson(filterItemList));

        editor.apply();
    }

    /**
     * Returns a new, resizable list, and an empty one when nothing is saved, so callers never get
     * null.
     */
    public static ArrayList<FilterItem> getSavedFilterList() {
        MyAcuvueLogger.i(TAG, "filters : " + getMyACUVUEPrefs().getString(SAVED_FILTER_LIST, ""));
        Gson gson = new Gson();
        FilterItem[] list = gson.fromJson(getMyACUVUEPrefs().getString(SAVED_FILTER_LIST, null), FilterItem[].class);
        if (list != null) {
            return new ArrayList<>(Arrays.asList(list));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns 0 when no sort type is stored; the log line reads the key with a default of 1, so
     * before any save the logged value and the returned value differ.
     */
    public static int getSortType() {
        MyAcuvueLogger.i(TAG, "Sort Type: " + getMyACUVUEPrefs().getInt(SORT_TYPE, 1));
        return getMyACUVUEPrefs().getInt(SORT_TYPE, 0);
    }

    /**
     * Stores the sort type int as given; no range is checked.
     */
    public static void setSortType(int sortType) {
        MyAcuvueLogger.i(TAG,"Saving Sort Type...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putInt(SORT_TYPE,sortType);
        editor.apply();
    }

    /**
     * Parses into a raw HashMap with Gson. It returns null when nothing has been saved, and the
     * unchecked cast relies on the stored values being strings.
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> getVersionDetails() {
        Gson gson = new Gson();
        String json = getMyACUVUEPrefs().getString(VERSION_DATA, "");
        MyAcuvueLogger.i(TAG, "Version Details : " + json);
        return gson.fromJson(json, HashMap.class);
    }

    /**
     * Saves the version map as a JSON object, which the getter parses back into a map.
     */
    public static void setVersionDetails(HashMap<String, String> versionDetails) {
        MyAcuvueLogger.i(TAG, "Saving Version Details...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        Gson gson = new Gson();
        editor.putString(VERSION_DATA, gson.toJson(versionDetails));

        editor.apply();
    }

    /**
     * The parameter is named countdown, but any text passed is stored under the barcode key.
     */
    public static void setBarcodeScanValue(String countdown) {
        MyAcuvueLogger.i(TAG, "BarcodeScan?" + countdown);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(BARCODE_SCAN, countdown);
        editor.apply();
    }

    /**
     * Returns the barcode scan text or an empty string.
     */
    public static String getBarcodeScanValue() {
        MyAcuvueLogger.i(TAG, "BarcodeScan: " + getMyACUVUEPrefs().getString(BARCODE_SCAN, ""));
        return getMyACUVUEPrefs().getString(BARCODE_SCAN, "");
    }

    /**
     * The value is a boxed Float; null throws NullPointerException when it is unboxed for
     * putFloat, before anything is stored.
     */
    public static void setRandomNumber(Float secretNumber) {
        MyAcuvueLogger.i(TAG, "RANDOM_NUMBER?" + secretNumber);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putFloat(RANDOM_NUMBER, secretNumber);
        editor.apply();
    }

    /**
     * Returns 0 when nothing is stored, boxed as a Float that is never null.
     */
    public static Float getRandomNumber() {
        MyAcuvueLogger.i(TAG, "RANDOM_NUMBER: " + getMyACUVUEPrefs().getFloat(RANDOM_NUMBER, 0));
        return getMyACUVUEPrefs().getFloat(RANDOM_NUMBER, 0);
    }

    /**
     * Returns the device token or an empty string; the token itself is never logged.
     */
    public static String getDeviceToken() {
        MyAcuvueLogger.i(TAG, "Fetching DEVICE_TOKEN");
        return getMyACUVUEPrefs().getString(DEVICE_TOKEN, "");
    }

    /**
     * Overwrites the token. clearDeviceToken removes the key, after which the getter returns an
     * empty string.
     */
    public static void setDeviceToken(String deviceToken) {
        MyAcuvueLogger.i(TAG, "Saving DEVICE_TOKEN...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(DEVICE_TOKEN, deviceToken);
        editor.apply();
    }

    /**
     * Returns the session token or an empty string; only a fixed message is logged.
     */
    public static String getSessionToken() {
        MyAcuvueLogger.i(TAG, "Fetching SESSION_TOKEN");
        return getMyACUVUEPrefs().getString(SESSION_TOKEN, "");
    }

    /**
     * Overwrites the session token, which clearSessionToken removes.
     */
    public static void setSessionToken(String sessionToken) {
        MyAcuvueLogger.i(TAG, "Saving SESSION_TOKEN...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(SESSION_TOKEN, sessionToken);
        editor.apply();
    }

    /**
     * The expiry is stored as text and logged; no parsing or comparison is done here.
     */
    public static void setDeviceTokenExpiry(String deviceTokenExpiry) {
        MyAcuvueLogger.i(TAG, "DeviceTokenExpiry?" + deviceTokenExpiry);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(DEVICE_TOKEN_EXPIRY, deviceTokenExpiry);
        editor.apply();
    }

    public static String getDeviceTokenExpiry() {
        MyAcuvueLogger.i(TAG, "DeviceTokenExpiry: " + getMyACUVUEPrefs().getString(DEVICE_TOKEN_EXPIRY, ""));
        return getMyACUVUEPrefs().getString(DEVICE_TOKEN_EXPIRY, "");
    }

    /**
     * Stores the issued time text for the device token.
     */
    public static void setDeviceTokenIssuedTime(String deviceTokenIssuedTime) {
        MyAcuvueLogger.i(TAG, "deviceIssuedTime?" + deviceTokenIssuedTime);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(DEVICE_TOKEN_ISSUED, deviceTokenIssuedTime);
        editor.apply();
    }

    public static String getDeviceTokenIssuedTime() {
        MyAcuvueLogger.i(TAG, "deviceIssuedTime: " + getMyACUVUEPrefs().getString(DEVICE_TOKEN_ISSUED, ""));
        return getMyACUVUEPrefs().getString(DEVICE_TOKEN_ISSUED, "");
    }

    /**
     * Stores the session token expiry as text, apart from the device token's own expiry.
     */
    public static void setSessionTokenExpiry(String sessionTokenExpiry) {
        MyAcuvueLogger.i(TAG, "sessionTokenExpiry?" + sessionTokenExpiry);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(SESSION_TOKEN_EXPIRY, sessionTokenExpiry);
        editor.apply();
    }

    public static String getSessionTokenExpiry() {
        MyAcuvueLogger.i(TAG, "sessionTokenExpiry: " + getMyACUVUEPrefs().getString(SESSION_TOKEN_EXPIRY, ""));
        return getMyACUVUEPrefs().getString(SESSION_TOKEN_EXPIRY, "");
    }

    /**
     * Stores the session token issued time as text.
     */
    public static void setSessionTokenIssuedTime(String sessionTokenIssuedTime) {
        MyAcuvueLogger.i(TAG, "sessionTokenIssuedTime?" + sessionTokenIssuedTime);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(SESSION_TOKEN_ISSUED, sessionTokenIssuedTime);
        editor.apply();
    }

    public static String getSessionTokenIssuedTime() {
        MyAcuvueLogger.i(TAG, "sessionTokenIssuedTime: " + getMyACUVUEPrefs().getString(SESSION_TOKEN_ISSUED, ""));
        return getMyACUVUEPrefs().getString(SESSION_TOKEN_ISSUED, "");
    }

    /**
     * Parses the cached feature switch JSON; it returns null when nothing has been saved.
     */
    public static FeatureSwitchResponse getFeatureSwitch() {
        Gson gson = new Gson();
        String json = getMyACUVUEPrefs().getString(FEATURE_SWITCH_RESPONSE, "");
        MyAcuvueLogger.i(TAG, "Feature switch Details : " + json);
        return gson.fromJson(json, FeatureSwitchResponse.class);
    }

    /**
     * Replaces the whole cached feature switch object at once.
     */
    public static void setFeatureSwitch(FeatureSwitchResponse featureSwitchResponse) {
        MyAcuvueLogger.i(TAG, "Saving feature switch Details...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        Gson gson = new Gson();
        editor.putString(FEATURE_SWITCH_RESPONSE, gson.toJson(featureSwitchResponse));
        editor.apply();
    }

    /**
     * Returns null when nothing has been saved. Otherwise it returns a fixed-size list backed by
     * the parsed array, so adding to it throws UnsupportedOperationException.
     */
    public static List<String> getStateList() {
        Gson gson = new Gson();
        String jsonString = getMyACUVUEPrefs().getString(STATE_LIST, "");
        MyAcuvueLogger.i(TAG, "State list : " + jsonString);
        String[] array = gson.fromJson(jsonString, String[].class);
        if (array != null) {
            return Arrays.asList(array);
        } else {
            return null;
        }
    }

    /**
     * Saves the state list as a JSON array; the log text mentions the wallet, but only the state
     * key is written.
     */
    public static void setStateList(List<String> stateList) {
        MyAcuvueLogger.i(TAG, "Saving Home Wallet Details...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        Gson gson = new Gson();
        editor.putString(STATE_LIST, gson.toJson(stateList));
        editor.apply();
    }

    /**
     * Serializes the address request to JSON; a null request is stored as the text null.
     */
    public static void setAddressModel(AddressRequest addressModel) {
        MyAcuvueLogger.i(TAG, "Saving address Details...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        Gson gson = new Gson();
        editor.putString(ADDRESS_MODEL, gson.toJson(addressModel));
        editor.apply();
    }

    /**
     * Parses the saved address request; it returns null when nothing has been saved.
     */
    public static AddressRequest getAddressModel() {
        Gson gson = new Gson();
        String jsonString = getMyACUVUEPrefs().getString(ADDRESS_MODEL, "");
        MyAcuvueLogger.i(TAG, "address Details : " + jsonString);
        return gson.fromJson(jsonString, AddressRequest.class);

    }

    /**
     * Uses commit, so the key removal is written before the method continues. It then deletes the
     * private timestamp file, which is where the map actually lives; after that,
     * getHomeAPITimestamp returns an empty map. deleteFile just returns false if there is no file.
     */
    public static void clearHomeTimeStampValue() {
        MyAcuvueLogger.i(TAG, " clearing Timestamp data...");
        getMyACUVUEPrefs().edit().remove(TIMESTAMP_MAP).commit();
        MyACUVUEConsumerApp.getInstance().deleteFile(TIMESTAMP_MAP);
    }

    /**
     * commit writes the removal to disk synchronously, and the next getUserProfile returns null.
     */
    public static void clearUserProfile() {
        MyAcuvueLogger.i(TAG, " clearing User profile..");
        getMyACUVUEPrefs().edit().remove(USER_PROFILE_DETAILS).commit();
    }

    /**
     * Removes only the address key with commit; the profile itself stays.
     */
    public static void clearUserProfileAddress() {
        MyAcuvueLogger.i(TAG, " clearing User profile address..");
        getMyACUVUEPrefs().edit().remove(USER_PROFILE_ADDRES_DETAILS).commit();
    }

    /**
     * Uses apply, so the removal is visible in memory at once and written later; getStoreDetails
     * then returns null.
     */
    public static void clearUserStoreDetails() {
        MyAcuvueLogger.i(TAG, " clearing User store details..");
        getMyACUVUEPrefs().edit().remove(SELECTED_STORE_DETAILS).apply();
    }

    /**
     * Removes the cart key; getLifeStyleCartItems then returns an empty list.
     */
    public static void clearLifeStyleCartItems() {
        MyAcuvueLogger.i(TAG, " clearing LifeStyleCartItems..");
        getMyACUVUEPrefs().edit().remove(REWARDS_LIST_CART).apply();
    }

    /**
     * Removes the DTP token key; getDTPToken then returns an empty string.
     */
    public static void clearDTPToken() {
        MyAcuvueLogger.i(TAG, " clearing DTP TOKEN..");
        getMyACUVUEPrefs().edit().remove(DTP_TOKEN).apply();
    }

    /**
     * Removes the session token key; its expiry and issued times remain stored.
     */
    public static void clearSessionToken() {
        MyAcuvueLogger.i(TAG, " clearing Session TOKEN..");
        getMyACUVUEPrefs().edit().remove(SESSION_TOKEN).apply();
    }

    /**
     * Removes only the device token; the device id saved by setDeviceId is kept.
     */
    public static void clearDeviceToken() {
        MyAcuvueLogger.i(TAG, " clearing Device TOKEN..");
        getMyACUVUEPrefs().edit().remove(DEVICE_TOKEN).apply();
    }

    /**
     * Removes the country code key; the getter then returns an empty string.
     */
    public static void clearCountryCode() {
        MyAcuvueLogger.i(TAG, " clearing Country code.");
        getMyACUVUEPrefs().edit().remove(COUNTRY_CODE).apply();
    }

    /**
     * Removes the phone number key; the getter then returns an empty string.
     */
    public static void clearPhoneNumber() {
        MyAcuvueLogger.i(TAG, " clearing Phone number..");
        getMyACUVUEPrefs().edit().remove(PHONE_NUMBER).apply();
    }

    /**
     * Removes the key read by getUniqueId, which then returns an empty string.
     */
    public static void clearConsumerId() {
        MyAcuvueLogger.i(TAG, " clearing consumer id ..");
        getMyACUVUEPrefs().edit().remove(UNIQUE_ID).apply();
    }

    /**
     * Defaults to false, so the close icon counts as not clicked.
     */
    public static boolean getIsCloseIconClicked() {
        MyAcuvueLogger.i(TAG, "Close icon Clicked?: " + getMyACUVUEPrefs().getBoolean(IS_CLOSE_ICON_CLICKED, false));
        return getMyACUVUEPrefs().getBoolean(IS_CLOSE_ICON_CLICKED, false);
    }

    public static void setIsCloseIconClicked(boolean isCloseIconClicked) {
        MyAcuvueLogger.i(TAG, "Close icon Clicked? " + isCloseIconClicked);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putBoolean(IS_CLOSE_ICON_CLICKED, isCloseIconClicked);
        editor.apply();

    }

    /**
     * Stores the advertising id and logs its value.
     */
    public static void setAdvertisingId(String advertisingId) {
        MyAcuvueLogger.i(TAG, "advertising id: " + advertisingId);
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(ADVERTISING_ID, advertisingId);
        editor.apply();
    }

    /**
     * Returns the advertising id or an empty string; clearAdvertisingId removes the key.
     */
    public static String getAdvertisingId() {
        MyAcuvueLogger.i(TAG, "advertisingId: " + getMyACUVUEPrefs().getString(ADVERTISING_ID, ""));
        return getMyACUVUEPrefs().getString(ADVERTISING_ID, "");
    }

    public static void clearAdvertisingId() {
        MyAcuvueLogger.i(TAG, " clearing advertisingId ..");
        getMyACUVUEPrefs().edit().remove(ADVERTISING_ID).apply();
    }

    /**
     * Stores the captcha token; only a fixed message is logged.
     */
    public static void setCaptchaToken(String captchaToken) {
        MyAcuvueLogger.i(TAG, "Setting Captcha Token...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(CAPTCHA_TOKEN, captchaToken);
        editor.apply();
    }

    /**
     * Returns the captcha token, or an empty string after clearCaptchaToken.
     */
    public static String getCaptchaToken() {
        MyAcuvueLogger.i(TAG, "Fetching CaptchaToken");
        return getMyACUVUEPrefs().getString(CAPTCHA_TOKEN, "");
    }

    public static void clearCaptchaToken() {
        MyAcuvueLogger.i(TAG, "Clearing captchaToken ..");
        getMyACUVUEPrefs().edit().remove(CAPTCHA_TOKEN).apply();
    }

    /**
     * Returns the site key or an empty string; nothing is logged on read.
     */
    public static String getSiteKey() {
        return getMyACUVUEPrefs().getString(SITE_KEY, "");
    }

    public static void setSiteKey(String siteKey) {
        MyAcuvueLogger.i(TAG, "Saving Site Key...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(SITE_KEY, siteKey);
        editor.apply();
    }

    /**
     * Returns the stored auth pass, or an empty string when none was saved.
     */
    public static String getAuthPass() {
        MyAcuvueLogger.i(TAG, "Fetching auth pass");
        return getMyACUVUEPrefs().getString(AUTH_PASS, "");
    }

    public static void setAuthPass(String authPass) {
        MyAcuvueLogger.i(TAG, "Saving AuthPass...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(AUTH_PASS, authPass);
        editor.apply();
    }

    /**
     * Returns the stored auth header text, or an empty string.
     */
    public static String getAuthHeader() {
        MyAcuvueLogger.i(TAG, "Fetching auth header");
        return getMyACUVUEPrefs().getString(AUTH_HEADER, "");
    }

    public static void setAuthHeader(String authHeader) {
        MyAcuvueLogger.i(TAG, "Saving authHeader...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(AUTH_HEADER, authHeader);
        editor.apply();
    }

    /**
     * Returns the stored bearer value; the prod bearer is a separate key.
     */
    public static String getAuthBearer() {
        MyAcuvueLogger.i(TAG, "Fetching auth bearer");
        return getMyACUVUEPrefs().getString(AUTH_BEARER, "");
    }

    public static void setAuthBearer(String authBearer) {
        MyAcuvueLogger.i(TAG, "Saving Auth bearer...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(AUTH_BEARER, authBearer);
        editor.apply();
    }

    /**
     * Returns the prod bearer value, or an empty string.
     */
    public static String getAuthBearerProd() {
        MyAcuvueLogger.i(TAG, "Fetching auth bearer prod");
        return getMyACUVUEPrefs().getString(AUTH_BEARER_PROD, "");
    }

    public static void setAuthBearerProd(String authBearer) {
        MyAcuvueLogger.i(TAG, "Saving auth bearer prod...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(AUTH_BEARER_PROD, authBearer);
        editor.apply();
    }

    /**
     * Returns the HK auth key, or an empty string. The SG and TW keys are stored separately.
     */
    public static String getAuthKeyHk() {
        MyAcuvueLogger.i(TAG, "Fetching auth key hk");
        return getMyACUVUEPrefs().getString(AUTH_KEY_HK, "");
    }

    public static void setAuthKeyHk(String authKeyHk) {
        MyAcuvueLogger.i(TAG, "Saving auth key hk...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(AUTH_KEY_HK, authKeyHk);
        editor.apply();
    }

    /**
     * Returns the SG auth key, or an empty string.
     */
    public static String getAuthKeySg() {
        MyAcuvueLogger.i(TAG, "Fetching auth key sg");
        return getMyACUVUEPrefs().getString(AUTH_KEY_SG, "");
    }

    public static void setAuthKeySg(String authKeySg) {
        MyAcuvueLogger.i(TAG, "Saving auth key sg...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(AUTH_KEY_SG, authKeySg);
        editor.apply();
    }

    /**
     * Returns the TW auth key, or an empty string.
     */
    public static String getAuthKeyTw() {
        MyAcuvueLogger.i(TAG, "Fetching auth key tw");
        return getMyACUVUEPrefs().getString(AUTH_KEY_TW, "");
    }

    /**
     * Stores the TW auth key with apply, so it is readable at once while the disk write finishes
     * later.
     */
    public static void setAuthKeyTw(String authKeyTw) {
        MyAcuvueLogger.i(TAG, "Saving auth key tw...");
        SharedPreferences.Editor editor = getMyACUVUEPrefs().edit();
        editor.putString(AUTH_KEY_TW, authKeyTw);
        editor.apply();
    }
}

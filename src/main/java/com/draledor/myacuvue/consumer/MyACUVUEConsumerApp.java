/*
 * Starts the app process and holds state that every screen shares. On creation it records itself
 * and its application context in static fields, opens the encrypted preferences and stores a
 * device id, so any screen can reach this single instance through getInstance. The instance also
 * carries small in-memory values that screens hand to each other: the API version map, the home
 * tab to open next and the home-delivery page URL. These values are lost when the process ends.
 * setLocale saves the app language and applies it to a context.
 */
package com.draledor.myacuvue.consumer;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.models.BarcodeParamsResponse;

import java.util.HashMap;
import java.util.Locale;

/**
 * The Application: a process-wide singleton that prepares what the screens need before the first
 * one opens, and keeps a little in-memory state shared between them.
 */
public class MyACUVUEConsumerApp extends Application {

    private static final String TAG = MyACUVUEConsumerApp.class.getSimpleName();

    /**
     * Null until onCreate has run; Android creates the Application before any activity, so screens
     * can call getInstance.
     */
    private static MyACUVUEConsumerApp instance;

    /**
     * Application context, handed to the SDKs that take one (AppsFlyer events).
     */
    public static Context context;

    /**
     * "NEW" or "OLD" barcode scanning, chosen from the barcode parameters.
     */
    public String barcodeScan;
    public BarcodeParamsResponse barcodeParams;

    /**
     * Held only in memory and null until setAPIVersions is called, so callers of getAPIVersions
     * must handle null.
     */
    private HashMap<String, String> apiVersions;
    private boolean referralFailure;
    private String homeCategorySelected;
    /**
     * Starts as "" rather than null, which is the "none" value getLandoUrl documents.
     */
    private String landoUrl = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set first, so code reached from the calls below can already use
        // getInstance and context.
        instance = this;
        context = getApplicationContext();
        // Every screen reads and writes the encrypted preferences, so they are opened first.
        MyAcuvueEncryptedPreferences.init(this);
        // Sent with the requests; the setter keeps the first id ever stored.
        MyAcuvueEncryptedPreferences.setDeviceId(AppUtilsExtended.generateULID());
        MyAcuvueLogger.i(TAG, "Application created");
    }

    public static MyACUVUEConsumerApp getInstance() {
        return instance;
    }

    /**
     * Stores the language as the app language, applies it to the given context's resources and
     * the default Locale, and returns a context localised to it.
     *
     * @param context  context to localise
     * @param language language code as kept by the app, e.g. "en" or "zh_TW"
     * @return the localised context
     */
    public static Context setLocale(Context context, String language) {
        // Saved before it is applied, so the choice persists across restarts whichever context is
        // passed in.
        MyAcuvueEncryptedPreferences.setAppLanguage(language);
        // "zh_TW" and "zh-TW" both give zh_TW, whose toString() equals the stored code
        Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
        // Changes the process-wide default, so later Locale-dependent formatting anywhere in the
        // app also uses this language.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // The copy is edited, not the live configuration object, and it is then applied with
        // updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Callers that ignore the result rely on the context's own resources being updated
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Returns a separate context built from the changed configuration; its resources resolve
        // in the new language.
        return context.createConfigurationContext(configuration);
    }

    public HashMap<String, String> getAPIVersions() {
        return apiVersions;
    }

    public void setAPIVersions(HashMap<String, String> apiVersions) {
        this.apiVersions = apiVersions;
    }

    /**
     * True when a referral link could not be applied because the user is already a member.
     */
    public boolean isReferralFailure() {
        return referralFailure;
    }

    /**
     * Home tab to open next ("MyStore", "orderhistory").
     */
    public String getHomeCategorySelected() {
        return homeCategorySelected;
    }

    public void setHomeCategorySelected(String homeCategorySelected) {
        this.homeCategorySelected = homeCategorySelected;
    }

    /**
     * Home-delivery page URL kept between the store screens; "" when none.
     */
    public String getLandoUrl() {
        return landoUrl;
    }

    /**
     * Stores null as given; getLandoUrl then returns null instead of the "" default.
     */
    public void setlandoUrl(String landoUrl) {
        this.landoUrl = landoUrl;
    }
}

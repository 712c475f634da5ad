/*
 * Builds Retrofit clients for the app's backend endpoints, each with a base URL assembled from the
 * short country code, the build type and stored preferences. Most getters build their Retrofit
 * once into a static field and return it afterwards, while getAPIRefactoredClient builds a new one
 * per call. getBaseUrl picks the regional host and environment prefix, writing temUrl and
 * BASE_URL, and the other getters then overwrite BASE_URL with their own path. Every URL passes
 * through server, so one system property can swap the host. The client getters are synchronized on
 * the class, so these shared statics change one call at a time.
 */
package com.draledor.myacuvue.consumer.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.FeatureSwitch;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    private static final String TAG = "APIClient";
    /**
     * Connect and read timeout handed to getHttpClient; the write timeout there is fixed at 30
     * seconds instead.
     */
    private static final int APP_TIMEOUT = 60;// seconds
    /**
     * Created by the first getHttpClient call and then shared by every client that calls
     * getHttpClient.
     */
    private static OkHttpClient okHttpClient;
    private static final String PROTOCOL = "https://";
    private static final String V3 = "/v3/";
    /**
     * Host used when the country code matches no case in getBaseUrl, and the fixed host of the
     * base-config endpoint.
     */
    private static final String featureSwitchBaseURL = "api.sg.lensapp.example";
    /**
     * Shared scratch value rewritten by nearly every getter, so it only holds the URL of the most
     * recent call.
     */
    private static String BASE_URL;
    private static Retrofit retrofit = null;
    private static Retrofit mRetrofit = null;
    private static Retrofit dtpApiRetrofit = null;
    private static Retrofit debugApiRetrofit = null;
    private static Retrofit newApiRetrofit = null;
    private static Retrofit baseUrlRetrofit = null;
    private static Retrofit versionUrlRetrofit = null;
    private static Retrofit apiRefactoredRetrofit = null;
    private static Retrofit experiencedApiRetrofit = null;
    private static Retrofit temApiRetrofit = null;
    private static Retrofit canvasApiRetrofit = null;
    /**
     * Set by getBaseUrl; getClientForToken reads it right after calling getBaseUrl, so that order
     * must be kept.
     */
    private static String temUrl;

    public static synchronized Retrofit getClient() {

        BASE_URL= server(MyAcuvueEncryptedPreferences.getBaseURL()+"/v2/consumer/");
        MyAcuvueLogger.i(TAG,"BASE URL base: "+BASE_URL);

        if (mRetrofit == null) {

            // Lenient parsing lets Gson accept JSON that strict mode rejects, such as unquoted
            // names.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(getHttpClient(APP_TIMEOUT))
                    .build();
        }
        return mRetrofit;
    }

    public static String getBaseUrl() {

        // The first two groups yield the same host pattern; nz, th and id use the other domain,
        // and any other code falls back to a host without a country part.
        switch (AppUtilsExtended.getShortCountryCode()) {
            case "sg":
            case "my":
                temUrl = "api."+ AppUtilsExtended.getShortCountryCode() + ".lensapp.example";
                break;
            case "au":
            case "hk":
            case "tw":
                temUrl = "api."+ AppUtilsExtended.getShortCountryCode() + ".lensapp.example";
                break;
            case "nz":
            case "th":
            case "id":
                temUrl = "api."+ AppUtilsExtended.getShortCountryCode() + ".lensapp-co.example";
                break;
            default:
                temUrl = featureSwitchBaseURL;
        }

        MyAcuvueLogger.i(TAG,"getBuildType tem: "+ AppUtils.getBuildType());
        // Build "stage" maps to the "dev." prefix and "preprod" to "stage."; every other build
        // type gets no prefix.
        switch(AppUtils.getBuildType()) {
            case "stage":
                BASE_URL=PROTOCOL+"dev."+ temUrl;
                break;
            case "preprod":
                BASE_URL=PROTOCOL+"stage."+ temUrl;
                break;
            default:
                BASE_URL=PROTOCOL+ temUrl;
        }

        MyAcuvueLogger.i(TAG,"BASE URL tem: "+BASE_URL);
        // BASE_URL keeps the unrewritten URL; only the returned value goes through server.
        return server(BASE_URL);
    }

    /**
     * Unlike the other getters, the URL is computed only inside the null check, so later calls
     * leave BASE_URL and temUrl unchanged.
     */
    public static synchronized Retrofit getTemClient() {

        if (temApiRetrofit == null) {

            BASE_URL = getBaseUrl()+ "/v2/consumer/";
            Gson gson = new GsonBuilder().setLenient().create();
            temApiRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(getHttpClient(APP_TIMEOUT))
                    .build();

        }
        return temApiRetrofit;

    }

    public static synchronized Retrofit getClientForCanvas() {

        String cc = AppUtilsExtended.getShortCountryCode();
        switch (AppUtils.getBuildType()) {
            // Build "consumer" and the default case produce the same URL.
            case "consumer":

                BASE_URL = PROTOCOL + "www."+cc+".lensapp.example/";
                break;
            case "preprod":
                // TWN gets a fixed "tw" host on site-a, HKG a "zh" host on site-b, and all other
                // countries an "en" host on site-b.
                if (("TWN").equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
                    BASE_URL = PROTOCOL + "web-tw-zh.site-a-test.lensapp-devops.example/";
                } else if (("HKG").equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
                    BASE_URL = PROTOCOL + "web-"+cc+"-zh.site-b-test.lensapp-devops.example/";
                 }else{

                    BASE_URL = PROTOCOL + "web-"+cc+"-en.site-b-test.lensapp-devops.example/";
                }
                break;
            case "dev":
            case "stage":

                if (("TWN").equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
                    BASE_URL = PROTOCOL + "web-tw-zh.site-a-dev.lensapp-devops.example/";
                } else if (("HKG").equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
                    BASE_URL = PROTOCOL + "web-"+cc+"-zh.site-b-dev.lensapp-devops.example/";
                }else{

                    BASE_URL = PROTOCOL + "web-"+cc+"-en.site-b-dev.lensapp-devops.example/";
                }

                break;
            default:
                BASE_URL = PROTOCOL + "www."+cc+".lensapp.example/";

                break;
        }

        MyAcuvueLogger.i(TAG,"BASE URL ForCanvas: "+BASE_URL);

        if (canvasApiRetrofit == null) {

            Gson gson = new GsonBuilder().setLenient().create();
            canvasApiRetrofit = new Retrofit.Builder()
                    .baseUrl(server(BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(getHttpClient(APP_TIMEOUT))
                    .build();

        }
        return canvasApiRetrofit;

    }

    public static synchronized Retrofit getClientForToken(boolean skip) {

        BASE_URL = getBaseUrl();

        if(skip==true) {
            BASE_URL = server(PROTOCOL + temUrl + "/v1/");
        }else
            BASE_URL = BASE_URL + "/v1/";

        MyAcuvueLogger.i(TAG,"BASE URL token: "+BASE_URL);

        if (dtpApiRetrofit == null) {

            Gson gson = new GsonBuilder().setLenient().create();
            dtpApiRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(getHttpClient(APP_TIMEOUT))
                    .build();

        }
        return dtpApiRetrofit;
    }


    static synchronized Retrofit getClientForDebugAPI() {
        BASE_URL = getBaseUrl()+"/v2/";

        // With no stored base URL, the regional path is replaced by the base-config endpoint on
        // the default host.
        if(MyAcuvueEncryptedPreferences.getBaseURL().isEmpty())
           BASE_URL = server(PROTOCOL + featureSwitchBaseURL + "/myacuvuebaseconfig/");

        MyAcuvueLogger.i(TAG,"BASE URL ForDebug: "+BASE_URL);
        Gson gson = new GsonBuilder().setLenient().create();
        if (debugApiRetrofit == null) {
            MyAcuvueLogger.i(TAG,"Initialising retrofit debug client");
            debugApiRetrofit = new Retrofit
                    .Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(getHttpClient(APP_TIMEOUT))
                    .build();
        }
        return debugApiRetrofit;
    }


    static synchronized Retrofit getClientForNewAPIs() {
        BASE_URL = getBaseUrl()+"/v2/global/myacuvue/";

        MyAcuvueLogger.i(TAG,"BASE URL1: "+BASE_URL);

        Gson gson = new GsonBuilder().setLenient().create();
        if (newApiRetrofit == null) {
            MyAcuvueLogger.i(TAG,"Initialising retrofit newApi Request client");
            newApiRetrofit = new Retrofit
                    .Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(getHttpClient(APP_TIMEOUT))
                    .build();
        }
        return newApiRetrofit;
    }


    /**
     * this function return  OkHttp for Base URL
     * Used for Base url request which will redirect to main App base url
     *
     * @return OkHttp client
     */
    static synchronized Retrofit getClientForBaseURL() {
        // Always on the default host whatever the country or build type; it has no getHttpClient
        // client, so Retrofit's own client and its timeouts apply, and Gson stays non-lenient.
        BASE_URL = server(PROTOCOL + featureSwitchBaseURL + "/myacuvuebaseconfig/");
        MyAcuvueLogger.i(TAG,"BASE URL ForBase: "+BASE_URL);
        if (baseUrlRetrofit == null) {
            MyAcuvueLogger.i(TAG,"Initialising retrofit baseUrl client");
            baseUrlRetrofit = new Retrofit
                    .Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return baseUrlRetrofit;
    }


    static synchronized Retrofit getClientForVersionURL() {

        // Same regional host as the other getters, but under the v3 global path.
        BASE_URL = getBaseUrl()+V3+"global/myacuvue/";

        MyAcuvueLogger.i(TAG,"BASE URL ForVersion: "+BASE_URL);

        Gson gson = new GsonBuilder().setLenient().create();
        if (versionUrlRetrofit == null) {
            MyAcuvueLogger.i(TAG,"Initialising retrofit newApi Request client");
            versionUrlRetrofit = new Retrofit
                    .Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(getHttpClient(APP_TIMEOUT))
                    .build();
        }
        return versionUrlRetrofit;
    }



    /**
     * this method allows to cover base URL depending on request of the services.
     * @param apiVersion   API version
     * @param globalApi    request is global or country API
     * @param tokenRequest is it a request to generate access token or not
     * @param baseUrlReq   request is for base url
     * @return Retrofit for apiRequest
     */
    static synchronized Retrofit getAPIRefactoredClient(String apiVersion, boolean globalApi, boolean tokenRequest, boolean baseUrlReq) {

        // globalApi wins over the other flags. For apiVersion "v1": global gives
        // "/v1/global/myacuvue/"; token requests keep "/v1/"; base-URL requests switch to the
        // base-config URL only when no base URL is stored; otherwise an empty country code gives
        // "/v1/consumer/", and a set one forces "/v2/consumer/" whatever apiVersion is.
        String requestUrl = getBaseUrl()+"/"+apiVersion+"/";

        if (globalApi)
            requestUrl = requestUrl + "global/myacuvue/";
        else if (!tokenRequest) {
            if (baseUrlReq) {
                if(MyAcuvueEncryptedPreferences.getBaseURL().isEmpty())
                    requestUrl = server(PROTOCOL + featureSwitchBaseURL + "/myacuvuebaseconfig/");
            }
            else if (MyAcuvueEncryptedPreferences.getCountryCode().isEmpty()) {
                requestUrl += "consumer/";
            }
            else {
                requestUrl = getBaseUrl()+"/"+"v2"+"/consumer/";
            }
        }

        MyAcuvueLogger.i(TAG,"BASE URL: "+requestUrl);

        Gson gson = new GsonBuilder().setLenient().create();
        // Built anew on each call, so each call's URL always takes effect.
        return apiRefactoredRetrofit = new Retrofit.Builder()
                .baseUrl(requestUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(getHttpClient(APP_TIMEOUT))
                .build();
    }

    /**
     * this function return the shared OkHttp instance with the given connect and read timeout.
     * @param timeOut request timeout in seconds
     * @return OkHttp client
     */
    private static synchronized OkHttpClient getHttpClient(int timeOut) {
        // The timeout only matters on the first call; later values are ignored because the built
        // client is reused.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(timeOut, TimeUnit.SECONDS)
                    .readTimeout(timeOut,   TimeUnit.SECONDS)
                    .writeTimeout( 30, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    static synchronized Retrofit getClientForExperiencedAPI() {

        FeatureSwitch featureSwitch = new FeatureSwitch();
        // The final path segment is whatever FeatureSwitch.getInstance returns for the stored
        // country code.
        BASE_URL = getBaseUrl()+"/v2/myacuvue/experience/consumer/";

        BASE_URL = BASE_URL +featureSwitch.getInstance(MyAcuvueEncryptedPreferences.getCountryCode())+"/";

        MyAcuvueLogger.i(TAG,"BASE URL experienced: "+BASE_URL);

        Gson gson = new GsonBuilder().setLenient().create();
        if (experiencedApiRetrofit == null) {
            MyAcuvueLogger.i(TAG,"Initialising retrofit experiencedAPI Request client");
            experiencedApiRetrofit = new Retrofit
                    .Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(getHttpClient(APP_TIMEOUT))
                    .build();
        }
        return experiencedApiRetrofit;
    }

    /**
     * The stand-in backend: when the system property "lensapp.server" holds an address such as
     * "http://127.0.0.1:8080", it replaces the scheme and host of every URL built here (paths stay).
     * Unset, nothing changes.
     */
    private static String server(String url) {
        String server = System.getProperty("lensapp.server");
        return server == null || server.isEmpty() ? url : url.replaceFirst("^([A-Za-z]+://)?[^/]*", server);
    }

}

/*
 * Each test runs the app's screens in Robolectric with a paused main looper, drives them, and then
 * waits on the looper until the app's HTTP calls and background tasks have ended. One server
 * starts when the class loads and is never stopped, and its address is published as a system
 * property. Helpers register consumers by calling that server directly over java.net.http. signIn
 * then writes into the app's encrypted preferences the values a login would leave, so screens can
 * start already signed in. freshPreferences and settle wrap every test, so neither stored state
 * nor late answers carry over into the next test.
 */
package com.draledor.myacuvue.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.activities.SplashScreenActivity;
import com.draledor.myacuvue.consumer.backend.APIClient;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueImageURL;
import com.draledor.myacuvue.consumer.models.DeviceTokenModel;
import com.draledor.myacuvue.consumer.models.SessionTokenModel;
import com.draledor.myacuvue.consumer.server.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Base of the job tests: the app runs under Robolectric against the stand-in server (stubs/server),
 * started once on a free port of 127.0.0.1; the app's APIClient is pointed at it by the
 * "lensapp.server" setting. The app caches its HTTP clients in static fields, so the server (and
 * its port) lives as long as the test JVM; each test uses its own phone number.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    /**
     * Created when AppTestBase is first loaded and shared by every test class that extends it; its
     * port stays in the system property for the whole JVM.
     */
    protected static final StandInServer server = startServer();
    /**
     * One client serves every outside call; java.net.http clients are thread-safe and keep their
     * own connection pool.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    /**
     * The next candidate number for newPhone, shared by all tests; newPhone is synchronized, so
     * two tests can't take the same number.
     */
    private static long nextPhone = 97000000L;

    private static StandInServer startServer() {
        try {
            StandInServer s = new StandInServer(0);
            s.start();
            System.setProperty("lensapp.server", "http://127.0.0.1:" + s.getPort());
            return s;
        } catch (Exception e) {
            // Rethrowing unchecked makes a failed start fail class initialisation, so every test
            // errors out instead of running without a server.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric makes a fresh Application and data folder for each test, but keeps the app's
     * static fields: the preferences singleton is opened again on this test's empty store.
     */
    @Before
    public void freshPreferences() throws Exception {
        // The field must be cleared before onCreate runs, since onCreate is what opens the store
        // again; in the other order the previous test's store would stay in place.
        Field store = MyAcuvueEncryptedPreferences.class.getDeclaredField("sharedPreferences");
        store.setAccessible(true);
        // The receiver is null because the field is static.
        store.set(null, null);
        RuntimeEnvironment.getApplication().onCreate();
    }

    /**
     * The app's answers are posted to the main looper of whichever test runs when they come: before
     * the next test gets its fresh state, the calls and background tasks this test's screens started
     * end and their answers reach this test's screens.
     */
    @After
    public void settle() {
        // Runs after every test. If a test's app work never ends, that test fails here at the
        // waitFor timeout rather than leaking work into the next one.
        waitFor("the app's calls to end", AppTestBase::atRest);
    }

    /** Whether the app is at rest: no call or background task of it running, no answer left to deliver. */
    public static boolean atRest() {
        // Both checks are needed: a finished call may still have its answer queued on the main
        // looper, and an idle looper says nothing about calls still on the wire.
        return appWorkInFlight() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** HTTP calls running or queued in the app's cached clients, plus its AsyncTask work. */
    private static int appWorkInFlight() {
        // An identity set, so a client reachable both through a Retrofit and through its own field
        // is counted once.
        Set<OkHttpClient> clients = Collections.newSetFromMap(new IdentityHashMap<>());
        try {
            for (Class<?> c : new Class<?>[]{APIClient.class, MyAcuvueImageURL.class}) {
                for (Field f : c.getDeclaredFields()) {
                    // Reads only static fields typed exactly Retrofit or OkHttpClient; a field
                    // declared with a subtype or an interface type is skipped.
                    if (Modifier.isStatic(f.getModifiers()) && (f.getType() == Retrofit.class || f.getType() == OkHttpClient.class)) {
                        f.setAccessible(true);
                        // A field that is still null fails the instanceof test below and adds
                        // nothing.
                        Object v = f.get(null);
                        // A Retrofit contributes the call factory it was built with; the
                        // instanceof check below skips any factory that is not an OkHttpClient.
                        Object http = v instanceof Retrofit ? ((Retrofit) v).callFactory() : v;
                        if (http instanceof OkHttpClient) {
                            clients.add((OkHttpClient) http);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        int n = 0;
        for (OkHttpClient c : clients) {
            // Counts calls in progress and calls waiting for a dispatcher slot, e.g. 2 running and
            // 1 queued on one client add 3.
            n += c.dispatcher().runningCallsCount() + c.dispatcher().queuedCallsCount();
        }
        // The cast relies on AsyncTask's shared pool being a ThreadPoolExecutor. Active threads
        // plus queued tasks give the background work not yet done.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return n + tasks.getActiveCount() + tasks.getQueue().size();
    }

    /** Runs the main looper (and its clock) until the condition holds; the server answers on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The 20-second limit is measured in wall time, not on the looper's fake clock, which
        // idleFor advances.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop never runs past the deadline.
                fail("timed out waiting for " + what);
            }
            // Each pass moves the paused looper's clock forward 100 ms and runs whatever falls
            // due, so the app's posted delays and timeouts fire while little real time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep gives the server and OkHttp threads time to post their
                // answers onto the looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A final idle runs whatever the last change posted, e.g. the screen update that follows
        // the answer that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app from its launcher, answering the first-run notification prompt. */
    public static SplashScreenActivity launch() {
        // Read before the splash activity is built, so the flag reflects the state the launch
        // began with.
        boolean first = MyAcuvueEncryptedPreferences.getIsFirst();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        if (first) {
            // Passes request code 1 with a denied result straight to the activity's callback, as
            // if the user had declined.
            splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    new int[]{PackageManager.PERMISSION_DENIED});
        }
        return splash;
    }

    /** Waits until the app starts the given screen, without building it. */
    public static Intent awaitStarted(Class<?> screen) {
        // A one-element array lets the lambda hand back the intent it found.
        final Intent[] started = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent next;
            // getNextStartedActivity removes each started intent it returns, so intents for other
            // screens are dropped during the search and a later awaitStarted cannot see them.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Matches on the full class name; an intent with no component is skipped.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /** Waits until the app starts the given screen, then creates and shows it as Android would. */
    public static <T extends Activity> T follow(Class<T> screen) {
        Intent started = awaitStarted(screen);
        // setup takes the activity through create, start, postCreate, resume and visible, and the
        // started intent is passed in so the screen sees its extras.
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        // Runs whatever the screen posted while starting up, before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The dialog of this screen on show with the given view visible in it, else null (the latest such). */
    public static Dialog dialog(Activity owner, int viewId) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Searches only dialogs that are still showing and belong to owner; isShown also
            // requires every ancestor of the view to be visible.
            View v = d.isShowing() && ownedBy(d, owner) ? d.findViewById(viewId) : null;
            if (v != null && v.isShown()) {
                // Each match overwrites the last, so the dialog shown most recently wins.
                found = d;
            }
        }
        return found;
    }

    private static boolean ownedBy(Dialog d, Activity owner) {
        Context c = d.getContext();
        // Unwraps ContextWrapper layers such as a themed context until it reaches the activity or
        // runs out; a dialog of another screen never reaches owner.
        while (c != owner && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == owner;
    }

    /** The latest app alert on show (BaseActivity.showAlert's layout, not a progress dialog), or null. */
    public static Dialog alert() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The message view tells an app alert apart from a progress dialog, which has none;
            // unlike dialog, this accepts an alert of any screen.
            if (d.isShowing() && d.findViewById(R.id.tv_alertMessage) != null) {
                found = d;
            }
        }
        return found;
    }

    /** Waits for the app's alert (see alert) and returns its message. */
    public static String alertMessage() {
        // Waiting first lets an alert posted by a late answer appear; the lookup is repeated
        // afterwards because waitFor returns nothing.
        waitFor("the alert", () -> alert() != null);
        return ((TextView) alert().findViewById(R.id.tv_alertMessage)).getText().toString();
    }

    /** Presses a button of the alert on show (R.id.btn_ok, btn_accept or btn_close). */
    public static void pressAlert(int button) {
        Dialog d = alert();
        assertNotNull("alert showing", d);
        // Checks that the button is visible, so a test can't press a button the user couldn't see;
        // a button id not in the alert throws a NullPointerException here.
        assertEquals(View.VISIBLE, d.findViewById(button).getVisibility());
        d.findViewById(button).performClick();
        // Idles so the click's effects, such as the alert closing, happen before the test checks
        // anything else.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends View> T view(Activity activity, int id) {
        // The generic return type lets callers assign to any View type; a wrong type fails with a
        // ClassCastException at the caller's assignment.
        T v = activity.findViewById(id);
        assertNotNull("view " + id, v);
        return v;
    }

    /** The texts a user sees on the screen, top to bottom. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // A view that is invisible or gone hides its whole subtree, so the walk stops here.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and typed text are collected
        // as well.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            // Visits children in index order, depth-first with each parent before its children.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    // ---------------------------------------------------------------- consumers made on the server

    /** A consumer as the server knows it after the app's login calls, with the tokens it handed out. */
    public record Account(String id, String region, String isd, String mobile, String device, String session,
                          String referralCode) {
    }

    /** An 8-digit mobile number (without country code) that no +65 consumer of this server has yet. */
    public static synchronized String newPhone() {
        // Skips numbers the server already holds under country code 65; e.g. if 97000000 is taken,
        // the loop moves on and 97000001 is returned.
        while (server.consumerIdByPhone("65" + nextPhone) != null) {
            nextPhone++;
        }
        // Post-increment returns the free number and moves past it, so the next call starts one
        // higher.
        return String.valueOf(nextPhone++);
    }

    /**
     * Registers a consumer of the region (e.g. "SGP", "+65", the phone without its ISD code) through
     * the server's login calls as the app makes them: OTP, device token, T&C, session token; with a
     * first name (else null), its first profile too.
     */
    public static Account register(String region, String isd, String phone, String firstName) {
        // Drops the leading "+" of the ISD code, e.g. "+65" and "97000000" give "6597000000".
        String mobile = isd.substring(1) + phone;
        call("POST", "/v2/consumer/register", null, "mobileNumber", mobile, "regionCode", region);
        // The OTP is read from the server itself, and the device token in the validate reply is
        // what authorises the session-token call.
        String device = call("POST", "/v2/myacuvue/experience/consumer/local/phone/validate", null,
                "phone", mobile, "otp", server.lastOtp(mobile)).get("deviceToken").getAsString();
        // Accepting the terms returns the consumer's unique id and referral code, which go into
        // the Account.
        JsonObject tnc = call("POST", "/v2/consumer/TnC", null, "mobile", mobile, "tncStatus", "true");
        // The session-token call carries the device token as its bearer, so it can only come after
        // the OTP check.
        String session = call("POST", "/v2/myacuvue/experience/consumer/local/session-token", device).get("sessionToken").getAsString();
        if (firstName != null) {
            // The profile update carries the session token; the e-mail is built from the name and
            // the phone, so every registered consumer gets a distinct address.
            call("POST", "/v2/consumer/profile/update", session, "firstName", firstName, "lastName", "Lee", "emailId",
                    firstName.toLowerCase(Locale.ROOT) + "." + phone + "@example.com", "gender", "Female", "DOB", "01-02-1990");
        }
        return new Account(tnc.get("uniqueId").getAsString(), region, isd, mobile, device, session, tnc.get("referralCode").getAsString());
    }

    /**
     * Leaves the app as a login leaves it: what OTPEntryActivity, BaseActivity and the terms store
     * (country, device and session tokens with their times, phone, consumer id, referral code, T&C).
     */
    public static void signIn(Account account) {
        // Writes the preferences a login leaves, so screens started afterwards find a signed-in
        // consumer without going through the login screens.
        MyAcuvueEncryptedPreferences.setCountryCode(account.region());
        MyAcuvueEncryptedPreferences.setCountryISDCode(account.isd());
        // The payload is the second dot-separated part of the token, and the app's own decoder
        // turns it into the model, so expiry, issue time and phone match the token exactly.
        DeviceTokenModel device = AppUtilsExtended.decodeDeviceToken(account.device().split("\\.")[1]);
        MyAcuvueEncryptedPreferences.setDeviceToken(account.device());
        MyAcuvueEncryptedPreferences.setDeviceTokenExpiry(device.getExp());
        MyAcuvueEncryptedPreferences.setDeviceTokenIssuedTime(device.getIat());
        MyAcuvueEncryptedPreferences.setPhoneNumber(device.getPhone());
        SessionTokenModel session = AppUtilsExtended.decodeSessionToken(account.session().split("\\.")[1]);
        MyAcuvueEncryptedPreferences.setSessionToken(account.session());
        MyAcuvueEncryptedPreferences.setSessionTokenExpiry(session.getExp());
        MyAcuvueEncryptedPreferences.setSessionTokenIssuedTime(session.getIat());
        // The unique id comes from the session token's userId, not from account.id().
        MyAcuvueEncryptedPreferences.setUniqueId(session.getUserId());
        MyAcuvueEncryptedPreferences.setReferralCode(account.referralCode());
        MyAcuvueEncryptedPreferences.setIsTermsAndConditionsAccepted(true);
    }

    /** A call to the stand-in server from outside the app (a login, another device, the store ...), as key/value JSON. */
    public static JsonObject call(String method, String path, String token, String... kv) {
        JsonObject body = new JsonObject();
        // Reads the arguments two at a time, and every value goes out as a JSON string, e.g.
        // "tncStatus" is sent as "true" in quotes; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            body.addProperty(kv[i], kv[i + 1]);
        }
        return call(method, path, token, body);
    }

    /** A call with a JSON body whose answer must be a 200. */
    public static JsonObject call(String method, String path, String token, JsonObject body) {
        HttpResponse<String> res = send(method, path, token, body);
        // A status other than 200 fails the test, with the path and the reply body in the message.
        assertEquals(path + ": " + res.body(), 200, res.statusCode());
        // The reply must be a JSON object; an array or a plain value throws here.
        return JsonParser.parseString(res.body()).getAsJsonObject();
    }

    /** The server's answer as it comes; the token goes as the bearer Authorization the app sends. */
    public static HttpResponse<String> send(String method, String path, String token, JsonObject body) {
        // Every call sends a JSON body, whatever the method.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", "application/json").method(method, HttpRequest.BodyPublishers.ofString(body.toString()));
        // A null token sends no Authorization header, as in the register, OTP check and T&C calls.
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try {
            return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Checks where the splash screen sends the user. A fresh launch stores the server's base URL, API
 * key, version map and feature switches, then opens login. A signed-in consumer with a saved
 * profile goes to home. With the server's app versions raised, the splash shows a forced-update
 * alert and goes no further. forcedUpdateShowsItsAlert changes server state, so it puts the seed's
 * versions back in a finally block for the tests that follow.
 */
package com.draledor.myacuvue.consumer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Job 1: the splash loads the server's config and sends the user to the right first screen. */
public class StartupTest extends AppTestBase {

    @Test
    public void freshInstallGoesToLogin() {
        // With nothing stored, the splash can only go on to login after loading the config.
        launch();
        LoginActivity login = follow(LoginActivity.class);

        // base config, API versions and feature switches came from the server and were kept
        assertEquals(server.baseUrl(), MyAcuvueEncryptedPreferences.getBaseURL());
        assertEquals("standin-api-key", MyAcuvueEncryptedPreferences.getAPIKey());
        // Key "default" of the stored version map names the API version used when no call
        // overrides it.
        assertEquals("v2", MyAcuvueEncryptedPreferences.getVersionDetails().get("default"));
        assertEquals("EXPERIENCE", MyAcuvueEncryptedPreferences.getFeatureSwitch().getRegistration().getDefaultName());
        // the login screen offers the server's regions
        Spinner regions = view(login, R.id.sp_countryCode);
        // Regions arrive from the server after login opens. Position 0 is the select prompt, so
        // the first region sits at 1.
        waitFor("the regions", () -> regions.getCount() > 1);
        assertEquals("SGP", regions.getItemAtPosition(1));
        assertTrue(visibleTexts(login.getWindow().getDecorView()).contains(login.getString(R.string.select)));
    }

    @Test
    public void storedConsumerGoesToHome() {
        // Sign-in alone is not enough: the saved-profile flag must also be true for the splash to
        // open home.
        signIn(register("SGP", "+65", newPhone(), null));
        MyAcuvueEncryptedPreferences.setIsProfileSaved("true");

        launch();
        awaitStarted(HomeActivityConsumerTab.class);
    }

    @Test
    public void forcedUpdateShowsItsAlert() throws Exception {
        // The seed's base config supplies the expected message and store link, and the versions
        // restored afterwards.
        JsonObject config = StandInServer.loadSeed().getAsJsonObject("baseConfig");
        // Setting both the latest and the minimum version to 9.0.0 makes the update forced, as the
        // hidden accept button below shows.
        server.setAppVersions("9.0.0", "9.0.0");
        try {
            SplashScreenActivity splash = launch();
            waitFor("update alert", () -> alert() != null);
            assertEquals(config.get("deprecatedMsg").getAsString(), alertMessage());
            Dialog alert = alert();
            // forced: only "Update", no way to go on
            assertEquals(View.GONE, alert.findViewById(R.id.btn_accept).getVisibility());
            alert.findViewById(R.id.btn_ok).performClick();
            // "Update" opens the store page; the app goes no further and the alert stays
            List<String> started = new ArrayList<>();
            Intent next;
            // Every intent the splash started is drained and recorded, so the checks see the store
            // link and any screen of the app alike.
            while ((next = shadowOf(splash).getNextStartedActivity()) != null) {
                // Explicit intents are recorded by their class name and implicit ones by their
                // data, the form the assertions compare against.
                started.add(next.getAction() + " " + (next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString()));
            }
            assertTrue(started.toString(), started.contains(Intent.ACTION_VIEW + " " + config.get("appStoreLink").getAsString()));
            // Nothing from the app's own activities package may have been started, so the splash
            // stopped at the alert.
            assertFalse(started.toString(), started.toString().contains(LoginActivity.class.getPackage().getName()));
            assertTrue(alert.isShowing());
        } finally {
            // Runs even when an assertion fails, so later tests see the seed's versions again.
            server.setAppVersions(config.get("latestVersion").getAsString(), config.get("minVersion").getAsString());
        }
    }
}

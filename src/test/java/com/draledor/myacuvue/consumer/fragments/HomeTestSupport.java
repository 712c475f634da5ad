/*
 * Gets the job tests to a logged-in home screen: openHome runs launch, the login screen, signIn
 * and the profile flag in that order, then builds the home activity and waits with waitForLoad.
 * tapBanner drives the home banner pager and runs the main looper after each step.
 */
package com.draledor.myacuvue.consumer.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.activities.LoginActivity;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/**
 * The home job tests' shortcut to a logged-in home screen: a consumer registered on the stand-in
 * server through its login calls, and what the app stores after that login. Other home tests may
 * reuse openHome, waitForLoad and tapBanner.
 */
public final class HomeTestSupport extends AppTestBase {

    /**
     * The first name registered by openHome(String), shown in the home greeting.
     */
    public static final String FIRST_NAME = "Mia";

    /**
     * No instances; the helpers are static and use AppTestBase's.
     */
    private HomeTestSupport() {
    }

    /** openHome for a new Singapore consumer (8-digit phone without +65) with a first profile. */
    public static ActivityController<HomeActivityConsumerTab> openHome(String phone) {
        return openHome(register("SGP", "+65", phone, FIRST_NAME));
    }

    /**
     * Starts the app as a fresh install (the splash stores base config and switches, Login the
     * countries), leaves it logged in as the consumer and opens the home screen once its first load
     * is done. The controller lets a test pause and resume it as Android does around the screens it starts.
     */
    public static ActivityController<HomeActivityConsumerTab> openHome(Account account) {
        launch();
        follow(LoginActivity.class);
        // Clears the queue of started screens so later follow calls do not pick up an intent from
        // before the sign-in.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        signIn(account);
        // Set after signIn and before the home is built, so its first load reads the profile as
        // saved.
        MyAcuvueEncryptedPreferences.setIsProfileSaved("true");
        // setup runs the activity through create, start and resume.
        ActivityController<HomeActivityConsumerTab> home = Robolectric.buildActivity(HomeActivityConsumerTab.class).setup();
        waitForLoad(home.get());
        return home;
    }

    /**
     * Waits until the home page's loads are done: the panels are shown (from the cache at once on
     * a later start) and no call of the app is left running. Its progress dialog is no sign: when
     * the loads of a refresh and of a full load overlap, it closes before the last answers come.
     */
    public static void waitForLoad(HomeActivityConsumerTab home) {
        View panels = home.findViewById(R.id.pullToRefresh);
        // The view is fetched once and then polled together with atRest.
        waitFor("the home's loads", () -> panels.getVisibility() == View.VISIBLE && atRest());
    }

    /** Swipes the home banner pager to a banner and taps its image (the adapter gives it the position as id). */
    public static void tapBanner(ViewPager banners, int position) {
        // Without smooth scrolling the pager jumps straight to the banner; idling then lets it
        // make and lay out the page so its image can be found.
        banners.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        banners.findViewById(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

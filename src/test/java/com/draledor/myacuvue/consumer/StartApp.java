/*
 * Runs the app from launch until it waits for the user. launch() gives the first screen. Each
 * intent the app then starts within the wait becomes the current screen, built and set up from
 * that same intent. When no screen follows, the last screen's class and visible texts are printed.
 */
package com.draledor.myacuvue.consumer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): the host's part. Starts the stand-in server (AppTestBase), launches
 * the launcher activity under Robolectric, answers the system's notification prompt, follows the
 * app from screen to screen until one waits for the user, and prints that screen and its texts.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        Intent next;
        while ((next = nextScreen()) != null) {
            // The started intent names its target only by class name, so the class is loaded and
            // checked to be an Activity before Robolectric builds it with that intent.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }

    /** The next screen the app starts within a few seconds, or null when it waits for the user. */
    private static Intent nextScreen() {
        final Intent[] started = new Intent[1];
        try {
            waitFor("the next screen", () -> {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null && started[0].getComponent() != null;
            });
        } catch (AssertionError waiting) {
            return null;
        }
        return started[0];
    }
}

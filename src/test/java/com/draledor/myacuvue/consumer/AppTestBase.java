package com.draledor.myacuvue.consumer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.server.StandInServer;

import org.junit.Before;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the app runs under Robolectric against the stand-in server (stubs/server),
 * started once on a free port of 127.0.0.1; the app's APIClient is pointed at it by the
 * "lensapp.server" setting. The app caches its HTTP clients in static fields, so the server (and
 * its port) lives as long as the test JVM; each test uses its own phone number.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected static final StandInServer server = startServer();

    private static StandInServer startServer() {
        try {
            StandInServer s = new StandInServer(0);
            s.start();
            System.setProperty("lensapp.server", "http://127.0.0.1:" + s.getPort());
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric makes a fresh Application and data folder for each test, but keeps the app's
     * static fields: the preferences singleton is opened again on this test's empty store.
     */
    @Before
    public void freshPreferences() throws Exception {
        Field store = MyAcuvueEncryptedPreferences.class.getDeclaredField("sharedPreferences");
        store.setAccessible(true);
        store.set(null, null);
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Runs the main looper (and its clock) until the condition holds; the server answers on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app starts the given screen, then creates and shows it as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> screen) {
        final Intent[] started = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        T activity = Robolectric.buildActivity(screen, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static <T extends View> T view(Activity activity, int id) {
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
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}

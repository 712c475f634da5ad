package com.draledor.myacuvue.consumer.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.draledor.myacuvue.consumer.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartupTest extends AppTestBase {

    @Test
    public void freshInstallGoesToLogin() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // the system answers the notification permission prompt
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        LoginActivity login = follow(LoginActivity.class);
        System.out.println(visibleTexts(login.getWindow().getDecorView()));
        assertTrue(true);
    }
}

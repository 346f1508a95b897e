/*
 * Checks which theme MainActivity starts with, given the saved "theme" preference and the device's
 * night qualifier. A saved choice always wins over night mode. With nothing saved, night mode
 * picks the dark theme. Each case launches the whole app through RunningApp, checks that the React
 * root and the splash dialog are up, and returns the theme resource id the activity ended with.
 */
package com.syvavel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Launches the app once with the given preference and qualifiers, and returns the activity's
     * theme id. Both inputs must be set before RunningApp builds the activity, because the
     * activity reads them on creation. commit() writes synchronously, so the value is stored
     * before the launch. Passing null to putString removes the key, which is how the "no saved
     * theme" cases are made.
     */
    private static int startedTheme(String savedTheme, String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("theme", savedTheme).commit();
        try (RunningApp app = new RunningApp()) {
            // the React root runs on the app's host, with the splash screen over it
            assertSame(app.activity, app.reactContext.getCurrentActivity());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // the light theme stays light in night mode
            TypedValue light = new TypedValue();
            app.activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true);
            // isLightTheme must resolve to nonzero exactly when the started theme is AppTheme. For
            // example, "light" under the "night" qualifier must still give data != 0, so the night
            // resources do not darken the light theme.
            assertEquals(app.activity.getThemeResId() == R.style.AppTheme, light.data != 0);
            return app.activity.getThemeResId();
        }
    }

    @Test
    public void startsWithTheSavedThemeOverNightMode() {
        assertEquals(R.style.AppTheme_Dark, startedTheme("dark", "notnight"));
        assertEquals(R.style.AppTheme, startedTheme("light", "night"));
    }

    @Test
    public void withNoSavedThemeNightModePicksTheDarkTheme() {
        assertEquals(R.style.AppTheme_Dark, startedTheme(null, "night"));
        assertEquals(R.style.AppTheme, startedTheme(null, "notnight"));
    }
}

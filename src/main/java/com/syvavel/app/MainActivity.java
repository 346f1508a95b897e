package com.syvavel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.syvavel.app.utils.Log;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {

    private static final String TAG = "MainActivity";
    private ActivityResultLauncher<IntentSenderRequest> activityResultLauncher;
    private Object firebaseInstance;

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "Syvavel";
    }

    /**
     * Returns the instance of the {@link ReactActivityDelegate}. Here we use a util class {@link
     * DefaultReactActivityDelegate} which allows you to enable Fabric and Concurrent React
     * with two boolean flags.
     */
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new DefaultReactActivityDelegate(
                this,
                getMainComponentName(),
                DefaultNewArchitectureEntryPoint.getFabricEnabled(),
                DefaultNewArchitectureEntryPoint.getConcurrentReactEnabled()
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String theme = sharedPreferences.getString("theme", null);

        // The saved "theme" preference wins. Only when nothing is saved does the system night mode
        // pick dark.
        if (theme == null && (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            theme = "dark";
        }

        Log.d(TAG, "Last used theme " + theme);

        // A null theme, meaning nothing saved and no night mode, falls back to the light theme.
        // Any other saved value sets no theme and shows no splash.
        if ("light".equals(theme) || theme == null) {
            setTheme(R.style.AppTheme);
            SplashScreen.show(this, true);
        } else if ("dark".equals(theme)) {
            setTheme(R.style.AppTheme_Dark);
            SplashScreen.show(this, true);
        }


        // The theme must be set before super.onCreate builds the views. Passing null discards the
        // saved instance state, so nothing is restored when the activity is recreated.
        super.onCreate(null);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // BatchModule is resolved by reflection, so builds without that class still run. A missing
        // class or method is only logged.
        try {
            Class<?> clazz = Class.forName("com.syvavel.app.batch.BatchModule");
            Method method = clazz.getMethod("onNewIntent", Activity.class, Intent.class);

            method.invoke(null, this, intent);
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            android.util.Log.d(TAG, e.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view tagged "SyvavelRNCWebView" takes focus again on resume so key input
        // reaches it. It may not exist yet, hence the null check.
        WebView wv = findViewById(android.R.id.content).findViewWithTag("SyvavelRNCWebView");
        android.util.Log.d(TAG, "onResume: " + wv);
        if (wv != null) {
            wv.requestFocus();
        }
    }

    @Override
    protected void onPause() {
        android.util.Log.d(TAG, "onPause: ");
        super.onPause();
    }

    @Override
    protected void onStart() {
        android.util.Log.d(TAG, "onStart: ");
        // Registration happens before super.onStart while the lifecycle is still below STARTED,
        // which registerForActivityResult requires. It is done on the first start only, and the
        // result is only logged.
        if (activityResultLauncher == null) {
            activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
                android.util.Log.d(TAG, "DATA " + result + " " + result.getResultCode() + " " + result.getData());
            });
        }
        super.onStart();
    }

    /**
     * This is null until the first onStart.
     */
    public ActivityResultLauncher<IntentSenderRequest> getActivityResultLauncher() {
        return activityResultLauncher;
    }
}

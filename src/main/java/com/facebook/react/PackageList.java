/*
 * Builds the list of React Native packages the app registers: one new instance each of the core
 * package, the WebView package and the splash-screen package. The constructor keeps nothing from
 * the host it is given.
 */
package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The package list that React Native's autolinking generates for this app's npm modules:
 * the core packages, react-native-webview and react-native-splash-screen.
 */
public class PackageList {

    /**
     * @param reactNativeHost the host whose packages these are
     */
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    /**
     * Returns a new, modifiable list of the autolinked packages, to which the app adds its own.
     */
    public ArrayList<ReactPackage> getPackages() {
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that callers
        // can add to; every call makes new package instances.
        return new ArrayList<>(Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new RNCWebViewPackage(),
                new SplashScreenReactPackage()
        ));
    }
}

/*
 * Registers the application with the Olo Pay SDK's ApplicationProvider on creation, then marks the
 * SDK ready.
 */
package com.selnonex.fiveguyspoc;

import android.app.Application;

import com.selnonex.olopay.bootstrap.ApplicationProvider;

public class ServeApplication extends Application {
    // Polled by MainActivity, which waits for the Olo Pay SDK before using it.
    public static boolean OloPaySDKReady = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the flag, so the application is already in place by the time readiness is
        // signalled.
        ApplicationProvider.setCurrentApplication(this);
        OloPaySDKReady = true;
    }
}

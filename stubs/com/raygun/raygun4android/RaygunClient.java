// Stand-in for the Raygun crash-reporting client, which is not served as a package: each report
// that would be sent is written to the Android log instead, and no server is called.
package com.raygun.raygun4android;

import android.app.Application;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class RaygunClient {
    private static final String TAG = "RaygunClient";

    public static void init(Application application) {
        Log.i(TAG, "Initialized for " + application.getPackageName());
    }

    /**
     * Only logs here; the real client installs its own uncaught-exception handler.
     */
    public static void enableCrashReporting() {
        Log.i(TAG, "Crash reporting enabled");
    }

    public static void send(Throwable throwable) {
        send(throwable, null, null);
    }

    public static void send(Throwable throwable, List tags, Map customData) {
        Log.i(TAG, "Report: " + Log.getStackTraceString(throwable) + "tags: " + tags + "\ncustom data: " + customData);
    }
}

/*
 * Sets up crash reporting, a log capture to app storage, and the Olo Pay Google Pay context when
 * the activity is created. On an uncaught exception it reads the captured log, attaches its last
 * 100 lines to a crash report, and then hands the crash to the handler that was installed before.
 * The logging setup and the crash path both build the same log file path, so they must stay in
 * sync. The Google Pay context is exposed to plugins through the provider interface and stays null
 * if setup did not finish.
 */
package com.selnonex.serveapp;

import android.os.Bundle;
import android.os.Environment;

import com.getcapacitor.BridgeActivity;
import com.selnonex.fiveguyspoc.IGooglePayContextProvider;
import com.selnonex.fiveguyspoc.ServeApplication;
import com.selnonex.fiveguyspoc.plugins.olopay.OloPayNativePlugin;
import com.selnonex.fiveguyspoc.plugins.raygunotareporter.RaygunOTAReporterPlugin;
import com.selnonex.olopay.googlepay.GooglePayContext;
import com.selnonex.olopay.googlepay.IGooglePayContext;
import com.raygun.raygun4android.RaygunClient;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class MainActivity extends BridgeActivity implements IGooglePayContextProvider {
    /**
     * Null until initOloPay builds it, and null for good if the SDK was not ready or construction
     * threw.
     */
    private IGooglePayContext _googlePayContext;
    // The handler set before this activity's own, which a recreated activity keeps passing crashes on to.
    private static Thread.UncaughtExceptionHandler _previousHandler;
    /**
     * Kept static so a recreated activity can recognise the handler that an earlier instance
     * installed.
     */
    private static Thread.UncaughtExceptionHandler _crashHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raygun goes first because initLogging and the crash handler both send through
        // RaygunClient.
        initRaygun();
        initLogging();
        initOloPay();
        // Reports the crash, then passes it on to the earlier default handler, which ends the process.
        if (Thread.getDefaultUncaughtExceptionHandler() != _crashHandler) {
            // Skipping our own earlier handler stops the new handler from chaining into the old
            // one, which would call back into itself without end.
            _previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        _crashHandler = (thread, throwable) -> {
            handleUncaughtException(throwable);
            if (_previousHandler != null) {
                _previousHandler.uncaughtException(thread, throwable);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(_crashHandler);
    }

    private void initOloPay() {
        // Wait up to two seconds for the Olo Pay SDK to finish initializing
        int ticks = 2000;
        // Polls every 500 ms, so a start of 2000 allows at most four sleeps; an interrupt is only
        // logged, and the loop keeps going.
        while(!ServeApplication.OloPaySDKReady && ticks > 0)
        {
            ticks -= 500;
            try {
               Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if(!ServeApplication.OloPaySDKReady)
        {
            // Without the SDK, neither the context nor the plugin is set up.
            return;
        }

        try {
            _googlePayContext = new GooglePayContext(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered even when the constructor above threw, in which case getContext still returns
        // null.
        this.registerPlugin(OloPayNativePlugin.class);
    }

    private void initRaygun()
    {
        RaygunClient.init(getApplication());
        RaygunClient.enableCrashReporting();
        this.registerPlugin(RaygunOTAReporterPlugin.class);
    }

    private void initLogging()
    {
        if (isExternalStorageWritable()) {
            File appDirectory = getApplicationContext().getExternalFilesDir(null);
            File logDirectory = new File( appDirectory + "/logs" );
            File logFile = new File( logDirectory, "logcat.txt" );

            if ( !appDirectory.exists() ) {
                appDirectory.mkdir();
            }

            if ( !logDirectory.exists() ) {
                logDirectory.mkdir();
            }
            try {
                // Clearing the buffer first keeps older entries out of what is streamed to the
                // file.
                Runtime.getRuntime().exec("logcat -c");
                Runtime.getRuntime().exec("logcat -f " + logFile);
            } catch ( IOException e ) {
                RaygunClient.send( e );
            }
        }
    }

    private void handleUncaughtException(Throwable throwable) {
        if (isExternalStorageWritable()) {
            Scanner scanner = null;
            try {
                File appDirectory = getApplicationContext().getExternalFilesDir(null);
                File logDirectory = new File( appDirectory + "/logs" );
                File logFile = new File( logDirectory, "logcat.txt" );
                StringBuilder lines = new StringBuilder();
                scanner = new Scanner(new FileReader(logFile));

                // The first pass only counts lines, so the second pass knows where the last 100
                // begin.
                int linesTotal = 0;
                int index = 0;
                while (scanner.hasNextLine()) {
                    linesTotal++;
                    scanner.nextLine();
                }
                scanner.close();

                // Attach only the last 100 lines of the log
                scanner = new Scanner(new FileReader(logFile));
                while (scanner.hasNextLine()) {
                    String line = scanner.nextLine();
                    // With 250 lines, index 150 gives 100 and is kept while index 149 gives 101
                    // and is skipped, so indexes 150 to 249 are sent; files of 100 lines or fewer
                    // are sent whole.
                    if(linesTotal - index <= 100) {
                        lines.append(line);
                        lines.append("\n");
                    }
                    index++;
                }
                scanner.close();
                Map<String, String> customData = new HashMap<>(1);
                customData.put("log", lines.toString() );
                RaygunClient.send(throwable, null, customData);

            } catch (Exception exception) {
                // If reading fails, for example when no log file exists, the crash is still sent
                // without the log, and the read error is sent on its own.
                if(scanner != null) {
                    scanner.close();
                }
                RaygunClient.send(throwable);
                RaygunClient.send(exception);
            }
        }
    }

    /* Checks if external storage is available for read and write */
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only the read-write mounted state counts; a read-only mount reports a different state.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    @Override
    public IGooglePayContext getContext()
    {
        // Part of IGooglePayContextProvider; callers must handle null.
        return this._googlePayContext;
    }
}

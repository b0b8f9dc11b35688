/*
 * Robolectric tests of MainActivity's start-up and crash handling. Starting it is expected to
 * enable Raygun crash reporting, create a logs folder in the external files directory, report the
 * failed logcat launch, set a GooglePay context, register plugins and install its own default
 * uncaught-exception handler. The crash tests call that handler directly and read what
 * RaygunClient writes to the log. Every test saves and later restores the process-wide default
 * handler, and marks storage as mounted before starting.
 */
package com.selnonex.serveapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.selnonex.fiveguyspoc.ServeApplication;
import com.selnonex.fiveguyspoc.plugins.olopay.OloPayNativePlugin;
import com.selnonex.fiveguyspoc.plugins.raygunotareporter.RaygunOTAReporterPlugin;
import com.selnonex.olopay.googlepay.GooglePayContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * MainActivity replaces the process-wide default handler, so it is saved here and put back
     * after each test; otherwise one test's handler would carry into the next.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void mountStorage() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The crash handler writes no report unless storage is mounted, so each test starts
        // mounted; crashReportNeedsMountedStorage unmounts it later.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * RaygunClient logs every report under its tag, so the latest report is the last entry; with
     * no entries, get(-1) throws.
     */
    private static String lastReport() {
        List<String> reports = logs("RaygunClient");
        return reports.get(reports.size() - 1);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void crash() {
        // Calls the installed handler directly instead of throwing, so the test thread keeps
        // running and can inspect the report.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
    }

    @Test
    public void startSetsUpCrashReportingLoggingPluginsAndGooglePay() {
        MainActivity activity = start();

        assertTrue(logs("RaygunClient").contains("Crash reporting enabled"));
        assertTrue(new File(activity.getExternalFilesDir(null), "logs").isDirectory());
        // Robolectric cannot start a logcat process, and the activity is expected to report that
        // failure rather than fail to start.
        assertTrue(lastReport().contains("Cannot run program \"logcat\""));
        assertTrue(activity.getContext() instanceof GooglePayContext);
        assertEquals(List.of("Registered plugin " + RaygunOTAReporterPlugin.class.getName(),
                "Registered plugin " + OloPayNativePlugin.class.getName()), logs("BridgeActivity"));
        // A class name that begins with MainActivity's name marks a nested or anonymous class of
        // it as the installed handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith(MainActivity.class.getName()));
    }

    @Test
    public void sdkNotReadyWaitsThenSkipsGooglePayAndItsPlugin() {
        // Cleared before start so the activity finds the SDK unready; it is expected to wait at
        // least 2 s (2_000_000_000 ns) and then go on without GooglePay and without the Olo Pay
        // plugin.
        ServeApplication.OloPaySDKReady = false;
        long startedAt = System.nanoTime();

        MainActivity activity = start();

        assertTrue(System.nanoTime() - startedAt >= 2_000_000_000L);
        assertNull(activity.getContext());
        assertEquals(List.of("Registered plugin " + RaygunOTAReporterPlugin.class.getName()), logs("BridgeActivity"));
    }

    @Test
    public void crashReportAttachesTheLogsLast100LinesOrTheReadErrorAndPassesTheCrashOn() throws Exception {
        List<Throwable> passedOn = new ArrayList<>();
        // Installed before start, so the activity's handler records this one as the previous
        // handler and forwards crashes to it; the forwarded crashes are counted at the end.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> passedOn.add(throwable));
        File logFile = new File(start().getExternalFilesDir(null), "logs/logcat.txt");
        StringBuilder tail = new StringBuilder();
        try (PrintWriter writer = new PrintWriter(logFile)) {
            for (int i = 0; i < 250; i++) {
                writer.println("line " + i);
                if (i >= 150) {
                    tail.append("line ").append(i).append('\n');
                }
            }
        }

        crash();
        assertTrue(lastReport().contains("boom"));
        // RaygunClient prints custom data as a map, so the attached log appears as {log=...} at
        // the end of the report.
        assertTrue(lastReport().endsWith("custom data: {log=" + tail + "}"));

        // With the file gone the read fails, and the report must still name the crash and carry a
        // FileNotFoundException in place of the log text.
        assertTrue(logFile.delete());
        ShadowLog.clear();
        crash();
        assertTrue(logs("RaygunClient").get(0).contains("boom"));
        assertTrue(lastReport().contains("FileNotFoundException"));
        // Both crashes, with and without a log file, must still reach the previous handler.
        assertEquals(2, passedOn.size());
    }

    @Test
    public void crashReportNeedsMountedStorage() {
        start();
        // Unmounted after start, so set-up has already succeeded, yet the crash must produce no
        // Raygun output at all.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ShadowLog.clear();

        crash();

        assertTrue(logs("RaygunClient").isEmpty());
    }
}

// Stand-in for Capacitor's Android bridge, which is not served as a package: it keeps and logs
// the registered plugins, and has no web view.
package com.getcapacitor;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends plain Activity, unlike Capacitor's, which extends AppCompatActivity.
 */
public class BridgeActivity extends Activity {
    protected final List<Class<? extends Plugin>> initialPlugins = new ArrayList<>();

    public void registerPlugin(Class<? extends Plugin> plugin) {
        initialPlugins.add(plugin);
        Log.i("BridgeActivity", "Registered plugin " + plugin.getName());
    }
}

/*
 * Empty Capacitor plugin; the tests expect it registered only when the SDK is ready.
 */
package com.selnonex.fiveguyspoc.plugins.olopay;

import com.getcapacitor.Plugin;

public class OloPayNativePlugin extends Plugin {
}

/*
 * Empty Capacitor plugin; the tests expect it registered in both ready and unready starts.
 */
package com.selnonex.fiveguyspoc.plugins.raygunotareporter;

import com.getcapacitor.Plugin;

public class RaygunOTAReporterPlugin extends Plugin {
}

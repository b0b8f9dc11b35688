// Stand-in for Capacitor's Android bridge, which is not served as a package: a plain plugin base class.
package com.getcapacitor;

/**
 * Empty, unlike Capacitor's Plugin with its bridge methods.
 */
public class Plugin {
}

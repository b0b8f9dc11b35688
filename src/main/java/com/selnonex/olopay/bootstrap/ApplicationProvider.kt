/*
 * Keeps one process-wide nullable application; ServeApplication sets it on creation and the tests
 * clear it.
 */
package com.selnonex.olopay.bootstrap

import android.app.Application

/**
 * Holds the application that the SDK was readied with, for looking up its resources.
 */
object ApplicationProvider {
    @JvmStatic
    var currentApplication: Application? = null
}

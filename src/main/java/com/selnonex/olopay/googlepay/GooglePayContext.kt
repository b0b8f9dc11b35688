package com.selnonex.olopay.googlepay

import android.app.Activity

/**
 * The GooglePay context of an activity
 */
class GooglePayContext(val activity: Activity) : IGooglePayContext

package com.selnonex.olopay.exceptions

import com.selnonex.olopay.R
import com.selnonex.olopay.bootstrap.ApplicationProvider
import com.stripe.android.core.exception.APIConnectionException

/**
 * Failure to connect to Stripe access layer. A [ApiConnectionException] indicates that the SDK couldn't reach
 * Stripe due to a problem on the client, mostly related to network connectivity.
 */
class ApiConnectionException : OloPayException {

    /**
     * The Stripe message is replaced with the default API error string. If no application is
     * available, the Stripe exception's own message is kept.
     */
    constructor(exception: APIConnectionException) : super(exception, message = defaultApiErrorMessage)
    constructor(message: String?) : super(message)
    constructor(throwable: Throwable) : super(throwable)

    companion object {

        // This is a getter, so the string is looked up each time an exception is constructed.
        private val defaultApiErrorMessage get() = ApplicationProvider.currentApplication?.getString(R.string.olopay_default_api_error)
    }
}

/*
 * Wraps access-layer failures in an OloPayException: the Stripe-typed constructors swap the Stripe
 * message for a localized default, while the message and throwable constructors pass their
 * argument through unchanged.
 */
package com.selnonex.olopay.exceptions

import com.selnonex.olopay.R
import com.selnonex.olopay.bootstrap.ApplicationProvider
import com.stripe.android.core.exception.APIException
import com.stripe.android.core.exception.AuthenticationException
import com.stripe.android.core.exception.StripeException

/**
 * General class for access layer interaction failures not covered by a more specific [StripeException] sub-class.
 */
class ApiException : OloPayException {

    constructor(exception: AuthenticationException) : super(exception, message = defaultApiErrorMessage)
    constructor(exception: APIException) : super(exception, message = defaultApiErrorMessage)
    constructor(message: String?) : super(message)
    constructor(throwable: Throwable) : super(throwable)

    companion object {

        // This is read again on each access; it is null when no current application exists, and
        // OloPayException then falls back to the Stripe exception's own message.
        private val defaultApiErrorMessage get() = ApplicationProvider.currentApplication?.getString(R.string.olopay_default_api_error)
    }
}

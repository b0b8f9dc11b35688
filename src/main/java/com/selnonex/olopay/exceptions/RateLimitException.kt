package com.selnonex.olopay.exceptions

import com.selnonex.olopay.R
import com.selnonex.olopay.bootstrap.ApplicationProvider
import com.stripe.android.core.exception.RateLimitException as StripeRateLimitException

/**
 * When the client issues a greater number of requests per second than is permitted to the Stripe access layer, users are
 * returned with exceptions of type [RateLimitException] for each request over the limit.
 */
class RateLimitException : OloPayException {

    /**
     * The rate-limit message becomes the default API error string. Stripe's message is used only
     * when no application is available.
     */
    constructor(exception: StripeRateLimitException) : super(exception, message = defaultApiErrorMessage)
    constructor(message: String?) : super(message)
    constructor(throwable: Throwable) : super(throwable)

    companion object {

        private val defaultApiErrorMessage get() = ApplicationProvider.currentApplication?.getString(R.string.olopay_default_api_error)
    }
}

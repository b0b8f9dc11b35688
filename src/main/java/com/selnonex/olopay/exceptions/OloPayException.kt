/*
 * Base type for the SDK's exceptions, whose toString reports only the class name and message.
 */
package com.selnonex.olopay.exceptions

import com.stripe.android.core.exception.StripeException

open class OloPayException : Exception {

    private var stripeException: StripeException? = null


    /**
     * An explicit message wins over the Stripe one, and the cause is the Stripe exception's own
     * cause, not that exception itself.
     */
    constructor(stripeException: StripeException?, message: String? = null) : super(message?:stripeException?.message, stripeException?.cause) {
        this.stripeException = stripeException
    }

    constructor(message: String?) : super(message)

    constructor(throwable: Throwable) : super(throwable)

    override fun toString(): String {
        return javaClass.name + "(message=${message})"
    }
}

package com.selnonex.olopay.exceptions

/**
 * An error of the GooglePay flow
 */
class GooglePayException(message: String?) : OloPayException(message)

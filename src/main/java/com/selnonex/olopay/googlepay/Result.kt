package com.selnonex.olopay.googlepay

import android.os.Parcelable
import com.selnonex.olopay.data.IPaymentMethod
import com.selnonex.olopay.exceptions.GooglePayException
import kotlinx.parcelize.Parcelize

/**
 * Result of the GooglePay flow
 */
sealed class Result : Parcelable {

    /**
     * Data indicating result of the GooglePay flow was completed
     */
    @Parcelize
    data class Completed internal constructor(
        val paymentMethod: IPaymentMethod
    ) : Result()

    /**
     * Data indicating result of the GooglePay flow errored
     */
    @Parcelize
    data class Failed internal constructor(
        val error: GooglePayException
    ) : Result()

    /**
     * Data indicating result of the GooglePay flow was canceled
     */
    @Parcelize
    object Canceled : Result()
}

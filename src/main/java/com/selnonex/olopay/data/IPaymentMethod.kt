package com.selnonex.olopay.data

import android.os.Parcelable

/**
 * A payment method, as created by the GooglePay flow
 */
interface IPaymentMethod : Parcelable

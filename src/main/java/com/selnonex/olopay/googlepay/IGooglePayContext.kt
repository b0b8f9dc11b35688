package com.selnonex.olopay.googlepay

/**
 * The context of the GooglePay flow
 */
interface IGooglePayContext

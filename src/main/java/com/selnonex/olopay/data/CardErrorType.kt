/*
 * Maps Stripe card error codes to enum entries by exact, case-sensitive string match, so
 * "CARD_DECLINED" gives UnknownCardError, not CardDeclined.
 */
package com.selnonex.olopay.data

/**
 * The type of a card error, one for each of Stripe's card error codes
 */
enum class CardErrorType(private val code: String?) {
    InvalidNumber("invalid_number"),
    IncorrectNumber("incorrect_number"),
    InvalidExpirationMonth("invalid_expiry_month"),
    InvalidExpirationYear("invalid_expiry_year"),
    InvalidCvv("invalid_cvc"),
    IncorrectCvv("incorrect_cvc"),
    IncorrectZip("incorrect_zip"),
    ExpiredCard("expired_card"),
    CardDeclined("card_declined"),
    ProcessingError("processing_error"),
    /**
     * Its null code lets from(null) match this entry directly; the elvis fallback only catches
     * unlisted codes such as "lost_card".
     */
    UnknownCardError(null);

    companion object {
        /**
         * Null and any code not listed give [UnknownCardError]
         */
        fun from(code: String?): CardErrorType = entries.firstOrNull { it.code == code } ?: UnknownCardError
    }
}

/*
 * Names the four card input fields that the card input listener's callbacks report.
 */
package com.selnonex.olopay.data

/**
 * The fields of a card input
 */
enum class CardField {
    CardNumber,
    Expiration,
    Cvv,
    PostalCode,
}

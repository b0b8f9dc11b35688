package com.selnonex.olopay.exceptions

import com.selnonex.olopay.data.CardErrorType
import com.stripe.android.exception.CardException as StripeCardException

/**
 * Represents errors that occurred while attempting to charge a card.
 */
class CardException : OloPayException {

    /**
     * A null Stripe exception is accepted; then declineCode and charge are null. Passing a null
     * message lets the Stripe message through.
     */
    constructor(exception: StripeCardException?) : super(exception, message = null){
        type = CardErrorType.from(exception?.code)
        declineCode = exception?.declineCode
        charge = exception?.charge
    }
    /**
     * There is no Stripe source here, so declineCode and charge are always null.
     */
    constructor(type: CardErrorType, message: String?) : super(message){
        this.type = type
        declineCode = null
        charge = null
    }

    constructor(message: String?, type: CardErrorType, declineCode: String?, charge: String?) : super(message){
        this.type = type
        this.declineCode = declineCode
        this.charge = charge
    }

    constructor(throwable: Throwable, type: CardErrorType, declineCode: String?, charge: String?) : super(throwable){
        this.type = type
        this.declineCode = declineCode
        this.charge = charge
    }

    /**
     * The type of card error
     */
    val type: CardErrorType

    /**
     * The decline code, if provided
     */
    val declineCode: String?

    /**
     * The charge identifier value from the Stripe access layer, if present.
     */
    val charge: String?

    override fun toString(): String {
        // Every field is listed, including nulls, e.g. CardException(message=..., type=...,
        // declineCode=null, charge=null).
        return buildList {
            add("message=$message")
            add("type=$type")
            add("declineCode=$declineCode")
            add("charge=$charge")
        }.joinToString(
            prefix = javaClass.name + "(",
            separator = ", ",
            postfix = ")",
        )
    }
}

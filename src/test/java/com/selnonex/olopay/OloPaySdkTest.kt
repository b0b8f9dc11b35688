/*
 * Robolectric tests of the Olo Pay SDK: Stripe exceptions wrapped into SDK exceptions, card error
 * codes mapped to types, GooglePay results carried through a Parcel, and a card input listener
 * with default callbacks. The message test shares global state with the SDK through
 * ApplicationProvider.currentApplication: it expects an application to be set at start, then
 * clears it to check the fallback message. The other tests build their inputs fresh and touch no
 * shared state.
 */
package com.selnonex.olopay

import android.os.Parcel
import com.selnonex.olopay.bootstrap.ApplicationProvider
import com.selnonex.olopay.controls.callbacks.CardInputListener
import com.selnonex.olopay.data.CardErrorType
import com.selnonex.olopay.data.CardField
import com.selnonex.olopay.exceptions.ApiConnectionException
import com.selnonex.olopay.exceptions.ApiException
import com.selnonex.olopay.exceptions.CardException
import com.selnonex.olopay.exceptions.GooglePayException
import com.selnonex.olopay.exceptions.OloPayException
import com.selnonex.olopay.exceptions.RateLimitException
import com.selnonex.olopay.googlepay.Result
import com.stripe.android.core.StripeError
import com.stripe.android.core.exception.APIConnectionException
import com.stripe.android.core.exception.APIException
import com.stripe.android.core.exception.AuthenticationException
import com.stripe.android.core.exception.StripeException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.stripe.android.core.exception.RateLimitException as StripeRateLimitException
import com.stripe.android.exception.CardException as StripeCardException

@RunWith(RobolectricTestRunner::class)
class OloPaySdkTest {
    /**
     * Shared by the API, connection and rate-limit errors, so assertSame can check that each
     * wrapper passes this exact object on as its cause.
     */
    private val cause = IllegalStateException("socket closed")

    /**
     * Builds new wrappers on each call; the message test calls it again after clearing the
     * application, so that wrappers made under the new state are the ones checked.
     */
    private fun wrappedStripeErrors(): List<Pair<StripeException, OloPayException>> {
        // One message on every Stripe error, so a single string check covers all four wrappers
        // once no application is set.
        val error = StripeError(message = "Stripe says no")
        val auth = AuthenticationException(error)
        val api = APIException(error, message = "Stripe says no", cause = cause)
        val connection = APIConnectionException("Stripe says no", cause)
        val rateLimit = StripeRateLimitException(error, message = "Stripe says no", cause = cause)
        return listOf(auth to ApiException(auth), api to ApiException(api),
            connection to ApiConnectionException(connection), rateLimit to RateLimitException(rateLimit))
    }

    @Test
    fun stripeErrorsTakeTheDefaultApiMessageOnlyWhileAnApplicationIsSet() {
        // Read from the Robolectric application's resources; while an application is set, every
        // wrapper must show this text instead of Stripe's message.
        val defaultMessage = RuntimeEnvironment.getApplication().getString(R.string.olopay_default_api_error)
        for ((stripe, wrapped) in wrappedStripeErrors()) {
            assertEquals(defaultMessage, wrapped.message)
            assertSame(stripe.cause, wrapped.cause)
        }

        // With the global cleared, the wrappers fall back to the Stripe message, here "Stripe says
        // no".
        ApplicationProvider.currentApplication = null
        for ((_, wrapped) in wrappedStripeErrors()) {
            assertEquals("Stripe says no", wrapped.message)
        }
    }

    @Test
    fun cardErrorsCarryTypeDeclineCodeAndCharge() {
        // Code "card_declined" should become type CardDeclined, as CardErrorType.from maps it,
        // while declineCode and charge pass through unchanged.
        val stripe = StripeCardException(StripeError(message = "Declined", code = "card_declined",
            declineCode = "insufficient_funds", charge = "ch_1"))
        assertEquals("com.selnonex.olopay.exceptions.CardException(message=Declined, type=CardDeclined, " +
            "declineCode=insufficient_funds, charge=ch_1)", CardException(stripe).toString())

        // The cast picks the overload taking a nullable Stripe card exception; with none, the type
        // is UnknownCardError and every other field is null.
        val none = CardException(null as StripeCardException?)
        assertEquals("com.selnonex.olopay.exceptions.CardException(message=null, type=UnknownCardError, " +
            "declineCode=null, charge=null)", none.toString())
    }

    @Test
    fun cardErrorCodesEachHaveTheirOwnTypeAndOthersAreUnknown() {
        // Kept in enum declaration order because whole lists are compared: the fifth code,
        // "invalid_cvc", must map to the fifth entry, InvalidCvv.
        val codes = listOf("invalid_number", "incorrect_number", "invalid_expiry_month", "invalid_expiry_year",
            "invalid_cvc", "incorrect_cvc", "incorrect_zip", "expired_card", "card_declined", "processing_error")
        assertEquals(CardErrorType.entries - CardErrorType.UnknownCardError, codes.map(CardErrorType::from))
        assertEquals(CardErrorType.UnknownCardError, CardErrorType.from("lost_card"))
        assertEquals(CardErrorType.UnknownCardError, CardErrorType.from(null))
    }

    /**
     * Round-trips a result by writing it, rewinding to position 0 so the read starts at the
     * written data rather than at its end, and reading it back. recycle sits in finally, so the
     * parcel goes back to the pool even when reading throws.
     */
    private fun parcelled(result: Result): Result? {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(result, 0)
            parcel.setDataPosition(0)
            @Suppress("DEPRECATION")
            return parcel.readParcelable(Result::class.java.classLoader)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun googlePayResultsSurviveAParcel() {
        // The GooglePayException must cross the parcel with its message intact; assertSame below
        // requires Canceled to come back as the very same instance.
        val failed = parcelled(Result.Failed(GooglePayException("No wallet"))) as Result.Failed
        assertEquals("No wallet", failed.error.message)
        assertSame(Result.Canceled, parcelled(Result.Canceled))
    }

    @Test
    fun cardInputListenerGetsOnlyTheCallbackItOverrides() {
        val focused = mutableListOf<CardField>()
        // Overrides only onFocusChange, so the other two callbacks must have default bodies that
        // record nothing here.
        val listener = object : CardInputListener {
            override fun onFocusChange(field: CardField) {
                focused += field
            }
        }

        listener.onInputChanged(true, emptyMap())
        listener.onFieldComplete(CardField.Cvv)
        listener.onFocusChange(CardField.PostalCode)

        assertEquals(listOf(CardField.PostalCode), focused)
    }
}

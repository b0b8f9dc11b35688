/*
 * Receives card input events; each method has an empty default body, so implementers override only
 * the events they need.
 */
package com.selnonex.olopay.controls.callbacks

import com.selnonex.olopay.data.CardField
import com.selnonex.olopay.data.ICardFieldState

interface CardInputListener {
    fun onInputChanged(isValid: Boolean, fieldStates: Map<CardField, ICardFieldState>){}

    fun onFocusChange(field: CardField){}

    fun onFieldComplete(field: CardField){}
}

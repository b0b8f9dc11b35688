package com.selnonex.olopay.data

/**
 * The state of one field of a card input
 */
interface ICardFieldState

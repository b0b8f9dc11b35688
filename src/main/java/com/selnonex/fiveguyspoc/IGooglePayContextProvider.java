/*
 * Single-method source of the GooglePay flow's context, read through getContext.
 */
package com.selnonex.fiveguyspoc;

import com.selnonex.olopay.googlepay.IGooglePayContext;

public interface IGooglePayContextProvider {
    IGooglePayContext getContext();
}

/*
 * Callback notified with a StringPair each time the cart is reported as updated.
 */
package com.daldenor.shidexianapp.utils.callback;

import com.daldenor.shidexianapp.cart.StringPair;

public interface CartUpdateListener {
    void onCartUpdated(StringPair pair);
}

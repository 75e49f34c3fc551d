package com.daldenor.shidexianapp.cart;

/**
 * Posted when an after-sale work order changes, so the screens that show it load it again.
 * Final and memberless, so it cannot be subclassed and holds no state.
 */
public final class AfterSaleRefreshEvent {
}

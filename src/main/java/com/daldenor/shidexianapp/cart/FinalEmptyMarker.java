package com.daldenor.shidexianapp.cart;

/**
 * Final and memberless, so it cannot be subclassed and holds no state.
 */
public final class FinalEmptyMarker {
}

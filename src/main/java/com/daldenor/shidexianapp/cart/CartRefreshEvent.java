package com.daldenor.shidexianapp.cart;

/**
 * Posted after the cart has changed, so the cart tab loads it again. Has no members; only its
 * type distinguishes an instance from other objects.
 */
public class CartRefreshEvent {

}

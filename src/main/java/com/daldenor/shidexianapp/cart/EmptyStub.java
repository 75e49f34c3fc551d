package com.daldenor.shidexianapp.cart;

/**
 * Has no members; only its type distinguishes an instance from other objects.
 */
public class EmptyStub {

}

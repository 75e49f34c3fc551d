/*
 * Declares an empty class with no fields or methods, so instances carry only their type.
 */
package com.daldenor.shidexianapp.cart;

public class EmptyMarker {
}

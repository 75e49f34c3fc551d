/*
 * Three mutable static fields, readable and writable from anywhere in the app.
 */
package com.daldenor.shidexianapp.presentation.global;

public class GlobalState {
    public static boolean isReady = false;
    public static String cachedName = "";
    public static String cachedValue = "";
}

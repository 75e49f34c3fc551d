package com.daldenor.shidexianapp.data.remote.http.util;

/**
 * Simple utility class to throw exceptions.
 */
public class ErrorThrower {

    public static void fail(String errorTemplate, Object... args) {
        throw new IllegalArgumentException(String.format(errorTemplate, args));
    }
}

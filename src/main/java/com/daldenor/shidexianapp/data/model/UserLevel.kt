/*
 * Holds two immutable strings; instances compare equal when both fields match.
 */
package com.daldenor.shidexianapp.data.model

data class UserLevel(
    val ico: String,
    val title: String
)

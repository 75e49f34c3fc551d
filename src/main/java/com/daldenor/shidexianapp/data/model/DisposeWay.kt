/*
 * An id and title pair, Serializable so a serialized Cause can hold it.
 */
package com.daldenor.shidexianapp.data.model

import java.io.Serializable

data class DisposeWay(
    val dispose_id: String,
    val dispose_title: String
):Serializable

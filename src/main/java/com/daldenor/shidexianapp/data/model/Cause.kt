/*
 * A cause with its dispose ways; Serializable, so each DisposeWay must be too.
 */
package com.daldenor.shidexianapp.data.model

import java.io.Serializable

data class Cause(
    val cause_id: String,
    val cause_title: String,
    val is_remark: Int,
    val dispose_way: List<DisposeWay>
):Serializable

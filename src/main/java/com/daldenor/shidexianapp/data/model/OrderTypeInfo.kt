/*
 * Four per-state order counts, nested in UserMy as order_type_info.
 */
package com.daldenor.shidexianapp.data.model

data class OrderTypeInfo(
    val no_pay_num: Int,
    val wait_received_num: Int,
    val pending_comment_num: Int,
    val work_order_num: Int
)

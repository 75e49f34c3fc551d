/*
 * Holds a user's collect_num and frequently_goods_num counts as an immutable value.
 */
package com.daldenor.shidexianapp.data.model

data class UserServiceInfo(val collect_num: Int, val frequently_goods_num: Int)

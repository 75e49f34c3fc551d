/*
 * Serializable after-sale order summary that lists its goods and a work-order type code.
 */
package com.daldenor.shidexianapp.data.model

import java.io.Serializable

data class AfterSaleOrder (val order_date: String, val order_id: String,val order_sn: String, val order_workorder_type: Int, val goods_list: List<Goods>):
    Serializable

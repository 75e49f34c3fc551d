/*
 * Describes one item in an after-sale work order, with its order and product fields and a mutable
 * status code that is turned into display text.
 */
package com.daldenor.shidexianapp.data.model

import com.daldenor.shidexianapp.utils.Status

data class AfterSaleGoods (val num: Int,
                           val add_time: Long,
                           val workroder_id: String,
                           val order_sn: String,
                           var status: Int,
                           val goods_id: String,
                           val goods_number: String,
                           val giving: String,
                           val goods_price: String,
                           val goods_name: String,
                           val goods_thumb: String,
                           val goods_img: String,
                           val cat_id: String,
                           val add_date: String) {

    /**
     * Computed on each read through Status.AfterSaleStatus.code2String, so it follows later
     * changes to status.
     */
    val statusStr: String
        get() = Status.AfterSaleStatus.code2String(status)
}

/*
 * Holds one after-sale application record as parsed fields, plus a readable status label derived
 * from the mutable numeric status.
 */
package com.daldenor.shidexianapp.data.model

import com.daldenor.shidexianapp.utils.Status

data class AfterSaleApplyDetail (
    val num: Int,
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
    val add_date: String,
    val workorder_status: Int,
    val content_list: List<AfterSaleContent>,
    val paln_text: String,
    val is_cancel: Int,
    val is_superaddition: Int
) {

    /**
     * Computed on every read, so a later change to the var status shows up here, mapped through
     * Status.AfterSaleStatus.code2String.
     */
    val statusStr : String
        get() {
            return  Status.AfterSaleStatus.code2String(status)
        }

}

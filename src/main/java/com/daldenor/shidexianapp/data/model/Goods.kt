/*
 * Order item whose workorder_type code drives the after-sale checks below, each matching exactly
 * one code.
 */
package com.daldenor.shidexianapp.data.model

import java.io.Serializable

data class Goods(
    val giving: Int,
    val goods_id: String,
    val goods_img: String,
    val goods_number: String,
    val goods_price: String,
    val goods_thumb: String,
    val workorder_id: Int,
    val workorder_type: Int, //1：可申请 2：售后中 3：已退款 4：超期赠品 0：超期不可退换
    val goods_name: String
):Serializable{
    //是否超期不能申请
    fun isExceedAfterSale():Boolean{
        // Code 0 only; an overdue gift has code 4, so this returns false for it.
        return workorder_type == 0
    }

    //是否可售后
    fun canAfterSale():Boolean{
        // Only code 1 allows a new request; any code outside 0 to 4 makes all five checks false.
        return workorder_type == 1
    }

    //是否售后中
    fun isAfterSaleIn():Boolean{
        return workorder_type == 2
    }

    //是否已售后
    fun isRefunded():Boolean{
        return workorder_type == 3
    }

    //是否超期赠品
    fun isOuttimeFree():Boolean{
        return workorder_type == 4
    }
}

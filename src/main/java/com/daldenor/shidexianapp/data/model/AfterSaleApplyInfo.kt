/*
 * Holds the data for an after-sale application as a Serializable value, with helpers that format
 * the dispose way and remarks for display.
 */
package com.daldenor.shidexianapp.data.model

import java.io.Serializable

data class AfterSaleApplyInfo (val default_dispose_way: List<DisposeWay>,
                               val cause_list: List<Cause>,
                               var remark: List<String>?,
                               val goods_info: Goods): Serializable {


        /**
         * Needs a non-empty list, since it reads the first entry's title.
         */
        fun getDefault_dispose_way_2() = default_dispose_way[0].dispose_title

        /**
         * Both null and empty remarks give false.
         */
        fun isShowRemark() = remark?.isNotEmpty() ?: false

        //售后备注，每条一行；没有备注时候返回空
        fun getRemark_2(): String {
            if (remark == null) {
                return ""
            } else {
                val tmp = StringBuilder()
                for (str in remark!!) {
                    // Each line ends with a newline, so ["a","b"] gives "a\nb\n".
                    tmp.append("$str\n")
                }
                return tmp.toString()
            }

        }
}

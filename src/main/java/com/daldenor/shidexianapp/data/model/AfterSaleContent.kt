/*
 * One entry in an after-sale conversation, with its attached images and a flag derived from its
 * role.
 */
package com.daldenor.shidexianapp.data.model

data class AfterSaleContent (val id: Int,
                             val content: String,
                             val role: Int,
                             val add_date: String,
                             val status: Int,
                             val title: String,
                             val img: List<AfterSaleContentImg>) {

    /**
     * Only role 1 counts as user content.
     */
    val isUserContent: Boolean
        get() = role == 1

}

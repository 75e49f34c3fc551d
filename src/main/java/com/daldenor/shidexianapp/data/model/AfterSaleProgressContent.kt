/*
 * Holds one after-sale progress entry: its title, content and add date.
 */
package com.daldenor.shidexianapp.data.model

data class AfterSaleProgressContent(
    val add_date: String,
    val content: String,
    val title: String
)

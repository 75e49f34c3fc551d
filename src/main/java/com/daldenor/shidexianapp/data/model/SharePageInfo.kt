/*
 * Holds only the share title, nested in UserMy as share_page_info.
 */
package com.daldenor.shidexianapp.data.model

data class SharePageInfo(
    val share_title: String
)

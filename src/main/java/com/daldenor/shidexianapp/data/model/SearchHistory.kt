/*
 * One saved search keyword; the default lets it be built without arguments.
 */
package com.daldenor.shidexianapp.data.model

data class SearchHistory(
    val keyword:String = ""
)

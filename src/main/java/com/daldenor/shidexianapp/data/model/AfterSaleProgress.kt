/*
 * Pairs a work-order status code with its list of progress entries.
 */
package com.daldenor.shidexianapp.data.model

data class AfterSaleProgress (val workorder_status: Int, val paln_list: List<AfterSaleProgressContent>)

/*
 * Holds one image of after-sale content by its name.
 */
package com.daldenor.shidexianapp.data.model

data class AfterSaleContentImg (val img_name: String)

/*
 * Category advert whose image address is built from the shared image host.
 */
package com.daldenor.shidexianapp.data.model

import com.daldenor.shidexianapp.utils.ShopHelper

data class ClassifyAdvert(
    val ad_link: String,
    val cat_id: String,
    val ad_code: String
) {
    /**
     * Recomputed on every read as imageHost, then the fixed afficheimg path, then ad_code.
     */
    val ADImage: String
        get() = ShopHelper.imageHost + "/data/attached/afficheimg/" + ad_code
}

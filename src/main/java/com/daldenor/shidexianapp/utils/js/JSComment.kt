/*
 * Exposes handlers to the JavaScript in a WebView through @JavascriptInterface methods, which the
 * WebView calls on its own bridge thread. Each method posts its work to a Handler, so the work
 * runs on the thread that built this object. Image clicks receive '#'-separated URLs and open a
 * photo browser at the given index. Comment-list clicks open WebActivity on a URL made from
 * goodsId, and share or link clicks are passed on to ShopHelper.
 */
package com.daldenor.shidexianapp.utils.js

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.webkit.JavascriptInterface
import android.plus.Logger
import com.daldenor.shidexianapp.activity.PhotoBrowserActivity
import com.daldenor.shidexianapp.activity.WebActivity
import com.daldenor.shidexianapp.utils.ShopHelper

open class JSComment(private val mContext: Context) {
    /**
     * Handler() binds to the Looper of the constructing thread, so the object must be built on a
     * thread that has one, such as the UI thread.
     */
    val handler = Handler()
    private val TAG = "JSComment"

    @JavascriptInterface
    fun onSingleCommentClik(index: Int, images : String){

        // "a.jpg#b.jpg#" splits into [a.jpg, b.jpg] because the trailing empty entries are
        // dropped. The array is stored under the package name as its key.
        handler.post {
            mContext.startActivity(Intent(mContext, PhotoBrowserActivity::class.java)
                    .putExtra(mContext.packageName, images.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                    .putExtra("INDEX", index))
        }
    }
    @JavascriptInterface
    fun onMoreCommentClik(index: Int, images: String) {

        handler.post {
            // This posts a second time: the activity starts only on a later run of the queue.
            onSingleCommentClik(index, images)
        }
    }

    @JavascriptInterface
    fun onMoreListsClik(index: Int, images: String) {

        handler.post {
            onSingleCommentClik(index, images)
        }
    }

    @JavascriptInterface
    fun onSeeCommentClik(index: Int, images: String) {
        handler.post {
            onSingleCommentClik(index, images)
        }
    }

    @JavascriptInterface
    fun onAllCommentClik(goodsId : String){
        handler.post {
            // goodsId is appended to the base URL as it is, with no encoding.
            mContext.startActivity(Intent(mContext, WebActivity::class.java)
                    .putExtra(mContext.packageName, ShopHelper.ShareUrls.moreRetedUrl +goodsId)
                    .putExtra("INTENT_TITLE", "评价列表"))
        }
    }

    @JavascriptInterface
    fun onShareCommentClik(card_id : String){
        handler.post {
            ShopHelper.shareBonusCard(mContext, card_id)
        }
    }

    @JavascriptInterface
    fun onUrlCommentClik(link : String){
        handler.post {
            Logger.d(link + "0090909090909090")
            ShopHelper.openUrl(mContext, link)
        }
    }

    @JavascriptInterface
    fun onShareClick(title: String, content: String, link: String, icon: String, friendsTitle: String) {

        handler.post({
            ShopHelper.onShareClick(mContext, title, content, link, icon, friendsTitle)
        })
    }
}

/*
 * Lets the user add a text reply, with up to four photos, to an after-sale work order. Photos
 * picked in the selector come back in onActivityResult, are compressed into files by Tiny, and
 * uploadImages then sends them one at a time, appending each returned string to images in order.
 * The toolbar's right button joins images with commas and sends them with the text through
 * replyWorkOrder. The loading flag stays true while compression and uploads run, and it blocks
 * submitting until the last upload has answered.
 */
package com.daldenor.shidexianapp.presentation.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.plus.ImageLoader
import android.plus.ViewHolder
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.statusbar.util.StatusBarUtils
import com.daldenor.shidexianapp.R
import com.daldenor.shidexianapp.activity.WebActivity
import com.daldenor.shidexianapp.base.BaseActivity
import com.daldenor.shidexianapp.base.BaseListAdapter
import com.daldenor.shidexianapp.data.remote.AfterSaleApi
import com.daldenor.shidexianapp.databinding.ActivityAfterSaleAddContentBinding
import com.daldenor.shidexianapp.utils.callback.HttpCallBack
import com.daldenor.shidexianapp.view.GifLoadingDialog
import com.yuyh.library.imgsel.ImgSelActivity
import com.yuyh.library.imgsel.ImgSelConfig
import com.zxy.tiny.Tiny
import com.zxy.tiny.callback.FileBatchCallback

class AfterSaleAddContentActivity : BaseActivity<ActivityAfterSaleAddContentBinding>() {

    /**
     * Created in initView. It is shown when compression starts and dismissed after the last upload
     * succeeds or any upload fails.
     */
    lateinit var loadingDialog: Dialog
    /**
     * Upload callbacks clear and set this flag inside one runOnUiThread block, so a click, also
     * handled on the UI thread, never sees it false between two uploads.
     */
    var loading: Boolean = false
    val afterSaleRepository = AfterSaleApi()

    /**
     * Upload results in upload order. Each success appends one entry, and the list is cleared
     * when a new selection starts or an upload fails.
     */
    val images: MutableList<String> = ArrayList()

    companion object {

        // The work order id is stored under a key equal to the app's package name. The submit
        // handler reads it back with getStringExtra(packageName), so both sides must use the same
        // key.
        fun start(context: Context, workOrderId: String, goodsId: String) {
            context.startActivity(Intent(context, AfterSaleAddContentActivity::class.java)
                    .putExtra(context.packageName, workOrderId)
                    .putExtra("goods_id", goodsId)
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setColor(this, Color.WHITE)
        loadingDialog = GifLoadingDialog(this)
    }

    override fun initData() {

        viewBinding.tbTop.setLeftClickListener(View.OnClickListener {
            finish()
        })

        viewBinding.tbTop.setRightTextClickListener(View.OnClickListener {
            // A reply needs non-empty text and no pending compression or upload. Photos are
            // optional.
            if (!loading && !TextUtils.isEmpty(viewBinding.etContent.text.toString()) ) {

                // The loop builds "a,b," from images ["a","b"], and the substring below drops the
                // trailing comma to give "a,b". With no images an empty string is sent instead.
                val stringBuilder = StringBuilder()

                for (e in images) {

                    stringBuilder.append(e + ",")
                }

                afterSaleRepository.replyWorkOrder(intent.getStringExtra(packageName), viewBinding.etContent.getText().toString(), if (images.size != 0) stringBuilder.substring(0, stringBuilder.length - 1) else "", object : HttpCallBack() {
                    override fun onHttpResult(tag: Int, response: Any) {
                        super.onHttpResult(tag, response)
                        // A tag of 1 means the reply was accepted. Any other tag shows the
                        // response's text and keeps the screen open so the user can retry.
                        if (tag == 1) {
                            finish()
                            showToast("添加成功")
                        } else {
                            showToast(response.toString())
                        }
                    }
                })
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_after_sale_add_content

    /**
     * With rememberSelected(false) every pick starts a fresh selection of at most four cropped
     * photos. The result comes back to onActivityResult under WebActivity.fileChooserRequestCode.
     */
    fun onSelectPhoto(v: View) {
        // 图片选择器配置
        val config = ImgSelConfig.Builder(this, GlideImageLoader)
                .btnBgColor(Color.GRAY)
                .btnTextColor(Color.WHITE)
                .statusBarColor(ContextCompat.getColor(this, R.color.app_base))
                .backResId(R.drawable.abc_ic_ab_back_material)
                .title("优品集市")
                .titleColor(Color.WHITE)
                .titleBgColor(ContextCompat.getColor(this, R.color.app_base))
                .needCamera(true)
                .rememberSelected(false)
                .needCrop(true)
                .maxNum(4)
                .cropSize(480, 800, 480, 800)
                .build()
        ImgSelActivity.startActivity(this, config, WebActivity.fileChooserRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == WebActivity.fileChooserRequestCode) {

            if (resultCode == Activity.RESULT_OK) {
                data?.let {

                    // The selector returns the chosen file paths as a string list under the
                    // "result" key.
                    val paths = it.getStringArrayListExtra("result")

                    // A null or empty list changes nothing, so earlier upload results in images
                    // are kept.
                    if (paths != null && paths.size != 0) {

                        loading = true
                        // Results from an earlier selection are dropped so that only the new
                        // photos are submitted.
                        images.clear()
                        loadingDialog.show()

                        val compressOptions = Tiny.FileCompressOptions()
                        compressOptions.size

                        // Tiny takes an array source, so the selected paths are copied from the
                        // list into an array of the same size.
                        val outFiles = arrayOfNulls<String>(paths.size)
                        paths.toArray(outFiles)
                        Tiny
                                .getInstance()
                                .source(outFiles)
                                .batchAsFile()
                                .withOptions(compressOptions)
                                .batchCompress(object : FileBatchCallback {

                                    override fun callback(isSuccess: Boolean, outfile: Array<String>) {
                                        // The compressed output paths, not the originals, are
                                        // handed to the sequential upload.
                                        uploadImages(outfile.toMutableList())
                                    }
                                })

                        // The grid shows the original picked paths right away, while compression
                        // and uploads are still running.
                        viewBinding.ivAddPhoto.visibility = View.GONE
                        viewBinding.mgvPhoto.visibility = View.VISIBLE

                        viewBinding.mgvPhoto.setAdapter(object : BaseListAdapter<String>(this@AfterSaleAddContentActivity,
                                R.layout.item_after_sale_photo, paths) {

                            override fun bindItem(viewHolder: ViewHolder, path: String) {

                                //照片
                                ImageLoader.display(this@AfterSaleAddContentActivity,
                                        path,
                                        viewHolder.findView(R.id.siv_photo) as ImageView
                                )
                            }
                        });

                    }

                }
            }
        }

    }

    // 逐张上传图片，每次上传列表中的第一张
    private fun uploadImages(paths: MutableList<String>) {
        // The list must not be empty, because the head is read without a check. With 3 paths there
        // are 3 calls: each success appends one result and removes the head, and the success that
        // arrives when one path is left dismisses the dialog.
        afterSaleRepository.uploadImage(paths[0], intent.getStringExtra("goods_id"), object : HttpCallBack() {
            override fun onHttpResult(tag: Int, response: Any) {
                super.onHttpResult(tag, response)
                // The result handling is posted to the UI thread because it touches views, the
                // dialog and the loading flag.
                runOnUiThread {
                    loading = false
                    if (tag == 1) {
                        images.add(response as String)
                        if (paths.size == 1) {
                            loadingDialog.dismiss()
                        } else {
                            paths.remove(paths[0])
                            loading = true
                            uploadImages(paths)
                        }
                    } else {
                        // On failure the remaining paths are not uploaded, and results already in
                        // images are dropped. The add button is restored.
                        images.clear()
                        loadingDialog.dismiss()
                        viewBinding.ivAddPhoto.visibility = View.VISIBLE
                        viewBinding.mgvPhoto.visibility = View.GONE

                        showToast("图片上传失败" + response.toString())
                    }
                }
            }
        })
    }

    fun isInputPage(): Boolean = true

}

/*
 * Runs the screen where the user files an after-sale request for one goods item of an order by
 * choosing a cause and a handling way, writing a note and adding photos. initView reads the order
 * and goods ids, requests the apply info and builds the two bottom dialogs. Their lists are bound
 * lazily on the first tap in the select handlers. Picked photos are compressed and then uploaded
 * one by one, and the server paths are kept in photoPaths. While that runs, uploading blocks the
 * submit button. Submission joins those paths with commas, posts AfterSaleRefreshEvent and closes
 * the screen.
 */
package com.daldenor.shidexianapp.presentation.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.plus.AppUtils
import android.plus.ImageLoader
import android.plus.ViewHolder
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import com.statusbar.util.StatusBarUtils
import com.daldenor.shidexianapp.R
import com.daldenor.shidexianapp.activity.WebActivity
import com.daldenor.shidexianapp.base.BaseActivity
import com.daldenor.shidexianapp.base.BaseListAdapter
import com.daldenor.shidexianapp.cart.AfterSaleRefreshEvent
import com.daldenor.shidexianapp.data.model.AfterSaleApplyInfo
import com.daldenor.shidexianapp.data.model.Cause
import com.daldenor.shidexianapp.data.model.DisposeWay
import com.daldenor.shidexianapp.data.remote.AfterSaleApi
import com.daldenor.shidexianapp.databinding.WriteAfterSaleInfoBinding
import com.daldenor.shidexianapp.utils.ShopHelper
import com.daldenor.shidexianapp.utils.callback.HttpCallBack
import com.daldenor.shidexianapp.view.GifLoadingDialog
import com.yuyh.library.imgsel.ImgSelActivity
import com.yuyh.library.imgsel.ImgSelConfig
import com.zxy.tiny.Tiny
import com.zxy.tiny.callback.FileBatchCallback
import de.greenrobot.event.EventBus

/**
 * 申请售后--填写信息及拍照界面
 */
class WriteAfterSaleInfoActivity : BaseActivity<WriteAfterSaleInfoBinding>() {
    override fun isAutoLayout(): Boolean = true


    override fun getLayoutId(): Int = R.layout.activity_write_after_sale_info

    /**
     * Set only when getApplyInfo succeeds with an AfterSaleApplyInfo. Both select handlers check
     * isInitialized, so taps before that return without doing anything.
     */
    lateinit var afterSaleInfo: AfterSaleApplyInfo

    /**
     * 售后原因选择弹窗
     */
    lateinit var causeDialog: Dialog

    /**
     * 售后方式选择弹窗
     */
    lateinit var modeDialog: Dialog

    /**
     * 加载提示弹窗
     */
    lateinit var loadingDialog: Dialog
    /**
     * Stays null until a cause is picked from causeDialog. Submission stops with a toast while it
     * is null, and the mode dialog falls back to the default dispose_way list.
     */
    var selectedCause: Cause? = null
    /**
     * Set to the first dispose way when a cause with a non-empty dispose_way is picked, or to the
     * tapped entry in the mode dialog. Submission reads it only when the selected cause has
     * dispose ways, and on that path it has always been set.
     */
    lateinit var disposeWay: DisposeWay


    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setColor(this, Color.WHITE)
        // Both extras are read with !!, so the screen throws at startup if either is missing;
        // start() writes both.
        goodsId = intent.getStringExtra("goodsId")!!
        // The order id is stored under the package name as its key, the same key start() uses.
        orderId = intent.getStringExtra(this.packageName)!!
        // Success arrives through `onHttpResult` with code 1. Any other code carries a message in
        // `response`, which is shown as a toast.
        repository.getApplyInfo(this, goodsId, orderId, object : HttpCallBack() {
            override fun onHttpResult(code: Int, response: Any?) {
                super.onHttpResult(code, response)
                if (code == 1) {
                    if (response is AfterSaleApplyInfo) {
                        afterSaleInfo = response
                        viewBinding.goods = response.goods_info
                        viewBinding.afterSaleInfo = response

                        // The URL is imageHost, a slash, then goods_img. For example, host "h" and
                        // image "a.jpg" give "h/a.jpg".
                        ImageLoader.displayWithPlaceholder(
                            this@WriteAfterSaleInfoActivity,
                            ShopHelper.imageHost + "/" + response.goods_info.goods_img,
                            viewBinding.ivGoods,
                            R.drawable.icon_no_photo
                        )
                    }

                } else {
                    showToast(response.toString())
                }
            }
        })

        // The cause and mode dialogs inflate the same list layout and appear at the bottom at full
        // screen width. Their lists stay empty until the first tap on the matching select handler.
        causeDialog = Dialog(this, R.style.dialog)
        causeDialog.setContentView(R.layout.dialog_after_sale_select_cause)
        causeDialog.setCanceledOnTouchOutside(true)
        val causeDialogWindow = causeDialog.window
        val causeDialogLayoutParams = causeDialogWindow!!.attributes
        causeDialogLayoutParams.width = AppUtils.getScreenWidth(this)
        causeDialog.window!!.attributes = causeDialogLayoutParams
        causeDialog.window!!.setGravity(Gravity.BOTTOM)

        // Shown from the moment photos are picked until the last upload succeeds or one fails.
        loadingDialog = GifLoadingDialog(this)
        modeDialog = Dialog(this, R.style.dialog)
        modeDialog.setContentView(R.layout.dialog_after_sale_select_cause)
        modeDialog.setCanceledOnTouchOutside(true)
        val window = modeDialog.window
        // modeDialog is given the attributes object taken from causeDialog's window, so it gets
        // the same full-screen width.
        window!!.attributes = causeDialogLayoutParams
        window.setGravity(Gravity.BOTTOM)
    }

    /**
     * As a property initializer it runs during construction, so it exists before any lifecycle
     * method uses it.
     */
    val repository: AfterSaleApi = AfterSaleApi()

    override fun initData() {
        viewBinding.tbTop.setLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // The checks run in order: an upload in progress returns silently, then a missing cause
        // shows a toast, then an empty note shows a toast. Only after all three pass is the
        // request sent.
        viewBinding.tbTop.setRightTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (uploading) return
                // Each path gets a trailing comma, and the last one is cut off below. For example,
                // ["a", "b"] builds "a,b," and "a,b" is sent; with no photos an empty string is
                // sent.
                val photos = StringBuilder()
                for (photoPath : String in photoPaths){
                    photos.append(photoPath+",")
                }

                if (selectedCause == null) {
                    showToast("请选择售后原因")
                } else {

                    if (TextUtils.isEmpty(viewBinding.etContent.text.toString())) {
                        showToast("请输入说明")
                    } else {
                        repository.submitAfterSale(
                            orderId,
                            goodsId,
                            selectedCause!!.cause_id,
                            if ((selectedCause?.dispose_way?.size ?: 0) == 0) "" else disposeWay.dispose_id,
                            viewBinding.etContent.text.toString(),
                            if (photoPaths.size != 0) photos.substring(0,photos.length-1) else "",
                            object : HttpCallBack() {
                                override fun onHttpResult(code: Int, response: Any?) {
                                    super.onHttpResult(code, response)
                                    if (code == 1) {
                                        showToast("提交售后成功")
                                        // Other screens can subscribe to this event to refresh
                                        // their after-sale data before this screen finishes.
                                        EventBus.getDefault().post(AfterSaleRefreshEvent())
                                        finish()
                                    } else {
                                        showToast(response.toString())
                                    }

                                }
                            })
                    }

                }

            }
        })
    }

    lateinit var goodsId: String
    lateinit var orderId: String

    /**
     * Until a cause is picked, the dialog lists afterSaleInfo.default_dispose_way. After that it
     * lists the picked cause's own dispose_way.
     */
    fun onSelectAfterSaleMode(v: View) {
        if (!::afterSaleInfo.isInitialized) return
        val causes =
            if (selectedCause == null) afterSaleInfo.default_dispose_way else selectedCause!!.dispose_way
        // The adapter and click listener are built when `causes` differs from the list held in
        // `v.tag`, the one they were last built for. Later taps with the same list only reshow the
        // dialog.
        if (v.tag != causes) {
            val listView = modeDialog.findViewById<ListView>(R.id.lv_cause) as ListView

            listView.adapter = object : BaseListAdapter<DisposeWay>(
                this,
                R.layout.item_after_sale_select_cause,
                causes
            ) {
                override fun bindItem(holder: ViewHolder, t: DisposeWay) {
                    holder.setText2(R.id.tv_cause, t.dispose_title)
                }
            }
            // Storing the list itself in the tag lets a later tap compare it with the current list
            // and skip rebinding when they are the same.
            v.tag = causes//标志已经绑定过了
            listView.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    modeDialog.dismiss()
                    // The listener reads from the same list the adapter shows, so position maps to
                    // the item the user tapped.
                    disposeWay = causes[position]
                    viewBinding.tvDisposeWay.text = disposeWay.dispose_title

                }

            }
        }
        modeDialog.show()
    }

    /**
     * Binding happens once: a null tag means the list is not bound yet. After the first tap the
     * tag holds an empty string, and later taps only reshow the same adapter over cause_list.
     */
    fun onSelectAfterSaleCause(v: View) {
        if (!::afterSaleInfo.isInitialized) return
        if (v.tag == null) {
            val listView = causeDialog.findViewById<ListView>(R.id.lv_cause) as ListView
            listView.adapter = object : BaseListAdapter<Cause>(
                this, R.layout.item_after_sale_select_cause
                , afterSaleInfo.cause_list
            ) {
                override fun bindItem(holder: ViewHolder, t: Cause) {
                    holder.setText2(R.id.tv_cause, t.cause_title)
                }

            }
            v.tag = ""//标志已经绑定过了
            listView.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    causeDialog.dismiss()
                    selectedCause = afterSaleInfo.cause_list[position]
                    if (selectedCause != null) {
                        // A cause without dispose ways hides the mode row and its tip. Otherwise
                        // its first way becomes the preselected choice, which gives the submission
                        // a dispose id right away.
                        if (selectedCause!!.dispose_way == null || selectedCause!!.dispose_way.size == 0) {
                            viewBinding.tvDisposeWay.visibility = View.GONE
                            viewBinding.tvDisposeWayTips.visibility = View.GONE
                        } else {
                            disposeWay = selectedCause!!.dispose_way[0]
                            viewBinding.tvDisposeWay.text = disposeWay.dispose_title
                            viewBinding.tvDisposeWay.visibility = View.VISIBLE
                            viewBinding.tvDisposeWayTips.visibility = View.VISIBLE
                        }

                        viewBinding.tvCause.setTextColor(
                            ContextCompat.getColor(
                                this@WriteAfterSaleInfoActivity,
                                R.color.app_text_title
                            )
                        )
                        // The remark hint is shown for any is_remark value other than 0.
                        viewBinding.tvRemark.visibility =
                            if (selectedCause!!.is_remark == 0) View.GONE else View.VISIBLE
                        viewBinding.tvCause.text = selectedCause!!.cause_title
                    }
                }

            }
        }
        causeDialog.show();
    }

    /**
     * 存储所有图片的地址，用于组装给后台
     */
    val photoPaths: MutableList<String> = ArrayList()

    /**
     * Opens the picker with camera, crop, up to 4 images and no memory of earlier picks. The
     * result comes back in onActivityResult under WebActivity.fileChooserRequestCode.
     */
    fun onSelectPhoto(v: View) {
        val imgSelConfig = ImgSelConfig.Builder(this, GlideImageLoader)
            .btnBgColor(Color.GRAY)
            .btnTextColor(Color.WHITE)
            .statusBarColor(ContextCompat.getColor(this, R.color.app_base))
            .backResId(R.drawable.abc_ic_ab_back_material)
            .title("好味商城")
            .titleColor(Color.WHITE)
            .titleBgColor(ContextCompat.getColor(this, R.color.app_base))
            .needCamera(true)
            .rememberSelected(false)
            .needCrop(true)
            .maxNum(4)
            .cropSize(480, 800, 480, 800)
            .build()
        ImgSelActivity.startActivity(this, imgSelConfig, WebActivity.fileChooserRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-empty selection replaces any earlier photos: photoPaths is cleared, uploading is
        // set and the loading dialog is shown before compression starts. Cancelled or empty
        // results leave everything as it was.
        if (requestCode == WebActivity.fileChooserRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val pathList = data.getStringArrayListExtra("result")
                    if (pathList != null && pathList.size != 0) {
                        photoPaths.clear()
                        uploading = true
                        loadingDialog.show()

                        val source = Tiny.FileCompressOptions()
                        val compressFlag = source.size
                        val paths = pathList.toTypedArray()
                        // The batch callback gives the compressed output files. They are handed on
                        // as a mutable list because uploadPhotos removes entries from its head.
                        Tiny.getInstance().source(paths).batchAsFile().withOptions(source).batchCompress(FileBatchCallback { _, outfile ->
                            uploadPhotos(outfile.toMutableList())
                        })

                        // The grid shows the local picked paths straight away, while compression
                        // and upload continue in the background.
                        viewBinding.ivAddPhoto.visibility = View.GONE
                        viewBinding.mgvPhoto.visibility = View.VISIBLE
                        viewBinding.mgvPhoto.adapter = object :
                            BaseListAdapter<String>(this, R.layout.item_after_sale_photo, pathList) {
                            override fun bindItem(holder: ViewHolder, t: String) {
                                ImageLoader.display(
                                    this@WriteAfterSaleInfoActivity,
                                    t,
                                    holder.findView(R.id.siv_photo) as ImageView
                                )
                            }

                        }

                    }
                }
            }
        }
    }


    /**
     * 逐张上传压缩后的图片，把返回回来的图片地址存储到[photoPaths]，
     * 所有图片上传完毕后关闭加载弹窗
     */
    private fun uploadPhotos(paths: MutableList<String>) {
        // Uploads run one at a time and recurse: each call sends paths[0], and on success it
        // stores the returned path, removes the head and calls itself again. For example, three
        // files lead to three calls with list sizes 3, 2 and 1, and the dialog is dismissed after
        // the third.
        repository.uploadImage(
            paths[0],
            goodsId,
            object : HttpCallBack() {
                override fun onHttpResult(code: Int, response: Any) {
                    super.onHttpResult(code, response)
                    // uploading is cleared on every result and set again before the next upload.
                    // Submission therefore unblocks only after the last success or after a
                    // failure.
                    uploading = false
                    if (code == 1) {
                        photoPaths.add(response as String)
                        if (paths.size == 1) {
                            loadingDialog.dismiss()
                        } else {
                            paths.remove(paths[0])
                            uploading = true
                            uploadPhotos(paths)
                        }
                    } else {
                        // On failure the remaining images are not sent, and paths already stored
                        // in `photoPaths` are dropped.
                        photoPaths.clear()
                        loadingDialog.dismiss()
                        // On failure the grid is hidden and the add button comes back, so the user
                        // can pick photos again.
                        viewBinding.ivAddPhoto.visibility = View.VISIBLE
                        viewBinding.mgvPhoto.visibility = View.GONE
                        showToast("图片上传失败" + response)
                    }
                }
            })
    }

    /**
     * Read by the submit handler, which returns without a message while this is true.
     */
    var uploading = false


    companion object {
        /**
         * Writes orderId under the package-name key and goodsId under "goodsId", the two keys
         * initView reads with !!.
         */
        fun start(context: Context, orderId: String, goodsId: String) {
            context.startActivity(
                Intent(context, WriteAfterSaleInfoActivity::class.java)
                    .putExtra(context.packageName, orderId)
                    .putExtra("goodsId", goodsId)
            )
        }
    }
}

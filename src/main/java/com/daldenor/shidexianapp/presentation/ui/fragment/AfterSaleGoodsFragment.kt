/*
 * Shows after-sale goods in an XRecyclerView that appends one server page at a time. Load-more
 * increments the page, and an AfterSaleRefreshEvent resets it to 1. loadPage is the only fetch
 * path. Its callback ends the load-more footer, appends the page on errorMode 1, and on errorMode
 * 2 undoes the page increment so the next load-more asks for the same page again. Each row's
 * action button closes its work order when status is 1 and redraws the row with status 4. Tapping
 * the row opens the apply-detail screen. The page counter is shared by the load-more listener, the
 * event handler and the callback.
 */
package com.daldenor.shidexianapp.presentation.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.daldenor.shidexianapp.R
import com.daldenor.shidexianapp.base.BaseFragment
import com.daldenor.shidexianapp.base.BindingRecyclerAdapter
import com.daldenor.shidexianapp.base.BindingViewHolder
import com.daldenor.shidexianapp.cart.AfterSaleRefreshEvent
import com.daldenor.shidexianapp.data.remote.http.response.AfterSaleResponses
import com.daldenor.shidexianapp.data.model.AfterSaleGoods
import com.daldenor.shidexianapp.data.remote.AfterSaleApi
import com.daldenor.shidexianapp.databinding.AfterSaleGoodsItemBinding
import com.daldenor.shidexianapp.databinding.FragmentAfterSaleGoodsBinding
import com.daldenor.shidexianapp.presentation.ui.activity.AfterSaleApplyDetailActivity
import com.daldenor.shidexianapp.utils.callback.HttpCallBack
import de.greenrobot.event.EventBus

/**
 * Paged list of after-sale goods. Page 1 is fetched from initData and again from onEventMainThread;
 * onLoadMore fetches page 2 onward.
 */
class AfterSaleGoodsFragment : BaseFragment<FragmentAfterSaleGoodsBinding>() {

    /**
     * One API instance serves both the paged list requests and the closeWorkOrder calls made from
     * rows.
     */
    val remoteSource = AfterSaleApi()
    lateinit var adapter: BindingRecyclerAdapter<AfterSaleGoods>
    /**
     * Number of the page last requested. Example: page 2 is shown, load-more sets it to 3, the
     * request fails with errorMode 2, and it drops back to 2, so the next load-more asks for 3
     * again.
     */
    var page = 1

    override fun getLayoutId(): Int = R.layout.fragment_after_sale_goods

    override fun initView(savedInstanceState: Bundle?) {
        // Needed for onEventMainThread to receive AfterSaleRefreshEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this)
        // Starts empty. Items are added only by addItems in loadPage and removed only by the
        // refresh event handler.
        adapter = object : BindingRecyclerAdapter<AfterSaleGoods>(
            arrayListOf(), R.layout.item_after_sale_goods,
            9 // data binding variable id of the item
        ) {
            override fun onBindViewHolder(holder: BindingViewHolder, pos: Int) {
                super.onBindViewHolder(holder, pos)
                (holder.binding as? AfterSaleGoodsItemBinding)?.let { binding ->
                    val goods = items[pos]
                    // The listener captures this row's goods and binding at bind time, and a
                    // recycled view gets a fresh listener on its next bind.
                    binding.actionButton.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Only status 1 sends a request; for any other status the button does
                            // nothing.
                            if (goods.status == 1) {
                                remoteSource.closeWorkOrder(this@AfterSaleGoodsFragment.context,
                                    goods.workroder_id, object : HttpCallBack() {
                                        override fun onHttpResult(errorMode: Int, body: Any) {
                                            super.onHttpResult(errorMode, body)
                                            when (errorMode) {
                                                1 -> {
                                                    // The status is changed locally and the item is
                                                    // reassigned to the binding, so only this row
                                                    // redraws and the list is not reloaded.
                                                    goods.status = 4
                                                    binding.afterSaleGoods = goods
                                                }
                                                else -> showToast(body.toString())
                                            }
                                        }
                                    })
                            }
                        }
                    })
                    binding.root.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The detail screen gets only the work order id, not the goods object.
                            AfterSaleApplyDetailActivity.start(this@AfterSaleGoodsFragment.context, goods.workroder_id)

                        }
                    })
                }
            }
        }

        viewBinding.goodsListView.let {
            it.layoutManager = LinearLayoutManager(it.context)
            // Pull-to-refresh is off, so the empty onRefresh never runs; reloading comes only
            // through the EventBus event.
            it.setPullRefreshEnabled(false)
            it.setLoadingMoreEnabled(true)
            it.adapter = adapter
        }
    }

    override fun initData() {
        viewBinding.goodsListView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {}

            override fun onLoadMore() {
                // The page is raised before the request so loadPage asks for the next page; the
                // errorMode 2 branch rolls it back.
                page++
                loadPage()
            }
        })
        // Initial fetch of page 1.
        loadPage()
    }

    private fun loadPage() {
        remoteSource.getWorkOrderList(context, page, null,
            object : HttpCallBack() {
                override fun onHttpResult(errorMode: Int, body: Any) {
                    super.onHttpResult(errorMode, body)
                    // This runs before the errorMode check, so the footer stops on success, on
                    // failure and on any other errorMode.
                    viewBinding.goodsListView.loadMoreComplete()
                    when (errorMode) {
                        1 -> {
                            // The cast assumes an errorMode 1 body is a PageResult; any other type
                            // throws ClassCastException here.
                            val pageResult = body as AfterSaleResponses.PageResult
                            // Once the server reports noMore, load-more stops firing, so page
                            // cannot run past the last page.
                            viewBinding.goodsListView.setNoMore(pageResult.noMore)
                            adapter.addItems(pageResult.list as ArrayList<AfterSaleGoods>)
                        }

                        2 -> {
                            // Page 1 is never decremented, which keeps the counter at 1 or above.
                            if (page != 1) page--
                            showToast(body.toString())
                        }
                    }
                }
            })
    }

    fun onEventMainThread(refreshPageEvent: AfterSaleRefreshEvent) {
        // Clearing before the reload matters because addItems appends: without it, page 1 would be
        // added after the old rows and duplicate them.
        adapter.items.clear()
        adapter.notifyDataSetChanged()

        page = 1
        loadPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}

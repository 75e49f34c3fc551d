/*
 * A paged order list that stacks a load-more list over a fallback guess list and shows one of them
 * at a time. filterOrders and refresh both return to page 1, empty the adapter and call
 * fetchOrders. Scrolling to the end raises the page number and fetches again. fetchOrders sends
 * the current page and orderType to the repository. A successful answer is appended to the
 * adapter's list. A failure on a later page rolls the page back, while a failure on the first page
 * swaps in the guess list.
 */
package com.daldenor.shidexianapp.presentation.ui.view

import android.content.Context
import android.plus.AppUtils
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.daldenor.shidexianapp.adapter.OrderAdapter
import com.daldenor.shidexianapp.data.remote.OrderRepository
import com.daldenor.shidexianapp.data.remote.http.response.AfterSaleResponses.PageResult
import com.daldenor.shidexianapp.model.OrderData
import com.daldenor.shidexianapp.utils.callback.HttpCallBack
import com.zhy.autolayout.AutoRelativeLayout

class OrderListView(context: Context) : AutoRelativeLayout(context) {

    var xrvOrder : XRecyclerView
    var glvGuess : GuessListView
    var orderAdapter : OrderAdapter
    var orderController : OrderRepository

    /**
     * Pages start at 1: load-more raises this before a request, a failed follow-up page lowers it
     * again, and filterOrders and refresh set it back to 1.
     */
    var page = 1

    /**
     * fetchOrders sends this filter and uses it to discard answers for an older filter; plate is
     * used only when the guess list is shown.
     */
    var orderType =""
    var plate = ""

    init {
        xrvOrder = XRecyclerView(context)
        glvGuess = GuessListView(context)
        addView(xrvOrder)
        addView(glvGuess)

        // Pull-to-refresh is off, so the onRefresh callback below does nothing and a reload goes
        // through refresh() instead.
        xrvOrder.setPullRefreshEnabled(false)
        xrvOrder.setLoadingMoreEnabled(true)
        xrvOrder.setLayoutManager(LinearLayoutManager(context))
        orderAdapter = OrderAdapter(context, ArrayList())
        xrvOrder.setAdapter( orderAdapter)
        orderController = OrderRepository()

        xrvOrder.setLoadingListener(object : XRecyclerView.LoadingListener {

            override fun onRefresh() {

            }

            override fun onLoadMore() {
                // The page is raised before the fetch, so after page 1 has loaded, scrolling down
                // requests page 2.
                page ++
                fetchOrders()
            }

        } )
    }

    fun filterOrders(orderType: String, plate: String){

        xrvOrder.setVisibility(View.VISIBLE)
        glvGuess.setVisibility(View.GONE)

        page = 1
        // The list is cleared at once, so old rows don't stay visible while the first page is
        // loading.
        orderAdapter.orders.clear()
        orderAdapter.notifyDataSetChanged()

        this.orderType = orderType
        this.plate = plate
        fetchOrders()
    }

    fun refresh(){
        xrvOrder.setVisibility(View.VISIBLE)
        glvGuess.setVisibility(View.GONE)
        page = 1
        orderAdapter.orders.clear()
        // This resets the no-more state from the last paging run, so load-more can fire again.
        xrvOrder.setNoMore(false)
        orderAdapter.notifyDataSetChanged()
        fetchOrders()
    }

    private fun fetchOrders(){
        // The filter is captured at request time so the callback can compare it with the filter in
        // effect when the answer arrives.
        val type = orderType
        orderController.loadOrderList(context, page, type, object : HttpCallBack() {
            override fun onHttpResult(errorNo: Int, response: Any) {
                super.onHttpResult(errorNo, response)
                // An answer for the filter that a reused page showed before is dropped.
                if (type != orderType) return
                // The load-more spinner is stopped on success and on failure alike.
                xrvOrder.loadMoreComplete()
                when(errorNo){
                    // An errorNo of 1 means success here, and response is then cast to PageResult.
                    1->{
                        val result = response as PageResult
                        xrvOrder.setNoMore(result.noMore)
                        val orders = orderAdapter.orders
                        orders.addAll(result.list as Collection<OrderData>)
                        orderAdapter.notifyDataSetChanged()
                    }
                    else->{
                        // After page 1 fails, the empty list is hidden and the guess list shows
                        // the tip with the current plate.
                        if(page!=1){
                            // a failed follow-up page is rolled back so it can be requested again
                            page --
                            AppUtils.showToast(context, response.toString())
                        } else{
                            xrvOrder.setVisibility(View.GONE)
                            glvGuess.setVisibility(View.VISIBLE)
                            glvGuess.loadGuessListWithTip("您还没有相关订单喔~", plate)
                        }
                    }
                }

            }
        })
    }
}

/*
 * Lists after-sale orders, each row holding a horizontal nested list of its goods. Paging works
 * like the goods list: load-more raises the page and fetches it, and the callback appends on
 * errorMode 1 and rolls the page back on errorMode 2. The first page is loaded in onResume, not
 * initData. onResume clears the list and reloads from page 1 every time the fragment resumes,
 * including on return from the detail screen. Tapping a row opens AfterSaleDetailActivity with
 * that order.
 */
package com.daldenor.shidexianapp.presentation.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.daldenor.shidexianapp.R
import com.daldenor.shidexianapp.base.BaseFragment
import com.daldenor.shidexianapp.base.BindingRecyclerAdapter
import com.daldenor.shidexianapp.base.BindingViewHolder
import com.daldenor.shidexianapp.data.remote.http.response.AfterSaleResponses
import com.daldenor.shidexianapp.data.model.AfterSaleOrder
import com.daldenor.shidexianapp.data.remote.AfterSaleApi
import com.daldenor.shidexianapp.databinding.AfterSaleOrderItemBinding
import com.daldenor.shidexianapp.databinding.FragmentAfterSaleGoodsBinding
import com.daldenor.shidexianapp.presentation.ui.activity.AfterSaleDetailActivity
import com.daldenor.shidexianapp.utils.callback.HttpCallBack
import com.daldenor.shidexianapp.utils.callback.ItemClickListener

class AfterSaleOrderFragment : BaseFragment<FragmentAfterSaleGoodsBinding>() {

    private val remoteSource = AfterSaleApi()
    lateinit var adapter: BindingRecyclerAdapter<AfterSaleOrder>
    var page = 1

    override fun getLayoutId(): Int = R.layout.fragment_after_sale_goods

    override fun initView(savedInstanceState: Bundle?) {
        // OrderAdapter is an inner class so its bind code can reach the fragment's context.
        adapter = OrderAdapter(
            arrayListOf(),
            R.layout.item_after_sale_order, 16 // data binding variable id of the item
        )

        viewBinding.goodsListView.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.setPullRefreshEnabled(false)
            it.setLoadingMoreEnabled(true)
            it.adapter = adapter
        }
    }

    /**
     * Only the load-more listener is installed here; the first fetch happens in onResume.
     */
    override fun initData() {
        viewBinding.goodsListView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {}

            override fun onLoadMore() {
                page++
                loadPage()
            }
        })
    }

    private fun loadPage() {
        remoteSource.getOrderList(
            context, page, null,
            object : HttpCallBack() {
                override fun onHttpResult(errorMode: Int, body: Any) {
                    super.onHttpResult(errorMode, body)
                    // This runs for every errorMode, so the load-more footer never stays spinning
                    // after a response.
                    viewBinding.goodsListView.loadMoreComplete()
                    when (errorMode) {
                        1 -> {
                            val pageResult = body as AfterSaleResponses.PageResult
                            viewBinding.goodsListView.setNoMore(pageResult.noMore)
                            // The list is appended, not replaced; onResume is what empties it
                            // before page 1.
                            adapter.addItems(pageResult.list as List<AfterSaleOrder>)
                        }

                        2 -> {
                            // Undoes the increment from onLoadMore so a failed page is requested
                            // again, but never lowers the page below 1.
                            if (page != 1) page--
                            showToast(body.toString())
                        }
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Without this clear, each resume would append page 1 again below the rows already shown.
        adapter.items.clear()
        adapter.notifyDataSetChanged()

        page = 1
        loadPage()
    }

    inner class OrderAdapter(
        list: List<AfterSaleOrder>?,
        layoutRes: Int,
        variableId: Int
    ) : BindingRecyclerAdapter<AfterSaleOrder>(list, layoutRes, variableId) {

        override fun onBindViewHolder(holder: BindingViewHolder, pos: Int) {
            super.onBindViewHolder(holder, pos)
            val binding = holder.binding
            if (binding is AfterSaleOrderItemBinding) {
                // The layout manager and nested adapter are rebuilt on every bind from
                // items[pos].goods_list, so a recycled row always shows the goods of the order now
                // bound to it.
                binding.rvGoods.let {
                    it.layoutManager = LinearLayoutManager(
                        this@AfterSaleOrderFragment.context,
                        RecyclerView.HORIZONTAL, false
                    )
                    // 16 and 17 are the data binding variable ids of the goods item and its click listener
                    it.adapter = BindingRecyclerAdapter(items[pos].goods_list,
                        R.layout.item_after_sale_order_goods, 16,
                        17, object : ItemClickListener {
                            // Goods clicks are ignored, so the nested goods list has no item
                            // action of its own.
                            override fun onItemClick(view: View?) {
                            }
                        })
                    // The nested list is marked not clickable, not pressed and not enabled;
                    // opening details is left to the row listener set below.
                    it.isClickable = false
                    it.isPressed = false
                    it.isEnabled = false
                }
            }

            // The listener stores the bound position and reads items[position] only when clicked.
            holder.binding.root.setOnClickListener(OrderDetailClickListener(pos))
        }

        inner class OrderDetailClickListener(
            val position: Int
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                // The whole AfterSaleOrder object is passed, unlike the goods screen, which passes
                // only an id.
                AfterSaleDetailActivity.companion.open(
                    this@AfterSaleOrderFragment.context,
                    items[position]
                )
            }
        }
    }

}

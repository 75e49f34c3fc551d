/*
 * Shows the user's favourites in two tabs: goods in xrvContent, paged with load-more, and articles
 * in xrvAuthor as a single list. initView sets up both lists and loads page 1, and initData wires
 * load-more, the back button and tab switching. The page field is shared by the load-more listener
 * and loadData. It is raised before a request and lowered again if that request fails.
 */
package com.daldenor.shidexianapp.presentation.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.statusbar.util.StatusBarUtils
import com.daldenor.shidexianapp.R
import com.daldenor.shidexianapp.adapter.GoodsAdapter2
import com.daldenor.shidexianapp.base.BaseActivity
import com.daldenor.shidexianapp.base.BindingRecyclerAdapter
import com.daldenor.shidexianapp.base.BindingViewHolder
import com.daldenor.shidexianapp.data.model.FindArticles
import com.daldenor.shidexianapp.data.remote.ShopApi
import com.daldenor.shidexianapp.data.remote.http.response.AfterSaleResponses
import com.daldenor.shidexianapp.databinding.ActivityCollectBinding
import com.daldenor.shidexianapp.model.GoodsData
import com.daldenor.shidexianapp.utils.callback.HttpCallBack
import com.daldenor.shidexianapp.view.GifLoadingDialog

/**
 * 收藏
 */
class CollectActivity : BaseActivity<ActivityCollectBinding>() {

    /**
     * Holds the goods rows. loadData appends each received page to its goods list.
     */
    lateinit var goodsAdapter: GoodsAdapter2

    /**
     * Holds the favourite articles. It is filled once, when page 1 is loaded.
     */
    lateinit var articleAdapter: BindingRecyclerAdapter<FindArticles>

    lateinit var loadingDialog: GifLoadingDialog

    private val repository = ShopApi()

    //第几页
    var page = 1

    companion object {

    }

    override fun initView(savedInstanceState: Bundle?) {

        StatusBarUtils.setColor(this, Color.WHITE)

        val tabLayout = viewBinding.tabLayout

        tabLayout.addTab(tabLayout.newTab().setText("商品").apply { select() })
        tabLayout.addTab(tabLayout.newTab().setText("文章"))

        // The article list loads once, so it offers neither pull-to-refresh nor load-more.
        viewBinding.xrvAuthor.setLoadingMoreEnabled(false)
        viewBinding.xrvAuthor.setPullRefreshEnabled(false)
        viewBinding.xrvAuthor.setLayoutManager(LinearLayoutManager(this))
        // 16 为列表项布局中的数据绑定变量 id
        articleAdapter = ArticleAdapter(ArrayList<FindArticles>(), R.layout.item_collect_find_article, 16, this)
        viewBinding.xrvAuthor.setAdapter(articleAdapter)

        // Only the goods list pages. Reaching its end fires onLoadMore, which raises page.
        viewBinding.xrvContent.setLoadingMoreEnabled(true)
        viewBinding.xrvContent.setPullRefreshEnabled(false)
        viewBinding.xrvContent.setLayoutManager(LinearLayoutManager(this))
        this.goodsAdapter = GoodsAdapter2(this, ArrayList<GoodsData>())
        // A long press on a goods row takes it out of the favourites.
        goodsAdapter.setLongClickEnabled(true)
        viewBinding.xrvContent.setAdapter(goodsAdapter)

        this.loadingDialog = GifLoadingDialog(this)

        // page is 1 here, so this call requests both the article list and the first goods page.
        loadData()
    }

    /**
     * Tapping an article row opens its detail page with the item's community_id.
     */
    class ArticleAdapter(list: MutableList<FindArticles>, layoutId: Int, variableId: Int, val activity: CollectActivity) : BindingRecyclerAdapter<FindArticles>(list, layoutId, variableId) {

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // The position is captured at bind time and looked up in items when clicked.
            holder.itemView.setOnClickListener {
                ArticleDetailH5Activity.start(activity, items[position].community_id)
            }
        }
    }

    override fun initData() {

        viewBinding.xrvContent.setLoadingListener(object : com.jcodecraeer.xrecyclerview.XRecyclerView.LoadingListener {
            // Left empty because pull-to-refresh is disabled on this list.
            override fun onRefresh() {

            }

            override fun onLoadMore() {
                // The page is raised before loading. loadData's failure branch lowers it again, so
                // the same page is requested on the next try.
                page++
                loadData()
            }
        })

        viewBinding.titleBar.setLeftClickListener(View.OnClickListener {
            finish()
        })

        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 0 shows goods and any other tab shows articles. Switching only changes
                // visibility and triggers no reload.
                if (tab.position == 0) {
                    viewBinding.xrvAuthor.visibility = View.GONE
                    viewBinding.xrvContent.visibility = View.VISIBLE
                } else {
                    viewBinding.xrvAuthor.visibility = View.VISIBLE
                    viewBinding.xrvContent.visibility = View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

    }

    /**
     * The articles (one list, no pages) load with the first page; goods pages are appended to
     * their adapter, never replaced.
     */
    fun loadData() {

        // Articles are fetched only for page 1 and appended to the adapter. Any tag other than 1
        // is ignored without a message.
        if (page == 1) repository.loadCollectList(this, object : HttpCallBack() {
            override fun onHttpResult(tag: Int, o: Any?) {
                super.onHttpResult(tag, o)
                if (tag == 1) {
                    articleAdapter.addItems(o as List<FindArticles>)
                }
            }
        })

        repository.loadGoodsPage(this, page, object : HttpCallBack() {
            override fun onHttpResult(tag: Int, o: Any?) {
                super.onHttpResult(tag, o)
                if (tag == 1) {
                    val pageResult = o as AfterSaleResponses.PageResult
                    // noMore tells the list whether to stop offering load-more. Rows are added to
                    // the existing goods and the whole list is redrawn.
                    viewBinding.xrvContent.setNoMore(pageResult.noMore)
                    goodsAdapter.goods.addAll(pageResult.list as Collection<GoodsData>)
                    goodsAdapter.notifyDataSetChanged()
                } else {
                    // Page 1 is never decremented, so page stays at least 1. For example, if
                    // load-more moves page from 2 to 3 and fails, page returns to 2 and the next
                    // load-more asks for 3 again.
                    if (page != 1) {
                        page--
                    }
                    // Ends the load-more state so the user can trigger it again after the error.
                    viewBinding.xrvContent.loadMoreComplete()
                    showToast(o.toString())
                }
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_collect

}

/*
 * Shows a ViewPager of OrderListView pages, one per entry in titles, each filtered by the code
 * that statusCodes maps its title to. initView builds the adapter, links the tab layout, resizes
 * the tabs after layout and picks the starting page from an intent extra keyed by the package
 * name. The activity registers with EventBus in initView and unregisters in onDestroy. While
 * registered, a RefreshPageEvent refreshes the current page and its neighbours, found through the
 * position kept in each page's tag.
 */
package com.daldenor.shidexianapp.presentation.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.plus.AppUtils
import android.plus.RecyclingPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.statusbar.util.StatusBarUtils
import com.daldenor.shidexianapp.R
import com.daldenor.shidexianapp.base.BaseActivity
import com.daldenor.shidexianapp.databinding.OrderListBinding
import com.daldenor.shidexianapp.presentation.ui.view.OrderListView
import de.greenrobot.event.EventBus

class OrderListActivity : BaseActivity<OrderListBinding>() {

    val titles = listOf("全部", "待付款", "待收货", "待评价", "已取消")
    /**
     * Keys must match titles exactly, because getView looks up the status by page title; position
     * 0 gives "all" and position 1 gives "0".
     */
    val statusCodes = mapOf("全部" to "all", "待付款" to "0", "待收货" to "1", "待评价" to "2", "已取消" to "3")


    override fun getLayoutId() = R.layout.activity_order_list
    override fun isAutoLayout() = true

    override fun initView(inState: Bundle?) {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        EventBus.getDefault().register(this)

        viewBinding.contentPager.adapter = object : RecyclingPagerAdapter() {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                // A recycled convertView is reused and filtered again; a new OrderListView is
                // built only when none is passed in.
                val view = convertView ?: OrderListView(this@OrderListActivity)
                if (view is OrderListView) {
                    val status = statusCodes[getPageTitle(position)] as String
                    // The second argument is the one-based page number, so position 2 passes "3".
                    view.filterOrders(status, (position + 1).toString())
                }
                // The position tag is what onEventMainThread uses with findViewWithTag to find
                // this page.
                view.tag = position
                return view
            }

            override fun getPageTitle(position: Int): CharSequence = titles[position]

            override fun getCount() = titles.size
        }

        viewBinding.tabLayout.setupWithViewPager(viewBinding.contentPager)

        // Shrink each tab to its text width plus a fixed margin via reflection on TabLayout internals
        viewBinding.tabLayout.post {
            // Posting waits until the tabs are laid out, so textView.width is normally set; if it
            // is still 0, measure(0, 0) gives the text's unconstrained width.
            try {
                val tabLayout = viewBinding.tabLayout
                val mTabStripField = tabLayout.javaClass.getDeclaredField("slidingTabIndicator")
                mTabStripField.isAccessible = true
                val llTab = mTabStripField.get(tabLayout) as LinearLayout

                val marginDp = 10f
                val leftDip = AppUtils.dpToPx(this@OrderListActivity, marginDp)
                for (index in 0..(llTab.childCount - 1)) {
                    val tabView = llTab.getChildAt(index)
                    val mTextViewField = tabView.javaClass.getDeclaredField("textView")
                    mTextViewField.isAccessible = true
                    val textView = mTextViewField.get(tabView) as TextView
                    tabView.setPadding(0, 0, 0, 0)
                    var width = textView.width
                    if (width == 0) {
                        textView.measure(0, 0)
                        width = textView.measuredWidth
                    }
                    val params = tabView.layoutParams as LinearLayout.LayoutParams
                    // For text 40px wide and a leftDip of 20px, the tab becomes 60px wide with
                    // 20px margins on each side.
                    params.width = width + leftDip
                    params.leftMargin = leftDip
                    params.rightMargin = leftDip
                    tabView.layoutParams = params
                    tabView.invalidate()
                }
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }

        // Falls back to the first page when the extra is absent.
        viewBinding.contentPager.currentItem = intent.getIntExtra(packageName, 0)
    }

    override fun initData() {
        viewBinding.titleBar.setLeftClickListener(View.OnClickListener { finish() })
    }

    class RefreshPageEvent

    /**
     * EventBus delivers to onEventMainThread on the main thread. The neighbouring pages are
     * refreshed too because ViewPager keeps adjacent pages alive.
     */
    fun onEventMainThread(@Suppress("UNUSED_PARAMETER") refreshPageEvent: RefreshPageEvent) {
        viewBinding.contentPager.let {
            (it.findViewWithTag(it.currentItem) as OrderListView).refresh()
            if (it.currentItem > 0) {
                (it.findViewWithTag((it.currentItem - 1)) as OrderListView).refresh()
            }
            if (it.currentItem < 4) {
                (it.findViewWithTag((it.currentItem + 1)) as OrderListView).refresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This balances the register call in initView, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this)
    }
}

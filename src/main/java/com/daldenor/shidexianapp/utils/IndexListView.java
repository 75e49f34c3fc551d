/*
 * Shows one category's goods as a paged list under a swipe-to-refresh container, with an ad banner
 * ViewPager and dot indicators as the list header and a loading or no-more footer. showView sets
 * the category, clears the list and fires two independent requests, one for goods and one for
 * banner ads. The goods page number lives on the adapter: showView and pull-to-refresh reset it to
 * 1, each non-final reply advances it, and load-more requests the current page and appends. adList
 * and currentPosition are shared by the ad reply, the page listener and the indicator drawing.
 */
package com.daldenor.shidexianapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.plus.HalfSwipeRefreshLayout;
import android.plus.ImageLoadUtil;
import android.plus.JsonTask;
import android.plus.Log4Trace;
import android.plus.AppUtils;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.collection.GrowingIO;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.AdViewPagerAdapter;
import com.daldenor.shidexianapp.adapter.GoodsAdapter;
import com.daldenor.shidexianapp.model.AdData;
import com.daldenor.shidexianapp.model.GoodsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class IndexListView extends RelativeLayout {

    /**
     * Cast to Activity in several places, so this view must be inflated with an Activity context
     * or those casts throw ClassCastException.
     */
    Context context;

    /**
     * Written by the ad reply and read by refreshIndicator; null until the first successful ad
     * load.
     */
    ArrayList<AdData> adList;

    /**
     * Selected banner page, set by the page listener and reset to 0 when new ads arrive.
     */
    int currentPosition = 0;

    View headerView, bottomView;
    HalfSwipeRefreshLayout refreshLayout;
    XRecyclerView recyclerView;
    LinearLayout indicatorLayout;
    ViewPager adViewPager;
    /**
     * Replaced by a new adapter on every first-page reply, so code must read this field each time
     * rather than keep an earlier reference.
     */
    public GoodsAdapter adapter_goods;

    /**
     * For example, a 1080 px wide screen gives a 360 px tall banner.
     */
    float aspectRatio = 3;//宽高比例
    /**
     * Sent as cat_id with every goods request; it stays null until showView runs.
     */
    String cateId;

    public IndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addView(AppUtils.inflateView(context, R.layout.view_index_list));

        refreshLayout = (HalfSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView_goods);
        // Inflated on its own rather than found in this layout, because the recycler hosts it
        // through addHeaderView below.
        headerView = AppUtils.inflateView(context, R.layout.view_header_ad);
        adViewPager = (ViewPager) headerView.findViewById(R.id.viewPager);
        indicatorLayout = (LinearLayout) headerView.findViewById(R.id.layout_viewgroud);
        adViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                refreshIndicator();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        bottomView = AppUtils.inflateView(context, R.layout.view_good_list_bottom);
        ImageLoadUtil.show_with_drawable((Activity) context, R.drawable.gif_load_more, (ImageView) bottomView.findViewById(R.id.img_more));//设置加载更多
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter_goods = new GoodsAdapter((Activity) context, new ArrayList<GoodsData>());
        recyclerView.addHeaderView(headerView);
        recyclerView.addFootView(bottomView);
        recyclerView.setAdapter(adapter_goods);
        // Refreshing comes from the outer refreshLayout instead, while the recycler's load-more
        // drives paging.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Requests the page the adapter currently holds, which the previous successful
                // reply already advanced.
                loadGoods();
            }
        });
        refreshLayout.setColorSchemeColors(Color.parseColor("#8BAF66"));//设置进度内部颜色
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Back to page 1 so the reply replaces the rows instead of appending.
                adapter_goods.setPage(1);
                loadGoods();
            }
        });
    }

    /**
     * 显示商品列表
     * *
     */
    public void showView(String cid) {
        this.cateId = cid;
        // Page and rows are reset before loading, so the first reply counts as page 1 and goods of
        // a previous category disappear at once.
        adapter_goods.setPage(1);//还原为1
        adapter_goods.setDatas(new ArrayList<GoodsData>());//还原为空
        adapter_goods.notifyDataSetChanged();//初始化
        loadGoods();//商品列表
        // Independent of the goods request; the two replies may arrive in either order.
        loadData_ad();//广告条
    }



    /**
     * 商品列表
     * *
     */
    private void loadGoods() {
        HashMap params = new HashMap<>();
        // ApiSite.setTimeAndMac fills its fields before the request-specific ones are added.
        ApiSite.setTimeAndMac(params);
        params.put("uid", AppUtils.loadString(context, ApiSite.SP_USER_ID));
        params.put("page", adapter_goods.getPage());
        params.put("cat_id", cateId);
        new JsonTask(context, ApiSite.URL_ROOT_API + ApiSite.GOODS_LIST, new JsonTask.JsonCallBack() {

            @Override
            public void getJsonCallBack(int id, String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getString("status").equals("1")) {// 请求成功
                        // opt gives null for a missing key, and the empty-string check also skips
                        // an empty value; either way the rows stay unchanged.
                        if (object.opt("goodscatelist") != null && !object.opt("goodscatelist").equals("")) {
                            ArrayList<GoodsData> data = new Gson().fromJson(object.getString("goodscatelist"), new TypeToken<ArrayList<GoodsData>>() {
                            }.getType());
                            // Page 1 installs a fresh adapter, dropping old rows; later pages
                            // append to the existing list.
                            if (adapter_goods.getPage() == 1) {// 第一页数据
                                adapter_goods = new GoodsAdapter((Activity) context, data);
                                recyclerView.setAdapter(adapter_goods);
                            } else {
                                adapter_goods.getDatas().addAll(data);
                                adapter_goods.notifyDataSetChanged();
                            }
                        }
                        //更新
                        if (object.opt("is_bottom") != null && !object.opt("is_bottom").equals("")) {
                            if (object.getString("is_bottom").equals("1")) {//已经到达底部
                                recyclerView.setLoadingMoreEnabled(false);
                                setBottomNoMore(true);
                            } else {
                                recyclerView.setLoadingMoreEnabled(true);
                                // Example: a page-1 reply with is_bottom 0 moves the page to 2, so
                                // the next load-more fetches and appends page 2.
                                adapter_goods.setPage(adapter_goods.getPage() + 1);//更新到下一页
                                setBottomNoMore(false);
                            }
                        }
                    } else {
                        AppUtils.showToast(context, object.getString("error_msg"));
                        // A failed first page shows an empty list; a failed later page keeps the
                        // rows already shown.
                        if (adapter_goods.getPage() == 1) {// 第一页数据
                            recyclerView.setAdapter(new GoodsAdapter((Activity) context, new ArrayList<GoodsData>()));
                        }
                    }
                } catch (Exception e) {
                    Log4Trace.show(e.toString());
                } finally {
                    refreshLayout.setRefreshing(false);
                    recyclerView.loadMoreComplete();
                    bottomView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getError(int id) {
                // The page number is untouched, so the next refresh or load-more retries the same
                // page.
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
            }
        }, 1, false).asyncJson(params, true);
    }

    /**
     * 广告数据
     * *
     */
    public void loadData_ad() {
        HashMap params = new HashMap<>();
        ApiSite.setTimeAndMac(params);
        params.put("uid", AppUtils.loadString(context, ApiSite.SP_USER_ID));
        // Carries no category, so every category view requests the same banner slot.
        params.put("position_id", "266");
        new JsonTask(context, ApiSite.URL_ROOT_API + ApiSite.AD_LIST, new JsonTask.JsonCallBack() {

            @Override
            public void getJsonCallBack(int id, String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getString("status").equals("1")) {// 请求成功
                        // A failed status, an empty list or a network failure leaves the current
                        // banner unchanged; exceptions are only logged.
                        if (object.opt("list") != null && !object.opt("list").equals("")) {
                            adList = new Gson().fromJson(object.getString("list"), new TypeToken<ArrayList<AdData>>() {
                            }.getType());
                            if (adList != null && adList.size() != 0) {//不为空时显示广告
                                ViewGroup.LayoutParams layoutParams = adViewPager.getLayoutParams();
                                // The pager is sized before content is set, e.g. 720 px wide gives
                                // 240 px high.
                                layoutParams.width = AppUtils.getScreenWidth((Activity) context);
                                layoutParams.height = (int) (AppUtils.getScreenWidth((Activity) context) / aspectRatio);
                                adViewPager.setLayoutParams(layoutParams);
                                // New ads start from the first dot, so the indicator is redrawn
                                // before the adapter is swapped.
                                currentPosition = 0;
                                refreshIndicator();//刷新指示器
                                adViewPager.setAdapter(new AdViewPagerAdapter(context, adList));
                                List<String> names = new ArrayList<>();
                                for (AdData data : adList) {
                                    names.add(data.getAd_name());
                                }
                                // One name per ad, in adList order, passed with the pager to
                                // GrowingIO banner tracking.
                                GrowingIO.getInstance().trackBanner(adViewPager, names);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log4Trace.show(e.toString());
                }
            }

            @Override
            public void getError(int id) {
            }
        }, 1, false).asyncJson(params, true);
    }

    private void refreshIndicator() {
        // With no ads or a single ad, no dots are built.
        if (adList == null || adList.size() <= 1) {
            return;
        }
        int size = 0;
        indicatorLayout.removeAllViews();
        for (int i = 0; i < adList.size(); i++) {
            // One sixtieth of the screen width for both dots and gaps, e.g. 1080 px gives 18 px.
            size = AppUtils.getScreenWidth((Activity) context) / 60;
            ImageView imageView = new ImageView(context);
            if (currentPosition == i) {
                imageView.setImageResource(R.drawable.banner_lv);
            } else {
                imageView.setImageResource(R.drawable.banner_bai);
            }
            // Added before sizing, because the view only gets LayoutParams from addView and
            // getLayoutParams would be null before that.
            indicatorLayout.addView(imageView);
            imageView.getLayoutParams().height = size;
            imageView.getLayoutParams().width = size;
            // Gaps go only between dots, so n ads give 2n-1 children; for 3 ads: dot, gap, dot,
            // gap, dot.
            if (i == adList.size() - 1) {// 最后一个
                return;
            }
            // An empty TextView of dot size serves as the spacer.
            TextView textView = new TextView(context);
            indicatorLayout.addView(textView);
            textView.getLayoutParams().height = size;
            textView.getLayoutParams().width = size;
        }
    }

    /**
     * 修改底部是否显示已加载完全
     * *
     */
    void setBottomNoMore(boolean noMore) {
        // Exactly one of the two footer sections is made visible.
        bottomView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (noMore) {
            bottomView.findViewById(R.id.layout_no_more).setVisibility(VISIBLE);
            bottomView.findViewById(R.id.layout_more).setVisibility(GONE);
        } else {
            bottomView.findViewById(R.id.layout_no_more).setVisibility(GONE);
            bottomView.findViewById(R.id.layout_more).setVisibility(VISIBLE);
        }
    }
}

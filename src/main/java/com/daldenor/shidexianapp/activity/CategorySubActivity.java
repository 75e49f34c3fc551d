/*
 * Shows one top-level category: a left list of its children, a tab row for the selected child's
 * own children, and a right goods list. The left CategorySubAdapter is given the right recycler
 * view and the goods adapter. Every goods load (the first one, load-more and tab selection) goes
 * through leftAdapter.loadGoods. selectedIndex changes only through event-bus strings carrying
 * tabThirdTag, which rebuild the tabs. An optional ad header stays hidden until updateAdHeight
 * sizes it.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.plus.Logger;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.search.SearchActivity;
import com.daldenor.shidexianapp.adapter.CategoryAdapter;
import com.daldenor.shidexianapp.adapter.CategorySubAdapter;
import com.daldenor.shidexianapp.adapter.GoodsAdapter2;
import com.daldenor.shidexianapp.model.CategoryData;
import com.daldenor.shidexianapp.model.CategorySubData;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;

public class CategorySubActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 对象关系
     */
    Context context = this;
    XRecyclerView leftRecyclerView;
    XRecyclerView rightRecyclerView;
    TabLayout tabLayout;
    CategorySubAdapter leftAdapter;
    GoodsAdapter2 goodsAdapter;
    CategoryData category;
    ArrayList<CategoryData> categories;
    ImageView adImage;
    /**
     * Index into category.getChild() for the child whose sub-categories fill the tab row.
     */
    int selectedIndex = 0;

    /**
     * 程序入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_sub);
        StatusBarUtils.setColor(this, Color.WHITE);
        // Event-bus messages are delivered to handleEvent.
        openEventBus(this::handleEvent);
        //头部数据
        category = (CategoryData) getIntent().getSerializableExtra("data");
        categories = (ArrayList<CategoryData>) getIntent().getSerializableExtra("datas");
        leftRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView_01);
        rightRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView_02);
        tabLayout = (TabLayout) findViewById(R.id.tl_category);

        leftRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        leftAdapter = new CategorySubAdapter(context, category.getChild());
        leftRecyclerView.setAdapter(leftAdapter);
        // Requires at least one child; at creation selectedIndex is 0, so this check and the loop
        // below read the same child.
        if (category.getChild().get(selectedIndex).getChild().size() == 0) {
            tabLayout.setVisibility(View.GONE);
        }
        for (CategorySubData data : category.getChild().get(0).getChild()) {
            // false adds a tab without selecting it, so no tab starts selected.
            tabLayout.addTab(tabLayout.newTab().setText(data.getCat_name()), false);
        }
        // Starts empty; the left adapter fills it through loadGoods.
        goodsAdapter = new GoodsAdapter2(this, new ArrayList<GoodsData>(), R.layout.item_goods_horizontal_category);
        rightRecyclerView.setAdapter(goodsAdapter);

        //关联
        leftAdapter.setXRecyclerView(rightRecyclerView);
        leftAdapter.setProductsAdapter(goodsAdapter);

        rightRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Load-more passes the same empty argument as the first load; the left adapter
                // decides what comes next.
                leftAdapter.loadGoods("");
            }
        });
        leftAdapter.loadGoods("");
        leftAdapter.getLoadingDialog().show();
        //ad
        if (category.getAds_data() != null && category.getAds_data().getAd_code() != null) {
            adImage = new ImageView(context);
            adImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // URL is imageHost plus a fixed path plus ad_code, with the loading drawable shown
            // until the image arrives and the no-photo drawable as fallback.
            ImageLoader.displayGifWithFallback(context, ShopHelper.imageHost + "/data/attached/afficheimg/" + category.getAds_data().getAd_code(), adImage, R.drawable.icon_loading, R.drawable.icon_no_photo, true);
            rightRecyclerView.addHeaderView(adImage);
            adImage.setOnClickListener(this::onAdClick);
            // Hidden until updateAdHeight gives it a height.
            adImage.setVisibility(View.GONE);
        }
        leftRecyclerView.setPullRefreshEnabled(false);
        rightRecyclerView.setPullRefreshEnabled(false);
        leftRecyclerView.setLoadingMoreEnabled(false);
        leftRecyclerView.setLoadingMoreProgressStyle(4);
        rightRecyclerView.setLoadingMoreEnabled(true);
        rightRecyclerView.setLoadingMoreProgressStyle(4);

        //标题
        ((TextView) findViewById(R.id.txt_title)).setText(category.getCat_name());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position indexes into the children of the currently selected left item;
                // handleEvent rebuilds the tabs in that same order, so positions stay aligned.
                leftAdapter.loadGoods(category.getChild().get(selectedIndex).getChild().get(tab.getPosition()).getCat_id());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 处理事件总线消息
     */
    void handleEvent(Object o) {
        // Exact equality is tested first, so this message closes the screen even if it also
        // contains tabThirdTag.
        if (o instanceof String && String.valueOf(o).equals(ShopHelper.tabChangeThirdTag)) {//页面跳转
            finish();
        } else if (o instanceof String && String.valueOf(o).contains(ShopHelper.tabThirdTag)) {//上部栏
            // The tag is stripped and the rest parsed as an int, so the tag followed by "2"
            // selects index 2; a non-numeric remainder throws NumberFormatException.
            selectedIndex = Integer.parseInt(o.toString().replace(ShopHelper.tabThirdTag, ""));
            Logger.debug(selectedIndex + "");
            Logger.debug(category.getChild().size() + "");

            // Old tabs are cleared before refilling; the row is hidden when the new child has no
            // sub-categories and shown again otherwise.
            tabLayout.removeAllTabs();
            if (category.getChild().get(selectedIndex).getChild().size() == 0) {
                tabLayout.setVisibility(View.GONE);
            } else {
                for (CategorySubData data : category.getChild().get(selectedIndex).getChild()) {
                    tabLayout.addTab(tabLayout.newTab().setText(data.getCat_name()), false);
                }
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 页眉跳转监听
     */
    void onAdClick(View view) {
        ShopHelper.openUrl(context, category.getAds_data().getAd_link());
    }

    /**
     * 按钮监听
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_title://分类选择
                // The picker dialog opens only when a non-empty list came in "datas", laid out as
                // a 3-column grid.
                if (categories != null && categories.size() > 0) {
                    View dialog = AppUtils.inflateView(context, R.layout.view_category_select_dialog);
                    XRecyclerView recycler = (XRecyclerView) dialog.findViewById(R.id.recyclerView);
                    recycler.setPullRefreshEnabled(false);
                    recycler.setLoadingMoreEnabled(false);
                    recycler.setNoMore(true);
                    recycler.setLayoutManager(new GridLayoutManager(context, 3));
                    CategoryAdapter adapter = new CategoryAdapter(context, categories);
                    recycler.setAdapter(adapter);
                    AppUtils.showDialogView(context, dialog, true);
                }
                break;
            case R.id.layout_search:
                startActivity(new Intent(context, SearchActivity.class));
                break;
        }
    }

    /**
     * 补充ui-更新广告高度数据
     */
    public void updateAdHeight() {
        // Runs its body at most once, since the GONE check fails after the ad is shown.
        if (category.getAds_data() != null && category.getAds_data().getAd_code() != null && adImage != null && adImage.getVisibility() == View.GONE) {
            // Height is the list width divided by 3.1875 and truncated; for example, a width of
            // 1020 px gives 320 px.
            adImage.getLayoutParams().height = (int) (rightRecyclerView.getWidth() / 3.1875f);
            adImage.setVisibility(View.VISIBLE);
        }
    }
}

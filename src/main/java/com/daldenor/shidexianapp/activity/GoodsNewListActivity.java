/*
 * Shows newly listed goods in a two-column grid that loads page by page from newGoodsPath. The
 * adapter's type value serves as the page number for the next request. A swipe refresh resets it
 * to 1 and replaces the list; XRecyclerView's load-more requests the next page and appends. Each
 * goods item is wrapped in an AlbumGoodsData of type 2 for AlbumAdapter. The cart bar shows
 * ShopHelper's cached amount and count, and is updated from StringPair events on the event bus.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.Logger;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.TabHostActivity;
import com.daldenor.shidexianapp.adapter.AlbumAdapter;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.model.album.AlbumBaseData;
import com.daldenor.shidexianapp.model.album.AlbumGoodsData;
import com.daldenor.shidexianapp.model.subject.SubjectGoodsData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GoodsNewListActivity extends BaseActivity implements View.OnClickListener {
    SwipeRefreshLayout refreshLayout;
    XRecyclerView recyclerView;
    AlbumAdapter adapter;

    /**
     * Held so the request callback can show toasts and build the request against this activity.
     */
    Context context = this;
    private TextView cartMoneyView;
    private TextView cartCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_new_list);

        StatusBarUtils.setColor(this, Color.WHITE);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        adapter = new AlbumAdapter(this, new ArrayList<AlbumBaseData>());
        recyclerView.setAdapter(adapter);

        // XRecyclerView's own pull-to-refresh is off because SwipeRefreshLayout handles
        // refreshing, which leaves the onRefresh below empty.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadGoods();
            }
        });

        refreshLayout.setColorSchemeColors(Color.parseColor("#8BAF66"));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting type to 1 makes loadGoods request page 1 and replace, rather than append
                // to, the current albums.
                adapter.setType(1);
                loadGoods();
            }
        });
        // Every object posted on the event bus reaches updateCart, which ignores everything but
        // StringPair.
        openEventBus(this::updateCart);

        cartMoneyView = (TextView) findViewById(R.id.tv_search_cart_money);
        cartCountView = (TextView) findViewById(R.id.txt_car_count);
        // With no cached amount a refresh is requested with no callback. Otherwise the cached
        // amount is shown with a "¥" prefix added if missing.
        if (TextUtils.isEmpty(ShopHelper.cartAmount)) {
            ShopHelper.refreshCartWithCallback(this, (Runnable) null);
        } else {
            cartMoneyView.setText(AppUtils.normalizeMoney(ShopHelper.cartAmount.startsWith("¥") ? ShopHelper.cartAmount : "¥" + ShopHelper.cartAmount));
            cartCountView.setText(ShopHelper.cartNumber);
        }

        TextView tvTitle = (TextView) findViewById(R.id.txt_title);
        tvTitle.setText(getIntent().getStringExtra("INTENT_TITLE"));

        loadGoods();
    }

    /**
     * A StringPair carries the cart count as first and the total amount as second. Example: ("3",
     * "12.5") shows "3" and normalizeMoney("¥12.5").
     */
    final void updateCart(Object obj) {
        if (obj instanceof StringPair) {
            StringPair pair = (StringPair) obj;

            if (pair != null) {
                String totalMoney = pair.getSecond();

                if (!totalMoney.startsWith("¥")) {
                    totalMoney = "¥" + totalMoney;
                }

                cartMoneyView.setText(AppUtils.normalizeMoney(totalMoney));
                cartCountView.setText(pair.getFirst());
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            // Posts the tab-change tag before starting TabHostActivity, so the event is already
            // sent when that screen opens.
            case R.id.ll_search_open_cart_new:
                EventBusHelper.post(ShopHelper.tabChangeThirdTag);
                startActivity(new Intent(this, TabHostActivity.class));
                break;
            default:
                break;
        }
    }

    public void loadGoods() {
        HashMap map = new HashMap<>();
        ShopHelper.addSignedParams(map);
        map.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        // The adapter's type value is sent as the page number; it starts at whatever AlbumAdapter
        // holds, and a refresh sets it to 1.
        map.put("page", adapter.getType());

        new AjaxRequest(context, ShopHelper.apiBase + ShopHelper.newGoodsPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int requestCode, String json) {
                // Called before parsing so the load-more footer stops even when the response is
                // rejected or fails to parse.
                recyclerView.loadMoreComplete();
                JSONObject root;
                try {
                    root = new JSONObject(json);
                    if (root.getString("status").equals("1")) {
                        if (root.has("data")) {
                            Gson gson = new Gson();

                            ArrayList<SubjectGoodsData.Goods> data = gson.fromJson(root.getString("data"), new TypeToken<ArrayList<SubjectGoodsData.Goods>>() {
                            }.getType());

                            ArrayList<AlbumBaseData> albums = new ArrayList<>();

                            for (SubjectGoodsData.Goods goods : data) {
                                AlbumGoodsData albumGoods = new AlbumGoodsData();
                                albumGoods.setType(2);
                                albumGoods.setGoods(goods);
                                albums.add(albumGoods);
                            }

                            // Page 1 replaces the albums; any later page appends to them.
                            if (adapter.getType() == 1) {
                                adapter.setAlbums(albums);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.getAlbums().addAll(albums);
                                adapter.notifyDataSetChanged();
                            }

                            // "is_bottom" = "1" turns off load-more. Any other value advances the
                            // page, e.g. after page 1 the next load-more asks for page 2. If the
                            // key is absent, the page stays and the next load-more asks for the
                            // same page again.
                            if (root.has("is_bottom")) {
                                if (root.getString("is_bottom").equals("1")) {
                                    // 商品加载完毕
                                    recyclerView.setNoMore(true);
                                } else {
                                    // 商品没有加载完毕
                                    recyclerView.setNoMore(false);
                                    adapter.setType(adapter.getType() + 1);
                                }
                            }
                        }
                    } else {
                        AppUtils.showToast(context, root.getString("error_msg"));
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                } finally {
                    refreshLayout.setRefreshing(false);
                }
            }

            // On a network error both indicators stop and the page number stays, so the next
            // attempt repeats the same page.
            @Override
            public void getError(int arg0) {
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
            }
        }, 1, false).execute(map, true);
    }
}

/*
 * Shows a paged, pull-to-refresh list of goods, and swaps it for a grid of recommended goods when
 * a request reports failure. Paging state lives in pageNumber: refresh sets it to 1 and load-more
 * increments it, each then calling showLoading. The shared getJsonCallBack reads pageNumber to
 * decide whether to replace or append results. Goods are read from either goodssaleslist or list,
 * and is_bottom switches the list's no-more footer. The layout, row layout, list id and adapter
 * come from overridable hooks, and views a layout may lack are null-checked before use.
 */
package com.daldenor.shidexianapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.GoodsAdapter2;
import com.daldenor.shidexianapp.adapter.GuessGoodsAdapter;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.presentation.ui.view.GuessListView;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.XRecyclerViewFragment;
import com.daldenor.shidexianapp.view.GifLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsFragment extends XRecyclerViewFragment implements AjaxRequest.ResponseCallback, View.OnClickListener {
    protected SwipeRefreshLayout refreshLayout;
    protected boolean attached = false;
    protected Dialog loadingDialog;
    protected GuessListView guessListView;
    public GoodsAdapter2 goodsAdapter;
    public ArrayList<GoodsData> goodsList = new ArrayList<>();

    private XRecyclerView guessRecyclerView;

    public GoodsFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout named by getLayoutId; initViews then looks views up,
        // and setListeners runs last because it needs the refreshLayout that initViews finds.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        initViews();

        setListeners();

        return contentView;
    }

    protected void setListeners() {
        // A layout without a SwipeRefreshLayout simply gets no pull-to-refresh.
        if (refreshLayout != null)

            refreshLayout.setOnRefreshListener(this::resetPageAndLoad);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is advanced before loading, so getJsonCallBack sees the page it is
                // appending.
                pageNumber++;
                showLoading();
            }
        });

    }

    /**
     * Back to page 1 so the next result replaces the list instead of appending to it.
     */
    void resetPageAndLoad() {
        pageNumber=1;
        showLoading();
    }

    protected void initViews() {

        loadingDialog = new GifLoadingDialog(getContext());

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        if (refreshLayout != null)
            refreshLayout.setColorSchemeColors(Color.parseColor("#8BAF66"));

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        // createAdapter reads goodsList and getGoodsItemLayout, so a subclass can change either by
        // overriding it.
        goodsAdapter = createAdapter();
        recyclerView.setAdapter(goodsAdapter);


        // The guess grid is optional; when present it gets three columns and no refresh or paging
        // of its own.
        guessRecyclerView = (XRecyclerView) rootView.findViewById(R.id.xrv_guess_goods);
        if (guessRecyclerView != null) {
            guessRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            guessRecyclerView.setPullRefreshEnabled(false);
            guessRecyclerView.setLoadingMoreEnabled(false);
        }

        guessListView = (GuessListView) rootView.findViewById(R.id.glv_guess);
    }

    public GoodsAdapter2 createAdapter() {
         return new GoodsAdapter2(getActivity(), goodsList, getGoodsItemLayout());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_good;
    }

    /**
     * Row layout handed to the adapter; override this to use a different one.
     */
    public int getGoodsItemLayout() {
        return R.layout.item_goods_horizontal;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recyclerView_goods;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("GoodFragment onCreate");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.log("GoodFragment onAttach");
        attached = true;
    }

    public void showLoading() {
        // The blocking dialog appears only for the first page; later pages rely on the list's
        // load-more footer.
        if (loadingDialog != null && pageNumber == 1)
            loadingDialog.show();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void getJsonCallBack(int status, String data) {

        // Dismissed first so that every outcome, including a parse error, closes it.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        try {
            JSONObject dataObject = new JSONObject(data);
            // status is read with getString, so both a numeric 1 and the string "1" match.
            if (dataObject.getString("status").equals("1")) {
                ArrayList<GoodsData> sourceList;
                // A good response ends any load-more in progress and brings the main list back in
                // place of the guess grid.
                recyclerView.loadMoreComplete();
                if (guessRecyclerView != null)
                    guessRecyclerView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Goods may come under either key. A response with neither returns early, and the
                // finally block still stops the refresh spinner.
                if (dataObject.has("goodssaleslist")) {
                    sourceList = new Gson().fromJson(dataObject.getString("goodssaleslist")
                            , new TypeToken<ArrayList<GoodsData>>() {
                            }.getType());
                } else if (dataObject.has("list")) {
                    sourceList = new Gson().fromJson(dataObject.getString("list")
                            , new TypeToken<ArrayList<GoodsData>>() {
                            }.getType());

                } else {
                    return;
                }
                // An empty first page shows the no-data view; an empty later page keeps what is
                // shown and only notifies the adapter.
                if (pageNumber == 1 && (sourceList == null || sourceList.size() == 0)) {
                    rootView.findViewById(R.id.ll_good_no_data).setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.ll_good_no_data).setVisibility(View.GONE);
                    // Page 1 replaces the current goods and later pages append: after page 2
                    // brings 10 items onto 10, the adapter holds 20.
                    if (pageNumber == 1)
                        goodsAdapter.getGoods().clear();

                    if (sourceList != null)
                        goodsAdapter.getGoods().addAll(sourceList);
                    goodsAdapter.notifyDataSetChanged();

                }

                // is_bottom is optional. Only when it is present and non-blank does it set the
                // footer, with "1" meaning there are no more pages.
                if (dataObject.opt("is_bottom") != null && !dataObject.opt("is_bottom").equals(""))
                    if (dataObject.getString("is_bottom").equals("1")) {
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.setNoMore(false);
                    }
            } else {

                // A status other than 1 falls back to the recommended goods; the return still lets
                // the finally block run.
                onRequestFailed();

                return;
            }


        } catch (JSONException e) {
            // Only JSON errors are caught here; the spinner is stopped in either case.
            e.printStackTrace();
        } finally {

            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    public void onRequestFailed() {
        showGuessGoods();
    }

    public void showGuessGoods() {
        // If the layout has no guess grid, a failure changes nothing on screen.
        if (guessRecyclerView != null) {

            guessRecyclerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            requestGuessGoods();
        }
    }

    @Override
    public void getError(int status) {
        // On a transport error, every loading indicator is cleared so the user can try again by
        // pulling or scrolling.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        recyclerView.loadMoreComplete();
    }

    private void requestGuessGoods() {
        // Shown whatever the page, since these results replace the main list.
        if (loadingDialog != null)
            loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(getContext(), ShopHelper.userIdKey));
        params.put("wid", ShopHelper.getWid());
        params.put("num", 150);


        new AjaxRequest(getContext(), ShopHelper.apiBase + ShopHelper.recommendListPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int status, String jsonData) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                try {
                    //数据是使用Json数据格式
                    JSONObject jsonObject = new JSONObject(jsonData);
                    String Status = jsonObject.getString("status");
                    if (Status.equals("1")) {
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                        // The tag marks that the tips header is already added; once set it is
                        // non-null, so repeated failures add the header only once.
                        if (guessRecyclerView.getTag() == null) {
                            View headerView= View.inflate(getContext(),R.layout.header_search_no_data_tips,null);
                            guessRecyclerView.addHeaderView(headerView);
                            guessRecyclerView.setTag("");
                        }

                        List<GoodsData> scanResultList = new Gson().fromJson(jsonObject.getString("goods_list"), new TypeToken<List<GoodsData>>() {
                        }.getType());
                        // A new adapter replaces the previous recommendations each time.
                        GuessGoodsAdapter guessGoodsAdapter = new GuessGoodsAdapter(getContext(),scanResultList);
                        guessRecyclerView.setAdapter(guessGoodsAdapter);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getError(int status) {
            }
        }, 1, false).execute(params, true);
    }
}

/*
 * Abstract base for a paged goods list with pull-to-refresh and load-more. Subclasses supply
 * loadData, and each JSON reply reaches getJsonCallBack, which appends the parsed goods to the
 * adapter's list, turns load-more on or off from the is_bottom flag, and shows an empty
 * placeholder when the status is not 1. Pull-to-refresh resets the page to 1 and clears the list
 * before it reloads. Load-more moves to the next page only after a reply has contained goods. Both
 * spinners are stopped after every reply.
 */
package com.daldenor.shidexianapp.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.JsonTask;
import android.plus.Log4Trace;
import android.plus.AppUtils;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.GoodsAdapter;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.utils.XRecyclerViewFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 描述：商品列表Fragment页面
 */
public abstract class GoodFragment extends XRecyclerViewFragment implements JsonTask.JsonCallBack, View.OnClickListener {

    /**
     * Set in onAttach and never cleared here; it is protected so subclasses can check it.
     */
    protected boolean isAttach = false;
    /**
     * The adapter is built around this list. Refresh clears it, and replies append through
     * adapter.getDatas().
     */
    protected ArrayList<GoodsData> datas = new ArrayList<>();
    GoodsAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    /**
     * Gates onLoadMore. It stays false until a reply includes goods and goes back to false on each
     * pull-to-refresh.
     */
    private boolean hasMore = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews and initListeners use the inherited view and xRecyclerView fields, so they run
        // only after the base class has built the view.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Must come before initListeners, which uses the refreshLayout and adapter that initViews
        // assigns.
        initViews();
        initListeners();
        return v;
    }

    private void initListeners() {

        // 下拉刷新数据
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1, empties the shown list and turns off load-more until a new
                // reply sets it again, and only then requests data.
                hasMore = false;
                page = 1;
                datas.clear();
                adapter.notifyDataSetChanged();
                xRecyclerView.setLoadingMoreEnabled(false);
                loadData();
            }
        });

        //浏览其他按钮
        view.findViewById(R.id.tv_good_see_other).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The see-other button just closes the hosting activity.
                getActivity().finish();
            }
        });

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Without hasMore a load-more gesture sends no request. For example, after a reply
                // with goods on page 1, load-more sets page to 2 and calls loadData.
                if (hasMore) {
                    page++;
                    loadData();
                }
            }
        });

    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(Color.parseColor("#8BAF66"));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        adapter = new GoodsAdapter(getActivity(), datas);
        xRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int contentViewById() {
        // The base class inflates this layout and finds the recycler by the id below.
        return R.layout.fragment_good;
    }

    @Override
    protected int xRecyclerViewId() {
        return R.id.recyclerView_goods;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log4Trace.i("GoodFragment onCreate");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log4Trace.i("GoodFragment onAttach");
        isAttach = true;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
        }
    }

    @Override
    public void getError(int id) {

    }

    @Override
    public void getJsonCallBack(int id, String json) {
        try {

            JSONObject j = new JSONObject(json);
            // Status is read as a string, so a numeric 1 in the JSON is accepted as well.
            if (j.getString("status").equals("1")) {

                AppUtils.goneKeyboard(view);
                view.findViewById(R.id.ll_good_no_data).setVisibility(View.GONE);
                xRecyclerView.setVisibility(View.VISIBLE);

                //商品列表
                if (j.opt("goodssaleslist") != null && !j.opt("goodssaleslist").equals("")) {
                    hasMore = true;
                    ArrayList<GoodsData> appends = new Gson().fromJson(j.getString("goodssaleslist"), new TypeToken<ArrayList<GoodsData>>() {
                    }.getType());

                    //update数据
                    adapter.getDatas().addAll(appends);
                    adapter.notifyDataSetChanged();
                }
                //判断是否加载完成
                if (j.opt("is_bottom") != null && !j.opt("is_bottom").equals(""))
                    if (j.getString("is_bottom").equals("1")) {
                        xRecyclerView.setLoadingMoreEnabled(false);
                    } else {
                        xRecyclerView.setLoadingMoreEnabled(true);
                    }

            } else {
                // Any status other than 1 hides the list and shows the no-data placeholder.
                view.findViewById(R.id.ll_good_no_data).setVisibility(View.VISIBLE);
                xRecyclerView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs even after a JSONException, so the refresh spinner and the load-more footer
            // never stay active.
            refreshLayout.setRefreshing(false);
            xRecyclerView.loadMoreComplete();
        }
    }

    /**
     * 加载数据
     */
    public abstract void loadData();
}

/*
 * Lists the user's red packages one page at a time in an XRecyclerView, with pull refresh off and
 * load-more on. Load-more increments page and calls loadData, which appends each page's rows to
 * items, the same list the adapter shows. A failed or rejected page moves page back by one, so the
 * next load-more asks for the same page again. showAll comes from the constructor and is passed to
 * both the adapter and each request.
 */
package com.daldenor.shidexianapp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.BaseFragment;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.RedPackageAdapter;
import com.daldenor.shidexianapp.model.RedPackageData;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class RedPackageFragment extends BaseFragment implements View.OnClickListener {
    private XRecyclerView recyclerView;
    private int page = 1;
    protected RedPackageAdapter adapter;
    /**
     * A raw list shared with the adapter; loadData appends to it and the adapter picks up the
     * change on notifyDataSetChanged.
     */
    private List items = new ArrayList();
    private View rootView;
    private String showAll;


    @SuppressLint("ValidFragment")
    public RedPackageFragment(String showAll) {
        this.showAll = showAll;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_red_package, null);
        initViews();
        setListeners();
        return rootView;
    }

    private void initViews() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.xrv_red_package);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // items and page are fields and outlive the view, so the list is emptied and starts at
        // page 1 before the adapter takes it; otherwise loadData would add the same rows again.
        if (items.size() > 0) {
            items.clear();
        }
        page = 1;
        adapter = new RedPackageAdapter(getContext(), items, R.layout.item_red_package, showAll);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    private void setListeners() {

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Left empty because pull refresh is disabled in initViews.
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request; the failure paths in loadData move it back.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public void loadData() {
        Map<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(getContext(), ShopHelper.userIdKey));
        // The openid comes from the stored user info JSON, parsed as UserData.
        params.put("openid", new Gson().fromJson(AppUtils.loadString(getContext(), ShopHelper.userInfoKey), UserData.class).getOpenid());
        params.put("page", page);
        params.put("show_all", showAll);
        new AjaxRequest(getContext(), ShopHelper.apiBase + ShopHelper.myBonusPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int i, String s) {
                // Called first in both callbacks so the load-more footer stops whatever the
                // outcome.
                recyclerView.loadMoreComplete();
                // Lets the catch block tell whether this page's rows were already appended. For
                // example, if page 3 fails to parse before addAll, the size is unchanged and page
                // goes back to 2, so the next load-more requests page 3 again.
                int sizeBefore = items.size();
                try {
                    JSONObject jsTotal = new JSONObject(s);
                    if (jsTotal.getString("status").equals("1")) {
                        items.addAll(AppUtils.fromJsonList(jsTotal.getString("list"), new TypeToken<ArrayList<RedPackageData>>() {
                        }.getType()));
                        Logger.d("" + items.size());
                        // The empty-state image shows only when no rows have loaded across all
                        // pages.
                        if (items.size() > 0) {
                            rootView.findViewById(R.id.iv_red_package_none).setVisibility(View.GONE);
                        } else {
                            rootView.findViewById(R.id.iv_red_package_none).setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        // is_bottom "1" stops further load-more requests.
                        if (jsTotal.getString("is_bottom").equals("1")) {
                            recyclerView.setNoMore(true);
                        }
                    } else {
                        // Page 1 is never decremented, so page never falls below 1.
                        if (page != 1) {
                            page--;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (page != 1 && items.size() == sizeBefore) {
                        page--;
                    }
                }
            }

            @Override
            public void getError(int i) {
                recyclerView.loadMoreComplete();
                if (page != 1) {
                    page--;
                }
            }
        }, 1, false).execute(params, true);
    }
}

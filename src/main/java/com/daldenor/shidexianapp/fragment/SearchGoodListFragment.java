/*
 * Runs goods searches on top of the list handling inherited from GoodFragment, with a keyword
 * query as the data source. onSearchKey stores the keyword, resets paging and clears the inherited
 * datas list, then calls loadData once the fragment is attached. loadData sends uid, keyword and
 * page to the search endpoint. It hands the response to the parent's getJsonCallBack and then
 * shows the total hit count in a label.
 */
package com.daldenor.shidexianapp.fragment;

import android.plus.JsonTask;
import android.plus.Log4Trace;
import android.plus.AppUtils;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.utils.ApiSite;
import com.daldenor.shidexianapp.utils.listener.onSearchKeyListener;

import java.util.HashMap;

import org.json.JSONObject;

public class SearchGoodListFragment extends GoodFragment implements onSearchKeyListener {
    private String keyword ;

    @Override
    public void onSearchKey(String strSearch) {
        Log4Trace.i("GoodFragment strSearch");
        keyword = strSearch;
        // Resetting page to 1 and clearing datas makes a new keyword start from the first page
        // instead of adding to the previous results.
        page = 1;
        datas.clear();
        if (isAttach) {
            loadData();
        } else {
            // retry until the fragment is attached
            AQUtility.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAttach) {
                        loadData();
                    } else {
                        AQUtility.postDelayed(this, 5);
                    }
                }
            }, 5);
        }
    }

    @Override
    protected int contentViewById() {
        return R.layout.fragment_search_good;
    }

    @Override
    public void loadData() {
        // An empty keyword sends no request. It only ends the pull-to-refresh spinner and the
        // load-more state.
        if (keyword.length() == 0) {
            refreshLayout.setRefreshing(false);
            xRecyclerView.loadMoreComplete();

        } else {
            HashMap param = new HashMap<>();
            ApiSite.setTimeAndMac(param);
            Log4Trace.i("getContext=" + getContext());
            param.put("uid", AppUtils.loadString(getContext(), ApiSite.SP_USER_ID));
            param.put("keyword", keyword);
            param.put("page", page);
            JsonTask task = new JsonTask(getActivity(), ApiSite.URL_ROOT_API + ApiSite.SEARCH_GOODS, new JsonTask.JsonCallBack() {
                @Override
                public void getJsonCallBack(int requestCode, String json) {
                    // The parent's handler runs first, and then total is read. If the JSON lacks
                    // total or cannot be parsed, the exception is swallowed and the label keeps
                    // its old text.
                    SearchGoodListFragment.this.getJsonCallBack(requestCode, json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int searchResult = jsonObject.getInt("total");
                        TextView tvSearchResult = (TextView) view.findViewById(R.id.tv_search_good_result);
                        tvSearchResult.setText("为您找到“" + keyword + "”相关结果" + searchResult +"个");
                    } catch (Exception e) {
                    }
                }

                @Override
                public void getError(int requestCode) {
                    // Errors go straight to the inherited handler.
                    SearchGoodListFragment.this.getError(requestCode);
                }
            }, 1, false);
            task.asyncJson(param, true);
        }

    }
}

/*
 * Builds the search landing page: a search history list from SearchRepository and a grid of hot
 * keywords from the server. A history tap sends its keyword string to the host activity through
 * ObjectCallback, while a hot keyword tap sends the whole SearchHotData. The clear button asks for
 * confirmation, then clears the history through the repository and empties the shown list on
 * success. The host activity must implement ObjectCallback.
 */
package com.daldenor.shidexianapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.daldenor.shidexianapp.BaseFragment;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.SearchHistory;
import com.daldenor.shidexianapp.data.remote.SearchRepository;
import com.daldenor.shidexianapp.model.SearchHotData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.daldenor.shidexianapp.utils.callback.ObjectCallback;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.CommonAdapter;
import android.plus.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private ListView historyList;
    GridView hotGrid;
    private List<SearchHistory> historyItems;
    private CommonAdapter<SearchHistory> historyAdapter;
    private SearchRepository searchRepository;
    /**
     * Filled by loadHotSearches; the grid adapter and the hot item click handler both use this
     * same list.
     */
    List<SearchHotData> hotItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        initViews();
        bindListeners();
        return rootView;

    }

    private void bindListeners() {
        rootView.findViewById(R.id.tv_search_clear).setOnClickListener(this);
        historyList.setOnItemClickListener(this::onHistoryItemClick);
    }

    /**
     * Sends only the keyword string, unlike a hot item tap, which sends the SearchHotData object.
     */
    final void onHistoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ObjectCallback) getActivity()).onResult(historyItems.get(position).getKeyword());
    }

    private void initViews() {
        historyList = (ListView) rootView.findViewById(R.id.lv_search);
        hotGrid = (GridView) rootView.findViewById(R.id.gv_search_hot);
        // 加载热词
        loadHotSearches();

        searchRepository = new SearchRepository();
        // The history adapter is built only when history loads with state 1; until then
        // historyItems and historyAdapter are null.
        searchRepository.loadSearchHistory(new HttpCallBack() {
            @Override
            public void onHttpResult(int state, Object result) {
                super.onHttpResult(state, result);
                if (state == 1) {
                    historyItems = (List<SearchHistory>) result;
                    historyAdapter = new CommonAdapter<SearchHistory>(getContext(), R.layout.item_search_history, historyItems) {
                        @Override
                        protected void convert(ViewHolder holder, SearchHistory item) {
                            holder.setText2(R.id.tv_search_history_name, item.getKeyword());
                        }
                    };
                    historyList.setAdapter(historyAdapter);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_clear:
                // 清空
                AppUtils.showConfirmDialog(getContext(), "确定清除搜索缓存吗", this::clearHistory);
                break;
        }
    }

    /**
     * Runs after the user confirms. On success it empties the list the adapter shows, returning
     * early when history never loaded, since the adapter would then be null too. On failure the
     * result text is shown as a toast.
     */
    final void clearHistory() {
        searchRepository.clearSearchHistory(new HttpCallBack() {
            @Override
            public void onHttpResult(int state, Object result) {
                super.onHttpResult(state, result);
                if (state == 1) {
                    if (historyItems == null) return;
                    historyItems.clear();
                    historyAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showToast(getContext(), result.toString());
                }
            }
        });
    }

    /**
     * 获取热词
     */
    public void loadHotSearches() {
        // Hot keywords replace the contents of hotItems on each successful call, so repeated
        // calls do not duplicate them.
        Map<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        // Reads the stored user id under the literal key "user_id".
        params.put("user_id", AppUtils.loadString(getActivity(), "user_id"));
        new AjaxRequest(getActivity(), ShopHelper.apiBase + ShopHelper.hotKeywordPath,
                new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int flag, String result) {
                        try {
                            JSONObject jsTotal = new JSONObject(result);
                            // Status "1" rebuilds the grid from searchHots; any other status shows
                            // error_msg as a toast. A parse error is printed and the grid is left
                            // as it was.
                            if (jsTotal.getString("status").equals("1")) {
                                JSONArray jsCategory = jsTotal.getJSONArray("searchHots");
                                hotItems.clear();
                                for (int i = 0; i < jsCategory.length(); i++) {
                                    JSONObject jsonObject = jsCategory.getJSONObject(i);
                                    hotItems.add(new SearchHotData(jsonObject.getString("id"), jsonObject.getString("name")));
                                }
                                // Each successful load sets a new adapter over hotItems, and the
                                // click listener is attached only after the grid has items.
                                hotGrid.setAdapter(new CommonAdapter<SearchHotData>(getContext(), R.layout.item_search_classify, hotItems) {
                                    @Override
                                    protected void convert(ViewHolder vh, SearchHotData item) {
                                        vh.setText2(R.id.tv_search, item.getName());
                                    }
                                });
                                hotGrid.setOnItemClickListener(this::onHotItemClick);
                            } else {
                                AppUtils.showToast(getActivity(), jsTotal.getString("error_msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A method of the anonymous callback; the tapped position indexes hotItems,
                    // which matches the grid the adapter shows.
                    final void onHotItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ((ObjectCallback) getActivity()).onResult(hotItems.get(position));
                    }

                    // Network errors are ignored, so the grid keeps its earlier state.
                    @Override
                    public void getError(int code) {
                    }
                }
                , 1, false).execute(params, true);
    }


}

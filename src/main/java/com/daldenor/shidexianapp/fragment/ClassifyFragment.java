/*
 * Shows a two-pane category browser: a vertical list of top-level categories, and a three-column
 * grid that holds the whole category tree flattened, with the two panes kept in step both ways.
 * Building the view first fetches category adverts, then always requests the category tree. It
 * flattens the tree into flatItems and fills two maps that link a top-level cat_id to its row in
 * each pane. Tapping a top-level row scrolls the grid to that category's header, and scrolling the
 * grid highlights and reveals the top-level row that owns the first visible cell. Both paths share
 * suppressScrollSync so that a scroll caused by a tap is not echoed back.
 */
package com.daldenor.shidexianapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.BaseFragment;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.GoodsScannerActivity;
import com.daldenor.shidexianapp.activity.search.SearchActivity;
import com.daldenor.shidexianapp.adapter.ClassifyAdapter;
import com.daldenor.shidexianapp.adapter.ClassifyAdapter2;
import com.daldenor.shidexianapp.data.model.ClassifyAdvert;
import com.daldenor.shidexianapp.data.remote.AdvertLoader;
import com.daldenor.shidexianapp.model.ClassifyData;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClassifyFragment extends BaseFragment implements View.OnClickListener {
    RecyclerView firstRecyclerView;
    RecyclerView secondRecyclerView;
    private View rootView;
    /**
     * Top-level categories as parsed from the response; their indexes match the rows of the first
     * list.
     */
    List<ClassifyData> classifyList;
    /**
     * Tree in display order: each top-level item, then each of its children, each child followed
     * by its own children. The span lookup reads it too, and it is built before the grid adapter
     * is set.
     */
    List<ClassifyData> flatItems;
    ClassifyAdapter2 firstAdapter;
    /**
     * Filled only when the advert call returns status 1; otherwise it keeps its previous value,
     * which is null on the first load, and is passed to the grid adapter as it is.
     */
    Map<String, ClassifyAdvert> adverts;
    /**
     * Top-level cat_id to the index of its header row in flatItems; read when a top-level tap
     * scrolls the grid.
     */
    Map<String, Integer> firstPositions = new HashMap<>();
    /**
     * Top-level cat_id to its index in classifyList, which is its row in the first list; read when
     * a grid scroll selects a top-level row.
     */
    Map<String, Integer> secondPositions = new HashMap<>();
    // Set when a first-level click scrolls the grid, so the next attach event does not sync back
    boolean suppressScrollSync = false;

    public ClassifyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getContext(), R.layout.fragment_classify, null);
        ShopHelper.logPageVisitSimple(2);
        // initRecyclerViews finds both lists and starts the network load, so setListeners can
        // attach to secondRecyclerView, which is already found by then.
        initRecyclerViews();
        setListeners();
        return rootView;
    }

    private void setListeners() {
        rootView.findViewById(R.id.layout_scaner).setOnClickListener(this);
        rootView.findViewById(R.id.rl_classify_search).setOnClickListener(this);

        secondRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Runs on every cell attach, which keeps happening while the grid scrolls; the
                // first visible cell decides which top-level category should be selected.
                int firstVisibleItemPosition = ((GridLayoutManager) secondRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // A negative position means no cell is visible yet, for example before the adapter
                // has items.
                if (firstVisibleItemPosition < 0)
                    return;
                String parent_id = flatItems.get(firstVisibleItemPosition).getParent_id();
                // Already in step, so there is nothing to move. Any pending suppression is cleared
                // because the tap-driven scroll has landed on the selected category.
                if (parent_id.equals(firstAdapter.selectedCatId)) {
                    suppressScrollSync = false;
                    return;
                }
                // A tap has just scrolled the grid; this one event is skipped so an intermediate
                // cell does not overwrite the selection the tap set.
                if (suppressScrollSync) {
                    suppressScrollSync = false;
                    return;
                }
                firstAdapter.setSelectedCatId(parent_id);
                // Example: with classifyList [A, D], secondPositions holds A→0 and D→1, so a first
                // visible cell under D scrolls the first list to row 1.
                int position = secondPositions.get(flatItems.get(firstVisibleItemPosition).getParent_id());
                firstRecyclerView.getLayoutManager().scrollToPosition(position);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });


    }

    private void initRecyclerViews() {
        firstRecyclerView = ((RecyclerView) rootView.findViewById(R.id.rv_first_classify));
        LinearLayoutManager firstLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        firstRecyclerView.setLayoutManager(firstLinearLayoutManager);

        secondRecyclerView = ((RecyclerView) rootView.findViewById(R.id.rv_second_classify));
        GridLayoutManager secondGridLayoutManager = new GridLayoutManager(getContext(), 3);
        secondRecyclerView.setLayoutManager(secondGridLayoutManager);
        secondGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Level 3 cells sit three to a row; any other level fills the whole row as a
                // header.
                return flatItems.get(position).getLevel() == 3 ? 1 : 3;
            }
        });

        loadCategories();
    }

    private void loadCategories() {
        // Adverts are fetched before categories so the grid adapter can be built with them; a
        // failed advert call still goes on to load categories.
        new AdvertLoader().loadClassifyAdverts(getContext(), new HttpCallBack() {
            @Override
            public void onHttpResult(int status, Object obj) {
                super.onHttpResult(status, obj);
                if (status == 1) {
                    adverts = (Map<String, ClassifyAdvert>) obj;
                }
                requestClassifyList();
            }
        });
    }

    private void requestClassifyList() {
        Map<String, Object> map = new HashMap<>();
        ShopHelper.addSignedObjParams(map);
        // The stored user id and the user's openid are sent along with the signed parameters.
        map.put("uid", AppUtils.loadString(getActivity(), ShopHelper.userIdKey));
        Gson gson = new Gson();
        // A visitor has no stored user; getUserData gives an empty one then.
        UserData userData = ShopHelper.getUserData(getActivity());
        map.put("openid", userData.getOpenid());
        new AjaxRequest(getActivity(), ShopHelper.apiBase + ShopHelper.categoriesPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int status, String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Any status other than 1 shows the server's error_msg; a parse failure or a
                    // missing key falls into the catch and is only logged.
                    if (jsonObject.getInt("status") == 1) {
                        classifyList = new Gson().fromJson(jsonObject.getString("category_list"), new TypeToken<ArrayList<ClassifyData>>() {
                        }.getType());
                        // Both maps are cleared so a repeated load keeps no stale positions.
                        flatItems = new ArrayList<>();
                        firstPositions.clear();
                        secondPositions.clear();
                        // Flatten the category tree into one list for the grid
                        for (int i = 0; i < classifyList.size(); i++) {
                            ClassifyData data1 = classifyList.get(i);

                            // A later duplicate cat_id overwrites this entry, while the null check
                            // below keeps the first header position.
                            secondPositions.put(data1.getCat_id(), i);
                            if (firstPositions.get(data1.getCat_id()) == null)
                                firstPositions.put(data1.getCat_id(), flatItems.size());

                            // A top-level item is its own parent, so when its header row is first
                            // visible it maps back to itself.
                            data1.setParent_id(data1.getCat_id());

                            flatItems.add(data1);

                            // Worked example: A has child B, B has children c1 and c2, then D has
                            // none. This gives flatItems A(0), B(1), c1(2), c2(3), D(4) and
                            // firstPositions A→0, D→4.
                            for (ClassifyData child : data1.getChild()) {
                                flatItems.add(child);
                                for (int j = 0; j < child.getChild().size(); j++) {
                                    ClassifyData data2 = child.getChild().get(j);
                                    // Grandchildren take the child's parent_id, so scrolling
                                    // through them selects the same top-level row. position and
                                    // size record the cell's place among its siblings: c2 gets
                                    // position 1 with size 2.
                                    data2.setParent_id(child.getParent_id());
                                    data2.position = j;
                                    data2.size = child.getChild().size();
                                    flatItems.add(data2);
                                }
                            }
                        }
                        firstAdapter = new ClassifyAdapter2(getContext(), classifyList);
                        firstRecyclerView.setAdapter(firstAdapter);

                        secondRecyclerView.setAdapter(new ClassifyAdapter(getContext(), flatItems, adverts));

                        // The tap listener is attached only once the adapters exist; firstAdapter
                        // stays null until a successful response.
                        firstAdapter.setListener(this::scrollToCategory);

                    } else {
                        AppUtils.showToast(getActivity(), jsonObject.getString("error_msg"));

                    }
                } catch (Exception e) {
                    Logger.log(e.getMessage());
                }
            }

            final void scrollToCategory(View v, int position) {
                // Set before scrolling so the attach events this scroll causes are ignored once.
                suppressScrollSync = true;
                String parentId = classifyList.get(position).getCat_id();
                int secondPosition = firstPositions.get(parentId);
                GridLayoutManager gridLayoutManager = (GridLayoutManager) secondRecyclerView.getLayoutManager();
                // Offset 0 puts the category's header row at the very top of the grid.
                gridLayoutManager.scrollToPositionWithOffset(secondPosition, 0);
                firstAdapter.setSelectedCatId(parentId);
            }

            @Override
            public void getError(int status) {

            }
        }, 1, false).execute(map, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_classify_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.layout_scaner:
                startActivity(new Intent(getActivity(), GoodsScannerActivity.class));
                break;
        }
    }

}

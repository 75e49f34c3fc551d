/*
 * Shows paged goods search results, a keyword suggestion drop-down, and a filter panel that the
 * host activity supplies. Input comes from search() (a hot keyword, a "cid"-prefixed category id
 * or a plain keyword), from suggestion or category taps, and from filter changes. Each input sets
 * keyword, hotId, catId or extraParams and resets pageNumber to 1. showLoading then posts all of
 * them to the open-search list endpoint and fills the filter panel from the response. When the
 * request fails, synonyms for the keyword are fetched and shown as a tappable list header, or
 * guessed goods are shown instead. The host activity is cast to OpenSearchViewProvider,
 * AppBarLayoutProvider, TextCallback and StringCallback, so it must implement all four, and
 * initViews must run before setListeners.
 */
package com.daldenor.shidexianapp.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.cart.BrandListHolder;
import com.daldenor.shidexianapp.cart.ClassifyHolder;
import com.daldenor.shidexianapp.cart.StringListHolder;
import com.daldenor.shidexianapp.cart.TypeListHolder;
import com.daldenor.shidexianapp.data.remote.SearchRepository;
import com.daldenor.shidexianapp.model.BrandData;
import com.daldenor.shidexianapp.model.ClassifyData;
import com.daldenor.shidexianapp.model.PullDownData;
import com.daldenor.shidexianapp.model.SearchHotData;
import com.daldenor.shidexianapp.model.TypeData;
import com.daldenor.shidexianapp.presentation.widget.FlowLayout;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.AppBarLayoutProvider;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.daldenor.shidexianapp.utils.callback.OpenSearchViewProvider;
import com.daldenor.shidexianapp.utils.callback.StringCallback;
import com.daldenor.shidexianapp.utils.callback.TextCallback;
import com.daldenor.shidexianapp.view.OpenSearchView;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.CommonAdapter;
import android.plus.Logger;
import android.plus.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenSearchGoodsListFragment extends GoodsFragment {
    String keyword;//搜索关键字
    /*----控件区----*/
    private ListView pullDownList;//搜索下拉列表
    /**
     * Static, so it is shared by every instance; it stays 0 until the first initViews reads the
     * screen height from the activity.
     */
    public static int screenHeight = 0;//屏幕高度
    /*----数据区----*/
    private CommonAdapter<PullDownData> pullDownAdapter;//搜索下拉列表的适配器
    private SearchRepository searchRepository;//数据仓库
    private OpenSearchView openSearchView;//开放式搜索视图
    private AppBarLayout appBarLayout;//标题控制父视图
    /**
     * Held in a final field so that the same instance can be removed in setListeners and
     * onDestroy; a new method reference would not match the registered one and could not be
     * removed.
     */
    private final AppBarLayout.OnOffsetChangedListener offsetChangedListener = this::onAppBarOffsetChanged;
    /**
     * Becomes false only when the app bar has scrolled its full range; onAppBarOffsetChanged
     * writes it and the list scroll listener reads it.
     */
    private boolean notCollapsed = true;//顶部筛选标签栏当前折叠状态
    private View dialogView;//位于会挡住 筛选页的 灰色背景View
    private String hotId;//搜索热词Id
    String catId;//分类Id
    private View synonymHeader;//同义词头
    /**
     * Filter conditions from the open search view. They are merged into the request last, so they
     * override any key added before them, and they stay in effect across keyword changes until the
     * view reports new ones.
     */
    private Map<String, Object> extraParams;
    /*********************************** 控件区相关方法开始 ***********************************/

    @Override
    protected void initViews() {
        super.initViews();
        pullDownList = (ListView) rootView.findViewById(R.id.lv_open_search_goods_pull_down);
        // Starts empty; loadSuggestions replaces its items with each successful suggestion
        // response.
        pullDownAdapter = new CommonAdapter<PullDownData>(getContext(), R.layout.item_search_pull_down, new ArrayList<PullDownData>()) {
            @Override
            protected void convert(ViewHolder holder, final PullDownData item) {
                holder.setText2(R.id.tv_search_pull_down, item.getSuggestion());
                FlowLayout flowLayout = (FlowLayout) holder.findView(R.id.rl_search_pull_down);
                // Rows are recycled, so the old category chips must be removed first; otherwise
                // chips from the previous suggestion would pile up in the row.
                flowLayout.removeAllViews();
                for (final PullDownData.CategoryBean categoryBean : item.getCategory()) {
                    TextView textView = new TextView(OpenSearchGoodsListFragment.this.getContext());
                    textView.setText(categoryBean.getCat_name());
                    textView.setTextSize(15);
                    textView.setGravity(Gravity.CENTER);
                    int p = AppUtils.dpToPx(OpenSearchGoodsListFragment.this.getContext(), 5);
                    textView.setPadding(p, p, p, p);
                    textView.setMaxLines(1);
                    textView.setTextColor(ContextCompat.getColor(OpenSearchGoodsListFragment.this.getContext(), R.color.app_text_title));
                    textView.setBackgroundResource(R.drawable.shape_bg_gray1_white_with_round);
                    textView.measure(0, 0);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = p;
                    textView.setLayoutParams(layoutParams);
                    textView.setOnClickListener(view -> onCategoryClick(categoryBean, item, view));
                    flowLayout.addView(textView);
                }
            }

            // A category chip narrows the search to that suggestion: it sets catId and keyword,
            // restarts at page 1 and reloads, then hands the keyword to the activity so the search
            // box can show it.
            final void onCategoryClick(PullDownData.CategoryBean categoryBean, PullDownData item, View view) {
                catId = categoryBean.getCat_id();
                keyword = item.getSuggestion();
                pageNumber = 1;
                showLoading();
                ((TextCallback) getActivity()).onMessage(keyword);
            }

        };
        pullDownList.setAdapter(pullDownAdapter);
        searchRepository = new SearchRepository();
        openSearchView = ((OpenSearchViewProvider) getActivity()).getOpenSearchView();
        appBarLayout = ((AppBarLayoutProvider) getActivity()).getAppBarLayout();
        dialogView = rootView.findViewById(R.id.v_open_search_goods_dialog);
        screenHeight = AppUtils.getScreenHeight(getActivity());
        // Objects delivered through subscribeEvents are passed to applyFilter.
        subscribeEvents(this::applyFilter);
    }

    /**
     * Restores filter panel state from a holder object. Each holder type fills one of the three
     * restoreSelection slots and passes null for the other two; a classify holder goes to
     * selectClassify instead. Any other object is ignored.
     */
    private void applyFilter(Object result) {
        if (result instanceof BrandListHolder) {
            openSearchView.restoreSelection(null, null, ((BrandListHolder) result).brands);
        } else if (result instanceof StringListHolder) {
            openSearchView.restoreSelection(((StringListHolder) result).strings, null, null);
        } else if (result instanceof TypeListHolder) {
            openSearchView.restoreSelection(null, ((TypeListHolder) result).types, null);
        } else if (result instanceof ClassifyHolder) {
            openSearchView.selectClassify(((ClassifyHolder) result).classify);
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        pullDownList.setOnItemClickListener(this::onPullDownItemClick);
        openSearchView.setOnOpenSearchChangeListener(this::setDialogVisible);
        openSearchView.setOnScreenConditionChangeListener(this::setExtraParams);
        // When the user scrolls the list back up (dy < 0) while the app bar is fully collapsed,
        // the bar is expanded and the scroll is stopped, so the filter bar reappears.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0 && !notCollapsed) {
                    appBarLayout.setExpanded(true);
                    OpenSearchGoodsListFragment.this.recyclerView.stopScroll();
                }
            }
        });
        // Removing before adding keeps a repeated setListeners call from registering the offset
        // listener twice.
        appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    }

    /*********************************** 控件区相关方法结束 ***********************************/
    /*********************************** 事件区相关方法开始 ***********************************/

    final void onPullDownItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A suggestion tap searches by its text alone, so the hot id and category id from earlier
        // searches are dropped.
        hotId = null;
        catId = null;
        keyword = pullDownAdapter.getItems().get(position).getSuggestion();
        ((StringCallback) getActivity()).onStringResult(keyword);
        if (openSearchView != null) {
            openSearchView.clearScreen();
        }
    }

    /**
     * The grey overlay is shown while the filter panel is open and hidden when it closes.
     */
    void setDialogVisible(boolean b) {
        dialogView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    void setExtraParams(Map map) {
        this.extraParams = map;
        // New filter conditions change the result set, so paging restarts at page 1.
        pageNumber = 1;
        showLoading();
    }

    /**
     * percentage = |verticalOffset| / totalScrollRange. For example, offset -200 with range 200
     * gives 1, so notCollapsed becomes false; offset -100 gives 0.5, so it stays true. With a
     * range of 0 and an offset of 0 the result is NaN, which counts as not collapsed.
     */
    void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = Math.abs(verticalOffset) / (float) maxScroll;
        Logger.c("addOnScrollListener   percentage=" + percentage);
        notCollapsed = percentage != 1f;
    }
    /*********************************** 事件区相关方法结束 ***********************************/
    /*********************************** 操作区相关方法开始 ***********************************/

    public void search(Object result) {
        Logger.c("GoodFragment strSearch");
        // There are three kinds of input. A SearchHotData sets the keyword and hot id. A string
        // starting with "cid" becomes a category id, for example "cid42" gives catId "42" with
        // keyword and hotId null. Any other non-empty string becomes a plain keyword. Each kind
        // clears the fields it does not use.
        if (result instanceof SearchHotData) {//搜索返回结果  1.热门搜索的关键词
            SearchHotData hotData = (SearchHotData) result;
            keyword = hotData.getName();
            hotId = hotData.getId();
            catId = null;
        } else if (result.toString().startsWith("cid")) {//2.分类Id
            // replace removes every occurrence of "cid" in the string, not only the prefix.
            catId = result.toString().replace("cid", "");
            hotId = null;
            keyword = null;
        } else if (!result.toString().equals("")) {//3.其他搜索关键字
            hotId = null;
            keyword = result.toString();
            catId = null;
        } else {
            // An empty string changes nothing and starts no request.
            return;
        }
        pageNumber = 1;
        // While the filter view exists, only its screen is cleared here; showLoading is called
        // directly only when the view is null.
        if (openSearchView != null) {
            openSearchView.clearScreen();
        } else {
            // Before the fragment is attached, the Runnable reposts itself every 5 ms until
            // attached is true and then loads once.
            if (attached) {
                showLoading();
            } else {
                AQUtility.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (attached) {
                            showLoading();
                        } else {
                            AQUtility.postDelayed(this, 5);
                        }
                    }
                }, 5);
            }
        }
    }

    @Override
    public void showLoading() {
        // Every reload first removes the synonym header from a previous failure and hides the
        // suggestion list.
        super.showLoading();
        if (synonymHeader != null) {
            recyclerView.removeHeaderView(synonymHeader);
        }
        pullDownList.setVisibility(View.GONE);
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
        Map<String, Object> params = new HashMap<>();
        // Signed base params go in first, then uid, then the optional search keys and page.
        // extraParams are added last, so a filter key overrides an earlier one with the same name.
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        if (hotId != null) {
            params.put("hot_id", hotId);
        }
        if (catId != null) {
            params.put("cat_id", catId);
        }
        params.put("page", pageNumber);
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        new AjaxRequest(getActivity(), ShopHelper.apiBase + ShopHelper.openSearchListsPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int i, String s) {
                // The base class handles the goods rows first; the rest of this callback updates
                // only the filter panel.
                OpenSearchGoodsListFragment.this.getJsonCallBack(i, s);
                try {
                    JSONObject jsTotal = new JSONObject(s);
                    // Status "1" shows the filter view, but the panel is rebuilt only when all
                    // four lists are present. Any other status hides the view and dismisses its
                    // popup. A parse error or a missing key is printed and ignored.
                    if (jsTotal.getString("status").equals("1")) {
                        openSearchView.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        if (jsTotal.has("origin_list") &&
                                jsTotal.has("brand_list") &&
                                jsTotal.has("cat_child_list") &&
                                jsTotal.has("catelist")) {
                            List<TypeData> typeData = gson.fromJson(jsTotal.getString("cat_child_list"), new TypeToken<List<TypeData>>() {
                            }.getType());
                            List<String> strings = gson.fromJson(jsTotal.getString("origin_list"), new TypeToken<List<String>>() {
                            }.getType());
                            List<BrandData> brandData = gson.fromJson(jsTotal.getString("brand_list"), new TypeToken<List<BrandData>>() {
                            }.getType());
                            List<ClassifyData> classifyData = gson.fromJson(jsTotal.getString("catelist"), new TypeToken<List<ClassifyData>>() {
                            }.getType());
                            openSearchView.initScreen(strings, brandData, typeData, classifyData);
                        }

                    } else {
                        openSearchView.setVisibility(View.GONE);
                        openSearchView.screenPopup.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getError(int i) {
                // Runs the base error handling, then shows a toast.
                OpenSearchGoodsListFragment.this.getError(i);
                AppUtils.showToast(getActivity(), "服务器繁忙请稍后再试");
            }
        }, 1, false).execute(params, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_open_search_goods;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The app bar belongs to the activity, so the listener is detached here; otherwise the bar
        // would keep calling into the destroyed fragment.
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        }
    }

    public void onKeywordChanged(final String text) {
        // Typed text is shown as suggestions, waiting for attachment in the same way as search(),
        // by polling every 5 ms.
        Logger.c("onKeyChange" + text);
        if (attached) {
            loadSuggestions(text);
        } else {
            AQUtility.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (attached) {
                        loadSuggestions(text);
                    } else {
                        AQUtility.postDelayed(this, 5);
                    }
                }
            }, 5);
        }
    }

    public void loadSuggestions(String text) {
        // The filter view is hidden while suggestions are showing; empty text hides the suggestion
        // list and sends no request.
        if (openSearchView != null) {
            openSearchView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(text)) {
            pullDownList.setVisibility(View.GONE);
        } else {
            if (pullDownList.getVisibility() == View.GONE) {
                pullDownList.setVisibility(View.VISIBLE);
            }
            searchRepository.searchPullDown(text, new HttpCallBack() {
                @Override
                public void onHttpResult(int state, Object hots) {
                    super.onHttpResult(state, hots);
                    if (state == 1) {
                        // Only state 1 replaces the list; on any other state the previous
                        // suggestions stay visible.
                        pullDownAdapter.setItems((List<PullDownData>) hots);
                    }
                }
            });
        }
    }

    @Override
    public void onRequestFailed() {
        // Fetches synonyms for the current keyword. On success, the raw response is passed to the
        // base handler with code 0, and a header is built from its "synonym_data" array; the next
        // showLoading removes that header. On any other state, guessed goods are shown instead.
        searchRepository.searchSynonym(keyword, new HttpCallBack() {
            @Override
            public void onHttpResult(int state, Object result) {
                super.onHttpResult(state, result);
                if (state == 1) {
                    String cache = result.toString();
                    OpenSearchGoodsListFragment.this.getJsonCallBack(0, cache);
                    try {
                        synonymHeader = View.inflate(getContext(), R.layout.header_search_synonym, null);
                        showSynonyms((RelativeLayout) synonymHeader.findViewById(R.id.rl_search_synonym),
                                new Gson().<List<String>>fromJson(
                                        new JSONObject(cache).getString("synonym_data"), new TypeToken<List<String>>() {
                                        }.getType()));
                        recyclerView.addHeaderView(synonymHeader);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showGuessGoods();
                }
            }
        });
    }

    /**
     * Wraps synonym chips into rows by hand, placing each chip with left and top margins in a
     * RelativeLayout. The usable width is the screen width less 10 dp, and each chip takes its
     * width plus a gap of padding * 2. Example with padding 10 px and a 700 px width: 200 px chips
     * get left margins of 20, 240 and 460. A fourth chip would need 660 + 200 + 20 = 880 > 700, so
     * it wraps, top grows by the chip height and its left margin is 20 again.
     */
    private void showSynonyms(RelativeLayout rlRoot, List<String> synonyms) {
        rlRoot.removeAllViews();
        int screenWidth = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(getContext(), 10);
        int lastTotalWidth = 0;
        int lastTotalHeight = 0;
        for (String synonym : synonyms) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER);
            int padding = AppUtils.dpToPx(getContext(), 5);
            textView.setPadding((int) (padding * 1.5f), padding, (int) (padding * 1.5f), padding);
            textView.setMaxLines(1);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_text_title));
            textView.setBackgroundResource(R.drawable.shape_bg_gray1_white_with_round);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(synonym);
            // measure(0, 0) uses an UNSPECIFIED spec, so the measured width is the chip's natural
            // text width; the wrap check below needs it.
            textView.measure(0, 0);
            int measuredWidth = textView.getMeasuredWidth();
            int measuredHeight = textView.getMeasuredHeight();
            boolean fillHeight = (lastTotalWidth + measuredWidth + padding * 2) > screenWidth;
            if (fillHeight) {
                // Each new row moves down by the height of the chip that caused the wrap.
                lastTotalHeight += measuredHeight;
                lastTotalWidth = 0;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = padding * 2 + lastTotalWidth;
            layoutParams.topMargin = lastTotalHeight;
            rlRoot.addView(textView, layoutParams);
            lastTotalWidth += padding * 2 + measuredWidth;
            textView.setOnClickListener(view -> onSynonymClick(synonym, view));
        }
    }

    /**
     * A synonym tap runs a plain keyword search with that word.
     */
    void onSynonymClick(String s, View view) {
        search(s);
    }

    /*********************************** 操作区相关方法结束 ***********************************/
}

/*
 * Sort and filter bar for a search screen. The bar has price and comment sort toggles, plus a
 * toggle that opens a popup holding origin, brand and category grids; each grid shows at most four
 * options. See-all buttons hand an adapter's list and the current picks to separate picker
 * activities. All selections live in this view's fields. After each sort tap, grid tap, reset,
 * restore or category selection, a fresh parameter map is built from them and passed to the
 * ScreenConditionListener. Popup open and close are reported to the OpenSearchChangeListener.
 * initScreen must supply the option lists before the grids show anything.
 */
package com.daldenor.shidexianapp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.search.SearchBrandActivity;
import com.daldenor.shidexianapp.activity.search.SearchClassifyActivity;
import com.daldenor.shidexianapp.activity.search.SearchClassifyAllActivity;
import com.daldenor.shidexianapp.activity.search.SearchOriginActivity;
import com.daldenor.shidexianapp.model.BrandData;
import com.daldenor.shidexianapp.model.ClassifyData;
import com.daldenor.shidexianapp.model.TypeData;

import android.plus.AppUtils;
import android.plus.CommonAdapter;
import android.plus.Logger;
import android.plus.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenSearchView extends LinearLayout implements View.OnClickListener {

    private TextView priceText;
    private ImageView priceArrow;

    private TextView commentText;
    private ImageView commentArrow;

    private TextView screenText;
    private ImageView screenIcon;

    /**
     * Popup content, inflated without a parent. It holds the three grids, their selected-value
     * labels, and the reset, confirm and see-all buttons.
     */
    private View screenView;

    /**
     * Created on the first filter tap and reused after that. It stays null until then, so outside
     * callers must check it before dismissing.
     */
    public PopupWindow screenPopup;
    private GridView originGrid;
    private GridView brandGrid;
    private GridView classifyGrid;

    private CommonAdapter<String> originAdapter;
    private CommonAdapter<BrandData> brandAdapter;
    private CommonAdapter<TypeData> classifyAdapter;

    private TextView originSelectedText;
    private TextView brandSelectedText;
    private TextView classifySelectedText;
    private TextView allClassifySelectedText;

    /**
     * The popup drops down beneath this view.
     */
    private View anchorView;

    private OpenSearchChangeListener openSearchListener;
    private ScreenConditionListener screenConditionListener;

    /**
     * Index into screenIcons: 0 is unsorted with the neutral icon, 1 shows the up arrow and 2 the
     * down arrow. The same number is sent as sort_type. At most one of the two sort states is
     * non-zero at a time, because choosing one sort resets the other and clearParams zeroes both.
     */
    private int commentSortState = 0;
    private int priceSortState = 0;

    /**
     * The current multi-select picks. Membership is tested with contains and remove, so each model
     * class's equals decides whether an item counts as selected. The picks survive list reloads,
     * because initScreen keeps those still present in the new lists.
     */
    private List<TypeData> selectedClassifies = new ArrayList<>();
    private List<String> selectedOrigins = new ArrayList<>();
    private List<BrandData> selectedBrands = new ArrayList<>();
    /**
     * Single category set only by selectClassify. It is sent as cat_id and shown in the
     * all-category label, separately from the multi-select category grid.
     */
    private ClassifyData selectedClassify;

    /**
     * Arrow drawables, indexed by the two sort states above.
     */
    private int[] screenIcons = {
            R.drawable.icon_open_search,
            R.drawable.icon_open_search_up,
            R.drawable.icon_open_search_down
    };

    /**
     * True while the popup is on screen; only hideScreen, run by the popup's dismiss listener,
     * clears it.
     */
    private boolean screenShowing = false;
    /**
     * Category list forwarded to the all-category picker; it stays null until initScreen runs.
     */
    private List<ClassifyData> allClassifyList;

    public OpenSearchView(Context context) {
        this(context, null);
    }

    public OpenSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews must run first, because bindListeners looks up views in both the bar layout
        // and the popup layout.
        initViews();
        bindListeners();
    }


    private void bindListeners() {
        // The three bar toggles go to onClick, while buttons inside the popup go to dispatchClick.
        findViewById(R.id.ll_open_search_select_price).setOnClickListener(this);
        findViewById(R.id.ll_open_search_select_comment).setOnClickListener(this);
        findViewById(R.id.ll_open_search_select_screen).setOnClickListener(this);

        // The popup buttons share this one listener and are told apart by view id in
        // dispatchClick.
        View.OnClickListener listener = this::dispatchClick;
        screenView.findViewById(R.id.ll_open_search_brand_all).setOnClickListener(listener);
        screenView.findViewById(R.id.ll_open_search_classify_all).setOnClickListener(listener);
        screenView.findViewById(R.id.ll_open_search_origin_all).setOnClickListener(listener);
        screenView.findViewById(R.id.tv_open_search_screen_reset).setOnClickListener(listener);
        screenView.findViewById(R.id.tv_open_search_screen_ok).setOnClickListener(listener);
        screenView.findViewById(R.id.ll_open_search_all_classify).setOnClickListener(listener);

        // grid的item点击监听
        brandGrid.setOnItemClickListener(this::onBrandItemClick);
        originGrid.setOnItemClickListener(this::onOriginItemClick);
        classifyGrid.setOnItemClickListener(this::onClassifyItemClick);
    }


    /**
     * Each see-all button starts a picker activity. The adapter's item list goes under the
     * package-name key and the current picks under POSITION; the all-category button sends the
     * stored list and the chosen category under INDEX. The casts rely on the lists being
     * Serializable, and the selection lists here are ArrayLists.
     */
    void dispatchClick(View view) {
        if (view.getId() == R.id.ll_open_search_brand_all) {
            Intent intent = new Intent(getContext(), SearchBrandActivity.class);
            intent.putExtra(getContext().getPackageName(), (Serializable) brandAdapter.getItems());
            intent.putExtra("POSITION", (Serializable) selectedBrands);
            getContext().startActivity(intent);
        } else if (view.getId() == R.id.ll_open_search_origin_all) {
            Intent intent = new Intent(getContext(), SearchOriginActivity.class);
            intent.putExtra(getContext().getPackageName(), (Serializable) originAdapter.getItems());
            intent.putExtra("POSITION", (Serializable) selectedOrigins);
            getContext().startActivity(intent);
        } else if (view.getId() == R.id.ll_open_search_classify_all) {
            Intent intent = new Intent(getContext(), SearchClassifyActivity.class);
            intent.putExtra(getContext().getPackageName(), (Serializable) classifyAdapter.getItems());
            intent.putExtra("POSITION", (Serializable) selectedClassifies);
            getContext().startActivity(intent);
        } else if (view.getId() == R.id.ll_open_search_all_classify) {
            Intent intent = new Intent(getContext(), SearchClassifyAllActivity.class);
            intent.putExtra(getContext().getPackageName(), (Serializable) allClassifyList);
            // Sends the chosen ClassifyData itself, which is null when no category has been
            // selected.
            intent.putExtra("INDEX", selectedClassify);
            getContext().startActivity(intent);
        } else if (view.getId() == R.id.tv_open_search_screen_reset) {
            clearScreen();
            originAdapter.notifyDataSetChanged();
            brandAdapter.notifyDataSetChanged();
            classifyAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.tv_open_search_screen_ok) {
            // Dismissing fires the dismiss listener set in onClick. That runs hideScreen, which
            // resets screenShowing, the icon and the open-state listener.
            screenPopup.dismiss();
        }
    }

    /**
     * Toggles the tapped brand in or out of the selection. The grid shows at most four cells, so
     * position only ever reaches the first four adapter items. The handler then redraws the grid
     * so convert repaints the highlights, reports the rebuilt parameters, and rewrites only the
     * brand label.
     */
    void onBrandItemClick(AdapterView<?> parent, View view, int position, long id) {
        BrandData data = brandAdapter.getItems().get(position);

        if (selectedBrands.contains(data)) {
            selectedBrands.remove(data);
        } else {
            selectedBrands.add(data);
        }

        brandAdapter.notifyDataSetChanged();

        if (screenConditionListener != null) {
            screenConditionListener.onParamsChanged(getOpenSearchParam());
        }

        refreshSelectedTexts(false, true, false);
    }

    /**
     * Same toggle as onBrandItemClick, for origin strings. Because contains matches by value, two
     * equal strings in the list would both show as selected after one tap.
     */
    void onOriginItemClick(AdapterView<?> parent, View view, int position, long id) {
        String s = originAdapter.getItems().get(position);

        if (selectedOrigins.contains(s)) {
            selectedOrigins.remove(s);
        } else {
            selectedOrigins.add(s);
        }

        originAdapter.notifyDataSetChanged();

        if (screenConditionListener != null) {
            screenConditionListener.onParamsChanged(getOpenSearchParam());
        }

        refreshSelectedTexts(true, false, false);
    }

    /**
     * Same toggle for categories; TypeData equality decides whether a tap selects or deselects.
     */
    void onClassifyItemClick(AdapterView<?> parent, View view, int position, long id) {
        TypeData data = classifyAdapter.getItems().get(position);

        if (selectedClassifies.contains(data)) {
            selectedClassifies.remove(data);
        } else {
            selectedClassifies.add(data);
        }

        classifyAdapter.notifyDataSetChanged();

        if (screenConditionListener != null) {
            screenConditionListener.onParamsChanged(getOpenSearchParam());
        }

        refreshSelectedTexts(false, false, true);
    }

    /**
     * Inflates the bar into this view and the popup content on its own. Each grid is then wired to
     * an adapter that starts with an empty list until initScreen supplies data.
     */
    private void initViews() {

        View.inflate(getContext(), R.layout.v_open_search_select, this);

        priceText = (TextView) findViewById(R.id.tv_open_search_select_price);
        priceArrow = (ImageView) findViewById(R.id.iv_open_search_select_price);
        commentText = (TextView) findViewById(R.id.tv_open_search_select_comment);
        commentArrow = (ImageView) findViewById(R.id.iv_open_search_select_comment);
        screenIcon = (ImageView) findViewById(R.id.iv_open_search_select_screen);
        screenText = (TextView) findViewById(R.id.tv_open_search_select_screen);


        // The null parent makes this layout popup content rather than a child of the bar.
        screenView = View.inflate(getContext(), R.layout.pw_open_search_screen, null);

        brandGrid = (GridView) screenView.findViewById(R.id.gv_open_search_screen_brand);
        originGrid = (GridView) screenView.findViewById(R.id.gv_open_search_screen_origin);
        classifyGrid = (GridView) screenView.findViewById(R.id.gv_open_search_screen_classify);
        brandSelectedText = (TextView) screenView.findViewById(R.id.gv_open_search_screen_select_brand);
        originSelectedText = (TextView) screenView.findViewById(R.id.gv_open_search_screen_select_origin);
        classifySelectedText = (TextView) screenView.findViewById(R.id.gv_open_search_screen_select_classify);
        allClassifySelectedText = (TextView) screenView.findViewById(R.id.gv_open_search_screen_select_all_classify);

        originAdapter = new CommonAdapter<String>(getContext(), R.layout.item_open_search_screen, new ArrayList<String>()) {
            @Override
            protected void convert(ViewHolder holder, String item) {
                TextView textView = (TextView) holder.findView(R.id.tv_open_search_screen_item);
                textView.setText(item);
                if (selectedOrigins.contains(item)) {
                    holder.findView(R.id.tv_open_search_screen_item).setBackgroundResource(R.drawable.shape_bg_white_with_stroke_2px_green_and_2dp_round);
                    textView.setTextColor(ContextCompat.getColor(OpenSearchView.this.getContext(), R.color.app_base_green));
                } else {
                    textView.setTextColor(ContextCompat.getColor(OpenSearchView.this.getContext(), R.color.app_text_second));
                    holder.findView(R.id.tv_open_search_screen_item).setBackgroundResource(R.drawable.shape_bg_white_with_stroke_1px_gray_and_2dp_round);
                }
            }

            // Caps the grid at four cells: ten origins show four cells, and three origins show
            // three.
            @Override
            public int getCount() {
                return super.getCount() < 4 ? super.getCount() : 4;
            }
        };

        originGrid.setAdapter(originAdapter);

        brandAdapter = new CommonAdapter<BrandData>(getContext(), R.layout.item_open_search_screen, new ArrayList<BrandData>()) {
            @Override
            protected void convert(ViewHolder holder, BrandData item) {
                TextView textView = (TextView) holder.findView(R.id.tv_open_search_screen_item);
                textView.setText(item.getBrand_name());

                if (selectedBrands.contains(item)) {
                    holder.findView(R.id.tv_open_search_screen_item).setBackgroundResource(R.drawable.shape_bg_white_with_stroke_2px_green_and_2dp_round);
                    textView.setTextColor(ContextCompat.getColor(OpenSearchView.this.getContext(), R.color.app_base_green));
                } else {
                    textView.setTextColor(ContextCompat.getColor(OpenSearchView.this.getContext(), R.color.app_text_second));
                    holder.findView(R.id.tv_open_search_screen_item).setBackgroundResource(R.drawable.shape_bg_white_with_stroke_1px_gray_and_2dp_round);
                }
            }

            @Override
            public int getCount() {
                return super.getCount() < 4 ? super.getCount() : 4;
            }
        };
        brandGrid.setAdapter(brandAdapter);

        classifyAdapter = new CommonAdapter<TypeData>(getContext(), R.layout.item_open_search_screen, new ArrayList<TypeData>()) {
            @Override
            protected void convert(ViewHolder holder, TypeData item) {
                TextView textView = (TextView) holder.findView(R.id.tv_open_search_screen_item);
                textView.setText(item.getCat_name());

                if (selectedClassifies.contains(item)) {
                    holder.findView(R.id.tv_open_search_screen_item).setBackgroundResource(R.drawable.shape_bg_white_with_stroke_2px_green_and_2dp_round);
                    textView.setTextColor(ContextCompat.getColor(OpenSearchView.this.getContext(), R.color.app_base_green));
                } else {
                    textView.setTextColor(ContextCompat.getColor(OpenSearchView.this.getContext(), R.color.app_text_second));
                    holder.findView(R.id.tv_open_search_screen_item).setBackgroundResource(R.drawable.shape_bg_white_with_stroke_1px_gray_and_2dp_round);
                }
            }

            @Override
            public int getCount() {
                return super.getCount() < 4 ? super.getCount() : 4;
            }
        };

        classifyGrid.setAdapter(classifyAdapter);

        // The filter popup is shown as a drop-down below this view.
        anchorView = findViewById(R.id.v_open_search_select_classify);
    }


    /**
     * Handles the three bar toggles. It first grays both sort labels and syncs the filter icon
     * with screenShowing, then the matching branch recolors whatever is now active.
     */
    @Override
    public void onClick(View view) {
        // 重置为最初状态
        priceText.setTextColor(Color.parseColor("#666666"));
        commentText.setTextColor(Color.parseColor("#666666"));
        updateScreenIcon();

        switch (view.getId()) {
            // Price taps cycle 0, 1, 2, 1, 2 and so on. Going past the last icon index gives 3,
            // which wraps to 1, so taps never return price sort to neutral; only clearParams does
            // that. Choosing price also puts the comment sort back to neutral.
            case R.id.ll_open_search_select_price:
                priceSortState++;
                if (priceSortState == screenIcons.length) {
                    priceSortState = 1;
                }
                priceArrow.setImageResource(screenIcons[priceSortState]);
                priceText.setTextColor(Color.parseColor("#75a342"));

                commentSortState = 0;
                commentArrow.setImageResource(screenIcons[commentSortState]);

                if (screenConditionListener != null) {
                    screenConditionListener.onParamsChanged(getOpenSearchParam());
                }
                break;
            // Comment taps cycle 0, 2, 1, 0, so the third tap turns comment sorting off again.
            // Choosing comment also puts the price sort back to neutral.
            case R.id.ll_open_search_select_comment:
                if (commentSortState == 0) { // 默认为降序
                    commentSortState = 2;
                } else if (commentSortState == 2) {
                    commentSortState = 1;
                } else { // 升序
                    commentSortState = 0;
                }

                if (commentSortState == screenIcons.length) {
                    commentSortState = 1;
                }
                commentArrow.setImageResource(screenIcons[commentSortState]);
                commentText.setTextColor(Color.parseColor("#75a342"));
                priceSortState = 0;
                priceArrow.setImageResource(screenIcons[priceSortState]);

                if (screenConditionListener != null) {
                    screenConditionListener.onParamsChanged(getOpenSearchParam());
                }
                break;
            // The first tap creates the popup. Later taps dismiss it when it is showing, which
            // goes through hideScreen, or show it again otherwise.
            case R.id.ll_open_search_select_screen:
                if (screenPopup == null) {
                    screenPopup = AppUtils.createPopupWindow(screenView);
                } else if (screenShowing) {
                    screenPopup.dismiss();
                    break;
                }
                screenPopup.showAsDropDown(anchorView);
                // The dismiss listener is set on every show. Any dismissal, whether from this
                // toggle or the confirm button, calls hideScreen.
                screenPopup.setOnDismissListener(this::hideScreen);
                // The flag is set before updateScreenIcon so that the selected icon is drawn and
                // the listener receives true.
                screenShowing = true;

                updateScreenIcon(); // 更新图标状态

                if (openSearchListener != null) {
                    openSearchListener.onSearchStateChanged(screenShowing);
                }
                break;
        }
    }

    /**
     * Mirrors the show path: it clears the flag, tells the listener false and restores the gray
     * filter icon and label.
     */
    void hideScreen() {
        screenShowing = false;
        if (openSearchListener != null) {
            openSearchListener.onSearchStateChanged(screenShowing);
        }
        updateScreenIcon(); // 更新图标状态

    }

    /**
     * Loads new option lists. Existing picks are pruned first, keeping only values equal to an
     * entry in the new lists: picks A and C against a new list of A and B leave A. The adapters
     * then get the lists and all three labels are rebuilt. The listener is not called here, so the
     * pruning shows up only in the next parameter map. The three lists must be non-null, because
     * contains is called on them.
     */
    public void initScreen(List<String> originList,
                           List<BrandData> brandList,
                           List<TypeData> classifyList,
                           List<ClassifyData> allClassifyList) {

        Logger.log("initScreen");

        List<String> filterOrigins = new ArrayList<>();
        for (String s : selectedOrigins) {
            if (originList.contains(s)) {
                filterOrigins.add(s);
                Logger.log("initScreen 上次保存的产地参数" + s + "存在本次的筛选列表");
            } else {

                Logger.log("initScreen 上次保存的产地参数" + s + "不存在本次的筛选列表  已经删除");
            }
        }

        this.selectedOrigins.clear();
        selectedOrigins.addAll(filterOrigins);

        List<BrandData> filterBrands = new ArrayList<>();

        for (BrandData s : selectedBrands) {
            if (brandList.contains(s)) {
                filterBrands.add(s);
                Logger.log("initScreen 上次保存的品牌参数" + s.getBrand_name() + "存在本次的筛选列表");
            } else {
                Logger.log("initScreen 上次保存的品牌参数" + s.getBrand_name() + "不存在本次的筛选列表  已经删除");
                filterBrands.remove(s);
            }
        }

        this.selectedBrands.clear();
        selectedBrands.addAll(filterBrands);

        List<TypeData> filterClassifies = new ArrayList<>();

        for (TypeData s : selectedClassifies) {
            if (classifyList.contains(s)) {
                Logger.log("initScreen 上次保存的分类参数" + s.getCat_name() + "存在本次的筛选列表");
                filterClassifies.add(s);
            } else {
                filterClassifies.remove(s);
                Logger.log("initScreen 上次保存的分类参数" + s.getCat_name() + "不存在本次的筛选列表  已经删除");
            }
        }

        this.selectedClassifies.clear();
        this.selectedClassifies.addAll(filterClassifies);

        this.originAdapter.setItems(originList);
        this.brandAdapter.setItems(brandList);
        this.classifyAdapter.setItems(classifyList);
        this.allClassifyList = allClassifyList;

        refreshSelectedTexts(true, true, true);

    }

    private void updateScreenIcon() {
        // The filter icon and label follow only whether the popup is showing, not whether any
        // filter is selected.
        if (screenShowing) { // 切换为收起图标
            screenText.setTextColor(Color.parseColor("#75a342"));
            screenIcon.setImageResource(R.drawable.icon_open_search_screen_select);
        } else {
            screenIcon.setImageResource(R.drawable.icon_open_search_screen);
            screenText.setTextColor(Color.parseColor("#666666"));
        }
    }

    public void setOnOpenSearchChangeListener(OpenSearchChangeListener listener) {
        // Receives popup open and close events.
        this.openSearchListener = listener;
    }

    public void setOnScreenConditionChangeListener(ScreenConditionListener listener) {
        // Receives the full parameter map after each change.
        this.screenConditionListener = listener;
    }

    //获取OpenSearch的其他搜索参数
    private Map<String, Object> getOpenSearchParam() {
        // Builds the request parameters from current state. Price sort is checked first, although
        // only one sort can be non-zero anyway. With nothing selected, the result is an empty map.
        Map<String, Object> params = new HashMap<>();

        if (priceSortState != 0) {
            //添加排序字段
            params.put("sort_field","shop_price");
            // sort_type carries the raw state, either 1 or 2.
            params.put("sort_type",priceSortState);

        } else if (commentSortState != 0) {
            //添加排序字段
            params.put("sort_field","comment");
            params.put("sort_type",commentSortState);

        }

        // Multi-select ids are joined with a bar and the trailing one dropped: category ids 3 and
        // 7 give "3|7|" and then "3|7". The size check ensures the buffer is non-empty before the
        // substring cut.
        if (selectedClassifies.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            for (TypeData data : selectedClassifies) {
                buffer.append(data.getCat_id()).append('|');
            }
            params.put("cat_child_id",buffer.substring(0, buffer.length() - 1));
        }

        if (selectedBrands.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            for (BrandData data : selectedBrands) {
                buffer.append(data.getId()).append('|');
            }
            params.put("brand_id",buffer.substring(0, buffer.length() - 1));
        }

        if (selectedOrigins.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            for (String data : selectedOrigins) {
                buffer.append(data).append('|');
            }
            params.put("origin",buffer.substring(0, buffer.length() - 1));
        }

        // cat_id from selectClassify is sent alongside cat_child_id when both are set.
        if (selectedClassify != null) {
            params.put("cat_id",selectedClassify.getCat_id());
        }

        return params;
    }

    //清理对象属性
    public void clearScreen() {
       // Same reset as clearParams, but the listener is notified.
       clearParams(true);
    }

    /**
     * Clears both sorts, all filter selections, the labels and the chosen category. The listener
     * is only called when doParamChange is true. The grids are not redrawn here.
     */
    public void clearParams(boolean doParamChange) {
        priceSortState = 0;
        commentSortState = 0;
        priceArrow.setImageResource(screenIcons[0]);
        commentArrow.setImageResource(screenIcons[0]);
        selectedOrigins.clear();
        this.selectedBrands.clear();
        this.selectedClassifies.clear();
        originSelectedText.setText("");
        brandSelectedText.setText("");
        classifySelectedText.setText("");
        allClassifySelectedText.setText("");
        selectedClassify = null;
        Logger.log("初始化参数成功"+selectedClassifies.size());

        // Runs after every field has been reset, so the listener receives an empty map.
        if (screenConditionListener != null && doParamChange) {
            screenConditionListener.onParamsChanged(getOpenSearchParam());
        }
    }

    /**
     * Replaces picks one category at a time. A null argument leaves that category, its grid and
     * its label untouched, while an empty list clears it. Values are copied into the internal
     * lists with addAll. The listener is always notified exactly once at the end.
     */
    public void restoreSelection(List<String> origins, List<TypeData> typeData, List<BrandData> brandData) {
        if (origins!=null) {
            selectedOrigins.clear();
            selectedOrigins.addAll(origins);
            originAdapter.notifyDataSetChanged();
        }

        if (brandData!=null) {
            selectedBrands.clear();
            selectedBrands.addAll(brandData);
            brandAdapter.notifyDataSetChanged();
        }

        if (typeData!=null) {
            selectedClassifies.clear();
            this.selectedClassifies.addAll(typeData);
            classifyAdapter.notifyDataSetChanged();
        }

        refreshSelectedTexts(origins != null, brandData != null, typeData != null);

        if (screenConditionListener != null) {
            screenConditionListener.onParamsChanged(getOpenSearchParam());
        }
    }

    /**
     * Switches to a single category. clearParams(false) wipes sorts and filters without a
     * callback, so the listener gets one notification whose map holds only cat_id, or nothing if r
     * is null. The grids are not redrawn here, so they keep their old highlights until they are
     * next refreshed.
     */
    public void selectClassify(ClassifyData r) {
        clearParams(false);
        selectedClassify = r;
        // With all flags false, only the all-category label changes; clearParams has already
        // blanked the others.
        refreshSelectedTexts(false, false, false);
        if (screenConditionListener != null) {
            screenConditionListener.onParamsChanged(getOpenSearchParam());
        }
    }

    /**
     * Each flag rebuilds one label by joining names with a comma and space and then cutting the
     * last two characters, so A and B give "A, B, " and then "A, B". Empty picks blank the label.
     * The all-category label is refreshed on every call, whatever the flags are.
     */
    private void refreshSelectedTexts(boolean originRefresh, boolean brandRefresh, boolean classifyRefresh) {
        if (originRefresh) {
            StringBuilder stringBuilder = new StringBuilder();

            for (String origin : selectedOrigins) {
                stringBuilder.append(origin).append(", ");
            }

            if (selectedOrigins.size() > 0) {
                originSelectedText.setText(stringBuilder.substring(0, stringBuilder.length() - 2));
            } else {
                originSelectedText.setText("");
            }
        }

        if (brandRefresh) {
            StringBuilder stringBuilder = new StringBuilder();
            for (BrandData brandData : selectedBrands) {
                stringBuilder.append(brandData.getBrand_name()).append(", ");
            }

            if (selectedBrands.size() > 0) {
                brandSelectedText.setText(stringBuilder.substring(0, stringBuilder.length() - 2));
            } else {
                brandSelectedText.setText("");
            }
        }

        if (classifyRefresh) {
            StringBuilder stringBuilder = new StringBuilder();
            for (TypeData typeData : selectedClassifies) {
                stringBuilder.append(typeData.getCat_name()).append(", ");
            }

            if (selectedClassifies.size() > 0) {
                classifySelectedText.setText(stringBuilder.substring(0, stringBuilder.length() - 2));
            } else {
                classifySelectedText.setText("");
            }
        }

        allClassifySelectedText.setText(selectedClassify == null ? "" : selectedClassify.getCat_name());

    }

    public interface OpenSearchChangeListener {
        /**
         * True when the popup is shown and false when it is dismissed.
         */
        void onSearchStateChanged(boolean visibility);
    }

    public interface ScreenConditionListener {
        /**
         * Receives the complete current parameter map, not just what changed.
         */
        void onParamsChanged(Map<String, Object> params);
    }
}

/*
 * Builds a scrolling category home page: it fetches a server template for the current category,
 * turns each template entry into one or more typed items in the shared items list, and shows them
 * in a six-column grid. A template entry of type 7 is not shown itself; it stores an orientation
 * and category ids and starts a second request whose goods or albums are appended after the
 * template items. Every item's type string works as both the adapter's view type and the key for
 * its column span and decoration, so the parser, the span lookup and the adapter must agree on
 * these codes. A swipe-to-refresh or a new category reloads the template, which replaces the list.
 */
package com.daldenor.shidexianapp.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.ClassifyHomeSpecialImageData;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.model.HomeTypeData;
import com.daldenor.shidexianapp.model.album.AlbumData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeAlbumData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeGoodsData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeHotData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeHotOneGoodsData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeOneGoodsData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomePhotoData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomePreferredAlbumData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomePreferredGoodsData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSecKillGoodsData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSubjectData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeTxtData;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeAlbum;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeBase;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeCenterTitle;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeGoodsList;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeHot;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeHotOneGoods;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeHotTitle;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeImage;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeImageMenu;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeInterval;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeMenu;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeNewImage;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeNotice;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeOneGoods;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomePhotos;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomePreferred1Line2Goods;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomePreferredAlbum;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomePreferredGoods;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeSecKillGoods;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeSpecialImage;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeSpecialImageRight;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeSubjects;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeTxt;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeTxtLeft;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeVerticalSubjects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;
import com.daldenor.shidexianapp.utils.ActivityUtils.IdGroups.IdGroupSet;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.SpacingItemDecoration;

/**
 * A LinearLayout that inflates view_classify_home and owns the swipe layout, the XRecyclerView,
 * its adapter and the scroll-to-top button. setHomeType must be called before any load, because
 * loadClassifyHome builds its URL from homeType.
 */
public class ClassifyHomeView_one_load extends LinearLayout {

    /**
     * Category whose template is requested; its getUrl() value is the last part of the template
     * URL.
     */
    private HomeTypeData homeType;
    /**
     * Single ordered list read by the span lookup, the item decoration and the adapter. Each
     * response callback fills it, so a position means the same entry in all three.
     */
    private List<ClassifyHomeBaseData> items = new ArrayList<>();

    private SwipeRefreshLayout refreshLayout;
    private XRecyclerView recyclerView;
    private ClassifyHomeAdapter adapter;
    private View upButton;


    /**
     * Both values are set only while parsing a type 7 template entry and are read later by
     * loadPreferredGoods. They persist across reloads, so a type 7 entry without
     * commend_orientation reuses the value from an earlier load.
     */
    String orientation = "";
    String categoryIds = "";

    /**
     * Inflates the layout, then wires the grid spans, the refresh listener, the adapter, the up
     * button and the divider decoration. All of these read the same items list.
     */
    public ClassifyHomeView_one_load(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_classify_home, this);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_classify_home);
        // XRecyclerView's own pull-to-refresh is turned off, so the surrounding SwipeRefreshLayout
        // is the only way to reload by gesture.
        recyclerView.setPullRefreshEnabled(false);
        // 6-column grid; each item spans 2, 3 or 6 columns
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6);
        recyclerView.setLayoutManager(layoutManager);
        // Chooses how many of the six columns a position uses from the item's class and type: 6
        // gives one item per row, 3 gives two and 2 gives three.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions past the end of items have no data entry (for example rows the
                // XRecyclerView adds itself), so they get a fixed span of 2 instead of an index
                // error.
                if (position >= items.size()){
                    return 2;
                }

                ClassifyHomeBaseData data = (ClassifyHomeBaseData) items.get(position);

                // Hot goods of type 13 take two columns, so three of them share a row under their
                // 112 title.
                if (data instanceof ClassifyHomeHotData){
                    return 2;
                }else if (data instanceof ClassifyHomePreferredGoodsData){
                    ClassifyHomePreferredGoodsData preferredGoodsData = (ClassifyHomePreferredGoodsData)data;
                    if (Integer.parseInt(preferredGoodsData.getType()) == 109){
                        return 3;
                    }else if (Integer.parseInt(((ClassifyHomePreferredGoodsData)data).getType()) == 114){
                        return 6;
                    }else {
                        return 2;
                    }
                }else if (data instanceof  ClassifyHomePhotoData){
                    ClassifyHomePhotoData classifyHomePhotoData = (ClassifyHomePhotoData)data;
                    if (classifyHomePhotoData.getImage() != null) {
                        if (AppUtils.contains(IdGroupSet.midIds, Integer.valueOf(classifyHomePhotoData.getSize()))) {
                            return 3;
                        } else if (AppUtils.contains(IdGroupSet.secondGroupIds, Integer.valueOf(classifyHomePhotoData.getSize()))) {
                            return 2;
                        }
                    }
                }
                // Default for text, menus, goods lists, intervals, subjects, albums and the other
                // types: one item per row.
                return 6;
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Sets the colour of the refresh spinner. Pulling down calls refresh, which reloads the
        // whole template.
        refreshLayout.setColorSchemeColors(Color.parseColor("#8BAF66"));
        refreshLayout.setOnRefreshListener(this::refresh);
        adapter = new ClassifyHomeAdapter();
        recyclerView.setAdapter(adapter);

        upButton = findViewById(R.id.iv_home_up);
        upButton.setOnClickListener(this::scrollToTop);

        // After any scroll, the up button is hidden while the first visible position is below 5
        // and shown from position 5 on. The cast works because GridLayoutManager extends
        // LinearLayoutManager.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                upButton.setVisibility(firstVisibleItemPosition < 5 ? View.GONE : View.VISIBLE);
            }
        });

        // Draws a line of thickness 1 in the app_line colour under each album item
        // (ClassifyHomeAlbumData). Every other position, including any past the end of items, gets
        // no decoration (null).
        recyclerView.addItemDecoration(new SpacingItemDecoration() {
            @Override
            public DecorationItem getDecoration(int position) {
                SolidColorDecoration solidColorDecoration = null;
                if (position < items.size()) {
                    ClassifyHomeBaseData data = (ClassifyHomeBaseData) items.get(position);
                    if (data instanceof ClassifyHomeAlbumData) {
                        solidColorDecoration = new SolidColorDecoration();
                        solidColorDecoration.bottom = 1;
                        solidColorDecoration.color = ContextCompat.getColor(getContext(), R.color.app_line);
                    }
                }
                return solidColorDecoration;
            }
        });

    }


    /**
     * Target of the swipe listener; reloads the template for the current homeType.
     */
    final void refresh() {
        loadClassifyHome();
    }

    /**
     * Sets the category whose template is loaded, and loads it. Call this before any refresh.
     */
    public void setHomeType(HomeTypeData homeType) {
        this.homeType = homeType;
        // Each call starts a new template request. Items are replaced only when that response
        // arrives with status "1".
        loadClassifyHome();
    }

    /**
     * Takes a View so it can be used directly as the up button's click listener; the view argument
     * is not used.
     */
    final void scrollToTop(View view) {
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Requests the template for homeType with signed parameters and the stored user id. On status
     * "1" it rebuilds items from the "data" array. It then either notifies the adapter or passes
     * control to loadPreferredGoods when a type 7 entry was present. The refresh spinner is
     * stopped in every outcome, in finally or in getError.
     */
    private void loadClassifyHome() {
        HashMap<String, Object> params = new HashMap<>();
        // ShopHelper adds its signing fields to the map before uid is added, and this same map is
        // sent by execute.
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(getContext(), ShopHelper.userIdKey));
        // URL is ShopHelper.apiBase plus the template-by-group prefix plus the category's URL
        // part. A null homeType throws here, before any request is made.
        AjaxRequest request = new AjaxRequest(getContext(), ShopHelper.apiBase + ShopHelper.homeTemplateByGroupPrefix + homeType.getUrl(), new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int nRequestCode, String jsonData) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    String status = jsonObject.getString("status");
                    boolean isGuessUlike = false;
                    // Only status "1" touches items. Any other status shows the server's error_msg
                    // and leaves the previous list on screen.
                    if (status.equals("1")) {
                        // The old list is cleared before parsing, so a reload replaces content
                        // instead of appending. If parsing stops early, only the entries parsed so
                        // far remain.
                        items.clear();
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            int dataType = item.getInt("type");
                            // A type 7 entry only configures the preferred-goods request that
                            // follows; it adds nothing to items. continue skips the per-type
                            // parsing below.
                            if (dataType == 7){
                                // settings for the preferred goods loaded after the template
                                isGuessUlike = true;
                                if (item.has("commend_orientation")){
                                    orientation = item.getString("commend_orientation");
                                }
                                if (item.has("commend_category_ids")){
                                    categoryIds = item.getString("commend_category_ids");
                                }
                                continue;
                            }

                            // Each entry is deserialized from its own JSON text into the model
                            // class for its type. Unknown type numbers match no branch and are
                            // dropped.
                            Gson gson = new Gson();
                            // Text entries without font_type are skipped entirely.
                            if (dataType == 1) { //hometxt
                                if (item.has("font_type")) {
                                    int fontType = item.getInt("font_type");
                                    ClassifyHomeTxtData classifyHomeTxtData = gson.fromJson(item.toString(), new TypeToken<ClassifyHomeTxtData>() {
                                    }.getType());

                                    // font_type picks the view: 0 → 101 (ClassifyHomeTxt), 1 → 102
                                    // (ClassifyHomeNotice), 2 → 103 (ClassifyHomeCenterTitle), 3 →
                                    // 118 (ClassifyHomeTxtLeft).
                                    if (fontType == 0) {
                                        classifyHomeTxtData.setType("101");
                                    } else if (fontType == 2) {
                                        classifyHomeTxtData.setType("103");
                                    } else if (fontType == 1) {
                                        classifyHomeTxtData.setType("102");
                                    } else if (fontType == 3) {
                                        classifyHomeTxtData.setType("118");
                                    } else {
                                        // Any other font_type value has no view, so the entry is
                                        // dropped and parsing moves on to the next one.
                                        continue;
                                    }
                                    items.add(classifyHomeTxtData);
                                }
                            }else if (dataType == 2) {  //hometu
                                // Image blocks: a size in wideIds is split into one item per image
                                // so each can take its own grid cell. A size in singleIds is kept
                                // as one full-width item, and any other size is dropped.
                                int size = item.getInt("size");
                                if (AppUtils.contains(IdGroupSet.wideIds, Integer.valueOf(size))){

                                    ClassifyHomePhotoData classifyHomePhotoData = gson.fromJson(item.toString(), new TypeToken<ClassifyHomePhotoData>() {
                                    }.getType());

                                    // Each image becomes a new ClassifyHomePhotoData that copies
                                    // its block's border, size and size_message. It also gets its
                                    // index j and the block length, so the view knows where it
                                    // sits in the block.
                                    int length = classifyHomePhotoData.getImages_list().size();
                                    for (int j = 0; j < length; j++) {
                                        ClassifyHomePhotoData.Image image = classifyHomePhotoData.getImages_list().get(j);
                                        //convert image data to single data
                                        ClassifyHomePhotoData classifyHomeSinglePhotoData = new ClassifyHomePhotoData();
                                        // Only images in the block's first row get the top margin.
                                        // Example: with a midIds size (two per row), images 0 and
                                        // 1 get it; with secondGroupIds (three per row), images
                                        // 0–2; with firstGroupIds (one per row), only image 0.
                                        if (classifyHomePhotoData.isMarginTop()) {
                                            if (AppUtils.contains(IdGroupSet.midIds, Integer.valueOf(classifyHomePhotoData.getSize())) && j < 2 || AppUtils.contains(IdGroupSet.secondGroupIds, Integer.valueOf(classifyHomePhotoData.getSize())) && j < 3 || AppUtils.contains(IdGroupSet.firstGroupIds, Integer.valueOf(classifyHomePhotoData.getSize())) && j == 0) {
                                                classifyHomeSinglePhotoData.setMarginTop();
                                            }
                                        }
                                        if (classifyHomePhotoData.isMarginBottom()) {
                                            // The bottom margin uses the same row widths:
                                            // AppUtils.isInLastPage is asked with 2 for midIds and
                                            // 3 for secondGroupIds. For firstGroupIds only the
                                            // last image (index length − 1) gets it.
                                            if (AppUtils.contains(IdGroupSet.midIds, Integer.valueOf(classifyHomePhotoData.getSize())) && AppUtils.isInLastPage(length, 2, j) || AppUtils.contains(IdGroupSet.secondGroupIds, Integer.valueOf(classifyHomePhotoData.getSize())) && AppUtils.isInLastPage(length, 3, j) || AppUtils.contains(IdGroupSet.firstGroupIds, Integer.valueOf(classifyHomePhotoData.getSize())) && j == length - 1) {
                                                classifyHomeSinglePhotoData.setMarginBottom();
                                            }
                                        }

                                        // Sizes in pairIds render with ClassifyHomeNewImage (108)
                                        // and the rest with ClassifyHomeImage (105). Both use the
                                        // span rules for their size.
                                        if(AppUtils.contains(IdGroupSet.pairIds, Integer.valueOf(classifyHomePhotoData.getSize()))){
                                            Logger.log("classifyHomePhotoData size="+classifyHomePhotoData.getSize() +" classifyHomePhotoData.getName()="+classifyHomePhotoData.getName());
                                            classifyHomeSinglePhotoData.setType("108");
                                        }else {
                                            classifyHomeSinglePhotoData.setType("105");
                                        }

                                        classifyHomeSinglePhotoData.position = j;
                                        classifyHomeSinglePhotoData.length = length;
                                        classifyHomeSinglePhotoData.setBorder_size(classifyHomePhotoData.getBorder_size());
                                        classifyHomeSinglePhotoData.setImage(image);
                                        classifyHomeSinglePhotoData.setSize(classifyHomePhotoData.getSize());
                                        classifyHomeSinglePhotoData.setSize_message(classifyHomePhotoData.getSize_message());

                                        items.add(classifyHomeSinglePhotoData);
                                    }

                                }else if (AppUtils.contains(IdGroupSet.singleIds, Integer.valueOf(size))){
                                    // Deserialized as is, so its type comes from the JSON (2) and
                                    // the adapter builds ClassifyHomePhotos.
                                    items.add(gson.fromJson(item.toString(), new TypeToken<ClassifyHomePhotoData>() {
                                    }.getType()));
                                }
                            } else if (dataType == 3) { //homemenu
                                // Menu blocks keep their JSON type 3 and render as
                                // ClassifyHomeMenu.
                                items.add(gson.fromJson(item.toString(), new TypeToken<ClassifyHomePhotoData>() {
                                }.getType()));
                            } else if (dataType == 10) { //imagemenu
                                // Image menus keep their JSON type 10 and render as
                                // ClassifyHomeImageMenu.
                                items.add(gson.fromJson(item.toString(), new TypeToken<ClassifyHomePhotoData>() {
                                }.getType()));
                            } else if (dataType == 4) { //homeshanpin
                                // Goods blocks: orientation "4" turns each goods entry into its
                                // own full-row item of type 111, followed by one 113 interval. Any
                                // other orientation keeps the block as a single item with its JSON
                                // type 4 (ClassifyHomeGoodsList). A missing orientation key
                                // throws, and the outer catch ends parsing.
                                ClassifyHomeGoodsData classifyHomeGoodsData = gson.fromJson(item.toString(), new TypeToken<ClassifyHomeGoodsData>() {
                                }.getType());
                                if (item.getString("orientation").equals("4")) {

                                    for (GoodsData goods : classifyHomeGoodsData.getGoods_list()) {
                                        ClassifyHomeOneGoodsData classifyHomeOneGoodsData = new ClassifyHomeOneGoodsData();
                                        classifyHomeOneGoodsData.setGoods(goods);
                                        classifyHomeOneGoodsData.setType("111");
                                        items.add(classifyHomeOneGoodsData);
                                    }
                                    // A 113 item renders ClassifyHomeInterval, a spacer that
                                    // separates the expanded goods from what follows.
                                    ClassifyHomeBaseData classifyHomeBaseData = new ClassifyHomeBaseData();
                                    classifyHomeBaseData.setType("113");
                                    items.add(classifyHomeBaseData);
                                } else
                                    items.add(classifyHomeGoodsData);
                            } else if (dataType == 15) {
                                // One type 15 entry yields three items from the same JSON: a 118
                                // left-aligned title, a type 4 goods list and a 113 spacer.
                                ClassifyHomeTxtData classifyHomeTxtData = gson.fromJson(item.toString(), new TypeToken<ClassifyHomeTxtData>() {
                                }.getType());
                                classifyHomeTxtData.setType("118");
                                items.add(classifyHomeTxtData);
                                ClassifyHomeGoodsData classifyHomeGoodsData = gson.fromJson(item.toString(), new TypeToken<ClassifyHomeGoodsData>() {
                                }.getType());
                                classifyHomeGoodsData.setType("4");
                                // MAX_ITEM_HORIZONTAL is set to 100 on this goods list only; other
                                // goods lists keep the model's value.
                                classifyHomeGoodsData.setMAX_ITEM_HORIZONTAL(100);

                                items.add(classifyHomeGoodsData);
                                ClassifyHomeBaseData classifyHomeBaseData = new ClassifyHomeBaseData();
                                classifyHomeBaseData.setType("113");
                                items.add(classifyHomeBaseData);
                            } else if (dataType == 13) {
                                // vogue_data is read as a JSON string and parsed into a goods
                                // list. The entry then becomes a 112 title holding name and
                                // vogue_link, one item per goods entry and a closing 113 spacer.
                                ArrayList<GoodsData> goodsData = gson.fromJson(item.getString("vogue_data").toString(), new TypeToken<ArrayList<GoodsData>>() {
                                }.getType());
                                ClassifyHomeBaseData classifyHomeBaseData = new ClassifyHomeBaseData();
                                classifyHomeBaseData.setType("112");
                                classifyHomeBaseData.setName(item.getString("name"));
                                classifyHomeBaseData.setVogue_link(item.getString("vogue_link"));
                                items.add(classifyHomeBaseData);
                                // Counts only type 13 items, so each hot item knows its index and
                                // the total. Example: three goods with orientation "1" give 112,
                                // 13(0 of 3), 13(1 of 3), 13(2 of 3), 113. With spans 6, 2, 2, 2,
                                // 6, the three goods share one row.
                                int hotIndex = 0;
                                for (GoodsData goods : goodsData) {
                                    // Orientation "2" shows each goods entry as a full-row
                                    // ClassifyHomeHotOneGoods (117) without position data. It is
                                    // checked once per goods entry, but every entry of one block
                                    // gives the same result.
                                    if (item.getString("orientation").equals("2")) {
                                        ClassifyHomeHotOneGoodsData classifyHomeHotData = new ClassifyHomeHotOneGoodsData();
                                        classifyHomeHotData.setGoods(goods);
                                        classifyHomeHotData.setType("117");
                                        items.add(classifyHomeHotData);
                                    } else {
                                        ClassifyHomeHotData classifyHomeHotData = new ClassifyHomeHotData();
                                        classifyHomeHotData.setGoods(goods);
                                        classifyHomeHotData.setType("13");
                                        classifyHomeHotData.setPosition(hotIndex);
                                        classifyHomeHotData.setSize(goodsData.size());
                                        hotIndex++;
                                        items.add(classifyHomeHotData);
                                    }
                                }
                                // Spacer after the hot block, added even when vogue_data is empty,
                                // so an empty block still shows its title and spacer.
                                ClassifyHomeBaseData spaceData = new ClassifyHomeBaseData();
                                spaceData.setType("113");
                                items.add(spaceData);
                            } else if (dataType == 5) {
                                // Subject blocks of size 1, 2, 3 or 5 stay whole with their JSON
                                // type 5 (ClassifyHomeSubjects). Size 4 is split into one 104
                                // vertical subject per entry. Any other size is dropped.
                                int size = item.getInt("size");
                                if (size == 2 || size == 3 || size == 5 || size == 1) {
                                    items.add(gson.fromJson(item.toString(), new TypeToken<ClassifyHomeSubjectData>() {
                                    }.getType()));
                                } else if (size == 4) {
                                    ClassifyHomeSubjectData classifyHomeSubjectData = gson.fromJson(item.toString(), new TypeToken<ClassifyHomeSubjectData>() {
                                    }.getType());
                                    int length = classifyHomeSubjectData.getSubjectDatas().size();
                                    for (int j = 0; j < length; j++) {
                                        ClassifyHomeSubjectData.SubjectData subjectData = classifyHomeSubjectData.getSubjectDatas().get(j);
                                        //convert subject data to single data
                                        ClassifyHomeSubjectData classifyHomeSinglePhotoData = new ClassifyHomeSubjectData();
                                        // In the split list only the first subject gets the
                                        // block's top margin and only the last gets its bottom
                                        // margin, so the split items still read as one block.
                                        if (classifyHomeSubjectData.isMarginTop()) {
                                            if (j == 0) {
                                                classifyHomeSinglePhotoData.setMarginTop();
                                            }
                                        }
                                        if (classifyHomeSubjectData.isMarginBottom()) {
                                            if (length - 1 == j) {
                                                classifyHomeSinglePhotoData.setMarginBottom();
                                            }
                                        }

                                        classifyHomeSinglePhotoData.setBorder_size(classifyHomeSubjectData.getBorder_size());
                                        classifyHomeSinglePhotoData.setType("104");
                                        classifyHomeSinglePhotoData.setSubjectData(subjectData);
                                        items.add(classifyHomeSinglePhotoData);
                                    }

                                }
                            } else if (dataType == 6) {
                                // Seckill blocks are kept whole with their JSON type 6 and render
                                // as ClassifyHomeSecKillGoods.
                                ClassifyHomeSecKillGoodsData classifyHomeSecKillGoodsData = gson.fromJson(item.toString(), new TypeToken<ClassifyHomeSecKillGoodsData>() {
                                }.getType());
                                items.add(classifyHomeSecKillGoodsData);
                            } else if (dataType == 11) {
                                // Album blocks are split into one item per album. Each copies the
                                // block's id, border and JSON type (11), so each renders
                                // ClassifyHomeAlbum with the divider line under it.
                                ClassifyHomeAlbumData classifyHomeAlbumData = gson.fromJson(item.toString(), new TypeToken<ClassifyHomeAlbumData>() {
                                }.getType());
                                int length = classifyHomeAlbumData.getAlbum_listAlba().size();
                                for (int j = 0; j < length; j++) {
                                    ClassifyHomeAlbumData.Album album = classifyHomeAlbumData.getAlbum_listAlba().get(j);
                                    //convert album data to single data
                                    ClassifyHomeAlbumData classifyHomeSinglePhotoData = new ClassifyHomeAlbumData();
                                    // Top margin goes to the first album only and bottom margin to
                                    // the last only. A one-album block gets both.
                                    if (classifyHomeAlbumData.isMarginTop()) {
                                        if (j == 0) {
                                            classifyHomeSinglePhotoData.setMarginTop();
                                        }
                                    }
                                    if (classifyHomeAlbumData.isMarginBottom()) {
                                        if (length - 1 == j) {
                                            classifyHomeSinglePhotoData.setMarginBottom();
                                        }
                                    }
                                    classifyHomeSinglePhotoData.setId(classifyHomeAlbumData.getId());
                                    classifyHomeSinglePhotoData.setBorder_size(classifyHomeAlbumData.getBorder_size());
                                    classifyHomeSinglePhotoData.setAlbum(album);
                                    classifyHomeSinglePhotoData.setType(classifyHomeAlbumData.getType());
                                    items.add(classifyHomeSinglePhotoData);
                                }
                            } else if (dataType == 12) {

                                // Special image groups are split per group entry. Each item
                                // records its index and the group count in position and size, as
                                // the photo split does.
                                ClassifyHomeSpecialImageData classifyHomeSpecialImageData = gson.fromJson(item.toString(), new TypeToken<ClassifyHomeSpecialImageData>() {
                                }.getType());
                                int length = classifyHomeSpecialImageData.getGroup_list().size();
                                for (int j = 0; j < length; j++) {
                                    ClassifyHomeSpecialImageData.GroupListBean groupListBean = classifyHomeSpecialImageData.getGroup_list().get(j);
                                    //convert image data to single data
                                    ClassifyHomeSpecialImageData classifyHomeSinglePhotoData = new ClassifyHomeSpecialImageData();
                                    if (classifyHomeSpecialImageData.isMarginTop()) {
                                        if (j == 0) {
                                            classifyHomeSinglePhotoData.setMarginTop();
                                        }
                                    }
                                    if (classifyHomeSpecialImageData.isMarginBottom()) {
                                        if (length - 1 == j) {
                                            classifyHomeSinglePhotoData.setMarginBottom();
                                        }
                                    }
                                    classifyHomeSinglePhotoData.setId(classifyHomeSpecialImageData.getId());
                                    classifyHomeSinglePhotoData.setBorder_size(classifyHomeSpecialImageData.getBorder_size());
                                    classifyHomeSinglePhotoData.setGroupListBean(groupListBean);
                                    classifyHomeSinglePhotoData.position = j;
                                    classifyHomeSinglePhotoData.size = length;
                                    int fluid = groupListBean.getFluid();
                                    // The entry's fluid flag picks the layout: 1 → 106
                                    // (ClassifyHomeSpecialImage), anything else → 107
                                    // (ClassifyHomeSpecialImageRight).
                                    classifyHomeSinglePhotoData.setType(fluid == 1 ? "106" : "107");
                                    items.add(classifyHomeSinglePhotoData);
                                }
                            }
                        }
                        // With a type 7 entry the adapter is not notified here. The rebuilt list
                        // is shown when loadPreferredGoods's callback calls notifyDataSetChanged
                        // after appending its items. Without one, the list is final and
                        // XRecyclerView is told no more data follows.
                        if (isGuessUlike){
                            loadPreferredGoods();
                        }else {
                            adapter.notifyDataSetChanged();
                            recyclerView.setNoMore(true);
                        }
                    } else {
                        AppUtils.showToast(getContext(), jsonObject.getString("error_msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                } finally {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void getError(int nRequestCode) {
                refreshLayout.setRefreshing(false);
                AppUtils.showToast(getContext(), "服务器错误" + nRequestCode);
            }
        }, 1, false);
        request.execute(params, true);
    }

    /**
     * Requests recommended content using the orientation and categoryIds saved from the template.
     * It appends the results to items without clearing, then notifies the adapter. Each call
     * appends again, so it relies on being called once after each template rebuild.
     */
    public void loadPreferredGoods(){

        HashMap<String,Object> maplogin = new HashMap<String, Object>();
        ShopHelper.addSignedObjParams(maplogin);
        maplogin.put("uid", AppUtils.loadString(getContext(), ShopHelper.userIdKey));
        maplogin.put("wid", ShopHelper.getWid());
        // Asks for up to 1000 results in one request, so the page has no further pages and
        // setNoMore(true) follows a success.
        maplogin.put("num", 1000);
        maplogin.put("orientation",orientation);
        // cat_id is sent only when the template gave non-empty category ids; otherwise the
        // parameter is omitted.
        if (!TextUtils.isEmpty(categoryIds)){
            maplogin.put("cat_id",categoryIds);
        }
        final AjaxRequest ajaxRequest = new AjaxRequest(getContext(), ShopHelper.apiBase + ShopHelper.discoverGoodsPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int nRequestCode,String jsonData) {

                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    String status = jsonObject.getString("status");
                    if(status.equals("1")){
                        // Orientation "3" returns a mixed "data" array. Every entry type adds its
                        // own item followed by a 113 spacer: type 1 adds one 114 full-row item per
                        // goods entry, type 2 one 115 album and type 3 one type 4 goods list.
                        // Entries of other types are skipped.
                        if (orientation.equals("3")){
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject entry = jsonArray.getJSONObject(i);
                                int type = entry.getInt("type");
                                if (type == 1){ //goods
                                    JSONArray goodsArray = entry.getJSONArray("goods_data");
                                    for (int j = 0; j < goodsArray.length(); j++) {
                                        // Each goods element is turned back into JSON text and
                                        // parsed on its own into GoodsData.
                                        GoodsData goodsData = new Gson().fromJson(goodsArray.get(j).toString(), GoodsData.class);
                                        ClassifyHomePreferredGoodsData localData = new ClassifyHomePreferredGoodsData();
                                        localData.setType("114");
                                        localData.setGoodsData(goodsData);
                                        items.add(localData);
                                        ClassifyHomeBaseData classifyHomeBaseData = new ClassifyHomeBaseData();
                                        classifyHomeBaseData.setType("113");
                                        items.add(classifyHomeBaseData);
                                    }
                                }
                                if (type == 2){  //album
                                    ClassifyHomePreferredAlbumData classifyHomePreferredAlbumData = new ClassifyHomePreferredAlbumData();
                                    classifyHomePreferredAlbumData.setType("115");
                                    // album_data is read as a string and parsed into
                                    // AlbumData.Album for the ClassifyHomePreferredAlbum view.
                                    classifyHomePreferredAlbumData.setAlbum(new Gson().fromJson(entry.getString("album_data"),AlbumData.Album.class));
                                    items.add(classifyHomePreferredAlbumData);
                                    ClassifyHomeBaseData classifyHomeBaseData = new ClassifyHomeBaseData();
                                    classifyHomeBaseData.setType("113");
                                    items.add(classifyHomeBaseData);
                                }
                                if (type == 3){ //goods list
                                    ClassifyHomeGoodsData classifyHomeGoodsData = new ClassifyHomeGoodsData();
                                    classifyHomeGoodsData.setType("4");
                                    ArrayList<GoodsData> goodsData = new Gson().fromJson(entry.getString("goods_data"),new TypeToken<ArrayList<GoodsData>>() {}.getType());
                                    classifyHomeGoodsData.setGoods_list(goodsData);
                                    items.add(classifyHomeGoodsData);
                                    ClassifyHomeBaseData classifyHomeBaseData = new ClassifyHomeBaseData();
                                    classifyHomeBaseData.setType("113");
                                    items.add(classifyHomeBaseData);
                                }
                            }
                        }else {
                            List<GoodsData> dataGoods;
                            JSONObject jsonup = jsonObject.getJSONObject("data");
                            Gson gson = new Gson();
                            String jsonCange = jsonup.getString("goods_data");
                            dataGoods = gson.fromJson(jsonCange, new TypeToken<List<GoodsData>>() {}.getType());
                            for (GoodsData good : dataGoods){
                                ClassifyHomePreferredGoodsData localData = new ClassifyHomePreferredGoodsData();
                                // Orientation "2" gives 109 (two per row through span 3) and
                                // anything else gives 7 (ClassifyHomePreferredGoods, three per row
                                // through span 2).
                                if (orientation.equals("2")) {
                                    localData.setType("109");
                                }else {
                                    localData.setType("7");
                                }
                                localData.setGoodsData(good);
                                items.add(localData);
                            }
                        }
                        // This notification also shows the template items that the template
                        // callback held back when it saw a type 7 entry.
                        adapter.notifyDataSetChanged();
                        recyclerView.setNoMore(true);

                    } else {
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void getError(int nRequestCode) {
                adapter.notifyDataSetChanged();
            }
        }, 1, false);
        ajaxRequest.execute(maplogin, true);
    }




    /**
     * Turns each item's numeric type into a view and binds the item to it. The type codes here
     * must match the ones the parsers assign and the span lookup tests.
     */
    class ClassifyHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type maps to one ClassifyHomeBase subclass built with the page's context.
            // The layout parameters come from the view classes themselves, not from the parent.
            if (viewType == 101) {
                return new ClassifyHomeViewHolder(new ClassifyHomeTxt(getContext()));
            } else if (viewType == 103) {
                return new ClassifyHomeViewHolder(new ClassifyHomeCenterTitle(getContext()));
            } else if (viewType == 102) {
                return new ClassifyHomeViewHolder(new ClassifyHomeNotice(getContext()));
            } else if (viewType == 118) {
                return new ClassifyHomeViewHolder(new ClassifyHomeTxtLeft(getContext()));
            } else if (viewType == 104) {
                return new ClassifyHomeViewHolder(new ClassifyHomeVerticalSubjects(getContext()));
            } else if (viewType == 105) {
                return new ClassifyHomeViewHolder(new ClassifyHomeImage(getContext()));
            } else if (viewType == 108) {
                return new ClassifyHomeViewHolder(new ClassifyHomeNewImage(getContext()));
            } else if (viewType == 2) {
                return new ClassifyHomeViewHolder(new ClassifyHomePhotos(getContext()));
            } else if (viewType == 3) {
                return new ClassifyHomeViewHolder(new ClassifyHomeMenu(getContext()));
            } else if (viewType == 4) {
                return new ClassifyHomeViewHolder(new ClassifyHomeGoodsList(getContext()));
            }  else if (viewType == 111) {
                return new ClassifyHomeViewHolder(new ClassifyHomeOneGoods(getContext()));
            } else if (viewType == 5) {
                return new ClassifyHomeViewHolder(new ClassifyHomeSubjects(getContext()));
            } else if (viewType == 6) {
                return new ClassifyHomeViewHolder(new ClassifyHomeSecKillGoods(getContext()));
            } else if (viewType == 7) {
                return new ClassifyHomeViewHolder(new ClassifyHomePreferredGoods(getContext()));
            }else if (viewType == 109) {
                return new ClassifyHomeViewHolder(new ClassifyHomePreferred1Line2Goods(getContext()));
            }else if (viewType == 114) {
                return new ClassifyHomeViewHolder(new ClassifyHomePreferred1Line2Goods(getContext()));
            } else if (viewType == 115) {
                return new ClassifyHomeViewHolder(new ClassifyHomePreferredAlbum(getContext()));
            }else if (viewType == 11) {
                return new ClassifyHomeViewHolder(new ClassifyHomeAlbum(getContext()));
            } else if (viewType == 10) {
                return new ClassifyHomeViewHolder(new ClassifyHomeImageMenu(getContext()));
            } else if (viewType == 107) {
                return new ClassifyHomeViewHolder(new ClassifyHomeSpecialImageRight(getContext()));
            } else if (viewType == 106) {
                return new ClassifyHomeViewHolder(new ClassifyHomeSpecialImage(getContext()));
            } else if (viewType == 13) {
                return new ClassifyHomeViewHolder(new ClassifyHomeHot(getContext()));
            } else if (viewType == 117){
                return new ClassifyHomeViewHolder(new ClassifyHomeHotOneGoods(getContext()));
            }else if(viewType == 112){
                return new ClassifyHomeViewHolder(new ClassifyHomeHotTitle(getContext()));
            } else if (viewType == 113) {
                return new ClassifyHomeViewHolder(new ClassifyHomeInterval(getContext()));
            }
            return null;
        }


        @Override
        public int getItemViewType(int position) {
            ClassifyHomeBaseData homeData = items.get(position);
            return Integer.parseInt(homeData.getType());

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ClassifyHomeViewHolder classifyHomeViewHolder = (ClassifyHomeViewHolder) holder;

            ClassifyHomeBaseData data = (ClassifyHomeBaseData) items.get(position);
            classifyHomeViewHolder.homeView.bind(data);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds the item view typed as ClassifyHomeBase, so binding needs no lookup by id.
         */
        class ClassifyHomeViewHolder extends RecyclerView.ViewHolder {

            private ClassifyHomeBase homeView;

            public ClassifyHomeViewHolder(View itemView) {
                super(itemView);
                // Each view class created in onCreateViewHolder is passed here, so each must
                // extend ClassifyHomeBase for this cast to succeed.
                homeView = (ClassifyHomeBase) itemView;
            }

        }
    }
}

/*
 * Shows one category's home page as a paginated, six-column grid of rows built from a server
 * template. The constructor wires up the grid spans, two pull-to-refresh containers, a load-more
 * footer, a back-to-top button and an album divider. setHomeType resets state and calls
 * loadHomeData, which posts a signed request and flattens each JSON block into
 * ClassifyHomeBaseData items in the shared items list. It then advances the adapter's page and may
 * chain loadRecommendGoods to append more rows. The inner adapter reads the same list, turns each
 * item's numeric type string into a view type and builds a matching ClassifyHomeBase view to bind
 * it.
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

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSowingMapData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSubjectData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeTxtData;
import com.daldenor.shidexianapp.utils.ActivityUtils;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.SpacingItemDecoration;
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
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeMenuOneLineFive;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeNewImage;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeNotice;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeOneGoods;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomePhotos;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomePreferred1Line2Goods;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomePreferredAlbum;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomePreferredGoods;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeSecKillGoods;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeSowingMap;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeSpecialImage;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeSpecialImageRight;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeSubjects;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeTxt;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeTxtLabel;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeTxtLeft;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeVerticalSubjects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A LinearLayout that inflates its own content. The items list is read by the span lookup, the
 * item decoration and the adapter, so all three index rows the same way and must see the same
 * list.
 */
public class ClassifyHomeView extends LinearLayout {

    /**
     * The system swipe container. Like refreshLayout, it triggers a page-1 reload, and its spinner
     * is stopped in loadHomeData's callbacks.
     */
    private SwipeRefreshLayout swipeRefresh;
    /**
     * SmartRefresh container that owns the load-more footer; load-more is switched on or off from
     * the response's is_bottom flag and switched off after recommendations are appended.
     */
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ClassifyHomeAdapter adapter;
    /**
     * Supplies the URL suffix for the home request; it must be set through setHomeType before any
     * refresh or load-more fires, because loadHomeData reads homeType.getUrl().
     */
    private HomeTypeData homeType;
    private View upButton;
    /**
     * The flattened row list: RecyclerView position i shows items.get(i). A successful page-1
     * response clears it, while later pages and recommendations append to it.
     */
    private List<ClassifyHomeBaseData> items = new ArrayList<>();

    public ClassifyHomeView(Context context) {
        // Delegates with null attributes, so creating the view in code and inflating it from XML
        // share one setup path.
        this(context, null);
    }

    public ClassifyHomeView(Context context,@Nullable AttributeSet attrs){
        super(context, attrs);
        // Inflates view_classify_home with this view as parent, so the findViewById calls below
        // find the recycler, refresh containers and up button.
        LayoutInflater.from(getContext()).inflate(R.layout.view_classify_home,this);
        recyclerView = findViewById(R.id.rv_classify_home);
        // Six columns let a span of 6 fill a row, 3 put two items side by side and 2 put three
        // side by side.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6);
        recyclerView.setLayoutManager(layoutManager);
        // Span per position depends on the item's class and type; anything not matched below takes
        // the full six columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int result = 6;
                // Positions past the end of items get a span of 2 rather than reading outside the
                // list.
                if (position >= items.size()) {
                    result = 2;
                } else {
                    ClassifyHomeBaseData classifyHomeBaseData = items.get(position);
                    // Hot goods rows always take a third of the width, so consecutive
                    // ClassifyHomeHotData items lay out three per row.
                    if (classifyHomeBaseData instanceof ClassifyHomeHotData) {
                        result = 2;
                    } else if (classifyHomeBaseData instanceof ClassifyHomePreferredGoodsData) {
                        ClassifyHomePreferredGoodsData classifyHomePreferredGoodsData = (ClassifyHomePreferredGoodsData) classifyHomeBaseData;
                        // The type string is set by loadRecommendGoods. For example "109" gives
                        // span 3 (two goods per row), "114" gives 6 (one per row), and any other
                        // value such as "7" gives 2 (three per row).
                        if (Integer.parseInt(classifyHomePreferredGoodsData.getType()) == 109) {
                            result = 3;
                        } else if (Integer.parseInt(classifyHomePreferredGoodsData.getType()) == 114) {
                            result = 6;
                        } else {
                            result = 2;
                        }
                    } else if (classifyHomeBaseData instanceof ClassifyHomePhotoData) {
                        ClassifyHomePhotoData classifyHomePhotoData = (ClassifyHomePhotoData) classifyHomeBaseData;
                        // Only photo items holding a single image, as produced by the per-image
                        // split in loadHomeData, are narrowed: a size in midIds gives half width,
                        // a size in secondGroupIds a third, and any other size keeps the full row.
                        if (classifyHomePhotoData.getImage() != null) {
                            if (AppUtils.contains(ActivityUtils.IdGroups.IdGroupSet.midIds, classifyHomePhotoData.getSize())) {
                                result = 3;
                            } else if (AppUtils.contains(ActivityUtils.IdGroups.IdGroupSet.secondGroupIds, classifyHomePhotoData.getSize())) {
                                result = 2;
                            }
                        }
                    }
                }
                return result;
            }
        });
        // Both containers are configured so the classic footer shows while loading more, load-more
        // starts automatically near the end, and the header uses the primary color.
        refreshLayout = (RefreshLayout) findViewById(R.id.smartRefreshLayout);
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setPrimaryColorsId(R.color.colorPrimary);
        // Pull-down resets the page to 1 before loading. That makes the response clear items and
        // lets the request pass loadHomeData's guard even while a later-page request is still
        // running.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                adapter.setPage(1);
                loadHomeData();
            }
        });
        // Load-more keeps the current page number, which the previous successful response already
        // advanced to the next page.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadHomeData();
            }
        });
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        // The adapter is assigned here. The refresh listeners above only touch it when they fire,
        // which is after the constructor finishes.
        adapter=new ClassifyHomeAdapter();
        recyclerView.setAdapter(adapter);
        // This container also reloads from page 1, so either pull gesture gives the same reset.
        swipeRefresh.setColorSchemeColors(Color.parseColor("#8BAF66"));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setPage(1);
                loadHomeData();
            }
        });

        upButton = findViewById(R.id.iv_home_up);
        // Tapping the up button scrolls back to the first row.
        upButton.setOnClickListener(view -> scrollToTop(view));

        // The up button shows once the first visible position reaches 5. For example, a first
        // visible position of 4 hides it and 5 shows it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The manager is the GridLayoutManager set above; it extends LinearLayoutManager,
                // so this cast gives access to findFirstVisibleItemPosition.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                upButton.setVisibility(firstPosition < 5 ? GONE : VISIBLE);

            }
        });

        // Album rows get a one-unit bottom line in the app_line color. Every other row, and any
        // position outside items, gets null and so no decoration from this lookup.
        recyclerView.addItemDecoration(new SpacingItemDecoration() {
            @Override
            public DecorationItem getDecoration(int position) {
                DecorationItem result = null;
                if (position < items.size()) {
                    ClassifyHomeBaseData classifyHomeBaseData = items.get(position);
                    if (classifyHomeBaseData instanceof ClassifyHomeAlbumData) {
                        SolidColorDecoration solidColorDecoration = new SolidColorDecoration();
                        solidColorDecoration.bottom = 1;
                        solidColorDecoration.color = ContextCompat.getColor(getContext(), R.color.app_line);
                        result = solidColorDecoration;
                    }
                }
                return result;
            }
        });
    }


    /**
     * Smooth-scrolls to position 0; the scroll listener then hides the up button once the first
     * visible position drops below 5.
     */
    void scrollToTop(View view) {
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Switching category clears items and notifies at once, so the old category's rows disappear
     * before the network reply. It then resets to page 1 and loads.
     */
    public void setHomeType(HomeTypeData homeType) {
        this.homeType = homeType;
        items.clear();
        adapter.notifyDataSetChanged();
        adapter.setPage(1);
        loadHomeData();
    }

    /**
     * True while a home request is in flight. It is cleared in the success callback's finally
     * block and in getError, but only by the request that still matches requestSerial.
     */
    private boolean loading = false;

    /**
     * Identifies the latest home request; responses to earlier requests are ignored.
     */
    private int requestSerial = 0;

    /**
     * Posts the home-template request for homeType and the adapter's current page, then rebuilds
     * or extends items from the response's data blocks. It adjusts paging from is_bottom and
     * either refreshes the list or hands off to loadRecommendGoods.
     */
    private void loadHomeData() {
        // A later-page call made while a request is running is dropped, not queued. A page 1 call
        // replaces the running request, whose response is then ignored.
        if (!loading || adapter.getPage() == 1) {
            loading = true;
            // Each call takes a new serial that its callbacks capture. For example, if a page-2
            // request holds serial 3 and a pull-to-refresh starts serial 4, the later reply for
            // serial 3 sees 3 != 4 and is dropped, leaving loading to request 4.
            final int serial = ++requestSerial;
            HashMap<String, Object> paramsMap = new HashMap<>();
            // ShopHelper fills in its signed parameters before the user id and page are added.
            ShopHelper.addSignedObjParams(paramsMap);
            paramsMap.put("uid",AppUtils.loadString(getContext(),ShopHelper.userIdKey));
            paramsMap.put("page",adapter.getPage());
            // The URL is the API base, then the home-templates prefix, then the category's own URL
            // from homeType.
            AjaxRequest ajaxRequest = new AjaxRequest(getContext(), ShopHelper.apiBase + ShopHelper.homeTemplatesPrefix + homeType.getUrl(), new AjaxRequest.ResponseCallback() {
                @Override
                public void getJsonCallBack(int requestCode, String result) {
                    // Replies from superseded requests return here before touching items, spinners
                    // or the loading flag.
                    if (serial != requestSerial) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only status "1" changes items. Any other status shows the server's
                        // error_msg as a toast, and the rows already shown stay as they were.
                        if (jsonObject.getString("status").equals("1")) {
                            // Items are cleared only once a page-1 reply has succeeded, so a
                            // failed refresh keeps the previous rows on screen.
                            if (adapter.getPage() == 1) {
                                items.clear();
                            }
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            // A type 7 block adds no row. It sets this flag and stores the
                            // orientation and category ids that loadRecommendGoods sends after the
                            // loop.
                            boolean recommendPart = false;
                            // Blocks are handled in response order, and each adds zero or more
                            // rows to the end of items. A block type with no branch below adds
                            // nothing.
                            for(int i=0;i<dataArray.length();i++){
                                JSONObject dataObj = dataArray.getJSONObject(i);
                                int type = dataObj.getInt("type");
                                if (type == 7) {
                                    recommendPart = true;
                                    if (dataObj.has("commend_orientation")) {
                                        orientation = dataObj.getString("commend_orientation");
                                    }
                                    if (dataObj.has("commend_category_ids")) {
                                        categoryIds = dataObj.getString("commend_category_ids");
                                    }
                                } else {
                                    Gson gson = new Gson();
                                    // Text blocks without font_type add nothing. font_type picks
                                    // the view type, for example 2 becomes "103", which the
                                    // adapter shows as ClassifyHomeCenterTitle.
                                    if (type == 1) {
                                        if (dataObj.has("font_type")) {
                                            int fontType = dataObj.getInt("font_type");
                                            ClassifyHomeTxtData classifyHomeTxtData = gson.fromJson(dataObj.toString(), new TypeToken<ClassifyHomeTxtData>(){}.getType());
                                            if (fontType == 0) {
                                                classifyHomeTxtData.setType("101");
                                            } else if (fontType == 2) {
                                                classifyHomeTxtData.setType("103");
                                            } else if (fontType == 1) {
                                                classifyHomeTxtData.setType("102");
                                            } else if (fontType == 3) {
                                                classifyHomeTxtData.setType("118");//左边的
                                            } else if (fontType == 4) {
                                                classifyHomeTxtData.setType("119");
                                            } else {
                                                // An unrecognised font_type skips this block and
                                                // moves on to the next JSON block, so no text row is
                                                // added.
                                                continue;
                                            }
                                            items.add(classifyHomeTxtData);
                                        }
                                    } else if (type == 2) {
                                        // Picture blocks branch on their size group: sizes in
                                        // wideIds are split into one row per image, sizes in
                                        // singleIds stay one row, and any other size is dropped.
                                        int size = dataObj.getInt("size");
                                        if (AppUtils.contains(ActivityUtils.IdGroups.IdGroupSet.wideIds, size)) {
                                            ClassifyHomePhotoData classifyHomePhotosItemData = gson.fromJson(dataObj.toString(), new TypeToken<ClassifyHomePhotoData>() {
                                            }.getType());
                                            // Each image becomes its own item so the span lookup
                                            // can place two or three images side by side in the
                                            // grid.
                                            int length = classifyHomePhotosItemData.getImages_list().size();
                                            for (int imgIndex = 0; imgIndex < length; imgIndex++) {
                                                ClassifyHomePhotoData.Image imageData = classifyHomePhotosItemData.getImages_list().get(imgIndex);
                                                ClassifyHomePhotoData classifyHomePhotoData = new ClassifyHomePhotoData();
                                                // The top margin goes only on the first visual row:
                                                // indices 0 and 1 for midIds (two per row), 0 to 2
                                                // for secondGroupIds (three per row), and index 0
                                                // alone for firstGroupIds. && binds tighter than ||,
                                                // so each size test pairs with its own index test.
                                                if (classifyHomePhotosItemData.isMarginTop() &&  (AppUtils.contains(ActivityUtils.IdGroups.IdGroupSet.midIds, classifyHomePhotosItemData.getSize())&&imgIndex < 2 || AppUtils.contains(ActivityUtils.IdGroups.IdGroupSet.secondGroupIds,classifyHomePhotosItemData.getSize())&&imgIndex < 3 || AppUtils.contains(ActivityUtils.IdGroups.IdGroupSet.firstGroupIds,classifyHomePhotosItemData.getSize()) && imgIndex == 0)) {
                                                    classifyHomePhotoData.setMarginTop();
                                                }
                                                // The bottom margin mirrors the top. It uses
                                                // AppUtils.isInLastPage with 2 images per row for
                                                // midIds and 3 for secondGroupIds; for firstGroupIds
                                                // only the final index gets it.
                                                if (classifyHomePhotosItemData.isMarginBottom() && (AppUtils.contains(ActivityUtils.IdGroups.IdGroupSet.midIds, classifyHomePhotosItemData.getSize())&&AppUtils.isInLastPage(length, 2, imgIndex) || AppUtils.contains(ActivityUtils.IdGroups.IdGroupSet.secondGroupIds,classifyHomePhotosItemData.getSize())&&AppUtils.isInLastPage(length, 3,imgIndex) || AppUtils.contains(ActivityUtils.IdGroups.IdGroupSet.firstGroupIds,classifyHomePhotosItemData.getSize()) && imgIndex == length - 1)) {
                                                    classifyHomePhotoData.setMarginBottom();
                                                }
                                                // Sizes in pairIds render as view type 108
                                                // (ClassifyHomeNewImage); all other wide sizes
                                                // render as 105 (ClassifyHomeImage).
                                                if (AppUtils.contains(ActivityUtils.IdGroups.IdGroupSet.pairIds, classifyHomePhotosItemData.getSize())) {
                                                    Logger.log("classifyHomePhotoData size=" + classifyHomePhotosItemData.getSize() + " classifyHomePhotoData.getName()=" + classifyHomePhotosItemData.getName());
                                                    classifyHomePhotoData.setType("108");
                                                } else {
                                                    classifyHomePhotoData.setType("105");
                                                }
                                                // The index and group length are copied so the image
                                                // view knows its place within the original block.
                                                classifyHomePhotoData.position = imgIndex;
                                                classifyHomePhotoData.length = length;
                                                classifyHomePhotoData.setBorder_size(classifyHomePhotosItemData.getBorder_size());
                                                classifyHomePhotoData.setImage(imageData);
                                                classifyHomePhotoData.setSize(classifyHomePhotosItemData.getSize());
                                                classifyHomePhotoData.setSize_message(classifyHomePhotosItemData.getSize_message());
                                                items.add(classifyHomePhotoData);
                                            }
                                        } else if (AppUtils.contains(ActivityUtils.IdGroups.IdGroupSet.singleIds, size)) {
                                            // Single-image sizes keep the whole parsed block as
                                            // one row, with whatever type string was parsed from
                                            // the JSON.
                                            ClassifyHomePhotoData classifyHomePhotosItemData = gson.fromJson(dataObj.toString(), new TypeToken<ClassifyHomePhotoData>() {
                                            }.getType());
                                            items.add(classifyHomePhotosItemData);
                                        }
                                    } else if (type == 3) {
                                        // Types 3, 16, 10 and 17 are each kept as one parsed row,
                                        // whose type string as parsed selects the adapter's view.
                                        ClassifyHomePhotoData classifyHomePhotosItemData = gson.fromJson(dataObj.toString(), new TypeToken<ClassifyHomePhotoData>() {
                                        }.getType());
                                        items.add(classifyHomePhotosItemData);
                                    } else if (type == 16) {
                                        ClassifyHomePhotoData classifyHomePhotosItemData = gson.fromJson(dataObj.toString(), new TypeToken<ClassifyHomePhotoData>() {
                                        }.getType());
                                        items.add(classifyHomePhotosItemData);
                                    } else if (type == 17) {
                                        ClassifyHomeSowingMapData classifyHomePhotosItemData = gson.fromJson(dataObj.toString(), new TypeToken<ClassifyHomeSowingMapData>() {
                                        }.getType());
                                        items.add(classifyHomePhotosItemData);
                                    } else if (type == 10) {
                                        ClassifyHomePhotoData classifyHomePhotosItemData = gson.fromJson(dataObj.toString(), new TypeToken<ClassifyHomePhotoData>() {
                                        }.getType());
                                        items.add(classifyHomePhotosItemData);
                                    } else if (type == 4) {
                                        // A goods block with a null goods_list adds nothing. When
                                        // orientation is "4", each goods item gets its own "111"
                                        // row (ClassifyHomeOneGoods), followed by one "113"
                                        // interval row. Otherwise the whole block is one row.
                                        ClassifyHomeGoodsData classifyHomeGoodsData = gson.fromJson(dataObj.toString(), new TypeToken<ClassifyHomeGoodsData>() {
                                        }.getType());
                                        if (classifyHomeGoodsData.getGoods_list() != null) {
                                            if (dataObj.getString("orientation").equals("4")) {//通过orientation对应的字段进行判断页面样式
                                                //单个的样式
                                                for (GoodsData goodsData : classifyHomeGoodsData.getGoods_list()) {
                                                    ClassifyHomeOneGoodsData classifyHomeOneGoodsData = new ClassifyHomeOneGoodsData();
                                                    classifyHomeOneGoodsData.setGoods(goodsData);
                                                    classifyHomeOneGoodsData.setType("111");
                                                    items.add(classifyHomeOneGoodsData);
                                                }
                                                ClassifyHomeBaseData classifyHomeBaseData = new ClassifyHomeBaseData();
                                                classifyHomeBaseData.setType("113");
                                                items.add(classifyHomeBaseData);
                                            } else {
                                                items.add(classifyHomeGoodsData);
                                            }

                                        }
                                    } else if (type == 15) {
                                        // One type 15 block yields three rows. The same JSON is
                                        // parsed as a "118" left-aligned title, then as a type "4"
                                        // goods list allowing up to 100 items horizontally,
                                        // followed by a "113" interval row.
                                        ClassifyHomeTxtData classifyHomeTxtData = gson.fromJson(dataObj.toString(), new TypeToken<ClassifyHomeTxtData>(){}.getType());
                                        classifyHomeTxtData.setType("118");
                                        items.add(classifyHomeTxtData);

                                        ClassifyHomeGoodsData classifyHomeGoodsData = gson.fromJson(dataObj.toString(), new TypeToken<ClassifyHomeGoodsData>() {
                                        }.getType());
                                        classifyHomeGoodsData.setType("4");
                                        classifyHomeGoodsData.setMAX_ITEM_HORIZONTAL(100);
                                        items.add(classifyHomeGoodsData);
                                        ClassifyHomeBaseData classifyHomeBaseData = new ClassifyHomeBaseData();
                                        classifyHomeBaseData.setType("113");
                                        items.add(classifyHomeBaseData);
                                    } else if (type == 13) {
                                        // Hot blocks start with a "112" title row carrying the
                                        // name and vogue link, then add one row per goods item,
                                        // then end with a "113" interval. Orientation "2" makes
                                        // each goods item a full-width "117" row; otherwise they
                                        // become "13" hot rows that the span lookup lays out three
                                        // per row.
                                        ArrayList<GoodsData> goodsDatas = gson.fromJson(dataObj.getString("vogue_data"), new TypeToken<ArrayList<GoodsData>>() {
                                        }.getType());
                                        ClassifyHomeBaseData classifyHomeBaseData = new ClassifyHomeBaseData();
                                        classifyHomeBaseData.setType("112");
                                        classifyHomeBaseData.setName(dataObj.getString("name"));
                                        classifyHomeBaseData.setVogue_link(dataObj.getString("vogue_link"));
                                        items.add(classifyHomeBaseData);
                                        // Counts only the "13" hot rows. With five goods,
                                        // positions 0 to 4 are set and each row records a size of
                                        // 5.
                                        int position = 0;
                                        for (GoodsData goodsData : goodsDatas) {
                                            if (dataObj.getString("orientation").equals("2")) {
                                                ClassifyHomeHotOneGoodsData classifyHomeHotOneGoodsData = new ClassifyHomeHotOneGoodsData();
                                                classifyHomeHotOneGoodsData.setGoods(goodsData);
                                                classifyHomeHotOneGoodsData.setType("117");
                                                items.add(classifyHomeHotOneGoodsData);
                                            } else {
                                                ClassifyHomeHotData classifyHomeHotData = new ClassifyHomeHotData();
                                                classifyHomeHotData.setGoods(goodsData);
                                                classifyHomeHotData.setType("13");
                                                classifyHomeHotData.setPosition(position);
                                                classifyHomeHotData.setSize(goodsDatas.size());
                                                position++;
                                                items.add(classifyHomeHotData);
                                            }
                                        }
                                        classifyHomeBaseData = new ClassifyHomeBaseData();
                                        classifyHomeBaseData.setType("113");
                                        items.add(classifyHomeBaseData);
                                    }else if (type == 5) {
                                        // Subject sizes 1, 2, 3 and 5 keep the block as one row,
                                        // size 4 is split into one "104" row per subject
                                        // (ClassifyHomeVerticalSubjects), and any other size adds
                                        // nothing.
                                        int size = dataObj.getInt("size");
                                        if (size == 2 || size == 3 || size == 5 || size ==  1) {
                                            ClassifyHomeSubjectData classifyHomeSubjectData = gson.fromJson(dataObj.toString(), new TypeToken<ClassifyHomeSubjectData>() {
                                            }.getType());
                                            items.add(classifyHomeSubjectData);
                                        } else if (size == 4) {
                                            ClassifyHomeSubjectData classifyHomeSubjectDate = gson.fromJson(dataObj.toString(), new TypeToken<ClassifyHomeSubjectData>() {
                                            }.getType());
                                            int subjectSize = classifyHomeSubjectDate.getSubjectDatas().size();
                                            for (int mSubjectIndex = 0; mSubjectIndex < subjectSize; mSubjectIndex++) {
                                                ClassifyHomeSubjectData.SubjectData imageData = classifyHomeSubjectDate.getSubjectDatas().get(mSubjectIndex);
                                                ClassifyHomeSubjectData classifyHomeSubjectData = new ClassifyHomeSubjectData();
                                                // Of the split rows, only the first can take the
                                                // block's top margin and only the last its bottom
                                                // margin.
                                                if (classifyHomeSubjectDate.isMarginTop() && mSubjectIndex == 0) {
                                                    classifyHomeSubjectData.setMarginTop();
                                                }
                                                if (classifyHomeSubjectDate.isMarginBottom() && subjectSize - 1 == mSubjectIndex) {
                                                    classifyHomeSubjectData.setMarginBottom();
                                                }
                                                classifyHomeSubjectData.setBorder_size(classifyHomeSubjectDate.getBorder_size());
                                                classifyHomeSubjectData.setType("104");
                                                classifyHomeSubjectData.setSubjectData(imageData);
                                                items.add(classifyHomeSubjectData);
                                            }
                                        }
                                    } else if (type == 6) {
                                        // A timed-sale block is added unchanged as one row.
                                        ClassifyHomeSecKillGoodsData classifyHomeSecKillGoodsData = gson.fromJson(dataObj.toString(), new TypeToken<ClassifyHomeSecKillGoodsData>() {
                                        }.getType());
                                        items.add(classifyHomeSecKillGoodsData);
                                    } else if (type == 11) {
                                        // Album blocks are split into one row per album. Each copy
                                        // keeps the block's id, border size and type string, so
                                        // every album row uses the same view, and the item
                                        // decoration draws a line under each one.
                                        ClassifyHomeAlbumData classifyHomeAlbumData = gson.fromJson(dataObj.toString(), new TypeToken<ClassifyHomeAlbumData>() {
                                        }.getType());
                                        int length = classifyHomeAlbumData.getAlbum_listAlba().size();
                                        for (int i1 = 0; i1 < length; i1++) {
                                            ClassifyHomeAlbumData.Album album = classifyHomeAlbumData.getAlbum_listAlba().get(i1);
                                            ClassifyHomeAlbumData classifyHomeAlbumData1 = new ClassifyHomeAlbumData();
                                            if (classifyHomeAlbumData.isMarginTop() && i1 == 0) {
                                                classifyHomeAlbumData1.setMarginTop();
                                            }
                                            if (classifyHomeAlbumData.isMarginBottom() && length - 1 == i1) {
                                                classifyHomeAlbumData1.setMarginBottom();
                                            }
                                            classifyHomeAlbumData1.setId(classifyHomeAlbumData.getId());
                                            classifyHomeAlbumData1.setBorder_size(classifyHomeAlbumData.getBorder_size());
                                            classifyHomeAlbumData1.setAlbum(album);
                                            classifyHomeAlbumData1.setType(classifyHomeAlbumData.getType());
                                            items.add(classifyHomeAlbumData1);
                                        }
                                    } else if (type == 12) {
                                        // Special-image blocks are split into one row per group. A
                                        // fluid value of 1 picks "106" (ClassifyHomeSpecialImage)
                                        // and anything else picks "107"
                                        // (ClassifyHomeSpecialImageRight), and each row records
                                        // its index and the group count.
                                        ClassifyHomeSpecialImageData classifyHomeImageDate = gson.fromJson(dataObj.toString(), new TypeToken<ClassifyHomeSpecialImageData>() {
                                        }.getType());
                                        int length = classifyHomeImageDate.getGroup_list().size();
                                        for (int i1 = 0; i1 < length; i1++) {
                                            ClassifyHomeSpecialImageData.GroupListBean imageData = classifyHomeImageDate.getGroup_list().get(i1);
                                            ClassifyHomeSpecialImageData classifyHomeImageData = new ClassifyHomeSpecialImageData();
                                            if (classifyHomeImageDate.isMarginTop() && i1 == 0) {
                                                classifyHomeImageData.setMarginTop();
                                            }
                                            if (classifyHomeImageDate.isMarginBottom() && length - 1 == i1) {
                                                classifyHomeImageData.setMarginBottom();
                                            }
                                            classifyHomeImageData.setId(classifyHomeImageDate.getId());
                                            classifyHomeImageData.setBorder_size(classifyHomeImageDate.getBorder_size());
                                            classifyHomeImageData.setGroupListBean(imageData);
                                            classifyHomeImageData.position = i1;
                                            classifyHomeImageData.size = length;
                                            classifyHomeImageData.setType(imageData.getFluid() == 1?"106" : "107");
                                            items.add(classifyHomeImageData);
                                        }
                                    }
                                }
                            }
                            // is_bottom "1" turns load-more off. Any other value turns it on and
                            // moves the page to the next number for the following load-more.
                            // Without the key neither happens, and the page number stays as it
                            // was.
                            if (jsonObject.has("is_bottom")) {
                                if (jsonObject.getString("is_bottom").equals("1")) {
                                    refreshLayout.setEnableLoadmore(false);
                                } else {
                                    refreshLayout.setEnableLoadmore(true);
                                    adapter.setPage(adapter.getPage() + 1);
                                }
                            }
                            // With a recommendation block, the notify is left to
                            // loadRecommendGoods's callbacks, so the home rows and recommended
                            // rows appear in one refresh.
                            if (recommendPart) {
                                loadRecommendGoods();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            AppUtils.showToast(getContext(),jsonObject.getString("error_msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                    }finally {
                        swipeRefresh.setRefreshing(false);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        loading = false;
                    }
                }

                @Override
                public void getError(int requestCode) {
                    if (serial != requestSerial) {
                        return;
                    }
                    swipeRefresh.setRefreshing(false);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    AppUtils.showToast(getContext(), "服务器错误"+requestCode);
                    loading = false;
                }
            }, 1, false);
            ajaxRequest.execute(paramsMap,true);
        }
    }


    /**
     * 推荐
     */
    String orientation = "";
    /**
     * orientation and categoryIds are written by a type 7 block in loadHomeData and read by
     * loadRecommendGoods. They keep their values across loads until a later type 7 block
     * overwrites them.
     */
    String categoryIds = "";
    /**
     * Requests up to 1000 recommended goods for the user, the current wid, the stored orientation
     * and optional categories. It appends the resulting rows after the home rows already in items
     * and never clears the list.
     */
    public void loadRecommendGoods() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        ShopHelper.addSignedObjParams(paramsMap);
        paramsMap.put("uid", AppUtils.loadString(getContext(), ShopHelper.userIdKey));
        paramsMap.put("wid", ShopHelper.getWid());
        paramsMap.put("num", 1000);
        paramsMap.put("orientation",orientation);
        // cat_id is sent only when a type 7 block provided a non-empty category list.
        if (!TextUtils.isEmpty(categoryIds)) {
            paramsMap.put("cat_id",categoryIds);
        }
        AjaxRequest ajaxRequest = new AjaxRequest(getContext(), ShopHelper.apiBase + ShopHelper.discoverGoodsPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int requestCode, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equals("1")) {
                        // Orientation "3" returns a list of mixed blocks. Type 1 gives one
                        // full-width "114" goods row plus an interval per goods item, type 2 gives
                        // one "115" album row plus an interval, and type 3 gives one "4"
                        // goods-list row plus an interval.
                        if (orientation.equals("3")) {
                            JSONArray recommendList = jsonObject.getJSONArray("data");
                            for (int i = 0; i < recommendList.length(); i++) {
                                JSONObject list = recommendList.getJSONObject(i);
                                int type = list.getInt("type");
                                if (type == 1) {//商品列表
                                    JSONArray goodsData = list.getJSONArray("goods_data");
                                    for (int j = 0; j < goodsData.length(); j++) {
                                        Gson gson=new Gson();
                                        // Each element of goods_data is converted back to a JSON
                                        // string and parsed into GoodsData on its own.
                                        GoodsData goodsData1=gson.fromJson(goodsData.get(j).toString(),GoodsData.class);
                                        ClassifyHomePreferredGoodsData classifyHomePreferredGoodsData = new ClassifyHomePreferredGoodsData();
                                        classifyHomePreferredGoodsData.setType("114");
                                        classifyHomePreferredGoodsData.setGoodsData(goodsData1);
                                        items.add(classifyHomePreferredGoodsData);
                                        ClassifyHomeBaseData classifyHomeBaseData = new ClassifyHomeBaseData();
                                        classifyHomeBaseData.setType("113");
                                        items.add(classifyHomeBaseData);
                                    }
                                }
                                if (type == 2) {//专辑
                                    ClassifyHomePreferredAlbumData classifyHomePreferredAlbumData = new ClassifyHomePreferredAlbumData();
                                    classifyHomePreferredAlbumData.setType("115");
                                    Gson gson = new Gson();
                                    classifyHomePreferredAlbumData.setAlbum(gson.fromJson(list.getString("album_data"), AlbumData.Album.class));
                                    items.add(classifyHomePreferredAlbumData);
                                    ClassifyHomeBaseData classifyHomeBaseData = new ClassifyHomeBaseData();
                                    classifyHomeBaseData.setType("113");
                                    items.add(classifyHomeBaseData);
                                }
                                if (type == 3) {//商品展示列表
                                    ClassifyHomeGoodsData classifyHomeGoodsData = new ClassifyHomeGoodsData();
                                    classifyHomeGoodsData.setType("4");
                                    Gson gson = new Gson();
                                    ArrayList<GoodsData> goodsDatas = gson.fromJson(list.getString("goods_data"), new TypeToken<ArrayList<GoodsData>>() {
                                    }.getType());
                                    classifyHomeGoodsData.setGoods_list(goodsDatas);
                                    items.add(classifyHomeGoodsData);
                                    ClassifyHomeBaseData classifyHomeBaseData = new ClassifyHomeBaseData();
                                    classifyHomeBaseData.setType("113");
                                    items.add(classifyHomeBaseData);
                                }
                            }
                        } else {
                            // Other orientations return a single goods_data array. Orientation "2"
                            // makes each item a "109" row, which the span lookup lays out two per
                            // row; anything else makes a "7" row (ClassifyHomePreferredGoods),
                            // laid out three per row.
                            JSONObject data = jsonObject.getJSONObject("data");
                            Gson gson=new Gson();
                            List<GoodsData> goodsDatas= gson.fromJson(data.getString("goods_data"),new TypeToken<List<GoodsData>>() {
                            }.getType());
                            for (GoodsData goodsData : goodsDatas) {
                                ClassifyHomePreferredGoodsData classifyHomePreferredGoodsData = new ClassifyHomePreferredGoodsData();
                                if (orientation.equals("2")) {
                                    classifyHomePreferredGoodsData.setType("109");
                                } else {
                                    classifyHomePreferredGoodsData.setType("7");
                                }
                                classifyHomePreferredGoodsData.setGoodsData(goodsData);
                                items.add(classifyHomePreferredGoodsData);
                            }
                        }
                        // Recommendations end the page, so once they are shown load-more is turned
                        // off and the header and footer are finished.
                        adapter.notifyDataSetChanged();
                        refreshLayout.setEnableLoadmore(false);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } else {
                        // A non-success status still notifies the adapter, because loadHomeData
                        // skipped its own notify while a recommendation was pending; without this
                        // the home rows already parsed would not appear.
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void getError(int requestCode) {
                // A failed recommendation request also notifies the adapter, for the same reason,
                // so the home rows still appear.
                adapter.notifyDataSetChanged();
            }
        }, 1, false);
        ajaxRequest.execute(paramsMap,true);
    }



    /**
     * Serves rows from the enclosing items list and also holds the page counter that loadHomeData
     * reads and advances.
     */
    class ClassifyHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
       /**
        * The page number the next home request sends. Setting it to 1 makes the next successful
        * reply replace items instead of appending to them.
        */
       private int page;

        ClassifyHomeAdapter() {
            this.page = 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == 101) {
                holder = new HomeViewHolder(new ClassifyHomeTxt(getContext()));
            } else if (viewType == 103) {
                holder = new HomeViewHolder(new ClassifyHomeCenterTitle(getContext()));
            } else if (viewType == 102) {
                holder = new HomeViewHolder(new ClassifyHomeNotice(getContext()));
            } else if (viewType == 118) {
                holder = new HomeViewHolder(new ClassifyHomeTxtLeft(getContext()));
            } else if (viewType == 119) {
                holder = new HomeViewHolder(new ClassifyHomeTxtLabel(getContext()));
            } else if (viewType == 104) {
                holder = new HomeViewHolder(new ClassifyHomeVerticalSubjects(getContext()));
            } else if (viewType == 105) {
                holder = new HomeViewHolder(new ClassifyHomeImage(getContext()));
            } else if (viewType == 108) {
                holder = new HomeViewHolder(new ClassifyHomeNewImage(getContext()));
            } else if (viewType == 2) {
                holder = new HomeViewHolder(new ClassifyHomePhotos(getContext()));
            } else if (viewType == 3) {
                holder = new HomeViewHolder(new ClassifyHomeMenu(getContext()));
            } else if (viewType == 17) {
                holder = new HomeViewHolder(new ClassifyHomeSowingMap(getContext()));
            } else if (viewType == 16) {
                holder = new HomeViewHolder(new ClassifyHomeMenuOneLineFive(getContext()));
            } else if (viewType == 4) {// 多个商品
                holder = new HomeViewHolder(new ClassifyHomeGoodsList(getContext()));
            } else if (viewType == 111) {// 单个商品
                holder = new HomeViewHolder(new ClassifyHomeOneGoods(getContext()));
            } else if (viewType == 5) { // 专题
                holder = new HomeViewHolder(new ClassifyHomeSubjects(getContext()));
            } else if (viewType == 6) { // 限时特卖
                holder = new HomeViewHolder(new ClassifyHomeSecKillGoods(getContext()));
            } else if (viewType == 7) {
                holder = new HomeViewHolder(new ClassifyHomePreferredGoods(getContext()));
            } else if (viewType == 109) {
                holder = new HomeViewHolder(new ClassifyHomePreferred1Line2Goods(getContext()));
            } else if (viewType == 114) {
                holder = new HomeViewHolder(new ClassifyHomePreferred1Line2Goods(getContext()));
            } else if (viewType == 115) {
                holder = new HomeViewHolder(new ClassifyHomePreferredAlbum(getContext()));
            } else if (viewType == 11) { //专辑
                holder = new HomeViewHolder(new ClassifyHomeAlbum(getContext()));
            } else if (viewType == 10) {
                holder = new HomeViewHolder(new ClassifyHomeImageMenu(getContext()));
            } else if (viewType == 107) { // 特殊图片布局
                holder = new HomeViewHolder(new ClassifyHomeSpecialImageRight(getContext()));
            } else if (viewType == 106) { // 特殊图片布局
                holder = new HomeViewHolder(new ClassifyHomeSpecialImage(getContext()));
            } else if (viewType == 13) {// 热门模块
                holder = new HomeViewHolder(new ClassifyHomeHot(getContext()));
            } else if (viewType == 117) { // 单个商品
                holder = new HomeViewHolder(new ClassifyHomeHotOneGoods(getContext()));
            } else if (viewType == 112) {//热门模块
                holder = new HomeViewHolder(new ClassifyHomeHotTitle(getContext()));
            } else if (viewType == 113) { // 间隔
                holder = new HomeViewHolder(new ClassifyHomeInterval(getContext()));
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // Every item's type string must parse as an integer, because it doubles as the view
            // type passed to onCreateViewHolder.
            ClassifyHomeBaseData items = ClassifyHomeView.this.items.get(position);
            return  Integer.parseInt(items.getType());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each holder wraps a ClassifyHomeBase, which receives the item at this position
            // through bind.
            ClassifyHomeBase homeView=((HomeViewHolder) holder).homeView;
            homeView.bind(ClassifyHomeView.this.items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Stores the item view cast to ClassifyHomeBase, so every view built in onCreateViewHolder
         * must extend that type.
         */
        class HomeViewHolder extends RecyclerView.ViewHolder{

            private ClassifyHomeBase homeView;

            public HomeViewHolder(View itemView) {
                super(itemView);
                homeView=(ClassifyHomeBase) itemView;
            }
        }

        public int getPage() {
            return page;
        }

        /**
         * Refresh paths set this to 1, and loadHomeData raises it by one after a reply whose
         * is_bottom is not "1".
         */
        public void setPage(int page) {
            this.page = page;
        }
    }

}

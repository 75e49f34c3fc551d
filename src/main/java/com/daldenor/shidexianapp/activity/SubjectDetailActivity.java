/*
 * Shows one topic page of mixed content, such as goods, photos, text, red packets, albums, nested
 * topics and tag tabs, in a two-column grid. onCreate reads the page's seminar id from the
 * launching intent. initViews then either fills the cart views from ShopHelper's cached totals or
 * fetches the cart first, and both paths end in loadSubjects for the first page. loadSubjects
 * sends the adapter's display mode as the page number and flattens each server entry by its type
 * into subjectItems, the list the SubjectAdapter was built with. It clears that list when the page
 * is 1 and raises the page number when more remain. Tab selection, load-more and event-bus events
 * all call back into loadSubjects or update the cart views.
 */
package com.daldenor.shidexianapp.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.TabHostActivity;
import com.daldenor.shidexianapp.adapter.SubjectAdapter;
import com.daldenor.shidexianapp.cart.CountHolder;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.data.model.ClassifyHomeSpecialImageData;
import com.daldenor.shidexianapp.model.subject.SubjectAlbumData;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.model.subject.SubjectBonusData;
import com.daldenor.shidexianapp.model.subject.SubjectCenterTitleData;
import com.daldenor.shidexianapp.model.subject.SubjectGoodsData;
import com.daldenor.shidexianapp.model.subject.SubjectGoodsUseData;
import com.daldenor.shidexianapp.model.subject.SubjectPhotoData;
import com.daldenor.shidexianapp.model.subject.SubjectRedData;
import com.daldenor.shidexianapp.model.subject.SubjectSignData;
import com.daldenor.shidexianapp.model.subject.SubjectSubjectData;
import com.daldenor.shidexianapp.model.subject.SubjectTagData;
import com.daldenor.shidexianapp.model.subject.SubjectTxtData;
import com.daldenor.shidexianapp.share.ShareLauncher;
import com.daldenor.shidexianapp.share.WeChatShare;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.GifLoadingDialog;
import com.daldenor.shidexianapp.view.ShortcutBarPopup;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one topic page with a cart summary bar, share and more buttons, and a tag tab bar
 * that appears after scrolling past the tag entry.
 */
public class SubjectDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in initViews or refreshCartInfo once the cart totals are known, then updated by
     * handleEvent.
     */
    private TextView cartCountText;
    private TextView cartMoneyText;
    private XRecyclerView subjectRecyclerView;

    private ShareLauncher shareHelper;

    private ShortcutBarPopup morePopup;
    private Dialog loadingDialog;

    /**
     * Read from the intent in onCreate; sent as seminar_id on every request and appended to the
     * share URL.
     */
    private String seminarId;
    /**
     * Empty until a tag entry builds the tabs; once set, load-more requests use it in place of
     * seminarId.
     */
    private String tagSeminarId;
    /**
     * Both stay null until the first successful response fills them, so sharing before that passes
     * null title and description.
     */
    private String subjectName; //标题
    private String subjectDesc; //描述

    /**
     * The same list instance is handed to SubjectAdapter, so the parse loop appends here and
     * notifyDataSetChanged then shows the new items.
     */
    private List<SubjectBaseData> subjectItems = new ArrayList<>();
    /**
     * Set to the list size just after the tag entry is added, i.e. the index right past it; 0
     * means no tag entry yet, which keeps the tab bar hidden.
     */
    private int tagPosition = 0;  //标签的位置
    private TabLayout tabLayout;
    private SubjectAdapter subjectAdapter;

    /**
     * Kept as a field so the tab listener can map a tab index to its seminar id; a later page
     * holding a tag entry replaces it.
     */
    private SubjectTagData tagData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before initViews looks up views, and initViews must
        // run before initListeners, which uses the recycler view found there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_subject);
        StatusBarUtils.setColor(this, Color.WHITE);
        // Every bus event goes to handleEvent, which updates the cart text or selects a tab.
        openEventBus(event -> handleEvent(event));

        // When a JSON "extraMap" extra is present, the id is read from it under the package-name
        // key; if that JSON is bad or lacks the key, the plain extra with the same key is used
        // instead, as in the else branch.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extraMap"))) {
            try {
                JSONObject obj = new JSONObject(getIntent().getStringExtra("extraMap"));
                seminarId = obj.getString(getPackageName());
            } catch (JSONException e) {
                seminarId = getIntent().getStringExtra(getPackageName());
            }
        } else {
            seminarId = getIntent().getStringExtra(getPackageName());
        }
        initViews();

        initListeners();

    }

    /**
     * Handles two event types. A StringPair carries the cart count as first and the amount as
     * second; the amount gets a ¥ prefix when it lacks one, so "12.5" becomes "¥12.5" before
     * AppUtils.normalizeMoney. A CountHolder selects the tab at its count index, and when the tab
     * listener exists that triggers a reload for that tag.
     */
    final void handleEvent(Object event) {
        if (event instanceof StringPair) {
            StringPair pair = (StringPair) event;
            if (pair != null) {
                String secondTxt = pair.getSecond();
                String moneyTxt = secondTxt.startsWith("¥") ? secondTxt : "¥" + secondTxt;
                cartMoneyText.setText(AppUtils.normalizeMoney(moneyTxt));
                cartCountText.setText(pair.getFirst());
            }
        } else if (event instanceof CountHolder) {
            CountHolder countHolder = (CountHolder) event;
            TabLayout.Tab tab = tabLayout.getTabAt(countHolder.count);
            tab.select();
        }
    }

    private void initListeners() {
        // Back goes through onClick to onBackPressed, so it gets the same open-home-first handling
        // as the system back key.
        findViewById(R.id.layout_back).setOnClickListener(this);
        findViewById(R.id.img_share).setOnClickListener(this);
        moreImage = (ImageView) findViewById(R.id.iv_goods_detail_more);
        moreImage.setOnClickListener(this);

        // Opens the main tab screen and posts the tab-change tag so that screen switches to the
        // tab named by ShopHelper.tabChangeThirdTag.
        findViewById(R.id.ll_search_open_cart_new).setOnClickListener(view -> openHome(view));

        // Pull-to-refresh is disabled in initViews, so onRefresh stays empty and only load-more
        // fetches further pages.
        subjectRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Before any tag entry is parsed this requests the next page of the main topic;
                // afterwards it sends the selected tag's seminar id as seminar_id with no
                // tag_seminar_id.
                if (TextUtils.isEmpty(tagSeminarId)) {
                    loadSubjects(seminarId, "");
                } else {
                    loadSubjects(tagSeminarId, "");
                }
            }
        });
    }

    /**
     * Used by the cart button; starts TabHostActivity without finishing this screen.
     */
    final void openHome(View view) {
        startActivity(new Intent(SubjectDetailActivity.this, TabHostActivity.class));
        EventBusHelper.post(ShopHelper.tabChangeThirdTag);
    }

    /**
     * init views
     */
    private void initViews() {
        subjectRecyclerView = (XRecyclerView) findViewById(R.id.rv_subject);
        tabLayout = (TabLayout) findViewById(R.id.tl_subject);
        subjectRecyclerView.setPullRefreshEnabled(false);
        // Two spans per row: GOODS_TWO and SUBJECT items take one span, so two share a row, and
        // every other type takes both spans and fills the row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        subjectRecyclerView.setLayoutManager(layoutManager);

        // The lookup reads from the adapter's list by position, so it relies on that list and the
        // recycler positions lining up.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            //在这里调整，position是下标从0开始的，所有的item
            @Override
            public int getSpanSize(int position) {
                //根据position返回你的下标为position的item占据GridLayoutManager几行空间，GridLayoutManager
                //会通过spanSizeLookup提供的信息来布局
                if (subjectAdapter.getSubjects().get(position).getSubjectType() == SubjectBaseData.SubjectType.GOODS_TWO
                        || subjectAdapter.getSubjects().get(position).getSubjectType() == SubjectBaseData.SubjectType.SUBJECT)
                    return 1;
                else {
                    return 2;
                }
            }
        });
        subjectAdapter = new SubjectAdapter(this, subjectItems);
        subjectRecyclerView.setAdapter(subjectAdapter);

        // Drives the sticky tab bar: once the first visible item reaches tagPosition the bar
        // shows, otherwise it is hidden.
        subjectRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // GridLayoutManager extends LinearLayoutManager, so this check passes for the grid
                // set above.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int firstvisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // Example: a tag entry added as the fourth item gives tagPosition 4; the bar
                    // appears when item 4 is the first visible one and hides again when scrolling
                    // back above it. With tagPosition 0 it always stays hidden.
                    if (firstvisiblePosition >= tagPosition && tagPosition > 0) {
                        tabLayout.setVisibility(View.VISIBLE);
                    } else {
                        tabLayout.setVisibility(View.GONE);
                    }
                }

            }
        });

        // With no cached cart amount the cart is fetched first and refreshCartInfo loads the page
        // in its callback. Otherwise the cached totals fill the views at once. Either way the
        // first page loads only after the cart text views are bound, which handleEvent relies on.
        if (TextUtils.isEmpty(ShopHelper.cartAmount)) {
            ShopHelper.refreshCartWithCallback(this, () -> refreshCartInfo());
        } else {
            cartMoneyText = (TextView) findViewById(R.id.tv_search_cart_money);
            cartMoneyText.setText(AppUtils.normalizeMoney(ShopHelper.cartAmount.startsWith("¥")
                    ? ShopHelper.cartAmount : "¥" + ShopHelper.cartAmount));
            cartCountText = (TextView) findViewById(R.id.txt_car_count);
            cartCountText.setText(ShopHelper.cartNumber);
            loadSubjects(seminarId, "");
        }

        // Created here and released in onDestroy.
        shareHelper = new WeChatShare();
    }

    /**
     * refresh cart info
     */
    final void refreshCartInfo() {
        cartMoneyText = (TextView) findViewById(R.id.tv_search_cart_money);
        cartMoneyText.setText(AppUtils.normalizeMoney(ShopHelper.cartAmount.startsWith("¥")
                ? ShopHelper.cartAmount : "¥" + ShopHelper.cartAmount));
        cartCountText = (TextView) findViewById(R.id.txt_car_count);
        cartCountText.setText(ShopHelper.cartNumber);
        loadSubjects(seminarId, "");
    }

    /**
     * Posts one page request and parses the reply into subjectItems. Each call creates and shows
     * its own loading dialog, which either callback dismisses. tag_seminar_id is sent only when
     * the tag id is non-empty.
     */
    private void loadSubjects(String seminarId, String tagSeminarID) {
        loadingDialog = new GifLoadingDialog(this);
        loadingDialog.show();
        HashMap params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(this, ShopHelper.userIdKey));
        params.put("seminar_id", seminarId);
        if (!tagSeminarID.equals("")) {
            params.put("tag_seminar_id", tagSeminarID);
        }
        // The adapter's display mode serves as the page number: it is 1 for a fresh list and
        // raised after each page that is not the last.
        params.put("page", subjectAdapter.getDisplayMode());
        params.put("is_tag_goods", "1");
        AjaxRequest subjectReq = new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.seminarPagePath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int status, String retData) {
                loadingDialog.dismiss();
                try {
                    JSONObject data = new JSONObject(retData);
                    // Only status "1" is parsed; any other status shows the server's error_msg and
                    // leaves the list unchanged.
                    if (data.getString("status").equals("1")) {
                        // A first-page reply, either the initial load or a tab switch that reset
                        // the mode to 1, replaces the list instead of appending.
                        if (subjectAdapter.getDisplayMode() == 1) {
                            subjectAdapter.getSubjects().clear();
                        }
                        // The color arrives without '#', so "f5f5f5" becomes "#f5f5f5"; an empty
                        // value keeps the current background, and a missing key or bad hex falls
                        // into the catch below.
                        String seminar_background_color = data.getString("background_color");
                        if (!TextUtils.isEmpty(seminar_background_color)) {
                            subjectRecyclerView.setBackgroundColor(Color.parseColor("#" + seminar_background_color));
                        }

                        JSONArray subjectsArray = data.getJSONArray("seminar_list");
                        // Each entry is converted by its type code into one or more list items;
                        // unknown types are skipped.
                        for (int i = 0; i < subjectsArray.length(); i++) {
                            JSONObject jsonObject = subjectsArray.getJSONObject(i);
                            int type = jsonObject.getInt("type");
                            if (type == SubjectBaseData.SubjectType.GOODS_ONE.nativeInt) {

                                SubjectGoodsData goodsSubjectData2 = new Gson().fromJson(jsonObject.toString(), new TypeToken<SubjectGoodsData>() {
                                }.getType());

                                // Goods types 4, 5 and 6 stay as one item holding the whole goods
                                // list; any other goods type is split into one item per goods.
                                if (goodsSubjectData2.getGoods_type() == 4) {
                                    subjectItems.add(goodsSubjectData2);
                                    goodsSubjectData2.setGoods_type(4);
                                } else if (goodsSubjectData2.getGoods_type() == 5) {
                                    subjectItems.add(goodsSubjectData2);
                                    goodsSubjectData2.setGoods_type(5);
                                } else if (goodsSubjectData2.getGoods_type() == 6) {
                                    subjectItems.add(goodsSubjectData2);
                                    goodsSubjectData2.setGoods_type(6);

                                } else {
                                    // Each split item copies the group's id, name, type, goods
                                    // type and border size, plus its index within the group.
                                    List<SubjectGoodsData.Goods> listgoods = goodsSubjectData2.getGoods_list();
                                    int subjectlistcount = listgoods.size();

                                    for (int i2 = 0; i2 < subjectlistcount; i2++) {

                                        SubjectGoodsData.Goods subjectlistgoods = listgoods.get(i2);
                                        SubjectGoodsUseData subjectGoodsUseData = new SubjectGoodsUseData();

                                        subjectGoodsUseData.setPosition(i2);
                                        subjectGoodsUseData.setId(goodsSubjectData2.getId());
                                        subjectGoodsUseData.setName(goodsSubjectData2.getName());
                                        subjectGoodsUseData.setType(goodsSubjectData2.getType());
                                        subjectGoodsUseData.setGoods(subjectlistgoods);
                                        subjectGoodsUseData.setGoods_type(goodsSubjectData2.getGoods_type());
                                        subjectGoodsUseData.setBorder_size(goodsSubjectData2.getBorder_size());

                                        // Margins go only on the group's outer rows. With two per
                                        // row the first row is indices 0 and 1 and
                                        // AppUtils.isInLastPage with size 2 picks the last row; so
                                        // for 5 goods, 0 and 1 get the top margin. With one per
                                        // row only index 0 and the last index get margins.
                                        if (subjectGoodsUseData.getType() == SubjectBaseData.SubjectType.GOODS_TWO.nativeInt) {
                                            if (i2 < 2) {   //第一排
                                                if (goodsSubjectData2.isMarginTop()) {
                                                    subjectGoodsUseData.setMarginTop();
                                                }
                                            }
                                            if (AppUtils.isInLastPage(subjectlistcount, 2, i2)) {//最后一排
                                                if (goodsSubjectData2.isMarginBottom()) {
                                                    subjectGoodsUseData.setMarginBottom();
                                                }
                                            }
                                        } else {
                                            if (i2 == 0) {
                                                if (goodsSubjectData2.isMarginTop()) {
                                                    subjectGoodsUseData.setMarginTop();
                                                }
                                            }
                                            if (i2 == subjectlistcount - 1) {
                                                if (goodsSubjectData2.isMarginBottom()) {
                                                    subjectGoodsUseData.setMarginBottom();
                                                }
                                            }
                                        }


                                        subjectItems.add(subjectGoodsUseData);
                                    }

                                }


                            } else if (type == SubjectBaseData.SubjectType.PHOTO.nativeInt) {
                                SubjectPhotoData photoSubjectData = new Gson().fromJson(jsonObject.toString(), new TypeToken<SubjectPhotoData>() {
                                }.getType());

                                // link_data is parsed separately into the shared LinkData type and
                                // attached, so a photo without it keeps whatever Gson produced.
                                if (jsonObject.has("link_data")) {

                                    ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData linkData = new Gson().fromJson(jsonObject.getJSONObject("link_data").toString(), new TypeToken<ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData>() {
                                    }.getType());

                                    photoSubjectData.setLink_data(linkData);
                                }

                                subjectItems.add(photoSubjectData);
                            } else if (type == SubjectBaseData.SubjectType.TXT.nativeInt) {
                                SubjectTxtData textSubjectData = new Gson().fromJson(jsonObject.toString(), new TypeToken<SubjectTxtData>() {
                                }.getType());
                                int font_type = textSubjectData.getFont_type();
                                // Font type 7 retypes the text item as a single-line center title,
                                // so the adapter renders it with that view type instead of plain
                                // text.
                                if (font_type == 7) {
                                    textSubjectData.setType(SubjectBaseData.SubjectType.CENTER_TITLE_SINGLE_LINE.nativeInt);
                                }
                                if (jsonObject.has("link_data")) {

                                    ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData linkData = new Gson().fromJson(jsonObject.getJSONObject("link_data").toString(), new TypeToken<ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData>() {
                                    }.getType());

                                    textSubjectData.setLink_data(linkData);
                                }
                                subjectItems.add(textSubjectData);
                            } else if (type == SubjectBaseData.SubjectType.RED.nativeInt) {
                                // bag_data holds a JSON array; each red packet becomes its own
                                // list item, retyped as RED.
                                ArrayList<SubjectRedData> redSubjectData = new Gson().fromJson(jsonObject.getString("bag_data").toString(), new TypeToken<ArrayList<SubjectRedData>>() {
                                }.getType());
                                for (SubjectRedData redData :
                                        redSubjectData) {
                                    SubjectBaseData.SubjectType subjectType = SubjectBaseData.SubjectType.SUBJECT;
                                    redData.setType(SubjectBaseData.SubjectType.RED.nativeInt);
                                    subjectItems.add(redData);
                                }


                            } else if (type == SubjectBaseData.SubjectType.BONUS.nativeInt) {
                                SubjectBonusData bonusData = new Gson().fromJson(jsonObject.toString(), new TypeToken<SubjectBonusData>() {
                                }.getType());
                                subjectItems.add(bonusData);
                            } else if (type == SubjectBaseData.SubjectType.CENTER_TITLE.nativeInt) {
                                SubjectCenterTitleData centerTitleData = new Gson().fromJson(jsonObject.toString(), new TypeToken<SubjectCenterTitleData>() {
                                }.getType());
                                subjectItems.add(centerTitleData);
                            } else if (type == SubjectBaseData.SubjectType.ALBUM.nativeInt) {
                                SubjectAlbumData albumSubject = new Gson().fromJson(jsonObject.toString(), new TypeToken<SubjectAlbumData>() {
                                }.getType());

                                // Each album becomes a separate SubjectAlbumData carrying the
                                // group's id, border size and type, with the top margin on the
                                // first and the bottom margin on the last.
                                List<SubjectAlbumData.Album> listAlbum = albumSubject.getAlbum_listAlba();
                                int subjectlistcount = listAlbum.size();

                                for (int i2 = 0; i2 < subjectlistcount; i2++) {

                                    SubjectAlbumData.Album subjectlistgoods = listAlbum.get(i2);
                                    SubjectAlbumData subjectAlbumData = new SubjectAlbumData();

                                    if (albumSubject.isMarginTop() && i2 == 0) {
                                        subjectAlbumData.setMarginTop();
                                    }
                                    if (albumSubject.isMarginBottom() && subjectlistcount - 1 == i2) {
                                        subjectAlbumData.setMarginBottom();
                                    }
                                    subjectAlbumData.setId(albumSubject.getId());
                                    subjectAlbumData.setBorder_size(albumSubject.getBorder_size());
                                    subjectAlbumData.setAlbum(subjectlistgoods);
                                    subjectAlbumData.setType(albumSubject.getType());
                                    subjectItems.add(subjectAlbumData);
                                }
                            } else if (type == SubjectBaseData.SubjectType.SUBJECT.nativeInt) {
                                SubjectBaseData subjectBaseData = new Gson().fromJson(jsonObject.toString(), new TypeToken<SubjectBaseData>() {
                                }.getType());
                                // A nested seminar_list holds the sub-topics; each one takes one
                                // span, so margins follow the two-per-row rule: the first two get
                                // the top margin and isInLastPage picks the last row.
                                List<SubjectSubjectData> list = new Gson().fromJson(jsonObject.getString("seminar_list"), new TypeToken<List<SubjectSubjectData>>() {
                                }.getType());

                                int subjectlistcount = list.size();

                                for (int i2 = 0; i2 < subjectlistcount; i2++) {

                                    SubjectSubjectData subjectlistgoods = list.get(i2);
                                    subjectlistgoods.setBorder_size(subjectBaseData.getBorder_size());
                                    if (i2 < 2) {   //第一排
                                        if (subjectBaseData.isMarginTop()) {
                                            subjectlistgoods.setMarginTop();
                                        }
                                    }
                                    if (AppUtils.isInLastPage(subjectlistcount, 2, i2)) {//最后一排
                                        if (subjectBaseData.isMarginBottom()) {
                                            subjectlistgoods.setMarginBottom();
                                        }
                                    }

                                    // setPosition and setType are chained on the base type, hence
                                    // the cast back before adding.
                                    SubjectSubjectData url = (SubjectSubjectData) subjectlistgoods.setPosition(i2).setType(SubjectBaseData.SubjectType.SUBJECT.nativeInt);
                                    subjectItems.add(url);

                                }

                            } else if (type == SubjectBaseData.SubjectType.TAGSUBJECT.nativeInt) {
                                tagPosition = i;
                                tagData = new Gson().fromJson(jsonObject.toString(), new TypeToken<SubjectTagData>() {
                                }.getType());

                                subjectItems.add(tagData);
                                // Overwrites the index set above with the size after adding, so
                                // the tab bar appears once the first item after the tag entry
                                // reaches the top.
                                tagPosition = subjectItems.size();
                                // The three colors arrive as hex without '#'; a parse failure is
                                // only logged and the tab bar keeps its current colors.
                                try {
                                    tabLayout.setBackgroundColor(Color.parseColor("#" + tagData.getTag_background_color()));
                                    tabLayout.setTabTextColors(Color.parseColor("#" + tagData.getTag_default_color()), Color.parseColor("#" + tagData.getTag_selected_color()));
                                } catch (Exception e) {
                                    Logger.d(String.valueOf(e.getMessage()));
                                }

                                // Tabs and their listener are built only while the bar is empty,
                                // so later pages or tab reloads that repeat the tag entry add no
                                // duplicate tabs or listeners.
                                if (tabLayout.getTabCount() == 0) {
                                    for (int i2 = 0; i2 < tagData.getTag_list().size(); i2++) {

                                        // A tag flagged is_selected 1 is added as selected. The
                                        // listener is registered only after all tabs exist, so
                                        // building them triggers no reload.
                                        if (tagData.getTag_list().get(i2).getIs_selected() == 1) {
                                            tabLayout.addTab(tabLayout.newTab().setText(tagData.getTag_list().get(i2).getTag_name()), true);
                                        } else {
                                            tabLayout.addTab(tabLayout.newTab().setText(tagData.getTag_list().get(i2).getTag_name()));
                                        }

                                    }
                                    // Starts from the first tag's id whatever tag is flagged
                                    // selected; load-more then uses it until a tab is chosen.
                                    tagSeminarId = tagData.getTag_list().get(0).getSeminar_id();
                                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                        @Override
                                        public void onTabSelected(TabLayout.Tab tab) {
                                            // Resetting to page 1 makes the request ask for the
                                            // first page and makes the reply clear the list, so
                                            // the tag's content replaces the old content.
                                            subjectAdapter.setDisplayMode(1);
                                            tagSeminarId = tagData.getTag_list().get(tab.getPosition()).getSeminar_id();
                                            loadSubjects(SubjectDetailActivity.this.seminarId, tagSeminarId);
                                            // Scrolls back to just after the tag entry while the
                                            // new page loads.
                                            subjectRecyclerView.scrollToPosition(tagPosition);
                                        }

                                        @Override
                                        public void onTabUnselected(TabLayout.Tab tab) {

                                        }

                                        @Override
                                        public void onTabReselected(TabLayout.Tab tab) {

                                        }
                                    });

                                }

                            } else if (type == SubjectBaseData.SubjectType.SIGN.nativeInt) {

                                SubjectSignData signData = new Gson().fromJson(jsonObject.toString(), new TypeToken<SubjectSignData>() {
                                }.getType());
                                subjectItems.add(signData);

                            }

                        }
                        // Runs after all entries are parsed: sets the title, logs the page visit
                        // and user action under the page's seminarId, keeps the description for
                        // sharing, then redraws.
                        subjectName = data.getString("seminar_name");
                        ShopHelper.logPageVisit(1, subjectName, SubjectDetailActivity.this.seminarId);
                        ShopHelper.logUserAction("in", "index", "spe", "page_id:" + 1 + ";title:" + subjectName + ";title_id:" + SubjectDetailActivity.this.seminarId);
                        subjectDesc = data.getString("desc");
                        subjectAdapter.notifyDataSetChanged();

                        TextView subjectTitle = (TextView) findViewById(R.id.tv_subject_name);
                        subjectTitle.setText(subjectName);

                        // is_bottom "1" marks the last page and ends load-more. Otherwise the page
                        // number advances, so after page 1 the next load-more requests page 2.
                        JSONObject pageObj = data.getJSONObject("page");
                        String isBottom = pageObj.getString("is_bottom");
                        boolean bottom = isBottom.equals("1");
                        if (bottom) {
                            subjectRecyclerView.setNoMore(true);
                        } else {
                            subjectRecyclerView.setNoMore(false);
                            subjectAdapter.setDisplayMode(subjectAdapter.getDisplayMode() + 1);

                        }
                    } else {
                        AppUtils.showToast(SubjectDetailActivity.this, data.getString("error_msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d(e.getMessage() + "///////");
                    subjectAdapter.notifyDataSetChanged();
                    AppUtils.showToast(SubjectDetailActivity.this, "数据错误,请联系管理员~");
                }
            }

            @Override
            public void getError(int code) {
                loadingDialog.dismiss();
                AppUtils.showToast(SubjectDetailActivity.this, "服务器错误" + code);
            }
        }, 1, false);

        // The request only starts here, after the callback is in place.
        subjectReq.execute(params, true);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Releases the share helper created in initViews.
        shareHelper.release();

    }

    @Override
    public void onBackPressed() {
        // getRunningTasks(1) returns only the front task, whose activity count decides below
        // whether this screen is alone in it.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(1);
        // Open the home screen first when this is the only activity in the task
        ActivityManager.RunningTaskInfo base = runningTaskInfoList.get(0);
        if (base.numActivities == 1) {
            startActivity(new Intent(SubjectDetailActivity.this, TabHostActivity.class));
        }

        super.onBackPressed();
    }

    /**
     * Routes the three header buttons found in initListeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                onBackPressed();
                break;
            case R.id.img_share:
                // Shares the page's title, description and specialShareUrl plus seminarId, with
                // the bundled share logo as the image; the trailing name and id are passed along
                // for the share helper's own use.
                Bitmap shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
                shareHelper.share(
                        this,
                        subjectName,
                        subjectDesc,
                        ShopHelper.ShareUrls.specialShareUrl + seminarId,
                        null,
                        shareBitmap,
                        1,
                        subjectName,     //title or name
                        seminarId       //title_id or goods_id
                );
                break;
            case R.id.iv_goods_detail_more:
                // The popup is created on the first tap and reused afterwards, anchored to the
                // more icon.
                if (morePopup == null) {
                    morePopup = new ShortcutBarPopup();
                }
                morePopup.show(this, moreImage);
                break;
            default:
                break;
        }
    }

    /**
     * Bound in initListeners and used as the more popup's anchor.
     */
    private ImageView moreImage;
}

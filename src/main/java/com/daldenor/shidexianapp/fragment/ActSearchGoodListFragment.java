/*
 * Shows the goods of one promotion, with its name and time in a header and, when the promotion is
 * limited to categories or brands, a row of chips. initViews reads the promotion id and calls
 * requestGuessGoods. Its reply sets goodsId, brandId, catId and keyword from act_range, then calls
 * showLoading for the goods page. onClassifyClicked and setKeyword change a filter, reset
 * pageNumber and goodsList, and call showLoading again. The footer follows each page's is_bottom,
 * and the inner adapter sends cart changes tagged with the same promotion id.
 */
package com.daldenor.shidexianapp.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.GoodsAdapter2;
import com.daldenor.shidexianapp.cart.FlaggedString;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.model.TypeData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.ImageLoader;
import android.plus.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The filter fields are shared by both requests: requestGuessGoods writes them from the promotion
 * reply, and showLoading sends them with every goods page.
 */
public class ActSearchGoodListFragment extends GoodsFragment {
    private String actId;
    private String brandId;
    /**
     * Chips shown by showClassify, in the same order as the children of classifyLayout; for
     * act_range 2 each entry holds a brand rather than a category.
     */
    private List<TypeData> classifyList = new ArrayList<>();
    private RelativeLayout classifyLayout;
    private TextView actContentView, actTimeView;
    private String goodsId;
    private String keyword;
    private String catId;
    private View bottomView;
    /**
     * Raw act_range from the promotion reply; onClassifyClicked compares it with "2" to choose
     * between brandId and catId, and it stays null until requestGuessGoods succeeds.
     */
    private String actRange;

    @Override
    protected void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(Color.parseColor("#8BAF66"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        goodsAdapter = new SearchGoodAdapter(getActivity(), goodsList);

        recyclerView.setAdapter(goodsAdapter);
        View header = View.inflate(getContext(), R.layout.header_act_search, null);
        classifyLayout = (RelativeLayout) header.findViewById(R.id.rl_search_classify);
        actContentView = (TextView) header.findViewById(R.id.tv_search_good_act_content);
        actTimeView = (TextView) header.findViewById(R.id.tv_search_good_act_time);
        recyclerView.addHeaderView(header);

        bottomView = AppUtils.inflateView(this.getActivity(),R.layout.view_good_list_bottom);
        ImageView moreImg = (ImageView) bottomView.findViewById(R.id.img_more);
        ImageLoader.displayResource(getActivity(), R.drawable.gif_load_more, moreImg);
        // The footer holds both the loading animation and the no-more layout; setNoMore chooses
        // which one is visible.
        recyclerView.setFootView(bottomView);

        // The promotion id is stored in the arguments under the app's package name, and every
        // request here sends it as act_id.
        actId = getArguments().getString(getActivity().getPackageName());
        // Only the promotion request starts here; the goods list is requested from its reply, once
        // the filters are known.
        requestGuessGoods();
    }

    @Override
    protected void setListeners() {
        super.setListeners();
    }

    /**
     * Calls toString on the argument, so keyword must not be null. Passing the current keyword
     * again does nothing; a new keyword restarts at page 1 with no category filter and an empty
     * list.
     */
    public void setKeyword(Object keyword) {
        Logger.debug("GoodFragment strSearch");
        if (!keyword.toString().equals(this.keyword)) {
            this.keyword = keyword.toString();
            pageNumber = 1;
            catId = null;
            goodsList.clear();
            showLoading();
        }
    }

    /**
     * Requests the current page for the current filters, and the inherited getJsonCallBack handles
     * the rows. brand_id, goods_id and cid are added only when non-empty; keyword, act_id and page
     * are added every time, even when keyword is null or empty.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(getContext(), ShopHelper.userIdKey));
        if(!TextUtils.isEmpty(brandId)){
            params.put("brand_id", brandId);
        }
        params.put("keyword", keyword);
        if(!TextUtils.isEmpty(goodsId))params.put("goods_id",goodsId);
        if (!TextUtils.isEmpty(catId)) {
            params.put("cid", catId);
        }
        params.put("act_id", actId);
        params.put("page", pageNumber);

        AjaxRequest request = new AjaxRequest(getActivity(), ShopHelper.apiBase + ShopHelper.searchGoodsCatePath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int type, String result) {
                AppUtils.goneKeyboard(rootView);
                try {
                    ActSearchGoodListFragment.this.getJsonCallBack(type,result);
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing or empty is_bottom leaves the footer as it was; "1" shows the
                    // no-more layout and any other value shows the loading one.
                    if (jsonObject.opt("is_bottom") != null && !jsonObject.opt("is_bottom").equals("")) {
                        if (jsonObject.getString("is_bottom").equals("1")) {
                            setNoMore(true);
                        }else{
                            setNoMore(false);
                        }
                    }
                    // Reached only when the reply parses and the inherited handler does not throw.
                    bottomView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getError(int type) {
                ActSearchGoodListFragment.this.getError(type);
                AppUtils.showToast(getActivity(), "服务器繁忙请稍后再试");
            }
        }, 1, false);
        request.execute(params, true);
    }

    /**
     * keyword and cid are added only when already set, so the first call from initViews sends just
     * the login, promotion and page fields.
     */
    public void requestGuessGoods() {// 加载活动信息与分类，再请求商品列表
        HashMap<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(getContext(), ShopHelper.userIdKey));
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        if (catId != null)
            params.put("cid", catId);
        params.put("act_id", actId);
        params.put("page", pageNumber);

        AjaxRequest request = new AjaxRequest(getActivity(), ShopHelper.apiBase + ShopHelper.actGoodsPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int type, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    actContentView.setText(jsonObject.getString("act_name"));
                    actTimeView.setText(jsonObject.getString("act_time"));
                    // act_range 3 keeps only goodsId from act_range_ext. Range 1 fills the chips
                    // from a category list and filters by the first entry. Range 2 builds the
                    // chips from brand_id and brand_name pairs and filters by the first brand. Any
                    // other value clears goodsId, keyword and catId but leaves brandId as it was.
                    actRange = jsonObject.getString("act_range");
                    if (actRange.equals("3")) {
                        goodsId = jsonObject.getString("act_range_ext");
                        brandId = "";
                        keyword = "";
                        catId = "";
                    } else if (actRange.equals("1")) {
                        classifyList.clear();
                        // Here act_range_ext is a JSON string holding the category array, which
                        // Gson turns into TypeData entries.
                        classifyList.addAll((ArrayList<TypeData>) new Gson().fromJson(jsonObject.getString("act_range_ext"), new TypeToken<ArrayList<TypeData>>() {
                        }.getType()));
                        showClassify();
                        goodsId = "";
                        brandId = "";
                        keyword = "";
                        catId = classifyList.get(0).getCat_id();
                    } else if (actRange.equals("2")) {
                        classifyList.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("act_range_ext");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObject = jsonArray.getJSONObject(i);
                            // Each brand id is passed as the first constructor argument, and
                            // getCat_id of these entries is read back below and in
                            // onClassifyClicked as brandId.
                            TypeData itemTypeData = new TypeData(itemObject.getString("brand_id"),
                                    itemObject.getString("brand_name"));
                            classifyList.add(itemTypeData);
                        }
                        showClassify();
                        goodsId = "";
                        brandId = classifyList.get(0).getCat_id();
                        keyword = "";
                        catId = "";
                    } else {
                        goodsId = "";
                        keyword = "";
                        catId = "";
                    }
                    // Runs only when every read above succeeds; a JSONException skips the goods
                    // request entirely.
                    showLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getError(int type) {
                ActSearchGoodListFragment.this.getError(type);
                AppUtils.showToast(getActivity(), "服务器繁忙请稍后再试");
            }
        }, 1, false);
        request.execute(params, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_act_search_goods;
    }

    /**
     * Places one chip per classifyList entry inside a RelativeLayout by hand, using left and top
     * margins to form wrapping rows within the screen width less 10 dp. For example, with 1000 px
     * available and chips 400, 400 and 300 px wide, the first two sit at x 0 and 400. The third
     * would end at 1100, so it moves to x 0 on a new row at y equal to its height.
     */
    private void showClassify() {
        classifyLayout.removeAllViews();
        int lineCount = 0;
        int x = 0;
        int y = 0;
        int i = 0;
        int screenWidth = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(getContext(), 10.0F);
        Logger.debug("showClassify screenWidth=" + screenWidth);
        for (i = 0; i < classifyList.size(); i++) {

            Logger.debug("showClassify name=" + classifyList.get(i).getCat_name());

            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_search_classify, null, false);

            TextView textView = (TextView) view
                    .findViewById(R.id.tv_search);
            textView.setText(classifyList.get(i).getCat_name());

            // 强制让子控件重置测算大小
            view.measure(0, 0);
            // measure(0, 0) passes unspecified specs, so this is the chip's natural width for its
            // text.
            int vw = view.getMeasuredWidth();
            int vh = view.getMeasuredHeight();
            Logger.debug("showClassify vw=" + vw + "vh=" + vh);
            Logger.debug("showClassify x + vw <= screenWidth="
                    + (x + vw <= screenWidth));
            // 先判断x方向位置，不够的话就换行
            if (x + vw > screenWidth) {// 如果不够横向位置，就换行
                lineCount++;
                // Each row advances by the height of the chip that wraps.
                y += vh;
                x = 0;
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = x;
            lp.topMargin = y;
            classifyLayout.addView(view, lp);
            Logger.debug("showClassify " + "i=" + i + "x=" + x + "y=" + y);
            x += vw; // 重点，更新x
            // 给itemview添加tag
            view.setTag(textView);
            // Only the first chip starts selected, matching the filter requestGuessGoods takes
            // from classifyList index 0.
            if (i == 0)
                textView.setSelected(true);
            textView.setOnClickListener(SearchGoodClickListener.create(this,i,textView));
        }
    }

    /**
     * Applies the tapped chip's id to brandId when act_range is "2" and to catId otherwise, moves
     * the selection, and reloads from page 1 with an empty list. The deselect loop reads each
     * child's tag, so it relies on showClassify having tagged every chip with its TextView.
     */
    final void onClassifyClicked(int tag,TextView textView,View v) {
        if (actRange.equals("2"))
            brandId =  classifyList.get(tag).getCat_id();
        else
            catId = classifyList.get(tag).getCat_id();

        // 将所有view置为非选中状态
        for (int i = 0; i < classifyLayout.getChildCount(); i++) {
            TextView tb = (TextView) classifyLayout.getChildAt(i).getTag();
            tb.setSelected(false);
        }

        // 点击的时候，设置改tab为选中状态
        textView.setSelected(true);

        pageNumber = 1;
        goodsList.clear();
        showLoading();
    }

    void setNoMore(boolean isNoMore){
        bottomView.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if(isNoMore){
            bottomView.findViewById(R.id.layout_no_more).setVisibility(View.VISIBLE);
            bottomView.findViewById(R.id.layout_more).setVisibility(View.GONE);
        }else{
            bottomView.findViewById(R.id.layout_no_more).setVisibility(View.GONE);
            bottomView.findViewById(R.id.layout_more).setVisibility(View.VISIBLE);
        }
    }

    class SearchGoodAdapter extends GoodsAdapter2 {
        public SearchGoodAdapter(Activity activity, ArrayList<GoodsData> goodsItems) {
            super(activity, goodsItems);
        }

        @Override
        public void updateCart(final GoodsAdapter2.GoodsViewHolder holder, final int position, final String operate) {
            if (ShopHelper.redirectIfNotLogin(ShopHelper.application)) return;
            HashMap<String, Object> params = new HashMap<>();
            ShopHelper.addSignedObjParams(params);
            params.put("uid", AppUtils.loadString(getActivity(), ShopHelper.userIdKey));
            // The item is captured now because the list may be cleared or reloaded before the
            // reply arrives.
            final GoodsData goodsData = ActSearchGoodListFragment.this.goodsList.get(position);
            params.put("goods_id", goodsData.getGoods_id());
            params.put("operate", operate);
            params.put("act_id", actId);
            if(goodsData.isSecKill()) //秒杀
                params.put("act_type", "is_buynow");
            AjaxRequest request = new AjaxRequest(getActivity(), ShopHelper.apiBase + ShopHelper.addCartNewPath, new AjaxRequest.ResponseCallback() {
                @Override
                public void getJsonCallBack(int type, String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String errorMsg = jsonObject.getString("status");
                        if (errorMsg.equals("1")) {
                            // On success the count respects the minimum purchase. Adding at 0
                            // jumps to min_buy_num, otherwise it adds 1. Removing at min_buy_num
                            // drops to 0, otherwise it subtracts 1, and it never goes below 0.
                            // With min_buy_num 3, adds give 0, 3, 4 and removes give 4, 3, 0.
                            int count = goodsData.getCount();
                            if (operate.equals(ShopHelper.cartActionAdd)) {
                                if (count == 0) {
                                    count = goodsData.getMin_buy_num();
                                } else{
                                    count += 1;
                                }
                                goodsData.setCount(count);
                                EventBusHelper.post(holder.goodsImage);
                                ShopHelper.logUserAction("shopping_car", "", "search", "goodsid:" + goodsData.getGoods_id() + ";");
                            } else if (operate.equals(ShopHelper.cartActionDec)) {
                                if (count == goodsData.getMin_buy_num()) {
                                    count = 0;
                                }else{
                                    count -= 1;
                                }
                                count = count < 0 ? 0 : count;
                                goodsData.setCount(count);
                            }

                            // Posts the amount still needed and the redeem flag, stores the new
                            // count for this goods id, then posts the cart's total number and
                            // amount.
                            FlaggedString pair = new FlaggedString(jsonObject.getString("need_add_price"), jsonObject.getString("can_redemption").equals("1"));
                            EventBusHelper.post(pair);
                            ShopHelper.setCountByType(false, goodsData.getGoods_id(), goodsData.getCount());
                            EventBusHelper.post(new StringPair(jsonObject.getString("number"), jsonObject.getString("amount")));
                            // The row is redrawn only if the item is still listed and the holder
                            // is still bound to it, since a recycled holder may now show another
                            // item.
                            int current = ActSearchGoodListFragment.this.goodsList.indexOf(goodsData);
                            if (current != -1 && holder.itemView.getTag() == goodsData) {
                                refreshCartCount(holder, current);
                            }
                        } else {
                            AppUtils.showToast(getActivity(), jsonObject.getString("error_msg"));
                        }
                    } catch (Exception e) {
                        Logger.error(e.toString());
                    }
                }

                // Empty, so a failed request leaves the count and the row unchanged.
                @Override
                public void getError(int type) {
                }
            }, 1, false);
            request.execute(params, true);
        }
    }
}

/*
 * Shopping-cart tab that loads the cart from the server and shows activity groups followed by
 * normal goods. It also keeps the select-all checkbox, the total, the out-of-stock tip row and the
 * static gift map in step with each response. loadCart sends the request and cartCallback parses
 * the reply, refills the adapter, toggles empty and recommendation views through updateEmptyState,
 * and re-enables the checkout button. Bus events, onResume and becoming visible all funnel back
 * into loadCart. The browse and delete modes live in cartMode and are switched by setEditMode.
 * Checkout splits the selected goods into normal and presale groups before opening the order
 * screen.
 */
package com.daldenor.shidexianapp.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.BaseFragment;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.AddressListActivity;
import com.daldenor.shidexianapp.activity.BindPhoneNewActivity;
import com.daldenor.shidexianapp.activity.OrderCheckActivity;
import com.daldenor.shidexianapp.activity.UnBuyGoodListActivity;
import com.daldenor.shidexianapp.adapter.CartAdapter2;
import com.daldenor.shidexianapp.adapter.GuessGoodsAdapter;
import com.daldenor.shidexianapp.cart.CartRefreshEvent;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.cart.TextWrapper;
import com.daldenor.shidexianapp.model.ActivityCartData;
import com.daldenor.shidexianapp.model.AddressData;
import com.daldenor.shidexianapp.model.CartData;
import com.daldenor.shidexianapp.model.CartTotalData;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.GifLoadingDialog;
import com.daldenor.shidexianapp.view.SwipeItemLayout;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车
 */
public class Tab03Fragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    SwipeRefreshLayout swipeRefresh;
    XRecyclerView cartList;
    CartAdapter2 cartAdapter;
    /**
     * Rebuilt from out_stock_list on each successful cart response, and passed whole to
     * UnBuyGoodListActivity when the tip row is tapped.
     */
    private ArrayList<GoodsData> outStockGoods = new ArrayList<>();
    private GuessGoodsAdapter guessAdapter;

    TextView editText;
    TextView totalMoneyText;
    TextView deleteText;
    TextView collectText;
    TextView notEnoughMoneyText;

    View buyLayout;
    View editLayout;
    View bottomLine;
    ImageView checkboxImage;
    ImageView checkboxImageS;

    /**
     * Static, so one map is shared by every instance and visible to other classes. cartCallback
     * clears and refills it on each response that carries a list, keyed by activity id, with the
     * goods ids whose isGiving() is true (possibly an empty list).
     */
    public static Map<String, List<String>> actGivingGoods = new HashMap<>();

    private XRecyclerView guessList;
    /**
     * Kept so a row click inside the split-checkout dialog can dismiss it before the order screen
     * starts.
     */
    Dialog tipsDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ShopHelper.logPageVisitSimple(6);  // 购物车访问日志

        rootView = inflater.inflate(R.layout.fragment_03, container, false);

        editText = (TextView) rootView.findViewById(R.id.txt_edit);
        totalMoneyText = (TextView) rootView.findViewById(R.id.txt_all_money);
        notEnoughMoneyText = (TextView) rootView.findViewById(R.id.txt_all_money_notenought);
        buyLayout = rootView.findViewById(R.id.layout_buy);
        editLayout = rootView.findViewById(R.id.layout_edit);
        bottomLine = rootView.findViewById(R.id.view_bottom_line);
        checkboxImage = (ImageView) rootView.findViewById(R.id.img_checkbox);
        checkboxImageS = (ImageView) rootView.findViewById(R.id.img_checkbox_s);
        collectText = (TextView) rootView.findViewById(R.id.txt_collect);
        deleteText = (TextView) rootView.findViewById(R.id.txt_del);
        deleteText.setOnClickListener(this);
        // Checkout button: grey and unclickable while an address-change reload is pending,
        // restored by cartCallback after a successful response.
        buyButton = rootView.findViewById(R.id.txt_buy);
        buyButton.setOnClickListener(this);

        rootView.findViewById(R.id.txt_edit).setOnClickListener(this);
        rootView.findViewById(R.id.txt_buy_all).setOnClickListener(this);
        rootView.findViewById(R.id.txt_buy_all_s).setOnClickListener(this);
        rootView.findViewById(R.id.rl_cart_tips).setOnClickListener(this);
        rootView.findViewById(R.id.layout_address).setOnClickListener(this);
        rootView.findViewById(R.id.txt_collect).setOnClickListener(this);

        loadingDialog = new GifLoadingDialog(getActivity());
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        cartList = (XRecyclerView) rootView.findViewById(R.id.recyclerView);
        cartList.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartList.addOnItemTouchListener(new SwipeItemLayout.SwipeItemTouchListener(getContext()));
        cartAdapter = new CartAdapter2(getActivity(), new ArrayList<>());
        cartList.setAdapter(cartAdapter);
        // Pull-to-refresh and load-more are off on both lists; refreshing is driven by the
        // surrounding SwipeRefreshLayout instead.
        cartList.setPullRefreshEnabled(false);
        cartList.setLoadingMoreEnabled(false);

        guessList = (XRecyclerView) rootView.findViewById(R.id.xrv_cart_guess);
        guessList.setLayoutManager(new GridLayoutManager(getContext(),3));
        guessList.setPullRefreshEnabled(false);
        guessList.setLoadingMoreEnabled(false);
        // The header is added before the adapter is attached and sits above the three-column
        // recommendation grid that replaces an empty cart.
        guessList.addHeaderView(View.inflate(getContext(), R.layout.header_cart_no_data_tips, null));
        guessAdapter = new GuessGoodsAdapter(getContext(), new ArrayList<>());
        guessList.setAdapter(guessAdapter);

        swipeRefresh.setColorSchemeColors(Color.parseColor("#8BAF66"));
        swipeRefresh.setOnRefreshListener(Tab03RefreshListener.create(this));

        // 购物车交互
        subscribeEvents(Tab03ResultCallback.create(this));

        addressText = (TextView)rootView.findViewById(R.id.txt_address);
        // Must run after addressText is assigned, because updateAddressText writes to it directly.
        updateAddressText();

        // Only the ShopHelper-side cart refresh happens here; the list itself is requested by
        // onResume, which runs after the view is created.
        ShopHelper.refreshCart(getActivity());

        return rootView;
    }

    public static int initialCount = 0;

    /**
     * Reloads whichever list is on screen: recommendations when the cart is empty and the grid is
     * visible, otherwise the cart.
     */
    final void refreshList(){
        if (guessList.getVisibility() == View.VISIBLE) {
            loadGuessGoods();
        } else {
            loadCart();
        }
    }


    /**
     * Dispatches bus events by type. Plain strings other than indexLocationAction are matched
     * against ShopHelper action constants, and unknown strings are ignored. StringPair,
     * AddressData, CartRefreshEvent and TextWrapper each get their own branch. The
     * indexLocationAction string is excluded from the first branch so it reaches the last one.
     */
    void handleEvent(Object event) {
        if (event instanceof String && !String.valueOf(event).equals(ShopHelper.indexLocationAction)) {
            if (String.valueOf(event).equals(ShopHelper.changeSelectAction)) {

                updateTotalMoney();

            } else if (String.valueOf(event).equals(ShopHelper.clearUnBuyAction)) {
                rootView.findViewById(R.id.rl_cart_tips).setVisibility(View.GONE);
            } else if (String.valueOf(event).equals(ShopHelper.refreshCartTag)) {

                loadCart();

            }
        } else if (event instanceof StringPair) {
            showCartTotal((StringPair) event);
            updateTotalMoney();
        } else if (event instanceof AddressData) {

            // 操作方式 3. 切换地址
            ShopHelper.logAddressVisit(3, ShopHelper.deliveryAddressId);
            // Address change: the label updates at once, and the buy button stays disabled until
            // cartCallback has stored prices for the new address.
            updateAddressText();
            buyButton.setClickable(false); // 在更新最新价格之前，点结算按钮，可能会传旧值到下一个页面
            buyButton.setBackgroundColor(Color.GRAY);
            loadCart();
            showCartTotal(null);

        } else if(event instanceof CartRefreshEvent) {
            loadCart();
        } else if (event instanceof TextWrapper) {
            // The wrapper's text is fed to cartCallback with id 0 and parsed exactly like a cart
            // API reply, so it updates the list, totals and button the same way.
            cartCallback.getJsonCallBack(0, event.toString());

        } else if (event.toString().equals(ShopHelper.indexLocationAction)) {

            // Same handling as an AddressData event: log, update the label, block checkout,
            // reload.
            ShopHelper.logAddressVisit(3, ShopHelper.deliveryAddressId);
            updateAddressText();
            buyButton.setClickable(false);
            buyButton.setBackgroundColor(Color.GRAY);
            loadCart();
            showCartTotal(null);
        }
    }

    private void showCartTotal(StringPair event) {
        if (!ShopHelper.firstLaunch || ShopHelper.deliveryPrice <= 0) {
            return;
        }
        if (event == null) {
            AppUtils.parseFloat(ShopHelper.cartAmount.replace("¥", "").replace(" ", ""), 0f);
        } else {
            AppUtils.parseFloat(event.getSecond().replace("¥", "").replace(" ", ""), 0f);
        }
    }



    @Override
    public void onClick(View view) {

        // Each case is keyed on the clicked view's id; ids without a case do nothing.
        switch (view.getId()) {
            case R.id.txt_buy:
                // The bind-phone screen opens at most once per fragment instance. After the flag
                // is cleared, a missing phone falls through to the address and checkout checks.
                if (TextUtils.isEmpty(ShopHelper.userAllData.getMobile_phone()) && bindPhonePrompted) {
                    bindPhonePrompted = false;
                    startActivity(new Intent(getActivity(), BindPhoneNewActivity.class));
                } else if (TextUtils.isEmpty(ShopHelper.deliveryAddress) || TextUtils.isEmpty(ShopHelper.deliveryAddressId)) {
                    startActivity(new Intent(getActivity(), AddressListActivity.class)
                                         .putExtra("isClickItemCallback", true)
                                         .putExtra("isSaveSelectedAddress", true));
                } else {
                    Intent intent = new Intent(getActivity(), OrderCheckActivity.class);
                    // Only goods marked selected in the adapter's mixed list of activity groups
                    // and goods are considered.
                    ArrayList<CartData> list = ShopHelper.filterSelectedCartGoods(cartAdapter.getItems());
                    if (list.size() > 0) {
                        ArrayList<CartData> normalList = new ArrayList<>();
                        ArrayList<CartData> presellList = new ArrayList<>();
                        for (CartData data : list) {
                            // A presale item is one whose is_presell is exactly "1"; any other
                            // value counts as normal stock.
                            if (data.getIs_presell().equals("1")) {
                                presellList.add(data);
                            } else {
                                normalList.add(data);
                            }
                        }
                        // 期数 -》商品
                        HashMap<String, ArrayList<CartData>> nodeList = new HashMap<>();
                        if (presellList.size() > 0) {
                            for (CartData data : presellList) {

                                // Presale goods are grouped by their delivery_time string, so
                                // items with the same delivery time share one order.
                                String node = data.getPreselltimeres().getDelivery_time();

                                if (nodeList.get(node) == null) {
                                    ArrayList<CartData> cartDatas = new ArrayList<>();
                                    cartDatas.add(data);
                                    nodeList.put(node, cartDatas);
                                } else {
                                    nodeList.get(node).add(data);
                                }
                            }
                        }

                        // The && binds tighter than the ||, so splitting happens when normal and
                        // presale goods are mixed, or when presale goods span more than one
                        // delivery time. Examples: 2 normal plus 3 presale with one time gives a
                        // dialog with 2 rows. 0 normal plus presale with two times gives 2 rows.
                        // Presale-only with one time goes straight to checkout.
                        if (normalList.size() > 0 && presellList.size() > 0 || nodeList.size() > 1) {
                            LinearLayout layout = new LinearLayout(getActivity());
                            layout.setOrientation(LinearLayout.VERTICAL);
                            // The one Intent object is shared by every dialog row; each row sets
                            // its own extra just before starting it.
                            final ArrayList<CartData> finalNormalList = normalList;


                            if (normalList.size() > 0) {
                                TextView normalView = new TextView(getActivity());
                                normalView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                                normalView.setBackgroundResource(R.drawable.selector_bg_nothing_press_grey);

                                normalView.setPadding(AppUtils.dpToPx(getActivity(), 15), AppUtils.dpToPx(getActivity(), 15),
                                        AppUtils.dpToPx(getActivity(), 15), AppUtils.dpToPx(getActivity(), 15));
                                normalView.setTextColor(Color.parseColor("#333333"));
                                normalView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                                // Row label shows the count of selected normal goods; tapping it
                                // checks out only those.
                                normalView.setText("现售商品(" + String.valueOf(normalList.size()) + "件)" + "  >>");
                                normalView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (tipsDialog != null && tipsDialog.isShowing()) {
                                            tipsDialog.dismiss();
                                        }
                                        // Overwrites whatever another row may have put under the
                                        // same key on the shared intent.
                                        intent.putExtra("cartDatas_selected", finalNormalList);
                                        startActivity(intent);
                                    }
                                });

                                layout.addView(normalView);
                            }
                            // Rows for presale groups follow HashMap iteration order, not
                            // delivery-time order.
                            Set<Map.Entry<String, ArrayList<CartData>>> kValues=nodeList.entrySet();
                            for(final Map.Entry<String, ArrayList<CartData>> entry:kValues){
                                Logger.log("key= " + entry.getKey() + ":" + entry.getValue().size());

                                TextView presellView = new TextView(getActivity());
                                presellView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                                presellView.setBackgroundResource(R.drawable.selector_bg_nothing_press_grey);
                                presellView.setPadding(AppUtils.dpToPx(getActivity(), 15), AppUtils.dpToPx(getActivity(), 15),
                                        AppUtils.dpToPx(getActivity(), 15), AppUtils.dpToPx(getActivity(), 15));
                                presellView.setTextColor(Color.parseColor("#333333"));
                                presellView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                // The label shows the first ten characters of the delivery time
                                // along with the group's item count.
                                presellView.setText("预售商品(" + String.valueOf(entry.getValue().size()) + "件)  " + entry.getKey().substring(0, 10) + "  >>");
                                presellView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        if (tipsDialog != null && tipsDialog.isShowing()) {
                                            tipsDialog.dismiss();
                                        }

                                        intent.putExtra("cartDatas_selected", entry.getValue());
                                        startActivity(intent);
                                    }

                                });
                                layout.addView(presellView);

                            }

                            // Each row in the dialog starts checkout for its own group only, so
                            // one tap orders one group.
                            tipsDialog = new AlertDialog.Builder(getActivity())
                                    .setIcon(R.drawable.icon_red_tips)
                                    .setTitle("你的订单含有预售商品，请分开结算")
                                    .setView(layout)
                                    .show();
                        } else {
                            // No split needed: all selected goods go to the order screen in a
                            // single list.
                            intent.putExtra("cartDatas_selected", list);
                            startActivity(intent);
                        }
                    } else {
                        // Reached when the address checks pass but nothing is selected.
                        AppUtils.showToast(getActivity(), "请选择需要结算的商品");
                    }
                }
                break;
            case R.id.txt_edit: {
                // The label names the action a tap performs: "编辑" enters delete mode and "完成"
                // returns to browse mode.
                if(editText.getText().toString().equals("编辑"))
                    setEditMode("完成");
                else
                    setEditMode("编辑");
            }
            break;
            case R.id.layout_address:
                startActivity(new Intent(getActivity(), AddressListActivity.class)
                                     .putExtra("isClickItemCallback", true)
                                     .putExtra("isSaveSelectedAddress", true));
                break;
            case R.id.rl_cart_tips:
                // The out-of-stock list is passed under a key equal to the app's package name.
                startActivity(new Intent(getContext(),UnBuyGoodListActivity.class).putExtra(getContext().getPackageName(),outStockGoods));
                break;
            case R.id.txt_buy_all:
            case R.id.txt_buy_all_s: {
                // Both select-all controls, the browse-mode one and the edit-mode one, share this
                // handler.
                checkAllGoods();
            }
            break;
            case R.id.txt_collect:
                collectCheckedGoods();
                break;
            case R.id.txt_del:
                // Deletion asks for confirmation only when at least one item is selected;
                // otherwise a toast is shown.
                boolean isSelectedCartEmpty = ShopHelper.filterSelectedCartGoods(cartAdapter.getItems()).size() <= 0;
                if (!isSelectedCartEmpty) {
                   AppUtils.showConfirmDialog(getActivity(),"确定不要我了么~_~", Tab03ReloadCallback.create(this));
                } else {
                    AppUtils.showToast(getActivity(),"没有选中任何商品");
                }
                break;
        }

    }

    /**
     * Select-all is resolved by ShopHelper against the current mode, then the rows and the total
     * are redrawn locally.
     */
    private void checkAllGoods() {
        ShopHelper.updateSelectAll(getActivity(), cartAdapter.getItems(), cartMode);
        cartAdapter.notifyDataSetChanged();
        updateTotalMoney();
    }

    /**
     * Runs after the delete confirmation; the server request is sent by deleteCheckedCarts.
     */
    final void confirmDelete() {
        editText.setText("完成");
        deleteCheckedCarts();
    }


    /**
     * Shared handler for cart replies from loadCart and from TextWrapper events. It replaces the
     * cart state wholesale, and its finally block always hides the loading dialog and the refresh
     * spinner.
     */
    AjaxRequest.ResponseCallback cartCallback = new AjaxRequest.ResponseCallback() {

        @Override
        public void getJsonCallBack(int id, String jsonString) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // Any status other than "1" empties the list and switches to the empty view; the
                // JSON is parsed first, so malformed text goes to the catch block.
                if (jsonObject.getString("status").equals("1")) {

                    // cartTotal is stored before the list is processed, so updateTotalMoney below
                    // already shows the new amount.
                    cartTotal = new Gson().fromJson(jsonObject.getString("total"), new TypeToken<CartTotalData>() {
                    }.getType());
                    // A missing list or one sent as an empty string leaves the adapter unchanged,
                    // but the out-of-stock and button handling below still runs.
                    if (jsonObject.opt("list") != null && !jsonObject.opt("list").equals("")) {

                        ArrayList tempList = new ArrayList<>();

                        ArrayList<CartData> normalList = new Gson().fromJson(jsonObject.getJSONObject("list").getString("normal_goods"),
                                                                             new TypeToken<ArrayList<CartData>>() {
                                                                             }.getType());
                        ArrayList<ActivityCartData> activityList = new Gson().fromJson(jsonObject.getJSONObject("list").getString("favourable_goods"),
                                                                                       new TypeToken<ArrayList<ActivityCartData>>() {
                                                                                       }.getType());

                        // 处理全选反显
                        int allNormalCount = 0;
                        int allGiftCount = 0;
                        int ActCount = 0;
                        // Counts checked normal goods. The loop below counts checked activity
                        // goods into ActCount and every activity good into allGiftCount.
                        for (CartData data : normalList) {

                            if (data.getIs_check() == 1) {
                                allNormalCount++;
                            }
                        }

                        // Cleared first so activities that vanished from the cart leave no stale
                        // entries.
                        actGivingGoods.clear();

                        for (ActivityCartData activity : activityList) {

                            List<String> idList = new ArrayList<>();

                            for (CartData cartData : activity.getGoods_list()) {
                                if (cartData.isGiving()) {
                                    idList.add(cartData.getGoods_id());
                                }
                                if (cartData.getIs_check() == 1) {
                                    ActCount++;
                                }
                                allGiftCount++;
                            }

                            actGivingGoods.put(activity.getInfo().getAct_id(), idList);

                        }

                        // Select-all shows as on only when every item is checked. Example: 3
                        // normal all checked plus one activity with 2 goods, 1 checked, gives
                        // 3+1=4 against 2+3=5, so it shows off. An empty cart gives 0==0, so it
                        // shows on.
                        if (allNormalCount + ActCount == allGiftCount + normalList.size()) {

                            checkboxImage.setImageResource(R.drawable.icon_checkbox_on);
                            checkboxImageS.setImageResource(R.drawable.icon_checkbox_on);
                        } else {
                            checkboxImage.setImageResource(R.drawable.icon_checkbox_off);
                            checkboxImageS.setImageResource(R.drawable.icon_checkbox_off);
                        }

                        // The adapter list holds activity groups first, then normal goods, as a
                        // raw mixed list.
                        cartAdapter.getItems().clear();

                        tempList.addAll(activityList);

                        tempList.addAll(normalList);

                        cartAdapter.getItems().addAll(tempList);

                        ShopHelper.refreshCartCounts(normalList, activityList);

                        // Runs before notifyDataSetChanged, so an empty result swaps to the
                        // recommendation grid and a non-empty one resets the bottom bar if it was
                        // hidden.
                        updateEmptyState();

                        cartAdapter.notifyDataSetChanged();

                        updateTotalMoney();
                    }

                    // Only the exact string "1" shows the out-of-stock tip row.
                    boolean outStock = jsonObject.getString("have_out_stock").equals("1") ? true : false;

                    rootView.findViewById(R.id.rl_cart_tips).setVisibility(outStock ? View.VISIBLE : View.GONE);

                    outStockGoods.clear();
                    // getJSONArray and the getString/getDouble calls below throw JSONException
                    // when a key is absent. That ends processing in the catch block, and the
                    // finally block still runs.
                    JSONArray outStockList = jsonObject.getJSONArray("out_stock_list");
                    for (int i = 0; i < outStockList.length(); i++) {
                        GoodsData goodsData = new GoodsData();
                        JSONObject object = outStockList.getJSONObject(i);
                        String goods_name = object.getString("goods_name");
                        String goods_img = object.getString("goods_img");
                        String goods_number = object.getString("goods_number");
                        String goods_id = object.getString("goods_id");
                        // true_vip_price goes to setTrue_vip_price, while goods_price goes to
                        // setVip_price; both doubles are narrowed to float.
                        double vip_price = object.getDouble("true_vip_price");
                        String goods_brief = object.getString("goods_brief");
                        String promote_price = object.getString("promote_price");
                        String shop_price = object.getString("shop_price");
                        String spec_unit = object.getString("spec_unit");
                        String spec_value = object.getString("spec_value");
                        String market_price = object.getString("market_price");
                        double goods_price = object.getDouble("goods_price");
                        String is_preshell = object.getString("is_presell");
                        String rec_id = object.getString("rec_id");
                        String is_quota = object.getString("is_quota");
                        // Each out-of-stock entry must contain a preselltimeres object; only its
                        // delivery_time is copied.
                        String delivery_time = object.getJSONObject("preselltimeres").getString("delivery_time");
                        GoodsData.PreselltimeresBean preselltimeres = new GoodsData.PreselltimeresBean();
                        preselltimeres.setDelivery_time(delivery_time);
                        goodsData.setGoods_name(goods_name);
                        goodsData.setGoods_img(goods_img);
                        goodsData.setGoods_number(goods_number);
                        goodsData.setGoods_id(goods_id);
                        goodsData.setTrue_vip_price((float)vip_price);
                        goodsData.setGoods_brief(goods_brief);
                        goodsData.setPromote_price(promote_price);
                        goodsData.setShop_price(shop_price);
                        goodsData.setSpec_unit(spec_unit);
                        goodsData.setSpec_value(spec_value);
                        goodsData.setMarket_price(market_price);
                        goodsData.setVip_price((float) goods_price);
                        goodsData.setIs_presell(is_preshell);
                        goodsData.setRec_id(rec_id);
                        goodsData.setIs_quota(is_quota);

                        goodsData.setPreselltimeres(preselltimeres);


                        outStockGoods.add(goodsData);
                    }


                    // 购物车添加完毕之后，重新启用结算按钮
                    buyButton.setClickable(true);
                    // Reached only when the whole success path, including the out-of-stock list,
                    // parsed without error.
                    buyButton.setBackgroundResource(R.drawable.selector_bg_pink_press_grey);

                    // 更新购物车数量到App中
                    EventBusHelper.post(new StringPair(cartTotal.getCart_total_number() + "", cartTotal.getCart_total_amount()));

                    ShopHelper.logUserAction("shopping_car", "", "shoppingcarton", "");

                } else {


                    // Failure status: the cart is treated as empty, which shows the recommendation
                    // grid.
                    cartAdapter.getItems().clear();
                    updateEmptyState();
                    cartAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // Runs on success, failure status and parse errors alike, so the spinners never
                // stay on after a reply.
                loadingDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                cartList.loadMoreComplete();
            }
        }

        @Override
        public void getError(int id) {
            // A network failure only stops the spinners; the list, totals and button state keep
            // their previous values.
            loadingDialog.dismiss();
            swipeRefresh.setRefreshing(false);
        }

    };

    private CartTotalData cartTotal;

    /**
     * The loading dialog shown here is dismissed by cartCallback in its finally block or in
     * getError.
     */
    public void loadCart() {
        loadingDialog.show();
        String url = ShopHelper.apiBase + ShopHelper.myCartPath;

        HashMap<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(getActivity(), ShopHelper.userIdKey));
        // 强制刷新
        params.put("refresh", "1");


        // The wid value comes from ShopHelper and is sent with every cart, recommendation and
        // delete request here.
        params.put("wid", ShopHelper.getWid());

        new AjaxRequest(getActivity(), url, cartCallback, 1, false).execute(params, true);

    }

    /**
     * Sends the rec_id of every selected item in one batch request. On success it zeroes the local
     * counts, returns to browse mode and reloads.
     */
    public void deleteCheckedCarts() {
        // 拼接RecSid
        StringBuffer stringBuffer = new StringBuffer();
        for (CartData item : ShopHelper.filterSelectedCartGoods(cartAdapter.getItems())) {
            stringBuffer.append(item.getRec_id());
            stringBuffer.append(',');
        }


        HashMap<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(getActivity(), ShopHelper.userIdKey));
        // Drops the trailing comma. Example: rec ids 11 and 12 build "11,12," and send "11,12".
        params.put("rec_str", stringBuffer.substring(0, stringBuffer.length() - 1).toString());

        AjaxRequest.ResponseCallback callback = new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int id, String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);

                    if (jsonObject.getString("status").equals("1")) {

                        // Filtered again from the adapter, which still holds the pre-delete items
                        // because the reload below has not run yet.
                        ArrayList<CartData> deletedItems = ShopHelper.filterSelectedCartGoods(cartAdapter.getItems());

                        for (CartData item : deletedItems) {
                            ShopHelper.setCountByType(false, item.getGoods_id(), 0);
                        }

                        // 删除完成后切回浏览模式
                        cartMode = CartAdapter2.CartMode.CART_SHOW;
                        // Setting the adapter's mode back to browse mode clears the delete-mode
                        // row display before the reload.
                        cartAdapter.setMode(cartMode);
                        editText.setText("完成");
                        // Reloads this list and then refreshes the cart through ShopHelper.
                        loadCart();
                        ShopHelper.refreshCart(getActivity());
                    } else {
                        // Server rejections show the server's error_msg; network errors are
                        // silently ignored.
                        AppUtils.showToast(getActivity(), jsonObject.getString("error_msg"));
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                }

            }

            @Override
            public void getError(int id) {

            }
        };
        new AjaxRequest(getActivity(), ShopHelper.apiBase + ShopHelper.batchDeleteCartPath, callback, 1, false).execute(params, true);


    }

    /**
     * The delivery address label, filled by updateAddressText from ShopHelper.deliveryAddress.
     */
    private TextView addressText;

    /**
     * The label shows deliveryAddress when it is set, otherwise a prompt to add an address.
     */
    void updateAddressText() {
        if (!TextUtils.isEmpty(ShopHelper.deliveryAddress)) {
            addressText.setText("当日送达:  " + ShopHelper.deliveryAddress);
        } else {
            addressText.setText("当日送达：请先添加配送地址");
        }
    }

    /**
     * Fills the recommendation grid shown when the cart is empty; it only stops the refresh
     * spinner and never touches the loading dialog.
     */
    private void loadGuessGoods() {
        final String url = ShopHelper.apiBase + ShopHelper.recommendListPath;
        HashMap<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(getContext(), ShopHelper.userIdKey));
        params.put("wid", ShopHelper.getWid());
        params.put("num", 150);
        AjaxRequest.ResponseCallback callback = new AjaxRequest.ResponseCallback() {

            @Override
            public void getJsonCallBack(int id, String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    if (jsonObject.getString("status").equals("1")) {
                        // Replaces the grid contents on success; on failure the previous
                        // recommendations stay.
                        guessAdapter.goods.clear();
                        guessAdapter.goods.addAll((Collection) new Gson().fromJson(jsonObject.getString("goods_list"), new TypeToken<List<GoodsData>>() {}.getType()));
                        guessAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void getError(int id) {
                swipeRefresh.setRefreshing(false);
            }
        };
        new AjaxRequest(getContext(), url, callback, 1, false).execute(params, true);

    }

    /**
     * Current adapter mode: CART_SHOW for browsing and checkout, CART_DEL for the edit bar.
     */
    private CartAdapter2.CartMode cartMode = CartAdapter2.CartMode.CART_SHOW;
    private View buyButton;
    private GifLoadingDialog loadingDialog;

    /**
     * Switches between the cart and the recommendation grid based on adapter size; it returns
     * early if the adapter or its list is not ready.
     */
    void updateEmptyState() {
        if (cartAdapter == null || cartAdapter.getItems() == null) {
            return;
        }
        int count = cartAdapter.getItems().size();


        if (count == 0) {

            // The hide animation plays only for a bar that was visible, so repeated empty results
            // do not re-animate.
            if (buyLayout.getVisibility() == View.VISIBLE) {
                buyLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.cart_bottom_gone));
            }
            if (editLayout.getVisibility() == View.VISIBLE) {
                editLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.cart_bottom_gone));
            }

            cartList.setVisibility(View.GONE);
            guessList.setVisibility(View.VISIBLE);
            // Each switch to the empty state also requests a fresh recommendation list.
            loadGuessGoods();

            editText.setVisibility(View.GONE); // 编辑按钮
            editLayout.setVisibility(View.GONE);
            buyLayout.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);

        } else {

            // A hidden buy bar means the cart was empty or in delete mode; returning to browse
            // mode brings the buy bar back.
            if (buyLayout.getVisibility() == View.GONE) {
                setEditMode("编辑");
                editText.setText("编辑");
            }


            editText.setVisibility(View.VISIBLE); // 编辑按钮
            cartList.setVisibility(View.VISIBLE);
            guessList.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which also picks up changes made on the order or address
        // screens.
        loadCart();
    }

    @SuppressLint("SetTextI18n")
    void updateTotalMoney() {
        // Shows goods_amount from the last cart reply, normalized by AppUtils.normalizeMoney and
        // prefixed with ¥; it does nothing before the first successful load.
        if (totalMoneyText == null || cartTotal == null) {
            return;
        }

        BigDecimal moneyDecimal = new BigDecimal(AppUtils.normalizeMoney(cartTotal.getGoods_amount()));

        BigDecimal limitDecimal = new BigDecimal(68.0);
        if (AppUtils.parseDouble(cartTotal.getGoods_amount(),0.0) < 68.0) {

            totalMoneyText.setText("¥ " + AppUtils.normalizeMoney(cartTotal.getGoods_amount()));
        } else {
            totalMoneyText.setText("¥ " + AppUtils.normalizeMoney(cartTotal.getGoods_amount()));
        }
    }

    /**
     * Sends the selected goods ids in one batch request. On success it zeroes their local counts,
     * returns to browse mode and reloads.
     */
    public void collectCheckedGoods() {
        // 拼接id
        StringBuffer stringBuffer = new StringBuffer();
        for (CartData item : ShopHelper.filterSelectedCartGoods(cartAdapter.getItems())) {
            stringBuffer.append(item.getGoods_id());
            stringBuffer.append(',');
        }
        // This guard also protects the trailing-comma trim below from an empty buffer.
        if (stringBuffer.length() == 0) {
            AppUtils.showToast(getActivity(),"没有选中任何商品");
            return;
        }


        HashMap<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        String url = ShopHelper.apiBase + ShopHelper.batchCollectPath;

        params.put("uid", AppUtils.loadString(getContext(), ShopHelper.userIdKey));
        params.put("goods_ids", stringBuffer.substring(0, stringBuffer.length() - 1).toString());

        AjaxRequest.ResponseCallback callback = new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int id, String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);

                    if (jsonObject.getString("status").equals("1")) {

                        // Read before the reload, while the adapter still marks the collected
                        // goods as selected.
                        ArrayList<CartData> deletedItems = ShopHelper.filterSelectedCartGoods(cartAdapter.getItems());

                        for (CartData item : deletedItems) {
                            ShopHelper.setCountByType(false, item.getGoods_id(), 0);
                        }

                        // 收藏完成后切回浏览模式
                        cartMode = CartAdapter2.CartMode.CART_SHOW;
                        cartAdapter.setMode(cartMode);

                        loadCart();
                        ShopHelper.refreshCart(getActivity());

                        AppUtils.showToast(getContext(), "收藏商品成功");
                    }
                } catch (Exception e) {
                    Logger.error(e.toString());
                }

            }

            @Override
            public void getError(int id) {

            }
        };
        new AjaxRequest(getContext(), url, callback, 1, false).execute(params, true);

    }
    /**
     * Only the exact string "编辑" selects browse mode; any other value, including null, selects
     * delete mode. Each call animates one bar out and the other in.
     */
    public void setEditMode(String str) {
        if("编辑".equals(str)) {
            cartMode = CartAdapter2.CartMode.CART_SHOW;
            cartAdapter.setMode(cartMode);
            editText.setText("编辑");
            editLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.cart_bottom_gone));
            editLayout.setVisibility(View.GONE);
            buyLayout.setVisibility(View.VISIBLE);
            buyLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.cart_bottom_show));
        } else {
            cartMode = CartAdapter2.CartMode.CART_DEL;
            cartAdapter.setMode(cartMode);
            editText.setText("完成");
            buyLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.cart_bottom_gone));
            buyLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            editLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.cart_bottom_show));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the tab becomes visible again after being hidden.
        if (!hidden) {
            loadCart();
        }

    }

    /**
     * True until the bind-phone screen has been opened once from checkout.
     */
    private boolean bindPhonePrompted = true;
}

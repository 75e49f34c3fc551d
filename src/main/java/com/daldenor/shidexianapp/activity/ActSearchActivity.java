/*
 * Searches goods within one cart promotion and lets the user choose gifts or trade-up items for
 * it. The promotion arrives as the serializable "GIFT_DATA" extra, and its need_add_price decides
 * meetsCondition, which drives the tips line and whether the gift button shows. Search keys are
 * handed to an ActSearchGoodListFragment, and event-bus events update the subtotal and the amount
 * still needed. Chosen gift ids start from Tab03Fragment.actGivingGoods, are toggled in a bottom
 * dialog within the act_type_ext limit, and are sent comma-joined to the add-to-cart API, which
 * closes the screen on success.
 */
package com.daldenor.shidexianapp.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.CommonAdapter;
import android.plus.ImageLoader;
import android.plus.ViewHolder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldenor.shidexianapp.BaseFragmentActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.cart.FlaggedString;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.fragment.ActSearchGoodListFragment;
import com.daldenor.shidexianapp.fragment.Tab03Fragment;
import com.daldenor.shidexianapp.model.ActivityCartData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.BottomDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActSearchActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Promotion details taken from cartData in initData; the gift list and the act_type_ext limit
     * come from here.
     */
    ActivityCartData.InfoBean actInfo;
    /**
     * Ids of the chosen gifts, seeded from Tab03Fragment.actGivingGoods for this act; the adapter
     * reads it to draw checkboxes, and the OK button joins it for exchangeGift.
     */
    ArrayList<String> selectedGoodIds = new ArrayList<>();
    TextView giftStatusText;
    private ImageView clearButton;
    private EditText searchEdit;
    private ActSearchGoodListFragment goodListFragment;
    private ActivityCartData cartData;
    /**
     * True exactly when need_add_price parses to 0, meaning the cart already meets the promotion's
     * threshold.
     */
    private boolean meetsCondition;
    private TextView tipsText;
    private TextView giftButton;
    private BottomDialog giftDialog;
    /**
     * Built on the first tap of the gift button and reused after that, so the list is set up once.
     */
    private BaseAdapter giftAdapter;
    private ListView giftListView;
    private ProgressDialog progressDialog;
    private TextView totalPriceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_search);
        com.statusbar.util.StatusBarUtils.setColor(this, Color.WHITE);

        openEventBus(this::handleEvent);
        initData();
        initListeners();
    }

    /**
     * A StringPair's second value is the new subtotal. A FlaggedString carries the new amount
     * still needed, which replaces need_add_price and recomputes meetsCondition and the tips line.
     */
    void handleEvent(Object event) {
        if (event instanceof StringPair) {
            String temp = ((StringPair) event).getSecond();
            if (!temp.startsWith("¥"))
                temp = "¥" + temp;
            totalPriceText.setText("小计：" + temp);
        } else if (event instanceof FlaggedString) {
            FlaggedString tmp = (FlaggedString) event;
            cartData.setNeed_add_price(tmp.text);
            meetsCondition = Float.parseFloat(cartData.getNeed_add_price()) == 0;
            updateTipsText();
        }
    }

    private void initData() {
        // The intent must carry an ActivityCartData under "GIFT_DATA", because every later step
        // reads cartData.
        cartData = (ActivityCartData) getIntent().getSerializableExtra("GIFT_DATA");
        actInfo = cartData.getInfo();
        meetsCondition = Float.parseFloat(cartData.getNeed_add_price()) == 0;

        //初始化活动赠品弹窗
        giftDialog = new BottomDialog(this);
        giftDialog.setContentView(R.layout.dialog_act_gift);
        giftListView = (ListView) giftDialog.findViewById(R.id.lv_act_gift);
        giftButton = (TextView) findViewById(R.id.tv_act_search_gift);
        giftStatusText = (TextView) giftDialog.findViewById(R.id.tv_act_gift_status);
        // These three views are found before updateTipsText runs, since for act tags 0 and 5 it
        // writes to giftStatusText and giftButton. The seed step below also needs a list stored
        // under this act id in Tab03Fragment.actGivingGoods.
        tipsText = (TextView) findViewById(R.id.tv_act_search_tips);
        //初始化已选赠品
        selectedGoodIds.addAll(Tab03Fragment.actGivingGoods.get(actInfo.getAct_id()));

        //初始化活动提示语
        updateTipsText();

        //搜索界面布局
        clearButton = (ImageView) findViewById(R.id.img_del);
        searchEdit = (EditText) findViewById(R.id.edit_search);

        //显示购物车总金额
        totalPriceText = (TextView) findViewById(R.id.tv_search_cart_money);
        // cartAmount may or may not start with ¥, so the sign is added only if it is absent.
        totalPriceText.setText("小计：" + (ShopHelper.cartAmount.startsWith("¥") ? ShopHelper.cartAmount : "¥" + ShopHelper.cartAmount));

        //初始化搜索结果
        // A fragment restored with the screen is used again, not covered by a second one.
        goodListFragment = (ActSearchGoodListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_search_content);
        if (goodListFragment == null) {
            goodListFragment = new ActSearchGoodListFragment();
            Bundle sbd = new Bundle();
            // The fragment receives the search extra stored under the package-name key.
            sbd.putString(getPackageName(), getIntent().getStringExtra(getPackageName()));
            goodListFragment.setArguments(sbd);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_search_content, goodListFragment).commit();
        }
    }

    /**
     * Builds the tips from two parts: with need_add_price "20" and act tag "1" the text is
     * 再买¥20，可享受满减优惠. Tags 0 and 5 also refresh the gift label and show the gift button only once
     * the condition is met. Any other tag ends the text at 可享受.
     */
    private void updateTipsText() {
        String tipsStr;
        if (meetsCondition)
            tipsStr = "已满足条件，可享受";
        else
            tipsStr = "再买¥" + cartData.getNeed_add_price() + "，可享受";
        switch (cartData.getInfo().getAct_tag()) {
            case "0": {
                tipsStr += "赠品优惠";
                updateGiftStatus();
                giftButton.setVisibility(meetsCondition ? View.VISIBLE : View.GONE);
            }
            break;
            case "1":
                tipsStr += "满减优惠";
                break;
            case "2":
                tipsStr += "打折优惠";
                break;
            case "5": {
                tipsStr += "换购优惠";
                updateGiftStatus();
                giftButton.setVisibility(meetsCondition ? View.VISIBLE : View.GONE);
            }
        }
        tipsText.setText(tipsStr);
    }

    private void initListeners() {
        giftDialog.findViewById(R.id.tv_act_gift_ok).setOnClickListener(this);
        giftDialog.findViewById(R.id.iv_act_gift_exit).setOnClickListener(this);
        findViewById(R.id.iv_search_back).setOnClickListener(this);
        findViewById(R.id.txt_buy).setOnClickListener(this);
        findViewById(R.id.rl_search_ok).setOnClickListener(this);
        clearButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        // Runs after giftButton's listener is set above, because performClick opens the gift
        // dialog through onClick. This happens only when the condition is met at start and the act
        // has tag 0 or 5.
        if (meetsCondition)
            if (cartData.getInfo().getAct_tag().equals("0") || cartData.getInfo().getAct_tag().equals("5"))
                giftButton.performClick();
        findViewById(R.id.ll_search_open_cart).setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box has text.
                if (TextUtils.isEmpty(searchEdit.getText()))
                    clearButton.setVisibility(View.GONE);
                else
                    clearButton.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;

            case R.id.rl_search_ok:
                // Surrounding spaces are trimmed, so a key of only spaces counts as empty and no
                // search or log is made.
                String key = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    AppUtils.showToast(this, "请输入搜索内容");
                    return;
                }
                //用户行为记录, 分类标识： search
                ShopHelper.logUserAction("search", "", "search", "goodsname:" + key + ";");
                //进行搜索操作
                goodListFragment.setKeyword(key);
                break;

            case R.id.img_del:
                // Clearing the box also resets the fragment's keyword to empty.
                searchEdit.setText("");
                goodListFragment.setKeyword("");
                break;

            case R.id.tv_act_search_gift: {
                // The label is refreshed on every tap, while the list below is set up only on the
                // first tap that finds gifts. With no gifts the dialog still opens, with an empty
                // list.
                updateGiftStatus();
                //显示赠品列表
                if (giftAdapter == null)
                    if (actInfo != null && actInfo.getGift() != null && actInfo.getGift().size() != 0) {
                        //分别显示领取赠品与换购商品
                        String str_title;
                        // The first gift's price picks the wording for both dialog and button: "0"
                        // or "0.00" parse to 0 and give 领取赠品, and any other price gives 换购商品.
                        if (Float.parseFloat(actInfo.getGift().get(0).getPrice()) == 0)
                            str_title = "领取赠品";
                        else
                            str_title = "换购商品";
                        ((TextView) giftDialog.findViewById(R.id.tv_act_gift_title)).setText(str_title);
                        giftButton.setText(str_title);
                        giftAdapter = new CommonAdapter<ActivityCartData.Gift>(this, R.layout.item_act_search_gift, actInfo.getGift()) {
                            @Override
                            protected void convert(ViewHolder holder, final ActivityCartData.Gift item) {
                                holder.setText2(R.id.tv_good_name, item.getName());
                                holder.setText2(R.id.txt_price_member, "换购价¥" + item.getPrice());
                                holder.setText2(R.id.txt_temp, "数量:" + item.getSpec_valse() + item.getSpec_unit());
                                ImageLoader.displayWithPlaceholder(ActSearchActivity.this, ShopHelper.imageHost + "/" + item.getGoods_img(),
                                        (ImageView) holder.findView(R.id.iv_good_picture), R.drawable.icon_no_photo);
                                //显示原价
                                holder.setText2(R.id.tv_act_search_gift_old_price, "¥" + item.getGoods_price());
                                //判断赠品是否已选中
                                if (selectedGoodIds.contains(item.getId()))
                                    holder.setImageResource(R.id.iv_act_search_gift, R.drawable.icon_checkbox_on);
                                else
                                    holder.setImageResource(R.id.iv_act_search_gift, R.drawable.icon_checkbox_off);
                                //提示赠品已被领完
                                holder.findView(R.id.iv_good_no_cache).setVisibility(item.getGoods_stock() > 0 ? View.GONE : View.VISIBLE);
                                // Each bind sets a fresh listener, so a recycled row acts on the
                                // gift it now shows.
                                holder.rootView.setOnClickListener(view -> onGiftClicked(item, holder, view));
                            }

                            // Out-of-stock gifts ignore taps. A selected gift is always removed,
                            // while a new one is refused once the count has reached a nonzero
                            // limit: with limit "2" and two ids chosen, a tap shows the toast and
                            // changes nothing. The checkbox image is set on the row directly, and
                            // then the label is rewritten.
                            final void onGiftClicked(ActivityCartData.Gift gift, ViewHolder holder, View view) {
                                if (gift.getGoods_stock() > 0) {
                                    //已有赠品被选中,判断赠品是否被领取过, 领取过的取消选中, 未领取的添加进列表中
                                    if (selectedGoodIds.contains(gift.getId())) {
                                        holder.setImageResource(R.id.iv_act_search_gift, R.drawable.icon_checkbox_off);
                                        selectedGoodIds.remove(gift.getId());
                                    } else {
                                        //如果领取数量达到上限，终止领取动作
                                        if (Float.parseFloat(actInfo.getAct_type_ext()) != 0f)
                                            if (Float.parseFloat(actInfo.getAct_type_ext()) <= selectedGoodIds.size()) {
                                                AppUtils.showToast(ActSearchActivity.this, "超过活动限制数量");
                                                return;
                                            }
                                        holder.setImageResource(R.id.iv_act_search_gift, R.drawable.icon_checkbox_on);
                                        selectedGoodIds.add(gift.getId());
                                    }
                                    //修改下单步骤的已选商品数量
                                    if (Float.parseFloat(actInfo.getAct_type_ext()) == 0f)
                                        giftStatusText.setText("已领取" + selectedGoodIds.size() + "件");
                                    else
                                        giftStatusText.setText("已领取" + selectedGoodIds.size() + "/" + (int) Float.parseFloat(actInfo.getAct_type_ext()) + "件");
                                }
                            }
                        };
                        giftListView.setAdapter(giftAdapter);
                        //resize the gift list to half the screen height
                        ViewGroup.LayoutParams params = giftListView.getLayoutParams();
                        params.height = AppUtils.getScreenHeight(this) / 2;
                        giftListView.setLayoutParams(params);
                    }
                giftDialog.show();
            }
            break;

            case R.id.txt_buy:
                finish();
                break;
            case R.id.iv_act_gift_exit:
                giftDialog.dismiss();
                break;
            case R.id.tv_act_gift_ok:
                //将赠品加入购物车
                if (selectedGoodIds.size() == 0) {
                    AppUtils.showToast(this, "请选择商品");
                    return;
                }
                progressDialog = ProgressDialog.show(this, null, "正在加入商品", true, true);
                progressDialog.show();
                //将ArrayList里面的选中赠品字符串转成','分割的字符串
                StringBuffer temp = new StringBuffer();
                // Each id is followed by a comma, so [a, b] gives "a,b,", and the substring drops
                // the last comma to give "a,b". It never cuts into an empty buffer, because the
                // list was checked as non-empty above.
                for (int i = 0; i < selectedGoodIds.size(); i++) {
                    temp.append(selectedGoodIds.get(i)).append(',');
                }
                exchangeGift(temp.substring(0, temp.length() - 1), actInfo.getAct_id());
                break;
            default:
                break;
        }
    }

    /**
     * Called from updateTipsText and on each gift-button tap, so the label shows the seeded ids
     * before the dialog is first opened. An act_type_ext that is not a number throws
     * NumberFormatException.
     */
    private void updateGiftStatus() {
        // With no limit, the label counts selectedGoodIds. With a limit, it also counts
        // selectedGoodIds and shows the limit cast to int, e.g. "3.0"
        // shows as 3.
        if (Float.parseFloat(actInfo.getAct_type_ext()) == 0f)
            //可选赠品上限为0, 显示"已领取2件"
            giftStatusText.setText("已领取" + selectedGoodIds.size() + "件");
        else
            //可选赠品上限不为0, 显示"已领取1/3件"
            giftStatusText.setText("已领取" + selectedGoodIds.size() + "/" + (int) Float.parseFloat(actInfo.getAct_type_ext()) + "件");

    }

    public void exchangeGift(final String goodIdList, final String actId) {
        // The request is sent only when redirectIfNotLogin returns false; otherwise the else
        // branch dismisses the progress dialog opened by the OK button.
        if (!ShopHelper.redirectIfNotLogin(ShopHelper.application)) {
            HashMap maps = new HashMap();
            ShopHelper.addSignedObjParams(maps);
            maps.put("uid", AppUtils.loadString(this, ShopHelper.userIdKey));
            // goods_id is the comma-joined list built in onClick, for example "a,b", and uid is
            // read from stored preferences under ShopHelper.userIdKey.
            maps.put("goods_id", goodIdList);
            maps.put("act_id", actId);
            maps.put("act_type", "is_exchange");
            maps.put("reset_giving", "1");

            new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.addCartNewPath,
                    new AjaxRequest.ResponseCallback() {
                        @Override
                        public void getJsonCallBack(int tag, String json) {
                            try {
                                JSONObject v = new JSONObject(json);
                                // Status 1 closes both dialogs and the screen, showing error_msg
                                // if the server sent one and 领取成功 otherwise. Any other status
                                // closes only the progress dialog and leaves the gift dialog open
                                // for a new choice.
                                if (v.getInt("status") == 1) {
                                    giftDialog.dismiss();
                                    progressDialog.dismiss();
                                    String msg = v.getString("error_msg");
                                    AppUtils.showToast(ActSearchActivity.this, TextUtils.isEmpty(msg) ? "领取成功" : msg);
                                    finish();
                                } else {
                                    progressDialog.dismiss();
                                    AppUtils.showToast(ActSearchActivity.this, v.getString("error_msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void getError(int tag) {
                        }
                    }, 1, false).execute(maps, true);
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}

/*
 * Reusable goods tile that inflates a caller-given layout once and is then filled through chained
 * setters for name, image, price, unit and cart state. Child views are looked up once and cached.
 * View tags double as flags: the root tag marks that the layout is inflated, and the name view's
 * tag holds the last image URL. The plus, minus and cart buttons lead to updateCart, which posts
 * the change to the cart API. On success it updates cartCount, ShopHelper's counts and the
 * display. setPrice and setGoodsId should run before any cart action, because buyNow and goodsId
 * are read when a request is built.
 */
package com.daldenor.shidexianapp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.presentation.ui.activity.GoodsDetailsActivity;
import com.daldenor.shidexianapp.utils.CallbackListener;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.ImageLoader;
import android.plus.Logger;

import org.json.JSONObject;

public class UniversalGoodsView extends RelativeLayout {

    /**
     * Maps view ids to child views and is filled lazily by findCachedView.
     */
    private SparseArray<View> viewCache = new SparseArray<>();

    private String goodsId;

    /**
     * Set only by the flash-sale branch of setPrice. updateCart then adds act_type is_buynow to
     * the request.
     */
    private boolean buyNow = false;

    /**
     * Quantity of this goods in the cart as far as this tile knows. setCartState sets it, and
     * updateCart changes it after each successful response.
     */
    private int cartCount = 0;

    public UniversalGoodsView(Context context) {
        super(context);
    }

    public UniversalGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversalGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UniversalGoodsView inflateLayout(int layoutId) {
        // A non-null tag means the layout was already inflated, so a reused view does not stack a
        // second copy.
        if (getTag() == null) {
            LayoutInflater.from(getContext()).inflate(layoutId, this);
            setTag("layout already add, don't again add !");
        }
        return this;
    }

    public UniversalGoodsView
    setName(String name) {
        setTextById(R.id.txt_name, name);
        return this;
    }

    public UniversalGoodsView setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public UniversalGoodsView setBrief(String brief) {
        setTextById(R.id.txt_brief, brief);
        return this;
    }

    public UniversalGoodsView setPrice(String defaultPrice,
                   String memberPrice, boolean memberOnly,
                   String costPrice, String originalPrice,
                   boolean showChinaFlag, String seckillFlag, String SeckillPrice) {
        // Reset on every call so a reused tile loses any earlier flash-sale flag.
        buyNow = false;

        TextView priceDefault = (TextView) findCachedView(R.id.txt_price_original);

        TextView priceMember = (TextView) findCachedView(R.id.txt_price_member);

        /*** 秒杀 ***/
        findCachedView(R.id.iv_sec_kill).setVisibility(GONE);

        // The member price is shown when it parses to non-zero and either memberOnly is false or
        // the user's rank is "2". For example, memberOnly true for a rank "1" user falls through
        // to the later branches. The flash-sale branch applies when seckillFlag trims to "3".
        if (AppUtils.parseFloat(memberPrice, 0) != 0
                && !(memberOnly && !(memberOnly && ShopHelper.userAllData != null && ShopHelper.userAllData.getUser_rank().equals("2")))) {
            priceMember.setText("¥" + AppUtils.normalizeMoney(memberPrice));
            applyStrikePrice(defaultPrice, priceDefault);
        } else if (!TextUtils.isEmpty(seckillFlag) && seckillFlag.trim().equals("3")) {
            buyNow = true;
            findCachedView(R.id.iv_sec_kill).setVisibility(VISIBLE);
            priceMember.setText("¥" + AppUtils.normalizeMoney(SeckillPrice));
            applyStrikePrice(defaultPrice, priceDefault);
        } else {
            // Otherwise, rank "2" users still see the default price struck out, while other users
            // get an empty slot drawn with plain paint. The original price goes in the main slot
            // in both cases.
            if (ShopHelper.userAllData != null && ShopHelper.userAllData.getUser_rank().equals("2")) {
                applyStrikePrice(defaultPrice, priceDefault);
            } else {
                // Setting the flags to anti-alias only clears any strike-through left from an
                // earlier bind of this view.
                priceDefault.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                if (showChinaFlag) {
                    priceDefault.setTextColor(Color.parseColor("#393939"));
                }
                priceDefault.setText("");
            }
            priceMember.setText("¥" + AppUtils.normalizeMoney(originalPrice));
        }
        return this;
    }

    private void applyStrikePrice(String defaultPrice, TextView priceDefault) {
        // Shows the default price struck through in grey beside the main price.
        priceDefault.setText("¥" + AppUtils.normalizeMoney(defaultPrice));
        //原价显示样式：减掉
        priceDefault.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        priceDefault.getPaint().setAntiAlias(true);
        priceDefault.setTextColor(Color.parseColor("#777777"));
    }

    /**
     * min is the amount added when the cart holds none of this goods.
     */
    public UniversalGoodsView setAddClickListener(final CallbackListener callback, final int min) {
        findCachedView(R.id.iv_jia).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlusClick(callback, min, v);
            }
        });

        return this;
    }

    final void onPlusClick(CallbackListener callback, int min, View v) {
        // redirectIfNotLogin returns true when it sends the user off to log in, so only logged-in
        // users reach updateCart.
        if (!ShopHelper.redirectIfNotLogin(getContext()))
            UniversalGoodsView.this.updateCart(callback, ShopHelper.cartActionAdd, min);

    }

    /**
     * Supplies three default backgrounds and the "份" unit. Index 1 styles the arrival-notice
     * button and index 2 styles the subscribed state.
     */
    public UniversalGoodsView setBuyInfo (final CallbackListener callback, int count, String stock, final int minBuy, boolean isBooking, String arrivalTip, String arrivalDays) {
        List<Integer> drawables = new ArrayList<>();
        drawables.add(R.drawable.selector_bg_pink_with_big_round_press_grey);
        drawables.add(R.drawable.selector_bg_pink_with_round_press_grey);
        drawables.add(R.drawable.shape_bg_grey2_with_2dp_round);
        return setCartState(callback, count, stock, minBuy, isBooking, arrivalTip, arrivalDays, drawables, "份");
    }

    public UniversalGoodsView setCartState(final CallbackListener callback, int count, String stock, final int minBuy, boolean isBooking, String arrivalTip, String arrivalDays, final List<Integer> drawables, String min_unit) {
        cartCount = count;

        // With no drawables, setBuyInfo supplies the defaults and calls back in, so the call nests
        // only one level.
        if(drawables == null || drawables.size() == 0){
            setBuyInfo (callback, count, stock, minBuy, isBooking, arrivalTip, arrivalDays);
        }else {
            TextView txt_min_buy = (TextView) findCachedView(R.id.tv_min_buy);
            //商品起购数量提示，目前始终隐藏
            if (minBuy > 1) {
                txt_min_buy.setText("起购数量:" + minBuy + "份");
                txt_min_buy.setVisibility(View.GONE);
            } else {
                txt_min_buy.setVisibility(View.GONE);
            }
            TextView TxtUnit = (TextView) findCachedView(R.id.txt_unit);
            if (!TextUtils.isEmpty(min_unit)) {
                TxtUnit.setText("1" + min_unit);
                TxtUnit.setVisibility(View.GONE);
            } else {
                TxtUnit.setVisibility(View.GONE);
            }

        /*------加入购物车与加减号按钮显示切换的逻辑判断部分---------*/
            View btnJiaAndJian = findCachedView(R.id.layout_jia_and_jian);
            // For empty or "0" stock, the count and the plus/minus versus cart-icon toggle are
            // left alone here, and the out-of-stock branch below hides both.
            if (!TextUtils.isEmpty(stock)&&!stock.equals("0")) {
                setTextById(R.id.txt_count, "" + cartCount);
                // A zero count shows the cart icon, and any other count shows the plus/minus group
                // instead.
                if (cartCount == 0) {
                    btnJiaAndJian.setVisibility(INVISIBLE);
                    findCachedView(R.id.iv_add_car).setVisibility(VISIBLE);
                } else {
                    btnJiaAndJian.setVisibility(VISIBLE);
                    findCachedView(R.id.iv_add_car).setVisibility(INVISIBLE);
                }
            }
            // The plus and minus listeners are attached only while the group carries no tag.
            if (btnJiaAndJian.getTag() == null) {
                findCachedView(R.id.iv_jia).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPlusTap(callback, minBuy, v);
                    }
                });
                findCachedView(R.id.iv_jian).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMinusClick(callback, minBuy, v);
                    }
                });
            }
            //到货通知文字提示逻辑部分
            final TextView TxtArrive = (TextView) findCachedView(R.id.txt_add_car);
            final TextView txt_tips_date = (TextView) findCachedView(R.id.txt_tips_date);
            //iv_add_car  加入购物车图标的显示设置
            final ImageView iv_add_car = (ImageView) findCachedView(R.id.iv_add_car);
            //库存为0时显示到货通知按钮
            if (stock.equals("0")) {
                // When not subscribed, the button uses drawables[1] and starts a subscription.
                // When subscribed, it shows a spaced label on drawables[2] with no listener.
                if (!isBooking) {//未订阅到货通知时显示订阅按钮
                    TxtArrive.setText("到货通知");
                    TxtArrive.setBackgroundResource(drawables.get(1));
                    TxtArrive.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestArrivalNotice(callback, TxtArrive, drawables, v);
                        }
                    });
                } else {
                    TxtArrive.setText(" 已订阅 ");//注意已订阅加上空格效果好一些
                    TxtArrive.setOnClickListener(null);
                    TxtArrive.setBackgroundResource(drawables.get(2));
                }
                TxtArrive.setVisibility(VISIBLE);
                btnJiaAndJian.setVisibility(INVISIBLE);
                findCachedView(R.id.iv_add_car).setVisibility(INVISIBLE);
                //配送时间的显示部分处理
                if (!TextUtils.isEmpty(arrivalDays)) {
                    // Reached only when arrivalDays is non-empty, which keeps the date tip hidden
                    // for out-of-stock goods. An empty arrivalDays leaves its visibility
                    // unchanged.
                    txt_tips_date.setVisibility(GONE);
                }
            } else {//有货时隐藏到货通知按钮
                TxtArrive.setVisibility(GONE);
                //库存等不等于0，控制的显示
                if (stock.equals("0")) {
                    iv_add_car.setVisibility(VISIBLE);
                }
                // The cart icon adds the goods through updateCart, with minBuy as the first
                // amount.
                iv_add_car.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCartClick(callback, minBuy, v);
                    }
                });
                // For goods in stock, the date tip follows arrivalTip as the notice and
                // arrivalDays as the tip.
                setDeliveryTipVisible(arrivalTip, arrivalDays, txt_tips_date);
            }
        }

        return this;
    }

    final void onPlusTap(CallbackListener callback, int min, View v) {
        if (!ShopHelper.redirectIfNotLogin(getContext()))
            UniversalGoodsView.this.updateCart(callback, ShopHelper.cartActionAdd, min);
    }

    /******
     * 减号监听
     ******/
    final void onMinusClick(CallbackListener callback, int min, View v) {
        // A decrease is sent only while the tile's count is above zero, so a zero count sends
        // nothing.
        if (!ShopHelper.redirectIfNotLogin(getContext())
                && cartCount > 0) {
            UniversalGoodsView.this.updateCart(callback, ShopHelper.cartActionDec, min);
        }
    }

    //到货通知按钮的状态改变
    final void requestArrivalNotice(final CallbackListener callback, final TextView textView, final List<Integer> drawables, final View v) {
        // Subscribes goodsId to an arrival notice. On status "1" the callback gets "booking" and
        // the button switches to the subscribed look with its listener removed, so it cannot be
        // sent twice. Other statuses only show the server's error_msg, and parse errors are
        // logged.
        if (!ShopHelper.redirectIfNotLogin(getContext()))
            ShopHelper.addGoodsToNotify(getContext(), goodsId, new AjaxRequest.ResponseCallback() {
                @Override
                public void getJsonCallBack(int statusCode, String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("status").equals("1")) {
                            AppUtils.showToast(getContext(), object.getString("error_msg"));
                            callback.callBack("booking");
                            textView.setText(" 已订阅 ");
                            textView.setOnClickListener(null);//解除监听器
                            textView.setBackgroundResource(drawables.get(2));
                        } else {
                            AppUtils.showToast(getContext(), object.getString("error_msg"));
                        }
                    } catch (Exception e) {
                        Logger.log(e.toString());
                    }
                }

                @Override
                public void getError(int statusCode) {

                }
            });
    }

    private void onCartClick(CallbackListener callback, int min, View v) {
        updateCart(callback, ShopHelper.cartActionAdd, min);
    }

    public UniversalGoodsView setDeliveryTip(String notice, String tip) {
        return setDeliveryTipVisible(notice, tip, null);
    }

    /***发货时间显示逻辑部分****/
    public UniversalGoodsView setDeliveryTipVisible(String notice, String tip, TextView txt_tips_date) {

        // setDeliveryTip passes null, so the view is taken from the cache instead.
        if (txt_tips_date == null){
            txt_tips_date = (TextView) findCachedView(R.id.txt_tips_date);
        }

        if (txt_tips_date != null) {
            // The tip shows only when tip is non-empty and notice equals "1". For example, notice
            // "0" hides it even when tip has text.
            if (TextUtils.isEmpty(tip)||!notice.equals("1")) {
                txt_tips_date.setVisibility(GONE);
            } else {
                txt_tips_date.setVisibility(VISIBLE);
            }
        }

        return this;
    }

    //商品单位数量的显示
    public UniversalGoodsView setUnit(String unit, String defaultUnit) {
        // defaultUnit comes first, so unit "kg" with defaultUnit "1" displays "1kg".
        setTextById(R.id.txt_unit, defaultUnit + unit);
        return this;
    }

    //商品详情页面的监听跳转
    public UniversalGoodsView setDetailsClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetails(v);
            }
        });
        return this;
    }

    //商品详情页面的跳转
    private void openDetails(View v) {
        Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
        // The details screen receives the id under the "goods_id" extra.
        intent.putExtra("goods_id", goodsId);
        getContext().startActivity(intent);
        Logger.log(goodsId);
    }

    public UniversalGoodsView setImageUrl(String url) {
        View relativeLayout = findCachedView(R.id.txt_name);
        // The name view's tag holds the last loaded URL, so binding the same URL again skips
        // reloading the image.
        if(relativeLayout.getTag() == null ||
                !findCachedView(R.id.txt_name).getTag().toString().equals(url)) {
            ImageLoader.displayGif(getContext(), url, (ImageView)findCachedView(R.id.img), R.drawable.icon_loading, R.drawable.icon_no_photo);
            relativeLayout.setTag(url);
        }
        return this;
    }

    public View findCachedView(int res) {
        // A view that findViewById cannot find is stored as null, so it is searched for again on
        // the next call.
        View view = viewCache.get(res);
        if (view == null) {
            view = findViewById(res);
            viewCache.put(res, view);
        }
        return view;
    }

    //根据id设置显示的内容
    public UniversalGoodsView setTextById(int id, String text) {
        ((TextView) findCachedView(id)).setText(text);
        return this;
    }

    /***
     * 更新购物车中的商品数量
     */
    public void updateCart(final CallbackListener callback, final String operate, final int min) {
        // updateCart checks login itself, so the cart-icon path, which skips the outer check,
        // still redirects users who are not logged in.
        if (!ShopHelper.redirectIfNotLogin(getContext())) {
            HashMap<String, String> paramsAppHead = new HashMap<>();

            // The signed parameters are added first, and then uid from stored preferences,
            // goods_id and operate.
            ShopHelper.addSignedObjParams(paramsAppHead);
            paramsAppHead.put("uid", AppUtils.loadString(getContext(), ShopHelper.userIdKey));
            paramsAppHead.put("goods_id", goodsId);
            paramsAppHead.put("operate", operate);

            if(buyNow) paramsAppHead.put("act_type", "is_buynow");
            new AjaxRequest(getContext(), ShopHelper.apiBase + ShopHelper.addCartNewPath, new AjaxRequest.ResponseCallback() {
                @Override
                public void getJsonCallBack(int statusCode, String response) {
                    synchronized (this) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Status "1" means success. After an add, a zero count becomes min and
                            // any other count goes up by one, so with min 2 the count goes 0 to 2
                            // to 3. Other statuses show error_msg in a toast, and a response that
                            // is not valid JSON or lacks these keys is only logged.
                            if (object.getString("status").equals("1")) {
                                //如果操作类型是 add操作的话
                                if (operate.equals(ShopHelper.cartActionAdd)) {
                                    //购物车中原来没有时按起购数量添加，否则加一
                                    cartCount = cartCount == 0 ? min : cartCount + 1;
                                    //商品的单击统计部分
                                    ShopHelper.logUserAction("shopping_car", "", "goodslist", "goodsid:" + goodsId + ";");
                                //如果操作类型是 dec操作的话
                                } else if (operate.equals(ShopHelper.cartActionDec)) {
                                    /*****如果不按照最小单位递减要改判断条件********/
                                    if (cartCount - min < 0 || cartCount -min == 0) {
                                        // A decrease drops the count to zero once it would reach
                                        // or pass below min, and otherwise steps down by one. With
                                        // min 2, a count of 3 becomes 2, and 2 then becomes 0.
                                        cartCount = 0;
                                    } else {
                                        cartCount = cartCount - 1;
                                    }
                                }

                                // 当新增或递减的时候，购物车列表的操作
                                ShopHelper.setCountByType(false, goodsId, cartCount);
                                // The response's total cart number and amount are posted as a
                                // StringPair for cart displays. ShopHelper's count for this goods
                                // was updated just before.
                                EventBusHelper.post(new StringPair(object.getString("number"), object.getString("amount")));
                                // The caller's callback receives the operate string, which is
                                // either the add action or the dec action.
                                callback.callBack(operate);

                                /*根据 cartCount 切换加减按钮与购物车图标*/
                                View btnJiaAndJian = findCachedView(R.id.layout_jia_and_jian);

                                // Repeats the toggle used in setCartState so the tile shows the
                                // new count without being rebound.
                                if (cartCount == 0) {
                                    btnJiaAndJian.setVisibility(INVISIBLE);
                                    findCachedView(R.id.iv_add_car).setVisibility(VISIBLE);
                                } else {
                                    btnJiaAndJian.setVisibility(VISIBLE);
                                    findCachedView(R.id.iv_add_car).setVisibility(INVISIBLE);
                                }
                                setTextById(R.id.txt_count, "" + cartCount);
                            } else {
                                AppUtils.showToast(getContext(), object.getString("error_msg"));
                            }
                        } catch (Exception e) {
                            Logger.log(e.toString());
                        }
                    }
                }

                @Override
                public void getError(int statusCode) {

                }
            }, 1, false).execute(paramsAppHead, true);
        }
    }
}

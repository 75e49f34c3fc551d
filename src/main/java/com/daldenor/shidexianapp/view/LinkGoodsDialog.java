/*
 * Presents a bottom sheet for a list of related goods: one row per item, details of the selected
 * one, and controls to change its cart quantity, add it, request a booking, or open the cart tab.
 * selectedIndex is the shared state: item clicks move it and refresh details, highlight and cart
 * button, and every dismissal reports the goods at that index to the OnGoodsSelectedListener.
 * setGoodsList and the listener must both be set before clicks or dismissal, since those handlers
 * read them without null checks. Cart totals arrive through onCartUpdated.
 */
package com.daldenor.shidexianapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import android.plus.AppUtils;
import android.plus.CommonAdapter;
import android.plus.EventBusHelper;
import android.plus.ImageLoader;
import android.plus.ViewHolder;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.TabHostActivity;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.data.remote.CartApi;
import com.daldenor.shidexianapp.data.remote.GoodsApi;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.CartUpdateListener;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import java.util.List;

public class LinkGoodsDialog extends Dialog implements View.OnClickListener, CartUpdateListener {

    private ListView goodsListView;
    private ImageView goodsImageView;
    private TextView priceView;
    private TextView nameView;
    private LinearLayout countLayout;
    private TextView cartCountView, totalPriceView, addCartView, countView;
    private CartApi cartManager;
    private GoodsApi bookingManager;
    private HttpCallBack requestCallback;
    private List<GoodsData> goodsList;
    /**
     * Index into goodsList of the goods shown in detail; it starts at 0 and is not reset when
     * setGoodsList installs a new list, so each list must have more than selectedIndex items.
     */
    private int selectedIndex = 0;

    public LinkGoodsDialog(Context context) {
        super(context, R.style.dialog);

        // initView must run first: it sets the content view that the findViewById calls and
        // goodsListView in bindClickListeners depend on.
        initView(context);
        bindClickListeners();
    }

    private void bindClickListeners() {
        findViewById(R.id.iv_jian).setOnClickListener(this);
        findViewById(R.id.iv_jia).setOnClickListener(this);
        findViewById(R.id.txt_add_cart).setOnClickListener(this);
        findViewById(R.id.layout_cart).setOnClickListener(this);
        findViewById(R.id.iv_link_goods_exit).setOnClickListener(this);
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onGoodsItemClick(parent, view, position, id);
            }
        });
        // Runs on every dismissal, including a touch outside, not only the exit button.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                notifyGoodsSelected(dialog);
            }
        });
    }

    final void onGoodsItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        // Refreshes details and cart button for the new index, then asks the adapter to redraw so
        // convert moves the highlight to this row.
        refreshGoods();
        ((CommonAdapter) goodsListView.getAdapter()).notifyDataSetChanged();
    }

    private void notifyGoodsSelected(DialogInterface dialog) {
        // Reports the goods at the current index, so the last row picked is reported however the
        // dialog was closed.
        goodsSelectedListener.onGoodsSelected(goodsList.get(selectedIndex));
    }

    private void initView(Context context) {
        setContentView(R.layout.dialog_link_goods);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The context is cast to Activity, so the dialog must be built from an Activity. The sheet
        // spans full screen width and 65% of screen height, e.g. 1920 px gives (int)(1920 × 0.65)
        // = 1248 px.
        lp.width = AppUtils.getScreenWidth((Activity) context);
        lp.height = (int) (AppUtils.getScreenHeight((Activity) context) * 0.65f);
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        cartCountView = (TextView) findViewById(R.id.txt_car_count);
        totalPriceView = (TextView) findViewById(R.id.txt_all_money);
        addCartView = (TextView) findViewById(R.id.txt_add_cart);
        countView = (TextView) findViewById(R.id.txt_count);
        goodsImageView = (ImageView) findViewById(R.id.iv_link_goods);
        priceView = (TextView) findViewById(R.id.tv_link_goods_price);
        nameView = (TextView) findViewById(R.id.tv_link_goods_name);
        goodsListView = (ListView) findViewById(R.id.lv_link_goods);
        countLayout = (LinearLayout) findViewById(R.id.layout_jia_and_jian);

        /**
         * Instance cart object.
         */
        cartManager = new CartApi();
        // Seeds the totals from the counts cached in ShopHelper; goodsList is still null here, so
        // the updateCartButton call inside does nothing.
        onCartUpdated(new StringPair(ShopHelper.cartNumber, ShopHelper.cartAmount));
        requestCallback = new HttpCallBack() {
            @Override
            public void onHttpResult(int errCode, Object errMsg) {
                super.onHttpResult(errCode, errMsg);
                // Code 1 is treated as success; any other code shows errMsg as a toast through the
                // application context.
                if (errCode != 1) AppUtils.showToast(getContext().getApplicationContext(), errMsg.toString());
            }
        };
        bookingManager = new GoodsApi();
    }

    /**
     * Set current related goods.
     */
    public void setGoodsList(List<GoodsData> goods) {
        // Compared by reference: passing the same list object again, even with changed contents,
        // rebuilds nothing. For a new list the details are refreshed before the adapter is
        // replaced, using the kept selectedIndex.
        if (goodsList != goods) {
            goodsList = goods;
            refreshGoods();
            goodsListView.setAdapter(new CommonAdapter<GoodsData>(getContext(),
                    R.layout.item_link_goods,
                    goods) {
                @Override
                protected void convert(ViewHolder viewHolder, GoodsData item) {
                    TextView tvLinkGoods = (TextView) viewHolder.findView(R.id.tv_link_goods);
                    // Only the row whose position equals selectedIndex gets app_base_green text
                    // and the green-stroke shape; every other row gets app_text_second and the
                    // grey-stroke shape.
                    if (selectedIndex == viewHolder.position) {
                        tvLinkGoods.setBackgroundResource(R.drawable.shape_stroke_green_1dp);
                        tvLinkGoods.setTextColor(ContextCompat.getColor(LinkGoodsDialog.this.getContext(), R.color.app_base_green));
                    } else {
                        tvLinkGoods.setTextColor(ContextCompat.getColor(LinkGoodsDialog.this.getContext(), R.color.app_text_second));
                        tvLinkGoods.setBackgroundResource(R.drawable.shape_stroke_grey_1dp);
                    }
                    tvLinkGoods.setText(item.getGoods_name());
                }
            });
        }
    }

    public void refreshGoods() {
        GoodsData data = goodsList.get(selectedIndex);
        // The URL joins imageHost, a slash, the image path, resizeSuffix and 200; for an image
        // path a.jpg that is imageHost + "/a.jpg" + resizeSuffix + "200".
        ImageLoader.displayGif(getContext().getApplicationContext(),
                ShopHelper.imageHost + "/" + data.getGoods_img() + ShopHelper.resizeSuffix + "200",
                goodsImageView,
                R.drawable.icon_loading,
                R.drawable.icon_no_photo);
        priceView.setText("¥" + data.getTruePrice());
        nameView.setText(data.getGoods_name());
        updateCartButton();
    }

    /**
     * Update the view of total cart and count of each goods.
     */
    @Override
    public void onCartUpdated(StringPair cartInfos) {
        // The pair holds the item count first and the total price second. A price without a
        // leading ¥ gets one before normalizeMoney, e.g. 12.5 becomes ¥12.5 while ¥12.5 is passed
        // as is.
        String totalPrice = cartInfos.getSecond();
        totalPriceView.setText(AppUtils.normalizeMoney(totalPrice.startsWith("¥") ? totalPrice : "¥" + totalPrice));
        cartCountView.setText(cartInfos.getFirst());
        // The badge is hidden only for the exact string 0; other text, such as 00, keeps it
        // visible.
        if (cartInfos.getFirst().equals("0")) {
            cartCountView.setVisibility(View.GONE);
        } else {
            cartCountView.setVisibility(View.VISIBLE);
        }
        updateCartButton();
    }

    public void updateCartButton() {
        // Skipped until setGoodsList has run, which is the case when initView reaches this through
        // onCartUpdated.
        if (goodsList != null) {
            GoodsData goods = goodsList.get(selectedIndex);
            // The quantity already in the cart decides the layout: at 0 the add button shows in
            // one of four states, otherwise the quantity control replaces it.
            int count = ShopHelper.getCartGoodsCount(goods.getGoods_id());
            if (count == 0) {
                // Checked first, so when Is_on_sale returns true the button is disabled regardless
                // of goods_number.
                if (goods.Is_on_sale()) {
                    addCartView.setOnClickListener(null);
                    addCartView.setText("已下架");
                    addCartView.setBackgroundResource(R.drawable.shape_bg_grey);
                } else if ("0".equals(goods.getGoods_number())) {
                    // Reached when goods_number is the string 0; with Is_booking the button stays
                    // clickable and leads to the booking request in onClick, without it the button
                    // is disabled.
                    if (goods.Is_booking()) {
                        addCartView.setOnClickListener(this);
                        addCartView.setText("到货通知");
                        addCartView.setBackgroundColor(Color.parseColor("#fad162"));
                    } else {
                        addCartView.setOnClickListener(null);
                        addCartView.setText("已订阅");
                        addCartView.setBackgroundColor(Color.parseColor("#999999"));
                    }
                } else {
                    addCartView.setOnClickListener(this);
                    addCartView.setText("加入购物车");
                    addCartView.setBackgroundResource(R.drawable.selector_bg_pink_press_grey);
                }
                addCartView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps each view's space reserved while the other is
                // shown.
                countLayout.setVisibility(View.INVISIBLE);
            } else {
                addCartView.setVisibility(View.INVISIBLE);
                countLayout.setVisibility(View.VISIBLE);
                // Example: a cart count of 3 hides the add button and shows 3 in the quantity
                // control.
                countView.setText(count + "");
            }
        }
    }

    /**
     * Click listener that manage cart.
     */
    @Override
    public void onClick(View v) {
        // Read before the switch, so every click, exit and cart included, needs goodsList set.
        GoodsData goodsData = goodsList.get(selectedIndex);
        switch (v.getId()) {
            // Both quantity buttons send the goods id, isSecKill and min_buy_num with the
            // decrement or add action; requestCallback reports any non-1 result as a toast.
            case R.id.iv_jian:
                //minus
                cartManager.updateCart(goodsData.getGoods_id(),
                        ShopHelper.cartActionDec,
                        goodsData.isSecKill(),
                        goodsData.getMin_buy_num(),
                        requestCallback);
                break;
            case R.id.iv_jia:
                //plus
                cartManager.updateCart(goodsData.getGoods_id(),
                        ShopHelper.cartActionAdd,
                        goodsData.isSecKill(),
                        goodsData.getMin_buy_num(),
                        requestCallback);
                break;
            // When goods_number is the string 0 and Is_booking is set, a booking is submitted
            // through GoodsApi; every other case is a plain cart add.
            case R.id.txt_add_cart:
                //add to shopping cart
                if ("0".equals(goodsData.getGoods_number()) && goodsData.Is_booking()) {
                    bookingManager.submitGoods(goodsData.getGoods_id(), new HttpCallBack() {
                        @Override
                        public void onHttpResult(int errCode, Object errMsg) {
                            super.onHttpResult(errCode, errMsg);
                            // The result is handled only in onHttpResult. Code 1 switches the
                            // button to the subscribed state and disables it; other codes show
                            // errMsg in a Snackbar.
                            if (errCode == 1) {
                                addCartView.setOnClickListener(null);
                                addCartView.setText("已订阅");
                                addCartView.setBackgroundColor(Color.parseColor("#6c7e82"));
                            } else {
                                Snackbar.make(getWindow().getDecorView(), errMsg.toString(), Snackbar.LENGTH_LONG)
                                        .show();
                            }
                        }
                    });
                } else {
                    cartManager.updateCart(goodsData.getGoods_id(),
                            ShopHelper.cartActionAdd,
                            goodsData.isSecKill(),
                            goodsData.getMin_buy_num(),
                            requestCallback);
                }
                break;
            case R.id.layout_cart:
                //jump to cart activity
                ShopHelper.setAnimScale(findViewById(R.id.layout_cart));
                // The dialog stays open while TabHostActivity starts and tabChangeThirdTag is
                // posted through EventBusHelper.
                getContext().startActivity(new Intent(getContext(), TabHostActivity.class));
                EventBusHelper.post(ShopHelper.tabChangeThirdTag);
                break;
            case R.id.iv_link_goods_exit:
                // Closing here also runs the dismiss listener, which reports the selected goods.
                dismiss();
                break;
        }
    }

    /**
     * Listener that let outside know the current selected goods.
     */
    public void setOnGoodsSelectedListener(OnGoodsSelectedListener listener) {
        goodsSelectedListener = listener;
    }

    /**
     * Must be set before the first dismissal; the dismiss handler calls it without a null check.
     */
    private OnGoodsSelectedListener goodsSelectedListener;

    public interface OnGoodsSelectedListener {
        void onGoodsSelected(GoodsData selectedGoods);
    }
}

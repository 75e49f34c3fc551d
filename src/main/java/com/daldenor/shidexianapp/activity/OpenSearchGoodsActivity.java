/*
 * Hosts an OpenSearchGoodsListFragment in fl_search_content and gives it this screen's app bar,
 * search view and title through the interfaces it implements. The intent carries the category id,
 * which gets a "cid" prefix and goes to the fragment's search once onPostCreate runs. The cart bar
 * starts from the count and amount stored in ShopHelper, and StringPair events on the bus update
 * it. The cart-tab tag closes the screen.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import com.daldenor.shidexianapp.BaseFragmentActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.fragment.OpenSearchGoodsListFragment;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.AppBarLayoutProvider;
import com.daldenor.shidexianapp.utils.callback.OpenSearchViewProvider;
import com.daldenor.shidexianapp.utils.callback.StringCallback;
import com.daldenor.shidexianapp.utils.callback.TextCallback;
import com.daldenor.shidexianapp.view.OpenSearchView;

/**
 * The goods of one category: the search result list with its sort and filter bar, started with the
 * category id under the package name; the cart bar follows the cart events.
 */
public class OpenSearchGoodsActivity extends BaseFragmentActivity implements AppBarLayoutProvider,
        OpenSearchViewProvider, StringCallback, TextCallback {

    private AppBarLayout appBar;
    private OpenSearchView openSearchView;
    private OpenSearchGoodsListFragment resultFragment;
    private TextView titleText;
    private TextView cartMoney;
    private TextView cartCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_search_goods);
        com.statusbar.util.StatusBarUtils.setColor(this, Color.WHITE);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        openSearchView = (OpenSearchView) findViewById(R.id.osv_open_search_select);
        titleText = (TextView) findViewById(R.id.txt_title);
        cartMoney = (TextView) findViewById(R.id.tv_search_cart_money);
        cartCount = (TextView) findViewById(R.id.txt_car_count);
        showCart(ShopHelper.cartNumber, ShopHelper.cartAmount);
        View.OnClickListener listener = OpenSearchGoodsClickListener.create(this);
        findViewById(R.id.layout_back).setOnClickListener(listener);
        findViewById(R.id.ll_search_open_cart_new).setOnClickListener(listener);
        openEventBus(OpenSearchGoodsConsumer.create(this));
        // After a recreate the fragment manager has already restored the fragment, so it is looked
        // up instead of being added a second time.
        if (savedInstanceState != null) {
            resultFragment = (OpenSearchGoodsListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fl_search_content);
        }
        if (resultFragment == null) {
            resultFragment = new OpenSearchGoodsListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_search_content, resultFragment).commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragment's views exist once the activity has started.
        resultFragment.search("cid" + getIntent().getStringExtra(getPackageName()));
    }

    private void showCart(String number, String amount) {
        // Adds the "¥" sign only when it is missing, so "12.5" and "¥12.5" both become "¥12.5"
        // before normalizeMoney.
        cartMoney.setText(AppUtils.normalizeMoney(amount.startsWith("¥") ? amount : "¥" + amount));
        cartCount.setText(number);
    }

    static void handleClick(OpenSearchGoodsActivity activity, View v) {
        if (v.getId() == R.id.ll_search_open_cart_new) {
            // Posts the cart tab's tag for the main screen's listener. This screen also receives
            // it and finishes in handleEvent.
            EventBusHelper.post(ShopHelper.tabChangeThirdTag);
        }
        // Every click handled here ends the screen, whether back or cart.
        activity.finish();
    }

    static void handleEvent(OpenSearchGoodsActivity activity, Object e) {
        // Only the cart tab's tag finishes the screen; other String events are ignored.
        if (e instanceof String && e.equals(ShopHelper.tabChangeThirdTag)) {
            activity.finish();
        } else if (e instanceof StringPair) {
            activity.showCart(((StringPair) e).getFirst(), ((StringPair) e).getSecond());
        }
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBar;
    }

    @Override
    public OpenSearchView getOpenSearchView() {
        return openSearchView;
    }

    @Override
    public void onStringResult(String result) {
        // The fragment's string results become the screen's title.
        titleText.setText(result);
    }

    @Override
    public void onMessage(String message) {
        titleText.setText(message);
    }
}

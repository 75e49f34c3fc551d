/*
 * Clickable cart summary that shows the current cart amount and item count. The constructor fills
 * both labels from the shared ShopHelper cart fields and installs the listener built by
 * CartInfoClickListener. bind later overwrites the labels from a StringPair whose first value is
 * the count and whose second is the amount. openCart posts a tab-change tag on the event bus
 * before it starts TabHostActivity.
 */
package com.daldenor.shidexianapp.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.TabHostActivity;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.utils.ShopHelper;

import android.plus.AppUtils;
import android.plus.EventBusHelper;

public class CartInfoView extends LinearLayout  {

    private TextView priceView;
    private TextView countView;

    public CartInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.v_cart_info, this);

        priceView = (TextView) findViewById(R.id.tv_search_cart_money);
        // The ¥ sign is added only when missing, so "25.00" becomes "¥25.00" and "¥25.00" stays
        // unchanged; normalizeMoney then formats the result.
        priceView.setText(AppUtils.normalizeMoney(ShopHelper.cartAmount.startsWith("¥")?ShopHelper.cartAmount:"¥"+ShopHelper.cartAmount));

        countView = (TextView) findViewById(R.id.txt_car_count);
        countView.setText(ShopHelper.cartNumber);

        setOnClickListener(CartInfoClickListener.create(this));
    }

    static void openCart(CartInfoView cartInfo, View view) {
        EventBusHelper.post(ShopHelper.tabChangeThirdTag);
        cartInfo.getContext().startActivity(new Intent(cartInfo.getContext(), TabHostActivity.class));
    }

    /**
     * The amount must not be null, because startsWith is called on it before any check.
     */
    public void bind(StringPair pair) {
        String money = pair.getSecond();

        if (!money.startsWith("¥")) {
            money = "¥" + money;
        }

        priceView.setText(AppUtils.normalizeMoney(money));
        countView.setText(pair.getFirst());
    }
}

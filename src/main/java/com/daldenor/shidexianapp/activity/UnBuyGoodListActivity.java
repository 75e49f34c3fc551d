/*
 * Shows the short-of-stock goods through UnBuyGoodListFragment, with a title-bar button that
 * offers to delete them all from the cart. reloadGoods sends every rec_id in one batch-delete
 * request. On a status-1 answer it empties the list, posts the clear and cart-refresh events, and
 * closes.
 */
package com.daldenor.shidexianapp.activity;

import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.TitleBar;
import android.view.View;
import android.widget.Toast;

import com.daldenor.shidexianapp.BaseFragmentActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.cart.CartRefreshEvent;
import com.daldenor.shidexianapp.fragment.UnBuyGoodListFragment;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cart's goods short of stock (the list its caller passes), shown by UnBuyGoodListFragment;
 * they can be cleared from the cart.
 */
public class UnBuyGoodListActivity extends BaseFragmentActivity {
    /**
     * This list is public and static, so it does not belong to one instance. Each onCreate
     * replaces it with the intent's list.
     */
    public static List<GoodsData> goodsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_buy_good_list);
        // This is an unchecked cast. A missing extra sets the shared list to null.
        goodsList = (List<GoodsData>) getIntent().getSerializableExtra(getPackageName());
        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_un_buy);
        titleBar.setLeftClickListener(UnBuyGoodClickListener.create(this));
        titleBar.setRightText("清除");
        titleBar.setRightTextClickListener(UnBuyGoodAccessClickListener.create(this));
        // A restored screen already holds its fragment.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fl_un_buy, new UnBuyGoodListFragment()).commit();
    }

    void onBackClick(View view) {
        finish();
    }

    /**
     * Only opens the confirm dialog; the delete itself is done by reloadGoods.
     */
    void onClearCartClick(View view) {
        AppUtils.showConfirmDialog(this, "确定清除库存不足的商品?", UnBuyGoodCallback.create(this));
    }

    /** Takes the goods out of the cart; the cart reloads and hides its notice. */
    void reloadGoods() {
        StringBuilder recIds = new StringBuilder();
        // Joins the rec_ids with commas and no leading or trailing comma. Ids 11, 12 and 13 give
        // "11,12,13".
        for (GoodsData goods : goodsList) recIds.append(recIds.length() == 0 ? "" : ",").append(goods.getRec_id());
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        // The signing parameters go in first, then the user id and the joined ids.
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(this, ShopHelper.userIdKey));
        params.put("rec_str", recIds.toString());
        new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.batchDeleteCartPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int id, String json) {
                try {
                    // Only status 1 counts as success. Any other status, or JSON that will not
                    // parse, leaves the list and the screen as they are, with no message.
                    if (new JSONObject(json).getInt("status") != 1) return;
                } catch (JSONException e) {
                    return;
                }
                // The list is emptied before the events are posted.
                goodsList.clear();
                EventBus.getDefault().post(ShopHelper.clearUnBuyAction);
                EventBus.getDefault().post(new CartRefreshEvent());
                finish();
            }

            @Override
            public void getError(int id) {
                Toast.makeText(UnBuyGoodListActivity.this, "清除失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, 1, false).execute(params, true);
    }
}

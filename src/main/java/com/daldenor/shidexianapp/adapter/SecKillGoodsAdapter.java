/*
 * Shows flash-sale goods in a RecyclerView, each row a UniversalGoodsView filled through its
 * chained setters. Binding compares the current time with each item's sale window to label and
 * wire the action button: add to cart during the sale, remind before it, no action after it, and
 * no action when stock runs out. A successful add goes through AddToCartCallback to a toast. A
 * remind tap goes through RemindClickListener to a signed network request that marks the item and
 * refreshes the whole list.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSecKillGoodsData;
import com.daldenor.shidexianapp.view.UniversalGoodsView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import com.daldenor.shidexianapp.utils.ShopHelper;

public class SecKillGoodsAdapter extends RecyclerView.Adapter {

    public List<ClassifyHomeSecKillGoodsData.BuyNowGroupBean.GoodsListBean> goodsList;
    private Context context;

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        public GoodsViewHolder(View itemView) {
            super(itemView);
        }
    }

    public SecKillGoodsAdapter(Context context, List<ClassifyHomeSecKillGoodsData.BuyNowGroupBean.GoodsListBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row gets a fresh UniversalGoodsView; its layout is set by inflateLayout in
        // onBindViewHolder.
        return new GoodsViewHolder(new UniversalGoodsView(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ClassifyHomeSecKillGoodsData.BuyNowGroupBean.GoodsListBean goods = goodsList.get(position);
        UniversalGoodsView view = (UniversalGoodsView) holder.itemView;
        view.inflateLayout(R.layout.item_goods_sec_kill)
                .setGoodsId(goods.getGoods_id())
                .setName(goods.getGoods_name())
                .setBrief(goods.getGoods_brief())
                .setImageUrl(ShopHelper.imageHost + "/" + goods.getOriginal_img() + ShopHelper.resizeSuffix + "200")
                .setDetailsClickListener();
        view.setPrice(goods.getMarket_price(), "" + goods.getPromote_price(), false, "0", "0", false, "3", goods.getBuy_now_price());
        TextView plusView = (TextView) view.findCachedView(R.id.iv_jia);
        // times from the server are in seconds
        long current_time = System.currentTimeMillis() / 1000;
        // The start is inclusive and the end exclusive. Example: with start 1000 and end 2000, a
        // current time of 1000 or 1999 is live, 2000 is ended and 999 is upcoming. Because
        // equality with the start is caught here, the next branch only sees times strictly before
        // the start.
        if (goods.getBuy_now_start_time() <= current_time && current_time < goods.getBuy_now_end_time()) {
            plusView.setBackgroundResource(R.drawable.shape_bg_red1_with_round);
            plusView.setText("马上抢");
            // The second argument is the minimum purchase count taken from min_buy_num.
            view.setAddClickListener(AddToCartCallback.create(SecKillGoodsAdapter.this), AppUtils.parseInt(goods.getMin_buy_num(), 1));
        } else if (current_time <= goods.getBuy_now_start_time()) {
            // Subscribed items get a grey button with no click listener; other items get a yellow
            // remind button wired to RemindClickListener.
            if (goods.isSubscribe()) {
                plusView.setBackgroundResource(R.drawable.shape_bg_grey_with_round);
                plusView.setText("已订阅");
                view.findCachedView(R.id.iv_jia).setOnClickListener(null);
            } else {
                plusView.setBackgroundResource(R.drawable.shape_bg_yellow1_with_round);
                plusView.setText("提醒我");
                view.findCachedView(R.id.iv_jia)
                        .setOnClickListener(RemindClickListener.create(SecKillGoodsAdapter.this, goods));
            }
        } else {
            // Past the end time, the button is labelled as ended and its click listener is
            // cleared.
            plusView.setBackgroundResource(R.drawable.shape_bg_red1_with_round);
            plusView.setText("已结束");
            view.findCachedView(R.id.iv_jia).setOnClickListener(null);
        }
        // Checked after the time branches, so a stock of zero or less overrides every label,
        // including an active sale, with the grey sold-out button.
        if (goods.getGoods_number() <= 0) {
            plusView.setBackgroundResource(R.drawable.shape_bg_grey_with_round);
            plusView.setText("已抢光");
            view.findCachedView(R.id.iv_jia).setOnClickListener(null);
        }
        // Missing presale time data passes an empty delivery time.
        view.setDeliveryTip("" + goods.getIs_presell(), goods.getPreselltimeres() == null ? "" : goods.getPreselltimeres().getDelivery_time());
        view.setUnit(goods.getSpec_unit(), goods.getSpec_value());
        TextView minBuyView = (TextView) view.findCachedView(R.id.tv_goods_sec_kill_min_buy);
        // Any minimum other than 1 shows a minimum-purchase line; otherwise a non-empty sale
        // message is shown; otherwise the line is hidden, so a recycled row loses its old text.
        if (AppUtils.parseInt(goods.getMin_buy_num(), 0) != 1) {
            minBuyView.setText("起购数量" + goods.getMin_buy_num() + "份");
            minBuyView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(goods.getBuy_now_message())) {
            minBuyView.setVisibility(View.VISIBLE);
            minBuyView.setText(goods.getBuy_now_message());
        } else {
            minBuyView.setVisibility(View.GONE);
        }
    }

    /**
     * The callback array is not read; only the toast is shown.
     */
    void showAddedToast(Object[] arg) {
        AppUtils.showToast(context, "已加入购物车");
    }

    final void onRemindClick(ClassifyHomeSecKillGoodsData.BuyNowGroupBean.GoodsListBean goods, View view) {
        requestRemind(goods);
    }

    /**
     * Builds signed parameters plus the saved user id and the goods id, and sends them to the
     * buy-now notice endpoint. On status "1" it shows the server message, sets the item's
     * buy_now_notice to "1" and rebinds all rows; otherwise it shows error_msg. Parse failures are
     * only printed.
     */
    private void requestRemind(final ClassifyHomeSecKillGoodsData.BuyNowGroupBean.GoodsListBean goods) {
        HashMap<String, String> params = new HashMap<String, String>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(context, ShopHelper.userIdKey));
        params.put("goods_id", goods.getGoods_id());
        AjaxRequest request = new AjaxRequest(context, ShopHelper.apiBase + ShopHelper.buyNowNoticePath,
                new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int status, String jsonData) {
                        try {
                            JSONObject json = new JSONObject(jsonData);
                            if (json.getString("status").equals("1")) {
                                AppUtils.showToast(SecKillGoodsAdapter.this.context, json.getString("msg"));
                                goods.setBuy_now_notice("1");
                                SecKillGoodsAdapter.this.notifyDataSetChanged();
                            } else {
                                AppUtils.showToast(SecKillGoodsAdapter.this.context, json.getString("error_msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void getError(int status) {

                    }
                }, 1, true);
        request.execute(params, true);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

}

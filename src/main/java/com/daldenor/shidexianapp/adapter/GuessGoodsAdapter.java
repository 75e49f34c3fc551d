/*
 * RecyclerView adapter for suggested goods. Each row shows a picture, name, price and category.
 * Clicking the row opens the goods details screen, and clicking the category area opens a search
 * screen for that category. Both clicks go through small listener objects that call back into
 * openDetails and openSearch with the goods bound to that row.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.OpenSearchGoodsActivity;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.presentation.ui.activity.GoodsDetailsActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.List;

public class GuessGoodsAdapter extends RecyclerView.Adapter<GuessGoodsAdapter.GuessGoodsViewHolder> {
    private Context context;
    /**
     * Public and read directly by getItemCount and bindGoods, so replacing or changing it needs a
     * matching notify call.
     */
    public List<GoodsData> goods;

    public GuessGoodsAdapter(Context context, List<GoodsData> datas) {

        this.goods = datas;
        this.context = context;
    }

    @Override
    public GuessGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guess_goods_rx, parent, false);
        return new GuessGoodsViewHolder(view);
    }

    public void bindGoods(GuessGoodsViewHolder holder, int index) {
        GoodsData goodsData = goods.get(index);
        // The image path stored as nameView's tag records what the row already shows; a rebind
        // with the same image skips reloading it.
        if (holder.nameView.getTag() == null || !holder.nameView.getTag().toString().equals(goodsData.getGoods_img())) {
            holder.nameView.setTag(goodsData.getGoods_img());
            // URL is imageHost + "/" + image path + resizeSuffix + "200"; for example, image
            // "a.jpg" gives imageHost/a.jpgSUFFIX200, with SUFFIX being resizeSuffix.
            ImageLoader.displayWithPlaceholder(context, ShopHelper.imageHost + "/" + goodsData.getGoods_img()+ ShopHelper.resizeSuffix+"200", holder.pictureView, R.drawable.icon_no_photo);
        }

        holder.nameView.setText(goodsData.getGoods_name());
        // "¥" is prepended before AppUtils.normalizeMoney formats the text.
        holder.memberPriceView.setText(AppUtils.normalizeMoney("¥" + goodsData.getTruePrice()));

        // Fresh listeners on each bind keep clicks tied to the goods currently shown in a recycled
        // holder.
        holder.itemView.setOnClickListener(GuessGoodsDetailsListener.create(this, goodsData));
        holder.categoryLayout.setOnClickListener(GuessGoodsSearchListener.create(this, goodsData));
        holder.categoryView.setText(goodsData.getCat_name());
    }

    final void openDetails(GoodsData data, View view) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        // The details screen receives only the goods id, under "goods_id".
        intent.putExtra("goods_id", data.getGoods_id());
        context.startActivity(intent);
    }

    void openSearch(GoodsData data, View view) {
        // The category id is passed under an extra key equal to the app's package name, so the
        // search screen must read that same key.
        context.startActivity(new Intent(context, OpenSearchGoodsActivity.class)
                .putExtra(context.getPackageName(), data.getCat_id()));


    }

    @Override
    public void onBindViewHolder(final GuessGoodsViewHolder holder, final int index) {
        bindGoods(holder, index);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public static class GuessGoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;
        TextView memberPriceView;
        TextView nameView;
        TextView categoryView;
        View categoryLayout;

        /**
         * All five views are looked up once here and reused across binds.
         */
        public GuessGoodsViewHolder(View itemView) {
            super(itemView);
            this.categoryView = (TextView) itemView.findViewById(R.id.tv_classify_home_preferred_goods_cat);
            this.categoryLayout = itemView.findViewById(R.id.ll_classify_home_preferred_goods_cat);
            this.pictureView = (ImageView) itemView.findViewById(R.id.iv_good_picture);
            this.memberPriceView = (TextView) itemView.findViewById(R.id.txt_price_member);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_guess_goods_name);
        }
    }
}

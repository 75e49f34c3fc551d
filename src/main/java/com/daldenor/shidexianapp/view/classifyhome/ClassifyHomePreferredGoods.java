package com.daldenor.shidexianapp.view.classifyhome;

import android.content.Context;
import android.content.Intent;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
//PENDING(issue 7b): import com.daldenor.shidexianapp.activity.OpenSearchGoodsActivity;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomePreferredGoodsData;
//PENDING(issue 7a): import com.daldenor.shidexianapp.presentation.ui.activity.GoodsDetailsActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;

/**
 * Preferred goods cell: picture, name, price and a category strip with its own click target.
 */
public class ClassifyHomePreferredGoods extends ClassifyHomeBase {

    private ImageView pictureView;
    private TextView priceText;
    private TextView nameText;
    private TextView catText;
    private View catLayout;

    public ClassifyHomePreferredGoods(Context context) {
        super(context);
        pictureView = (ImageView) findViewById(R.id.iv_good_picture);
        priceText = (TextView) findViewById(R.id.txt_price_member);
        nameText = (TextView) findViewById(R.id.tv_guess_goods_name);
        catText = (TextView) findViewById(R.id.tv_classify_home_preferred_goods_cat);
        catLayout = findViewById(R.id.ll_classify_home_preferred_goods_cat);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_preferred_goods;
    }

    @Override
    public void bind(ClassifyHomeBaseData data) {
        super.bind(data);
        GoodsData g = ((ClassifyHomePreferredGoodsData) data).getGoodsData();
        ImageLoader.displayGif(getContext(), ShopHelper.imageHost + "/" + g.getGoods_img() +
                ShopHelper.resizeSuffix + "200", pictureView,
                R.drawable.icon_loading, R.drawable.icon_no_photo);
        nameText.setText(g.getGoods_name());

        // Shows the promote price when it parses non-zero, otherwise the VIP price.
        if (AppUtils.parseFloat(g.getPromote_price(), 0) != 0) {
            priceText.setText(AppUtils.normalizeMoney("¥" + g.getPromote_price()));
        } else {
            priceText.setText(AppUtils.normalizeMoney("¥" + g.getVip_price()));
        }
        // Tapping the cell opens goods details, while the category strip opens a category search
        // instead.
        setOnClickListener(v -> openGoodsDetail(g, v));
        catLayout.setOnClickListener(v -> openCategorySearch(g, v));
        catText.setText(g.getCat_name());
    }

    final void openGoodsDetail(GoodsData g, View button) {
//PENDING(issue 7a):         Intent i = new Intent(getContext(), GoodsDetailsActivity.class);
//PENDING(issue 7a):         // The "goods_id" key must match what GoodsDetailsActivity reads.
//PENDING(issue 7a):         i.putExtra("goods_id", g.getGoods_id());
//PENDING(issue 7a):         getContext().startActivity(i);
    }

    /**
     * The category id travels under the package name as the extra key, which
     * OpenSearchGoodsActivity must read with the same key.
     */
    final void openCategorySearch(GoodsData g, View button) {
//PENDING(issue 7b):         getContext().startActivity(new Intent(getContext(), OpenSearchGoodsActivity.class)
//PENDING(issue 7b):                 .putExtra(getContext().getPackageName(), g.getCat_id()));
    }
}

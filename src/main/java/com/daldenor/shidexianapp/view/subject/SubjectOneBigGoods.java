/*
 * Single-goods subject block with a large image. SubjectBaseGoods binds the text, cart, price and
 * badges, and this class adds the original image with "400" as the resize value.
 */
package com.daldenor.shidexianapp.view.subject;

import android.content.Context;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.utils.ShopHelper;

/**
 * 只有一个商品的模块,和一般单一商品的使用横向Item不同的地方是,使用正方形大图,以突出显示
 */
public class SubjectOneBigGoods extends SubjectBaseGoods {

    public SubjectOneBigGoods(Context context) {
        super(context);
    }

    @Override
    public void applyMargins(SubjectBaseData data) {
        super.applyMargins(data);

        // Runs after super, which is where goods is taken from the data. "400" here contrasts with
        // "200" in the horizontal item.
        goodsView.setImageUrl(ShopHelper.imageHost + "/" + goods.getOriginal_img() + ShopHelper.resizeSuffix + "400");
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_subject_goods_templates2;
    }
}

/*
 * Single-goods block using the horizontal item layout. After the base binding it sets the original
 * image with "200" as the resize value and rebuilds the activity label row from the goods' label
 * list.
 */
package com.daldenor.shidexianapp.view.subject;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.utils.ShopHelper;

/**
 * 如果只有一个商品的时候使用横向Item大图
 */
public class SubjectOneGoods extends SubjectBaseGoods {
    private LinearLayout labelLayout;

    public SubjectOneGoods(Context context) {
        super(context);
    }

    @Override
    public void applyMargins(SubjectBaseData data) {
        super.applyMargins(data);

        goodsView.setImageUrl(ShopHelper.imageHost + "/" + goods.getOriginal_img() + ShopHelper.resizeSuffix + "200");
        // 专辑活动标签
        labelLayout = (LinearLayout) goodsView.findViewById(R.id.ll_activity_label);
        // Old labels are removed first, so binding again does not stack duplicates.
        if (labelLayout.getChildCount() > 0) {
            labelLayout.removeAllViews();
        }
        // Each label inflates a fresh view. A label whose text contains "不" shows the extra icon;
        // otherwise the icon keeps its visibility from the layout. getActivity_label() must be
        // non-null.
        for (int i = 0; i <goods.getActivity_label().size(); i++) {
            View view = View.inflate(getContext(), R.layout.item_activity_label, null);
            TextView tv=view.findViewById(R.id.tv_activity_lable);
            ImageView imageView=view.findViewById(R.id.iv_activity_te);
            if (goods.getActivity_label().get(i).toString().contains("不")){
                imageView.setVisibility(VISIBLE);
            }
            tv.setText(goods.getActivity_label().get(i) + "");
            labelLayout.addView(view);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_goods_horizontal;
    }
}

/*
 * Shows one goods item in the two-column subject template. applyMargins first runs the base
 * binding, then loads the product image, hooks the add-to-cart button and rebuilds the row of
 * activity labels from the goods data. When the add button fires, SubjectTwoGoodsCallback calls
 * playAddCartAnimation, which animates the product image and the plus icon toward the cart.
 */
package com.daldenor.shidexianapp.view.subject;

import android.app.Activity;
import android.content.Context;
import android.plus.AppUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.utils.ShopHelper;

public class SubjectTwoGoods extends SubjectBaseGoods {

	private LinearLayout activityLabelLayout;
	/**
	 * This context is kept so that playAddCartAnimation can cast it to an Activity; the view must
	 * be built with an Activity context, or that cast fails.
	 */
	private Context context;

	public SubjectTwoGoods(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_subject_goods_templates3;
	}

	@Override
	public void applyMargins(SubjectBaseData data) {
		// The base call runs first, because goodsView and goods are read straight after it.
		super.applyMargins(data);

		//图部分
		goodsView.setImageUrl(ShopHelper.imageHost + "/" + goods.getOriginal_img() + ShopHelper.resizeSuffix + "300");

		//默认加入购物车数量
		goodsView.setAddClickListener(SubjectTwoGoodsCallback.create(this),
				AppUtils.parseInt(goods.getMin_buy_num(), 1));

		// The label row may already hold views from an earlier binding, so it is cleared before
		// being refilled; without this the labels would pile up on each rebind.
		activityLabelLayout = (LinearLayout) goodsView.findViewById(R.id.ll_activity_label);
		if (activityLabelLayout.getChildCount() > 0){
			activityLabelLayout.removeAllViews();
		}

		/**用于显示商品特殊角标*/
		for (int i = 0; i < goods.getActivity_label().size(); i++) {
			// One label view is inflated for each entry in activity_label; an empty list leaves
			// the row empty.
			View view = inflate(getContext(), R.layout.item_activity_label, null);
			TextView tv_activity_lable = (TextView) view.findViewById(R.id.tv_activity_lable);

			ImageView imageView = (ImageView) view.findViewById(R.id.iv_activity_te);

			// The extra icon is shown only when the label text contains the character 不.
			if(goods.getActivity_label().get(i).toString().contains("不")){
				imageView.setVisibility(VISIBLE);
			}

			tv_activity_lable.setText(goods.getActivity_label().get(i) + "");

			activityLabelLayout.addView(view);
		}

	}

	/**
	 * The datas argument is not read; the animation uses only this item's image and plus-icon
	 * views.
	 */
	void playAddCartAnimation(Object[] datas) {
		ShopHelper shopHelper = new ShopHelper();
		ImageView ivImg = (ImageView) goodsView.findViewById(R.id.img);
		ImageView ivJia = (ImageView) goodsView.findViewById(R.id.iv_jia);
		shopHelper.animateAddToCart((Activity) context, goodsView, ivImg, ivJia);
	}

}

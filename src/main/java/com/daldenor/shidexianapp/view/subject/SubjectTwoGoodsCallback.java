/*
 * Adapts the CallbackListener interface to SubjectTwoGoods by forwarding each callback's arguments
 * to playAddCartAnimation, which runs the add-to-cart animation for that goods view.
 */
package com.daldenor.shidexianapp.view.subject;

import com.daldenor.shidexianapp.utils.CallbackListener;

final class SubjectTwoGoodsCallback implements CallbackListener {

	private final SubjectTwoGoods goods;

	private SubjectTwoGoodsCallback(SubjectTwoGoods goods) {
		this.goods = goods;
	}

	public static CallbackListener create(SubjectTwoGoods goods) {
		return new SubjectTwoGoodsCallback(goods);
	}

	@Override
	public void callBack(Object... datas) {
		goods.playAddCartAnimation(datas);
	}
}

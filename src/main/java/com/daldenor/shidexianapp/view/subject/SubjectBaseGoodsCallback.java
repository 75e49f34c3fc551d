/*
 * Adapts the CallbackListener interface to SubjectBaseGoods by forwarding every callback's
 * arguments unchanged to handleBookingEvent on the wrapped goods view.
 */
package com.daldenor.shidexianapp.view.subject;

import com.daldenor.shidexianapp.utils.CallbackListener;

final class SubjectBaseGoodsCallback implements CallbackListener {

	private final SubjectBaseGoods goods;

	private SubjectBaseGoodsCallback(SubjectBaseGoods goods) {
		this.goods = goods;
	}

	public static CallbackListener create(SubjectBaseGoods goods) {
		return new SubjectBaseGoodsCallback(goods);
	}

	@Override
	public void callBack(Object... datas) {
		goods.handleBookingEvent(datas);
	}
}

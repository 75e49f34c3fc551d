/*
 * Click handler for a category advert image. It holds the adapter and the advert chosen at bind
 * time, and hands both, with the clicked view, to ClassifyAdapter.openAd.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

import com.daldenor.shidexianapp.data.model.ClassifyAdvert;

final class AdClickListener implements View.OnClickListener {
	private final ClassifyAdapter adapter;
	private final ClassifyAdvert advert;

	private AdClickListener(ClassifyAdapter adapter, ClassifyAdvert advert) {
		this.adapter = adapter;
		this.advert = advert;
	}

	public static View.OnClickListener create(ClassifyAdapter adapter, ClassifyAdvert advert) {
		return new AdClickListener(adapter, advert);
	}

	@Override
	public void onClick(View view) {
		this.adapter.openAd(this.advert, view);
	}
}

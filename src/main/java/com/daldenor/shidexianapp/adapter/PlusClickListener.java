/*
 * Click handler for a cart row's plus button. It stores the adapter, the row's holder and the
 * position captured at bind time, and forwards them with the clicked view to
 * CartAdapter.onPlusClick.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

final class PlusClickListener implements View.OnClickListener {
	private final CartAdapter adapter;
	private final CartAdapter.CartViewHolder holder;
	private final int position;

	private PlusClickListener(CartAdapter adapter, CartAdapter.CartViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	public static View.OnClickListener create(CartAdapter adapter, CartAdapter.CartViewHolder holder, int position) {
		return new PlusClickListener(adapter, holder, position);
	}

	@Override
	public void onClick(View view) {
		this.adapter.onPlusClick(this.holder, this.position, view);
	}
}

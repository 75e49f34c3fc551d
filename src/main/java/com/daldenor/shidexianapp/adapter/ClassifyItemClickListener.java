/*
 * Row click handler for the category list. It keeps the adapter and the category bound to that row
 * and passes them to ClassifyAdapter.onItemClick, which chooses the screen or link to open.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

import com.daldenor.shidexianapp.model.ClassifyData;

final class ClassifyItemClickListener implements View.OnClickListener {
	private final ClassifyAdapter adapter;
	private final ClassifyData classify;

	private ClassifyItemClickListener(ClassifyAdapter adapter, ClassifyData classify) {
		this.adapter = adapter;
		this.classify = classify;
	}

	public static View.OnClickListener create(ClassifyAdapter adapter, ClassifyData classify) {
		return new ClassifyItemClickListener(adapter, classify);
	}

	@Override
	public void onClick(View view) {
		this.adapter.onItemClick(this.classify, view);
	}
}

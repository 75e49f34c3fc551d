/*
 * Turns a click into a call to the wrapped SubjectBonusItem's handleClick, with the clicked view
 * passed through unchanged.
 */
package com.daldenor.shidexianapp.view.subject;

import android.view.View;

final class SubjectBonusItemClickListener implements View.OnClickListener {
	private final SubjectBonusItem item;

	private SubjectBonusItemClickListener(SubjectBonusItem item) {
		this.item = item;
	}

	/**
	 * The constructor is private, so this factory is the only way to build one.
	 */
	public static View.OnClickListener create(SubjectBonusItem item) {
		return new SubjectBonusItemClickListener(item);
	}

	@Override
	public void onClick(View v) {
		item.handleClick(v);
	}
}

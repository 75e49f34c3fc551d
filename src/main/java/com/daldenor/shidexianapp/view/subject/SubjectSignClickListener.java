/*
 * Binds a SubjectSign view to one SubjectSignData entry, so that a click calls onSignClick with
 * that entry and the clicked view.
 */
package com.daldenor.shidexianapp.view.subject;

import android.view.View;

import com.daldenor.shidexianapp.model.subject.SubjectSignData;

final class SubjectSignClickListener implements View.OnClickListener {
	private final SubjectSign sign;
	private final SubjectSignData data;

	private SubjectSignClickListener(SubjectSign sign, SubjectSignData data) {
		this.sign = sign;
		this.data = data;
	}

	/**
	 * The data is fixed here, so a listener built for one entry keeps reporting that entry.
	 */
	public static View.OnClickListener create(SubjectSign sign, SubjectSignData data) {
		return new SubjectSignClickListener(sign, data);
	}

	@Override
	public void onClick(View ignored) {
		sign.onSignClick(data, ignored);
	}

}

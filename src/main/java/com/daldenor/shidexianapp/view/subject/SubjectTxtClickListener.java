/*
 * Binds a SubjectTxt view to its SubjectTxtData, so that a click calls openLink with the data
 * captured when the listener was created.
 */
package com.daldenor.shidexianapp.view.subject;

import android.view.View;

import com.daldenor.shidexianapp.model.subject.SubjectTxtData;

final class SubjectTxtClickListener implements View.OnClickListener {
	private final SubjectTxt txt;
	private final SubjectTxtData data;

	private SubjectTxtClickListener(SubjectTxt txt, SubjectTxtData data) {
		this.txt = txt;
		this.data = data;
	}

	/**
	 * The data is fixed here, so the link that is opened is the one from the binding that built
	 * this listener.
	 */
	public static View.OnClickListener create(SubjectTxt txt, SubjectTxtData data) {
		return new SubjectTxtClickListener(txt, data);
	}

	@Override
	public void onClick(View ignored) {
		txt.openLink(data, ignored);
	}

}

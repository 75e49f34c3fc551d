/*
 * Binds a SubjectSubject view to one SubjectSubjectData entry, so that a click calls onItemClick
 * with that entry and the clicked view.
 */
package com.daldenor.shidexianapp.view.subject;

import android.view.View;

import com.daldenor.shidexianapp.model.subject.SubjectSubjectData;

final class SubjectSubjectClickListener implements View.OnClickListener {
	private final SubjectSubject subject;
	private final SubjectSubjectData data;

	private SubjectSubjectClickListener(SubjectSubject subject, SubjectSubjectData data) {
		this.subject = subject;
		this.data = data;
	}

	/**
	 * The data is fixed here, so a listener created for one entry keeps reporting that entry even
	 * if the view is rebound.
	 */
	public static View.OnClickListener create(SubjectSubject subject, SubjectSubjectData data) {
		return new SubjectSubjectClickListener(subject, data);
	}

	@Override
	public void onClick(View ignored) {
		subject.onItemClick(data, ignored);
	}

}

/*
 * Binds a SubjectPhoto view to one SubjectPhotoData entry, so that a click calls onPhotoClick with
 * the data captured when the listener was built.
 */
package com.daldenor.shidexianapp.view.subject;

import android.view.View;

import com.daldenor.shidexianapp.model.subject.SubjectPhotoData;

final class SubjectPhotoClickListener implements View.OnClickListener {
	private final SubjectPhoto photo;
	private final SubjectPhotoData data;

	private SubjectPhotoClickListener(SubjectPhoto photo, SubjectPhotoData data) {
		this.photo = photo;
		this.data = data;
	}

	/**
	 * The data is fixed here, so a listener built for one entry keeps reporting that entry.
	 */
	public static View.OnClickListener create(SubjectPhoto photo, SubjectPhotoData data) {
		return new SubjectPhotoClickListener(photo, data);
	}

	@Override
	public void onClick(View ignored) {
		photo.onPhotoClick(data, ignored);
	}

}

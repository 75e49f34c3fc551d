/*
 * Turns a click on an album view into a call to the wrapped SubjectAlbum's openAlbum, passing the
 * clicked view through.
 */
package com.daldenor.shidexianapp.view.subject;

import android.view.View;

final class SubjectAlbumClickListener implements View.OnClickListener {
	private final SubjectAlbum album;

	private SubjectAlbumClickListener(SubjectAlbum album) {
		this.album = album;
	}

	/**
	 * The constructor is private, so instances are made only here; each call wraps the given album
	 * in a new listener.
	 */
	public static View.OnClickListener create(SubjectAlbum album) {
		return new SubjectAlbumClickListener(album);
	}

	@Override
	public void onClick(View ignored) {
		album.openAlbum(ignored);
	}

}

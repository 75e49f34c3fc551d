/*
 * Turns a click into a call to the wrapped SubjectBonus's onPhotoClick, passing along the view
 * that was clicked.
 */
package com.daldenor.shidexianapp.view.subject;

import android.view.View;

final class SubjectBonusClickListener implements View.OnClickListener {
	private final SubjectBonus bonus;

	private SubjectBonusClickListener(SubjectBonus bonus) {
		this.bonus = bonus;
	}

	/**
	 * The constructor is private, so this factory is the only way to build one.
	 */
	public static View.OnClickListener create(SubjectBonus bonus) {
		return new SubjectBonusClickListener(bonus);
	}

	@Override
	public void onClick(View ignored) {
		bonus.onPhotoClick(ignored);
	}

}

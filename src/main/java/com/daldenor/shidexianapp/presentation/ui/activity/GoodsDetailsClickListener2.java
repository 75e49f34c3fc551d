/*
 * Click listener that passes the clicked view and one subject item, fixed when the listener is
 * built, to the activity's openSubject method. The constructor is private, so other classes obtain
 * a listener only through the static create factory.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSubjectData;

final class GoodsDetailsClickListener2 implements View.OnClickListener {
  private final GoodsDetailsActivity activity;

  private final ClassifyHomeSubjectData.SubjectData data;

  private GoodsDetailsClickListener2(GoodsDetailsActivity activity,
      ClassifyHomeSubjectData.SubjectData data) {
    this.activity = activity;
    this.data = data;
  }

  public static View.OnClickListener create(GoodsDetailsActivity activity,
      ClassifyHomeSubjectData.SubjectData data) {
    return new GoodsDetailsClickListener2(activity, data);
  }

  @Override
  public void onClick(View view) {
    activity.openSubject(data, view);
  }
}

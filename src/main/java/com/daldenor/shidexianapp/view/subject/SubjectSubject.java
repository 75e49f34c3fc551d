/*
 * Shows one subject tile image within a two-column arrangement. Its side margins depend on whether
 * its position is even or odd. A tap opens SubjectDetailActivity with the subject id.
 */
package com.daldenor.shidexianapp.view.subject;

import android.content.Context;
import android.content.Intent;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.SubjectDetailActivity;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.model.subject.SubjectSubjectData;

public class SubjectSubject extends SubjectBase {
    private ImageView imageView; 
    private RelativeLayout.LayoutParams layoutParams;
    public SubjectSubject(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        imageView = findViewById(R.id.wmbhiv_subject_subject);
        // The params are cached once and changed in place on each bind. The image must sit
        // directly in a RelativeLayout.
        layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_subject_subject;
    }

    @Override
    public void applyMargins(SubjectBaseData data) {
        super.applyMargins(data);
        SubjectSubjectData subject = (SubjectSubjectData) data;
        // Even positions get 10dp left and 5dp right, and odd positions get the mirror image. Two
        // neighbouring tiles therefore have 5 + 5 = 10dp between them and 10dp at the outer edges.
        if (subject.getPosition() % 2 == 0) {
            layoutParams.leftMargin = AppUtils.dpToPx(getContext(),10.0f);
            layoutParams.rightMargin = AppUtils.dpToPx(getContext(),5.0f);
        } else {
            layoutParams.leftMargin = AppUtils.dpToPx(getContext(),5.0f);
            layoutParams.rightMargin = AppUtils.dpToPx(getContext(),10.0f);
        }
        imageView.setLayoutParams(layoutParams);
        // icon_loading is shown while the image loads, and icon_no_photo if it fails.
        ImageLoader.displayGif(getContext(), subject.getImage(), imageView, R.drawable.icon_loading, R.drawable.icon_no_photo);

        imageView.setOnClickListener(view -> onItemClick(subject, view));
    }

    final void onItemClick(SubjectSubjectData data, View view) {
        // The subject id travels under an extra key equal to the app's package name, so the
        // receiving screen has to read it with that same key.
        getContext().startActivity(new Intent(getContext(),SubjectDetailActivity.class).putExtra(getContext().getPackageName(),data.getId()));
    }

}

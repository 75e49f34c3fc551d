/*
 * Subject block with a centered title and a smaller line under it. Views are found in initViews,
 * and applyMargins fills both texts from the title object of a SubjectCenterTitleData.
 */
package com.daldenor.shidexianapp.view.subject;

import android.content.Context;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.model.subject.SubjectCenterTitleData;

public class SubjectCenterTitle extends SubjectBase {

    private TextView titleView;
    private TextView smallView;


    public SubjectCenterTitle(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_subject_center_title;
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleView = (TextView) findViewById(R.id.tv_subject_center_title);
        smallView = (TextView) findViewById(R.id.tv_subject_center_small);

    }

    @Override
    public void applyMargins(SubjectBaseData data) {
        super.applyMargins(data);

        // The cast requires a SubjectCenterTitleData, and getTitle() has to be non-null for the
        // two calls below.
        SubjectCenterTitleData titleData = (SubjectCenterTitleData) data;

        smallView.setText(titleData.getTitle().getSmall());
        titleView.setText(titleData.getTitle().getTitle());
    }



}

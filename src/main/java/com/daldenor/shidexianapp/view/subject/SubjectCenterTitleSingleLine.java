/*
 * Subject block showing one centered line of text, taken from a SubjectTxtData's font content,
 * with margins handled by SubjectBase.
 */
package com.daldenor.shidexianapp.view.subject;

import android.content.Context;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.model.subject.SubjectTxtData;

public class SubjectCenterTitleSingleLine extends SubjectBase {


    private TextView titleView;


    public SubjectCenterTitleSingleLine(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_subject_center_title_single_line;
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleView = (TextView) findViewById(R.id.tv_subject_center_single_title);

    }

    @Override
    public void applyMargins(SubjectBaseData data) {
        super.applyMargins(data);

        // This block reads the text model, SubjectTxtData, not the center-title model, so it must
        // be given that type.
        SubjectTxtData txtData = (SubjectTxtData) data;

        titleView.setText(txtData.getFont_content());
    }



}

/*
 * Shows a centred title row with a main title and a smaller subtitle. initViews, called from the
 * ClassifyHomeBase constructor, looks up both text views. bind sets the margins through the base,
 * then copies font_title and font_small from the data.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.content.Context;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeTxtData;

public class ClassifyHomeCenterTitle extends ClassifyHomeBase {
    private TextView titleView, subtitleView;

    public ClassifyHomeCenterTitle(Context context) {
        super(context);

    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = (TextView) findViewById(R.id.tv_classify_home_title);
        subtitleView = (TextView) findViewById(R.id.tv_classify_home_second_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_title;
    }

    @Override
    public void bind(ClassifyHomeBaseData data) {
        super.bind(data);
        // The data must be a ClassifyHomeTxtData; any other subtype makes this cast throw a
        // ClassCastException.
        ClassifyHomeTxtData data1 = (ClassifyHomeTxtData) data;
        titleView.setText(data1.getFont_title());
        subtitleView.setText(data1.getFont_small());
    }
}

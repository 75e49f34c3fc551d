/*
 * Displays a text section: initViews finds the single text view, and bind sets it to the content
 * of the bound text data.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.content.Context;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeTxtData;

public class ClassifyHomeTxt extends ClassifyHomeBase {
    private TextView contentView;

    public ClassifyHomeTxt(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_txt;
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentView = (TextView) findViewById(R.id.tv_subject_txt);
    }

    @Override
    public void bind(ClassifyHomeBaseData data) {
        super.bind(data);
        // The data must be a ClassifyHomeTxtData, and any other type fails this cast. The content
        // is then shown as given, without further formatting.
        ClassifyHomeTxtData clazz = (ClassifyHomeTxtData) data;
        TextView view = contentView;
        CharSequence charSequence = clazz.getContent();
        view.setText(charSequence);
    }
}

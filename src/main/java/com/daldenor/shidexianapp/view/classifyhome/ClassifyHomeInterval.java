/*
 * Adds a blank spacer row between category home sections. Its only content is the interval layout,
 * and bind does nothing beyond the base class's binding.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.content.Context;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;

/**
 *
 * 类别主页间隔
 */
public class ClassifyHomeInterval extends ClassifyHomeBase{

    public ClassifyHomeInterval(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_interval;
    }

    @Override
    public void bind(ClassifyHomeBaseData obj) {
        super.bind(obj);
    }
}

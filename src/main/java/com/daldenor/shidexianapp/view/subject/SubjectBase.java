/*
 * Base block for subject pages. The constructor inflates the subclass layout, keeps the layout
 * params of the view with id root, makes the background transparent, and then calls initViews for
 * subclass lookups. applyMargins sets the root view's top and bottom margins from the data.
 * Subclasses override it, call super, and then bind their own content.
 */
package com.daldenor.shidexianapp.view.subject;

import android.content.Context;
import android.graphics.Color;
import android.plus.AppUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;

/**
 * 专辑模块Base,增加通用方法
 */
public abstract class SubjectBase extends RelativeLayout {

    private View rootView;
    private RelativeLayout.LayoutParams rootParams;

    public SubjectBase(Context context) {
        super(context);
        // getLayoutId is called from this constructor, before subclass fields are initialized, so
        // it must return a constant.
        LayoutInflater.from(context).inflate(getLayoutId(), this);

        rootView = findViewById(R.id.root);
        // The cast needs root's parent to be a RelativeLayout, as it is when root is a direct
        // child of this view.
        rootParams = (LayoutParams) rootView.getLayoutParams();

        setBackgroundColor(Color.parseColor("#00000000"));

        initViews();
    }

    protected abstract int getLayoutId();


    protected void initViews() {
    }


    /**
     * Both margins use the same marginSize, converted from dp to pixels. A false flag resets its
     * margin to 0, so binding again never keeps an old margin.
     */
    public void applyMargins(SubjectBaseData data) {
        //自动上下间距
        if (data.isMarginTop()) {
            rootParams.topMargin = AppUtils.dpToPx(getContext(), data.getMarginSize());
        } else {
            rootParams.topMargin = 0;
        }

        if (data.isMarginBottom()) {
            rootParams.bottomMargin = AppUtils.dpToPx(getContext(), data.getMarginSize());
        } else {
            rootParams.bottomMargin = 0;
        }

        rootView.setLayoutParams(rootParams);
    }


}

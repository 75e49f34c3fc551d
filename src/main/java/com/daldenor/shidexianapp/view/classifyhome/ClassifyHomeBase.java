/*
 * Common frame for the classify home rows. The constructor inflates the subclass's layout into
 * this RelativeLayout, keeps the view with id root and its layout params, paints a white
 * background and calls initViews. Subclasses look up their views in initViews and call super.bind
 * first so the row's margins are set before their own content.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.content.Context;
import android.graphics.Color;
import android.plus.AppUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;

public abstract class ClassifyHomeBase extends RelativeLayout {
    protected View rootView;
    private LayoutParams layoutParams;

    public ClassifyHomeBase(Context context) {
        super(context);
        // getLayoutId and initViews run inside this superclass constructor, before any subclass
        // constructor body or field initializer runs.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        rootView = findViewById(R.id.root);
        layoutParams = (LayoutParams) rootView.getLayoutParams();
        setBackgroundColor(Color.parseColor("#ffffff"));
        initViews();
    }

    protected void initViews() {

    }

    protected abstract int getLayoutId();

    public void bind(ClassifyHomeBaseData data) {
        // Each margin is the dp size converted to pixels when its flag is on and 0 otherwise, so a
        // margin from an earlier bind never stays.
        if (data.isMarginTop()) {
            layoutParams.topMargin = AppUtils.dpToPx(getContext(), data.getMarginSize());
        } else {
            layoutParams.topMargin = 0;
        }
        if (data.isMarginBottom()) {
            layoutParams.bottomMargin = AppUtils.dpToPx(getContext(), data.getMarginSize());
        } else {
            layoutParams.bottomMargin = 0;
        }
        rootView.setLayoutParams(layoutParams);
    }
}

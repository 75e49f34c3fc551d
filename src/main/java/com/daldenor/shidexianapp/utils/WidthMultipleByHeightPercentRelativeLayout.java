/*
 * Percent-based layout that can force its height to a fixed multiple of its measured width, with
 * the ratio read from an XML float attribute. Without that attribute, it measures exactly as its
 * parent class does.
 */
package com.daldenor.shidexianapp.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.plus.R;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;

public class WidthMultipleByHeightPercentRelativeLayout extends PercentRelativeLayout {
    /**
     * -1 means no ratio is set, and it is also the value used when the attribute is missing.
     */
    private float ratio = -1;

    public WidthMultipleByHeightPercentRelativeLayout(Context context) {
        this(context, null);
    }

    public WidthMultipleByHeightPercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.WidthMultipleByHeightRelativeLayout);
            // Index 0 is the first attribute of the styleable. After recycle the array goes back
            // to the pool and must not be read again.
            ratio = array.getFloat(0, -1);
            array.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio == -1) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else {
            int width = getMeasuredWidth();
            // For example, width 720 with ratio 0.5 gives a height of 360, truncated toward zero.
            // Children keep the sizes that super.onMeasure gave them against the original height
            // spec.
            int height = (int) (width * ratio);
            setMeasuredDimension(width, height);
        }
    }
}

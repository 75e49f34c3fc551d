/*
 * A RelativeLayout subclass that takes its size straight from the parent's specs and arranges
 * children in a single row packed against the right padding. onLayout first counts how many
 * children fit from the left, then places those children from right to left. Children that do not
 * fit are never laid out.
 */
package com.daldenor.shidexianapp.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class FlowLayout extends RelativeLayout {
    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    /**
     * Uses the spec sizes whatever the spec modes are, and measures no children here; onLayout
     * measures them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int deaultWidth = MeasureSpec.getSize(widthMeasureSpec);
        int deaultHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(deaultWidth, deaultHeight);
    }

    // Lays out as many children as fit in one row, right-aligned and vertically centred.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int areaWidth = getWidth();
        int areaHeight = getHeight();
        int currentRightWidth = areaWidth - getPaddingRight();
        int currentLeftWidth = 0;
        int cCount = getChildCount();
        int maxVisibleCount = 0;
        Log.i("FlowLayout", "onLayout: cCount=" + cCount);
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A spec of 0 is UNSPECIFIED with size 0, so each child reports its natural size
            // regardless of this layout's width.
            child.measure(0, 0);
            int w = child.getMeasuredWidth();
            currentLeftWidth += lp.leftMargin + w;
            // Stops at the first child whose margins and width reach or pass the content width,
            // even if later children are smaller. Example: content width 300 and 100-wide children
            // with 10 margins run 110, 240, then 350, so two are visible.
            if (currentLeftWidth + lp.rightMargin >= areaWidth - getPaddingLeft() - getPaddingRight()) {
                break;
            }
            maxVisibleCount = i + 1;
            currentLeftWidth += lp.rightMargin;
        }
        if (maxVisibleCount != 0) {
            // Walking back from the last fitting child puts it flush with the right padding edge
            // and the first child furthest left.
            for (int i = maxVisibleCount - 1; i >= 0; i--) {
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int childTop = (areaHeight - h) / 2;
                int childLeft = currentRightWidth - w;
                child.layout(childLeft, childTop, currentRightWidth, childTop + h);
                // The next child's right edge is this child's left edge minus this child's left
                // and right margins.
                currentRightWidth = childLeft - lp.leftMargin - lp.rightMargin;
            }
        }
    }
}

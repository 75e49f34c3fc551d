/*
 * Draws a horizontal row of slanted parallelograms whose colors cycle through a list. On the first
 * draw, while the stored width is still zero, computeLayout derives the lump count and the gap
 * between lumps from the view width. onDraw then steps across by lump width plus gap. The height
 * is fixed to one lump's height.
 */
package com.daldenor.shidexianapp.presentation.widget;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public final class RectangleColorLumpsView extends View {
    private float viewWidth;
    private int lumpCount;
    /**
     * onDraw picks colors by index modulo the list size, so the list must not be empty whenever
     * the count is above zero.
     */
    private List<Integer> colors = CollectionsKt.mutableListOf(new Integer[]{Color.parseColor("#e46d66"), Color.parseColor("#b3282d")});
    /**
     * These sizes are scaled from design units by AutoUtils.
     */
    private float singleLumpWidth = AutoUtils.getPercentWidthSize(30);
    private float singleLumpHeight = AutoUtils.getPercentWidthSize(10);
    /**
     * Horizontal offset of a lump's top edge from its bottom edge, which gives the slant.
     */
    private int parallelDegree = AutoUtils.getPercentWidthSize(11);
    /**
     * Extra distance between lumps; each lump starts singleLumpWidth plus this after the previous
     * one.
     */
    private float singleIntervalWidth;
    private final Paint paint = new Paint();

    public RectangleColorLumpsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    
    public final List<Integer> getColors() {
        return colors;
    }

    public final void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    
    public final float getSingleLumpWidth() {
        return singleLumpWidth;
    }

    public final void setSingleLumpWidth(float singleLumpWidth) {
        this.singleLumpWidth = singleLumpWidth;
    }

    
    public final float getSingleLumpHeight() {
        return singleLumpHeight;
    }

    public final void setSingleLumpHeight(float singleLumpHeight) {
        this.singleLumpHeight = singleLumpHeight;
    }

    
    public final int getParallelDegree() {
        return parallelDegree;
    }

    public final void setParallelDegree(int parallelDegree) {
        this.parallelDegree = parallelDegree;
    }

    
    public final float getSingleIntervalWidth() {
        return singleIntervalWidth;
    }

    public final void setSingleIntervalWidth(float singleIntervalWidth) {
        this.singleIntervalWidth = singleIntervalWidth;
    }

    
    public final float getMWidth() {
        return viewWidth;
    }

    public final void setMWidth(float viewWidth) {
        this.viewWidth = viewWidth;
    }

    
    public final int getCount() {
        return lumpCount;
    }

    public final void setCount(int lumpCount) {
        this.lumpCount = lumpCount;
    }

    
    public final Paint getPaint() {
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // computeLayout runs only while the stored width is zero, so setting a nonzero width with
        // setMWidth keeps whatever count and interval were set by hand.
        if (viewWidth == 0f) {
            computeLayout();
        }
        float paddingLeft = 0f;
        for (int i = 0; i < lumpCount; i++) {
            Path path = new Path();
            // With lump width 30, height 10 and offset 11, the first lump's corners are (11,0),
            // (41,0), (30,10) and (0,10), leaning right.
            path.moveTo(paddingLeft + parallelDegree, 0f);
            path.lineTo(paddingLeft + parallelDegree + singleLumpWidth, 0f);
            path.lineTo(paddingLeft + singleLumpWidth, singleLumpHeight);
            path.lineTo(paddingLeft, singleLumpHeight);
            path.lineTo(paddingLeft + parallelDegree, 0f);
            path.close();
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawPath(path, paint);
            paddingLeft += singleLumpWidth + singleIntervalWidth;
        }
    }

    // Derives the interval between lumps and the lump count from the view width.
    public final void computeLayout() {
        // A view that has not been laid out yet is measured with an UNSPECIFIED spec to obtain a
        // width.
        if (getWidth() == 0) {
            measure(0, 0);
            viewWidth = getMeasuredWidth();
        } else {
            viewWidth = getWidth();
        }
        // The arithmetic below reads getWidth() directly, as a float quotient by the lump width.
        if (getWidth() % singleLumpWidth == 0f) {
            if (getWidth() / singleLumpWidth % 2 == 1f) {
                singleIntervalWidth = singleLumpWidth;
            } else {
                singleIntervalWidth = singleLumpWidth + singleLumpWidth / ((getWidth() / singleLumpWidth - 1) / 2);
            }
        } else {
            if (getWidth() / singleLumpWidth % 2 == 1f) {
                singleIntervalWidth = singleLumpWidth + (getWidth() % singleLumpWidth) / ((getWidth() / singleLumpWidth - 1) / 2);
            } else {
                // Example: width 160 leaves a remainder of 10 and a quotient near 5.33, giving 30
                // + 40 / 2.67 = 45.
                singleIntervalWidth = singleLumpWidth + (getWidth() % singleLumpWidth + singleLumpWidth) / (getWidth() / singleLumpWidth / 2);
            }
        }
        float div = getWidth() / singleLumpWidth;
        // An odd whole quotient rounds up to half plus one; otherwise half the quotient is
        // truncated.
        lumpCount = div % 2 == 1f ? (int) (div / 2 + 1) : (int) (div / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes from the spec size and height is the lump height truncated to whole pixels.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) singleLumpHeight);
    }
}

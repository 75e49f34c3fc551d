/*
 * Draws a row of spaced, filled upper half-discs along the top edge, sized and coloured from the
 * BottomHalfRelativeLayout attributes. initDrawing works out the count and the first x position
 * from the width, and onDraw runs it on the first frame before drawing.
 */
package android.plus;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 半个园底部View
 */

public class BottomHalfCircleView extends View {
    //圆直径
    private int radius;
    //view的宽度
    private int viewWidth = 0;
    //圆的开始坐标
    private float startX;
    //圆的个数
    private int circleCount;
    //圆的颜色
    private int color;


    private Paint paint;

    public BottomHalfCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startX = radius;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.BottomHalfRelativeLayout);
            color = a.getColor(R.styleable.BottomHalfRelativeLayout_color, -1);

            // The default of 3 becomes 6 dp, and radius holds that full width in pixels rather
            // than half of it.
            int halfRadius = a.getInteger(
                    R.styleable.BottomHalfRelativeLayout_halfRadius, 3);
            //默认给的半径是3，直径就是6
            radius = AppUtils.dpToPx(getContext(), halfRadius * 2);
            a.recycle();


        }
    }

    public BottomHalfCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initDrawing() {
        if (getWidth() == 0) {//如果没布局完成
            measure(0, 0);//预先测量宽度
            viewWidth = getMeasuredWidth();
        } else {
            viewWidth = getWidth();
        }
        // With no attributes the size stays 0 and circleCount stays 0, so onDraw draws nothing.
        if (radius == 0) {
            return;
        }
        //圆的个数
        circleCount = (viewWidth - radius * 2) / radius;
        //多余的宽度
        int mEXtraWidth = (viewWidth - radius * 2) % radius;
        // 如果有偶数个半圆，整体向右移半径的一半，否则不动
        if (circleCount % 2 == 0) {
            startX = (float) mEXtraWidth / 2 + radius + (radius / 2f);
        } else {
            startX = (float) mEXtraWidth / 2 + radius;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewWidth == 0) {
            initDrawing();
        }
        float start = startX;
        // Each shape is radius wide and is followed by an equal gap, so only half the count is
        // drawn; sweeping 180 degrees from 180 gives the upper half.
        for (int i = 0; i < circleCount / 2; i++) {
            RectF rectF = new RectF(start, 0, start + radius, radius);
            canvas.drawArc(rectF, 180, 180, true, paint);
            start += radius * 2;
        }
    }
}

/*
 * RelativeLayout whose height is its measured width times an XML multiple, for example 600 px wide
 * with a multiple of 0.75 gives 450 px tall. Without the attribute it measures as a plain
 * RelativeLayout.
 */
package android.plus;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * This layout measures its height as its width times multiple.
 *
 */
public class WidthMultipleByHeightRelativeLayout extends RelativeLayout {

    /**
     * 高:宽
     */
    private float multiple = -1f;

    public WidthMultipleByHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (null == attrs) {
            return;
        }
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.WidthMultipleByHeightRelativeLayout);

        // A multiple of -1, the default, keeps the normal measured height.
        multiple = ta.getFloat(R.styleable.WidthMultipleByHeightRelativeLayout_multiple, -1f);
        ta.recycle();


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 在onMeasure方法中获得子View的大小
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (multiple == -1) {// usual way

            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else {// multiple way

            int width = getMeasuredWidth();

            // The product is truncated to an int, so 333 px wide with a multiple of 0.5 gives 166
            // px.
            setMeasuredDimension(width, (int) (width * multiple));
        }
    }
}

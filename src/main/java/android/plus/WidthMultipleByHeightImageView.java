/*
 * ImageView whose height is its measured width times an XML multiple, for example 600 px wide with
 * a multiple of 0.5 gives 300 px tall. Without the attribute it measures as a plain ImageView.
 */
package android.plus;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView的高度为宽度的multiple倍
 * 
 */
public class WidthMultipleByHeightImageView extends ImageView {

    /**
     * 高:宽
     */
    private float multiple = -1f;

    public WidthMultipleByHeightImageView(Context context) {
        // No attributes are passed, so multiple stays -1 and measuring is unchanged.
        this(context, null);
    }

    public WidthMultipleByHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (null == attrs) {
            return;
        }
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.WidthMultipleByHeightRelativeLayout);

        // Read from the WidthMultipleByHeightRelativeLayout styleable; -1 means the attribute is
        // absent.
        multiple = ta.getFloat(R.styleable.WidthMultipleByHeightRelativeLayout_multiple, -1f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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

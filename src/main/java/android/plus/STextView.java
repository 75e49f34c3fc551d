/*
 * TextView that reads four compound drawables and one shared size from custom XML attributes. Each
 * drawable found gets bounds of dWidth by dHeight, 40 by 40 when the size attributes are absent,
 * and setCompoundDrawables then receives whichever drawables were set, with null for the rest.
 */
package android.plus;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 定制的TextView
 */
public class STextView extends TextView {

    public STextView(Context context) {
        this(context, null);
    }

    public STextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.STextView);
        if (typedArray != null) {
            // Read with getInteger, so the sizes are used as raw pixels with no density scaling.
            int dWidth = typedArray.getInteger(R.styleable.STextView_SDrawableWidth, 40);
            int dHeight = typedArray.getInteger(R.styleable.STextView_SDrawableHeight, 40);
            Drawable left = null;
            Drawable top = null;
            Drawable right = null;
            Drawable bottom = null;
            if ((top = typedArray.getDrawable(R.styleable.STextView_SDrawableTop)) != null) {
                top.setBounds(0, 0, dWidth, dHeight); // 必须设置图片大小，否则不显示
            }
            if ((left = typedArray.getDrawable(R.styleable.STextView_SDrawableLeft)) != null) {
                left.setBounds(0, 0, dWidth, dHeight); // 必须设置图片大小，否则不显示
            }
            if ((right = typedArray.getDrawable(R.styleable.STextView_SDrawableRight)) != null) {
                right.setBounds(0, 0, dWidth, dHeight); // 必须设置图片大小，否则不显示
            }
            if ((bottom = typedArray.getDrawable(R.styleable.STextView_SDrawableBottom)) != null) {
                bottom.setBounds(0, 0, dWidth, dHeight); // 必须设置图片大小，否则不显示
            }
            // setCompoundDrawables uses the bounds set above, which is why each drawable is sized
            // before this call.
            setCompoundDrawables(left, top, right, bottom);
            typedArray.recycle();
        }
    }
}

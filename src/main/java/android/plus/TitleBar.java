/*
 * Title bar built from one inflated layout holding a left image, a title, a right image and a
 * right text. XML attributes can set the title, both images, the background and the right text; a
 * non-empty right text hides the right image and shows the text instead. Setters then change
 * images, text and click listeners on the inner views, and background colors apply to the inner
 * root layout rather than to this view.
 */
package android.plus;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBar extends RelativeLayout {

	protected ImageView leftImage;
	protected ImageView rightImage;
	protected TextView titleView;
	protected TextView rightText;
	protected RelativeLayout rootLayout;

	public TitleBar(Context context) {
		super(context);
		initViews(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        // The style argument is ignored; this only delegates to the two-argument constructor.
        this(context, attrs);
    }

	private void initViews(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.title_bar, this);
		leftImage = (ImageView) findViewById(R.id.tb_left_image);
		rightImage = (ImageView) findViewById(R.id.tb_right_image);
		titleView = (TextView) findViewById(R.id.title);
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		rightText = (TextView) findViewById(R.id.tb_right_text);
		applyAttributes(context, attrs);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		// Without attributes the inner views keep whatever the inflated layout gives them.
		if (null == attrs) {
			return;
		}
		final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
		String title = ta.getString(R.styleable.TitleBar_titleBarTitle);
		// The title is set even when the attribute is absent, in which case the text is set to
		// null.
		titleView.setText(title);
		
		Drawable leftImageDrawable = ta.getDrawable(R.styleable.TitleBar_titleBarLeftImage);
		if (null != leftImageDrawable) {
			leftImage.setImageDrawable(leftImageDrawable);
		}
		
		Drawable rightImageDrawable = ta.getDrawable(R.styleable.TitleBar_titleBarRightImage);
		if (null != rightImageDrawable) {
			rightImage.setImageDrawable(rightImageDrawable);
		}
		
		Drawable titleBarBackground = ta.getDrawable(R.styleable.TitleBar_titleBarBackground);
		if (null != titleBarBackground) {
			rootLayout.setBackgroundDrawable(titleBarBackground);
		}

		String rangeText = ta.getString(R.styleable.TitleBar_titleBarRightText);
		// Right text takes the place of the right image only when the attribute holds a non-empty
		// string.
		if (!TextUtils.isEmpty(rangeText)) {
			rightImage.setVisibility(View.GONE);
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(rangeText);
		}
		ta.recycle();
	}

	public void setLeftImageResource(int resId) {
		leftImage.setImageResource(resId);
	}
	
	public void setRightImageResource(int resId) {
		rightImage.setImageResource(resId);
	}
	
	public void setLeftClickListener(OnClickListener l) {
		leftImage.setOnClickListener(l);
	}
	
	public void setRightImageClickListener(OnClickListener l) {
		rightImage.setOnClickListener(l);
	}
	
	public void setRightText(String text) {
		// Only the text changes; visibility of the right text and right image is left as it is.
		rightText.setText(text);
	}
	
	public void setRightTextClickListener(OnClickListener l) {
		rightText.setOnClickListener(l);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	@Override
	public void setBackgroundColor(int color){
		// Colors the inner root layout, so anything drawn behind it on this view stays covered.
		rootLayout.setBackgroundColor(color);
	}

	public TextView getRightText() {
		return rightText;
	}

	public void setRightText(TextView rightText) {
		// Replaces only the field; the view hierarchy is unchanged and later right-text calls act
		// on the new view.
		this.rightText = rightText;
	}
}

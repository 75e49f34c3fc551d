/*
 * WebView that measures its height against a huge AT_MOST limit instead of the parent's spec, so
 * it grows to its content's full height.
 */
package android.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 高度随内容撑开的WebView
 * 
 */
public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度使用最大可用值，以显示全部内容
		super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST));
	}

}

/*
 * A LinearLayout that adds one empty child LinearLayout to itself when it is constructed. Its
 * fields hold defaults for padding, stroke width, a progress range of 0 to 100, a
 * black-to-transparent colour pair and a white tint.
 */
package android.plus;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FZProgressBar extends LinearLayout {
    private int padding = 10;
    private int strokeWidth = 2;
    private int progress = 0;
    private int maxProgress = 100;
    private int minProgress = 0;
    private int[] gradientColors = new int[]{Color.BLACK, Color.TRANSPARENT};
    private int tintColor = Color.WHITE;

    private LinearLayout rootLayout;
    private LinearLayout contentLayout;

    private Handler handler = new Handler();
    private Context context;

    public FZProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * rootLayout is this view itself, so contentLayout is added directly to it.
     */
    private void initViews() {
        rootLayout = this;
        contentLayout = new LinearLayout(context);
        rootLayout.addView(contentLayout);
    }
}

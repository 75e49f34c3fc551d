/*
 * TextView that removes every newline from text passed through setText(CharSequence, BufferType),
 * so multi-line strings show on one line.
 */
package android.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {
    private Context context;

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
        // Only this constructor clears the text, so text set in XML is dropped here but kept by
        // the two-argument constructor.
        this.setText("");
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null) {
            if (text.toString().indexOf("\n") == -1) {
                super.setText(text, type);

            } else {
                // Going through String drops any spans, so only text containing a newline loses
                // its styling; "a\nb" is shown as "ab".
                super.setText(text.toString().replaceAll("\n", ""), type);
            }
        } else {
            super.setText(text, type);
        }
    }
}

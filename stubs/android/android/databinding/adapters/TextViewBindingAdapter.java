/*
 * Replacement for the data-binding runtime's TextView adapter (the runtime is not served).
 */
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text == null ? "" : text)) view.setText(text);
    }
}

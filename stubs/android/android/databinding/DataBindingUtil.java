/*
 * Replacement for the data-binding runtime's DataBindingUtil (the runtime is not served). The
 * layout tag of a root view ("layout/<name>_0") names its binding class through the app's
 * DataBinderMapper.
 */
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding bound = ViewDataBinding.BOUND.get(root);
        if (bound != null) return (T) bound;
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        ViewDataBinding binding = DataBinderMapper.getDataBinder(null, root, (String) tag);
        if (binding == null) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) binding;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        // Only the last child of parent is bound, whereas the library binds every view the
        // inflation added, which differs for a layout adding several roots.
        if (attachToParent && parent != null) root = parent.getChildAt(parent.getChildCount() - 1);
        return bind(root);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(0));
    }
}

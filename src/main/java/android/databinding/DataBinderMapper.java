package android.databinding;

import android.view.View;

/**
 * Maps the layout tag of a binding layout's root ("layout/<name>_0") to its binding class.
 */
class DataBinderMapper {
    static ViewDataBinding getDataBinder(DataBindingComponent component, View root, String tag) {
        switch (tag) {
            default:
                return null;
        }
    }
}

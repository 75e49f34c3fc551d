/*
 * Adapts an OpenSearchView into a PopupWindow.OnDismissListener: whenever the popup it is attached
 * to closes, the view's hideScreen method runs.
 */
package com.daldenor.shidexianapp.view;

import android.widget.PopupWindow;

final class OpenSearchDismissListener implements PopupWindow.OnDismissListener {
    private final OpenSearchView view;

    private OpenSearchDismissListener(OpenSearchView view) {
        this.view = view;
    }

    public static PopupWindow.OnDismissListener create(OpenSearchView view) {
        return new OpenSearchDismissListener(view);
    }

    @Override
    public void onDismiss() {
        view.hideScreen();
    }
}

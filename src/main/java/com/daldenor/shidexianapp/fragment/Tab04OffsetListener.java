/*
 * Holds two views instead of a fragment, and on each AppBarLayout offset change calls the static
 * Tab04Fragment.updateButtonVisibility with them.
 */
package com.daldenor.shidexianapp.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;

final class Tab04OffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final View contentView;
    private final View toolbar;

    private Tab04OffsetListener(View contentView, View toolbar) {
        this.toolbar = toolbar;
        this.contentView = contentView;
    }

    /**
     * Argument order is content view, then toolbar; both are plain View types, so the compiler
     * cannot catch a swap.
     */
    public static AppBarLayout.OnOffsetChangedListener create(View contentView, View toolbar) {
        return new Tab04OffsetListener(contentView, toolbar);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The target is static, so no fragment instance is kept.
        Tab04Fragment.updateButtonVisibility(contentView, toolbar, appBarLayout, verticalOffset);
    }
}

/*
 * Adapts item clicks from RedPackageAdapter2 to UseRedPackageActivity: each click's view and
 * position go to onPackageSelected.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

import com.daldenor.shidexianapp.adapter.RedPackageAdapter2;

final class UseRedPackageItemListener implements RedPackageAdapter2.OnItemClickListener {
    private final UseRedPackageActivity activity;

    private UseRedPackageItemListener(UseRedPackageActivity activity) {
        this.activity = activity;
    }

    public static RedPackageAdapter2.OnItemClickListener create(UseRedPackageActivity activity) {
        return new UseRedPackageItemListener(activity);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is passed exactly as the adapter reports it, with no range check here.
        activity.onPackageSelected(view, position);
    }
}

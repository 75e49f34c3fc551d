/*
 * Forwards a row click to its ClassifyAdapter2 view holder, which reads the row position from the
 * item view's tag.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

final class ClassifyClickListener implements View.OnClickListener {
    private final ClassifyAdapter2.ClassifyViewHolder holder;
    private final View itemView;

    private ClassifyClickListener(ClassifyAdapter2.ClassifyViewHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    public static View.OnClickListener create(ClassifyAdapter2.ClassifyViewHolder holder, View itemView){
        return new ClassifyClickListener(holder,itemView);
    }

    @Override
    public void onClick(View v) {
        // The clicked view v is passed along, but dispatchClick uses only itemView.
        holder.dispatchClick(itemView, v);
    }
}

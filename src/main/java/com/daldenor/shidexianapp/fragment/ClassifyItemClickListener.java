/*
 * Adapts OrderAdapter's item-click callback to a ClassifyFragment$4 instance, passing the clicked
 * view and position straight to its scrollToCategory method.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;

import com.daldenor.shidexianapp.adapter.OrderAdapter;

final class ClassifyItemClickListener implements OrderAdapter.OnItemClickListener {
    private final ClassifyFragment$4 fragment;

    private ClassifyItemClickListener(final ClassifyFragment$4 fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so this factory is the only way to build one; the listener keeps
     * the given instance in a final field.
     */
    public static OrderAdapter.OnItemClickListener create(final ClassifyFragment$4 fragment) {
        return new ClassifyItemClickListener(fragment);
    }

    @Override
    public void onItemClick(final View view, final int position) {
        fragment.scrollToCategory(view, position);
    }
}

/*
 * RecyclerView view holder that carries the data binding for its item view. The adapter sets the
 * binding right after construction, and getBinding returns null until setBinding has been called.
 */
package com.daldenor.shidexianapp.base;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Describe:DataBinding的RecyclerAdapter的ViewHolder(BaseViewHolder)
 */

public class BindingViewHolder extends RecyclerView.ViewHolder {
    private ViewDataBinding binding;
    public BindingViewHolder(View itemView) {
        super(itemView);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
    public void setBinding(ViewDataBinding binding) {
        this.binding=binding;
    }
}

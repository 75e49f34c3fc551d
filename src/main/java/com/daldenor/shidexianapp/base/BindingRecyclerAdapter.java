/*
 * RecyclerView adapter that inflates one data-binding layout per row. onBindViewHolder puts the
 * row's item into the binding variable variableId and can also put a click listener into a second
 * variable. The list is kept by reference, and addItems and clearItems change it in place and then
 * refresh the whole list.
 */
package com.daldenor.shidexianapp.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.utils.callback.ItemClickListener;

import java.util.List;

/**
 * Describe:DataBinding的RecyclerAdapter适配器(BaseAdapter)
 */

public class BindingRecyclerAdapter<T> extends RecyclerView.Adapter<BindingViewHolder> {

    protected List<T> items;

    private int layoutId;
    /**
     * Zero means no item variable, and onBindViewHolder then skips setting the item.
     */
    protected int variableId;
    private int listenerVariableId;
    private ItemClickListener listener;

    public BindingRecyclerAdapter(List<T> items, int layoutId, int variableId) {
        this.items = items;
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * itemBR is the generated variable id for the item and extraBR the one for the listener.
     */
    public BindingRecyclerAdapter(List<T> items, int layoutId, int itemBR, int extraBR, ItemClickListener listener) {
        this(items, layoutId, itemBR);
        this.listenerVariableId = extraBR;
        this.listener = listener;
    }

    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        BindingViewHolder binder = new BindingViewHolder(binding.getRoot());
        binder.setBinding(binding);
        return binder;
    }

    public void onBindViewHolder(BindingViewHolder holder, int position) {
        if (listener != null) {
            holder.getBinding().setVariable(listenerVariableId, listener);
            // The position is stored as a tag on the row view under data_binding_item_position. It
            // is rewritten on every bind, so it follows the row through recycling. This only
            // happens when a listener was given.
            holder.itemView.setTag(R.id.data_binding_item_position, position);
        }
        if (variableId != 0) {
            holder.getBinding().setVariable(variableId, items.get(position));
            // Applies the values immediately instead of on the next frame, so a recycled row does
            // not briefly show the previous item's data.
            holder.getBinding().executePendingBindings();
        }
    }

    public void addItems(List<T> newItems) {
        // Changes the list passed to the constructor, so that list must support addAll and clear.
        // Otherwise List's contract lets these calls throw UnsupportedOperationException.
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

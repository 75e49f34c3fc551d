/*
 * Binds one nearby-building list row: an AddressSearchData fills the title and address texts, and
 * an ItemClickListener becomes the click handler of the row container. Each setter stores its
 * value, raises its own bit in dirtyFlags and requests a rebind. executeBindings then touches only
 * the views whose inputs changed. The click handler is wrapped in one
 * NearBuildingItemClickListener, which the binding creates on first need and reuses for later
 * handlers.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.model.AddressSearchData;
import com.daldenor.shidexianapp.utils.callback.ItemClickListener;

public class NearBuildingItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id: all three, the root included, are reached through their binding
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView addressView;
    public final TextView titleView;
    private AddressSearchData searchData;
    private ItemClickListener clickHandler;
    private final RelativeLayout container;
    /**
     * Created lazily and reused across rebinds; it stays null until a non-null click handler is
     * first bound.
     */
    private NearBuildingItemBinding.NearBuildingItemClickListener clickListener;
    /**
     * Bits: 0x1 is search data, 0x2 is the click handler and 0x4 is a full rebind; the
     * constructor's invalidateAll sets 0x4.
     */
    private long dirtyFlags = -1;

    public NearBuildingItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.addressView = (android.widget.TextView) bindings[2];
        this.addressView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {  
        boolean variableSet = true;
        // Ids 16 and 17 choose the setter; any other id returns false and leaves the binding
        // unchanged.
        switch (variableId) {
            case 16:
                setSearchData((AddressSearchData) variable);
                break;
            case 17:
                setClickHandler((ItemClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    public void setSearchData(AddressSearchData searchData) {
        this.searchData = searchData;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setClickHandler(ItemClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String address = null;
        java.lang.String title = null;
        com.daldenor.shidexianapp.model.AddressSearchData searchData = this.searchData;
        com.daldenor.shidexianapp.utils.callback.ItemClickListener clickHandler = this.clickHandler;
        NearBuildingItemBinding.NearBuildingItemClickListener clickHandlerOnCo = null;

        // Mask 0x5 means search data or a full rebind, so after only setClickHandler (0x2) the
        // texts are neither re-read nor rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null searchData leaves both texts null, and the row is still bound.
            if (searchData != null) {

                address = searchData.getAddress();
                title = searchData.getTitle();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {


            // A null handler leaves clickHandlerOnCo null, so the container's click listener is
            // cleared below. The existing adapter object keeps its previous listener but is no
            // longer attached.
            if (clickHandler != null) {

                if (clickListener == null) {
                    clickListener = new NearBuildingItemBinding.NearBuildingItemClickListener();
                }
                // setListener returns the adapter itself for a non-null handler, so the same
                // object is attached on each rebind.
                clickHandlerOnCo = clickListener.setListener(clickHandler);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, address);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Written only under mask 0x6, so a search-data change alone keeps whatever listener
            // the container already has.
            this.container.setOnClickListener(clickHandlerOnCo);
        }
    }
    public static NearBuildingItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view's tag names the near-building item layout.
        if (!"layout/item_near_building_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NearBuildingItemBinding(bindingComponent, view);
    }
    /**
     * Forwards the row's clicks to the bound ItemClickListener. setListener returns null when
     * given null, so a null handler results in a null click listener on the view.
     */
    public static class NearBuildingItemClickListener implements View.OnClickListener{
        private ItemClickListener listener;
        public NearBuildingItemBinding.NearBuildingItemClickListener setListener(ItemClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.listener.onItemClick(view);
        }
    }
}

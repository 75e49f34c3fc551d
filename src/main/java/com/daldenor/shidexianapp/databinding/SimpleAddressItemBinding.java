/*
 * Binds one selectable address row: AddressData supplies the address text and whether the select
 * icon shows, and an ItemClickListener becomes the row's click handler. setAddressData also
 * registers the model in local field slot 0, so change notifications from the model reach
 * onFieldChange and mark only the affected bits dirty. executeBindings then writes the icon
 * visibility, the click listener and the text, each under its own mask, so a change to one input
 * rewrites only the views that depend on it.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.model.AddressData;
import com.daldenor.shidexianapp.utils.callback.ItemClickListener;

public class SimpleAddressItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }
    // views
    private final TextView addressView;
    public final ImageView selectIcon;
    private final LinearLayout container;
    // variables
    private AddressData address;
    private ItemClickListener clickHandler;
    private SimpleAddressClickListener clickListener;

    /**
     * Bits: 0x1 is the address object or all its properties, 0x2 the click handler, 0x4 property
     * 24 of the address, and 0x8 a full rebind. 0x10 and 0x20 appear only on the local copy in
     * executeBindings.
     */
    private long dirtyFlags = -1;

    public SimpleAddressItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable field slot, which updateRegistration(0, …) in
        // setAddressData uses.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.selectIcon = (android.widget.ImageView) bindings[2];
        this.selectIcon.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.addressView = (android.widget.TextView) bindings[1];
        this.addressView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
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
        switch (variableId) {
            case 16 :
                setAddressData((AddressData) variable);
                break;
            case 17 :
                setClickHandler((ItemClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }


    public void setAddressData(AddressData addressData) {
        // Registers the new model in slot 0 before storing it, so the change listener follows the
        // current object rather than a previous one.
        updateRegistration(0, addressData);
        this.address = addressData;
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
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so any other slot id falls through to
                // false.
                return onChangeAddress((AddressData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAddress(AddressData Address, int fieldId) {
        switch (fieldId) {
            // Field id 0 signals that all properties changed and marks the whole address dirty;
            // returning true tells the base class to schedule a rebind.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field 24 raises only 0x4, which is inside mask 0xd but not 0x9. The icon visibility
            // is recomputed, while the address text is neither re-read nor rewritten.
            case 24: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        // Any other property change of the address is ignored and triggers no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.daldenor.shidexianapp.model.AddressData address = this.address;
        java.lang.String addressAddress = null;
        int addressSelectIconAndroidVisibility = 0;
        com.daldenor.shidexianapp.utils.callback.ItemClickListener clickHandler = this.clickHandler;
        boolean addressSelect = false;
        SimpleAddressItemBinding.SimpleAddressClickListener clickHandlerOnCo = null;

        // Mask 0xd covers 0x1, 0x4 and 0x8, which is every input that can change the select flag.
        if ((dirtyFlags & 0xdL) != 0) {


            // A null address leaves addressSelect false, so the icon becomes INVISIBLE and the
            // text stays null.
            if (address != null) {
                // read address.address
                if ((dirtyFlags & 0x9L) != 0) {
                    // Guarded by 0x9, so a property-24 change alone skips reading the address
                    // string.
                    addressAddress = address.getAddress();
                }
                // read address.select
                addressSelect = address.isSelect();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if(addressSelect) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read address.select ? View.VISIBLE : View.INVISIBLE
            addressSelectIconAndroidVisibility = addressSelect ? View.VISIBLE : View.INVISIBLE;
        }
        // Mask 0xa is the click handler or a full rebind; address changes do not touch the
        // listener.
        if ((dirtyFlags & 0xaL) != 0) {


            // With a null handler, clickHandlerOnCo stays null and the container's listener is
            // cleared below.
            if (clickHandler != null) {

                if (clickListener == null) {
                    clickListener = new SimpleAddressClickListener();
                }
                // setListener returns the reused adapter for a non-null handler, so one adapter
                // object serves every rebind.
                clickHandlerOnCo = clickListener.setListener(clickHandler);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout when the address is
            // not selected.
            this.selectIcon.setVisibility(addressSelectIconAndroidVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.container.setOnClickListener(clickHandlerOnCo);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, addressAddress);
        }
    }

    public static SimpleAddressItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view's tag is this simple address item layout's tag.
        if (!"layout/item_simple_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SimpleAddressItemBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks to the bound ItemClickListener. setListener returns null for a null
     * listener, so a cleared handler leaves no click listener on the view.
     */
    public static class SimpleAddressClickListener implements View.OnClickListener{
        private ItemClickListener listener;
        public SimpleAddressClickListener setListener(ItemClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.listener.onItemClick(view);
        }
    }
}

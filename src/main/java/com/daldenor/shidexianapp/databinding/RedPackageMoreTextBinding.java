/*
 * Binds one red-package row by showing the name of a RedPackageData.LimitInfoBean in its single
 * text view. setLimitInfo or setVariable(16, …) stores the bean, raises bit 0x1 and requests a
 * rebind. executeBindings then reads the name and writes it, and invalidateAll (bit 0x2) forces
 * the same path.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.model.RedPackageData;

public class RedPackageMoreTextBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Stays null because both the root and the text view are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }
    // views
    private final TextView nameView;
    private final LinearLayout root;
    // variables
    private RedPackageData.LimitInfoBean limitInfo;

    /**
     * Bit 0x1 marks a new bean and 0x2 a full rebind; mask 0x3 in executeBindings reacts to
     * either.
     */
    private long dirtyFlags = -1;

    public RedPackageMoreTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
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
            // Id 16 is the only variable. Other ids return false, and an object that is not a
            // LimitInfoBean makes the cast throw.
            case 16 :
                setLimitInfo((RedPackageData.LimitInfoBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setLimitInfo(RedPackageData.LimitInfoBean limitInfo) {
        this.limitInfo = limitInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies property 16, then schedules the rebind that actually writes the text.
        notifyPropertyChanged(16);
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
            // Taking and clearing the flags under the lock keeps a setter call made during the
            // pass for the next pass.
            this.dirtyFlags = 0;
        }
        java.lang.String limitInfoName = null;
        com.daldenor.shidexianapp.model.RedPackageData.LimitInfoBean limitInfo = this.limitInfo;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null bean leaves the name null, and the text view is then given null.
            if (limitInfo != null) {
                limitInfoName = limitInfo.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, limitInfoName);
        }
    }

    public static RedPackageMoreTextBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view's tag is this row layout's tag.
        if (!"layout/item_red_package_more_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RedPackageMoreTextBinding(bindingComponent, view);
    }


}

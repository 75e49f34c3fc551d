/*
 * Data binding for an after-sale content form. The constructor maps the root LinearLayout and four
 * views found by id, clears the root's tag and marks the binding dirty. setVariable accepts a
 * Goods and an AfterSaleApplyInfo. The setters only store these references, and executeBindings
 * only reads and clears the flags, so no view content is changed here. The views are exposed for
 * outside code to fill.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.plus.MyGridView;
import android.plus.TitleBar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.AfterSaleApplyInfo;
import com.daldenor.shidexianapp.data.model.Goods;

public class ActivityAfterSaleAddContentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tb_top, 1);
        sViewsWithIds.put(R.id.et_content, 2);
        sViewsWithIds.put(R.id.iv_add_photo, 3);
        sViewsWithIds.put(R.id.mgv_photo, 4);
    }
    // views
    public final EditText etContent;
    public final ImageView ivAddPhoto;
    private final LinearLayout rootLayout;
    public final MyGridView mgvPhoto;
    public final TitleBar tbTop;
    // variables
    private Goods goods;
    private AfterSaleApplyInfo applyInfo;

    /**
     * Starts at -1, meaning all bits are set, so hasPendingBindings is true even before the
     * constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public ActivityAfterSaleAddContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.etContent = (EditText) bindings[2];
        this.ivAddPhoto = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is reset after mapping has read it, and setRootTag then links this
        // binding to the root view.
        this.rootLayout.setTag(null);
        this.mgvPhoto = (MyGridView) bindings[4];
        this.tbTop = (TitleBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x4, so hasPendingBindings reports true until
            // executeBindings next clears the flags.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 9 and 12 are the generated ids for goods and applyInfo. Any other id returns false,
        // which tells the caller this layout has no such variable.
        if (9 == variableId) {
            setGoods((Goods) variable);
        } else if (12 == variableId) {
            setApplyInfo((AfterSaleApplyInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGoods(Goods Goods) {
        // Only stores the reference. Unlike the setters of the other bindings here, it raises no
        // dirty bit and requests no rebind.
        this.goods = Goods;
    }

    public void setApplyInfo(AfterSaleApplyInfo ApplyInfo) {
        this.applyInfo = ApplyInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsCopy = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock, so hasPendingBindings() reports false
            // after this pass.
            dirtyFlagsCopy = dirtyFlags;
            dirtyFlags = 0;
        }
    }
    public static ActivityAfterSaleAddContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag is this layout's marker. Any other tag throws a
        // RuntimeException that includes the tag in its message.
        if ("layout/activity_after_sale_add_content_0".equals(view.getTag())) {
            return new ActivityAfterSaleAddContentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

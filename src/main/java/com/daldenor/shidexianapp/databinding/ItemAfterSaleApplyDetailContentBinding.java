/*
 * Data binding for one entry of an after-sale detail list. It maps a root LinearLayout, an icon,
 * three text views and a GridView found by id, and fills the icon and text views from an
 * AfterSaleContent. setContent stores the value, raises bit 0x1 and requests a rebind.
 * executeBindings swaps the flags out under the lock. When bit 0x1 or 0x2 is set, it copies the
 * title, content and date text and picks the icon from isUserContent. The GridView is exposed for
 * outside code and is not bound here.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.AfterSaleContent;

public class ItemAfterSaleApplyDetailContentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The GridView is the only view found by id, in slot 5. Slots 1 to 4 are the bound views
        // and slot 0 is the root.
        sViewsWithIds.put(R.id.gv_photo, 5);
    }
    // views
    public final GridView gvPhoto;
    private final LinearLayout rootLayout;
    private final ImageView icon;
    private final TextView title;
    private final TextView contentText;
    private final TextView addDate;
    // variables
    private AfterSaleContent content;

    /**
     * -1, meaning all bits set, until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    public ItemAfterSaleApplyDetailContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root, four bound views and the GridView.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.gvPhoto = (GridView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.contentText = (TextView) bindings[3];
        this.contentText.setTag(null);
        this.addDate = (TextView) bindings[4];
        this.addDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 forces a full refresh; setContent adds 0x1, and executeBindings() checks both
            // with mask 0x3.
            dirtyFlags = 0x2L;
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
        // 7 is the generated id for content. Other ids return false.
        if (7 == variableId) {
            setContent((AfterSaleContent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setContent(AfterSaleContent Content) {
        this.content = Content;
        synchronized (this) {
            // Raised under the same lock that executeBindings uses to swap the flags, so a
            // concurrent pass cannot drop it.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers that property 7 changed, then schedules executeBindings.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsCopy = 0;
        synchronized (this) {
            dirtyFlagsCopy = dirtyFlags;
            dirtyFlags = 0;
        }
        // variable values
        AfterSaleContent content = this.content;
        // values
        java.lang.String contentString = null;
        java.lang.String titleString = null;
        java.lang.String addDateString = null;
        // Defaults to false, so a null content gets the icon_customer_service drawable.
        boolean isUserContent = false;
        android.graphics.drawable.Drawable isUserContentContentIsUserContentDrawableContentJavaLangObjectNullBooleanContentContentIsUserContentDrawable = null;

        if ((dirtyFlagsCopy & 0x3L) != 0) {
            // With a null content, the three strings stay null and the text views are cleared.
            if (content != null) {
                //read content.content
                contentString = content.getContent();
                //read content.title
                titleString = content.getTitle();
                //read content.add_date
                addDateString = content.getAdd_date();
                //read content.isUserContent
                isUserContent = content.isUserContent();
            }
            if((dirtyFlagsCopy & 0x3L) != 0) {
                if(isUserContent) {
                        dirtyFlagsCopy |= 0x8L;
                }
                else {
                        dirtyFlagsCopy |= 0x4L;
                }
            }


            // read content.isUserContent ? @drawable/icon_problem : @drawable/icon_customer_service
            isUserContentContentIsUserContentDrawableContentJavaLangObjectNullBooleanContentContentIsUserContentDrawable = isUserContent ? getDrawableFromResource(this.icon, R.drawable.icon_problem) : getDrawableFromResource(this.icon, R.drawable.icon_customer_service);
        }
        // batch finished
        if ((dirtyFlagsCopy & 0x3L) != 0) {
            // Example: an entry whose isUserContent is true shows icon_problem, otherwise
            // icon_customer_service. The drawable is loaded through the icon view's own resources,
            // and the icon and all three texts are written together in this pass.
            ImageViewBindingAdapter.setImageDrawable(this.icon, isUserContentContentIsUserContentDrawableContentJavaLangObjectNullBooleanContentContentIsUserContentDrawable);
            TextViewBindingAdapter.setText(this.title, titleString);
            TextViewBindingAdapter.setText(this.contentText, contentString);
            TextViewBindingAdapter.setText(this.addDate, addDateString);
        }
    }
    public static ItemAfterSaleApplyDetailContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's marker. Any other tag throws a
        // RuntimeException.
        if ("layout/item_after_sale_apply_detail_content_0".equals(view.getTag())) {
            return new ItemAfterSaleApplyDetailContentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

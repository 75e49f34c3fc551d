/*
 * Binds one after-sale progress entry to a row of title, content and time texts, and hides the
 * title when the entry has none. setProgressContent, or setVariable with id 7, stores the entry,
 * sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings snapshots
 * and clears the bits under the lock, then, when either bit is set, reads the entry once and
 * writes the three texts and the title's visibility.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.data.model.AfterSaleProgressContent;

public class AfterSaleProgressContentItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final TextView contentText;
    private final TextView timeText;
    private AfterSaleProgressContent progressContent;
    /**
     * Bit 0x1 means new entry and 0x2 means full refresh; together they make mask 0x3.
     */
    private long dirtyFlags = -1;

    public AfterSaleProgressContentItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Four tagged slots: 0 is the root, 1 the title, 2 the content and 3 the time.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only id 7 is accepted; other ids return false.
        switch (variableId) {
            // variable id of progressContent
            case 7: {
                setProgressContent((AfterSaleProgressContent) variable);
                return true;
            }
        }
        return false;
    }

    public void setProgressContent(AfterSaleProgressContent progressContent) {
        this.progressContent = progressContent;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change made during the pass schedules another
        // pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int progressContentTitleInt1Int0 = 0;
        java.lang.String progressContentTitle = null;
        com.daldenor.shidexianapp.data.model.AfterSaleProgressContent progressContent = this.progressContent;
        boolean progressContentTitleInt1 = false;
        java.lang.String progressContentContent = null;
        java.lang.String progressContentAdd_date = null;

        // Runs on either bit; after construction the flags are 0x2, so the first pass clears all
        // texts even without an entry.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null entry leaves every text null, which also counts as a missing title and
                // hides it.
                if (progressContent != null) {
                    // read progressContent.content
                    progressContentContent = progressContent.getContent();
                    // read progressContent.title
                    progressContentTitle = progressContent.getTitle();
                    // read progressContent.add_date
                    progressContentAdd_date = progressContent.getAdd_date();
                }
                // read progressContent.title == null ? true : false
                progressContentTitleInt1 = progressContentTitle == null;
            // Records the branch in higher bits: 0x8 when the title is null, otherwise 0x4.
            if((dirtyFlags & 0x3L) != 0) {
                if(progressContentTitleInt1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read progressContent.title == null ? 8 : 0
            progressContentTitleInt1Int0 = (progressContentTitleInt1) ? 8 : 0;


        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The title text is set even when it is null, then visibility decides whether it
            // shows.
            TextViewBindingAdapter.setText(this.titleText, progressContentTitle);
            // 8 is View.GONE and 0 is View.VISIBLE; only a null title removes the view from the
            // layout, and any non-null title keeps it shown.
            this.titleText.setVisibility(progressContentTitleInt1Int0);
            TextViewBindingAdapter.setText(this.contentText, progressContentContent);
            TextViewBindingAdapter.setText(this.timeText, progressContentAdd_date);
        }
    }

    /**
     * Throws a RuntimeException when the root's tag is not this layout's marker.
     */
    public static AfterSaleProgressContentItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_after_sale_progress_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.daldenor.shidexianapp.databinding.AfterSaleProgressContentItemBinding(bindingComponent, view);
    }

}

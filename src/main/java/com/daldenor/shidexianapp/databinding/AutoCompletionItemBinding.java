/*
 * Binds one address-search result to a row that shows its title and address, and routes clicks on
 * the row to an ItemClickListener. The record (id 16) sets bit 0x1, the listener (id 17) sets 0x2,
 * and invalidateAll sets 0x4. executeBindings writes the two texts under mask 0x5 and the click
 * handler under mask 0x6, reusing one OnClickListenerImpl across passes. The icon view is exposed
 * but never written here.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.AddressSearchData;
import com.daldenor.shidexianapp.utils.callback.ItemClickListener;

public class AutoCompletionItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * item_search has no binding tag and is found by id at slot 3; that slot is the icon image, so
     * its tag is not cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_search, 3);
    }

    private final RelativeLayout rootLayout;
    public final TextView addressText;
    public final TextView titleText;
    public final ImageView iconImage;
    private AddressSearchData addressSearchData;
    private ItemClickListener itemClickListener;
    /**
     * Created lazily and reused, so passes that change only the listener allocate nothing new.
     */
    private OnClickListenerImpl clickListener;
    private long dirtyFlags = -1;

    public AutoCompletionItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Four slots: 0 root, 1 title, 2 address, plus the id-mapped icon at 3.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.addressText = (TextView) bindings[2];
        this.addressText.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.iconImage = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside both masks 0x5 and 0x6, so a full refresh rewrites the texts and the
            // click handler.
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
        // Only ids 16 and 17 are accepted; any other id returns false.
        switch (variableId) {
            // variable id of addressSearchData
            case 16: {
                setAddressSearchData((AddressSearchData) variable);
                return true;
            }
            // variable id of itemClickListener
            case 17: {
                setItemClickListener((ItemClickListener) variable);
                return true;
            }
        }
        return false;
    }

    public void setAddressSearchData(AddressSearchData addressSearchData) {
        this.addressSearchData = addressSearchData;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        synchronized (this) {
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
        // Stays null unless a listener is present when the handler step runs.
        OnClickListenerImpl itemClickListenerOnClick = null;
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; bits set during the pass lead to another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.daldenor.shidexianapp.model.AddressSearchData addressSearchData = this.addressSearchData;
        ItemClickListener itemClickListener = this.itemClickListener;
        java.lang.String addressSearchDataTitle = null;
        java.lang.String addressSearchDataAddress = null;

        // Mask 0x5 covers record bit 0x1 and refresh bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null record leaves both texts null, which clears them.
                if (addressSearchData != null) {
                    // read addressSearchData.title
                    addressSearchDataTitle = addressSearchData.getTitle();
                    // read addressSearchData.address
                    addressSearchDataAddress = addressSearchData.getAddress();
                }


        }

        // Prepared only when the listener or refresh bit is set and a listener exists; setListener
        // then returns the handler itself.
        if (((dirtyFlags & 0x6L) != 0) && (itemClickListener != null)) {

                if (this.clickListener == null) {
                    this.clickListener = new OnClickListenerImpl();
                }
                itemClickListenerOnClick = this.clickListener.setListener(itemClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.addressText, addressSearchDataAddress);
            TextViewBindingAdapter.setText(this.titleText, addressSearchDataTitle);
        }
        // With no listener, null is installed, which removes any earlier click handler from the
        // row.
        if ((dirtyFlags & 0x6L) != 0) {

            this.rootLayout.setOnClickListener(itemClickListenerOnClick);
        }
    }

    public static AutoCompletionItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_auto_completion_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.daldenor.shidexianapp.databinding.AutoCompletionItemBinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private ItemClickListener listener;

        /**
         * Returns null for a null value, so callers get either a working handler or none.
         */
        public OnClickListenerImpl setListener(ItemClickListener value) {
            this.listener = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // listener is non-null here, since this object is only handed out after a non-null
            // listener was set.
            this.listener.onItemClick(view);
        }
    }
}

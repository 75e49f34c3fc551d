/*
 * Holds references to the offline shopping cart screen's views, found by id through mapBindings,
 * along with a CartOfflineData variable. No view here reads the variable: setCartOffline only
 * stores it, and executeBindings just reads and clears dirtyFlags. As a result, the pass that the
 * constructor schedules through invalidateAll leaves the views as inflated. Callers drive the
 * screen through the public view fields.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.plus.HalfSwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.CartOfflineData;

public class OfflineShoppingCartBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view except the root is located by id, filling slots 1 to 15 with no gaps.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_back, 1);
        sViewsWithIds.put(R.id.ll_offline_store, 2);
        sViewsWithIds.put(R.id.tv_offline_store, 3);
        sViewsWithIds.put(R.id.tv_offline_cleanall, 4);
        sViewsWithIds.put(R.id.tv_offline_get_red_package, 5);
        sViewsWithIds.put(R.id.rl_offline_no, 6);
        sViewsWithIds.put(R.id.iv_offline_sao_1, 7);
        sViewsWithIds.put(R.id.rl_offline_yes, 8);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.rl_offline_sao, 11);
        sViewsWithIds.put(R.id.tv_sao, 12);
        sViewsWithIds.put(R.id.ll_offline_bottom, 13);
        sViewsWithIds.put(R.id.tv_offline_total, 14);
        sViewsWithIds.put(R.id.tv_offline_buy, 15);
    }
    // views
    public final ImageView ivOfflineSao1;
    public final RelativeLayout layoutBack;
    public final LinearLayout llOfflineBottom;
    public final LinearLayout llOfflineStore;
    public final XRecyclerView recyclerView;
    public final RelativeLayout rlOfflineNo;
    public final LinearLayout rlOfflineSao;
    public final RelativeLayout rlOfflineYes;
    public final HalfSwipeRefreshLayout swipeRefreshLayout;
    public final TextView tvOfflineBuy;
    public final TextView tvOfflineCleanall;
    public final TextView tvOfflineGetRedPackage;
    public final TextView tvOfflineStore;
    public final TextView tvOfflineTotal;
    public final TextView tvSao;
    // variables
    private CartOfflineData mCartOffline;
    /**
     * The root comes from slot 0, and it is the only view whose tag is cleared.
     */
    private final LinearLayout rootLayout;
    /**
     * Only invalidateAll and executeBindings write this field. hasPendingBindings reports true
     * from construction until the first pass zeroes it.
     */
    private long dirtyFlags = -1L;

    public OfflineShoppingCartBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The array has 16 slots, for indices 0 to 15.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);

        this.ivOfflineSao1 = (ImageView) bindings[7];
        this.layoutBack = (RelativeLayout) bindings[1];
        this.llOfflineBottom = (LinearLayout) bindings[13];
        this.llOfflineStore = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (XRecyclerView) bindings[10];
        this.rlOfflineNo = (RelativeLayout) bindings[6];
        this.rlOfflineSao = (LinearLayout) bindings[11];
        this.rlOfflineYes = (RelativeLayout) bindings[8];
        this.swipeRefreshLayout = (HalfSwipeRefreshLayout) bindings[9];
        this.tvOfflineBuy = (TextView) bindings[15];
        this.tvOfflineCleanall = (TextView) bindings[4];
        this.tvOfflineGetRedPackage = (TextView) bindings[5];
        this.tvOfflineStore = (TextView) bindings[3];
        this.tvOfflineTotal = (TextView) bindings[14];
        this.tvSao = (TextView) bindings[12];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * Sets the flags to 0x2 and requests a pass. That pass only clears them again, since nothing
     * here is bound to data.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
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

    /**
     * Variable id 4 stores the cart through setCartOffline, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 4:
                setCartOffline((CartOfflineData) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Keeps the reference only. No dirty bit is set and no rebind is requested, so
     * hasPendingBindings is not affected.
     */
    public void setCartOffline(CartOfflineData cartOffline) {
        this.mCartOffline = cartOffline;
    }

    /**
     * Returns false because no field of the cart is observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the lock. With no bound expressions nothing else
        // happens, and this is what makes hasPendingBindings false afterwards.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Rejects any root whose tag differs from this layout's marker string by throwing
     * RuntimeException with the tag in the message.
     */
    public static OfflineShoppingCartBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_offline_shopping_cart_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OfflineShoppingCartBinding(bindingComponent, view);
    }
}

/*
 * Binds one after-sale order to a row: order number, order date, a status label whose colour and
 * border depend on the work-order type, an arrow with its text shown only for type 0, and a click
 * handler on the whole row. The record (id 16) sets dirty bit 0x1, the listener (id 17) sets 0x2,
 * and invalidateAll sets 0x4. executeBindings writes the record-based values under mask 0x5 and
 * the click handler under mask 0x6, so changing only the listener leaves the texts alone. The
 * nested list rvGoods is exposed to callers but not bound here.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.AfterSaleOrder;
import com.daldenor.shidexianapp.utils.callback.ItemClickListener;

public class AfterSaleOrderItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * rv_goods has no binding tag, so it is looked up by id and placed at slot 6; for that reason
     * its tag is not cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv_goods, 6);
    }

    private final LinearLayout rootLayout;
    public final RecyclerView rvGoods;
    private final TextView orderNumberText;
    private final TextView orderDateText;
    private final ImageView arrowImage;
    private final TextView statusArrowText;
    private final TextView statusText;
    private AfterSaleOrder afterSaleOrder;
    private ItemClickListener itemClickListener;
    /**
     * Created on first need and then reused, so each rebind with a listener reuses the same
     * handler object.
     */
    private OnClickListenerImpl clickListener;
    private long dirtyFlags = -1;

    public AfterSaleOrderItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Seven slots: tagged views 0 to 5, plus the id-mapped list at 6.
        final Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.orderNumberText = (TextView) bindings[1];
        this.orderNumberText.setTag(null);
        this.orderDateText = (TextView) bindings[2];
        this.orderDateText.setTag(null);
        this.arrowImage = (ImageView) bindings[3];
        this.arrowImage.setTag(null);
        this.statusArrowText = (TextView) bindings[4];
        this.statusArrowText.setTag(null);
        this.statusText = (TextView) bindings[5];
        this.statusText.setTag(null);
        this.rvGoods = (RecyclerView) bindings[6];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both masks 0x5 and 0x6, so a full refresh rewrites the texts as
            // well as the click handler.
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
        switch (variableId) {
            // variable id of afterSaleOrder
            case 16: {
                setAfterSaleOrder((AfterSaleOrder) variable);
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

    public void setAfterSaleOrder(AfterSaleOrder afterSaleOrder) {
        this.afterSaleOrder = afterSaleOrder;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // Bit 0x2 drives only the click-handler step, through mask 0x6.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String afterSaleOrderOrder_sn = null;
        // Both inputs are copied locally so that setters running during the pass do not change the
        // values being applied.
        ItemClickListener itemClickListener = this.itemClickListener;
        com.daldenor.shidexianapp.data.model.AfterSaleOrder afterSaleOrder = this.afterSaleOrder;
        int afterSaleOrderOrder_workorder_typeInt0StatusTextColorGrayCcc = 0;
        java.lang.String afterSaleOrderOrder_workorder_typeInt1OrderNumberFormat = null;
        boolean afterSaleOrderOrder_workorder_typeInt0 = false;
        java.lang.String afterSaleOrderOrder_date = null;
        int afterSaleOrderOrder_workorder_typeInt1 = 0;
        int afterSaleOrderOrder_workorder_typeInt0ArrowImageInt4Int0 = 0;
        android.graphics.drawable.Drawable afterSaleOrderOrder_workorder_typeInt0StatusTextDrawableStrokePlusShapeRadius2dpgrey2 = null;
        OnClickListenerImpl itemClickListenerOnClick = null;

        // Mask 0x5 is record bit 0x1 or refresh bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {



            // With a null record, order_sn and order_date stay null and the type stays 0, so the
            // row takes the type-0 look: arrow visible, grey text and grey border.
            if (afterSaleOrder != null) {
                // read afterSaleOrder.order_sn
                afterSaleOrderOrder_sn = afterSaleOrder.getOrder_sn();
                // read afterSaleOrder.order_workorder_type
                afterSaleOrderOrder_workorder_typeInt1 = afterSaleOrder.getOrder_workorder_type();
                // read afterSaleOrder.order_date
                afterSaleOrderOrder_date = afterSaleOrder.getOrder_date();
            }
            // read ("订单编号：") + (afterSaleOrder.orderSn)
            afterSaleOrderOrder_workorder_typeInt1OrderNumberFormat = "订单编号：" + afterSaleOrderOrder_sn;
            // read afterSaleOrder.order_workorder_type == 0 ? true : false
            afterSaleOrderOrder_workorder_typeInt0 = afterSaleOrderOrder_workorder_typeInt1 == 0;
            // read afterSaleOrder.order_workorder_type == 0 ? 0 : 4
            afterSaleOrderOrder_workorder_typeInt0ArrowImageInt4Int0 = (afterSaleOrderOrder_workorder_typeInt1) == (0) ? 0 : 4;
            // Records the branch in higher bits: 0x100, 0x40 and 0x10 for type 0, otherwise 0x80,
            // 0x20 and 0x8.
            if((dirtyFlags & 0x5L) != 0) {
                if(afterSaleOrderOrder_workorder_typeInt0) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8L;
                }
            }


            // read afterSaleOrder.order_workorder_type == 0 ? @color/text_gray_ccc : @color/app_text_title
            afterSaleOrderOrder_workorder_typeInt0StatusTextColorGrayCcc = afterSaleOrderOrder_workorder_typeInt0 ? getColorFromResource(statusText, R.color.text_gray_ccc) : getColorFromResource(statusText, R.color.app_text_title);
            // read afterSaleOrder.order_workorder_type == 0 ? @drawable/shape_stroke_1dp_gray2_with_2dp_round : @drawable/shape_stroke_1dp_gray_with_2dp_round
            afterSaleOrderOrder_workorder_typeInt0StatusTextDrawableStrokePlusShapeRadius2dpgrey2 = afterSaleOrderOrder_workorder_typeInt0 ? getDrawableFromResource(statusText, R.drawable.shape_stroke_1dp_gray2_with_2dp_round) : getDrawableFromResource(statusText, R.drawable.shape_stroke_1dp_gray_with_2dp_round);


        }

        // The handler is prepared only when the listener or refresh bit is set and a listener
        // exists; otherwise itemClickListenerOnClick stays null.
        if (((dirtyFlags & 0x6L) != 0) && (itemClickListener != null)) {

                if (this.clickListener == null) {
                    this.clickListener = new OnClickListenerImpl();
                }
                // The listener is non-null here, so setListener returns the reused handler itself.
                itemClickListenerOnClick = this.clickListener.setListener(itemClickListener);
        }
        // When the listener is null, null is passed, which removes any click handler set by an
        // earlier pass.
        if ((dirtyFlags & 0x6L) != 0) {

            this.rootLayout.setOnClickListener(itemClickListenerOnClick);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null order_sn shows as the prefix followed by "null".
            TextViewBindingAdapter.setText(this.orderNumberText, afterSaleOrderOrder_workorder_typeInt1OrderNumberFormat);
            TextViewBindingAdapter.setText(this.orderDateText, afterSaleOrderOrder_date);
            // 0 is View.VISIBLE and 4 is View.INVISIBLE: for any type other than 0, the arrow and
            // its text are hidden but keep their space in the layout.
            this.arrowImage.setVisibility(afterSaleOrderOrder_workorder_typeInt0ArrowImageInt4Int0);
            this.statusArrowText.setVisibility(afterSaleOrderOrder_workorder_typeInt0ArrowImageInt4Int0);
            // The border drawable and the text colour both follow the type-0 test, so they always
            // switch together.
            ViewBindingAdapter.setBackground(this.statusText, afterSaleOrderOrder_workorder_typeInt0StatusTextDrawableStrokePlusShapeRadius2dpgrey2);
            this.statusText.setTextColor(afterSaleOrderOrder_workorder_typeInt0StatusTextColorGrayCcc);
        }
    }

    /**
     * Throws a RuntimeException when the root's tag is not this layout's marker.
     */
    public static AfterSaleOrderItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_after_sale_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.daldenor.shidexianapp.databinding.AfterSaleOrderItemBinding(bindingComponent, view);
    }

    /**
     * Adapts an ItemClickListener to View.OnClickListener, passing the clicked view through.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ItemClickListener listener;

        /**
         * Returns null for a null listener, so the caller installs no handler instead of one that
         * would fail on click.
         */
        public OnClickListenerImpl setListener(ItemClickListener value) {
            this.listener = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // listener is non-null whenever this object has been installed, because setListener
            // returns null otherwise.
            this.listener.onItemClick(view);
        }
    }
}

/*
 * Toggles the check state of one invoice row by calling the adapter's toggleCheck with the
 * position captured at bind time.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

/**
 * 对Item的点击设置监听，切换该位置的勾选状态
 */
final class InvoiceItemClickListener implements View.OnClickListener {
    private final InvoiceAdapter adapter;
    /**
     * Fixed at creation; the rebind that follows every toggle replaces this listener with one
     * holding the new position.
     */
    private final int position;
    private InvoiceItemClickListener(InvoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(InvoiceAdapter adapter, int position) {
        return new InvoiceItemClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.toggleCheck(position, v);
    }
}

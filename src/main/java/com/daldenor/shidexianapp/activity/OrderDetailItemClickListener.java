/*
 * Click listener that remembers a row position at creation and, on click, passes the
 * OrderDetailActivity$1 owner, that position and the clicked view to the static
 * OrderDetailActivity$1.handleItemClick.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class OrderDetailItemClickListener implements View.OnClickListener {
    /**
     * Fixed per listener, so each row needs its own instance to report its own position.
     */
    private final int position;

    private final OrderDetailActivity$1 owner;

    private OrderDetailItemClickListener(OrderDetailActivity$1 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public static View.OnClickListener create(OrderDetailActivity$1 owner, int position) {
        return new OrderDetailItemClickListener(owner, position);
    }

    @Override
    public void onClick(View v) {
        OrderDetailActivity$1.handleItemClick(owner, position, v);
    }
}

/*
 * Click handler for one address row: it holds the address adapter, that row's address, its
 * position and its view holder, all fixed when it is created. On click it passes them, together
 * with the clicked view, to the adapter's set-default dialog.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

import com.daldenor.shidexianapp.model.AddressData;

final class AddressItemClickListener implements View.OnClickListener {
    private final AddressAdapter adapter;
    private final AddressData address;
    private final int position;
    private final AddressAdapter.AddressViewHolder listener;

    private AddressItemClickListener(AddressAdapter adapter, AddressData address, int position, AddressAdapter.AddressViewHolder listener) {
        this.adapter = adapter;
        this.address = address;
        this.position = position;
        this.listener = listener;
    }

    /**
     * The constructor is private, so this is the only way to get one. Each call gives a new
     * listener, which keeps the values it was built with even if the row is later rebound.
     */
    public static View.OnClickListener create(AddressAdapter adapter, AddressData address, int position, AddressAdapter.AddressViewHolder listener) {
        return new AddressItemClickListener(adapter, address, position, listener);
    }

    @Override
    public void onClick(View view) {
        adapter.showSetDefaultDialog(address, position, listener, view);
    }
}

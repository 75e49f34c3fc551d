/*
 * Binds one address to a click handler. The static factory captures the adapter and the address,
 * and each click passes that address and the clicked view to the adapter's editAddress method.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

import com.daldenor.shidexianapp.model.AddressData;

final class AddressClickListener implements View.OnClickListener {
    private final AddressAdapter adapter;
    private final AddressData address;

    private AddressClickListener(AddressAdapter adapter, AddressData address) {
    this.adapter = adapter;
    this.address = address;
    }

    public static View.OnClickListener create(AddressAdapter adapter, AddressData address) {
        return new AddressClickListener(adapter, address);
    }

    @Override
    public void onClick(View v) {
        adapter.editAddress(address,v);
    }
}

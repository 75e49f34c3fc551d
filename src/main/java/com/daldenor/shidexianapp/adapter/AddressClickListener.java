package com.daldenor.shidexianapp.adapter;

import android.view.View;

import com.daldenor.shidexianapp.model.AddressData;

/**
 * Forwards a click to AddressAdapter.editAddress with the address captured at creation and the
 * clicked view. Instances are built only through create.
 */
final class AddressClickListener implements View.OnClickListener {
    private final AddressAdapter holder;
    private final AddressData address;

    private AddressClickListener(AddressAdapter holder, AddressData address) {
    this.holder = holder;
    this.address = address;
    }

    public static View.OnClickListener create(AddressAdapter holder, AddressData address) {
        return new AddressClickListener(holder, address);
    }

    @Override
    public void onClick(View v) {
        holder.editAddress(address,v);
    }
}

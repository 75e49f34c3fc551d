package com.daldenor.shidexianapp.adapter;

import android.view.View;

import com.daldenor.shidexianapp.model.AddressData;

/**
 * Click handler for an address row. It passes the address captured at creation, plus the tapped
 * view, to the adapter's chooseAddress.
 */
final class AddressClickListener2 implements View.OnClickListener {
    private final AddressAdapter owner;
    private final AddressData address;

    private AddressClickListener2(AddressAdapter owner, AddressData address) {
        this.owner = owner;
        this.address = address;
    }

    public static View.OnClickListener create(AddressAdapter owner, AddressData address) {
        return new AddressClickListener2(owner, address);
    }

    @Override
    public void onClick(View view) {
        owner.chooseAddress(this.address, view);
    }
}

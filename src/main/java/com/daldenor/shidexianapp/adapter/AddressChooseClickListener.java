/*
 * Binds one address to a click handler so that tapping a row passes that address and the tapped
 * view back to the owning AddressAdapter through chooseAddress; instances are made only through
 * create.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

import com.daldenor.shidexianapp.model.AddressData;

final class AddressChooseClickListener implements View.OnClickListener {
    private final AddressAdapter owner;
    private final AddressData address;

    private AddressChooseClickListener(AddressAdapter owner, AddressData address) {
        this.owner = owner;
        this.address = address;
    }

    public static View.OnClickListener create(AddressAdapter owner, AddressData address) {
        return new AddressChooseClickListener(owner, address);
    }

    @Override
    public void onClick(View view) {
        owner.chooseAddress(this.address, view);
    }
}

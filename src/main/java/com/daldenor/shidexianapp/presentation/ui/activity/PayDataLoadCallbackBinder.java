/*
 * Implements UserDataCallback for PayActivity$1: an amount and a flag fixed at creation are joined
 * with the code and UserAllData delivered later, and all four go to updateBalanceTexts.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.utils.callback.UserDataCallback;

final class PayDataLoadCallbackBinder implements UserDataCallback {
    private final PayActivity$1 owner;
    /**
     * The amount and flag are captured once, so a later callback sees the values passed to create,
     * not current ones.
     */
    private final double amount;
    private final boolean flag;

    private PayDataLoadCallbackBinder(PayActivity$1 owner, double amount, boolean flag) {
        this.owner = owner;
        this.amount = amount;
        this.flag = flag;
    }

    public static UserDataCallback create(PayActivity$1 owner, double amount, boolean flag) {
        return new PayDataLoadCallbackBinder(owner, amount, flag);
    }

    @Override
    public void onUserLoaded(int code, UserAllData data) {
        owner.updateBalanceTexts(amount, flag, code, data);
    }
}

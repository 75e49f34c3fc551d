/*
 * Event that carries the bonus entry chosen from the order-building data in a public field.
 */
package com.daldenor.shidexianapp.eb;

import com.daldenor.shidexianapp.model.BuildOrderData;

/**
 * <p>
 * 描述：选择一个红包后发送的事件
 */
public class UseRedPackageAction {

    public BuildOrderData.BonusListBean redPack;

    public UseRedPackageAction(BuildOrderData.BonusListBean redPack) {
        this.redPack = redPack;
    }
}

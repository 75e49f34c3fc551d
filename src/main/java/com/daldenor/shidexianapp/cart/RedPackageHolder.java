/*
 * Carries one RedPackageData value in a public field that is set at construction.
 */
package com.daldenor.shidexianapp.cart;

import com.daldenor.shidexianapp.model.RedPackageData;

public class RedPackageHolder {
    public RedPackageData redPackage;

    public RedPackageHolder(RedPackageData redPackage) {
        this.redPackage = redPackage;
    }
}

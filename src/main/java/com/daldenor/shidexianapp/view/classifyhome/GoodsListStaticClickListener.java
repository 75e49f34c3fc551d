/*
 * Holds no state and forwards every click to the static ClassifyHomeGoodsList$1.doNothing.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

final class GoodsListStaticClickListener implements View.OnClickListener {
    /**
     * Created once when the class loads; because no fields exist, one instance serves every view.
     */
    private static final GoodsListStaticClickListener INSTANCE = new GoodsListStaticClickListener();

    private GoodsListStaticClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        ClassifyHomeGoodsList$1.doNothing( view );
    }
}

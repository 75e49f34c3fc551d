/*
 * Carries the type ArrayList<AfterSaleGoods> so Gson can build a typed list despite generic
 * erasure.
 */
package com.daldenor.shidexianapp.data.remote;

import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.data.model.AfterSaleGoods;

import java.util.ArrayList;

public final class WorkOrderListTypeToken extends TypeToken<ArrayList<AfterSaleGoods>> {
    WorkOrderListTypeToken() {
    }
}

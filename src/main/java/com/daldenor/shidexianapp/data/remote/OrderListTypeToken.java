/*
 * Carries the type ArrayList<AfterSaleOrder> so Gson can build a typed list despite generic
 * erasure.
 */
package com.daldenor.shidexianapp.data.remote;

import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.data.model.AfterSaleOrder;

import java.util.ArrayList;

public final class OrderListTypeToken extends TypeToken<ArrayList<AfterSaleOrder>> {
    OrderListTypeToken() {
    }
}

/*
 * Carries the generic List of FindArticles type that CollectListCallback hands to Gson.
 */
package com.daldenor.shidexianapp.data.remote;

import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.data.model.FindArticles;

import java.util.List;

final class CollectListTypeToken extends TypeToken<List<? extends FindArticles>> {
}

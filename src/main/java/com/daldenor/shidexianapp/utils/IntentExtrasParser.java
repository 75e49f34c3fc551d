/*
 * Expands a JSON object held in the "extraMap" string extra into separate string extras on the
 * same intent.
 */
package com.daldenor.shidexianapp.utils;

import android.content.Intent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class IntentExtrasParser {

    public static void putExtrasFromJson(Intent intent) {
        String value = intent.getStringExtra("extraMap");
        // The source extra is blanked before parsing. A second call then finds an empty string,
        // fails to parse it and adds nothing.
        intent.putExtra("extraMap", "");
        if (value == null) return;
        try {
            JSONObject json = new JSONObject(value);
            Iterator iterator = json.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // Values are read with getString, so numbers and nested objects arrive in their
                // string form.
                intent.putExtra(key, json.getString(key));
            }
        } catch (JSONException e) {
        }
    }
}

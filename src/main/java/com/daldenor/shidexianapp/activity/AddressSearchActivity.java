/*
 * Searches addresses as the user types and lists the results. Every text change calls loadData.
 * loadData sends the trimmed text, the user id and the adapter's page to the auto-complete
 * endpoint through an asynchronous JsonTask. The callback then swaps in a new adapter built from
 * the returned list.
 */
package com.daldenor.shidexianapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.plus.JsonTask;
import android.plus.Log4Trace;
import android.plus.AppUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.AddressSearchAdapter;
import com.daldenor.shidexianapp.model.AddressSearchData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AddressSearchActivity extends Activity
        implements View.OnClickListener {
    /**
     * Holds the activity itself, so the anonymous listeners and callbacks can pass it as their
     * context.
     */
    Activity activity = this;
    EditText searchEdit;
    XRecyclerView recyclerView;
    AddressSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_search);

        GrowingIO.getInstance().setPageName(this, "android_address_search");

        searchEdit = (EditText) findViewById(R.id.edit_search);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with an empty list, so nothing shows until the first successful response replaces
        // this adapter.
        adapter = new AddressSearchAdapter(activity, new ArrayList<AddressSearchData>());
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh and load-more are both off, so results change only through the text
        // watcher.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including the clear done by img_del, so loadData must guard
                // against empty text itself.
                loadData();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.img_del:
                // Setting empty text triggers afterTextChanged, but loadData returns at once on
                // empty input, so the last results stay on screen.
                searchEdit.setText("");
                break;
        }
    }

    public void loadData() {
        String item = searchEdit.getText().toString().trim();
        // Whitespace-only input trims to length 0 and sends no request; for example, "  " is
        // skipped.
        if (item.length() == 0) return;

        final HashMap<String, Object> map = new HashMap<>();
        // ShopHelper fills the map with its signing parameters before the request fields are
        // added.
        ShopHelper.addSignedObjParams(map);
        map.put("uid", AppUtils.loadString(activity, ShopHelper.userIdKey));
        map.put("key", item);
        // The page is read from whichever adapter is current, which after the first response is
        // the one created in the callback.
        map.put("page", adapter.getPage());
        JsonTask jsonRegister = new JsonTask(activity, ShopHelper.apiBase + ShopHelper.autoAddressCompletePath, new JsonTask.JsonCallBack() {
            @Override
            public void getError(int requestCode) {
            }

            @Override
            public void getJsonCallBack(int requestCode, String jsonData) {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    // Any status other than "1" shows the server's error_msg as a toast instead of
                    // touching the list.
                    if (json.getString("status").equals("1")) {
                        // JSONObject.opt returns null for a missing key, so a missing or
                        // empty-string "data" leaves the current results unchanged.
                        if (json.opt("data") != null && !json.opt("data").equals("")) {
                            ArrayList<AddressSearchData> list = new Gson().fromJson(json.getString("data"),
                                    new TypeToken<ArrayList<AddressSearchData>>() {
                                    }.getType());
                            // A new adapter replaces the old one rather than updating it in place,
                            // so the adapter field always points at the latest list.
                            adapter = new AddressSearchAdapter(activity, list);
                            recyclerView.setAdapter(adapter);
                        }
                    } else {
                        AppUtils.showToast(activity, json.getString("error_msg"));
                    }
                } catch (Exception e) {
                    // JSON or Gson parsing failures are only logged; the screen keeps what it had.
                    Log4Trace.show(e.toString());
                }
            }
        }, 1, false);
        jsonRegister.asyncJson(map, true);
    }
}

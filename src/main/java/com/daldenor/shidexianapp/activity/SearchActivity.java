/*
 * Runs a goods search screen that shares one container between two fragments. The history fragment
 * is added first. The result-list fragment is added on the first search and after that only hidden
 * or shown. A search from the OK button or a history item records the key, shows the results and
 * passes the key to the list fragment. Emptying the text box, by typing or with the clear button,
 * switches back to history. An event-bus string equal to ApiSite.TAG_TABHOST_CHANGE_THIRD closes
 * the screen.
 */
package com.daldenor.shidexianapp.activity;

import android.os.Bundle;
import android.plus.AppUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.daldenor.shidexianapp.BaseFragmentActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.fragment.SearchFragment;
import com.daldenor.shidexianapp.fragment.SearchGoodListFragment;
import com.daldenor.shidexianapp.utils.ApiSite;
import com.daldenor.shidexianapp.utils.listener.onSearchHistoryItemClickListener;

public class SearchActivity extends BaseFragmentActivity implements View.OnClickListener,onSearchHistoryItemClickListener {

    private SearchFragment searchFragment;
    /**
     * Created eagerly but attached only by showResultFragment, so isAdded tells whether a search
     * has happened yet.
     */
    private SearchGoodListFragment goodListFragment;
    private EditText searchEdit;
    private ImageView clearButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        GrowingIO.getInstance().setPageName(this, "android_goods_search");

        openEventBus(new EventListener() {
            @Override
            public void callback(Object eventData) {
                // Events that are not Strings are ignored, since the bus also carries other event
                // objects.
                if (!(eventData instanceof String))
                    return;
                if (String.valueOf(eventData).equals(ApiSite.TAG_TABHOST_CHANGE_THIRD)) {
                    finish();
                }
            }
        });

        initViews();
        bindListeners();
    }

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.edit_search);
        searchFragment = new SearchFragment();
        goodListFragment = new SearchGoodListFragment();
        clearButton = (ImageView) findViewById(R.id.img_del);

        // Only the history fragment goes into the container now, and it stays attached for the
        // whole screen.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_search_content, searchFragment)
                .commit();

        GrowingIO.getInstance().trackEditText(searchEdit);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;

            case R.id.rl_search_ok:
                String searchKey = searchEdit.getText().toString().trim();
                // The key is trimmed first, so input of only spaces gets the prompt and no search.
                if (TextUtils.isEmpty(searchKey)) {
                    AppUtils.showToast(this, "请输入搜索内容");
                } else {
                    // The key is added to history before the switch, so it is in the list when the
                    // user comes back to history.
                    searchFragment.onSearchHistoryAdd(searchKey);
                    showResultFragment();
                    goodListFragment.onSearchKey(searchKey);

                    clearButton.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.img_del:
                // The transaction runs only when history is hidden, which avoids a show or hide of
                // a fragment that is already in that state.
                if (!searchFragment.isVisible()) {
                    getSupportFragmentManager().beginTransaction()
                            .hide(goodListFragment)
                            .show(searchFragment)
                            .commit();
                }
                // Clearing the text also fires afterTextChanged, which does the same visibility
                // check.
                searchEdit.setText("");
                clearButton.setVisibility(View.GONE);
                break;

        }
    }

    private void showResultFragment() {
        // The first search adds the list fragment; later searches reuse the same instance and only
        // show it if it is hidden.
        if (!goodListFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .hide(searchFragment)
                    .add(R.id.fl_search_content, goodListFragment)
                    .commit();
        } else {
            if (!goodListFragment.isVisible()) {
                getSupportFragmentManager().beginTransaction()
                        .hide(searchFragment)
                        .show(goodListFragment)
                        .commit();
            }
        }
    }

    private void bindListeners() {
        findViewById(R.id.iv_search_back).setOnClickListener(this);
        findViewById(R.id.rl_search_ok).setOnClickListener(this);
        findViewById(R.id.img_del).setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty box switches views; non-empty edits leave the current fragment in
                // place until the user searches again.
                if (TextUtils.isEmpty(searchEdit.getText())) {
                    if (!searchFragment.isVisible()) {
                        getSupportFragmentManager().beginTransaction()
                                .hide(goodListFragment)
                                .show(searchFragment)
                                .commit();
                    }
                }
            }
        });
    }

    @Override
    public void onSearchHistoryItemClick(String text) {
        // The results are shown before setText, so the text watcher sees non-empty text and does
        // not switch back to history.
        showResultFragment();
        searchEdit.setText(text);
        // This puts the cursor after the inserted history text.
        searchEdit.setSelection(text.length());
        goodListFragment.onSearchKey(text);
        clearButton.setVisibility(View.VISIBLE);
    }
}

/*
 * Runs the product search screen: a text box, a search button and a content area that swaps
 * between a SearchFragment and an OpenSearchGoodsListFragment. A TextWatcher switches fragments as
 * the text changes and forwards each new keyword to the result fragment; the search button and
 * onResult run a full search, and the clear button resets the screen. lastQuery holds the last
 * text already handled, so onResult and onMessage set it before writing the box, and the watcher
 * then skips that change. The cart total and count come from ShopHelper at start, and objects
 * received through openEventBus refresh them or close the screen.
 */
package com.daldenor.shidexianapp.activity.search;

import android.graphics.Color;
import android.os.Bundle;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.support.design.widget.AppBarLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenor.shidexianapp.BaseFragmentActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.fragment.OpenSearchGoodsListFragment;
import com.daldenor.shidexianapp.fragment.SearchFragment;
import com.daldenor.shidexianapp.model.SearchHotData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.AppBarLayoutProvider;
import com.daldenor.shidexianapp.utils.callback.ObjectCallback;
import com.daldenor.shidexianapp.utils.callback.OpenSearchViewProvider;
import com.daldenor.shidexianapp.utils.callback.StringCallback;
import com.daldenor.shidexianapp.utils.callback.TextCallback;
import com.daldenor.shidexianapp.view.OpenSearchView;

public class SearchActivity extends BaseFragmentActivity implements View.OnClickListener, AppBarLayoutProvider,
        OpenSearchViewProvider, ObjectCallback, StringCallback, TextCallback {

    private AppBarLayout appBar;

    /**
     * Starts empty to match the empty input, so the first real change always passes the watcher's
     * comparison.
     */
    private String lastQuery = "";

    private EditText searchInput;

    private ImageView clearButton;

    private TextView searchButton;

    /**
     * Shown from the start; resultFragment is created alongside it but is only added on the first
     * search or on non-empty input.
     */
    private SearchFragment searchFragment;

    private OpenSearchGoodsListFragment resultFragment;

    private TextView cartMoney;

    private TextView cartCount;

    /**
     * Used only by getOpenSearchView and to hide the view when the input is cleared.
     */
    private OpenSearchView openSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        com.statusbar.util.StatusBarUtils.setColor(this, Color.WHITE);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        // Registers updateCart to receive posted objects; see updateCart for the two kinds it
        // handles.
        openEventBus(this::updateCart);
        initViews();
        initListeners();
    }

    /**
     * The string ShopHelper.tabChangeThirdTag closes the screen; a StringPair carries the cart
     * count as first and the amount as second; anything else is ignored. The amount gets a ¥
     * prefix when it lacks one before normalizeMoney, so "12.5" becomes "¥12.5" first.
     */
    final void updateCart(Object e) {

        if (e instanceof String && String.valueOf(e).equals(ShopHelper.tabChangeThirdTag)) {
            finish();
        } else if (e instanceof StringPair) {
            StringPair pair = (StringPair) e;
            String second = pair.getSecond();
            if (!second.startsWith("¥")) {
                second = "¥" + second;
            }
            cartMoney.setText(AppUtils.normalizeMoney(second));
            cartCount.setText(pair.getFirst());
        }
    }

    private void initViews() {
        searchButton = (TextView) findViewById(R.id.rl_search_ok);
        searchInput = (EditText) findViewById(R.id.edit_search);
        // Optional hint from the package-name extra; an empty or absent value keeps the existing
        // hint.
        String hintText = getIntent().getStringExtra(this.getPackageName());
        if (!TextUtils.isEmpty(hintText)) {
            searchInput.setHint(hintText);
        }
        searchFragment = new SearchFragment();
        resultFragment = new OpenSearchGoodsListFragment();
        clearButton = (ImageView) findViewById(R.id.img_del);
        // Only searchFragment is added here; showResultFragment adds resultFragment later.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_search_content, searchFragment).commit();
        cartMoney = (TextView) findViewById(R.id.tv_search_cart_money);
        String cartAmount;
        // Same ¥ prefixing as updateCart, applied to the cached ShopHelper.cartAmount so the first
        // display matches later updates.
        if (ShopHelper.cartAmount.startsWith("¥"))
            cartAmount = ShopHelper.cartAmount;
        else cartAmount = "¥" + ShopHelper.cartAmount;
        cartAmount = AppUtils.normalizeMoney(cartAmount);
        cartMoney.setText(cartAmount);
        cartCount = (TextView) findViewById(R.id.txt_car_count);
        cartCount.setText(ShopHelper.cartNumber);
        openSearchView = (OpenSearchView) findViewById(R.id.osv_open_search_select);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_open_cart_new: {
                // Posts the tab-change tag for other subscribers, then closes this screen.
                EventBusHelper.post(ShopHelper.tabChangeThirdTag);
                finish();
            }
            break;
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.rl_search_ok: {
                // Declared Object because it may be replaced by the hint and goes to
                // search(Object), which also receives SearchHotData from onResult.
                Object searchText = searchInput.getText().toString().trim();
                // Empty typed text falls back to the hint; with no hint either, a toast asks for
                // input (请输入搜索内容) and no search runs.
                if (TextUtils.isEmpty(searchText.toString())) {
                    if (TextUtils.isEmpty(searchInput.getHint())) {
                        AppUtils.showToast(SearchActivity.this, "请输入搜索内容");
                        break;
                    } else {
                        searchText = searchInput.getHint().toString();
                    }
                } else {
                    // Only typed queries are logged through logUserAction; searches that fall back
                    // to the hint are not logged.
                    ShopHelper.logUserAction("search", "", "search", "goodsname:" + searchText + ";");
                }
                search(searchText);
            }
            break;
            case R.id.img_del: {
                // Switches back to searchFragment if results are showing, then clears the input;
                // setText("") also runs the watcher's empty-text branch unless lastQuery is
                // already empty.
                if (!searchFragment.isVisible()) {
                    getSupportFragmentManager().beginTransaction().hide(resultFragment).show(searchFragment).commit();
                }
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Makes sure the results are showing, hands the query object (a String or SearchHotData) to
     * the result fragment, and shows the clear button.
     */
    private void search(Object obj) {
        showResultFragment();
        resultFragment.search(obj);
        clearButton.setVisibility(View.VISIBLE);
    }

    private void showResultFragment() {
        // Adds the fragment on first use and only shows it afterwards; adding an already-added
        // fragment again makes the FragmentManager throw.
        if (!resultFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(searchFragment).add
                    (R.id.fl_search_content, resultFragment).commit();
        } else if (!resultFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(searchFragment).show(resultFragment).commit();
        }
    }

    private void initListeners() {
        findViewById(R.id.iv_search_back).setOnClickListener(this);
        findViewById(R.id.ll_search_open_cart_new).setOnClickListener(this);
        searchButton.setOnClickListener(this);
        findViewById(R.id.img_del).setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips text equal to lastQuery, so setText calls that set lastQuery beforehand do
                // not switch fragments or trigger onKeywordChanged.
                if (!lastQuery.equals(s.toString())) {
                    lastQuery = s.toString();
                    // Empty text switches back to searchFragment and hides openSearchView if
                    // results were visible, and makes the search button visible.
                    if (TextUtils.isEmpty(s.toString())) {
                        if (!searchFragment.isVisible()) {
                            getSupportFragmentManager().beginTransaction().hide
                                    (resultFragment).show(searchFragment).commit();
                            openSearchView.setVisibility(View.GONE);
                        }
                        searchButton.setVisibility(View.VISIBLE);
                    } else {
                        // Non-empty text shows the results at once, so typing alone moves away
                        // from searchFragment.
                        showResultFragment();
                    }
                    // Runs for empty and non-empty text alike, so the result fragment is also told
                    // when the input is cleared.
                    resultFragment.onKeywordChanged(s.toString());
                }
            }
        });
    }

    /**
     * Takes a picked query: SearchHotData gives its name, anything else its toString. lastQuery is
     * set before setText so the watcher ignores the change, the cursor goes to the end, and the
     * original object rather than the string is passed to search.
     */
    @Override
    public void onResult(Object e) {
        String query;
        if (e instanceof SearchHotData) {
            SearchHotData data = (SearchHotData) e;
            query = data.getName();
        } else {
            query = e.toString();
        }
        lastQuery = query;
        searchInput.setText(query);
        searchInput.setSelection(query.length());
        search(e);
    }

    @Override
    public OpenSearchView getOpenSearchView() {
        return openSearchView;
    }

    /**
     * Writes the box without updating lastQuery, so unlike onMessage the watcher runs and passes
     * the value on as a keyword change.
     */
    @Override
    public void onStringResult(String value) {
        searchInput.setText(value);
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBar;
    }

    /**
     * Sets lastQuery first, so the new text appears without the watcher switching fragments or
     * notifying the result fragment.
     */
    @Override
    public void onMessage(String msg) {
        lastQuery = msg;
        searchInput.setText(msg);
    }
}

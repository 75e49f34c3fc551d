/*
 * Shows the user's red packages on three tabs, each a RedPackageFragment built with its own string
 * argument, and lets the user add a package by serial number. The add area is visible only while
 * the first tab is selected. Tapping the confirm view sends the trimmed serial through
 * addRedPackage, which posts a signed request; a status of 1 rebuilds all pages through
 * notifyDataSetChanged, while other replies show the server's error text.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseFragmentActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.fragment.RedPackageFragment;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 红包 Activity
 */
public class RedPackageActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private EditText inputEditText;
    /**
     * Held in a field so the adapter's getItem and getCount read the same three instances; their
     * order matches the titles in getPageTitle.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.activity_red_package, null, false);
        setContentView(contentView);
        StatusBarUtils.setColor(this, Color.WHITE);
        initViews();
        initListeners();
    }

    private void initViews() {
        tabLayout = this.findViewById(R.id.tl_red_package);
        viewPager = this.findViewById(R.id.vp_red_package);
        inputEditText = this.findViewById(R.id.et_red_package);
        fragments = new ArrayList<>();
        fragments.add(new RedPackageFragment("4"));
        fragments.add(new RedPackageFragment("5"));
        fragments.add(new RedPackageFragment("6"));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // every page is made again on notifyDataSetChanged, so that its list loads again
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Positions 0, 1 and 2 map to the three titles; any other position also gets the
                // last title.
                return position == 0 ? "未使用" : position == 1 ? "已使用" : "已过期";
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean useAutoLayout() {
        return true;
    }

    private void initListeners() {
        findViewById(R.id.tv_red_package_ok).setOnClickListener(this);
        findViewById(R.id.layout_back).setOnClickListener(this);
        // The listener fires only on later selections, so the add area's visibility on first
        // display comes from the layout.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matching is on the title text from getPageTitle, so both must change together.
                if (tab.getText().equals("未使用")) {
                    findViewById(R.id.ll_add_red_package).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_add_red_package).setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_red_package_ok:
                // Surrounding whitespace is dropped before the empty check, so a blank entry shows
                // the toast and nothing is sent.
                String trim = inputEditText.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    AppUtils.showToast(this, "请输出红包序列号");
                    return;
                }
                // The field is cleared before the request; addRedPackage may put the serial back
                // if the reply cannot be parsed.
                inputEditText.setText("");
                addRedPackage(trim);
                break;
        }
    }

    private void addRedPackage(final String sn) {
        HashMap<String, String> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(this, ShopHelper.userIdKey));
        params.put("bonus_sn", sn);
        // The openid is taken from the user info JSON saved under ShopHelper.userInfoKey, parsed
        // into UserData with Gson.
        String userInfoJson = AppUtils.loadString(this, ShopHelper.userInfoKey);
        UserData userData = new Gson().fromJson(userInfoJson, UserData.class);
        params.put("openid", userData.getOpenid());
        new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.addBonusPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int requestCode, String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    // A reply such as {"status":0,"error_msg":"..."} shows that message; a missing
                    // status or error_msg key throws and lands in the catch below.
                    if (result.getInt("status") == 1) {
                        AppUtils.showToast(RedPackageActivity.this, "添加红包成功");
                        viewPager.getAdapter().notifyDataSetChanged();
                    } else {
                        AppUtils.showToast(RedPackageActivity.this, result.getString("error_msg"));
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                    AppUtils.showToast(RedPackageActivity.this, "添加红包失败");
                    // The serial is restored only when the field is still empty, so text typed
                    // during the request is not overwritten; replies with a status other than 1 do
                    // not restore it.
                    if (TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
                        inputEditText.setText(sn);
                    }
                }
            }

            // Network errors are ignored: no toast, and the serial stays cleared.
            @Override
            public void getError(int requestCode) {

            }
        }, 1, false).execute(params, true);
    }
}

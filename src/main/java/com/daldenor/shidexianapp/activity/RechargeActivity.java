/*
 * Hosts a two-page recharge screen: a ViewPager holding a MoneyRechargeFragment and a
 * CardRechargeFragment, linked to a TabLayout whose titles come from the pager adapter. onCreate
 * builds the pager and tabs in initViews, then initTabs attaches a listener that reports a page
 * code for each tab selection and selects the tab whose index arrived in the launching intent.
 * Callers open it through start, which stores that index under the package-name key.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.TitleBar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseFragmentActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.remote.PageReporter;
import com.daldenor.shidexianapp.fragment.CardRechargeFragment;
import com.daldenor.shidexianapp.fragment.MoneyRechargeFragment;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;

/**
 * 充值 Activity
 */
public class RechargeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        StatusBarUtils.setColor(this, Color.WHITE);
        ShopHelper.setPageIndex(3);
        // initViews must run before initTabs because it assigns tabLayout, which initTabs
        // dereferences.
        initViews();
        initTabs();
    }

    private void initTabs() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The text compared here is the title from getPageTitle, so renaming that title
                // would send every selection to the else branch.
                if (tab.getText().equals("账户充值")) {
                    new PageReporter().reportPage(RechargeActivity.this, 24);
                } else {
                    new PageReporter().reportPage(RechargeActivity.this, 29);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener is registered first so this initial selection can be reported; with two
        // tabs the index must be 0 or 1, since getTabAt returns null outside that range.
        tabLayout.getTabAt(getIntent().getIntExtra(getPackageName(), 0)).select();
    }

    private void initViews() {
        titleBar = findViewById(R.id.tb_recharge);
        titleBar.setLeftClickListener(this);
        viewPager = findViewById(R.id.vp_recharge);
        // List order fixes the page positions: 0 is money recharge and 1 card recharge, matching
        // getPageTitle and the index passed to start.
        final ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new MoneyRechargeFragment());
        fragments.add(new CardRechargeFragment());
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "账户充值" : "卡券充值";
            }
        };
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.tl_recharge);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left image is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.tb_left_image:
                finish();
                break;
        }
    }

    public static void start(Context context, int index) {
        // The extra carries the requested tab index, so that tab is selected.
        Intent intent = new Intent(context, RechargeActivity.class).putExtra(context.getPackageName(), index);
        context.startActivity(intent);
    }
}

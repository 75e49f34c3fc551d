/*
 * After-sale screen with two tabs in a ViewPager: an order fragment titled as the application tab
 * and a goods fragment titled as the records tab. initView builds the fragments and the pager
 * adapter, then binds the tab layout to the pager. initData makes the title bar's left button
 * close the screen. Callers open it through the static launcher, which passes no extras.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.base.BaseActivity;
import com.daldenor.shidexianapp.databinding.AfterSaleBinding;
import com.daldenor.shidexianapp.presentation.ui.fragment.AfterSaleGoodsFragment;
import com.daldenor.shidexianapp.presentation.ui.fragment.AfterSaleOrderFragment;

import java.util.ArrayList;

public final class AfterSaleActivity extends BaseActivity<AfterSaleBinding> {

    /**
     * This is the only instance, because the launcher's constructor is private; callers use
     * AfterSaleActivity.companion.launch(context).
     */
    public static final AfterSaleLauncher companion = new AfterSaleLauncher();

    @Override
    public boolean isAutoLayout() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sale;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // As an ARGB colour int, -1 is 0xFFFFFFFF, which is opaque white.
        StatusBarUtils.setStatusBarColor(this, -1);
        // The order of this list sets the tab order: index 0 is the order fragment and index 1 is
        // the goods fragment.
        final ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new AfterSaleOrderFragment());
        fragments.add(new AfterSaleGoodsFragment());
        final FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Object obj = fragments.get(position);
                return (Fragment) obj;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // There are only two pages, so any position other than 0 gets the records title.
                return position == 0 ? "售后申请" : "申请记录";
            }
        };
        ViewPager viewPager = ((AfterSaleBinding) getViewBinding()).viewPager;
        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // adapter's page count and titles.
        viewPager.setAdapter((PagerAdapter) pagerAdapter);
        ((AfterSaleBinding) getViewBinding()).tabLayout.setupWithViewPager(((AfterSaleBinding) getViewBinding()).viewPager);
    }


    @Override
    protected void initData() {
        ((AfterSaleBinding) getViewBinding()).titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AfterSaleActivity.this.finish();
            }
        });
    }

    public static final class AfterSaleLauncher {
        private AfterSaleLauncher() {
        }

        /**
         * The activity is started with no extras, so the screen needs no input from the caller.
         */
        public final void launch(Context context) {
            context.startActivity(new Intent(context, AfterSaleActivity.class));
        }
    }
}

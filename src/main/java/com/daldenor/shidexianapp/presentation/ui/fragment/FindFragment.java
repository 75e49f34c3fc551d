/*
 * Builds a tabbed screen in which each category fetched from FindApi becomes one pager page, a
 * FindArticlesListView searched by that category's id. onCreateView inflates the layout, starts
 * the category request, binds the tab layout and pager, and then links them: selecting a tab moves
 * the pager, and swiping the pager selects the matching tab. The request callback fills both the
 * tabs and the pager adapter from the same list. With more than one category, tab i and page i
 * therefore refer to the same category.
 */
package com.daldenor.shidexianapp.presentation.ui.fragment;

import android.os.Bundle;
import android.plus.RecyclingPagerAdapter;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldenor.shidexianapp.BaseFragment;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.FindClassify;
import com.daldenor.shidexianapp.data.remote.FindApi;
import com.daldenor.shidexianapp.presentation.ui.view.FindArticlesListView;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.daldenor.shidexianapp.view.XRecyclerView;

import java.util.List;

public class FindFragment extends BaseFragment {
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getContext(), R.layout.fragment_find, null);
        // The callback below writes to tabLayout and viewPager, which bindViews assigns on the
        // next line, so those fields must be bound before the response is delivered.
        loadClassifies();

        bindViews();
        setupListeners();

        return rootView;
    }

    private FindApi classifyRequest;
    private void loadClassifies() {
        classifyRequest = new FindApi();
        classifyRequest.loadClassify(getContext(), new HttpCallBack() {
            @Override
            public void onHttpResult(int responseCode, Object responseStr) {
                super.onHttpResult(responseCode, responseStr);
                // Success arrives through onHttpResult with responseCode 1, and then responseStr
                // holds the classify list. Any other code carries a message.
                if (responseCode == 1) {
                    final List<FindClassify> classifies = (List<FindClassify>) responseStr;
                    // With a single category no tabs are added and the tab strip container is not
                    // made visible, but the pager still shows that one page. An empty list gives
                    // the pager a count of zero.
                    if (classifies.size() > 1) {
                        rootView.findViewById(R.id.ll_find).setVisibility(View.VISIBLE);
                        for (FindClassify classify : classifies) {
                            tabLayout.addTab(tabLayout.newTab().setText(classify.getCat_name()));
                        }
                    }

                    viewPager.setAdapter(new RecyclingPagerAdapter() {
                        @Override
                        public int getCount() {
                            return classifies.size();
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup container) {
                            // A recycled FindArticlesListView is reused when one is offered. Every
                            // bind calls search again, which clears that view's items and reloads
                            // page 1 for the page's category id.
                            if (convertView == null) {
                                convertView = new FindArticlesListView(getContext());
                            }
                            FindArticlesListView listView = (FindArticlesListView) convertView;
                            listView.search(classifies.get(position).getCat_id());
                            return listView;
                        }
                    });
                } else if (rootView != null && rootView.getContext() != null) {
                    // Any code other than 1 shows the text of responseStr, and only while the root
                    // view and its context exist.
                    Snackbar.make(rootView, responseStr.toString(), 1).show();
                }
            }
        });
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private XRecyclerView recyclerView;
    private void bindViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tl_find);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_find);
        recyclerView = new XRecyclerView(getContext());
        recyclerView.setPullRefreshEnabled(false);
    }

    private void setupListeners() {
        // Selecting a tab moves the pager, and the pager then reports onPageSelected and selects
        // the same tab again. That reselection reaches the empty onTabReselected handler, so the
        // two listeners do not loop.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}

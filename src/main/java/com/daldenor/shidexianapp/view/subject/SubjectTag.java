/*
 * Binds a tab bar whose colors and tab names come from SubjectTagData. The first bind creates the
 * tabs and registers a listener that posts a CountHolder with the selected position through
 * EventBusHelper. Later binds only select the flagged tab on the existing tabs.
 */
package com.daldenor.shidexianapp.view.subject;

import android.content.Context;
import android.graphics.Color;
import android.plus.EventBusHelper;
import android.plus.Logger;
import android.support.design.widget.TabLayout;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.cart.CountHolder;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.model.subject.SubjectTagData;

public class SubjectTag extends SubjectBase {

    TabLayout tabLayout;
    SubjectTagData tagData;

    public SubjectTag(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tabLayout = findViewById(R.id.tl_subject_tab);
    }

    @Override
    public void applyMargins(SubjectBaseData data) {
        super.applyMargins(data);
        tagData = (SubjectTagData) data;

        try {
            // Colors arrive without the leading "#". If parsing fails, the exception is only
            // logged. Because the background is set first, a bad text color can leave the new
            // background with the old text colors.
            tabLayout.setBackgroundColor(Color.parseColor("#" + tagData.getTag_background_color()));
            tabLayout.setTabTextColors(Color.parseColor("#" + tagData.getTag_default_color()), Color.parseColor("#" + tagData.getTag_selected_color()));
        } catch (Exception e) {
            Logger.debug(String.valueOf(e.getMessage()));
        }
        // On a rebind the existing tabs are reused, and the list is assumed to match them in size
        // and order. If an entry is flagged selected, the method returns here. If none is, it
        // also returns, keeping the listener registered on the first bind.
        if (tabLayout.getTabCount() != 0) {
            for (int i = 0; i < tagData.getTag_list().size(); i++) {
                if (tagData.getTag_list().get(i).getIs_selected() == 1) {
                    // Selecting an existing tab fires the listener registered on the first bind,
                    // so this also posts a CountHolder event.
                    tabLayout.getTabAt(i).select();
                    return;
                }
            }
            return;
        } else {
            for (int i = 0; i < tagData.getTag_list().size(); i++) {
                if (tagData.getTag_list().get(i).getIs_selected() == 1) {
                    // addTab with true selects the flagged tab. Without any flag, TabLayout
                    // selects the first tab added.
                    tabLayout.addTab(tabLayout.newTab().setText(tagData.getTag_list().get(i).getTag_name()), true);
                } else {
                    tabLayout.addTab(tabLayout.newTab().setText(tagData.getTag_list().get(i).getTag_name()));
                }
            }
        }
        // The listener is registered after the tabs are added, so selecting tabs during this first
        // fill posts no events.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                EventBusHelper.post(new CountHolder(tab.getPosition()));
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
    protected int getLayoutId() {
        return R.layout.item_subject_tab;
    }
}

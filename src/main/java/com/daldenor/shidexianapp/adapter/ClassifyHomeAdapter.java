/*
 * Pager adapter that shows one ClassifyHomeView per HomeTypeData and reuses recycled views. A view
 * is created only when none is handed back, and each page is refilled with setHomeType for its
 * position.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.plus.RecyclingPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.daldenor.shidexianapp.model.HomeTypeData;
import com.daldenor.shidexianapp.view.ClassifyHomeView;

import java.util.List;

public class ClassifyHomeAdapter extends RecyclingPagerAdapter {

    Context context;
    List<HomeTypeData> homeTypes;

    private static class ClassifyHolder {
        public ClassifyHolder(View homeView) {
        }
    }

    public ClassifyHomeAdapter(Context context, List<HomeTypeData> homeTypes) {
        this.context = context;
        this.homeTypes = homeTypes;
    }

    @Override
    public int getCount() {
        // One page per home type; an empty list gives no pages.
        return homeTypes.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        View homeView;
        if (convertView == null) {
            // Every view this adapter creates is a ClassifyHomeView, which is why the recycled
            // convertView can be cast back below.
            homeView = new ClassifyHomeView(context);
        } else {
            homeView = convertView;
            ClassifyHolder holder = (ClassifyHolder) homeView.getTag();
        }
        HomeTypeData homeTypeData = homeTypes.get(position);
        ((ClassifyHomeView)homeView).setHomeType(homeTypeData);
        return homeView;
    }

}

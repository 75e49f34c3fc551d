/*
 * Supplies one pager page per TypeData entry, each holding an IndexListView told to show that
 * entry's cat_id; pages are inflated once and reused through a holder kept in the view tag.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.plus.RecyclingPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.TypeData;
import com.daldenor.shidexianapp.utils.IndexListView;

import java.util.ArrayList;

public class IndexPagerAdapter extends RecyclingPagerAdapter {


    /**
     * Read on every getCount and getView call, so the page count and contents follow this list.
     */
    ArrayList<TypeData> types;
    Context context;

    public IndexPagerAdapter(Context context, ArrayList<TypeData> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        IndexPagerViewHolder viewHolder;
        // A null convertView means no recycled page exists, so one is inflated and its holder is
        // stored in the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_viewpager, container, false);
            viewHolder = new IndexPagerViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IndexPagerViewHolder) convertView.getTag();
        }
        // Runs for fresh and recycled pages alike, so a reused view is rebound to this position's
        // category.
        viewHolder.listView.showView(types.get(position).getCat_id());
        return convertView;
    }

    static class IndexPagerViewHolder {
        final IndexListView listView;

        public IndexPagerViewHolder(View view) {
            listView = (IndexListView) view.findViewById(R.id.indexListView);
        }
    }

}

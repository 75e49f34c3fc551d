/*
 * Expandable-list data for grouped order goods. Groups are BuildOrderData.GoodsGroup entries and
 * children are the CartData in each group's goods list. The child row rendering is left to
 * CartExpandableAdapter. This class draws the group header, choosing between in-stock and presale
 * labels by the shipping date and flipping the arrow icon with the expanded state.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.BuildOrderData;
import com.daldenor.shidexianapp.model.CartData;

import java.util.ArrayList;

public class GoodsGroupAdapter extends CartExpandableAdapter {

    private ArrayList<BuildOrderData.GoodsGroup> groups;

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the GoodsGroup itself, the same object as getGroupItem.
        return getGroupItem(groupPosition);
    }

    public GoodsGroupAdapter(Context context, ArrayList<BuildOrderData.GoodsGroup> goods_list) {
        super(context);
        this.groups = goods_list;
    }

    @Override
    public CartData getChildData(int groupPosition, int childPosition) {
        // Both indexes must be in range; there are no bounds checks.
        return groups.get(groupPosition).getGoods_list().get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getGoods_list().size();
    }

    public BuildOrderData.GoodsGroup getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so each header row gets a new view and holder only the
            // first time; recycled rows reuse the holder stored in the tag.
            convertView = View.inflate(context, R.layout.item_goods_detail_list, null);
            holder = new GroupViewHolder();/* 减少findViewById 次数*/
            holder.deliveryTimeView = (TextView) convertView.findViewById(R.id.tv_goods_detail_list_deliveryTime);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_goods_detail_list_type);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_goods_detail_list);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        BuildOrderData.GoodsGroup g = getGroupItem(groupPosition);
        // A null or empty shipping date marks in-stock goods with a blank time. A date D shows
        // "最早D发货" under the presale label.
        if(TextUtils.isEmpty(g.getShipping_date()))
        {
            holder.deliveryTimeView.setText("");
            holder.typeView.setText("现售商品：");
        }
        else
        {
            holder.deliveryTimeView.setText("最早" + g.getShipping_date() + "发货");
            holder.typeView.setText("预售商品：");
        }
        // Expanded groups show the close icon and collapsed ones the open icon.
        if (isExpanded) {
            holder.arrowView.setImageResource(R.drawable.icon_fine_close);
        } else {
            holder.arrowView.setImageResource(R.drawable.icon_fine_open);
        }
        return convertView;
    }
    class GroupViewHolder {
        private TextView deliveryTimeView;
        private ImageView arrowView;
        private TextView typeView;

    }
}

/*
 * Supplies the group level of an expandable list of order parcels: one group per order and one
 * child per entry in that order's goods list. Child data, child counts and group headers are all
 * read by index from the same orders list. The context used for inflating is inherited from
 * CartExpandableAdapter.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.CartData;
import com.daldenor.shidexianapp.model.OrderDetailData;

import java.util.ArrayList;

import com.daldenor.shidexianapp.utils.ShopHelper;

public class OrderGroupAdapter extends CartExpandableAdapter {

    private ArrayList<OrderDetailData.Order> orders;

    class GroupViewHolder {
        private TextView typeView;
        private TextView deliveryView;
        private ImageView arrowView;
    }

    public OrderGroupAdapter(Context context, ArrayList<OrderDetailData.Order> orders) {
        super(context);
        this.orders = orders;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getOrder(groupPosition);
    }

    @Override
    public CartData getChildData(int groupPosition, int childPosition) {
        // Each goods entry is cast to CartData, so the goods list must hold CartData instances or
        // a ClassCastException follows.
        return (CartData) orders.get(groupPosition).getGoods_list().get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return orders.get(groupPosition).getGoods_list().size();
    }

    public OrderDetailData.Order getOrder(int groupPosition) {
        return orders.get(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        // A new view stores its holder as the tag and a recycled view reads it back, so the view
        // lookups happen once per view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_goods_detail_list, null);
            viewHolder = new GroupViewHolder();
            viewHolder.deliveryView = (TextView) convertView.findViewById(R.id.tv_goods_detail_list_deliveryTime);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.tv_goods_detail_list_type);
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.iv_goods_detail_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        OrderDetailData.Order order = getOrder(groupPosition);
        viewHolder.typeView.setText("包裹\n订单编号：" + order.getOrder_sn());
        // Status 0 shows the earliest shipping date. Any other value shows the helper's order
        // status text, built from the shipping, pay and order statuses converted to strings.
        if(order.getShipping_status() == 0) {
            viewHolder.deliveryView.setText("最早" + order.getShipping_date() + "发货");
        }else{
            viewHolder.deliveryView.setText(ShopHelper.getOrderStatusText(order.getShipping_status() + "",
                    order.getPay_status() + "", order.getOrder_status() + ""));
        }
        // Both icons are set explicitly, because a recycled view may still carry the other state's
        // icon.
        if (isExpanded) {
            viewHolder.arrowView.setImageResource(R.drawable.icon_fine_close);
        } else {
            viewHolder.arrowView.setImageResource(R.drawable.icon_fine_open);
        }
        return convertView;
    }
}

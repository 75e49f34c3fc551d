/*
 * Lists orders for invoicing, with a check mark on each row and month headers taken from the order
 * numbers. Check states live in a map keyed by list index rather than on the views, so recycled
 * holders are redrawn from that map on every bind. A row tap goes through InvoiceItemClickListener
 * to toggleCheck. It recounts the number, goods count, amount total and comma-joined ids of all
 * checked orders, and enforces the amount and goods limits once more than one order is checked. It
 * then reports to the SelectionListener and rebinds the list. toggleAll and uncheckAll rewrite the
 * whole map without calling the listener.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.plus.AppUtils;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.InvoiceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 发票订单列表适配器
 */
public class InvoiceAdapter extends RecyclerView.Adapter {

    private SelectionListener listener;

    private Context context;
    /**
     * Keys are the list indices present at construction, each starting unchecked; the list must
     * keep that size, because lookups unbox the stored Boolean for every index bound or summed.
     */
    private HashMap<Integer, Boolean> checkedStates;
    private ArrayList<InvoiceData.OrderListBean.ListBean> list;
    private String monthHeader = "";
    /**
     * These defaults are replaced by the constructor arguments; maxAmount is compared with the
     * summed invoice amount, and maxGoodsCount with the summed goods count.
     */
    private int maxAmount = 1000;
    private int maxGoodsCount = 99;
    // 布局Id
    private int layoutId;

    public InvoiceAdapter(Context context, ArrayList<InvoiceData.OrderListBean.ListBean> list, int layoutId, int maxAmount, int maxGoodsCount) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        this.maxAmount = maxAmount;
        this.maxGoodsCount = maxGoodsCount;

        checkedStates = new HashMap<>();
        // 初始全部不选中
        for (int i = 0; i < list.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public InvoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvoiceViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false), listener, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InvoiceData.OrderListBean.ListBean bean = list.get(position);
        ((InvoiceViewHolder) holder).orderNumberText.setText(list.get(position).getOrder_sn());
        // A row shows a month header when it is the first row or when the first six characters of
        // its order number differ from the previous row's. The header text is the first four
        // characters plus "年" and the next two plus "月", so order numbers need at least six
        // characters.
        if(position == 0){
            ((InvoiceViewHolder) holder).invoiceTimeText.setVisibility(View.VISIBLE);
            ((InvoiceViewHolder) holder).invoiceTimeText.setText(list.get(position).getOrder_sn().substring(0, 4) + "年" + list.get(position).getOrder_sn().substring(4, 6) + "月");
        }else if(position == 1){
            if(!list.get(position).getOrder_sn().substring(0, 6).equals(list.get(position - 1).getOrder_sn().substring(0, 6))){
                ((InvoiceViewHolder) holder).invoiceTimeText.setVisibility(View.VISIBLE);
                ((InvoiceViewHolder) holder).invoiceTimeText.setText(list.get(position).getOrder_sn().substring(0, 4) + "年" + list.get(position).getOrder_sn().substring(4, 6) + "月");
            }else{
                ((InvoiceViewHolder) holder).invoiceTimeText.setVisibility(View.GONE);
            }
        }else if(position > 1 && position < list.size() - 1){
            if(!list.get(position).getOrder_sn().substring(0, 6).equals(list.get((position - 1)).getOrder_sn().substring(0, 6))){
                ((InvoiceViewHolder) holder).invoiceTimeText.setVisibility(View.VISIBLE);
                ((InvoiceViewHolder) holder).invoiceTimeText.setText(list.get(position).getOrder_sn().substring(0, 4) + "年" + list.get(position).getOrder_sn().substring(4, 6) + "月");
            }else if(list.get(position).getOrder_sn().substring(0, 6).equals(list.get((position - 1)).getOrder_sn().substring(0, 6))){
                ((InvoiceViewHolder) holder).invoiceTimeText.setVisibility(View.GONE);
            }else{
                ((InvoiceViewHolder) holder).invoiceTimeText.setVisibility(View.VISIBLE);
                ((InvoiceViewHolder) holder).invoiceTimeText.setText(list.get(position).getOrder_sn().substring(0, 4) + "年" + list.get(position).getOrder_sn().substring(4, 6) + "月");
            }
        }else if(position == list.size() - 1){
            if(!list.get(position).getOrder_sn().substring(0, 6).equals(list.get((position - 1)).getOrder_sn().substring(0, 6))){
                ((InvoiceViewHolder) holder).invoiceTimeText.setVisibility(View.VISIBLE);
                ((InvoiceViewHolder) holder).invoiceTimeText.setText(list.get(position).getOrder_sn().substring(0, 4) + "年" + list.get(position).getOrder_sn().substring(4, 6) + "月");
            }else{
                ((InvoiceViewHolder) holder).invoiceTimeText.setVisibility(View.GONE);
            }
        }


        ((InvoiceViewHolder) holder).goodsNumText.setText(bean.getGoods_num() + "件");
        ((InvoiceViewHolder) holder).orderTimeText.setText(bean.getAdd_time());
        ((InvoiceViewHolder) holder).orderMoneyText.setText(bean.getInvoice_amount());
        ((InvoiceViewHolder) holder).checkBox.setChecked(checkedStates.get(position));
        // Holders are reused, so the check box is reset from the map on every bind and the image
        // follows it.
        if (((InvoiceViewHolder) holder).checkBox.isChecked()) {
            ((InvoiceViewHolder) holder).checkImage.setImageResource(R.drawable.icon_checkbox_on);
        } else {
            ((InvoiceViewHolder) holder).checkImage.setImageResource(R.drawable.icon_checkbox_off);
        }
        ((InvoiceViewHolder) holder).itemLayout.setOnClickListener(InvoiceItemClickListener.create(this, position));

    }

    /**
     * Flips the check at position, then recounts every checked row from scratch instead of
     * adjusting running totals.
     */
    void toggleCheck(int position, View view) {
        // 缓存CheckBox状态
        checkedStates.put(position, !checkedStates.get(position));


        int checkedNum = 0;
        int goodsNum = 0;
        String total = "0";
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {
            if (checkedStates.get(i)) {
                checkedNum++;
                goodsNum += AppUtils.toInt(list.get(i).getGoods_num());
                // The total is kept as a string and grows through AppUtils.add2 with each checked
                // order's invoice amount.
                total = AppUtils.add2(total, list.get(i).getInvoice_amount()) + "";

                sb.append(list.get(i).getOrder_id());
                sb.append(',');
            }
        }
        // Drops the trailing comma: checked order ids 7 and 9 build "7,9," which becomes "7,9";
        // with nothing checked the result is "".
        String orderIds = sb.length() > 0 ? sb.substring(0, sb.length() - 1).toString() : "";

        // Limits apply only when more than one order is checked, so a single order over either
        // limit can still be chosen alone. Example: with maxAmount 1000, checking orders of 600
        // and 500 gives 1100, which shows the toast and undoes the tap.
        if (checkedNum > 1) {
            if (AppUtils.toFloat(total) > maxAmount) {
                AppUtils.showToast(context, "勾选订单的总金额不得超过" + maxAmount + "元, 请重新选择");
                // Reverts the flip; the listener is not told, and the counts computed above are
                // not reported.
                checkedStates.put(position, !checkedStates.get(position));
            }
            else if (goodsNum > maxGoodsCount) {
                // Example: with maxGoodsCount 99, orders of 60 and 50 goods sum to 110, so the tap
                // is undone here.
                AppUtils.showToast(context, "勾选订单的总商品数量不得超过" + maxGoodsCount + "个, 请重新选择");
                checkedStates.put(position, !checkedStates.get(position));
            }
            else if (listener != null){
                listener.onSelectionChanged(position, checkedNum, goodsNum, total, orderIds);
            }
        }
        else if (listener != null) {
                // With zero or one order checked, the recounted values are always reported.
                listener.onSelectionChanged(position, checkedNum, goodsNum, total, orderIds);
        }

        // 通知数据改变，重新加载
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * 全选
     */
    public void toggleAll() {
        // If every entry is checked, all become unchecked; otherwise all become checked. An empty
        // map counts as all checked and stays empty.
        boolean allchecked = true;
        // 检查是否全部勾选
        Set<?> set = checkedStates.entrySet();
        for (Object anSet : set) {
            Map.Entry entry = (Map.Entry) anSet;
            if (!(Boolean) entry.getValue()) {
                allchecked = false;
                break;
            }
        }
        // 全选则全不选，反之则全选
        for (Object anSet : set) {
            Map.Entry entry = (Map.Entry) anSet;
            // Writes through the entry set straight into checkedStates.
            entry.setValue(!allchecked);
        }
        notifyDataSetChanged();
    }

    /**
     * 全不选
     */
    public void uncheckAll() {
        // Clears every check without calling the selection listener, so a caller that shows the
        // selected totals must reset them itself.
        Set<?> set = checkedStates.entrySet();
        boolean allUnchecked = true;
        for (Object aSet : set) {
            Map.Entry entry = (Map.Entry) aSet;
            if (!(Boolean) entry.getValue()) {
                allUnchecked = false;
                break;
            }
        }
        for (Object aSet : set) {
            Map.Entry entry = (Map.Entry) aSet;
            entry.setValue(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Only caches view lookups; click handling is attached to itemLayout during each bind.
     */
    public static class InvoiceViewHolder extends RecyclerView.ViewHolder {
        private int position = 0;
        public LinearLayout itemLayout;
        public CheckBox checkBox;
        public ImageView checkImage;
        public TextView orderNumberText;    // 订单号
        public TextView invoiceTimeText;     // 发票所属时间
        public TextView goodsNumText;       // 商品数量
        public TextView orderTimeText;       // 下单时间
        public TextView orderMoneyText;         // 订单金额

        public InvoiceViewHolder(View view, final SelectionListener listener, Context context) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_invoice);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            checkImage = (ImageView) view.findViewById(R.id.img_checkbox);
            orderNumberText = (TextView) view.findViewById(R.id.tv_order_number);
            invoiceTimeText = (TextView) view.findViewById(R.id.tv_invoice_time);
            goodsNumText = (TextView) view.findViewById(R.id.tv_goods_number);
            orderTimeText = (TextView) view.findViewById(R.id.tv_order_time);
            orderMoneyText = (TextView) view.findViewById(R.id.tv_order_money);

        }
    }

    /**
     * 列表Item多选事件监听接口
     */
    public interface SelectionListener {
        /**
         * 当数据改变，回调此方法
         *
         * @param position      位置
         * @param checkedNum    已选中数量
         * @param goodsNum      已选中商品数量
         * @param checkedTotal  已选中金额
         * @param orderIds      已选中的订单ID,逗号分隔
         */
        public void onSelectionChanged(int position, int checkedNum, int goodsNum, String checkedTotal, String orderIds);
    }
}

/*
 * Lists balance-change records in a layout chosen by the caller, showing each record's
 * description, amount and formatted time. Each holder keeps the position it was last bound to. A
 * click goes through ConsumeItemClickListener back to the holder, which hands that position and
 * the item view to the listener captured when the holder was built.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.plus.AppUtils;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.ConsumeHistory;

import java.util.List;

public class ConsumeHistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ConsumeHistory> consumeHistoryList;
    private OnConsumeItemClickListener itemClickListener;
    /**
     * This layout is inflated for every row and must contain the three text views that the holder
     * looks up.
     */
    private int layoutId;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ConsumeHistoryViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    class ConsumeHistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView payTypeText;
        private TextView moneyText;
        private TextView timeText;
        /**
         * Rewritten on every bindItem, so a recycled holder reports its current row.
         */
        public int position;

        public ConsumeHistoryViewHolder(View itemView, OnConsumeItemClickListener listener) {
            super(itemView);
            payTypeText = (TextView) itemView.findViewById(R.id.tv_consume_history_pay_type);
            moneyText = (TextView) itemView.findViewById(R.id.tv_consume_history_money);
            timeText = (TextView) itemView.findViewById(R.id.tv_consume_history_time);
            itemView.setOnClickListener(ConsumeItemClickListener.create(this, listener, itemView));
        }

        final void dispatchClick(OnConsumeItemClickListener listener, View itemView, View v) {
            if (listener != null) {
                listener.onItemClick(itemView, position);
            }
        }
    }

    public ConsumeHistoryAdapter(Context context, List<ConsumeHistory> consumeHistoryList,int layoutId) {
        this.layoutId = layoutId;
        this.context = context;
        this.consumeHistoryList = consumeHistoryList;
    }

    public ConsumeHistoryViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The listener is read when the holder is created, so each holder keeps whatever the field
        // held at that moment.
        return new ConsumeHistoryViewHolder(LayoutInflater.from(context).inflate(layoutId,parent,false),itemClickListener);
    }

    public void bindItem(ConsumeHistoryViewHolder holder, int position) {

        holder.position = position;

        ConsumeHistory consumeHistory = consumeHistoryList.get(position);

        // change_time holds seconds and is multiplied by 1000 to get milliseconds; a non-numeric
        // value throws NumberFormatException.
        holder.timeText.setText(AppUtils.formatTime(Long.parseLong(consumeHistory.getChange_time()) * 1000, "yyyy-MM-dd HH:mm:ss"));
        holder.moneyText.setText(consumeHistory.getUser_money());
        // Types "0", "1" and "8" are always red. Type "2" and every other type are green when the
        // amount is negative and red otherwise, e.g. "-12.50" is green and "30" is red.
        int color;
        if (consumeHistory.getChange_type().equals("0")) {
            color = ContextCompat.getColor(context, R.color.app_base_red);
        } else if (consumeHistory.getChange_type().equals("1")) {
            color = ContextCompat.getColor(context, R.color.app_base_red);
        } else if (consumeHistory.getChange_type().equals("2"))
        {
            // Float.parseFloat throws on a non-numeric amount, so for these types user_money must
            // parse as a number.
            if (Float.parseFloat(consumeHistory.getUser_money()) < 0) {
                color = ContextCompat.getColor(context, R.color.app_base_green);
            } else {
                color = ContextCompat.getColor(context, R.color.app_base_red);
            }
        } else if (consumeHistory.getChange_type().equals("8"))
        {
            color = ContextCompat.getColor(context, R.color.app_base_red);
        } else {
            if (Float.parseFloat(consumeHistory.getUser_money()) < 0) {
                color = ContextCompat.getColor(context, R.color.app_base_green);
            } else {
                color = ContextCompat.getColor(context, R.color.app_base_red);
            }
        }
        holder.moneyText.setTextColor(color);
        holder.payTypeText.setText(consumeHistory.getChange_desc());
    }

    @Override
    public int getItemCount() {
        return consumeHistoryList.size();
    }

    public interface OnConsumeItemClickListener{
        void onItemClick(View itemView, int position);
    }
}

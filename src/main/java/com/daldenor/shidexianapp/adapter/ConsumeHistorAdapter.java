/*
 * Feeds a RecyclerView from a list of ConsumeHistory records. Each row inflates the layout given
 * to the constructor, and binding fills four text views with the time, amount, a type label and
 * the change description. Row clicks go to an optional OnItemClickListener. Each holder captures
 * that listener when it is created, so setOnItemClickListener must run before rows are built.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.plus.AppUtils;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.ConsumeHistory;

import java.util.List;

public class ConsumeHistorAdapter extends RecyclerView.Adapter<ConsumeHistorAdapter.ConsumeHistoryHolder> {

    private Context context;
    private OnItemClickListener listener;
    private List<ConsumeHistory> histories;
    /**
     * Layout inflated for every row; it must contain the four text view ids the holder looks up.
     */
    private int layoutRes;


    public ConsumeHistorAdapter(Context context, List<ConsumeHistory> histories, int layoutRes) {
        this.layoutRes = layoutRes;
        this.context = context;
        this.histories = histories;
    }

    @Override
    public ConsumeHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConsumeHistoryHolder(LayoutInflater.from(context).inflate(
                layoutRes, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(final ConsumeHistoryHolder holder, int position) {
        // Stored on the holder so a click reports the position the row was last bound to.
        holder.position = position;
        // change_time must be a whole-number string: for example, "1500000000" times 1000 gives
        // 1500000000000 ms for formatTime, while a non-numeric value makes parseLong throw.
        final ConsumeHistory data = histories.get(position);
        // change_time is in seconds
        holder.timeView.setText(AppUtils.formatTime(Long.parseLong(data.getChange_time()) * 1000,"yyyy-MM-dd HH:mm:ss"));
        holder.moneyView.setText(data.getUser_money());
        String type;
        // Codes 0, 1 and 2 get fixed labels. Any other code is labelled by the sign of user_money,
        // which must then parse as a float: "-12.5" gives 消费, and "0" gives 其他.
        if (data.getChange_type().equals("0")) {
            type = "充值";
        } else if (data.getChange_type().equals("1")) {
            type = "提现";
        } else if (data.getChange_type().equals("2")) {
            type = "管理员调节";
        } else {
            if (Float.parseFloat(data.getUser_money()) < 0) {
                type = "消费";
            } else {
                type = "其他";
            }
        }
        holder.typeView.setText(type);
        holder.payTypeView.setText(data.getChange_desc());

    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ConsumeHistoryHolder extends RecyclerView.ViewHolder {

        private TextView payTypeView;
        private TextView moneyView;
        private TextView typeView;
        private TextView timeView;
        public int position;

        public ConsumeHistoryHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            payTypeView = itemView.findViewById(R.id.tv_consume_history_pay_type);
            moneyView = itemView.findViewById(R.id.tv_consume_history_money);
            typeView = itemView.findViewById(R.id.tv_consume_history_type);
            timeView = itemView.findViewById(R.id.tv_consume_history_time);
            // Uses the listener passed to the constructor, so a later setOnItemClickListener call
            // doesn't reach this holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    // Reports the click to the GrowingIO agent first; the listener call is skipped
                    // when it is null.
                    VdsAgent.onClick(this,v);
                    if (listener != null) {
                        listener.onItemClick(itemView,position);
                    }
                }
            });
        }
    }

}

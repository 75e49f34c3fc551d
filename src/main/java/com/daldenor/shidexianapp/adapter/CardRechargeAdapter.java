/*
 * Shows a history of card recharges, one row per entry with card number, amount and date, using a
 * layout id the caller chooses. Each holder remembers the position it was last bound to. A click
 * on its row goes through CardRechargeClickListener to notifyClick, which reports that position to
 * the OnItemClickListener when one is set.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.CardRechargeData;

import java.util.List;

public class CardRechargeAdapter extends RecyclerView.Adapter {

    private List<CardRechargeData> cards;
    private Context context;
    private OnItemClickListener listener;
    private int layoutId;

    public CardRechargeAdapter(Context context, List<CardRechargeData> cardReCharge,int layoutId) {
        this.layoutId = layoutId;
        this.context = context;
        this.cards = cardReCharge;
    }

    @Override
    public CardRechargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardRechargeViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The listener is captured when the holder is created, so each holder keeps whatever
        // listener the adapter held at that moment.
        holder = new CardRechargeViewHolder(inflater.inflate(layoutId, parent, false), listener);
        return holder;
    }

    /**
     * Stores the bound position in the holder before filling the texts, so a later click on a
     * recycled holder reports the row it currently shows, not the row it was created for.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CardRechargeViewHolder)holder).position = position;
        CardRechargeData card = cards.get(position);
        ((CardRechargeViewHolder)holder).cardIdText.setText("卡号:"+card.getCard_sn());
        ((CardRechargeViewHolder)holder).moneyText.setText("¥"+card.getPrice());
        ((CardRechargeViewHolder)holder).dateText.setText("充值日期 "+card.getTime());

    }

    @Override
    public int getItemCount() {
        return cards.size();
    }


    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    class CardRechargeViewHolder extends RecyclerView.ViewHolder{

        private TextView moneyText;
        private TextView dateText;
        private TextView cardIdText;
        public int position;

        public CardRechargeViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            moneyText = (TextView) itemView.findViewById(R.id.tv_card_recharge_money);
            dateText = (TextView) itemView.findViewById(R.id.tv_card_recharge_date);
            cardIdText = (TextView) itemView.findViewById(R.id.tv_card_recharge_card_id);
            itemView.setOnClickListener(CardRechargeClickListener.create(this, listener,itemView));
        }

        /**
         * Reports the row view and the last bound position; when listener is null the click does
         * nothing.
         */
        final void notifyClick(OnItemClickListener listener, View itemView, View view) {
            if (listener != null) {
                listener.onItemClick(itemView, position);
            }
        }
    }
}

/*
 * Shows recharge options from a list of RechargeData as rows of a list, with at most one row
 * highlighted as selected. getView reuses a RechargeViewHolder kept in each row's tag, sets the
 * row's margins from its position, rebuilds the description lines and shows or hides the activity
 * expiry views. The adapter keeps the list given to its constructor, so replaceItems changes that
 * caller's list too. Both setSelectedPosition and replaceItems redraw every row through
 * notifyDataSetChanged.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.plus.AppUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.RechargeData;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {
    private Context context;
    private List<RechargeData> items;
    /**
     * -1 means nothing is selected: positions start at 0, so no row matches and every row gets the
     * unselected background.
     */
    private int selectedPosition = -1;

    public RechargeAdapter(Context context, List<RechargeData> items){
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Redrawing every row is what clears the highlight on the row that was selected before.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the list object passed to the constructor, so its owner sees the new
     * contents as well.
     */
    public void replaceItems(List<RechargeData> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        RechargeViewHolder viewHolder = null;
        // A null view means there is no row to recycle, so the layout is inflated and its child
        // views are looked up once and kept in the holder.
        if (view == null){
            viewHolder = new RechargeViewHolder();
            view = View.inflate(context, R.layout.item_recharge,null);
            viewHolder.priceView = (TextView) view.findViewById(R.id.tv_recharge_price);
            viewHolder.giveVipIcon = (ImageView)view.findViewById(R.id.iv_recharge_give_vip);
            viewHolder.contentLayout = (RelativeLayout)view.findViewById(R.id.rl_recharge_content);
            viewHolder.describeContainer = (LinearLayout)view.findViewById(R.id.ll_recharge_describe);
            viewHolder.actTimeView = (TextView)view.findViewById(R.id.iv_recharge_act_time);
            viewHolder.actEndView = (TextView)view.findViewById(R.id.tv_recharge_act_end);
            // setFlags replaces all paint flags with underline only, which clears anti-aliasing;
            // the next line turns it back on.
            viewHolder.actTimeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            viewHolder.actTimeView.getPaint().setAntiAlias(true);
            view.setTag(viewHolder);
        }else {
            viewHolder = (RechargeViewHolder)view.getTag();
        }
        // Margins are set on every bind because a recycled row keeps the margins of its last
        // position.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.contentLayout.getLayoutParams();
        // First row gets 10dp above and below, the last gets 0 above and 100dp below, the rest 0
        // and 10dp. A single row is position 0, so it takes the first case and never gets the
        // 100dp.
        if (position == 0){
            layoutParams.topMargin = AppUtils.dpToPx(context,10);
            layoutParams.bottomMargin = AppUtils.dpToPx(context,10);
        } else if (position == items.size() - 1){
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = AppUtils.dpToPx(context,100);
        }else {
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = AppUtils.dpToPx(context,10);
        }
        viewHolder.contentLayout.setLayoutParams(layoutParams);
        RechargeData item = items.get(position);
        viewHolder.priceView.setText(item.getPrice());
        // A recycled row still holds the previous item's description views, so they are removed
        // before new ones are added.
        viewHolder.describeContainer.removeAllViews();
        for (int i = 0; i < item.getDescrition().size(); i++) {
            List<RechargeData.DescritionBean> descr = item.getDescrition();
            RechargeData.DescritionBean desT = descr.get(i);
            TextView descrTV = new TextView(context);
            // The size string must parse as an int, or NumberFormatException is thrown;
            // setTextSize(float) reads it as sp.
            descrTV.setTextSize(Integer.parseInt(desT.getFont_size_a()));
            // Context.getColor(int) exists only from API 23; older versions go through Resources.
            if (Build.VERSION.SDK_INT >= 23){
                descrTV.setTextColor(context.getColor(R.color.app_text_title));
            }else {
                descrTV.setTextColor(context.getResources().getColor(R.color.app_text_title));
            }
            String t = desT.getText();
            // a following non-block entry is joined onto this line
            try {
                // At the last entry get(i + 1) throws IndexOutOfBoundsException, which is
                // swallowed, so that entry stands alone. Only one entry is joined: for A, B with
                // is_block "0", then C, the lines are "AB" and "C".
                if (descr.get(i + 1).getIs_block().equals("0")){
                    t += descr.get(i + 1).getText();
                    i += 1;
                }
            } catch (Exception e) {
            }
            descrTV.setText(t);
            viewHolder.describeContainer.addView(descrTV);
        }
        // The background is set in both branches so a recycled row never keeps an old highlight.
        if (selectedPosition == position){
            viewHolder.contentLayout.setBackgroundResource(R.drawable.shape_stroke_recharge_select);
        }else {
            viewHolder.contentLayout.setBackgroundResource(R.drawable.shape_stroke_recharge_unselect);
        }
        viewHolder.giveVipIcon.setVisibility(item.isGiveVip() ? View.VISIBLE : View.GONE);
        // Only is_activity "1" shows the expiry; actEndView appears only when the expiration
        // notice is non-empty.
        if (item.getIs_activity().equals("1")){
            viewHolder.actTimeView.setVisibility(View.VISIBLE);
            viewHolder.actTimeView.setText(item.getExpire());
            viewHolder.actEndView.setVisibility(TextUtils.isEmpty(item.getExpiration_notice()) ? View.GONE : View.VISIBLE);
        }else {
            viewHolder.actTimeView.setVisibility(View.GONE);
            viewHolder.actEndView.setVisibility(View.GONE);
        }
        return view;
    }

    class RechargeViewHolder {
        TextView priceView;
        ImageView giveVipIcon;
        RelativeLayout contentLayout;
        LinearLayout describeContainer;
        TextView actTimeView;
        TextView actEndView;
    }

}

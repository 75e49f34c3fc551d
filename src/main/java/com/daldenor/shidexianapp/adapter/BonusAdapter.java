/*
 * Lists red-packet coupons and lets the user claim one over the network. onBindViewHolder formats
 * each coupon's value, spending threshold and limit text, and styles the action button by state:
 * state 0 offers a claim with stock left and a progress bar, and state 2 shows a received icon and
 * a use button. Tapping the button in state 0 calls receiveBonus, which posts a signed request
 * and, on status "1", flips the item to state 2 and redraws the list. The shared loading flag
 * blocks a second claim until the first response or error arrives.
 */
package com.daldenor.shidexianapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.BonusData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BonusAdapter extends RecyclerView.Adapter {
    /**
     * Set when a claim request starts and cleared in both response callbacks; while it is true,
     * receiveBonus ignores taps on any row.
     */
    private boolean loading = false;
    private ArrayList<BonusData.BonusListBean> bonusList;
    private Context context;

    public BonusAdapter(Context context, ArrayList<BonusData.BonusListBean> bounsList) {
        this.bonusList = bounsList;
        this.context = context;
    }

    @Override
    public BonusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BonusViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subject_red, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Discount type 2 renders the amount as a rate followed by 折, and every other type as
        // money followed by 元.
        if(bonusList.get(position).getBonus_discount_type()==2){
            ((BonusViewHolder) holder).valueText.setText(AppUtils.stripDecimal(bonusList.get(position).getType_money())+"折");
        }else{
            ((BonusViewHolder) holder).valueText.setText(AppUtils.stripDecimal(bonusList.get(position).getType_money())+"元");
        }

        ((BonusViewHolder) holder).typeNameText.setText(bonusList.get(position).getType_name());
        ((BonusViewHolder) holder).conditionText.setText("满"+ AppUtils.stripDecimal(bonusList.get(position).getMin_goods_amount())+"元可用");
        ((BonusViewHolder) holder).infoText.setText(bonusList.get(position).getlimit_info());
        // Holders are recycled, so cases 0 and 2 reset the visibility of every optional view they
        // use; the default case restyles only the button and leaves the other views as the
        // previous row left them.
        switch (bonusList.get(position).getState()){
            // Unclaimed coupon: the rate goes through stripDecimal and then Integer.parseInt, so
            // it must come out as a whole-number string or binding throws NumberFormatException.
            case 0:
                ((BonusViewHolder) holder).actionText.setText("立即领取");
                ((BonusViewHolder) holder).actionText.setTextColor(Color.parseColor("#ffffff"));
                ((BonusViewHolder) holder).actionText.setBackgroundResource(R.drawable.shape_bg_pink_with_2dp_round);
                ((BonusViewHolder) holder).remainderText.setVisibility(View.VISIBLE);
                ((BonusViewHolder) holder).remainderText.setText("还剩"+bonusList.get(position).getRemainder_number()+"张");
                ((BonusViewHolder) holder).iconImage.setVisibility(View.GONE);
                ((BonusViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((BonusViewHolder) holder).progressBar.setProgress(Integer.parseInt(AppUtils.stripDecimal(""+bonusList.get(position).getRate())));
                ((BonusViewHolder) holder).timeLayout.setVisibility(View.GONE);
                ((BonusViewHolder) holder).extraText.setVisibility(View.GONE);
                break;
            // Claimed coupon: the stock count and progress bar are hidden, and the received icon
            // takes their place.
            case 2:
                ((BonusViewHolder) holder).actionText.setText("去使用");
                ((BonusViewHolder) holder).actionText.setTextColor(Color.parseColor("#ff5151"));
                ((BonusViewHolder) holder).actionText.setBackgroundResource(R.drawable.shape_stroke_red_1dp);
                ((BonusViewHolder) holder).iconImage.setVisibility(View.VISIBLE);
                ((BonusViewHolder) holder).iconImage.setBackground(context.getResources().getDrawable(R.drawable.icon_received));
                ((BonusViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((BonusViewHolder) holder).remainderText.setVisibility(View.GONE);
                ((BonusViewHolder) holder).timeLayout.setVisibility(View.GONE);
                ((BonusViewHolder) holder).extraText.setVisibility(View.GONE);
                break;
            default:
                ((BonusViewHolder) holder).actionText.setText("未知");
                ((BonusViewHolder) holder).actionText.setTextColor(Color.parseColor("#ff5151"));
                ((BonusViewHolder) holder).actionText.setBackgroundResource(R.drawable.shape_stroke_red_1dp);
                break;
        }
        ((BonusViewHolder) holder).actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is read at click time, not at bind time. After a successful claim sets
                // state 2, the same button finishes the hosting screen, so context must be an
                // Activity.
                if(bonusList.get(position).getState()==0){
                    receiveBonus(position);
                }else{
                    ((Activity) context).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bonusList.size();
    }

    public class BonusViewHolder extends RecyclerView.ViewHolder {

        private TextView valueText;
        private TextView typeNameText;
        private TextView conditionText;
        private TextView actionText;
        private TextView remainderText;
        private RelativeLayout timeLayout;
        private TextView extraText;
        private TextView infoText;
        private ImageView iconImage;
        private ProgressBar progressBar;
        /**
         * Looks up every child view once per holder, so binding only sets values; the ids must
         * exist in item_subject_red, the layout inflated in onCreateViewHolder.
         */
        public BonusViewHolder(View itemView) {
            super(itemView);
            valueText = (TextView) itemView.findViewById(R.id.txt_01);
            typeNameText = (TextView) itemView.findViewById(R.id.txt_02);
            conditionText = (TextView) itemView.findViewById(R.id.txt_03);
            actionText = (TextView) itemView.findViewById(R.id.txt_06);
            remainderText = (TextView) itemView.findViewById(R.id.txt_07);
            timeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_time);
            extraText = (TextView) itemView.findViewById(R.id.txt_09);
            infoText = (TextView) itemView.findViewById(R.id.txt_info);
            iconImage = (ImageView) itemView.findViewById(R.id.img_01);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar_red);
        }
    }

    /**
     * Claims the coupon at position for the stored user. The request carries ShopHelper's signing
     * parameters, the user id read through AppUtils.loadString, and the coupon's bag id as
     * bonus_type_id. The callbacks capture position, so the list must not be reordered or shrunk
     * while the request is in flight.
     */
    public void receiveBonus(final int position) {
        if (!loading) {
            loading = true;
            HashMap<String, Object> params = new HashMap<>();
            ShopHelper.addSignedObjParams(params);
            params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
            params.put("bonus_type_id", bonusList.get(position).getBag_id());

            AjaxRequest ajax = new AjaxRequest(context, ShopHelper.apiBase + ShopHelper.autoGetBonusPath, new AjaxRequest.ResponseCallback() {
                @Override
                public void getJsonCallBack(int id, String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Only status "1" counts as success; the item moves to state 2 locally and
                        // the whole list rebinds without refetching from the server.
                        if (jsonObject.getString("status").equals("1")) {
                            AppUtils.showToast(context, "领取成功");
                            bonusList.get(position).setState(2);
                            notifyDataSetChanged();
                        } else {
                            AppUtils.showToast(context, jsonObject.getString("error_msg"));
                        }
                    } catch (JSONException e) {
                        // Unparseable JSON or a missing status or error_msg key ends up here, and
                        // loading is still cleared after the catch.
                        Logger.log(e);
                        AppUtils.showToast(context, "数据不正确,请稍候再试");
                    }
                    loading = false;
                }

                @Override
                public void getError(int id) {
                    loading = false;
                    AppUtils.showToast(context, "“来晚一步，红包已被领完”");
                }
            }, 1, false);
            ajax.execute(params, true);
        }
    }

}

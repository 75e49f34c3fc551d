/*
 * Lists red packets for the user to pick one. Binding fills in the minimum-spend line, the value,
 * the expiry, and either the usage restrictions for a usable packet or its remark lines for an
 * unusable one. Tapping a usable row toggles a single selection held in selectedPosition, rebinds
 * every row so only that row shows the check mark, and then reports the tap to the optional
 * listener. Taps on rows whose can_use is not 1 do nothing.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.RedPackageData;
import com.daldenor.shidexianapp.presentation.ui.activity.RedPackageMoreActivity;

import android.plus.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RedPackageAdapter2 extends RecyclerView.Adapter {
    private List<RedPackageData> packages;
    private Context context;
    private RedPackageAdapter2.OnItemClickListener listener;
    private SparseArray<Object> cache = new SparseArray<>();
    /**
     * Holds the adapter position of the one selected row, with -1 meaning no row is selected.
     */
    private int selectedPosition = -1;



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RedPackageViewHolder redPackageViewHolder = (RedPackageViewHolder) holder;
        bindRedPackage(redPackageViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = inflateItem(parent, viewType);
        return viewHolder;
    }

    public RedPackageAdapter2(Context context, List<RedPackageData> packages) {
        this.context = context;
        this.packages = packages;
    }

    public RedPackageViewHolder inflateItem(ViewGroup parent, int viewType) {
        return new RedPackageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_use_red_package, parent, false), listener);
    }

    public void bindRedPackage(RedPackageViewHolder holder, int position) {
        // Stores the position this holder was last bound to.
        holder.position=position;
        final RedPackageData data = packages.get(position);
        holder.fullMoneyText.setText("满 " + AppUtils.stripDecimal(data.getMin_goods_amount()) + " 元可用");//满xxx可用
        holder.nameText.setText(data.getType_name());
        // Type 1 shows a money amount with "元", and type 2 shows a discount with "折". With any
        // other type, moneyText keeps whatever a recycled holder last showed.
        if (data.getBonus_discount_type() == 1) {
            holder.moneyText.setText(AppUtils.stripDecimal(data.getType_money()) + "元");
        } else if (data.getBonus_discount_type() == 2) {
            holder.moneyText.setText(AppUtils.toFloat(data.getType_money()) + "折");
        }
        // The expiry is first read as Unix seconds, multiplied by 1000 for milliseconds and shown
        // as a full timestamp. If it is not a number, it is parsed as "yyyy-MM-dd HH:mm:ss" and
        // shown as the date only. If both fail, the raw text is shown.
        try {
            long time = Long.parseLong(data.getUse_end_date());
            holder.dateText.setText("有效期至:" + AppUtils.formatTime(time * 1000, "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date time = format.parse(data.getUse_end_date());
                format = new SimpleDateFormat("yyyy-MM-dd");
                holder.dateText.setText("有效期至:" + format.format(time));
            } catch (ParseException parseException) {
                holder.dateText.setText("有效期至:" + data.getUse_end_date());
            }
        }

        // An order_id other than "0", or an is_time_out of "1", takes the unavailable branch.
        // Otherwise the packet is marked available.
        if (!data.getOrder_id().equals("0")) {
            markUnavailable(holder);
        } else if (data.getIs_time_out().equals("1")) {
            markUnavailable(holder);
        } else {
            markAvailable(holder);
        }


        // The builder is shared by both branches. It collects restriction lines for a usable
        // packet or remark lines for an unusable one.
        StringBuilder builder = new StringBuilder();
        if (data.getCan_use() == 1) {
            // A usable packet gets the yellow background and the use button. The tip stays hidden
            // unless the check below finds no restriction text.
            holder.dataLayout.setBackgroundResource(R.drawable.shape_bg_yellow2_with_5dp_round);
            holder.noUseTipsText.setVisibility(View.GONE);
            holder.useButton.setVisibility(View.VISIBLE);
            holder.expandIcon.setVisibility(View.GONE);
            if (data.isNewUserUse()) {
                builder.append("新用户红包\n");
            }
            if (data.getGoodsLimits().size() != 0) {
                // One goods limit is named directly. Two or more give the generic "partial goods"
                // line.
                if (data.getGoodsLimits().size() < 2) {
                    builder.append("仅限");
                    builder.append(data.getGoodsLimits().get(0).getName());
                    builder.append("可用");
                    builder.append("\n");
                } else {
                    builder.append("仅限部分商品可用");
                    builder.append("\n");
                }
            }
            if (data.getCateLimits().size() != 0) {

                // One or two categories are joined with "、", and deleteCharAt drops the trailing
                // separator. For ["A","B"] the line becomes "仅限A、B可用；" plus a newline, and three
                // or more give the generic line.
                if (data.getCateLimits().size() < 3) {
                    builder.append("仅限");
                    for (RedPackageData.LimitInfoBean limitInfoBean : data.getCateLimits()) {
                        builder.append(limitInfoBean.getName());
                        builder.append("、");
                    }
                    builder.deleteCharAt(builder.length() - 1);
                    builder.append("可用；\n");

                } else {
                    builder.append("仅限部分分类可用");
                    builder.append("\n");
                }
            }
            if (data.getBrandLimits().size() != 0) {
                // Brands follow the same rule as categories, except that the line ends in a plain
                // newline with no "；".
                if (data.getBrandLimits().size() < 3) {
                    builder.append("仅限");
                    for (RedPackageData.LimitInfoBean limitInfoBean : data.getBrandLimits()) {
                        builder.append(limitInfoBean.getName());
                        builder.append("、");
                    }
                    builder.deleteCharAt(builder.length() - 1);
                    builder.append("可用");
                    builder.append("\n");
                } else {
                    builder.append("仅限部分品牌可用");
                    builder.append("\n");
                }
            }
            // This line is appended last and without a newline, so it ends the restriction text.
            if (!data.isPromotionUse()) {
                builder.append("促销商品不参与活动");
            }
            holder.limitText.setText(builder.toString());
            // The button needs 3 or more brands or categories, matching where the text turns
            // generic.
            if (data.getBrandLimits().size() >= 3 || data.getCateLimits().size() >= 3 || data.getGoodsLimits().size() > 1) {
                //显示查看按钮
                holder.seeView.setVisibility(View.VISIBLE);
                // Goods limits also count: two or more goods, where the goods text turns generic,
                // show the button as well. The button opens RedPackageMoreActivity for this
                // packet.
                holder.seeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openRedPackageDetail(data, view);
                    }
                });
            } else {
                holder.seeView.setVisibility(View.GONE);
            }
            // An empty builder means no restrictions applied. The tip is then shown in white as
            // "全场通用".
            if (builder.length() == 0) {
                holder.noUseTipsText.setVisibility(View.VISIBLE);
                holder.noUseTipsText.setTextColor(context.getResources().getColor(R.color.app_text_white));
                holder.noUseTipsText.setText("全场通用");
            }
        } else {
            // An unusable packet gets the gray background, with the use, see and expand views
            // hidden.
            holder.noUseTipsText.setVisibility(View.VISIBLE);
            holder.useButton.setVisibility(View.GONE);
            holder.seeView.setVisibility(View.GONE);
            holder.expandIcon.setVisibility(View.GONE);
            holder.dataLayout.setBackgroundResource(R.drawable.shape_bg_gray_with_5dp_round);
            // Remarks are joined with newlines and no trailing one, so three remarks give two line
            // breaks.
            for (int i = 0; i < data.getRemark().size(); i++) {
                builder.append(data.getRemark().get(i));
                if (i != data.getRemark().size() - 1) {
                    builder.append("\n");
                }
            }
            holder.limitText.setText(builder.toString());
        }
        //选中
        if(selectedPosition==position){
            holder.checkView.setVisibility(View.VISIBLE);
        }else{
            holder.checkView.setVisibility(View.GONE);
        }
        // The click handler captures the position and data from this binding. They are replaced
        // when the holder is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(data, position, holder, view);
            }
        });
    }

    private void openRedPackageDetail(RedPackageData data, View view) {
        RedPackageMoreActivity.start(context, data);
    }

    /**
     * Taps toggle the selection: with 2 selected, tapping 2 gives -1 and tapping 4 gives 4.
     * notifyDataSetChanged rebinds all rows so the old check clears. The listener then receives
     * the tapped position, even when that tap deselected the row.
     */
    final void selectItem(RedPackageData data, int position, RedPackageViewHolder holder, View view) {
        if (data.getCan_use() == 1) {
            if (this.selectedPosition == position) {
                this.selectedPosition = -1;
            } else {
                this.selectedPosition = position;
            }
            notifyDataSetChanged();
            //如果绑定了选中点击监听事件
            if (listener != null) {
                listener.onItemClick(holder.itemView, position);
            }
        }
    }

    public  void markAvailable(RedPackageViewHolder holder) {

    }

    private  void markUnavailable(RedPackageViewHolder holder) {

    }

    @Override
    public int getItemCount() {

        return packages.size();
    }

    /**
     * selectItem reads this field at tap time, so a listener set after rows are bound still
     * receives later taps.
     */
    public void setOnItemClickListener(RedPackageAdapter2.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Holds the row's views, looked up once at inflation.
     */
    class RedPackageViewHolder extends RecyclerView.ViewHolder {

    private TextView limitText;
    private TextView moneyText;
    private TextView dateText;
    private TextView nameText;
     public int position;
    private TextView fullMoneyText;
    private View checkView;
    private View seeView;
    private TextView noUseTipsText;
    private RelativeLayout dataLayout;
    private ImageView expandIcon;
    private TextView useButton;





        public RedPackageViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            limitText = (TextView)itemView. findViewById(R.id.tv_red_package_limit);
            moneyText = (TextView)itemView.findViewById(R.id.tv_red_package_money);
            dateText = (TextView)itemView.findViewById(R.id.tv_red_package_date);
            nameText =(TextView) itemView.findViewById(R.id.tv_red_package_name);
            fullMoneyText =(TextView) itemView.findViewById(R.id.tv_red_package_full_money);
            checkView = itemView.findViewById(R.id.iv_order_check_select);
            seeView =  itemView.findViewById(R.id.ll_red_package_see);
            noUseTipsText = (TextView)itemView.findViewById(R.id.tv_no_use_tips);
            dataLayout =(RelativeLayout) itemView.findViewById(R.id.rl_red_package_data);
            expandIcon = (ImageView)itemView.findViewById(R.id.iv_red_package_expand);
            useButton = (TextView)itemView.findViewById(R.id.tv_red_package_use);

        }


    }
}

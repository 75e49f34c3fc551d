/*
 * Shows a list of red packets in a RecyclerView, with each row's date fields and button chosen by
 * the adapter's type string. bindItem first undoes expand state left on a recycled holder. It then
 * fills the amount, name, threshold and used, expired or available style, and builds the limit
 * text in a StringBuilder. Each further line added by appendSeparator or by the category and brand
 * lists sets holder.multiLine, and that flag decides whether the expand arrow shows. Tapping
 * animLayout changes its height by one line height per extra text line and rotates the arrow. The
 * adapter-wide animating flag, set by ExpandAnimatorListener, ignores taps while an arrow rotates.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.plus.AppUtils;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.TabHostActivity;
import com.daldenor.shidexianapp.activity.OrderDetailActivity;
import com.daldenor.shidexianapp.animation.HeightAnimator;
import com.daldenor.shidexianapp.model.RedPackageData;
import com.daldenor.shidexianapp.presentation.ui.activity.RedPackageMoreActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RedPackageAdapter extends RecyclerView.Adapter<RedPackageAdapter.RedPackageViewHolder> {

    private Context context;
    private List<RedPackageData> data;
    private int layoutResId;
    private OnItemClickListener listener;
    /**
     * "4" (usable), "5" (used) and "6" (expired) each set the date text and button; any other
     * value leaves them as the recycled view had them.
     */
    private String type;

    public RedPackageAdapter(Context context, List<RedPackageData> data, int layoutResId,
            String type) {
        this.layoutResId = layoutResId;
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public RedPackageAdapter.RedPackageViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RedPackageViewHolder holder, int position) {
        bindItem(holder,position);
    }

    /**
     * Writes the single adapter-wide animating flag, so while any row's arrow rotates, taps on
     * every row are ignored.
     */
    class ExpandAnimatorListener extends ViewPropertyAnimatorListenerAdapter {
        @Override
        public void onAnimationStart(View view) {
            super.onAnimationStart(view);
            animating = true;
        }

        @Override
        public void onAnimationEnd(View view) {
            super.onAnimationEnd(view);
            animating = false;
        }
    }

    // set while the expand arrow rotates, so clicks during the animation are ignored
    boolean animating = false;

    /**
     * The holder keeps the listener value as it is at creation time.
     */
    public RedPackageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RedPackageViewHolder(
                LayoutInflater.from(context).inflate(layoutResId, parent, false), listener, context);
    }

    public void bindItem(final RedPackageViewHolder holder,final int position) {
        // multiLine and the arrow are cleared here because a recycled holder keeps them from its
        // last item, and the limit text below decides them afresh.
        if (holder.multiLine){
            holder.expandIcon.setVisibility(View.GONE);
            holder.multiLine = false;
        }
        // A holder recycled while expanded is put back to the collapsed height, and its arrow is
        // turned back 180 degrees over 1 ms so its rotation matches the collapsed state.
        if (holder.expanded) {
            HeightAnimator heightAnimator = new HeightAnimator(holder.animLayout,
                    AppUtils.dpToPx(context, 80),
                    AppUtils.dpToPx(context, 35));
            heightAnimator.startAnimation(1);
            ViewCompat.animate(holder.expandIcon)
                    .setListener(new ExpandAnimatorListener())
                    .rotationBy(180)
                    .setDuration(1)
                    .start();
            holder.expandIcon.setVisibility(View.GONE);
            holder.expanded = !holder.expanded;
        }
        // Saved so the item click in the holder reports this bind's position.
        holder.position = position;
        final RedPackageData item = data.get(position);
        holder.fullMoneyView.setText("满 " + AppUtils.stripDecimal(item.getMin_goods_amount()) + " 元可用");
        holder.nameView.setText(item.getType_name());
        // 1.现金红包 2.折扣红包
        if (item.getBonus_discount_type() == 1) {
            // Keeps the part before the first "." (e.g. "10.00" gives "10元"), so type_money must
            // contain a dot.
            holder.moneyView.setText(item.getType_money().substring(0,item.getType_money().indexOf(".")) + "元");
        } else if (item.getBonus_discount_type() == 2) {
            holder.moneyView.setText(AppUtils.formatDiscount(item.getType_money()) + "折");
        }
        // The order_id test comes first, so a used packet shows as used even when is_time_out is
        // also "1".
        if (!item.getOrder_id().equals("0")) { //已经使用了
            holder.useView.setVisibility(View.VISIBLE);
            holder.overdueView.setVisibility(View.GONE);
            setUsedStyle(holder);
        } else if (item.getIs_time_out().equals("1")) { //已过期
            holder.overdueView.setVisibility(View.VISIBLE);
            holder.useView.setVisibility(View.GONE);
            setUsedStyle(holder);
        } else {
            setAvailableStyle(holder);
        }

        if ("4".equals(type)) {//可使用
            // Dates are first read as epoch seconds (times 1000 for milliseconds), then as
            // "yyyy-MM-dd HH:mm:ss" text, and if both fail the raw string is shown.
            try {
                holder.dateView.setText("起始期:" + AppUtils.formatTime(Long.parseLong(
                        item.getUse_start_date()) * 1000, "yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getUse_start_date());
                    holder.dateView.setText("起始期:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format
                            (date));
                } catch (ParseException e1) {
                    holder.dateView.setText("起始期:" + item.getUse_start_date());
                }
            }
            try {
                // Only the epoch-seconds path labels the end date "结束期"; both fallbacks use
                // "截至使用日期".
                holder.dateEndView.setText("结束期:" + AppUtils.formatTime(Long.parseLong(
                        item.getUse_end_date()) * 1000, "yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getUse_end_date());
                    holder.dateEndView.setText("截至使用日期:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format
                            (date));
                } catch (ParseException e1) {
                    holder.dateEndView.setText("截至使用日期:" + item.getUse_end_date());
                }
            }
            holder.useButton.setVisibility(View.VISIBLE);
            holder.useButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToTabHost(v);
                }
            });
        } else if ("5".equals(type)) {//已使用
            holder.useButton.setText("查看订单");
            holder.useButton.setTextColor(ContextCompat.getColor(
                    context, R.color.text_gray));
            holder.useButton.setVisibility(View.VISIBLE);
            holder.useButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrderDetail(item, v);
                }
            });
            // used_time has no fallback: a non-numeric value throws NumberFormatException here.
            holder.dateView.setText(
                    AppUtils.formatTime(Long.parseLong(item.getUsed_time()) * 1000,
                            "yyyy-MM-dd HH:mm:ss") + " 已使用");
        } else if ("6".equals(type)) {//已过期
            holder.useButton.setVisibility(View.GONE);
            holder.dateView.setText(
                    AppUtils.formatTime(Long.parseLong(item.getUse_end_date()) * 1000,
                            "yyyy-MM-dd HH:mm:ss") + " 已过期");
        }
        //全场通用
        StringBuilder sb = new StringBuilder();
        // Only shopping types "1" and "2" contribute text; any other value adds nothing.
        if ("1".equals(item.getShopping_type())) {
            sb.append(item.getShopping_type_info());
        } else if ("2".equals(item.getShopping_type())) {
            sb.append(item.getShopping_type_info());
        }
        if (item.isNewUserUse()){
            appendSeparator(sb,holder);
            sb.append("新用户红包");
        }
        // A single goods limit is named; two or more get the generic text, and seeView (below)
        // opens the full list.
        if (item.getGoodsLimits().size() != 0) {
            if (item.getGoodsLimits().size() < 2) {
                appendSeparator(sb,holder);
                sb.append("仅限").append(item.getGoodsLimits().get(0).getName()).append("可用");
            } else {
                appendSeparator(sb,holder);
                sb.append("仅限部分商品可用");
            }
        }
        if (item.getCateLimits().size() != 0) {
            // Up to two categories are listed inline, joined with "、". Three or more get a header
            // and the first three names, one per line, with no newline after the third.
            if (item.getCateLimits().size() < 3) {
                appendSeparator(sb,holder);
                sb.append("仅限");
                for (int i = 0; i < item.getCateLimits().size(); i++) {
                    sb.append(item.getCateLimits().get(i).getName());
                    if (i != item.getCateLimits().size() - 1) sb.append("、");
                }
                sb.append("可用");
            } else {
                // This newline bypasses appendSeparator, so multiLine is set explicitly after the
                // list.
                if (sb.length() !=0)sb.append("\n");
                sb.append("仅限以下分类可用\n");
                for (int i = 0; i < 3; i++) {
                    sb.append(item.getCateLimits().get(i).getName());
                    if (i != 2) sb.append("\n");
                }
                holder.multiLine = true;
            }
        }
        // Brands follow the same rule as categories: up to two inline, three or more as a header
        // and three lines.
        if (item.getBrandLimits().size() != 0) {
            if (item.getBrandLimits().size() < 3) {
                appendSeparator(sb,holder);
                sb.append("仅限");
                for (int i = 0; i < item.getBrandLimits().size(); i++) {
                    sb.append(item.getBrandLimits().get(i).getName());
                    if (i != item.getBrandLimits().size() - 1) sb.append("、");
                }
                sb.append("可用");
            } else {
                if (sb.length() != 0)sb.append("\n");
                sb.append("仅限以下品牌可用");
                sb.append("\n");
                for (int i = 0; i < 3; i++) {
                    sb.append(item.getBrandLimits().get(i).getName());
                    if (i != 2) sb.append("\n");
                }
                holder.multiLine = true;
            }
        }
        if (!item.isPromotionUse()) {
            appendSeparator(sb,holder);
            sb.append("促销商品不参与活动");
        }
        // With no shopping type, no new-user flag, no limits and promotions allowed, the text is
        // just "全场通用" and no arrow is shown.
        if (sb.length() == 0) {
            sb.append("全场通用");
            holder.multiLine = false;
        }
        holder.limitView.setText(sb.toString());
        if (holder.multiLine){
            holder.expandIcon.setVisibility(View.VISIBLE);
        }else {
            holder.expandIcon.setVisibility(View.GONE);

        }
        // Height change is the line height times the laid-out lines beyond the first; a limit text
        // wrapped to 4 lines with 40px lines gives 35dp + 120px. getLineCount counts wrapped
        // lines, not only the newlines.
        holder.animLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int lineCount = holder.limitView.getLineCount() - 1;
                if (!animating) {
                    HeightAnimator heightAnimator =
                            holder.expanded ? new HeightAnimator(holder.animLayout,
                                    AppUtils.dpToPx(context, 35) + holder.limitView.getLineHeight() *
                                            lineCount,
                                    AppUtils.dpToPx(context, 35))
                                    :
                                    new HeightAnimator(holder.animLayout, AppUtils.dpToPx(context,
                                            35),
                                            AppUtils.dpToPx(context, 35) + holder.limitView.getLineHeight
                                            () * lineCount);
                    // With a single line there is no height animation and the arrow is hidden, yet
                    // expanded still flips and the arrow still rotates.
                    if (lineCount > 0) heightAnimator.startAnimation(500);
                    if (lineCount <= 0) {
                        holder.expandIcon.setVisibility(View.GONE);
                    }
                    holder.expanded = !holder.expanded;
                    ViewCompat.animate(holder.expandIcon)
                            .setListener(new ExpandAnimatorListener())
                            .rotationBy(180)
                            .setDuration(500)
                            .start();
                }
            }
        });
        // The thresholds match where the text stops listing every name: more than two brands or
        // categories, or more than one goods item.
        if (item.getBrandLimits().size() <= 2 && item.getCateLimits().size() <= 2 &&
                item.getGoodsLimits().size() <= 1) {
            holder.seeView.setVisibility(View.GONE);
        } else {
            holder.seeView.setVisibility(View.VISIBLE);
            holder.seeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRedPackageMore(item, v);
                }
            });
        }
    }

    private void goToTabHost(View view) {
        context.startActivity(new Intent(context, TabHostActivity.class));
    }

    /**
     * The order id is sent as an extra whose key is the app's package name.
     */
    final void openOrderDetail(RedPackageData data, View v) {
        context.startActivity(new Intent(context, OrderDetailActivity.class)
                .putExtra(context.getPackageName(), data.getOrder_id()));
    }

    private void openRedPackageMore(RedPackageData data, View v) {
        RedPackageMoreActivity.start(context, data);
    }

    /**
     * Hides both markers itself; setUsedStyle only changes the background, so its callers set the
     * markers.
     */
    private void setAvailableStyle(RedPackageViewHolder holder) {
        holder.overdueView.setVisibility(View.GONE);
        holder.useView.setVisibility(View.GONE);
        holder.dataLayout.setBackgroundResource(R.drawable.shape_bg_yellow2_with_5dp_round);
    }

    private void setUsedStyle(RedPackageViewHolder holder) {
        holder.dataLayout.setBackgroundResource(R.drawable.shape_bg_gray_with_5dp_round);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The first segment goes in with no newline; any later one starts a new line and marks the
     * holder multi-line.
     */
    public void appendSeparator(StringBuilder sb, RedPackageViewHolder holder) {
        if (sb.length() != 0) {
            sb.append("\n");
            holder.multiLine = true;
        }
    }
    /**
     * expanded and multiLine stay on the holder across recycling, which is why bindItem resets
     * them at its start.
     */
    public static class RedPackageViewHolder extends RecyclerView.ViewHolder {

        private TextView limitView;
        private TextView moneyView;
        private TextView dateView;
        private TextView dateEndView;
        private TextView seeView;
        private TextView fullMoneyView;
        private TextView nameView;
        private TextView useButton;
        private TextView useTextView;
        private View overdueView;
        private View useView;
        private RelativeLayout dataLayout;
        private RelativeLayout animLayout;
        private ImageView expandIcon;
        public int position;
        private boolean expanded;
        boolean multiLine = false;
        public RedPackageViewHolder(View itemView,
                final OnItemClickListener listener, final Context context) {
            super(itemView);
            limitView = (TextView) itemView.findViewById(R.id.tv_red_package_limit);
            moneyView = (TextView) itemView.findViewById(R.id.tv_red_package_money);
            dateView = (TextView) itemView.findViewById(R.id.tv_red_package_date);
            dateEndView = (TextView) itemView.findViewById(R.id.tv_red_package_date_end);
            fullMoneyView = (TextView) itemView.findViewById(R.id.tv_red_package_full_money);
            nameView = (TextView) itemView.findViewById(R.id.tv_red_package_name);
            overdueView = itemView.findViewById(R.id.v_red_package_overdue);
            useView = itemView.findViewById(R.id.v_red_package_use);
            dataLayout = (RelativeLayout) itemView.findViewById(R.id.rl_red_package_data);
            animLayout = (RelativeLayout) itemView.findViewById(R.id.ll_red_package_anim);
            useButton = (TextView) itemView.findViewById(R.id.tv_btn_use_red_package);
            final View parentView = itemView;
            // A click anywhere on the row reports the position saved by the latest bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemClick(listener, parentView, v);
                }
            });
            seeView = (TextView) itemView.findViewById(R.id.ll_red_package_see);
            expandIcon = (ImageView) itemView.findViewById(R.id.iv_red_package_expand);
            useTextView = (TextView) itemView.findViewById(R.id.tv_red_package_use);
        }

        final void notifyItemClick(OnItemClickListener listener, View parent, View child) {
            // With no listener, a click does nothing.
            if (listener != null) listener.onItemClick(parent, position);
        }
    }



    /**
     * Receives the whole row view and the position saved by its latest bind.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

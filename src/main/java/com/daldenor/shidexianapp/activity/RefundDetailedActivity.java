/*
 * Displays the refund details of an order, passed as a serialized OrderDetailData.RefundDetail
 * under the package-name key. It shows the total, then a ListView with one row per refund record,
 * each row carrying its own nested ListView of refunded goods, and appends a freight footer when a
 * freight amount exists. The title bar's left click finishes the activity.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.plus.AppUtils;
import android.plus.CommonAdapter;
import android.plus.TitleBar;
import android.plus.ViewHolder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.OrderDetailData;

/**
 * 退款详情 Activity
 */
public class RefundDetailedActivity extends BaseActivity {
    private OrderDetailData.RefundDetail refundDetail;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detailed);
        StatusBarUtils.setColor(this, Color.WHITE);
        showRefundDetail();
        initTitleBar();
    }

    private void showRefundDetail() {
        // The extra must be present; every later step in this method reads from refundDetail.
        refundDetail = (OrderDetailData.RefundDetail) getIntent().getSerializableExtra(getPackageName());
        ((TextView) findViewById(R.id.tv_refund_detailed_total)).setText("退款总额: ¥" + AppUtils.formatPrice(refundDetail.getReund_totalprice()));
        listView = findViewById(R.id.lv_refund_detailed);
        listView.setAdapter(new CommonAdapter<OrderDetailData.RefundDetail.ReundListBean>(
                this,  R.layout.item_refund_detailed, refundDetail.getReund_list()) {
            @Override
            protected void convert(ViewHolder viewHolder, OrderDetailData.RefundDetail.ReundListBean reundListBean) {
                viewHolder.setText(R.id.tv_refund_detailed_type, reundListBean.getRefund_type());
                viewHolder.setText(R.id.tv_refund_detailed_time, reundListBean.getRefund_time());
                String note = AppUtils.stripHtml(reundListBean.getOpt_note());
                // An empty or null note is passed through as is; otherwise the first three
                // characters are dropped and each remaining " - " becomes a line break, so " - A -
                // B" shows as 备注：A with B on the next line.
                String substring = TextUtils.isEmpty(note) ? note : "备注：" + note.substring(" - ".length(), note.length()).replaceAll(" - ", "\n");
                viewHolder.setText(R.id.tv_refund_detailed_remarks, substring);
                // Each row gets a fresh adapter for its inner list, so recycled rows show the
                // goods of the record now bound.
                final ListView childListLv = (ListView) viewHolder.findView(R.id.mlv_refund_detailed);
                childListLv.setAdapter(new CommonAdapter<OrderDetailData.RefundDetail.ReundListBean.ListBean>(RefundDetailedActivity.this,
                        R.layout.item_refund_detailed_good, reundListBean.getList()) {
                    @Override
                    protected void convert(ViewHolder viewHolder, OrderDetailData.RefundDetail.ReundListBean.ListBean listBean) {
                        viewHolder.setText(R.id.tv_refund_detailed_good_name, listBean.getGoods_name());
                        // Amounts are shown as given with a plus sign prefixed, not run through
                        // formatPrice like the total.
                        viewHolder.setText(R.id.tv_refund_detailed_good_price, "+" + listBean.getRefund_amount());
                    }
                });
            }
        });
        String refundFreight = refundDetail.getRefund_freight();
        // The footer is added only for a non-empty freight value and reuses the goods price id
        // inside its own layout.
        if (!TextUtils.isEmpty(refundFreight)) {
            View footerView = View.inflate(this, R.layout.v_refund_freight, null);
            ((TextView) footerView.findViewById(R.id.tv_refund_detailed_good_price)).setText("+" + refundFreight);
            listView.addFooterView(footerView);
        }
    }

    private void initTitleBar() {
        ((TitleBar) findViewById(R.id.tb_refund_detailed)).setLeftClickListener(this::onBackClicked);
    }

    final void onBackClicked(View v) {
        finish();
    }

}

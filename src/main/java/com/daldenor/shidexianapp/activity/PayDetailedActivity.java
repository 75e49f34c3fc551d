/*
 * Shows the payment breakdown for an OrderDetailData passed as a Serializable extra under the
 * package name. The breakdown covers the goods amount, an optional red-packet deduction, an
 * optional discount, the shipping fee and shipping-ticket rows, the total, and the list of related
 * split orders. initData has to run before initListeners, which uses relatedOrderList assigned
 * there. Tapping a split order opens PayDetailedGoodsActivity, passing the full detail object for
 * the current order or only the order id for the others.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.AppUtils;
import android.plus.CommonAdapter;
import android.plus.TitleBar;
import android.plus.ViewHolder;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.statusbar.library.StatusBarUtils;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.OrderDetailData;
import com.daldenor.shidexianapp.model.OrderDetailData.PayDetail;
import com.daldenor.shidexianapp.model.OrderDetailData.RelateOrder;

public class PayDetailedActivity extends com.daldenor.shidexianapp.BaseActivity {

	private ListView relatedOrderList;
	private TextView orderMoneyView;
	private TextView redPackageView;
	private TextView discountView;
	private TextView amountView;
	private OrderDetailData orderDetail;
	private PayDetail payDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_detailed);
		StatusBarUtils.setColor(this, Color.WHITE);
		initData();
		initListeners();
	}

	private void initListeners() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.tb_pay_detailed);
		titleBar.setLeftClickListener(this::onBackClick);

		relatedOrderList.setOnItemClickListener(this::onRelatedOrderClick);

	}

	final void onBackClick(View v) {
		finish();
	}

	/**
	 * The current order passes the detail object already in hand, and the other orders pass only
	 * their id string under the same key.
	 */
	final void onRelatedOrderClick(AdapterView<?> parent, View view, int position, long id) {
		RelateOrder  relateOrder = orderDetail.getPay_detail().getDetail().getRelateOrders().get(position);
		if (relateOrder.getOrder_id().equals(orderDetail.getPay_detail().getDetail().getOrder_id())) {
			startActivity(new Intent(this, PayDetailedGoodsActivity.class)
					.putExtra(getPackageName(), orderDetail));

		} else {
			startActivity(new Intent(this, PayDetailedGoodsActivity.class)
					.putExtra(getPackageName(), relateOrder.getOrder_id()));

		}
	}

	private void initData() {
		orderDetail = (OrderDetailData) getIntent().getSerializableExtra(
				getPackageName());
		payDetail = orderDetail.getPay_detail();
		relatedOrderList = (ListView) findViewById(R.id.mlv_pay_detailed);
		orderMoneyView = (TextView) findViewById(R.id.tv_pay_detailed_order_money);
		orderMoneyView.setText("¥" + payDetail.getDetail().getGoods_amount());

		redPackageView = (TextView) findViewById(R.id.tv_order_check_use_red_package);
		// The red-packet row appears only when bonus_id is non-empty and not "0".
		if(!TextUtils.isEmpty(payDetail.getDetail().getBonus_id()) && !"0".equals(payDetail.getDetail().getBonus_id()))
		{
			findViewById(R.id.rl_order_check_red_package).setVisibility(View.VISIBLE);
			redPackageView.setText("-¥" + payDetail.getDetail().getBonus());
		}

		discountView = (TextView) findViewById(R.id.tv_order_check_discount);
		// A missing or non-numeric discount throws and is swallowed, which leaves the row hidden.
		// The row shows only for values above zero, e.g. "5.00" gives "-¥5.00" and "0" stays
		// hidden.
		try {
			if (Float.parseFloat(payDetail.getDetail().getDiscount()) > 0) {
				findViewById(R.id.rl_order_check_discount).setVisibility(View.VISIBLE);
				discountView.setText("-¥" + payDetail.getDetail().getDiscount());
			}
		} catch(Exception e){

		}

		amountView = (TextView) findViewById(R.id.tv_order_check_amount);
		amountView.setText("¥" + AppUtils.formatPrice(payDetail.getTotalprice()));
		// An unparseable fee counts as 0, which hides both shipping rows. With a freight ticket
		// the ticket row cancels the fee, e.g. a fee of "8" shows "¥8" and "-¥8". Without one,
		// only the fee row shows.
		if (AppUtils.parseFloat(orderDetail.getShipping_fee(), 0.0f) > 0) {
			if (AppUtils.parseFloat(orderDetail.getBonus_freight_id(), 0.0f) > 0) {
				findViewById(R.id.rl_order_check_shipping_ticket).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_order_check_shipping_ticket)).setText("-¥" + orderDetail.getShipping_fee());
				findViewById(R.id.rl_order_check_shipping_fee).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_order_check_shipping_fee)).setText("¥" + orderDetail.getShipping_fee());
			} else {
				findViewById(R.id.rl_order_check_shipping_fee).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_order_check_shipping_fee)).setText("¥" + orderDetail.getShipping_fee());
			}
		}

		// Each row shows the split order number, with a red "(当前)" suffix for the current order
		// rendered through Html.fromHtml, plus its split amount and a presale or in-stock label.
		relatedOrderList.setAdapter(new CommonAdapter<OrderDetailData.RelateOrder>(
				PayDetailedActivity.this,
				R.layout.item_pay_detailed_order, (orderDetail.getPay_detail()
				.getDetail().getRelateOrders())) {

			@Override
			protected void convert(ViewHolder viewHolder, RelateOrder item) {
				RelateOrder  relateOrder = (RelateOrder) item;
				viewHolder.setText2(R.id.tv_pay_detailed_order_id, Html
						.fromHtml("订单号: " + relateOrder.getOrder_sn() + (relateOrder.getOrder_id()
										.equals(orderDetail.getPay_detail().getDetail().getOrder_id()) ? "<font color='#fd4665'> (当前)</font>"
										: "")));
				viewHolder.setText2(R.id.tv_pay_detailed_order_price, "分单金额: ¥ " + AppUtils.formatPrice(relateOrder.getOrderPayMoney()));
				viewHolder.setText2(R.id.tv_pay_detailed_order_type,relateOrder.getIs_presell() ? "预售" :"现售" );
			}
		});

	}
}

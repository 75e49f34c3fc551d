/*
 * Lists the order items that can be invoiced and lets the user pick some before going on to
 * OrderInvoiceActivity. onResume reloads the list each time, flattening every order's items into
 * items, building a new InvoiceAdapter and resetting the select-all checkbox. The current
 * selection is kept in the fields totalAmount, orderIds and the counts. These are fed either by
 * the adapter's SelectionListener for single rows or by toggleSelectAll for the whole list. Submit
 * forwards totalAmount and the comma-separated orderIds, and a successful reload or any selection
 * change that leaves no order chosen disables it.
 */
package com.daldenor.shidexianapp.activity.invoice;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.statusbar.util.StatusBarUtils;
import com.google.gson.Gson;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.InvoiceAdapter;
import com.daldenor.shidexianapp.activity.OrderInvoiceActivity;
import com.daldenor.shidexianapp.databinding.ActivityInvoiceBinding;
import com.daldenor.shidexianapp.model.InvoiceData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class InvoiceActivity extends BaseActivity implements View.OnClickListener {
    private ActivityInvoiceBinding binding;

    private Context context = this;
    private InvoiceAdapter adapter;
    /**
     * Flat list of item beans from all orders; the adapter receives this same list, so clearing
     * and refilling it here changes what the adapter shows.
     */
    private ArrayList<InvoiceData.OrderListBean.ListBean> items = new ArrayList<>();
    private InvoiceData invoiceData;
    private int orderCount = 0;
    /**
     * Number of rows loaded; the selection listener compares the adapter's reported order count
     * with it to tell whether every row is checked.
     */
    private int itemCount = 0;
    private int goodsCount = 0;
    private String totalAmount = "0";
    private String orderIds = "";

    /**
     * True means the checkbox shows off and the next tap selects every row; false means the next
     * tap clears them.
     */
    private boolean selectAll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_invoice);

        StatusBarUtils.setStatusBarColor(this, 0xffffffff);

        setupList();
        setupListeners();
    }

    /**
     * 订单开发票-列表
     */
    private void loadInvoices() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(this, ShopHelper.userIdKey));
        AjaxRequest.ResponseCallback responseCallback = new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int code, String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("status").equals("1")) {
                        Gson gson = new Gson();
                        invoiceData = gson.fromJson(result, InvoiceData.class);

                        itemCount = 0;
                        binding.imgCheckbox.setImageResource(R.drawable.icon_checkbox_off);
                        selectAll = true;

                        // Clearing first keeps rows from doubling, since onResume reloads every
                        // time the screen comes back.
                        if (items != null) items.clear();
                        for (int i = 0; i < invoiceData.getOrder_list().size(); i++) {
                            for (int j = 0; j < invoiceData.getOrder_list().get(i).getList().size(); j++) {
                                items.add(invoiceData.getOrder_list().get(i).getList().get(j));
                            }
                        }

                        binding.rlInvoice.setVisibility(View.GONE);

                        binding.llBottom.setVisibility(View.VISIBLE);
                        binding.llBottom.startAnimation(AnimationUtils.loadAnimation(context, R.anim.cart_bottom_show));

                        // itemCount ends equal to items.size(), the value the selection listener
                        // checks against.
                        for (int i = 0; i < items.size(); i++) {
                            itemCount++;
                            goodsCount += AppUtils.toInt(items.get(i).getGoods_num());
                            totalAmount = AppUtils.add2(totalAmount, items.get(i).getInvoice_amount()) + "";
                        }


                        // A new adapter is built on each successful load, carrying the server's
                        // money and goods-number limits.
                        setupAdapter();
                        adapter.notifyDataSetChanged();

                    } else {
                        AppUtils.showToast(context, json.getString("error_msg"));
                        // On a rejected request the empty-state view is shown and the list and
                        // bottom bar are hidden.
                        binding.rlInvoice.setVisibility(View.VISIBLE);
                        binding.xrvInvoice.setVisibility(View.GONE);
                        binding.llBottom.setVisibility(View.GONE);
                    }

                    // Whatever the outcome, submit stays disabled until the user selects
                    // something.
                    binding.btnSubmit.setBackgroundResource(R.drawable.shape_bg_grey);
                    binding.btnSubmit.setClickable(false);
                } catch (Exception e) {
                    Logger.d(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void getError(int code) {

            }
        };
        AjaxRequest orderAjax = new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.invoiceOrderListPath, responseCallback, 1, false);
        orderAjax.execute(params, true);
    }


    /**
     * 初始化列表
     */
    private void setupList() {
        binding.xrvInvoice.setPullRefreshEnabled(false);
        binding.xrvInvoice.setLoadingMoreEnabled(true);
        binding.xrvInvoice.setLayoutManager(new LinearLayoutManager(this));
    }


    private void setupListeners() {
        binding.tbInvoice.setLeftClickListener(this);
        binding.tbInvoice.setRightTextClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
        //全选
        bindCheckAll();
    }


    private void bindCheckAll() {
        binding.imgCheckbox.setOnClickListener(InvoiceClickListener.create(this));
    }

    /**
     * Selects or clears every row depending on selectAll. When selecting, the counts, amount and
     * ids are rebuilt over all items and, for more than one order, checked against the server
     * limits before anything on screen changes.
     */
    final void toggleSelectAll(View view) {
        if (items.size() < 1) {
            AppUtils.showToast(context, "您还没有发票哦");
            return;
        }
        // Saved so a select-all rejected by a limit can put the previous amount and ids back.
        String previousAmount = totalAmount;
        String previousIds = orderIds;
        orderCount = 0;
        goodsCount = 0;
        totalAmount = "0";
        orderIds = "";

        StringBuffer sb = new StringBuffer();
        if (selectAll) {
            for (int i = 0; i < items.size(); i++) {
                orderCount++;
                goodsCount += AppUtils.toInt(items.get(i).getGoods_num());
                totalAmount = AppUtils.add2(totalAmount, items.get(i).getInvoice_amount()) + "";
                // Example: items with order ids 11 and 12 build "11,12," here, which is trimmed to
                // "11,12" further down.
                sb.append(items.get(i).getOrder_id());
                sb.append(',');
            }

            // A single order is never checked against the limits; only a selection of two or more
            // is.
            if (orderCount > 1) {
                // Example: with a limit of 1000 and a summed amount of 1200, the toast is shown
                // and no row, checkbox or button changes.
                if (invoiceData.getMax_order_money() < AppUtils.toFloat(totalAmount)) {
                    AppUtils.showToast(this, "勾选订单的总金额不得超过" + invoiceData.getMax_order_money() + "元, 请重新选择");
                    totalAmount = previousAmount;
                    orderIds = previousIds;
                    return;
                }

                if (goodsCount > invoiceData.getMax_goods_num()) {
                    AppUtils.showToast(this, "勾选订单的总商品数量不得超过" + invoiceData.getMax_goods_num() + "个, 请重新选择");
                    totalAmount = previousAmount;
                    orderIds = previousIds;
                    return;
                }
            }

            // The adapter and screen are only updated once both limit checks have passed.
            adapter.toggleAll();
            binding.imgCheckbox.setImageResource(R.drawable.icon_checkbox_on);
            binding.tvInvoiceSum.setText(orderCount + "个订单，共" + goodsCount + "件商品" + totalAmount + "元");
            adapter.notifyDataSetChanged();

            selectAll = false;

            if (sb.length() > 0) {
                orderIds = sb.substring(0, sb.length() - 1).toString();
            }

            binding.btnSubmit.setBackgroundResource(R.drawable.selector_bg_green_press_grey);
            binding.btnSubmit.setClickable(true);
        } else {
            // The counters were zeroed above and not rebuilt, so the summary reads zero orders,
            // zero goods and 0, and orderIds stays empty.
            adapter.uncheckAll();
            binding.imgCheckbox.setImageResource(R.drawable.icon_checkbox_off);
            binding.tvInvoiceSum.setText(orderCount + "个订单，共" + goodsCount + "件商品" + totalAmount + "元");
            adapter.notifyDataSetChanged();

            selectAll = true;

            binding.btnSubmit.setBackgroundResource(R.drawable.shape_bg_grey);
            binding.btnSubmit.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                startActivity(new Intent(this, OrderInvoiceActivity.class)
                        .putExtra("cart_total_amount", totalAmount)
                        .putExtra("consignee_mobile", ShopHelper.userAllData.getMobile_phone())
                        .putExtra("order_id", orderIds)
                        .putExtra("isType", "1")
                );
                break;
            case R.id.tb_left_image:
                finish();
                break;
            case R.id.tb_right_text:
                // The history screen receives "1" under the package-name key, the same key used to
                // pass an invoice id between these screens.
                startActivity(new Intent(this, InvoiceHistoryActivity.class)
                        .putExtra(context.getPackageName(), "1")
                );
                break;
        }
    }


    private void setupAdapter() {
        adapter = new InvoiceAdapter(context, items, R.layout.item_invoice, invoiceData.getMax_order_money(), invoiceData.getMax_goods_num());
        binding.xrvInvoice.setAdapter(adapter);

        // The summary starts at zero each time a new adapter is attached.
        binding.tvInvoiceSum.setText("0个订单，共0件商品0元");
        adapter.setListener(new InvoiceAdapter.SelectionListener() {

            @Override
            public void onSelectionChanged(int position, int orderCount, int goodsCount, String totalAmount, String orderIds) {

                // When every loaded row is checked the box shows on and the next tap clears all;
                // otherwise the next tap selects all.
                if (itemCount == orderCount) {
                    binding.imgCheckbox.setImageResource(R.drawable.icon_checkbox_on);
                    selectAll = false;
                } else {
                    binding.imgCheckbox.setImageResource(R.drawable.icon_checkbox_off);
                    selectAll = true;
                }

                if (orderCount == 0) {
                    binding.btnSubmit.setBackgroundResource(R.drawable.shape_bg_grey);
                    binding.btnSubmit.setClickable(false);
                } else {
                    binding.btnSubmit.setBackgroundResource(R.drawable.selector_bg_green_press_grey);
                    binding.btnSubmit.setClickable(true);
                }

                InvoiceActivity.this.totalAmount = totalAmount;
                InvoiceActivity.this.orderIds = orderIds;
                binding.tvInvoiceSum.setText(orderCount + "个订单，共" + goodsCount + "件商品" + totalAmount + "元");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the activity comes to the foreground, including right after onCreate,
        // so the list is built here rather than in onCreate.
        loadInvoices();
    }
}

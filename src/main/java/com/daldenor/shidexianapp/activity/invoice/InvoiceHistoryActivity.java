/*
 * Shows one of two server-fetched lists in a single RecyclerView, chosen by a string extra stored
 * under the package-name key. The value "1" loads the user's invoice history; any other value is
 * sent as the invoice_id whose orders are listed. Both loaders fill a parameter map through
 * ShopHelper.addSignedObjParams plus the stored user id, post it with AjaxRequest, and on status
 * "1" parse the whole response with Gson into a model the adapter binds from. Both lists reuse the
 * item_invoice_history row, and tapping a row opens the invoice or order detail screen. A non-"1"
 * status shows the server's error_msg as a toast, and parse errors are logged.
 */
package com.daldenor.shidexianapp.activity.invoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;
import android.plus.TitleBar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.OrderDetailActivity;
import com.daldenor.shidexianapp.base.BindingRecyclerAdapter;
import com.daldenor.shidexianapp.base.BindingViewHolder;
import com.daldenor.shidexianapp.databinding.ItemInvoiceHistoryBinding;
import com.daldenor.shidexianapp.model.InvoiceHistoryData;
import com.daldenor.shidexianapp.model.InvoiceOrderData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import org.json.JSONObject;

import java.util.HashMap;

/*
* 开票历史
* */
public class InvoiceHistoryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Placeholder layout whose visibility the loaders set opposite to invoiceList.
     */
    RelativeLayout emptyView;
    XRecyclerView invoiceList;
    /**
     * Parsed history response, kept as a field so the adapter's bind code can read
     * getInvoice_list() while binding.
     */
    InvoiceHistoryData historyData;
    InvoiceOrderData orderData;
    /**
     * Outer activity reference for use inside the anonymous adapter and click listeners, where
     * this refers to the inner object.
     */
    Context context = this;
//    1->开票历史列表； 开票历史订单列表 invoice_id
    private String mode = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_invoice);
        com.statusbar.util.StatusBarUtils.setColor(this, Color.WHITE);
        // The extra is stored under the app's package name, the same key this screen uses when it
        // starts the detail screens.
        mode = getIntent().getStringExtra(this.getPackageName());
        initViews();
        initListeners();
        // "1".equals(mode) stays null-safe: a missing extra gives null, fails this check and is
        // passed on as the invoice id.
        if("1".equals(mode))
            loadInvoiceHistory();
        else {
            // The order branch reuses the history layout, so only the title text changes, to 订单列表
            // (order list).
            TitleBar mTitleBar = (TitleBar) findViewById(R.id.tb_invoice);
            mTitleBar.setTitle("订单列表");
            loadInvoiceOrders(mode);
        }
    }

    private void initViews() {
        emptyView = (RelativeLayout) findViewById(R.id.rl_invoice);
        invoiceList = (XRecyclerView) findViewById(R.id.xrv_invoice_history);
        // Pull-to-refresh and load-more are both off: each list is fetched once from onCreate and
        // shown in full.
        invoiceList.setPullRefreshEnabled(false);
        invoiceList.setLoadingMoreEnabled(false);
        invoiceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    //    设置监听器
    private void initListeners() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_invoice);
        // The activity handles the title bar's left click itself; see onClick.
        titleBar.setLeftClickListener(this);
    }

//    加载开票历史
    private void loadInvoiceHistory() {
        // Request parameters: the fields from ShopHelper.addSignedObjParams plus the uid loaded
        // from app storage under ShopHelper.userIdKey.
        HashMap<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(this, ShopHelper.userIdKey));
        new AjaxRequest(this,  ShopHelper.apiBase + ShopHelper.invoiceListPath,
                new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int requestCode, String json) {
                        try {
                            // The JSONObject is built only to read status; getString throws when
                            // the key is absent, which ends in the catch below.
                            JSONObject object = new JSONObject(json);
                            if (object.getString("status").equals("1")) {
                                Gson gson=new Gson();
                                // Once the status check passes, Gson maps the same raw json onto
                                // the full model.
                                historyData =gson.fromJson(json,InvoiceHistoryData.class);
                                // Rows are rendered through a new BindingRecyclerAdapter built on
                                // the invoice list, each using the item_invoice_history layout.
                                invoiceList.setAdapter(new BindingRecyclerAdapter<InvoiceHistoryData.InvoiceListBean>(
                                        historyData.getInvoice_list(),
                                        R.layout.item_invoice_history, 0) {
                                    @Override
                                    public void onBindViewHolder(BindingViewHolder holder, final int position) {
                                        super.onBindViewHolder(holder, position);
                                        ItemInvoiceHistoryBinding binding = (ItemInvoiceHistoryBinding) holder.getBinding();
                                        // The placeholder is hidden and the list shown whenever a
                                        // row binds while the invoice list has entries.
                                        if(historyData.getInvoice_list().size() > 0)
                                        {
                                            emptyView.setVisibility(View.GONE);
                                            invoiceList.setVisibility(View.VISIBLE);
                                        }
                                        binding.addTime.setText(items.get(position).getAdd_time());
                                        binding.invoiceTitle.setText(items.get(position).getInvoice_title_content());
                                        // Row summary text; for example order_num "3" gives
                                        // 【1张发票，含3张订单】, one invoice covering three orders.
                                        binding.invoiceNum.setText("【1张发票，含" + items.get(position).getOrder_num() + "张订单】");
                                        // State "1" shows 开票中 (invoicing in progress) in the
                                        // app_text_mine colour; any other value, null included,
                                        // shows 已开票 (invoiced) in the app_text_title colour.
                                        if("1".equals(items.get(position).getInvoice_state()))
                                        {
                                            binding.invoiceState.setText("开票中");
                                            binding.invoiceState.setTextColor(ContextCompat.getColor(context,R.color.app_text_mine));
                                        }else{
                                            binding.invoiceState.setText("已开票");
                                            binding.invoiceState.setTextColor(ContextCompat.getColor(context,R.color.app_text_title));
                                        }
                                        // The amount is shown as returned with the 元 (yuan) unit
                                        // appended, so "58.00" becomes "58.00元".
                                        binding.invoiceOrderMoney.setText(items.get(position).getInvoice_order_money() + "元");
                                        binding.invoiceHistoryLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // position is final so the listener can capture it;
                                                // the invoice id is passed under the package-name
                                                // key, the same key this screen reads its own extra
                                                // from.
                                                startActivity(new Intent(context, InvoiceDetailActivity.class).putExtra(context.getPackageName(),items.get(position).getInvoice_id()));

                                            }
                                        });

                                    }
                                });
                            } else {
                                // Any status other than "1" shows the placeholder, hides the list
                                // and toasts the server's error_msg.
                                emptyView.setVisibility(View.VISIBLE);
                                invoiceList.setVisibility(View.GONE);
                                AppUtils.showToast(InvoiceHistoryActivity.this, object.getString("error_msg"));
                            }

                        } catch (Exception e) {
                            // String.valueOf turns a null exception message into the text "null",
                            // so Logger.d always receives a string.
                            Logger.d(String.valueOf(e.getMessage()));
                        }
                    }

                    @Override
                    public void getError(int requestCode) {

                    }
                }, 1, false).execute(params, true);
    }

    //    加载开票订单列表
    private void loadInvoiceOrders(String invoice_id) {
        // Same request shape as loadInvoiceHistory, with invoice_id added; the value passed in is
        // the screen's mode extra.
        HashMap<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(this, ShopHelper.userIdKey));
        params.put("invoice_id", invoice_id);
        new AjaxRequest(this,  ShopHelper.apiBase + ShopHelper.invoiceDetailsOrderListPath,
                new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int requestCode, String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            if (object.getString("status").equals("1")) {
                                Gson gson=new Gson();
                                orderData =gson.fromJson(json, InvoiceOrderData.class);
                                // Order rows reuse the invoice history row binding, hiding the
                                // invoice count and state views and keeping time, order number and
                                // amount.
                                invoiceList.setAdapter(new BindingRecyclerAdapter<InvoiceOrderData.InvoiceOrdersData>(
                                        orderData.getOrder_list(),
                                        R.layout.item_invoice_history, 0) {
                                    @Override
                                    public void onBindViewHolder(BindingViewHolder holder, final int position) {
                                        super.onBindViewHolder(holder, position);
                                        ItemInvoiceHistoryBinding binding = (ItemInvoiceHistoryBinding) holder.getBinding();
                                        binding.addTime.setText(items.get(position).getAdd_time());
                                        // The title shows 订单编号 (order number) followed by the
                                        // order_sn.
                                        binding.invoiceTitle.setText("订单编号：" + items.get(position).getOrder_sn());
                                        binding.invoiceNum.setVisibility(View.GONE);
                                        binding.invoiceState.setVisibility(View.GONE);
                                        // Shows this order's invoiced amount with 元 appended.
                                        binding.invoiceOrderMoney.setText(items.get(position).getInvoice_amount() + "元");
                                        binding.invoiceHistoryLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Opens the order detail screen with the order id
                                                // under the package-name key.
                                                startActivity(new Intent(context, OrderDetailActivity.class).putExtra(context.getPackageName(),items.get(position).getOrder_id()));
                                            }
                                        });

                                    }
                                });
                            } else {
                                // A failed status here only toasts error_msg; unlike the history
                                // loader, it leaves the placeholder and list visibility unchanged.
                                AppUtils.showToast(InvoiceHistoryActivity.this, object.getString("error_msg"));
                            }

                        } catch (Exception e) {
                            Logger.d(String.valueOf(e.getMessage()));
                        }
                    }

                    @Override
                    public void getError(int requestCode) {

                    }
                }, 1, false).execute(params, true);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back image id finishes the screen; other ids fall to default and
        // are ignored.
        switch (v.getId()) {
            case R.id.tb_left_image:
                //back click
                finish();
                break;
            default:
                break;
        }
    }
}

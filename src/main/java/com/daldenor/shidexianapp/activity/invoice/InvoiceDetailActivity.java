/*
 * Shows one invoice's details, identified by a string extra stored under the package name.
 * onCreate binds the layout and requests the details; the parsed InvoiceDetailData is bound to the
 * layout and also decides whether the title bar's right text offers a preview. The preview hands
 * the image and invoice id to OrderInvoiceActivity through ShopHelper static fields, and onDestroy
 * clears those fields again.
 */
package com.daldenor.shidexianapp.activity.invoice;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;
import android.text.TextUtils;
import android.view.View;

import com.statusbar.util.StatusBarUtils;
import com.google.gson.Gson;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.OrderInvoiceActivity;
import com.daldenor.shidexianapp.databinding.InvoiceDetailBinding;
import com.daldenor.shidexianapp.model.InvoiceDetailData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class InvoiceDetailActivity extends BaseActivity implements View.OnClickListener {
    private InvoiceDetailBinding binding;

    private Context context = this;

    private InvoiceDetailData invoiceDetail;
    private String invoiceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_invoice_detail);

        StatusBarUtils.setStatusBarColor(this, 0xffffffff);

        // Read under the package-name key, the same key this screen uses when it opens
        // InvoiceHistoryActivity.
        invoiceId = getIntent().getStringExtra(getPackageName());

        initExtras();
        setupListeners();
        loadInvoiceDetail();
    }

    private void initExtras() {

    }


    private void setupListeners() {
        binding.titleBar.setLeftClickListener(this);
        // The right-text listener set here is set again or removed by the response callback,
        // depending on whether the invoice has an image.
        binding.titleBar.setRightTextClickListener(this);

        binding.rlInvoiceList.setOnClickListener(this);
    }


    /**
     * 发票详情
     */
    private void loadInvoiceDetail() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(this, ShopHelper.userIdKey));
        params.put("invoice_id", invoiceId);

        AjaxRequest.ResponseCallback responseCallback = new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int code, String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("status").equals("1")) {
                        Gson gson = new Gson();
                        invoiceDetail = gson.fromJson(result, InvoiceDetailData.class);

                        // Binding the parsed object fills the layout's fields; the title bar is
                        // adjusted separately below.
                        binding.setInvoiceDetail(invoiceDetail);
                        // The preview entry appears only when the invoice has a non-empty image;
                        // otherwise it is hidden and its listener removed so a tap does nothing.
                        if (!TextUtils.isEmpty(invoiceDetail.getInvoice_img())) {
                            binding.titleBar.getRightText().setVisibility(View.VISIBLE);
                            binding.titleBar.setRightText("预览发票");
                            binding.titleBar.setRightTextClickListener(InvoiceDetailActivity.this);
                        } else {
                            binding.titleBar.getRightText().setVisibility(View.GONE);
                            binding.titleBar.setRightTextClickListener(null);
                        }
                    } else {
                        // On a rejected request invoiceDetail stays as it was, so before the first
                        // successful load the list row does nothing.
                        AppUtils.showToast(context, json.getString("error_msg"));
                    }
                } catch (Exception e) {
                    Logger.d(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void getError(int code) {

            }
        };
        AjaxRequest invoiceListAjax = new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.invoiceDetailsPath, responseCallback, 1, false);
        invoiceListAjax.execute(params, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the values the preview puts into ShopHelper, so nothing from this invoice is left
        // behind after the screen closes.
        ShopHelper.invoiceImage = "";
        ShopHelper.currentInvoiceId = "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_invoice_list:
                // Row taps are ignored until the details have loaded.
                if (invoiceDetail != null) {
                    startActivity(new Intent(context, InvoiceHistoryActivity.class)
                            .putExtra(context.getPackageName(), invoiceDetail.getInvoice_id())
                    );
                }
                break;
            case R.id.tb_left_image:
                finish();
                break;
            case R.id.tb_right_text:
                // The image and the id travel through ShopHelper statics rather than extras. The
                // isType sent is "3", where InvoiceActivity sends "1".
                ShopHelper.invoiceImage = invoiceDetail.getInvoice_img();
                ShopHelper.currentInvoiceId = invoiceDetail.getInvoice_id();

                startActivity(new Intent(this, OrderInvoiceActivity.class)
                        .putExtra("isType", "3")
                );

                break;
        }
    }
}

/*
 * The "isType" extra picks the screen's mode, and initViews fills the form from the intent and
 * from the ShopHelper statics saved by earlier edits. The personal and company tabs switch
 * invoiceType through selectInvoiceType, and the title bar's right action runs validateAndSave.
 * When the checks pass, the values are copied into ShopHelper, then either posted to the invoice
 * supplement endpoint in mode "1" or returned to the caller with result code 4. Mode "3" shows the
 * issued invoice image and lets the user email it through a dialog that posts
 * ShopHelper.currentInvoiceId to the send-mail endpoint.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.plus.Logger;
import android.plus.TitleBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.statusbar.library.StatusBarUtils;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.invoice.InvoiceDetailActivity;
import com.daldenor.shidexianapp.activity.invoice.InvoiceHistoryActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Edits invoice details for an order. Entered values are kept in ShopHelper static fields so they
 * survive between openings: the title, tax number, phone, email, remark and title type.
 */
public class OrderInvoiceActivity extends com.daldenor.shidexianapp.BaseActivity implements View.OnClickListener {

    /**
     * Binding for activity_order_invoice, through which every form view is reached.
     */
    private com.daldenor.shidexianapp.databinding.OrderInvoiceBinding binding;
    /**
     * 1 means personal and 2 means company. Only selectInvoiceType sets it, and submitInvoice
     * sends it as invoice_title_type.
     */
    private int invoiceType;
    private Context context = this;
    private TitleBar titleBar;
    /**
     * The title bar's right text action, hidden in modes "2" and "3" so that no save action
     * appears there.
     */
    private View rightTextView;
    private String orderId;
    /**
     * Assigned in initViews, and bindListeners reads it, so initViews has to run first.
     */
    private String editType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_invoice);
        StatusBarUtils.setColor(this, Color.WHITE);
        initViews();
        // Has to follow initViews, because it dereferences titleBar and checks editType, and
        // initViews assigns both.
        bindListeners();
        doNothing();
    }

    private void bindListeners() {
        titleBar.setLeftClickListener(this);
        titleBar.setRightTextClickListener(this);
        binding.explainText.setOnClickListener(this);
        // In read-only mode "2" the type tabs get no listener, so the title type can't be
        // switched.
        if ("2".equals(editType)) {
            binding.personalTab.setOnClickListener(null);
            binding.companyTab.setOnClickListener(null);
        } else {
            binding.personalTab.setOnClickListener(this);
            binding.companyTab.setOnClickListener(this);
        }
    }

    private void doNothing() {
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.tb_order_invoice_edit);
        rightTextView = findViewById(R.id.tb_right_text);
        // The consignee phone from the intent is a default that the saved invoice phone overwrites
        // below when a title was saved.
        binding.moneyText.setText(getIntent().getStringExtra("cart_total_amount"));
        binding.phoneEdit.setText(getIntent().getStringExtra("consignee_mobile"));
        orderId = getIntent().getStringExtra("order_id");

        // "1": submit on save, "2": read only, "3": show the issued invoice image
        editType = getIntent().getStringExtra("isType");
        if ("2".equals(editType)) {
            rightTextView.setVisibility(View.GONE);
            binding.companyNumEdit.setEnabled(false);
            binding.nameEdit.setEnabled(false);
            binding.phoneEdit.setEnabled(false);
            binding.emailEdit.setEnabled(false);
            binding.remarkEdit.setEnabled(false);
        }

        if ("1".equals(editType)) {
            titleBar.setRightText("提交");
        }

        if ("3".equals(editType)) {
            binding.scrollView.setVisibility(View.GONE);
            binding.imageLayout.setVisibility(View.VISIBLE);
            // The issued invoice image is loaded from imageHost + "/" + invoiceImage.
            ImageLoader.displayWithPlaceholder(this, ShopHelper.imageHost + "/" + ShopHelper.invoiceImage, binding.invoiceImage, R.drawable.icon_no_photo);
            rightTextView.setVisibility(View.GONE);

            // Only mode "3" wires the send button, which opens the email dialog.
            binding.sendButton.setOnClickListener(this);
        } else {
            binding.scrollView.setVisibility(View.VISIBLE);
            binding.imageLayout.setVisibility(View.GONE);
        }
        // Restores the last saved title type. selectInvoiceType treats any value other than 1 as
        // company, so a 0 selects the company tab.
        selectInvoiceType(ShopHelper.invoiceTitleType);
        // The saved fields are restored only when a title was saved, so with an empty title the
        // phone from the intent stays.
        if (!TextUtils.isEmpty(ShopHelper.invoiceTitle)) {
            binding.nameEdit.setText(ShopHelper.invoiceTitle);
            binding.companyNumEdit.setText(ShopHelper.invoiceTaxNumber);
            binding.phoneEdit.setText(ShopHelper.invoicePhone);
            binding.emailEdit.setText(ShopHelper.invoiceEmail);
            binding.remarkEdit.setText(ShopHelper.invoiceRemark);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_invoice_personal:
                selectInvoiceType(1);
                break;
            case R.id.tv_order_invoice_company:
                selectInvoiceType(2);
                break;
            case R.id.tv_order_invoice_explain:
                // Opens WebActivity with the explanation URL under the package-name key and a page
                // title.
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra(getPackageName(), ShopHelper.ShareUrls.invoiceUrl)
                        .putExtra("INTENT_TITLE", "发票说明"));
                break;
            case R.id.tv_invoice_send:
                showEmailDialog();
                break;
            case R.id.tb_left_image:
                // Leaving this way sets no result and saves nothing to ShopHelper.
                finish();
                break;
            case R.id.tb_right_text:
                validateAndSave();
                break;
        }
    }

    /**
     * Sends the ShopHelper values rather than the live fields, so it relies on validateAndSave
     * having just copied them. invoice_type and invoice_content are fixed values.
     */
    private void submitInvoice() {
        HashMap<String, Object> params = new HashMap<String, Object>();

        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(context, ShopHelper.userIdKey));
        params.put("order_id", orderId);
        params.put("invoice_type", "1");
        params.put("invoice_mobile", ShopHelper.invoicePhone);
        params.put("invoice_email", ShopHelper.invoiceEmail);
        // The int becomes the string the server receives, e.g. 2 becomes "2".
        params.put("invoice_title_type", String.valueOf(invoiceType));
        params.put("invoice_title_content", ShopHelper.invoiceTitle);
        params.put("invoice_identify_number", ShopHelper.invoiceTaxNumber);
        params.put("invoice_content", "明细");
        params.put("invoice_remark", ShopHelper.invoiceRemark);

        AjaxRequest callApiAsyncTask = new AjaxRequest(this,
                ShopHelper.apiBase + ShopHelper.invoiceSupplementPath,
                new AjaxRequest.ResponseCallback() {

                    @Override
                    public void getJsonCallBack(int requestCode, String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.getString("status").equals("1")) {
                                AppUtils.showToast(context, "提交成功");
                                String invoiceId = jsonObject.getString("invoice_id");
                                // Starts the history screen and then the detail screen for the
                                // returned invoice_id, so the detail screen is on top. It then
                                // sets result 4 and finishes.
                                context.startActivity(new Intent(context, InvoiceHistoryActivity.class)
                                        .putExtra(context.getPackageName(), "1"));
                                context.startActivity(new Intent(context, InvoiceDetailActivity.class)
                                .putExtra(context.getPackageName(), invoiceId));
                                setResult(4, new Intent());
                                ShopHelper.logPageVisitSimple(90);
                                finish();
                            } else
                                AppUtils.showToast(context, "数据错误~");


                        } catch (Exception e) {
                            // Parse failures, including a missing invoice_id, are only logged and
                            // the screen stays open.
                            Logger.d(String.valueOf(e.getMessage()));
                        }
                    }

                    @Override
                    public void getError(int requestCode) {
                        // A network failure shows the same message as a status other than "1".
                        AppUtils.showToast(context, "数据错误~");
                    }
                }, 1, false);
        callApiAsyncTask.execute(params, true);
    }

    private void validateAndSave() {
        // Stops at the first failed check. The name is required, and for company invoices the tax
        // number must be present, made only of digits and uppercase letters other than O, and
        // either 15 or 18 characters long. For example "123456789012345" passes, while
        // "12345678901234O" fails on the letter O. If the phone or email check fails, the method
        // returns without saving.
        if (TextUtils.isEmpty(binding.nameEdit.getText()))
            AppUtils.showToast(this, "请输入个人或单位名称");
        else if (invoiceType == 2 && TextUtils.isEmpty(binding.companyNumEdit.getText()))
            AppUtils.showToast(this, "请输入纳税人识别号或唯一社会信用");
        else if (invoiceType == 2 && !TextUtils.isEmpty(binding.companyNumEdit.getText()) && !binding.companyNumEdit.getText().toString().matches("[0-9A-NP-Z]*"))
            AppUtils.showToast(this, "纳税人识别号只能是数字或大写字母,不能填字母O");
        else if (invoiceType == 2 && binding.companyNumEdit.length() != 15 && binding.companyNumEdit.length() != 18)
            AppUtils.showToast(this, "纳税人识别号位数为15、18位");
        else if (!AppUtils.isValidPhone(this, binding.phoneEdit.getText().toString()))
            return;
        else if (!AppUtils.isValidEmail(this, binding.emailEdit.getText().toString()))
            return;
        else {
            // Values reach ShopHelper only after every check passes, and they feed both
            // submitInvoice and the prefill on the next opening. The tax number is stored even for
            // personal invoices, whatever the hidden field holds.
            ShopHelper.invoiceTitleType = invoiceType;
            ShopHelper.invoiceTitle = binding.nameEdit.getText().toString();
            ShopHelper.invoiceTaxNumber = binding.companyNumEdit.getText().toString();
            ShopHelper.invoicePhone = binding.phoneEdit.getText().toString();
            ShopHelper.invoiceEmail = binding.emailEdit.getText().toString();
            ShopHelper.invoiceRemark  = binding.remarkEdit.getText().toString();
            if ("1".equals(editType)) {
                submitInvoice();
                return;
            }
            // Result code 4 tells the caller the details were saved. In mode "1" the activity
            // finishes only once the submit succeeds.
            setResult(4,new Intent());
            ShopHelper.logPageVisitSimple(90);
            finish();
        }
    }

    /**
     * Marks the chosen tab red and the other black, shows the tax-number row and its divider only
     * for company, records the type and logs page visit 89 with a label. Any value other than 1
     * selects company.
     */
    private void selectInvoiceType(int type) {
        if (type == 1) {
            binding.personalTab.setTextColor(getResources().getColor(R.color.app_base_red));
            binding.personalTab.setBackground(getResources().getDrawable(R.drawable.shape_stroke_red_1dp));
            binding.companyTab.setTextColor(getResources().getColor(R.color.common_title_txt));
            binding.companyTab.setBackground(getResources().getDrawable(R.drawable.shape_stroke_black_1dp));
            binding.companyNumLayout.setVisibility(View.GONE);
            binding.lineView.setVisibility(View.GONE);
            invoiceType = 1;
            ShopHelper.logPageVisit(89, "个人", "");
        } else {
            binding.personalTab.setTextColor(getResources().getColor(R.color.common_title_txt));
            binding.personalTab.setBackground(getResources().getDrawable(R.drawable.shape_stroke_black_1dp));
            binding.companyTab.setTextColor(getResources().getColor(R.color.app_base_red));
            binding.companyTab.setBackground(getResources().getDrawable(R.drawable.shape_stroke_red_1dp));
            binding.companyNumLayout.setVisibility(View.VISIBLE);
            binding.lineView.setVisibility(View.VISIBLE);
            invoiceType = 2;
            ShopHelper.logPageVisit(89, "单位", "");
        }
    }

    /**
     * Success shows a toast and finishes. getError is empty, so a network failure shows nothing.
     */
    private void sendInvoiceEmail(String email) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        ShopHelper.addSignedParams(params);
        params.put("email", email);
        params.put("invoice_id", ShopHelper.currentInvoiceId);

        AjaxRequest callApiAsyncTask = new AjaxRequest(this,
                ShopHelper.apiBase + ShopHelper.invoiceSendMailPath,
                new AjaxRequest.ResponseCallback() {

                    @Override
                    public void getJsonCallBack(int requestCode, String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.getString("status").equals("1")) {
                                AppUtils.showToast(OrderInvoiceActivity.this, "提交成功");
                                finish();
                            } else
                                AppUtils.showToast(context, "数据错误~");

                        } catch (Exception e) {
                            Logger.d(String.valueOf(e.getMessage()));
                        }
                    }

                    @Override
                    public void getError(int requestCode) {
                    }
                }, 1, false);
        callApiAsyncTask.execute(params, true);
    }

    /**
     * Builds a dialog around a plain EditText. AlertDialog buttons dismiss the dialog when
     * clicked, so an invalid address closes it without sending.
     */
    private void showEmailDialog() {
        final EditText inputServer = new EditText(this);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("  填写邮箱");
        builder.setIcon(R.drawable.logo);
        builder.setView(inputServer);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!AppUtils.isValidEmail(OrderInvoiceActivity.this, "" + inputServer.getText().toString()))
                    return;
                sendInvoiceEmail("" + inputServer.getText().toString());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();

    }
}

/*
 * Drives checkout. loadCheck sends the selected cart lines, address, warehouse and red packet to
 * the order-check API, then fills the binding with goods groups, address, delivery times, red
 * packets and totals. handleClick sends taps to sub-screens, whose answers come back as bus events
 * (address, remark, red packet) or as an activity result (invoice). A new address or red packet
 * runs loadCheck again. A dialog built from dis_time picks the delivery time, and submitting needs
 * it and a confirmation. loadOrders places the order with the same parameters plus time, remark
 * and invoice fields, then opens PayActivity with the new order id.
 */
package com.daldenor.shidexianapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.CommonAdapter;
import android.plus.ViewHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.databinding.OrderCheckBinding;
import com.daldenor.shidexianapp.eb.UseRedPackageAction;
import com.daldenor.shidexianapp.model.AddressData;
import com.daldenor.shidexianapp.model.BuildOrderData;
import com.daldenor.shidexianapp.model.CartData;
import com.daldenor.shidexianapp.presentation.ui.activity.GoodsGroupActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.PayActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkout of the cart lines passed as "cartDatas_selected": address, delivery time, red packet,
 * invoice, remark and the goods groups; placing the order opens PayActivity.
 */
public class OrderCheckActivity extends BaseActivity {
    private OrderCheckBinding binding;
    /**
     * The lines being ordered; each is sent as its rec_id.
     */
    private ArrayList<CartData> cartDatas;
    private BuildOrderData buildOrder;
    /**
     * Starts empty, so the time dialog offers no days until a check has answered.
     */
    private JSONObject disTime = new JSONObject();
    private Dialog timeDialog;
    /** The address the cart tab shows, until the order check answers the one it delivers to. */
    private String addressId = ShopHelper.deliveryAddressId;
    /**
     * Empty until a time is picked; submit refuses to go on while it is empty.
     */
    private String bestTime = "";
    /**
     * Empty means no red packet is chosen; while it stays empty, each check shows the number
     * usable.
     */
    private String bonusId = "";
    /** The red packets usable on the order, as the server lists them (JSON). */
    private String bonusList = "[]";
    private String remark = "";
    /** Whether the invoice form was saved for this order (OrderInvoiceActivity keeps it in ShopHelper). */
    private boolean invoiceWanted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_check);
        cartDatas = (ArrayList<CartData>) getIntent().getSerializableExtra("cartDatas_selected");
        openEventBus(OrderCheckConsumer.create(this));
        View.OnClickListener listener = OrderCheckClickListener.create(this);
        // All eight views share one listener, which dispatches on view id in handleClick.
        for (View view : new View[]{binding.layoutBack, binding.rlOrderCheckAddress, binding.rlDistributionTime,
                binding.llOrderCheckRedPackage, binding.llOrderCheckRemark, binding.llOrderCheckInvoice,
                binding.llGoodsDetailList, binding.btnSubmit}) {
            view.setOnClickListener(listener);
        }
        // The first check sends the address id held in ShopHelper, and the answer replaces it.
        loadCheck();
    }

    private HashMap<String, Object> orderParams() {
        StringBuilder recIds = new StringBuilder();
        // Example: rec_ids 11, 12 and 15 become "11,12,15"; a comma goes before every id but the
        // first.
        for (CartData data : cartDatas) recIds.append(recIds.length() == 0 ? "" : ",").append(data.getRec_id());
        HashMap<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(this, ShopHelper.userIdKey));
        params.put("rec_ids", recIds.toString());
        params.put("address_id", addressId);
        params.put("wid", ShopHelper.getWid());
        params.put("bonus_id", bonusId);
        return params;
    }

    /** The order as the server would place it: goods groups, address, delivery times, red packets, totals. */
    void loadCheck() {
        new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.orderCheckPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int id, String json) {
                try {
                    JSONObject answer = new JSONObject(json);
                    // Any status other than 1 toasts the server's message and leaves the screen
                    // unchanged.
                    if (answer.getInt("status") != 1) {
                        AppUtils.showToast(OrderCheckActivity.this, answer.getString("error_msg"));
                        return;
                    }
                    // The whole answer is parsed again with Gson for the binding, while the fields
                    // below are read from the JSONObject.
                    buildOrder = new Gson().fromJson(json, BuildOrderData.class);
                    binding.setBuildOrder(buildOrder);
                    JSONObject address = answer.getJSONObject("address");
                    addressId = address.optString("address_id");
                    // optString gives "" for a missing address_id, and then the add-address prompt
                    // shows.
                    binding.tvOrderCheckAddAddress.setVisibility(addressId.isEmpty() ? View.VISIBLE : View.GONE);
                    binding.tvOrderCheckMyName.setText(address.optString("consignee") + "  " + address.optString("mobile"));
                    binding.tvOrderCheckAddress.setText(address.optString("address") + address.optString("address_name"));
                    disTime = answer.getJSONObject("dis_time");
                    // Kept as JSON text so it can be passed to the red packet screen as an extra.
                    bonusList = answer.getJSONArray("bonus_list").toString();
                    int number = 0;
                    // Sums goods_number over the lines, counting unparsable text as 0: counts 2, 3
                    // and "x" give "共5件".
                    for (CartData data : cartDatas) number += AppUtils.parseInt(data.getGoods_number(), 0);
                    binding.tvGoodsTotalNum.setText("共" + number + "件");
                    binding.tvOrderCheckAmount.setText("¥" + answer.getString("goods_amount"));
                    binding.tvOrderCheckShoppingFee.setText("¥" + answer.getString("shipping_fee"));
                    // Once a red packet is chosen, the name handleEvent set stays instead of the
                    // count.
                    if (bonusId.isEmpty()) binding.tvOrderCheckUseRedPackage.setText(buildOrder.getBonus_list().size() + "个可用");
                    binding.tvOrderCheckOrderAmount.setText("¥" + answer.getString("order_amount"));
                } catch (JSONException e) {
                    AppUtils.showToast(OrderCheckActivity.this, e.toString());
                }
            }

            @Override
            public void getError(int id) {
            }
        }, 1, false).execute(orderParams(), true);
    }

    static void handleClick(OrderCheckActivity activity, View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                activity.finish();
                break;
            case R.id.rl_order_check_address:
                activity.startActivity(new Intent(activity, AddressListActivity.class).putExtra("isClickItemCallback", true));
                break;
            case R.id.rl_distribution_time:
                activity.showTimeDialog();
                break;
            case R.id.ll_order_check_red_package:
                // The red packet list goes under the package name key, as the JSON text from the
                // last check.
                activity.startActivity(new Intent(activity, UseRedPackageActivity.class).putExtra(activity.getPackageName(), activity.bonusList));
                break;
            case R.id.ll_order_check_remark:
                activity.startActivity(new Intent(activity, OrderRemarkActivity.class).putExtra(activity.getPackageName(), activity.remark));
                break;
            case R.id.ll_order_check_invoice:
                // Request code 4 is the one onActivityResult checks for.
                activity.startActivityForResult(new Intent(activity, OrderInvoiceActivity.class), 4);
                break;
            case R.id.ll_goods_detail_list:
                if (activity.buildOrder != null) {
                    // Does nothing until a check has answered, because buildOrder is null before
                    // that.
                    GoodsGroupActivity.start(activity, activity.buildOrder.getCart_goods_list_group().getGoods_group());
                }
                break;
            case R.id.btn_submit:
                if (activity.bestTime.isEmpty()) {
                    AppUtils.showToast(activity, "请选择配送时间");
                } else {
                    AppUtils.showConfirmDialog(activity, "确定提交订单?", OrderCheckTask.create(activity));
                }
                break;
        }
    }

    /** The days the warehouse delivers, each with its times. */
    private void showTimeDialog() {
        LinearLayout layout = (LinearLayout) View.inflate(this, R.layout.dialog_order_check_time, null);
        RadioGroup days = (RadioGroup) layout.findViewById(R.id.rg_order_check_day);
        ListView times = (ListView) layout.findViewById(R.id.lv_order_check_time);
        // The listener is set before the buttons are added and checked, so the first check fills
        // the time list.
        days.setOnCheckedChangeListener(OrderCheckRadioListener.create(this, times));
        JSONArray names = disTime.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            RadioButton day = new RadioButton(this);
            // Ids start at 1, so check(1) selects the first day.
            day.setId(i + 1);
            day.setTag(names.optString(i));
            // Any key other than "today" is labelled as tomorrow.
            day.setText("today".equals(names.optString(i)) ? "今天" : "明天");
            days.addView(day);
        }
        // Checking the first day runs onRadioChecked, which fills the time list before the dialog
        // shows.
        if (names != null) days.check(1);
        timeDialog = new Dialog(this);
        timeDialog.setContentView(layout);
        timeDialog.show();
    }

    void onRadioChecked(ListView listView, RadioGroup group, int checkedId) {
        RadioButton day = (RadioButton) group.findViewById(checkedId);
        List<String> titles = new ArrayList<>();
        // The tag holds the day's key in dis_time; the title of each entry under it becomes a row.
        JSONArray times = disTime.optJSONArray(String.valueOf(day.getTag()));
        for (int i = 0; times != null && i < times.length(); i++) titles.add(times.optJSONObject(i).optString("title"));
        final String label = day.getText().toString();
        listView.setAdapter(new CommonAdapter<String>(this, R.layout.item_order_check_time, titles) {
            @Override
            protected void convert(ViewHolder holder, String title) {
                holder.setText2(R.id.tv_order_check_time, title);
                // Each row passes its day label and time title to performAction through the
                // listener.
                holder.getRootView().setOnClickListener(OrderCheckActionClickListener.create(OrderCheckActivity.this, label, this, title));
            }
        });
    }

    void performAction(String label, CommonAdapter adapter, String tag, View v) {
        // Example: "今天" and title "9:00-12:00" give "今天 9:00-12:00", the text sent as best_time.
        bestTime = label + " " + tag;
        binding.tvOrderCheckShoppingTime.setText(bestTime);
        timeDialog.dismiss();
    }

    static void handleEvent(OrderCheckActivity activity, Object event) {
        if (event instanceof AddressData) {
            // The order is checked again, so the totals follow the new address.
            activity.addressId = ((AddressData) event).getAddress_id();
            activity.loadCheck();
        } else if (event instanceof OrderRemarkActivity.RemarkEvent) {
            activity.remark = ((OrderRemarkActivity.RemarkEvent) event).remark;
            activity.binding.tvRemark.setText(activity.remark);
        } else if (event instanceof UseRedPackageAction) {
            BuildOrderData.BonusListBean bonus = ((UseRedPackageAction) event).redPack;
            activity.bonusId = bonus.getBonus_id();
            activity.binding.tvOrderCheckUseRedPackage.setText(bonus.getType_name());
            // The check runs again with the new bonus_id, so the totals include the red packet.
            activity.loadCheck();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the invoice form answers 4 once it kept its values
        if (requestCode == 4 && resultCode == 4) {
            // Once set, the invoice fields go with the order; nothing here sets it back to false.
            invoiceWanted = true;
            binding.tvInvoiceTxt.setText(ShopHelper.invoiceTitle);
        }
    }

    /** Places the order; the cart reloads and the order is paid in PayActivity. */
    void loadOrders() {
        // Starts from the same parameters the check used, so the order matches the last check's
        // lines, address and red packet.
        HashMap<String, Object> params = orderParams();
        params.put("best_time", bestTime);
        params.put("postscript", remark);
        if (invoiceWanted) {
            // the invoice asked for with the order, under the names the invoice form sends
            params.put("invoice_type", "1");
            params.put("invoice_title_type", String.valueOf(ShopHelper.invoiceTitleType));
            params.put("invoice_title_content", ShopHelper.invoiceTitle);
            params.put("invoice_identify_number", ShopHelper.invoiceTaxNumber);
            params.put("invoice_mobile", ShopHelper.invoicePhone);
            params.put("invoice_email", ShopHelper.invoiceEmail);
            params.put("invoice_remark", ShopHelper.invoiceRemark);
        }
        new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.addOrderPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int id, String json) {
                try {
                    JSONObject answer = new JSONObject(json);
                    if (answer.getInt("status") != 1) {
                        AppUtils.showToast(OrderCheckActivity.this, answer.getString("error_msg"));
                        return;
                    }
                    // The refresh tag goes out on the bus so the cart reloads after the order.
                    EventBus.getDefault().post(ShopHelper.refreshCartTag);
                    // The order id goes under the package name key, and this screen finishes so
                    // going back from payment skips checkout.
                    startActivity(new Intent(OrderCheckActivity.this, PayActivity.class).putExtra(getPackageName(), answer.getString("order_id")));
                    finish();
                } catch (JSONException e) {
                    AppUtils.showToast(OrderCheckActivity.this, e.toString());
                }
            }

            @Override
            public void getError(int id) {
            }
        }, 1, false).execute(params, true);
    }
}

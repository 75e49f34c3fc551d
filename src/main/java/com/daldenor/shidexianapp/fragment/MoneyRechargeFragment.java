/*
 * Lets the user pick a recharge amount, agree to the recharge terms and pay through one of three
 * payment handlers. The option list comes from the server along with notes shown on a separate
 * screen. The adapter keeps the selected position, where -1 means none. That position and the
 * agree checkbox decide the pay button's look and whether the payment dialog opens. Picking a
 * method in the bottom dialog creates the matching PayHandler, which reports back through
 * onSuccess or onError. Success clears the selection, reloads the options and refreshes the stored
 * user info.
 */
package com.daldenor.shidexianapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.BaseFragment;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.RechargeNotesActivity;
import com.daldenor.shidexianapp.adapter.RechargeAdapter;
import com.daldenor.shidexianapp.data.remote.PageReporter;
import com.daldenor.shidexianapp.model.RechargeData;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.request.AlipayPayHandler;
import com.daldenor.shidexianapp.request.JdPayHandler;
import com.daldenor.shidexianapp.request.PayHandler;
import com.daldenor.shidexianapp.request.WeChatPayHandler;
import com.daldenor.shidexianapp.utils.CallbackListener;
import com.daldenor.shidexianapp.utils.ShopHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MoneyRechargeFragment extends BaseFragment implements
        View.OnClickListener, PayHandler.PayListener {
    private View rootView;
    private ListView rechargeListView;
    private RechargeAdapter rechargeAdapter;
    private Dialog payDialog;
    private PayHandler paymentHandler;
    private ArrayList<String> notes;
    private TextView notesTextView;
    private CheckBox agreeCheckBox;
    private TextView payButton;
    /**
     * Handed to the adapter at construction; the selected position indexes into this list to find
     * the price.
     */
    private List<RechargeData> rechargeList = new ArrayList<>();

    public MoneyRechargeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_money_recharge,
                null);
        // Views are found before listeners are bound, and the option list load starts last.
        initViews();

        bindListeners();
        loadRechargeData();
        return rootView;
    }

    private void bindListeners() {
        rechargeListView.setOnItemClickListener(this::onRechargeItemClick);
        payButton.setOnClickListener(this);
        notesTextView.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(this::onAgreeChanged);
        rootView.findViewById(R.id.ll_money_recharge_tips).setOnClickListener(this);
    }

    /**
     * The adapter is updated first, since updatePayButton and the report both read the selected
     * position back from it.
     */
    final void onRechargeItemClick(AdapterView<?> parent, View view, int position, long id) {
        rechargeAdapter.setSelectedPosition(position);
        rechargeAdapter.notifyDataSetChanged();
        updatePayButton();
        new PageReporter().reportPage(getContext(), 25, rechargeList.get(rechargeAdapter.getSelectedPosition()).getPrice());
    }

    final void onAgreeChanged(CompoundButton buttonView, boolean isChecked) {
        updatePayButton();
    }

    public void updatePayButton() {
        // The green, pressable look needs both a chosen amount and agreement; otherwise the button
        // stays grey.
        if (rechargeAdapter.getSelectedPosition() != -1 && agreeCheckBox.isChecked())
            payButton.setBackgroundResource(R.drawable.selector_bg_green_press_grey);
        else
            payButton.setBackgroundResource(R.drawable.shape_bg_grey_with_round);

        // The label shows the chosen price, so a price of 50 reads "确认充值 ¥50".
        if (rechargeAdapter.getSelectedPosition() != -1 && rechargeList != null)
            payButton.setText("确认充值 ¥" + rechargeList.get(rechargeAdapter.getSelectedPosition()).getPrice());

    }

    private void initViews() {
        rechargeListView = (ListView) rootView.findViewById(R.id.lv_money_recharge);

        rechargeAdapter = new RechargeAdapter(getContext(), rechargeList);
        rechargeListView.setAdapter(rechargeAdapter);

        // The payment sheet is built once and reused: it spans the screen width, sits at the
        // bottom and closes on a tap outside or on the exit row.
        payDialog = new Dialog(getActivity(), R.style.dialog);
        payDialog.setContentView(R.layout.dialog_pay);
        payDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = payDialog.getWindow().getAttributes();
        p.width = AppUtils.getScreenWidth(getActivity());
        payDialog.getWindow().setAttributes(p);
        payDialog.getWindow().setGravity(Gravity.BOTTOM);
        payDialog.findViewById(R.id.ll_pay_wechat).setOnClickListener(this);
        payDialog.findViewById(R.id.ll_pay_ali).setOnClickListener(this);
        payDialog.findViewById(R.id.ll_pay_jd).setOnClickListener(this);
        payDialog.findViewById(R.id.ll_pay_exit).setOnClickListener(this::dismissPayDialog);

        notesTextView = ((TextView) rootView.findViewById(R.id.tv_recharge_notes));
        notesTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        notesTextView.getPaint().setAntiAlias(true); // 抗锯齿

        agreeCheckBox = ((CheckBox) rootView.findViewById(R.id.cb));
        agreeCheckBox.setFocusable(false);
        payButton = ((TextView) rootView.findViewById(R.id.tv_recharge_pay));
    }

    void dismissPayDialog(View view) {
        payDialog.dismiss();
    }

    public void loadRechargeData() {
        Map<String, Object> map = new HashMap<>();
        ShopHelper.addSignedObjParams(map);
        map.put("uid", AppUtils.loadString(getActivity(), ShopHelper.userIdKey));
        Gson gson = new Gson();
        // Stored user info is parsed from JSON so its openid can go with the request.
        UserData userData = gson.fromJson(AppUtils.loadString(getActivity(), ShopHelper.userInfoKey), UserData.class);

        map.put("openid", userData.getOpenid());
        new AjaxRequest(getActivity(), ShopHelper.apiBase + ShopHelper.rechargeTypeListPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int status, String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("status") == 1) {
                        List<RechargeData> newRechargeList = new Gson().fromJson(jsonObject.getString("list"), new TypeToken<ArrayList<RechargeData>>() {
                        }.getType());
                        // The adapter takes the new options, and note2 holds the lines later
                        // passed to the notes screen.
                        rechargeAdapter.replaceItems(newRechargeList);
                        notes = new Gson().fromJson(jsonObject.getString("note2"), new TypeToken<ArrayList<String>>() {
                        }.getType());

                    } else {
                        // A failed status shows the server's error_msg; parse errors are only
                        // logged.
                        AppUtils.showToast(getActivity(), jsonObject.getString("error_msg"));

                    }
                } catch (Exception e) {
                    Logger.log(e.getMessage());
                }
            }

            @Override
            public void getError(int status) {

            }
        }, 1, false).execute(map, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pay_wechat:
                // Each method sets paymentHandler before startPayment, which calls it.
                paymentHandler = new WeChatPayHandler();
                new PageReporter().reportPage(getContext(), 28, "微信");
                startPayment();
                break;
            case R.id.ll_pay_ali:
                paymentHandler = new AlipayPayHandler();
                new PageReporter().reportPage(getContext(), 28, "支付宝");
                startPayment();

                break;
            case R.id.ll_pay_jd:
                paymentHandler = new JdPayHandler();
                new PageReporter().reportPage(getContext(), 28, "京东支付");
                startPayment();
                break;
            case R.id.ll_money_recharge_tips:
                // Tapping the tips row toggles agreement just like the checkbox, and the change
                // listener then refreshes the pay button.
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
                break;
            case R.id.tv_recharge_notes:
                new PageReporter().reportPage(getContext(), 26);
                // The notes travel as an extra keyed by the package name; notes is null until the
                // option list has loaded.
                startActivity(new Intent(getContext(), RechargeNotesActivity.class).putExtra(getContext().getPackageName(), notes));
                break;
            case R.id.tv_recharge_pay:

                // Agreement is checked before the amount, so with neither in place the user is
                // first told to agree.
                if (agreeCheckBox.isChecked()) {
                    if (rechargeAdapter.getSelectedPosition() == -1) {
                        AppUtils.showToast(getActivity().getApplicationContext(), "请选择充值的金额");
                    } else {
                        new PageReporter().reportPage(getContext(), 27);
                        payDialog.getWindow().setWindowAnimations(
                                R.style.dialogWindowAnim);
                        payDialog.show();
                    }
                } else {
                    AppUtils.showToast(getContext(), "需勾选阅读充值细则");
                }
                break;
        }

    }

    private void startPayment() {

        // Payment needs a selection, so with none only a toast is shown.
        if (rechargeAdapter.getSelectedPosition() == -1) {
            AppUtils.showToast(getActivity().getApplicationContext(), "请选择充值的金额");
        } else {
            RechargeData data = rechargeList.get(rechargeAdapter.getSelectedPosition());
            // The price string is parsed as a float, so "50.00" becomes 50.0. This fragment is the
            // listener, so the handler answers through onSuccess or onError.
            paymentHandler.pay(getActivity(), this, Float.parseFloat(data.getPrice()));
        }
    }

    @Override
    public void onSuccess() {
        AppUtils.showToast(getActivity(), "充值成功");
        // The list is cleared and the selection reset to -1 before reloading, so the pay checks
        // see no selection until the user picks again. User info is then reloaded with no
        // callback.
        rechargeList.clear();
        rechargeAdapter.setSelectedPosition(-1);
        rechargeAdapter.notifyDataSetChanged();
        loadRechargeData();
        ShopHelper.loadUserInfo(getContext(), (CallbackListener) null);
    }

    @Override
    public void onError(String message) {
        AppUtils.showToast(getActivity(), message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The payment dialog is dismissed so its window does not outlive the fragment.
        if (payDialog != null) payDialog.dismiss();
        EventBus.getDefault().unregister(this);
    }
}

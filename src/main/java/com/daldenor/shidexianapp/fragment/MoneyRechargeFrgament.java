/*
 * Shows a list of recharge options fetched from the server. Tapping a row highlights it and opens
 * a payment sheet along the bottom of the screen with two choices. The view and the dialog are
 * built in onCreateView, and the list is loaded from onResume only while rechargeList is still
 * null. Tapping a pay option picks a WeChatPay or AliPay payer, and a successful payment posts a
 * balance-update event through EventBusHelper. selectedPosition is shared between the row click
 * listener and the adapter's binding code, which recolours the chosen row.
 */
package com.daldenor.shidexianapp.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.plus.BestAdapter;
import android.plus.EventBusHelper;
import android.plus.JsonTask;
import android.plus.Log4Trace;
import android.plus.AppUtils;
import android.plus.ViewHolder;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.BaseFragment;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.RechargeData;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.utils.ApiSite;
import com.daldenor.shidexianapp.utils.pay.AliPay;
import com.daldenor.shidexianapp.utils.pay.PayBasic;
import com.daldenor.shidexianapp.utils.pay.WeChatPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MoneyRechargeFrgament extends BaseFragment implements View.OnClickListener, PayBasic.PayCallBack {

    private View rootView;
    private ListView listView;
    private Dialog payDialog;

    /**
     * -1 matches no row position, so every row binds with the unselected style until a row is
     * tapped.
     */
    private int selectedPosition = -1;
    private List<RechargeData> rechargeList;
    private BestAdapter<RechargeData> rechargeAdapter;
    /**
     * Replaced on each pay-option tap, so it holds whichever payer was chosen last.
     */
    private PayBasic payer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_money_recharge, null);
        // initViews must run before initItemClick, because the listener set there uses the
        // listView and payDialog created in initViews.
        initViews();
        initItemClick();
        return rootView;
    }

    private void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                // Invalidating makes the list rebind its rows, so the newly stored
                // selectedPosition changes their colours before the dialog opens.
                rechargeAdapter.notifyDataSetInvalidated();
                payDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                payDialog.show();
            }
        });
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_money_recharge);
        payDialog = new Dialog(getActivity(), R.style.dialog);
        payDialog.setContentView(R.layout.dialog_pay);
        payDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = payDialog.getWindow().getAttributes();
        // Full screen width together with bottom gravity makes the dialog sit as a sheet along the
        // bottom edge.
        lp.width = AppUtils.getScreenWidth(getActivity());
        payDialog.getWindow().setAttributes(lp);
        payDialog.getWindow().setGravity(Gravity.BOTTOM);
        payDialog.findViewById(R.id.ll_pay_wechat).setOnClickListener(this);
        payDialog.findViewById(R.id.ll_pay_ali).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // rechargeList is only assigned after a status-1 response, so a failed or rejected load is
        // retried on the next resume, while a loaded list is never fetched again.
        if (rechargeList == null) {
            loadRechargeList();
        }
    }

    public void loadRechargeList() {
        HashMap param = new HashMap<>();
        // setTimeAndMac adds its fields to param first. uid and openid are then read from stored
        // preferences, with openid taken by parsing the saved user-info JSON into UserData.
        ApiSite.setTimeAndMac(param);
        param.put("uid", AppUtils.loadString(getActivity(), ApiSite.SP_USER_ID));
        param.put("openid", new Gson().fromJson(AppUtils.loadString(getActivity(), ApiSite.SP_USER_INFO), UserData.class).getOpenid());
        JsonTask task = new JsonTask(getActivity(), ApiSite.URL_ROOT_API + ApiSite.RECHARGE_TYPE_LIST, new JsonTask.JsonCallBack() {
            @Override
            public void getJsonCallBack(int requestCode, String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only status 1 builds the list and adapter. Any other status shows the
                    // server's error_msg as a toast, and parse exceptions are only logged.
                    if (jsonObject.getInt("status") == 1) {
                        rechargeList = new Gson().fromJson(jsonObject.getString("list"), new TypeToken<ArrayList<RechargeData>>() {
                        }.getType());
                        rechargeAdapter = new BestAdapter<RechargeData>(getActivity(), R.layout.item_recharge, rechargeList) {
                            @Override
                            protected void getExView(ViewHolder helper, RechargeData item) {
                                bindRecharge(helper, item);
                            }

                            protected void bindRecharge(ViewHolder holder, RechargeData rechargeList) {
                                PercentRelativeLayout prl = (PercentRelativeLayout) holder.findView(R.id.prl_recharge_bg);
                                // size the item background only once per recycled view
                                if (prl.getTag() == null) {
                                    ViewGroup.LayoutParams params = prl.getLayoutParams();
                                    // Each row is a quarter of the screen width less 20dp. For
                                    // example, a 1080px screen at density 3 gives (1080 - 60) *
                                    // 0.25 = 255px.
                                    params.height = (int) ((AppUtils.getScreenWidth(getActivity()) - AppUtils.dip2px(getActivity(), 20.0F)) * 0.25f);
                                    prl.setLayoutParams(params);
                                    // A non-null tag marks the view as already sized, so recycled
                                    // views skip recomputing the height.
                                    prl.setTag("view height already setting");
                                }
                                holder.setText(R.id.tv_recharge_descritions, rechargeList.getDescrition())
                                        .setText(R.id.tv_recharge_date, rechargeList.getExpire())
                                        .setText(R.id.tv_recharge_price, rechargeList.getPrice());
                                // One stored index drives the colours. The matching row gets the
                                // select background and white text, and every other row gets the
                                // unselect background with red price text and black label text.
                                if (selectedPosition == holder.position) {
                                    prl.setBackgroundResource(R.drawable.bg_item_recharge_select);
                                    holder.setTextColor(R.id.tv_recharge_price, "#ffffff")
                                            .setTextColor(R.id.tv_recharge, "#ffffff")
                                            .setTextColor(R.id.tv_recharge_rmb, "#ffffff");
                                } else {
                                    prl.setBackgroundResource(R.drawable.bg_item_recharge_unselect);
                                    holder.setTextColor(R.id.tv_recharge_price, "#FF4562")
                                            .setTextColor(R.id.tv_recharge_rmb, "#FF4562")
                                            .setTextColor(R.id.tv_recharge, "#000000");
                                }
                            }
                        };
                        listView.setAdapter(rechargeAdapter);
                    } else {
                        AppUtils.showToast(getActivity(), jsonObject.getString("error_msg"));
                    }

                } catch (Exception e) {
                    Log4Trace.i(e.getMessage());
                }
            }

            // Empty, so a network failure leaves rechargeList null and the next onResume tries
            // again.
            @Override
            public void getError(int requestCode) {

            }
        }, 1, false);
        task.asyncJson(param, true);
    }

    @Override
    public void onClick(View v) {
        // Both pay rows in the dialog route here, and each tap creates a fresh payer before
        // payment starts.
        switch (v.getId()) {
            case R.id.ll_pay_wechat:
                payer = new WeChatPay();
                startPay();
                break;
            case R.id.ll_pay_ali:
                payer = new AliPay();
                startPay();
                break;
            default:
                break;
        }

    }

    private void startPay() {
        // The payer reports to this anonymous callback rather than to the fragment's own
        // PayCallBack methods. Success posts TAG_UPDATE_BALANCE and shows a toast, while failure
        // shows the message it was given.
        payer.payment(getActivity(), new PayBasic.PayCallBack() {
            @Override
            public void success() {
                EventBusHelper.post(ApiSite.TAG_UPDATE_BALANCE);
                AppUtils.showToast(getActivity(), "充值成功");
            }

            @Override
            public void fail(String msg) {
                AppUtils.showToast(getActivity(), msg);
            }
        }, 0.01);
    }

    /**
     * These PayCallBack overrides are empty, because startPay hands the payer its own callback
     * instead.
     */
    @Override
    public void success() {
    }

    @Override
    public void fail(String msg) {
    }
}

/*
 * Shows a sign-in progress strip and a claim button that steps through a list of reward buttons,
 * one per tap. Three LinearLayouts share a weight sum taken from show_days: the images, the day
 * labels and the markers. The first signin_days children of each are switched to the signed look.
 * A tap checks login, sends a claim for buttonIndex, and moves the button label on to the next
 * entry.
 */
package com.daldenor.shidexianapp.view.subject;

import android.content.Context;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.model.subject.SubjectSignData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectSign extends SubjectBase {

    private TextView tvDescribes, tvRemark;
    private LinearLayout llImages1, llImages2, llImages3;
    /**
     * Index of the next button to claim. It grows with each claim and is reset when applyMargins
     * binds new data.
     */
    private int buttonIndex = 0;
    public SubjectSign(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvDescribes = findViewById(R.id.tv_describes_sign);
        tvRemark = findViewById(R.id.tv_remark_sign);
        llImages1 = findViewById(R.id.ll_img_sign);
        llImages2 = findViewById(R.id.ll_img_sign2);
        llImages3 = findViewById(R.id.ll_img_sign3);
    }

    @Override
    public void applyMargins(SubjectBaseData data) {
        super.applyMargins(data);
        SubjectSignData  signData = (SubjectSignData) data;
        buttonIndex = 0;

        tvDescribes.setText(signData.getDescribes());
        try {
            // Any exception while applying show_days falls back to a weight sum of 5 for all three
            // rows.
            if (!TextUtils.isEmpty(signData.getShow_days() + "")) {
                llImages1.setWeightSum(signData.getShow_days());
                llImages2.setWeightSum(signData.getShow_days());
                llImages3.setWeightSum(signData.getShow_days());
            } else {
                llImages1.setWeightSum(5);
                llImages2.setWeightSum(5);
                llImages3.setWeightSum(5);
            }
        } catch (Exception e) {
            llImages1.setWeightSum(5);
            llImages2.setWeightSum(5);
            llImages3.setWeightSum(5);
        }
        // The first button's remark becomes the label. With an empty list, the label text is left
        // as it was.
        if (signData.getButtons().size() > 0) {
            tvRemark.setText(signData.getButtons().get(0).getRemark());
            tvRemark.setClickable(true);
        }
        tvRemark.setOnClickListener(view -> onSignClick(signData, view));
        // is_action is applied after the remark, so it decides the final background and whether
        // the label can be clicked.
        if (signData.getIs_action() == 1) {
            tvRemark.setBackgroundResource(R.drawable.selector_bg_green_with_big_round_press_grey);
            tvRemark.setClickable(true);
        } else {
            tvRemark.setBackgroundResource(R.drawable.shape_bg_grey_with_big_round);
            tvRemark.setClickable(false);
        }

        // Each row must have at least signin_days children of the cast types. For example, a value
        // of 3 marks children 0 to 2. INVISIBLE hides a day label but keeps its space, so the
        // columns stay aligned.
        for (int i = 0; i < signData.getSignin_days(); i++) {
            ((ImageView) llImages1.getChildAt(i)).setImageResource(R.drawable.icon_monkey_sign_on);
            ((TextView) llImages2.getChildAt(i)).setVisibility(View.INVISIBLE);
            ((ImageView) llImages3.getChildAt(i)).setVisibility(View.VISIBLE);
        }


    }

    final void onSignClick(SubjectSignData data,View view){
        //登录跳转
        boolean notLogin = ShopHelper.redirectIfNotLogin(getContext());
        if (!notLogin) {
            if (buttonIndex < data.getButtons().size()) {
                HashMap<String, Object> map = new HashMap<>();
                ShopHelper.addSignedObjParams(map);
                map.put("uid", AppUtils.loadString(getContext(), ShopHelper.userIdKey));
                map.put("bonus_type_id", data.getButtons().get(buttonIndex).getBonus_id());
                map.put("activity_details_id", data.getButtons().get(buttonIndex).getActivity_details_id());
                // The request is asynchronous. The label and buttonIndex advance right away,
                // whatever the response turns out to be.
                new AjaxRequest(getContext(),
                        ShopHelper.apiBase + ShopHelper.autoGetBonusPath, new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int code, String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            // status is read as an int here.
                            if (object.getInt("status") == 1) {
                                AppUtils.showToast(getContext(), "领取成功");
                            } else {
                                AppUtils.showToast(getContext(), object.getString("error_msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppUtils.showToast(getContext(), "数据不正确,请稍候再试");
                        }
                    }

                    @Override
                    public void getError(int code) {

                        AppUtils.showToast(getContext(), "“来晚一步，红包已被领完”");
                    }
                }, 1, false).execute(map, true);
                // Example with 3 buttons: the tap at index 0 claims button 0, shows button 1's
                // remark and moves to index 1. The tap at index 2 claims button 2 and greys the
                // label, since 3 is not less than 3.
                if (buttonIndex + 1 < data.getButtons().size()) {
                    tvRemark.setText(data.getButtons().get(buttonIndex + 1).getRemark());
                    tvRemark.setClickable(true);
                } else {
                    tvRemark.setBackgroundResource(R.drawable.shape_bg_grey_with_big_round);
                    tvRemark.setClickable(false);
                }
                buttonIndex++;
            } else {
                // Reached only once every button has been claimed during this bind.
                tvRemark.setBackgroundResource(R.drawable.shape_bg_grey_with_big_round);
                tvRemark.setClickable(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_subject_sign;
    }
}

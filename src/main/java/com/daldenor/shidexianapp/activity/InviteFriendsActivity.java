/*
 * Invite-friends screen. On creation it posts a signed request with the stored user id and openid
 * to the user-centre endpoint; when the status is "1" it fills the invite counts and description
 * and keeps the share title, description and link in fields. The share button uses those fields to
 * share through WeChatShare, or reloads the info if any of them is still null. The other buttons
 * open the rules web page or the invite list screen, or close the screen.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;
import android.plus.TitleBar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.details.InviteFriendsCheck;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.share.ShareLauncher;
import com.daldenor.shidexianapp.share.WeChatShare;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.GifLoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvInviteTwo, tvInviteFour;
    /**
     * These fields are set only by a successful loadShareInfo response; until then the share
     * button starts another load instead of sharing.
     */
    private String activeDesc, bonusAd, shareUrl, invitedNum;
    private ShareLauncher shareHelper;
    private GifLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        StatusBarUtils.setColor(this, 0xffffffff);
        initViews();
        loadShareInfo();
        setClickListeners();
    }

    private void setClickListeners() {
        findViewById(R.id.tv_invite_friends_rule).setOnClickListener(this);
        findViewById(R.id.tv_invite_friends_share).setOnClickListener(this);
        findViewById(R.id.tv_invite_friends_check).setOnClickListener(this);
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_invite_friends);
        titleBar.setLeftClickListener(this);

        TextView tvRule = (TextView) findViewById(R.id.tv_invite_friends_rule);
        tvRule.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        tvInviteTwo = (TextView) findViewById(R.id.tv_invite_two);
        tvInviteTwo.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        tvInviteFour = (TextView) findViewById(R.id.tv_invite_four);
        tvInviteFour.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        TextView tvDetails = (TextView) findViewById(R.id.tv_invite_friends_details);
        // This placeholder text stays until a successful response replaces it with
        // share_active_desc.
        tvDetails.setText("邀请好友一起来味来坊，给TA发放110元的新人邀请\n大礼包。好友完成首单消费后，邀请人和被邀请人\n分别获得50元红包1个");

        loadingDialog = new GifLoadingDialog(this);
    }

    private void loadShareInfo() {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(this, ShopHelper.userIdKey));
        Gson gson = new Gson();
        // The stored user-info JSON is the login response saved by LoginActivity; its openid is
        // sent along with the uid.
        UserData userData = gson.fromJson(AppUtils.loadString(this, ShopHelper.userInfoKey), UserData.class);
        params.put("openid", userData.getOpenid());
        new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.centerInfoPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int resultCode, String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String statusCode = jsonObject.getString("status");
                    // The status is read as a string and compared with "1"; any other value shows
                    // the server's error_msg as a toast.
                    if ("1".equals(statusCode)) {
                        JSONObject shareInfo = (JSONObject) jsonObject.get("share_page_info");
                        bonusAd = shareInfo.getString("bonus_ad");
                        activeDesc = shareInfo.getString("share_active_desc");
                        shareUrl = shareInfo.getString("url");
                        invitedNum = shareInfo.getString("share_invited_num");
                        // The padding spaces are part of the underlined text, so the underline
                        // reaches past short counts such as a single digit.
                        tvInviteTwo.setText("    " + invitedNum + "    ");
                        // optString gives an empty string when the success count is missing, so
                        // the label shows only blank padding instead of the parse aborting.
                        String integratedNum = shareInfo.optString("share_invited_success_num");
                        tvInviteFour.setText("    " + integratedNum + "    ");
                        TextView tvDetails = (TextView) findViewById(R.id.tv_invite_friends_details);
                        tvDetails.setText(activeDesc);
                    } else {
                        //服务器报错
                        AppUtils.showToast(InviteFriendsActivity.this, jsonObject.getString("error_msg"));
                    }
                } catch (Exception e) {
                    // A parse failure, including a missing required key, is only logged and leaves
                    // the share fields null.
                    Logger.debug(e.toString());
                }
            }

            @Override
            public void getError(int resultCode) {
                Logger.debug("4");
            }
        }, 1, false).execute(params, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invite_friends_rule:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", ShopHelper.ShareUrls.bagUrl));
                break;
            case R.id.tv_invite_friends_share:
                // If any share field is still null, the tap fetches the data again instead of
                // sharing; the user must tap again after it arrives.
                if (bonusAd == null || activeDesc == null || shareUrl == null) {
                    loadShareInfo();
                    break;
                }
                // The share launcher is created on the first share and reused for later ones.
                if (shareHelper == null) {
                    shareHelper = new WeChatShare();
                }
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.share_logo);
                // bonus_ad is passed both as the title and again later in the argument list, with
                // the logo bitmap decoded afresh on each tap.
                shareHelper.share(this, bonusAd, activeDesc, shareUrl, null, bitmap, 3, bonusAd, "");
                break;
            // The title bar's left image reaches this handler because the title bar's left click
            // listener is this activity.
            case R.id.tb_left_image:
                finish();
                break;
            case R.id.tv_invite_friends_check:
                startActivity(new Intent(this, InviteFriendsCheck.class));
                break;
        }
    }
}

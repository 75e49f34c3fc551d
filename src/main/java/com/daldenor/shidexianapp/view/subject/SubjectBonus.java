/*
 * Subject block showing a claimable bonus image. applyMargins sizes the image from the screen
 * width and the start size's aspect ratio, then asks the server whether this bonus was already
 * taken. The reply sets bonusStatus and picks either the end image with no click, or the start
 * image with a click that claims it. A claim posts to the auto-get path, guarded by the requesting
 * flag so only one claim is in flight, and refreshes the image on success.
 */
package com.daldenor.shidexianapp.view.subject;

import android.app.Activity;
import android.content.Context;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.model.subject.SubjectBonusData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectBonus extends SubjectBase {

    ImageView photoView;
    SubjectBonusData bonusData;
    private RelativeLayout.LayoutParams photoParams;

    public SubjectBonus(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_subject_bonus;
    }

    @Override
    protected void initViews() {
        super.initViews();

        photoView = (ImageView) findViewById(R.id.iv_subject_photo);
        // Captured once and changed in place on every bind.
        photoParams = (LayoutParams) photoView.getLayoutParams();
    }

    @Override
    public void applyMargins(SubjectBaseData data) {
        super.applyMargins(data);

        bonusData = (SubjectBonusData) data;

        //拿屏幕宽度来算比例自动变高
        float ratio = Integer.parseInt(bonusData.getStart_width()) * 1.0F / Integer.parseInt(bonusData.getStart_height());
        // Example: start size 750 by 300 gives a ratio of 2.5. When photoWidth is not 750, the
        // width is the screen width minus 10dp on each side. When it is 750, the image spans the
        // full screen with no margins. On a 1080 px screen at full width, the height is 1080 / 2.5
        // = 432. A start height of 0 makes the ratio Infinity and the height 0.
        if (!(bonusData.getPhotoWidth() == 750f)){
            photoParams.leftMargin = AppUtils.dpToPx(getContext(), 10f);
            photoParams.rightMargin = AppUtils.dpToPx(getContext(), 10f);
            // The cast requires this view's context to be an Activity.
            photoParams.width = AppUtils.getScreenWidth((Activity)getContext()) - AppUtils.dpToPx(getContext(), 10F) * 2;
        }else{
            photoParams.leftMargin = 0;
            photoParams.rightMargin = 0;
            photoParams.width = AppUtils.getScreenWidth((Activity)getContext());
        }
        photoParams.height = (int) (photoParams.width / ratio);
        photoView.setLayoutParams(photoParams);

        // Asynchronous: the image and click listener stay as they were until the reply arrives.
        fetchBonusType(bonusData.getBag_id());

        /**
         * 设置图片的缩放方式
         */
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 根据状态加载对应的图片
     */
    public void updatePhoto() {
        if (bonusData.getBonusStatus() == 1) {//领过了,加已领过大图,清空点击事件
            ImageLoader.displayGif(getContext(), bonusData.getImage_end(), photoView, R.drawable.icon_loading, R.drawable.icon_no_photo);
            // Clearing the listener means a taken bonus offers no claim tap.
            photoView.setOnClickListener(null);
        } else {//没领过,加启动时看到图片,设置点击事件
            ImageLoader.displayGif(getContext(), bonusData.getImage_start(), photoView, R.drawable.icon_loading, R.drawable.icon_no_photo);
            // The start image stays tappable so the user can claim.
            photoView.setOnClickListener(this::onPhotoClick);
        }
    }

    final void onPhotoClick(View v) {
        receiveBonus(bonusData.getBag_id());
    }


    /**
     * 检查红包状态,更新图片
     */
    private void fetchBonusType(String id) {
        // The request carries the signed base params plus the stored user id and the bonus id.
        HashMap<String, String> baseParams = new HashMap<>();
        ShopHelper.addSignedObjParams(baseParams);
        baseParams.put("uid", AppUtils.loadString(getContext(), ShopHelper.userIdKey));
        baseParams.put("bonus_type_id", id);
        AjaxRequest request = new AjaxRequest(getContext(), ShopHelper.apiBase + ShopHelper.checkBonusPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int request_code, String response) {

                try {
                    JSONObject object = new JSONObject(response);
                    // A failed status or a JSONException shows the start image without changing
                    // bonusStatus.
                    if (object.getInt("status") == 1) {
                        // The server's action becomes the status. updatePhoto shows the end image
                        // only when it is 1.
                        bonusData.setBonusStatus(object.getInt("action"));
                        updatePhoto();
                    } else {// 加启动时看到的图片,设置点击事件
                        ImageLoader.displayGif(getContext(), bonusData.getImage_start(), photoView, R.drawable.icon_loading, R.drawable.icon_no_photo);
                        photoView.setOnClickListener(v -> receiveBonus(bonusData.getBag_id()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ImageLoader.displayGif(getContext(), bonusData.getImage_start(), photoView, R.drawable.icon_loading, R.drawable.icon_no_photo);
                    photoView.setOnClickListener(v -> receiveBonus(bonusData.getBag_id()));
                }
            }

            @Override
            public void getError(int request_code) {
            }

        }, 1, false);
        request.execute(baseParams, true);
    }

    /**
     * Guards receiveBonus against repeated taps while a claim is pending. It is reset in both the
     * success and error callbacks.
     */
    private boolean requesting = false;

    /**
     * 领取红包
     */
    final void receiveBonus(String id) {
        // A tap while a claim is in flight is ignored without feedback.
        if (!requesting) {
            requesting = true;
            HashMap<String, String> baseParams = new HashMap<>();
            ShopHelper.addSignedObjParams(baseParams);
            baseParams.put("uid", AppUtils.loadString(getContext(), ShopHelper.userIdKey));
            baseParams.put("bonus_type_id", id);
            AjaxRequest request = new AjaxRequest(getContext(), ShopHelper.apiBase + ShopHelper.autoGetBonusPath, new AjaxRequest.ResponseCallback() {
                @Override
                public void getJsonCallBack(int request_code, String response) {

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getInt("status") == 1) {
                            //兑换成功 直接刷新图片
                            bonusData.setBonusStatus(object.getInt("action"));
                            updatePhoto();
                        } else {
                            // On a failed status the server's error_msg is shown as a toast, and
                            // bonusStatus is left unchanged.
                            AppUtils.showToast(getContext(), object.getString("error_msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showToast(getContext(), "数据不正确,请稍候再试");

                    }
                    // Reset after the try/catch, so a failed parse also allows another tap.
                    requesting = false;

                }

                @Override
                public void getError(int request_code) {
                    // Reset before the toast, so the user can tap again after a network error.
                    requesting = false;
                    AppUtils.showToast(getContext(), "“来晚一步，红包已被领完”");
                }

            }, 1, false);
            request.execute(baseParams, true);
        }

    }


}

/*
 * Shows the outcome of paying for an order: a share banner and a three-column grid of recommended
 * goods under a result header. onCreate shows a loading dialog and requests the order detail for
 * the ORDER_ID extra. On success, the header gets the status, payment method and amount, plus a QR
 * code when the shipping id is "2", and the banner is revealed and filled by loadShareData.
 * Recommended goods load independently and arrive through onResultListLoaded. The first successful
 * share response only fills the banner and later ones act on it, with firstShareShown telling them
 * apart.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.ImageLoader;
import android.plus.Logger;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.TabHostActivity;
import com.daldenor.shidexianapp.adapter.GuessGoodsAdapter;
import com.daldenor.shidexianapp.data.remote.OrderRepository;
import com.daldenor.shidexianapp.model.OrderDetailData;
import com.daldenor.shidexianapp.model.PayResultRedirect;
import com.daldenor.shidexianapp.model.PayResultShare;
import com.daldenor.shidexianapp.share.ShareLauncher;
import com.daldenor.shidexianapp.share.WeChatShare;
import com.daldenor.shidexianapp.utils.ActivityUtils;
import com.daldenor.shidexianapp.utils.QrCodeUtils;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.daldenor.shidexianapp.view.GifLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The activity itself, used as the Context inside callbacks and anonymous classes.
     */
    Context context = this;
    private XRecyclerView resultList;
    private View headerView;
    /**
     * Stays true until the first share or redirect response with status 1; that response only
     * loads the banner image, and every later one starts a share or navigation.
     */
    private boolean firstShareShown = true;
    private OrderRepository orderRepository;
    private GifLoadingDialog loadingDialog;
    OrderDetailData orderDetail;
    private ImageView shareImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        StatusBarUtils.setColor(this, Color.WHITE);
        initViews();
        // Must follow initViews, which inflates headerView and sets the content view these lookups
        // need.
        bindClickListeners();
        // Runs alongside the order request; neither waits for the other.
        requestAds();
    }

    private void bindClickListeners() {
        headerView.findViewById(R.id.tv_pay_result_see_order).setOnClickListener(this);
        headerView.findViewById(R.id.tv_pay_result_home).setOnClickListener(this);
        findViewById(R.id.txt_1).setOnClickListener(this);
        findViewById(R.id.txt_2).setOnClickListener(this);
        for (int id : new int[]{R.id.layout_back, R.id.txt_barcode, R.id.layout_temp_share_red, R.id.img_temp_share_red, R.id.view_close_temp_share_red}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initViews() {
        loadingDialog = new GifLoadingDialog(this);
        // This dialog is dismissed when the order detail request returns.
        loadingDialog.show();
        shareImage = (ImageView) findViewById(R.id.img_temp_share_red);
        resultList = (XRecyclerView) findViewById(R.id.xrv_pay_result);
        resultList.setLayoutManager(new GridLayoutManager(this, 3));
        // Refresh and load-more are both off, so the grid holds one fixed batch of recommended
        // goods.
        resultList.setPullRefreshEnabled(false);
        resultList.setLoadingMoreEnabled(false);
        headerView = View.inflate(this, R.layout.header_pay_result, null);
        resultList.addHeaderView(headerView);

        orderRepository = new OrderRepository();
        // The same ORDER_ID extra is later passed on to OrderDetailActivity.
        orderRepository.loadOrderDetail(this, getIntent().getStringExtra("ORDER_ID"), new HttpCallBack() {
            @Override
            public void onHttpResult(int code, Object object) {
                super.onHttpResult(code, object);
                // Results arrive through onHttpResult. Code 1 means success, and the object is the
                // OrderDetailData. Any other code shows the object's text through disPlay.
                if (code == 1) {
                    loadingDialog.dismiss();
                    orderDetail = (OrderDetailData) object;
                    ((TextView) headerView.findViewById(R.id.tv_pay_result_pay_result)).setText("订单支付成功 !");
                    ((TextView) headerView.findViewById(R.id.tv_pay_result_pay_type)).setText("支付方式: " + ActivityUtils.PaymentMethod.getLabel(AppUtils.toInt(orderDetail.getPay_id())));
                    ((TextView) headerView.findViewById(R.id.tv_pay_result_money)).setText("支付金额: ¥" + AppUtils.formatPrice(orderDetail.getPay_detail().getTotalprice()));
                    // Shipping id "2" reveals the offline text and a 120x120 QR code of the order
                    // number followed by receipt_code_new; for example, sn A1 with code 99 encodes
                    // "A199".
                    if (orderDetail.getShipping_id().equals("2")) {
                        ((TextView) headerView.findViewById(R.id.tv_pay_result_offline_txt)).setVisibility(View.VISIBLE);
                        ImageView iv_QRcode = (ImageView) headerView.findViewById(R.id.iv_QRcode);
                        iv_QRcode.setVisibility(View.VISIBLE);

                        try {
                            Bitmap bitmap = QrCodeUtils.createQrCode(context, 120, 120, orderDetail.getOrder_sn() + orderDetail.getReceipt_code_new());
                            iv_QRcode.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            // A failed QR build is only logged, and the image view stays visible
                            // without the code.
                            Logger.log(e);
                        }
                    }

                    // The banner is filled only once the order is known, since loadShareData sends
                    // its order id.
                    findViewById(R.id.layout_temp_share_red).setVisibility(View.VISIBLE);
                    loadShareData(orderDetail.getOrder_id());
                } else {
                    loadingDialog.dismiss();
                    ((TextView) headerView.findViewById(R.id.tv_pay_result_pay_result)).setText("订单支付失败 !");
                    ((TextView) headerView.findViewById(R.id.tv_pay_result_pay_result)).setTextColor(ContextCompat.getColor(context, R.color.app_text_mine));
                    // On failure, the object's text is shown, so it must not be null here.
                    disPlay(object.toString());
                }
            }
        });
    }

    private void requestAds() {
        ShopHelper.loadRecommendGoods(this, 150, PayResultCallback.create(this));
    }

    /**
     * Callback for the recommended goods. A code other than 1 sets an adapter with an empty list,
     * so the header is still shown.
     */
    final void onResultListLoaded(int code, List goods) {
        if (code == 1) {
            resultList.setAdapter(new GuessGoodsAdapter(this, goods));
        } else {
            resultList.setAdapter(new GuessGoodsAdapter(this, new ArrayList()));
        }
    }

    @Override
    public void onClick(View v) {
        // The barcode, banner-image and txt_2 handlers read orderDetail, which is set only after a
        // successful order request.
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            //条形码
            case R.id.txt_barcode:
                //获取视图
                View customView = AppUtils.inflateView(context, R.layout.view_order_code_bar);
                ImageView img = (ImageView) customView.findViewById(R.id.img);
                try {
                    // Encodes the same content as the header code, drawn at 125x125 for the
                    // dialog.
                    Bitmap bitmap = QrCodeUtils.createQrCode(context, 125, 125, orderDetail.getOrder_sn() + orderDetail.getReceipt_code_new());
                    img.setImageBitmap(bitmap);
                } catch (Exception e) {
                    Logger.log(e);
                }
                // When the layout gives the image a non-zero width, it is widened to two thirds of
                // the screen using integer division; for example, 1080 / 3 * 2 = 720 pixels.
                if (img.getLayoutParams() != null && img.getLayoutParams().width != 0)
                    img.getLayoutParams().width = AppUtils.getScreenWidth(this) / 3 * 2;
                AppUtils.showDialogView(context, customView, true);
                break;
            // Tapping the banner background, the close view or txt_1 hides the banner.
            case R.id.layout_temp_share_red:
                findViewById(R.id.layout_temp_share_red).setVisibility(View.GONE);
                break;
            case R.id.img_temp_share_red:
                // After the first response has filled the banner, tapping the image fetches share
                // data again, which now starts the share or redirect; the banner is hidden at
                // once.
                loadShareData(orderDetail.getOrder_id());
                findViewById(R.id.layout_temp_share_red).setVisibility(View.GONE);
                break;
            case R.id.view_close_temp_share_red:
                findViewById(R.id.layout_temp_share_red).setVisibility(View.GONE);
                break;
            case R.id.txt_1:
                startActivity(new Intent(context, WebViewActivity.class).putExtra("url", "https://w.fresh-shop.example/index_c.php#!/spe38"));
                findViewById(R.id.layout_temp_share_red).setVisibility(View.GONE);
                break;
            case R.id.txt_2:
                // Unlike the image tap, txt_2 requests share data without hiding the banner.
                loadShareData(orderDetail.getOrder_id());
                break;
            case R.id.tv_pay_result_see_order:
                ShopHelper.logPageVisit(51, "", "");
                // Opens the order detail with the order id under the package-name key, then closes
                // this page.
                startActivity(new Intent(this, OrderDetailActivity.class).putExtra(getPackageName(), getIntent().getStringExtra("ORDER_ID")));
                finish();
                break;
            case R.id.tv_pay_result_home:
                ShopHelper.logPageVisit(52, "", "");
                startActivity(new Intent(this, TabHostActivity.class));
                // After starting the tab host, tabFirstTag is posted on the event bus before this
                // page finishes.
                EventBusHelper.post(ShopHelper.tabFirstTag);
                finish();
                break;
        }
    }

    private void loadShareData(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        // uid is read through ShopHelper.application rather than through this activity.
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        // When orderId is null, order_id is left out of the request.
        if (orderId != null)
            params.put("order_id", orderId);
        new AjaxRequest(context, ShopHelper.apiBase + ShopHelper.orderShareAdPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int resultCode, String resultData) {
                try {
                    JSONObject jsonObject = new JSONObject(resultData);
                    // Only status 1 with type share or redirect is acted on; anything else shows
                    // error_msg. Unparseable JSON or a missing field only gets logged.
                    if ((jsonObject.getInt("status") == 1) && ("share".equals(jsonObject.get("type")))) { // 返回share
                        final PayResultShare shareResult = AppUtils.fromJson(resultData, PayResultShare.class);
                        final ShareLauncher shareLauncher=new WeChatShare();
                        // The first response only puts ad_img on the banner. Later responses load
                        // the app_messages picture as a bitmap and share it through WeChatShare.
                        if (firstShareShown) {
                            ImageLoader.display(context,shareResult.getShare_data().getAd_img(),shareImage);
                            firstShareShown = false;
                        } else {
                            Glide.with(context).load(shareResult.getShare_data().getApp_messages().getPic()).asBitmap().into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                    shareBitmap((Bitmap) resource, glideAnimation);
                                }
                                public void shareBitmap(Bitmap resource, GlideAnimation glideAnimation) {
                                    // The shared link is the app_messages link plus the order sn,
                                    // the uid from ShopHelper.userAllData and fixed source
                                    // parameters.
                                    shareLauncher.share(context, shareResult.getShare_data().getApp_messages().getTitle(), shareResult.getShare_data().getApp_messages().getDesc(),
                                            shareResult.getShare_data().getApp_messages().getLink() + "?ordSn=" + orderDetail.getOrder_sn() + "&uid=" + ShopHelper.userAllData.getUid() + "&source=android-h&from=singlemessage&isappinstalled=1",
                                            null, resource, 4, shareResult.getShare_data().getTime_line().getTitle(), "");
                                }
                            });
                        }
                    } else if ((jsonObject.getInt("status") == 1) && ("redirect".equals(jsonObject.get("type")))) { // 返回redirect
                        final PayResultRedirect shareResult = AppUtils.fromJson(resultData, PayResultRedirect.class);
                        final  ShareLauncher shareLauncher= new WeChatShare();
                        // On every redirect response with exactly two buttons, the second button's
                        // seminar id is stored in ShopHelper.shareSeminarId.
                        if (shareResult.getRedirect_data().getButton().size() == 2) {
                            ShopHelper.shareSeminarId = shareResult.getRedirect_data().getButton().get(1).getSeminar_id();
                        }
                        // The first redirect shows the banner image; with two buttons it also
                        // reveals txt_1 and txt_2 and makes the image itself unclickable.
                        if (firstShareShown) {
                            ImageLoader.display(context, shareResult.getRedirect_data().getAd_img(), shareImage);
                            firstShareShown = false;
                            if (shareResult.getRedirect_data().getButton().size() == 2) {
                                findViewById(R.id.txt_1).setVisibility(View.VISIBLE);
                                findViewById(R.id.txt_2).setVisibility(View.VISIBLE);
                                shareImage.setClickable(false);
                            }
                        } else if (shareResult.getRedirect_data().getButton().size() == 1) {
                            startActivity(new Intent(context, WebViewActivity.class).putExtra("url", shareResult.getRedirect_data().getButton().get(0).getUrl()));
                            findViewById(R.id.layout_temp_share_red).setVisibility(View.GONE);
                        } else if (shareResult.getRedirect_data().getButton().size() == 2) {
                            startActivity(new Intent(context, SubjectDetailActivity.class).putExtra(context.getPackageName(), shareResult.getRedirect_data().getButton().get(1).getSeminar_id()));
                        }
                    } else {
                        AppUtils.showToast(context, jsonObject.getString("error_msg"));
                    }
                } catch (JSONException e) {
                    Logger.log(e);
                }
            }

            // Request errors are ignored and the banner stays as it was.
            @Override
            public void getError(int errorCode) {

            }
        }, 1, false).execute(params, true);
    }
}

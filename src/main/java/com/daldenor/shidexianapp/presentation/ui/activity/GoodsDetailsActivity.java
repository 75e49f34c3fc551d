/*
 * Shows one product's detail screen and drives its cart, favorite, subscribe and share actions.
 * initView resolves the product id, configures two WebViews, starts the detail request and builds
 * the related-goods tabs. The detail callback stores goodsDetail and then fans out: pictures,
 * promotions, linked goods, the related-goods request, the flash-sale countdown, the address and
 * rule dialogs, and labels. goodsDetail is null until the first successful load, and most click
 * handlers read it. Cart totals arrive as StringPair events, which also re-evaluate the buy
 * button; onDestroy releases the EventBus registration, timer, share helper and WebViews.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.TabHostActivity;
import com.daldenor.shidexianapp.activity.ImageActivity;
import com.daldenor.shidexianapp.activity.SubjectDetailActivity;
import com.daldenor.shidexianapp.activity.WebActivity;
import com.daldenor.shidexianapp.base.BaseActivity;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.data.remote.CartApi;
import com.daldenor.shidexianapp.data.remote.GoodsApi;
import com.daldenor.shidexianapp.databinding.ActivityGoodsDetailsBinding;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.model.GoodsDetailData;
import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSubjectData;
import com.daldenor.shidexianapp.presentation.widget.SlideDetailsLayout;
import com.daldenor.shidexianapp.share.ShareLauncher;
import com.daldenor.shidexianapp.share.WeChatShare;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.daldenor.shidexianapp.utils.ActivityUtils.DiscountType;
import com.daldenor.shidexianapp.utils.js.JSComment;
import com.daldenor.shidexianapp.view.AddressListDialog;
import com.daldenor.shidexianapp.view.GifLoadingDialog;
import com.daldenor.shidexianapp.view.LinkGoodsDialog;
import com.daldenor.shidexianapp.view.ShortcutBarPopup;
import com.daldenor.shidexianapp.view.dialog.RuleDialog;

import android.plus.AppUtils;
import android.plus.CommonAdapter;
import android.plus.EventBusHelper;
import android.plus.ImageLoader;
import android.plus.Logger;
import android.plus.ViewHolder;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick dispatches on view id for every clickable control; in this class only img_tab_service
 * (in initData) and tvAddCart (in updateBuyButton) are registered as listeners explicitly.
 */
public class GoodsDetailsActivity extends BaseActivity<ActivityGoodsDetailsBinding>
        implements View.OnClickListener
{
    /**
     * Id of the product on screen; reloadGoods replaces it, and every detail, related, favorite
     * and log call reads the current value.
     */
    String goodsId;
    private AddressListDialog addressDialog;
    RuleDialog ruleDialog;
    GoodsApi goodsRepository;
    private CartApi cartRepository;
    List<ClassifyHomeSubjectData.SubjectData> subjectList;
    List<GoodsData> brandGoods;
    private List<GoodsData> recommendGoods;
    List<GoodsData> hotRankGoods;
    private int selectedTab;
    private CommonAdapter<GoodsData> guessAdapter;
    /**
     * Holds the ImageViews built by showPictures in pager order; the add-to-cart animation indexes
     * it with the pager's current item, so it must stay in step with the pager pages.
     */
    private ArrayList pictureViews;
    private ShortcutBarPopup moreMenu;
    /**
     * Null until loadGoodsDetail's callback succeeds and replaced on every later successful load;
     * ll_collect and updateBuyButton check for null before using it.
     */
    GoodsDetailData goodsDetail;
    private String selectedAddress;
    GifLoadingDialog loadingDialog;
    private LinkGoodsDialog linkGoodsDialog;
    /**
     * Replaced with a fresh Timer by each startCountdown call, because a cancelled Timer cannot
     * schedule again.
     */
    Timer countdownTimer = new Timer();
    /**
     * Seconds left in the flash sale, set from the sale end time minus the current epoch second
     * and decremented once per timer tick.
     */
    int secKillRemaining;
    private ShareLauncher shareHelper;

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        StatusBarUtils.setColor(this, Color.WHITE);
        EventBus.getDefault().register(this);
        moreMenu = new ShortcutBarPopup();
        shareHelper = (new WeChatShare());

        // The extraMap JSON, when present and non-empty, takes precedence: {"goods_id":"12"}
        // yields "12". A malformed string or a missing key makes getString throw JSONException,
        // and the plain goods_id extra is used instead.
        goodsId = getIntent().getStringExtra("goods_id");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extraMap")))
        {
            try
            {
                goodsId = new JSONObject(getIntent().getStringExtra("extraMap")).getString("goods_id");
            } catch (JSONException e)
            {
                goodsId = getIntent().getStringExtra("goods_id");
            }
        }else{
            goodsId = getIntent().getStringExtra("goods_id");
        }
        goodsRepository = new GoodsApi();
        cartRepository = new CartApi();
        // initWebViews builds its page URLs from goodsId, so it must run after the id is resolved
        // above.
        initWebViews();
        loadGoodsDetail();
        // setupGuessSection also sends goodsId for the recommended list, so it too depends on the
        // id being set first.
        setupGuessSection();
        getViewBinding().rlTop.setFocusable(true);
        getViewBinding().rlTop.setFocusableInTouchMode(true);
        getViewBinding().rlTop.requestFocus();

    }

    @Override
    protected void initData()
    {
        // CLOSE is the first page with the main content; OPEN is the pulled-up details page that
        // holds wbDetails.
        getViewBinding().slideDetails.setOnSlideDetailsListener(new SlideDetailsLayout.SlideDetailsListener()
        {
            @Override
            public void onStatusChanged(SlideDetailsLayout.SlideState status)
            {
                if (status == SlideDetailsLayout.SlideState.CLOSE)
                {
                    // Returning to the first page scrolls the content back to its top, so the user
                    // does not land mid-page.
                    getViewBinding().svContent.fullScroll(View.FOCUS_UP);
                }
                getViewBinding().tvSlideTips.setText(status == SlideDetailsLayout.SlideState.CLOSE ? "上拉查看更多详情" : "下拉返回顶部");
            }

            @Override
            public void onPulling(SlideDetailsLayout.SlideState status, boolean outside)
            {
                String tip;
                if (status == SlideDetailsLayout.SlideState.CLOSE)
                {
                    tip = outside ? "释放回到顶部" : "下拉返回顶部";
                } else
                {
                    tip = outside ? "释放查看更多详情" : "上拉查看更多详情";
                }
                // onPulling fires repeatedly during a drag; the text is only replaced when the tip
                // actually changes.
                if (!tip.equals(getViewBinding().tvSlideTips.getText()))
                {
                    getViewBinding().tvSlideTips.setText(tip);
                }
                // Lazy load: the description HTML is written into wbDetails the first time the
                // user pulls while on the details page, and the tag marks it as done so later
                // pulls skip it. It needs goodsDetail to be loaded.
                if (status == SlideDetailsLayout.SlideState.OPEN && getViewBinding().wbDetails.getTag() == null)
                {
                    Logger.debug("details already set");
                    // Each "<img" gains an inline style so images scale to the view width: "<img
                    // src=a>" becomes "<img style='max-width:100%;height:auto;' src=a>". Any page
                    // loaded earlier by postUrl is replaced.
                    getViewBinding().wbDetails.loadDataWithBaseURL("", goodsDetail.getGoods_desc().replace("<img", "<img style='max-width:100%;height:auto;'"), "text/html", "utf-8", "");
                    getViewBinding().wbDetails.setTag("details already set");
                }
            }
        });
        findViewById(R.id.img_tab_service).setOnClickListener(this);
    }


    /**
     * 显示商品图片
     * @param goodsPictureList
     */
    private void showPictures(List<GoodsDetailData.GoodsPictureList> goodsPictureList)
    {
        // A new list is built on every load, so a reload drops the previous product's picture
        // views.
        pictureViews = new ArrayList<View>();
        for (GoodsDetailData.GoodsPictureList goodsPicture : goodsPictureList)
        {
            ImageView iv = new ImageView(GoodsDetailsActivity.this);
            iv.setBackgroundColor(Color.WHITE);
            iv.setOnClickListener(this::openImageGallery);
            // The image URL is imageHost + "/" + img_url + resizeSuffix + "400", which requests a
            // resized image from the image host.
            ImageLoader.displayGif(this, (ShopHelper.imageHost + "/" + goodsPicture.getImg_url() + ShopHelper.resizeSuffix)+ "400", iv,R.drawable.icon_loading,R.drawable.icon_no_photo);
            pictureViews.add(iv);
        }

        getViewBinding().svpGoodPicture.setPagesWithIndicator(pictureViews,R.drawable.banner_hui, R.drawable.banner_lv,12,26,0);

    }

    void openImageGallery(View view)
    {
        // Passes the whole picture list under the package-name key; the Serializable cast throws
        // ClassCastException at runtime if the list object does not implement Serializable.
        startActivity(new Intent(this, ImageActivity.class).putExtra(getPackageName(), (Serializable) goodsDetail.getGoods_picture_list()));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.layout_back:
                finish();
                break;
            case R.id.img_share:
                // The dialog is dismissed in onResourceReady, after Glide delivers the
                // bitmap, or in onLoadFailed when the image cannot be loaded.
                loadingDialog.show();

                // Glide decodes the main product image into a Bitmap, which becomes the share
                // thumbnail once delivered.
                Glide.with(this).load(ShopHelper.imageHost + "/" + goodsDetail.getGoods_img()).asBitmap().into(new SimpleTarget<Bitmap>()
                {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                    {
                        loadingDialog.dismiss();
                        // The share URL is infoShareUrl followed by the product id, and the
                        // product name is sent as both title and a later argument.
                        shareHelper.share(
                                GoodsDetailsActivity.this,
                                goodsDetail.getGoods_name(),
                                goodsDetail.getGoods_brief(),
                                ShopHelper.ShareUrls.infoShareUrl + goodsDetail.getGoods_id(),
                                null,
                                resource,
                                3,
                                goodsDetail.getGoods_name(),
                                goodsId);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable)
                    {
                        super.onLoadFailed(e, errorDrawable);
                        loadingDialog.dismiss();
                    }
                });
                break;
            case R.id.iv_goods_detail_more:
                // The popup opens only when redirectIfNotLogin returns false; the same gate guards
                // the service, cart, favorite, subscribe, address and rule actions.
                if (!ShopHelper.redirectIfNotLogin(this))
                {
                    moreMenu.show(this, getViewBinding().ivGoodsDetailMore);
                }
                break;
            case R.id.img_tab_service:
                if (!ShopHelper.redirectIfNotLogin(this))
                {
                    // Opens the in-app web page in online-service mode, with the product id and
                    // the service page URL as extras.
                    startActivity(new Intent(this, WebActivity.class)
                            .putExtra("goods_id", goodsDetail.getGoods_id().toString())//商品id
                            .putExtra("onlineService", 1)//1是在线客服
                            .putExtra(getPackageName(),ShopHelper.ShareUrls.webPageApi)
                            .putExtra("INTENT_TITLE","客服"));
                }
                break;
            case R.id.rl_cart:
                if (!ShopHelper.redirectIfNotLogin(this))
                {
                    ShopHelper.setAnimScale(getViewBinding().rlCart);
                    startActivity(new Intent(this, TabHostActivity.class));
                    // After the tab host is started, the tab-change event is posted so the host
                    // switches to the cart tab.
                    EventBusHelper.post(ShopHelper.tabChangeThirdTag);
                }
                break;
            case R.id.ll_collect://收藏/取消
                if (!ShopHelper.redirectIfNotLogin(this))
                {
                    if (goodsDetail == null) return;
                    // Shared by both the add and cancel requests. is_collect flips only when the
                    // server reports code 1, and the next tap branches on is_collect; the message
                    // is shown whatever the result.
                    HttpCallBack cb = new HttpCallBack()
                    {
                        @Override
                        public void onHttpResult(int code, Object errorMessage)
                        {
                            super.onHttpResult(code, errorMessage);
                            if (code == 1)
                            {
                                //切换收藏状态
                                goodsDetail.setIs_collect(goodsDetail.isCollect() ? "0" : "1");
                            }
                            showToast(errorMessage.toString());
                        }
                    };
                    if (goodsDetail.isCollect())
                    {
                        goodsRepository.cancelFavorite(goodsId, cb);
                        // The label changes as soon as the request is sent, before the callback
                        // arrives.
                        getViewBinding().tvCollect.setText("收藏");
                    } else
                    {
                        goodsRepository.addFavorite(goodsId, cb);
                        getViewBinding().tvCollect.setText("已收藏");
                    }
                }
                break;
            case R.id.iv_jian:
                // At a count of 1 a confirmation dialog gates the decrement; any other count
                // decrements at once.
                if(goodsDetail.getCount()==1){
                    AppUtils.showConfirmDialog(this,"确定不要我了么~_~", this::onDecreaseClick);
                }else {
                    decreaseCount();
                }
                break;
            case R.id.iv_jia:
                // Add-to-cart request, sent with the flash-sale flag and minimum buy quantity. On
                // code 1 the picture on the current pager page is animated toward the cart tab
                // icon; otherwise the server message is toasted.
                cartRepository.updateCart(goodsDetail.getGoods_id(), ShopHelper.cartActionAdd, goodsDetail.isSecKill(), goodsDetail.getMin_buy_num(), new HttpCallBack()
                {
                    @Override
                    public void onHttpResult(int code, Object errorMessage)
                    {
                        super.onHttpResult(code, errorMessage);
                        if (code == 1)
                        {
                            new ShopHelper().animateAddToCart(GoodsDetailsActivity.this,getViewBinding().rlRoot,(ImageView) pictureViews.get(getViewBinding().svpGoodPicture.getCurrentItem()),(ImageView) findViewById(R.id.img_tab_03));
                        }else{
                            AppUtils.showToast(getApplicationContext(),errorMessage.toString());
                        }
                    }
                });

                break;
            case R.id.tv_add_cart://加入购物车、订阅
                if (!ShopHelper.redirectIfNotLogin(this))
                {
                    // Out of stock (goods_number "0") and not yet booked: the button acts as an
                    // arrival-notice subscription. On success the button loses its listener and
                    // turns grey so it cannot subscribe twice.
                    if (goodsDetail != null && "0".equals(goodsDetail.getGoods_number()) && !goodsDetail.isBooking())
                    {
                        goodsRepository.submitGoods(goodsDetail.getGoods_id(), new HttpCallBack()
                        {
                            @Override
                            public void onHttpResult(int code, Object errorMessage)
                            {
                                super.onHttpResult(code, errorMessage);
                                if (code == 1)
                                {
                                    getViewBinding().tvAddCart.setOnClickListener(null);
                                    getViewBinding().tvAddCart.setText("已订阅");
                                    getViewBinding().tvAddCart.setBackgroundColor(Color.parseColor("#6c7e82"));
                                    return;
                                }
                                Snackbar.make(getWindow().getDecorView(), errorMessage.toString(), Snackbar.LENGTH_LONG).show();
                            }
                        });
                    } else
                    {
                        // Every other case reuses the iv_jia branch, so "add to cart" and the plus
                        // control send the same request.
                        onClick(getViewBinding().ivJia);
                    }
                }
                break;

            case R.id.ll_link_goods:
                // The dialog is built once and kept; its list is reset on every open because a
                // reload may change goodsDetail.
                if (linkGoodsDialog == null)
                {
                    linkGoodsDialog = new LinkGoodsDialog(this);
                    linkGoodsDialog.setOnGoodsSelectedListener(this::reloadGoods);
                }
                linkGoodsDialog.setGoodsList(goodsDetail.getLink_goods_list());
                linkGoodsDialog.show();
                break;
            case R.id.ll_now_address:
                if (!ShopHelper.redirectIfNotLogin(this))
                {
                    // addressDialog and ruleDialog are created only inside the first successful
                    // detail callback.
                    addressDialog.show();
                }
                break;
            case R.id.rl_description:
                if (!ShopHelper.redirectIfNotLogin(this))
                {
                    ruleDialog.show();
                }
                break;
        }

    }

    /**
     * Target of the confirmation dialog's callback, run once the user confirms removing the last
     * unit.
     */
    final void onDecreaseClick()
    {
        decreaseCount();
    }

    /**
     * Choosing the product already on screen does nothing; any other id reloads the detail and
     * everything built from it.
     */
    void reloadGoods(GoodsData goodsData)
    {
        if (!goodsData.getGoods_id().equals(goodsId))
        {
            goodsId = goodsData.getGoods_id();
            loadGoodsDetail();
        }
    }

    /**
     * Only failures are reported here; a successful decrement shows nothing from this callback.
     */
    public void decreaseCount()
    {
        cartRepository.updateCart(goodsDetail.getGoods_id(), ShopHelper.cartActionDec, goodsDetail.isSecKill(), goodsDetail.getMin_buy_num(), new HttpCallBack()
        {
            @Override
            public void onHttpResult(int code, Object errorMessage)
            {
                super.onHttpResult(code, errorMessage);
                if (code != 1)
                {
                    AppUtils.showToast(getApplicationContext(),errorMessage.toString());
                }
            }
        });
    }

    /**
     * 同类品牌的tab初始化
     */
    private void setupGuessSection()
    {
        // Tab tags 0, 1 and 2 map to brand goods, hot ranking and recommendations. The first tab
        // is selected when added, before the listener exists, so selectedTab keeps its default 0
        // to match.
        getViewBinding().tlRelated.addTab(getViewBinding().tlRelated.newTab().setText("同类品牌").setTag(0));
        getViewBinding().tlRelated.addTab(getViewBinding().tlRelated.newTab().setText("热销排行").setTag(1));
        getViewBinding().tlRelated.addTab(getViewBinding().tlRelated.newTab().setText("为您推荐").setTag(2));
        // The adapter starts empty and is filled by refreshGuessList once one of the three lists
        // arrives.
        guessAdapter = new CommonAdapter<GoodsData>(this, R.layout.item_guess_goods, new ArrayList<GoodsData>())
        {
            @Override
            protected void convert(ViewHolder holder, GoodsData data)
            {
                ImageLoader.displayGif(GoodsDetailsActivity.this,
                        ShopHelper.imageHost + "/" + data.getGoods_img() + ShopHelper.resizeSuffix + "200",
                        ((ImageView) holder.findView(R.id.iv_good_picture)),R.drawable.icon_loading,R.drawable.icon_no_photo);
                holder.setText2(R.id.tv_guess_goods_name, data.getGoods_name());
                String priceText = "";
                // A promote price that parses to a nonzero value wins; empty, unparseable or zero
                // values fall back to the VIP price. "0.00" shows the VIP price, while "12.5"
                // shows "¥12.5" after normalizeMoney.
                if (AppUtils.parseFloat(data.getPromote_price(), 0F) != 0F)
                {
                    priceText = "¥" + data.getPromote_price();
                    holder.setText2(R.id.txt_price_member, AppUtils.normalizeMoney(priceText));
                } else
                {
                    priceText = "¥" + data.getVip_price();
                    holder.setText2(R.id.txt_price_member, AppUtils.normalizeMoney(priceText));
                }
            }
        };
        getViewBinding().mgvRelated.setAdapter(guessAdapter);
        getViewBinding().mgvRelated.setOnItemClickListener(this::onGuessItemClick);

        getViewBinding().tlRelated.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // The tag is parsed back to an int with a default of 0, so tag 1 gives "1",
                // selects 1 and shows hotRankGoods.
                selectedTab = AppUtils.parseInt(tab.getTag().toString(), 0);
                refreshGuessList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
        // The recommended list comes from its own request. It is only pushed into the adapter if
        // tab 2 is showing when it arrives; otherwise it waits until that tab is selected.
        goodsRepository.loadGoodsList(goodsId, new HttpCallBack()
        {//猜你喜欢
            @Override
            public void onHttpResult(int code, Object errorMessage)
            {
                super.onHttpResult(code, errorMessage);
                if (code == 1)
                {
                    recommendGoods = (List<GoodsData>) errorMessage;
                    if (selectedTab == 2)
                    {
                        refreshGuessList();
                    }
                }
            }
        });

    }

    /**
     * Opens another instance of this screen for the tapped item, on top of the current one.
     */
    final void onGuessItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(GoodsDetailsActivity.this, GoodsDetailsActivity.class);
        intent.putExtra("goods_id", guessAdapter.getItems().get(position).getGoods_id());
        startActivity(intent);
    }

    /**
     * If the chosen tab's list has not arrived yet, the adapter keeps its previous items. For
     * example, switching to tab 2 before recommendations load still shows the brand list.
     */
    final void refreshGuessList()
    {
        if (selectedTab == 0)
        {
            if (brandGoods != null)
            {
                guessAdapter.setItems(brandGoods);
            }
        } else if (selectedTab == 1)
        {
            if (hotRankGoods != null)
            {
                guessAdapter.setItems(hotRankGoods);
            }
        } else if (selectedTab == 2)
        {
            if (recommendGoods != null)
            {
                guessAdapter.setItems(recommendGoods);
            }
        }
        guessAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on every successful detail load, so each load replaces the dialog and its listener.
     */
    final void initAddressDialog()
    {
        addressDialog = new AddressListDialog(this);
        addressDialog.setSelectionListener(new AddressListDialog.AddressSelectListener()
        {
            @Override
            public void onAddressSelected(String addressText, String addressId)
            {
                getViewBinding().llNowAddress.setVisibility(View.VISIBLE);
                //地址
                getViewBinding().tvAddress.setText(addressText);
                // For presale goods the earliest ship date is shown. Date.getMonth is zero-based,
                // hence the +1: a delivery date of 9 May reads "最早5月9日发货".
                if (goodsDetail.getIs_presell().equals("1"))
                {
                    Date date = AppUtils.parseDate(goodsDetail.getPreselltimeres().getDelivery_time());
                    String presaleTime = "最早" + (date.getMonth() + 1) + "月" + date.getDate() + "日发货";
                    getViewBinding().tvDistributionTime.setText(Html.fromHtml(
                            "<font color='#ff4562'> " + "[预售]" + ", </font> " + presaleTime));
                } else
                {
                    //现货
                    getViewBinding().tvDistributionTime.setText(Html.fromHtml(
                            "<font color='#ff4562'> " + "现货" + ", </font>" + addressId
                    ));
                }

            }

            @Override
            public void onDeliveryInfoChanged(String info, String addressId)
            {
                selectedAddress = addressId;
                getViewBinding().tvAd.setText(info);
            }
        });
        // With no stored delivery address id, delivery info is requested by the saved longitude
        // and latitude; otherwise the stored address is selected.
        if (TextUtils.isEmpty(ShopHelper.deliveryAddressId))
        {
            addressDialog.requestDeliveryInfo(ShopHelper.longitude + "", ShopHelper.latitude + "");
        } else
        {
            addressDialog.setSelectedAddressId(ShopHelper.deliveryAddressId);
        }
    }

    /**
     * 动态添加活动标签
     */
    final void addActivityLabels()
    {
        // Old labels are cleared first, because this runs on every successful load and would
        // otherwise stack duplicates.
        getViewBinding().llActivityLabel.removeAllViews();
        for (int i = 0; i < goodsDetail.getActivity_label().size(); i++)
        {
            View inflate = View.inflate(GoodsDetailsActivity.this, R.layout.item_activity_label, null);
            TextView tvActivityLable = (TextView) inflate.findViewById(R.id.tv_activity_lable);
            ImageView ivActivityTe = (ImageView) inflate.findViewById(R.id.iv_activity_te);
            // A label containing "不" also shows the extra icon beside its text.
            if (goodsDetail.getActivity_label().get(i).toString().contains("不"))
            {
                ivActivityTe.setVisibility(View.VISIBLE);
            }
            tvActivityLable.setText(goodsDetail.getActivity_label().get(i) + "");
            getViewBinding().llActivityLabel.addView(inflate);
        }
    }

    /**
     * 主要内容 商品详情
     */
    final void loadGoodsDetail()
    {
        // A new loading dialog is created per call, since this runs again on linked-goods
        // selection and when the countdown ends.
        loadingDialog = new GifLoadingDialog(this);
        loadingDialog.show();
        // With no cart count cached yet, the cart is refreshed so the totals shown later are not
        // empty.
        if (TextUtils.isEmpty(ShopHelper.cartNumber))
        {
            ShopHelper.refreshCartWithCallback(this, (Runnable) null);
        }
        goodsRepository.loadGoodsDetail(goodsId, new HttpCallBack()
        {
            @Override
            public void onHttpResult(int code, Object errorMessage)
            {
                super.onHttpResult(code, errorMessage);
                // Dismissed before checking the code, so a failed load also clears the spinner.
                loadingDialog.dismiss();
                if (code == 1)
                {
                    goodsDetail = (GoodsDetailData) errorMessage;
                    getViewBinding().setGoodsDetail(goodsDetail);
                    // The original or VIP price depends on user data, so it is set only after
                    // ShopHelper has loaded the user.
                    ShopHelper.loadUserThen(GoodsDetailsActivity.this, this::updateCrossPrice);

                    showPictures(goodsDetail.getGoods_picture_list());
                    showFavourable();
                    updateLinkGoodsCount();
                    if (!goodsDetail.isOffline())
                    {
                        getViewBinding().tvAddCart.setText("此商品仅供线下购买");
                    }
                    /** ---------------- 猜你喜欢、品牌的请求接口 ---------------- */
                    goodsRepository.loadGoodsRelated(goodsId, goodsDetail.getCat_id(), goodsDetail.getBrand_id(), new HttpCallBack()
                    {
                        @Override
                        public void onHttpResult(int code, Object errorMessage)
                        {
                            super.onHttpResult(code, errorMessage);
                            if (code == 1)
                            {
                                // The result is positional: index 0 holds the subject banners, 1
                                // the same-brand goods and 2 the hot ranking.
                                Object[] relatedList = ((Object[]) errorMessage);
                                subjectList = ((List<ClassifyHomeSubjectData.SubjectData>) relatedList[0]);
                                brandGoods = ((List<GoodsData>) relatedList[1]);
                                hotRankGoods = ((List<GoodsData>) relatedList[2]);
                                showSubjectBanner();
                                refreshGuessList();
                                getViewBinding().mgvRelated.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    if (goodsDetail.isSecKill())
                    {
                        // Both sides are in seconds: an end time of 1000 and a current time of
                        // 940000 ms give 60 seconds left.
                        secKillRemaining = (int) (goodsDetail.getBuy_now_end_time() - (System.currentTimeMillis() / 1000));
                        startCountdown();
                    }
                    // Badge choice: a nonzero promote price together with presale uses the
                    // combined icon; promote price alone shows the badge with its existing
                    // background; presale alone uses the presale icon; otherwise the badge is
                    // hidden.
                    if (!TextUtils.isEmpty(goodsDetail.getPromote_price())
                            && AppUtils.parseFloat(goodsDetail.getPromote_price(),0f) != 0
                            && "1".equals(goodsDetail.getIs_presell())){
                        getViewBinding().ivSalesPromotion.setBackground(getResources().getDrawable(R.drawable.icon_promote_and_presell));
                        getViewBinding().ivSalesPromotion.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(goodsDetail.getPromote_price()) && AppUtils.parseFloat(goodsDetail.getPromote_price(), 0f) != 0)
                    {
                        getViewBinding().ivSalesPromotion.setVisibility(View.VISIBLE);
                    } else if ("1".equals(goodsDetail.getIs_presell()))
                    {
                        getViewBinding().ivSalesPromotion.setBackground(getResources().getDrawable(R.drawable.icon_presell));
                        getViewBinding().ivSalesPromotion.setVisibility(View.VISIBLE);
                    } else
                    {
                        getViewBinding().ivSalesPromotion.setVisibility(View.GONE);
                    }
                    ImageLoader.displayWithPlaceholder(GoodsDetailsActivity.this, goodsDetail.getHorn_label_details_img(), getViewBinding().imgHorn, R.drawable.icon_no_photo);
                    ImageLoader.displayWithPlaceholder(GoodsDetailsActivity.this, goodsDetail.getTitle_label_details_img(), getViewBinding().imgTitle, R.drawable.icon_no_photo);
                    ImageLoader.displayWithPlaceholder(GoodsDetailsActivity.this, goodsDetail.getSell_to_today_image(), getViewBinding().imgToday, R.drawable.icon_no_photo);


                    //填充收货地址选择列表
                    initAddressDialog();
                    //添加活动标签
                    addActivityLabels();

                    ShopHelper.logUserAction("goods_view", "", "goodsdetails", "goodsid:" + goodsId + ";");

                    //规则说明弹窗
                    ruleDialog = new RuleDialog(GoodsDetailsActivity.this);
                    // The cast throws ClassCastException if the rule list is not an ArrayList.
                    ruleDialog.setRules((ArrayList<GoodsDetailData.RuleDescription>) goodsDetail.getRule_description());
                    //购物车金额
                    onEventMainThread(new StringPair(ShopHelper.cartNumber, ShopHelper.cartAmount));
                    // Without a description there is nothing to pull up to, so the second page is
                    // disabled.
                    if(TextUtils.isEmpty(goodsDetail.getGoods_desc())){
                        getViewBinding().slideDetails.setHasMore(false);
                    }
                    getViewBinding().tvMaiShouTui.setText(goodsDetail.getGoods_recommen());
                    // Rule titles are joined with a bullet prefix and a four-space gap: titles A
                    // and B give "•  A    •  B    ".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < goodsDetail.getRule_description().size(); i++) {
                        sb.append("•  ").append(goodsDetail.getRule_description().get(i).getTitle()).append("    ");
                    }
                    getViewBinding().tvDescription.setText(sb.toString());

                } else
                {
                    Snackbar.make(GoodsDetailsActivity.this.getWindow().getDecorView(), errorMessage.toString(), Snackbar.LENGTH_LONG).show();
                }
            }

            /**
             * 用户信息加载后显示划线价或VIP价
             */
            private void updateCrossPrice(int code, UserAllData userData)
            {
                // isShowCrossOut returns the price text to strike through, or null. setFlags
                // replaces all paint flags, so anti-aliasing is included in the same call.
                if (code == 1)
                {
                    String crossOutPrice = goodsDetail.isShowCrossOut();
                    if (crossOutPrice != null)
                    {
                        // The VIP branch sets 0, which clears the strike-through again.
                        getViewBinding().tvGoodsPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        getViewBinding().tvGoodsPriceOriginal.getPaint().setAntiAlias(true);
                        getViewBinding().tvGoodsPriceOriginal.setText("¥" + crossOutPrice);
                    } else if (goodsDetail.isShowVip() != null)
                    {
                        getViewBinding().tvGoodsPriceOriginal.getPaint().setFlags(0);
                        getViewBinding().tvGoodsPriceOriginal.setText("VIP会员价¥" + goodsDetail.getTrue_vip_price());
                    } else
                    {
                        // Hidden only when the product has neither a struck-through price nor a
                        // VIP price.
                        getViewBinding().tvGoodsPriceOriginal.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 开启定时器 刷新秒杀信息
     */
    final void startCountdown()
    {
        // Runs first with no delay and then every 1000 ms on the Timer's own thread, so each tick
        // is posted to the UI thread. A cancelled java.util.Timer rejects schedule(), and a reload
        // must not leave a second task ticking: each countdown starts on a new Timer.
        countdownTimer.cancel();
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                runOnUiThread(this::tick);
            }

            final void tick()
            {
                // The first run has no delay, so the display starts one second below the computed
                // value: 60 seconds left first shows 00:00:59.
                secKillRemaining--;
                updateCountdownText();
                // At exactly zero the timer stops and the detail reloads, so the page picks up the
                // product's state after the sale.
                if (secKillRemaining == 0)
                {
                    countdownTimer.cancel();
                    loadGoodsDetail();
                }
            }
        }, 0, 1000);
    }

    /**
     * 计算秒杀时间
     */
    final void updateCountdownText()
    {
        if (secKillRemaining <= 0)
        {
            getViewBinding().tvEscKillTime1.setText("00");
            getViewBinding().tvEscKillTime2.setText("00");
            getViewBinding().tvEscKillTime3.setText("00");
        } else
        {
            // The remaining milliseconds are formatted as a time of day in GMT, which turns a
            // duration into hours, minutes and seconds: 3725 seconds gives "01:02:05".
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
            String[] t1 = sdf.format(secKillRemaining * 1000).split(":");
            getViewBinding().tvEscKillTime1.setText(t1[0]);
            getViewBinding().tvEscKillTime2.setText(t1[1]);
            getViewBinding().tvEscKillTime3.setText(t1[2]);
        }
    }

    /**
     * 专题banner信息
     */
    final void showSubjectBanner()
    {
        // Without subjects the banner section keeps its default visibility and no pages are built.
        if (subjectList == null || subjectList.size() == 0)//若专题广告为空
            return;
        getViewBinding().llSubject.setVisibility(View.VISIBLE);

        //宽高比 2.08
        ViewGroup.LayoutParams lp = getViewBinding().svpSubject.getLayoutParams();
        // The banner height follows a 2.08 width-to-height ratio: a 1080-pixel-wide screen gives
        // (int) 519.23 = 519.
        int height = (int) (AppUtils.getScreenWidth(GoodsDetailsActivity.this) / 2.08F);
        lp.height = height;
        getViewBinding().svpSubject.setLayoutParams(lp);

        List<View> subjectAdList = new ArrayList<>();

        for (ClassifyHomeSubjectData.SubjectData subjectData : subjectList)
        {
            ImageView iv = new ImageView(this);
            ImageLoader.displayGif(this, subjectData.getImage(), iv,R.drawable.icon_loading,R.drawable.icon_no_photo);//加载图片
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            subjectAdList.add(iv);
            // Each lambda captures its own subjectData, so every page opens its own subject.
            iv.setOnClickListener(view -> openSubject(subjectData, view));
        }
        getViewBinding().svpSubject.setPagesWithMargin(subjectAdList,R.drawable.banner_hei,R.drawable.banner_lv,18,0);

    }

    void openSubject(ClassifyHomeSubjectData.SubjectData subjectData, View v)
    {
        startActivity(new Intent(this, SubjectDetailActivity.class).putExtra(getPackageName(), subjectData.getId()));
    }

    public void updateLinkGoodsCount()
    {
        if (goodsDetail.getLink_goods_list() == null || goodsDetail.getLink_goods_list().size() == 0)
        {
            getViewBinding().llLinkGoods.setVisibility(View.GONE);
        } else
        {
            getViewBinding().llLinkGoods.setVisibility(View.VISIBLE);
            StringBuilder linkGoodsNum = new StringBuilder();
            // The product's current cart quantity is appended when nonzero: 3 units give
            // "name,3个".
            int cartGoodsCount = ShopHelper.getCartGoodsCount(goodsDetail.getGoods_id());
            if (cartGoodsCount != 0)
            {
                linkGoodsNum.append(',').append(cartGoodsCount).append('个');
            }
            getViewBinding().tvLinkGoods.setText(goodsDetail.getGoods_name() + linkGoodsNum.toString());
        }
    }

    private void initWebViews()
    {

        WebSettings settings = getViewBinding().wbComment.getSettings();
        settings.setJavaScriptEnabled(true); //允许JS操作
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        getViewBinding().wbComment.setWebChromeClient(new WebChromeClient()); //浏览器 设置

        // Both WebViews skip the cache, so every load fetches fresh content.
        getViewBinding().wbComment.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so HTTP resources load inside an HTTPS
            // page.
            settings.setMixedContentMode(0); //WebView 默认不支持混合模式，老版本默认允许，5.0+ 不允许
        }

        getViewBinding().wbComment.setWebViewClient(new WebViewClient()//证书错误时取消加载
                {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
                    {
                        handler.cancel();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url)
                    {//点击超链接的时候，不跳转其他应用程序
                        // Returning true also stops the WebView from loading the link itself, so
                        // tapping a link does nothing.
                        return true;
                    }
                }
        );

        // Exposes the JSComment object to page scripts under the global name nativeComment.
        getViewBinding().wbComment.addJavascriptInterface(new JSComment(this), "nativeComment"); //加载本地接口全局对象 (第二个参数会是window对象)
        // The labeled block lets break skip postUrl: the page is posted only when user data
        // exists, with the form body "code=<ucode>&oid=<uid>".
        loadWebPage: {
            String url = ShopHelper.ShareUrls.goodsDetailUrl + goodsId + "&new_android=true";
            if (ShopHelper.userAllData != null)
                getViewBinding().wbComment.postUrl(url, ("code=" + ShopHelper.userAllData.getUcode() + "&oid=" + ShopHelper.userAllData.getUid()).getBytes());
            else break loadWebPage;
        }

        // Replaces the plain WebChromeClient set above; only this one stays active. It reveals the
        // WebView once progress reaches 100.
        getViewBinding().wbComment.setWebChromeClient(new WebChromeClient()//设置加载网页进度

                                                      {
                                                          @Override
                                                          public void onProgressChanged(WebView view, int newProgress)
                                                          {

                                                              super.onProgressChanged(view, newProgress);
                                                              if (newProgress == 100)
                                                              {
                                                                  getViewBinding().wbComment.setVisibility(View.VISIBLE);
                                                              }
                                                          }
                                                      }
        );

        WebSettings wbDetailsSettings = getViewBinding().wbDetails.getSettings();
        wbDetailsSettings.setJavaScriptEnabled(true); //允许JS操作
        wbDetailsSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        getViewBinding().wbDetails.setWebChromeClient(new WebChromeClient()); //浏览器 设置

        getViewBinding().wbDetails.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            wbDetailsSettings.setMixedContentMode(0); //WebView 默认不支持混合模式，老版本默认允许，5.0+ 不允许
        }

        getViewBinding().wbDetails.setWebViewClient(new WebViewClient()//证书错误时取消加载
                {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
                    {
                        handler.cancel();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url)
                    {//点击超链接的时候，不跳转其他应用程序
                        return true;
                    }
                }
        );
        // Same pattern for the description page, except that new_android travels in the POST body
        // rather than in the URL.
        loadWebPage:
        {
            String url = ShopHelper.ShareUrls.goodsDescUrl + goodsId;
            if (ShopHelper.userAllData != null)
                getViewBinding().wbDetails.postUrl(url, ("code=" + ShopHelper.userAllData.getUcode() + "&oid=" + ShopHelper.userAllData.getUid() + "&new_android=true").getBytes());
            else break loadWebPage;
        }
        // Replaces the earlier plain client and shows wbDetails once its page finishes loading.
        getViewBinding().wbDetails.setWebChromeClient(new WebChromeClient()//设置加载网页进度

                                                      {
                                                          @Override
                                                          public void onProgressChanged(WebView view, int newProgress)
                                                          {

                                                              super.onProgressChanged(view, newProgress);
                                                              if (newProgress == 100)
                                                              {
                                                                  getViewBinding().wbDetails.setVisibility(View.VISIBLE);
                                                              }
                                                          }
                                                      }
        );


    }

    /**
     * 显示下方标签内容
     * 活动列表，边购边送等
     */
    final void showFavourable()
    {
        // An empty promotion list hides the section; otherwise the adapter reads the list on
        // goodsDetail.
        if (goodsDetail.getFavourable_list().size() == 0)
        {
            getViewBinding().llActList.setVisibility(View.GONE);
        } else
        {
            getViewBinding().llActList.setVisibility(View.VISIBLE);
            CommonAdapter<GoodsDetailData.FavourableList> adapter = new CommonAdapter<GoodsDetailData.FavourableList>(this, R.layout.item_activity_good_act_list_big_new, goodsDetail.getFavourable_list())
            {
                @Override
                protected void convert(ViewHolder holder, GoodsDetailData.FavourableList item)
                {
                    holder.setText2(R.id.tv_activity_goods_act_list_name, item.getAct_name());
                    // act_tag must be a numeric string: Integer.parseInt throws
                    // NumberFormatException otherwise.
                    holder.setText2(R.id.tv_activity_goods_act_list_one, "[" + DiscountType.getLabel(Integer.parseInt(item.getAct_tag())) + "]");
                }

                @Override
                public int getCount()
                {
                    // The count is read from goodsDetail each time, so it follows the list as
                    // stored on the current detail.
                    return goodsDetail.getFavourable_list().size();
                }
            };
            getViewBinding().mlvActList.setAdapter(adapter);
        }
    }

    /**
     * Does nothing until goodsDetail has loaded. A nonzero cart count shows the plus and minus
     * controls; otherwise the button reflects sale, stock and in-store-only state.
     */
    public void updateBuyButton()
    {
        if (goodsDetail != null)
        {
            int count = ShopHelper.getCartGoodsCount(goodsDetail.getGoods_id());
            // A nonzero cart quantity replaces the button with the plus/minus stepper showing that
            // quantity.
            if (count != 0)
            {
                getViewBinding().tvAddCart.setVisibility(View.INVISIBLE);
                getViewBinding().llJiaAndJian.setVisibility(View.VISIBLE);
                getViewBinding().tvCount.setText(count + "");

            } else
            {
                if (goodsDetail.Is_on_sale())
                {
                    getViewBinding().tvAddCart.setOnClickListener(null);
                    getViewBinding().tvAddCart.setText("已下架");
                    getViewBinding().tvAddCart.setBackgroundResource(R.drawable.shape_bg_grey);
                } else if ("0".equals(goodsDetail.getGoods_number()))
                {
                    if (goodsDetail.isBooking())
                    {
                        getViewBinding().tvAddCart.setOnClickListener(null);
                        getViewBinding().tvAddCart.setText("已订阅");
                        getViewBinding().tvAddCart.setBackgroundColor(Color.parseColor("#999999"));
                    } else
                    {
                        getViewBinding().tvAddCart.setOnClickListener(this);
                        getViewBinding().tvAddCart.setText("到货通知");
                        getViewBinding().tvAddCart.setBackgroundColor(Color.parseColor("#fad162"));
                    }
                } else
                {
                    getViewBinding().tvAddCart.setOnClickListener(goodsDetail.isOffline() ? this : null);
                    getViewBinding().tvAddCart.setText(goodsDetail.isOffline() ? "加入购物车" : "此商品仅供线下购买");
                    getViewBinding().tvAddCart.setBackgroundResource(R.drawable.selector_bg_pink_press_grey);
                }
                // INVISIBLE rather than GONE keeps both controls' layout space, so swapping
                // between them does not shift the bar.
                getViewBinding().tvAddCart.setVisibility(View.VISIBLE);
                getViewBinding().llJiaAndJian.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * EventBus calls handlers named onEventMainThread on the main thread for every posted event of
     * the matching type. The first value is the cart count and the second the amount: "12.5"
     * becomes "¥12.5", while "¥3" is left as is.
     */
    public void onEventMainThread(StringPair messagePair)
    {
        String amount = messagePair.getSecond();
        String amount2 = amount.startsWith("¥") ? amount : ("¥" + amount);
        getViewBinding().tvAllMoney.setText(AppUtils.normalizeMoney(amount2));
        getViewBinding().tvCarCount.setText(messagePair.getFirst());
        // A count of "0" hides the badge, and the buy button is then re-evaluated against the new
        // cart state.
        if (messagePair.getFirst().equals("0"))
        {
            getViewBinding().tvCarCount.setVisibility(View.GONE);
        } else
        {
            getViewBinding().tvCarCount.setVisibility(View.VISIBLE);
        }
        updateBuyButton();
    }

    public void onEventMainThread(String type)
    {//刷新地址
        // Only the address-refresh event acts here, and only once the dialog exists; it reloads
        // the address list from page 1.
        if (type.equals(ShopHelper.refreshAddressAction) && addressDialog != null)
        {
            addressDialog.pageNumber = 1;
            addressDialog.loadAddressList();
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_goods_details;
    }

    @Override
    public boolean isAutoLayout()
    {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops cart and address events from reaching a destroyed screen.
        // Cancelling the timer stops ticks that would otherwise reload the detail.
        EventBus.getDefault().unregister(this);
        countdownTimer.cancel();
        shareHelper.release();

        // Both WebViews are emptied and destroyed before super.onDestroy.
        getViewBinding().wbComment.removeAllViews();
        getViewBinding().wbComment.destroy();
        getViewBinding().wbDetails.removeAllViews();
        getViewBinding().wbDetails.destroy();

        super.onDestroy();
    }

    /**
     * Sets only the goods_id extra, which initView reads when extraMap is absent.
     */
    public static void start(Context context,String goodsId){
        context.startActivity(
                new Intent(context,GoodsDetailsActivity.class).putExtra("goods_id", goodsId)
        );
    }
}

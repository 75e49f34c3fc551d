/*
 * Binds the goods detail screen to one GoodsDetailData object and keeps its views in step with it.
 * The constructor finds all 69 views through mapBindings, then calls invalidateAll to schedule the
 * first bind. setGoodsDetail or a property notification from the registered object sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock, reads the object's getters, and sets text, visibility and the collect icon. The lock only
 * guards the flag word, so flags raised during a bind are kept for the next pass.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.plus.MyGridView;
import android.plus.MyListView;
import android.plus.STextView;
import android.plus.SuperViewPager;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.GoodsDetailData;
import com.daldenor.shidexianapp.presentation.widget.SlideDetailsLayout;

/**
 * Holds a field for every view the screen needs; public fields are for the hosting code, private
 * ones are changed only by executeBindings.
 */
public class ActivityGoodsDetailsBinding extends ViewDataBinding {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view's resource id to its slot in the views array for views found by id rather than
     * by a binding tag; filled once in the static block below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imgDescription;
    public final ImageView imgShare;
    public final ImageView imgTab03;
    public final ImageView imgTabService;
    public final ImageView ivAddress;
    public final ImageView imgCollect;
    public final ImageView ivGoodsDetailMore;
    public final ImageView imgHorn;
    public final ImageView imgTitle;
    public final ImageView ivJia;
    public final ImageView ivJian;
    public final ImageView ivSalesPromotion;
    public final ImageView imgToday;
    public final STextView layoutBack;
    public final LinearLayout layoutTab01;
    public final LinearLayout llActList;
    public final LinearLayout llActivityLabel;
    public final LinearLayout llBottom;
    public final LinearLayout llCollect;
    public final LinearLayout llJiaAndJian;
    public final LinearLayout llLinkGoods;
    public final LinearLayout llMaishou;
    public final RelativeLayout llNowAddress;
    public final LinearLayout llSecKill;
    public final LinearLayout llSubject;
    /**
     * These private views are bound to GoodsDetailData values and reached only from
     * executeBindings.
     */
    private final LinearLayout llNormalPrice;
    private final TextView tvPrice;
    private final TextView tvGoodsBrief;
    private final View viewTui;
    private final RelativeLayout rlTui;
    private final LinearLayout llDetails;
    private final View viewVipTips;
    private final ImageView imgSecKill;
    private final ImageView imgVipPromote;
    public final MyGridView mgvRelated;
    public final MyListView mlvActList;
    public final RelativeLayout rlCart;
    public final RelativeLayout rlDescription;
    public final RelativeLayout rlRoot;
    public final RelativeLayout rlTop;
    public final SlideDetailsLayout slideDetails;
    public final ScrollView svContent;
    public final SuperViewPager svpGoodPicture;
    public final SuperViewPager svpSubject;
    public final TabLayout tlRelated;
    public final TextView tvAd;
    public final TextView tvAddCart;
    public final TextView tvAddress;
    public final TextView tvAllMoney;
    public final TextView tvCarCount;
    public final TextView tvCollect;
    public final TextView tvCount;
    public final TextView tvDescription;
    public final TextView tvDescriptionOk;
    public final TextView tvDistributionTime;
    public final TextView tvEscKillTime1;
    public final TextView tvEscKillTime2;
    public final TextView tvEscKillTime3;
    public final TextView tvGoodsName;
    public final TextView tvGoodsTitle;
    public final TextView tvGoodsPriceOriginal;
    public final TextView tvLinkGoods;
    public final TextView tvMaiShouTui;
    public final TextView tvNowTips;
    public final TextView tvSlideTips;
    public final TextView tvPriceHint;
    public final TextView tvMarketPrice;
    public final WebView wbComment;
    public final WebView wbDetails;
    /**
     * The object all bound views read from; null leaves the detail slide hidden and the text views
     * cleared.
     */
    private GoodsDetailData mGoodsDetail;
    /**
     * Bit 0x1 means the object was replaced or notified field 0, 0x2 means field 15 changed, and
     * 0x4 comes from invalidateAll. Starting at -1 sets every bit, so hasPendingBindings reports
     * true even before the constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots 21 to 68 belong to views found by id; slots 1 to 20 are filled from binding tags,
        // and slot 0 is the root.
        sViewsWithIds.put(R.id.ll_bottom, 21);
        sViewsWithIds.put(R.id.layout_tab_01, 22);
        sViewsWithIds.put(R.id.img_tab_service, 23);
        sViewsWithIds.put(R.id.rl_cart, 24);
        sViewsWithIds.put(R.id.img_tab_03, 25);
        sViewsWithIds.put(R.id.tv_all_money, 26);
        sViewsWithIds.put(R.id.tv_car_count, 27);
        sViewsWithIds.put(R.id.ll_collect, 28);
        sViewsWithIds.put(R.id.tv_collect, 29);
        sViewsWithIds.put(R.id.ll_jia_and_jian, 30);
        sViewsWithIds.put(R.id.iv_jian, 31);
        sViewsWithIds.put(R.id.tv_count, 32);
        sViewsWithIds.put(R.id.iv_jia, 33);
        sViewsWithIds.put(R.id.tv_add_cart, 34);
        sViewsWithIds.put(R.id.sv_content, 35);
        sViewsWithIds.put(R.id.svp_good_picture, 36);
        sViewsWithIds.put(R.id.iv_sales_promotion, 37);
        sViewsWithIds.put(R.id.tv_esc_kill_time1, 38);
        sViewsWithIds.put(R.id.tv_esc_kill_time2, 39);
        sViewsWithIds.put(R.id.tv_esc_kill_time3, 40);
        sViewsWithIds.put(R.id.tv_goods_price_original, 41);
        sViewsWithIds.put(R.id.ll_activity_label, 42);
        sViewsWithIds.put(R.id.ll_link_goods, 43);
        sViewsWithIds.put(R.id.tv_link_goods, 44);
        sViewsWithIds.put(R.id.ll_act_list, 45);
        sViewsWithIds.put(R.id.mlv_act_list, 46);
        sViewsWithIds.put(R.id.ll_now_address, 47);
        sViewsWithIds.put(R.id.tv_now_tips, 48);
        sViewsWithIds.put(R.id.iv_address, 49);
        sViewsWithIds.put(R.id.tv_address, 50);
        sViewsWithIds.put(R.id.tv_distribution_time, 51);
        sViewsWithIds.put(R.id.rl_description, 52);
        sViewsWithIds.put(R.id.tv_description_ok, 53);
        sViewsWithIds.put(R.id.img02, 54);
        sViewsWithIds.put(R.id.tv_description, 55);
        sViewsWithIds.put(R.id.tv_ad, 56);
        sViewsWithIds.put(R.id.ll_maishou, 57);
        sViewsWithIds.put(R.id.tv_mai_shou_tui, 58);
        sViewsWithIds.put(R.id.wb_comment, 59);
        sViewsWithIds.put(R.id.tl_related, 60);
        sViewsWithIds.put(R.id.mgv_related, 61);
        sViewsWithIds.put(R.id.ll_subject, 62);
        sViewsWithIds.put(R.id.svp_subject, 63);
        sViewsWithIds.put(R.id.tv_slide_tips, 64);
        sViewsWithIds.put(R.id.rl_top, 65);
        sViewsWithIds.put(R.id.layout_back, 66);
        sViewsWithIds.put(R.id.img_share, 67);
        sViewsWithIds.put(R.id.iv_goods_detail_more, 68);
    }

    public ActivityGoodsDetailsBinding(DataBindingComponent bindingComponent, View view) {
        // The 1 reserves one observable slot, which setGoodsDetail uses as local field 0.
        super(bindingComponent, view, 1);
        // Walks the view tree once and returns an array of 69 views, indexed by the numbers used
        // in the casts below.
        Object[] views = mapBindings(bindingComponent, view, 69, sIncludes, sViewsWithIds);
        this.imgDescription = (ImageView) views[54];
        this.imgShare = (ImageView) views[67];
        this.imgTab03 = (ImageView) views[25];
        this.imgTabService = (ImageView) views[23];
        this.ivAddress = (ImageView) views[49];
        // Clearing the tag removes the binding marker from views that hold bound values, so their
        // tags are free for other use.
        this.imgCollect = (ImageView) views[1];
        this.imgCollect.setTag(null);
        this.ivGoodsDetailMore = (ImageView) views[68];
        this.imgHorn = (ImageView) views[6];
        this.imgHorn.setTag(null);
        this.imgTitle = (ImageView) views[12];
        this.imgTitle.setTag(null);
        this.ivJia = (ImageView) views[33];
        this.ivJian = (ImageView) views[31];
        this.ivSalesPromotion = (ImageView) views[37];
        this.imgToday = (ImageView) views[4];
        this.imgToday.setTag(null);
        this.layoutBack = (STextView) views[66];
        this.layoutTab01 = (LinearLayout) views[22];
        this.llActList = (LinearLayout) views[45];
        this.llActivityLabel = (LinearLayout) views[42];
        this.llBottom = (LinearLayout) views[21];
        this.llCollect = (LinearLayout) views[28];
        this.llJiaAndJian = (LinearLayout) views[30];
        this.llLinkGoods = (LinearLayout) views[43];
        this.llMaishou = (LinearLayout) views[57];
        this.llNowAddress = (RelativeLayout) views[47];
        this.llSecKill = (LinearLayout) views[7];
        this.llSecKill.setTag(null);
        this.llSubject = (LinearLayout) views[62];
        this.llNormalPrice = (LinearLayout) views[10];
        this.llNormalPrice.setTag(null);
        this.tvPrice = (TextView) views[11];
        this.tvPrice.setTag(null);
        this.tvGoodsBrief = (TextView) views[14];
        this.tvGoodsBrief.setTag(null);
        this.viewTui = (View) views[15];
        this.viewTui.setTag(null);
        this.rlTui = (RelativeLayout) views[16];
        this.rlTui.setTag(null);
        this.llDetails = (LinearLayout) views[17];
        this.llDetails.setTag(null);
        this.viewVipTips = (View) views[18];
        this.viewVipTips.setTag(null);
        this.imgSecKill = (ImageView) views[3];
        this.imgSecKill.setTag(null);
        this.imgVipPromote = (ImageView) views[5];
        this.imgVipPromote.setTag(null);
        this.mgvRelated = (MyGridView) views[61];
        this.mlvActList = (MyListView) views[46];
        this.rlCart = (RelativeLayout) views[24];
        this.rlDescription = (RelativeLayout) views[52];
        // Slot 0 is always the root of the inflated layout.
        this.rlRoot = (RelativeLayout) views[0];
        this.rlRoot.setTag(null);
        this.rlTop = (RelativeLayout) views[65];
        this.slideDetails = (SlideDetailsLayout) views[2];
        this.slideDetails.setTag(null);
        this.svContent = (ScrollView) views[35];
        this.svpGoodPicture = (SuperViewPager) views[36];
        this.svpSubject = (SuperViewPager) views[63];
        this.tlRelated = (TabLayout) views[60];
        this.tvAd = (TextView) views[56];
        this.tvAddCart = (TextView) views[34];
        this.tvAddress = (TextView) views[50];
        this.tvAllMoney = (TextView) views[26];
        this.tvCarCount = (TextView) views[27];
        this.tvCollect = (TextView) views[29];
        this.tvCount = (TextView) views[32];
        this.tvDescription = (TextView) views[55];
        this.tvDescriptionOk = (TextView) views[53];
        this.tvDistributionTime = (TextView) views[51];
        this.tvEscKillTime1 = (TextView) views[38];
        this.tvEscKillTime2 = (TextView) views[39];
        this.tvEscKillTime3 = (TextView) views[40];
        this.tvGoodsName = (TextView) views[13];
        this.tvGoodsName.setTag(null);
        this.tvGoodsTitle = (TextView) views[20];
        this.tvGoodsTitle.setTag(null);
        this.tvGoodsPriceOriginal = (TextView) views[41];
        this.tvLinkGoods = (TextView) views[44];
        this.tvMaiShouTui = (TextView) views[58];
        this.tvNowTips = (TextView) views[48];
        this.tvSlideTips = (TextView) views[64];
        this.tvPriceHint = (TextView) views[8];
        this.tvPriceHint.setTag(null);
        this.tvMarketPrice = (TextView) views[9];
        this.tvMarketPrice.setTag(null);
        this.wbComment = (WebView) views[59];
        this.wbDetails = (WebView) views[19];
        this.wbDetails.setTag(null);
        // Stores this binding on the root so the view can be mapped back to it later.
        setRootTag(view);
        // Forces the first full bind, so all bound views show the current, initially null, object.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x4, which passes both the 0x5 and the 0x7 tests in
     * executeBindings, so every bound view is refreshed on the next pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 10:
                setGoodsDetail((GoodsDetailData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Setting a new object, including null, marks bit 0x1 and schedules a rebind of every view
     * tied to it.
     */
    public void setGoodsDetail(GoodsDetailData GoodsDetail) {
        // Moves the property-change listener from the old object to the new one in slot 0, so
        // later notifications reach onFieldChange.
        updateRegistration(0, GoodsDetail);
        this.mGoodsDetail = GoodsDetail;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 10 changed.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeGoodsDetail((GoodsDetailData) obj, fieldId);
        }
        return false;
    }

    /**
     * Returns true when the field id needs a rebind. Field 0 marks everything tied to the object,
     * while field 15 marks only bit 0x2, which refreshes just the collect icon.
     */
    private boolean onChangeGoodsDetail(GoodsDetailData goodsDetail, int fieldId) {
        switch (fieldId) {
            // Field id 0 is treated like replacing the whole object.
            case 0:
                {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
            // A change to field 15 alone is enough to update the collect state without touching
            // prices, names or visibilities.
            case 15:
                {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen together under the lock, so no flag set by another thread
        // between the read and the reset can be lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.lang.String goodsDetailGoodsName = null;
        int goodsDetailIsSecKillViewGONEViewVISIBLE = 0;
        int goodsDetailTuiShowViewVISIBLEGoodsDetailTuiShowViewGONE = 0;
        int goodsDetailTitleImgViewVISIBLEGoodsDetailTitleImgViewGONE = 0;
        int goodsDetailHasDetailsViewVISIBLEGoodsDetailHasDetailsViewGONE = 0;
        int goodsDetailIsVipPromoteViewVISIBLEGoodsDetailIsVipPromoteViewGONE = 0;
        java.lang.String goodsDetailTrueMarket_price = null;
        java.lang.String goodsDetailPrice = null;
        int goodsDetailNullViewGONEViewVISIBLE = 0;
        int goodsDetailHasBriefViewVISIBLEGoodsDetailHasBriefViewGONE = 0;
        boolean goodsDetailPriceNull = false;
        java.lang.String goodsBrief = null;
        int goodsDetailShowVipTipsViewVISIBLEGoodsDetailShowVipTipsViewGONE = 0;
        int goodsDetailItTodayImgViewVISIBLEGoodsDetailItTodayImgViewGONE = 0;
        int goodsDetailIsSecKillViewVISIBLEGoodsDetailIsSecKillViewGONE = 0;
        int honrImgVisible = 0;
        GoodsDetailData goodsDetail = this.mGoodsDetail;
        java.lang.String goodsDetailIsCollect1 = null;
        Drawable drawable = null;
        // 0x7 means any change at all. For example, a field 15 notification gives 0x2, which
        // passes here but fails the 0x5 test below, so only the drawable is recomputed.
        if ((dirtyFlags & 0x7) != 0) {
            // 0x5 covers object replacement or invalidateAll; only then are names, prices and
            // visibilities read again.
            if ((dirtyFlags & 0x5) != 0) {
                boolean goodsDetailItTodayImg = false;
                boolean goodsDetailIsSecKill = false;
                boolean goodsDetailIsHornImg = false;
                boolean goodsDetailHasBrief = false;
                boolean goodsDetailShowVipTips = false;
                boolean goodsDetailTuiShow = false;
                boolean goodsDetailTitleImg = false;
                boolean goodsDetailHasDetails = false;
                java.lang.String goodsDetailTruePrice = null;
                boolean goodsDetailIsVipPromote = false;
                // With no object, every flag stays false, so most optional views become GONE and
                // llNormalPrice stays VISIBLE.
                if (goodsDetail != null) {
                    goodsDetailGoodsName = goodsDetail.getGoods_name();
                    goodsDetailItTodayImg = goodsDetail.itTodayImg();
                    goodsDetailIsSecKill = goodsDetail.isSecKill();
                    goodsDetailIsHornImg = goodsDetail.isHornImg();
                    goodsDetailHasBrief = goodsDetail.isHasBrief();
                    goodsDetailShowVipTips = goodsDetail.isShowVipTips();
                    goodsDetailTuiShow = goodsDetail.isTuiShow();
                    goodsDetailTitleImg = goodsDetail.isTitleImg();
                    goodsDetailHasDetails = goodsDetail.isHasDetails();
                    goodsDetailTruePrice = goodsDetail.getTruePrice();
                    goodsDetailTrueMarket_price = goodsDetail.getTrueMarket_price();
                    goodsBrief = goodsDetail.getGoods_brief();
                    goodsDetailIsVipPromote = goodsDetail.isVipPromote();
                }
                // The higher bits record which branch each value took; they live only in the local
                // copy and never go back to mDirtyFlags.
                if ((dirtyFlags & 0x5) != 0) {
                    if (goodsDetailItTodayImg) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x5) != 0) {
                    if (goodsDetailIsSecKill) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x5) != 0) {
                    if (goodsDetailIsHornImg) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x5) != 0) {
                    if (goodsDetailHasBrief) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x5) != 0) {
                    if (goodsDetailShowVipTips) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x5) != 0) {
                    if (goodsDetailTuiShow) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x5) != 0) {
                    if (goodsDetailTitleImg) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x5) != 0) {
                    if (goodsDetailHasDetails) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x5) != 0) {
                    if (goodsDetailIsVipPromote) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // Computed before the visibility values so the slide container can be hidden while
                // no object is bound.
                boolean goodsDetailNull = goodsDetail == null;
                if ((dirtyFlags & 0x5) != 0) {
                    if (goodsDetailNull) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // Each boolean becomes View.VISIBLE when true and View.GONE when false, so hidden
                // views take no layout space.
                goodsDetailItTodayImgViewVISIBLEGoodsDetailItTodayImgViewGONE = goodsDetailItTodayImg ? View.VISIBLE : View.GONE;
                // The reverse of the next line: when the product is a seckill item, the seckill
                // row shows and the normal price row hides, so exactly one of them is visible.
                goodsDetailIsSecKillViewGONEViewVISIBLE = goodsDetailIsSecKill ? View.GONE : View.VISIBLE;
                goodsDetailIsSecKillViewVISIBLEGoodsDetailIsSecKillViewGONE = goodsDetailIsSecKill ? View.VISIBLE : View.GONE;
                honrImgVisible = goodsDetailIsHornImg ? View.VISIBLE : View.GONE;
                goodsDetailHasBriefViewVISIBLEGoodsDetailHasBriefViewGONE = goodsDetailHasBrief ? View.VISIBLE : View.GONE;
                goodsDetailShowVipTipsViewVISIBLEGoodsDetailShowVipTipsViewGONE = goodsDetailShowVipTips ? View.VISIBLE : View.GONE;
                goodsDetailTuiShowViewVISIBLEGoodsDetailTuiShowViewGONE = goodsDetailTuiShow ? View.VISIBLE : View.GONE;
                goodsDetailTitleImgViewVISIBLEGoodsDetailTitleImgViewGONE = goodsDetailTitleImg ? View.VISIBLE : View.GONE;
                goodsDetailHasDetailsViewVISIBLEGoodsDetailHasDetailsViewGONE = goodsDetailHasDetails ? View.VISIBLE : View.GONE;
                // Puts the yen sign in front of whatever getTruePrice returned.
                goodsDetailPrice = "¥" + goodsDetailTruePrice;
                goodsDetailIsVipPromoteViewVISIBLEGoodsDetailIsVipPromoteViewGONE = goodsDetailIsVipPromote ? View.VISIBLE : View.GONE;
                goodsDetailNullViewGONEViewVISIBLE = goodsDetailNull ? View.GONE : View.VISIBLE;
                goodsDetailPriceNull = goodsDetailPrice == null;
                if ((dirtyFlags & 0x5) != 0) {
                    if (goodsDetailPriceNull) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }

            // Read outside the 0x5 block because the collect icon must also update when only field
            // 15 changed.
            if (goodsDetail != null) {
                goodsDetailIsCollect1 = goodsDetail.getIs_collect();
            }
            // Only the exact string "1" counts as collected; null or any other value gives the off
            // icon.
            boolean goodsDetailIsCollect = goodsDetailIsCollect1 != null ? goodsDetailIsCollect1.equals("1") : false;
            if ((dirtyFlags & 0x7) != 0) {
                if (goodsDetailIsCollect) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            // Loaded through imgCollect's resources each pass.
            drawable = goodsDetailIsCollect ? getDrawableFromResource(imgCollect, R.drawable.icon_collect_on)
                    : getDrawableFromResource(imgCollect, R.drawable.icon_collect_off);
        }

        java.lang.String jiageTVJavaLangObjectTrue = null;
        if ((dirtyFlags & 0x5) != 0) {
            // Fills the price hint text, using an empty string if the composed price is null.
            jiageTVJavaLangObjectTrue = goodsDetailPriceNull ? "" : goodsDetailPrice;
        }

        if ((dirtyFlags & 0x7) != 0) {
            // Runs for any dirty bit, so the collect icon is the one view refreshed by a
            // field-15-only change.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(imgCollect, drawable);
        }

        if ((dirtyFlags & 0x5) != 0) {
            // View updates happen only on object replacement or invalidateAll; they reuse the
            // values computed above and run after all flag checks.
            this.imgHorn.setVisibility(honrImgVisible);
            this.imgTitle.setVisibility(goodsDetailTitleImgViewVISIBLEGoodsDetailTitleImgViewGONE);
            this.imgToday.setVisibility(goodsDetailItTodayImgViewVISIBLEGoodsDetailItTodayImgViewGONE);
            this.llSecKill.setVisibility(goodsDetailIsSecKillViewVISIBLEGoodsDetailIsSecKillViewGONE);
            // Shares the inverted seckill value, so llNormalPrice and llSecKill are never both
            // shown.
            this.llNormalPrice.setVisibility(goodsDetailIsSecKillViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, goodsDetailPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsBrief, goodsBrief);
            this.tvGoodsBrief.setVisibility(goodsDetailHasBriefViewVISIBLEGoodsDetailHasBriefViewGONE);
            this.viewTui.setVisibility(goodsDetailTuiShowViewVISIBLEGoodsDetailTuiShowViewGONE);
            this.rlTui.setVisibility(goodsDetailTuiShowViewVISIBLEGoodsDetailTuiShowViewGONE);
            this.llDetails.setVisibility(goodsDetailHasDetailsViewVISIBLEGoodsDetailHasDetailsViewGONE);
            this.viewVipTips.setVisibility(goodsDetailShowVipTipsViewVISIBLEGoodsDetailShowVipTipsViewGONE);
            this.imgSecKill.setVisibility(goodsDetailIsSecKillViewVISIBLEGoodsDetailIsSecKillViewGONE);
            this.imgVipPromote.setVisibility(goodsDetailIsVipPromoteViewVISIBLEGoodsDetailIsVipPromoteViewGONE);
            // The whole slide area is hidden while no GoodsDetailData is bound.
            this.slideDetails.setVisibility(goodsDetailNullViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsName, goodsDetailGoodsName);
            // The goods name goes into both tvGoodsName and tvGoodsTitle.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsTitle, goodsDetailGoodsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPriceHint, jiageTVJavaLangObjectTrue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMarketPrice, goodsDetailTrueMarket_price);
            // The web view and llDetails share the has-details visibility, so they appear and
            // disappear together.
            this.wbDetails.setVisibility(goodsDetailHasDetailsViewVISIBLEGoodsDetailHasDetailsViewGONE);
        }
    }

    /**
     * Wraps an inflated root view; the root must carry this layout's tag string.
     */
    public static ActivityGoodsDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or missing tag means the view came from another layout, so binding stops
        // with a RuntimeException instead of reading the wrong view slots.
        if (!"layout/activity_goods_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGoodsDetailsBinding(bindingComponent, view);
    }
}

/*
 * Shows one clickable picture on the category home page, sized for a one-, two- or three-column
 * grid. bind picks the column count from whether the size id is in IdGroups' midIds or
 * secondGroupIds. It then uses the size id and the item's position to set width and side margins,
 * and derives the height from the photo's aspect ratio. Size 10 also shows two title lines. Taps
 * go to onImageClick, which uses the link data when it is a new link and the plain link string
 * otherwise.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomePhotoData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.ActivityUtils.IdGroups;

import android.plus.AppUtils;
import android.plus.ImageLoader;

/**
 *
 * 类别主页单张图片
 */
public class ClassifyHomeImage extends ClassifyHomeBase{

    private ImageView image;
    private TextView title1Text,title2Text;

    public ClassifyHomeImage(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_image;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // bind reads these fields, so initViews must have run before the first bind.
        image=(ImageView) findViewById(R.id.iv);
        title1Text=(TextView) findViewById(R.id.txt_title_01);
        title2Text=(TextView) findViewById(R.id.txt_title_02);
    }

    @Override
    public void bind(ClassifyHomeBaseData obj) {
        super.bind(obj);
        ClassifyHomePhotoData data=(ClassifyHomePhotoData)obj;
        final ClassifyHomePhotoData.Image photo=data.getImage();
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)image.getLayoutParams();//获得图片的layoutParams
        // Width over height, for example 750x375 gives 2.0. This ratio later turns the chosen
        // width into the height.
        float photoScale=1.0f*data.getPhotoWidth()/data.getPhotoHeight();
        if (AppUtils.contains(IdGroups.IdGroupSet.midIds,data.getSize())){//两列
            if (data.getSize()==6){
                // 50% 50%
                params.width=(AppUtils.getScreenWidth((Activity) getContext())- AppUtils.dpToPx(getContext(), 10))/2;
                if (data.position%2==0){
                    params.leftMargin=0;
                    params.rightMargin=AppUtils.dpToPx(getContext(), 5);
                }else {
                    params.leftMargin=AppUtils.dpToPx(getContext(), 5);
                    params.rightMargin=0;
                }
            }else if (data.getSize()==10){
                // 50% 50%
                params.width=(AppUtils.getScreenWidth((Activity) getContext())- AppUtils.dpToPx(getContext(), 4))/2;
                if (data.position%2==0){
                    params.leftMargin=0;
                    params.rightMargin=AppUtils.dpToPx(getContext(), 2);
                }else {
                    params.leftMargin=AppUtils.dpToPx(getContext(), 2);
                    params.rightMargin=0;
                }
            }else {
                // 其余 50% 50%
                params.width=(AppUtils.getScreenWidth((Activity) getContext())- AppUtils.dpToPx(getContext(), 10))/2;
                if (data.position%2==0){
                    params.leftMargin=0;
                    params.rightMargin=AppUtils.dpToPx(getContext(), 5);
                }else {
                    params.leftMargin=AppUtils.dpToPx(getContext(), 5);
                    params.rightMargin=0;
                }
            }
        }else if (AppUtils.contains(IdGroups.IdGroupSet.secondGroupIds,data.getSize())){//三列
            if (data.getSize()==13){
                // Position mod 3 picks the column. At 3px per dp each cell is (1080-60)/3 = 340,
                // with margins 0/15, 15/15 and 15/0, which totals 1080.
                params.width=(AppUtils.getScreenWidth((Activity) getContext())-AppUtils.dpToPx(getContext(), 20))/3;
                if (data.position%3==1){
                    params.leftMargin=AppUtils.dpToPx(getContext(), 5);
                    params.rightMargin=AppUtils.dpToPx(getContext(), 5);
                }else {
                    if (data.position%3==0){
                        params.leftMargin=0;
                        params.rightMargin=AppUtils.dpToPx(getContext(), 5);
                    }else {
                        params.leftMargin=AppUtils.dpToPx(getContext(), 5);
                        params.rightMargin=0;
                    }
                }

            }else if (data.getSize()==16){
                // 屏宽的1/3, 无边距
                params.width=AppUtils.getScreenWidth((Activity) getContext())/3;
                params.leftMargin=0;
                params.rightMargin=0;
            }else {
                // 其余
                params.width=(AppUtils.getScreenWidth((Activity) getContext())-AppUtils.dpToPx(getContext(), 40))/3;
                if (data.position%3==1){
                    params.leftMargin=AppUtils.dpToPx(getContext(), 7);
                    params.rightMargin=AppUtils.dpToPx(getContext(), 7);
                }else {
                    if (data.position%3==0){
                        params.leftMargin=AppUtils.dpToPx(getContext(), 10);
                        params.rightMargin=AppUtils.dpToPx(getContext(), 3);
                    }else {
                        params.leftMargin=AppUtils.dpToPx(getContext(), 3);
                        params.rightMargin=AppUtils.dpToPx(getContext(), 10);
                    }
                }
            }
        }else {//单列, 占满屏宽
            // setMargins also clears top and bottom, so a single-column picture sits flush on all
            // four sides.
            params.width=AppUtils.getScreenWidth((Activity) getContext());
            params.setMargins(0,0,0,0);
        }

        // The height is truncated to int: width 525 with ratio 2.0 gives 262.
        params.height=(int)(params.width/photoScale);
        image.setLayoutParams(params);
        // icon_no_photo is passed for both fallback drawables.
        ImageLoader.displayGifWithFallback(getContext(), photo.getUrl(), image, R.drawable.icon_no_photo, R.drawable.icon_no_photo, true);
        // 设置图片标题
        if (data.getSize()==10){
            title1Text.setVisibility(View.VISIBLE);
            title2Text.setVisibility(View.VISIBLE);
            title1Text.setText(photo.getImage_title());
            title2Text.setText(photo.getImage_small());
        }else{
            title1Text.setVisibility(View.GONE);
            title2Text.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind and captures this bind's photo.
        image.setOnClickListener(v -> onImageClick(photo, v));
    }



    /**
     * Structured link data wins only when it is non-null and reports isNewLink; otherwise the
     * plain link string is opened.
     */
    final void onImageClick(ClassifyHomePhotoData.Image photo,View v){
        if (photo.getLink_data()!=null&&photo.getLink_data().isNewLink()){
            ShopHelper.openLink(getContext(),photo.getLink_data());
        }else {
            ShopHelper.openUrl(getContext(), photo.getLink());
        }
    }

}

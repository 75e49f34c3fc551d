/*
 * Shows one clickable picture in a two- or three-column grid with a 10dp outer edge and 2dp
 * between neighbours. bind picks the column count from the size id's group in IdGroups. It sets
 * the top margin by row, the bottom margin by whether the item is in the last row, and width and
 * side margins by column, so each row adds up to the screen width. Height follows the photo's
 * aspect ratio. Size ids in neither group leave the layout params as they are. Taps go to
 * onImageClick.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
public class ClassifyHomeNewImage extends ClassifyHomeBase{

    private ImageView imageView;
    /**
     * Both values are in pixels, converted once in initViews.
     */
    private int edgeMargin,gap;

    public ClassifyHomeNewImage(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_image;
    }

    @Override
    protected void initViews() {
        super.initViews();
        imageView=(ImageView) findViewById(R.id.iv);
        edgeMargin=AppUtils.dpToPx(getContext(), 10f);//父容器布局左右边距
        gap=AppUtils.dpToPx(getContext(), 1f);//2个item间距的一半
    }

    @Override
    public void bind(ClassifyHomeBaseData obj) {
        super.bind(obj);
        // Logs the view's current width under the tag "ClassifyHomeImage".
        Log.i("ClassifyHomeImage","onSetupView: "+getWidth());
        ClassifyHomePhotoData data=(ClassifyHomePhotoData)obj;
        final ClassifyHomePhotoData.Image photo=data.getImage();
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)imageView.getLayoutParams();//获得图片的layoutParams
        float photoScale=1.0f*data.getPhotoWidth()/data.getPhotoHeight();//图片尺寸的宽高比

        if (AppUtils.contains(IdGroups.IdGroupSet.midIds,data.getSize())){//两列
            //最后一行
            if(AppUtils.isInLastPage(data.length,2,data.position)){
                params.bottomMargin=edgeMargin;
            }else{
                params.bottomMargin=0;
            }
            // Positions 0 and 1 form the first row and get the outer edge on top. Later rows get
            // 2dp.
            if (data.position>1){
                params.topMargin=gap*2;
            }else{
                params.topMargin=edgeMargin;
            }
            // 50% 50%
            params.width=(AppUtils.getScreenWidth((Activity) getContext())-gap*2-edgeMargin*2)/2;
            if (data.position%2==0){
                params.leftMargin=edgeMargin;
                params.rightMargin=gap;
            }else {
                params.leftMargin=gap;
                params.rightMargin=edgeMargin;
            }
            params.height=(int)(params.width/photoScale);
            imageView.setLayoutParams(params);


        }else if (AppUtils.contains(IdGroups.IdGroupSet.secondGroupIds,data.getSize())){//三列

            // Positions 0 to 2 form the first row.
            if (data.position>2){
                params.topMargin=gap*2;
            }else{
                params.topMargin=edgeMargin;
            }

            //最后一行item距离底部的距离
            if (AppUtils.isInLastPage(data.length,3,data.position)){
                params.bottomMargin=edgeMargin;
            }else{
                params.bottomMargin=0;
            }
            // At 3px per dp each cell is (1080-12-60)/3 = 336. Margins 30/0, 6/6 and 0/30 add the
            // missing 72 and leave 6px, or 2dp, between neighbours.
            params.width=(AppUtils.getScreenWidth((Activity) getContext())-gap*4-edgeMargin*2)/3;
            if (data.position%3==1){
                params.leftMargin=gap*2;
                params.rightMargin=gap*2;
            }else {
                if (data.position%3==0){
                    params.leftMargin=edgeMargin;
                    params.rightMargin=0;
                }else {
                    params.leftMargin=0;
                    params.rightMargin=edgeMargin;
                }
            }

            // This recomputes the same cell width, divided by the ratio; a square photo gives a
            // height of 336.
            params.height=(int)((AppUtils.getScreenWidth((Activity) getContext())-gap*4-edgeMargin*2)/3/photoScale);
            imageView.setLayoutParams(params);

        }
        ImageLoader.displayGifWithFallback(getContext(), photo.getUrl(), imageView, R.drawable.icon_loading, R.drawable.icon_no_photo, true);
        imageView.setOnClickListener(v -> onImageClick(photo, v));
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

/*
 * Shows a full-width background picture with four fixed tap regions, each opening the link of one
 * entry in the data's images_list. bind stores the data, loads the background and sets the root
 * height from the picture's aspect ratio. onClick reads the tapped region's tag to choose the
 * entry, so it relies on bind having run first.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomePhotoData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import android.plus.AppUtils;
import android.plus.ImageLoader;

/**
 *
 * 类别主页图片菜单(背景图上4个点击区域)
 */
public class ClassifyHomeImageMenu extends ClassifyHomeBase implements View.OnClickListener{
    private ImageView bgImage;
    private LinearLayout root;
    /**
     * Set in bind and read in onClick.
     */
    private ClassifyHomePhotoData photoData;

    public ClassifyHomeImageMenu(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_menu;
    }

    @Override
    protected void initViews() {
        super.initViews();
        root=(LinearLayout)findViewById(R.id.root);
        // All four regions share this one listener, and onClick tells them apart only by tag.
        findViewById(R.id.v_classify_home_menu1).setOnClickListener(this);
        findViewById(R.id.v_classify_home_menu2).setOnClickListener(this);
        findViewById(R.id.v_classify_home_menu3).setOnClickListener(this);
        findViewById(R.id.v_classify_home_menu4).setOnClickListener(this);
        bgImage=(ImageView) findViewById(R.id.iv_classify_home_menu_bg);

    }


    @Override
    public void bind(ClassifyHomeBaseData obj) {
        super.bind(obj);
        photoData=(ClassifyHomePhotoData)obj;
        //背景图
        ImageLoader.displayGifWithFallback(getContext(), photoData.getTransverse_image(),bgImage, R.drawable.icon_loading, R.drawable.icon_no_photo, true);
        //动态改变高度
        ViewGroup.LayoutParams params=root.getLayoutParams();
        // With a 1080px screen and a 750x300 background, the ratio is 2.5 and the root becomes
        // 432px tall.
        float scale=1.0f*photoData.getPhotoWidth()/photoData.getPhotoHeight();
        params.height=(int)(AppUtils.getScreenWidth((Activity) getContext())/scale);
        root.setLayoutParams(params);
    }




    @Override
    public void onClick(View v) {
        // The tag is parsed to an int with 0 as the fallback argument. The result must be a valid
        // index into images_list, or get throws IndexOutOfBoundsException. A view with no tag
        // fails at toString.
        ClassifyHomePhotoData.Image image=photoData.getImages_list().get(AppUtils.parseInt(v.getTag().toString(), 0));
        if (image.getLink_data()!=null&&image.getLink_data().isNewLink()){
            ShopHelper.openLink(getContext(),image.getLink_data());
        }else {
            ShopHelper.openUrl(getContext(), image.getLink());
        }
    }
}

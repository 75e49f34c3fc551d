/*
 * Builds one row of icon buttons on the category home page, one per entry in the data's
 * images_list. Each bind clears the row and rebuilds it. Every icon gets an equal share of the
 * screen width, a loaded picture and a label, and a tap on the picture goes to onItemClick, which
 * uses the link data when it is a new link and the plain link otherwise.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomePhotoData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import android.plus.AppUtils;
import android.plus.ImageLoader;

/**
 *
 * 类别主页图标菜单
 */
public class ClassifyHomeMenu extends ClassifyHomeBase {
    private LinearLayout container;

    public ClassifyHomeMenu(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_menu;
    }


    @Override
    protected void initViews() {
        super.initViews();
        container=(LinearLayout)findViewById(R.id.root);
    }

    @Override
    public void bind(ClassifyHomeBaseData obj) {
        super.bind(obj);
        //菜单
        ClassifyHomePhotoData data=(ClassifyHomePhotoData)obj;
        // Clearing first keeps a repeated bind from appending a second set of icons.
        container.removeAllViews();
        int size=data.getImages_list().size();
        // Each cell's width is the screen width divided by the entry count: 1080px with 4 entries
        // gives 270. With an empty list the division yields Infinity, but the loop adds nothing,
        // so the value is never used.
        int with=(int)(AppUtils.getScreenWidth((Activity) getContext())*1f/size);
        for (ClassifyHomePhotoData.Image image:data.getImages_list()) {
            View icon=View.inflate(getContext(),R.layout.item_classify_home_menu_icon,null);
            ImageView menu=(ImageView) icon.findViewById(R.id.iv_classify_home_menu);

            ImageLoader.displayGifWithFallback(getContext(), image.getUrl(), menu,
                    R.drawable.icon_loading, R.drawable.icon_no_photo, true);
            ((TextView)icon.findViewById(R.id.tv_classify_home_menu)).setText(image.getName());
            icon.setLayoutParams(new ViewGroup.LayoutParams(with, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(icon);
            // Only the picture takes taps; the label does not.
            menu.setOnClickListener(v -> onItemClick(image, v));
        }
    }


    final void onItemClick(ClassifyHomePhotoData.Image image,View v){
        if (image.getLink_data()!=null&&image.getLink_data().isNewLink()){
            ShopHelper.openLink(getContext(),image.getLink_data());
        }else {
            ShopHelper.openUrl(getContext(), image.getLink());
        }
    }


}

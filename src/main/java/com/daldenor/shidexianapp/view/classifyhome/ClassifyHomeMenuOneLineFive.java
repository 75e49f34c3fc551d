/*
 * Builds a row of icon buttons from the data's images_list, using the one-line-five icon layout.
 * Each bind clears the row and adds one equal-width cell per entry, with no-photo placeholders and
 * a label that is hidden when the entry has no name. A tap on a picture goes to onItemClick, which
 * uses the link data when it is a new link and the plain link otherwise.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
 * 类别主页图标菜单(五个图标)
 */
public class ClassifyHomeMenuOneLineFive extends ClassifyHomeBase{
    private LinearLayout container;

    public ClassifyHomeMenuOneLineFive(Context context) {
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
        // Clearing first keeps a repeated bind from stacking old icons in front of the new ones.
        container.removeAllViews();
        int size=data.getImages_list().size();
        // Each cell's width is the screen width divided by the entry count, so 1080px with 5
        // entries gives 216. An empty list adds no cells, so the Infinity from dividing by zero is
        // never applied.
        int with=(int)(AppUtils.getScreenWidth((Activity) getContext())*1f/size);
        for (ClassifyHomePhotoData.Image image:data.getImages_list()) {
            View icon=View.inflate(getContext(),R.layout.item_classify_home_menu_icon_one_line_five,null);
            ImageView menu=(ImageView) icon.findViewById(R.id.iv_classify_home_menu);

            ImageLoader.displayGifWithFallback(getContext(), image.getUrl(), menu,
                    R.drawable.icon_no_photo, R.drawable.icon_no_photo, true);
            // TextUtils.isEmpty treats null as empty, so a missing name hides the label and leaves
            // the picture alone in the cell.
            if (TextUtils.isEmpty(image.getName())){
                ((TextView)icon.findViewById(R.id.tv_classify_home_menu)).setVisibility(View.GONE);
            }else {
                ((TextView)icon.findViewById(R.id.tv_classify_home_menu)).setVisibility(View.VISIBLE);
                ((TextView)icon.findViewById(R.id.tv_classify_home_menu)).setText(image.getName());
            }

            icon.setLayoutParams(new ViewGroup.LayoutParams(with, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(icon);
            // The lambda captures the loop's current entry, so each picture opens its own link.
            menu.setOnClickListener(v -> onItemClick(image, v));
        }
    }


    /**
     * Link data is used only when it is non-null and reports isNewLink; otherwise the plain link
     * string is opened.
     */
    final void onItemClick(ClassifyHomePhotoData.Image image,View v){
        if (image.getLink_data()!=null&&image.getLink_data().isNewLink()){
            ShopHelper.openLink(getContext(),image.getLink_data());
        }else {
            ShopHelper.openUrl(getContext(), image.getLink());
        }
    }


}

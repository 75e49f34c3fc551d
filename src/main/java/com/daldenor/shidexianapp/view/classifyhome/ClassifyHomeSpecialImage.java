/*
 * Shows a group of three tappable images. The constructor looks up the three image views and gives
 * them one shared click handler. bind stores the group's image list, loads the pictures and sets
 * the outer padding. onItemClick maps the tapped view to its list entry and opens that entry's
 * link. Pictures are drawn only for a list of exactly three, while a tap on any view with a
 * matching entry still opens its link.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.content.Context;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.view.View;
import android.widget.ImageView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.ClassifyHomeSpecialImageData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.List;

public class ClassifyHomeSpecialImage extends ClassifyHomeBase {
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private List<ClassifyHomeSpecialImageData.GroupListBean.ImagesBean> images;

    public ClassifyHomeSpecialImage(Context context) {
        super(context);
        // The views are looked up right after the base constructor, so every layout returned by
        // getLayoutId, including a subclass's, must contain these three ids.
        imageView1 = (ImageView) findViewById(R.id.iv_classify_home_special_image_1);
        imageView2 = (ImageView) findViewById(R.id.iv_classify_home_special_image_2);
        imageView3 = (ImageView) findViewById(R.id.iv_classify_home_special_image_3);
        OnClickListener clickListener = v -> onItemClick(v);
        imageView1.setOnClickListener(clickListener);
        imageView2.setOnClickListener(clickListener);
        imageView3.setOnClickListener(clickListener);
    }

    void onItemClick(View v) {
        ClassifyHomeSpecialImageData.GroupListBean.ImagesBean image = null;
        // Image ids 1, 2 and 3 map to list indices 0, 1 and 2. A view with no image in the list
        // bound by bind does nothing when tapped.
        switch (v.getId()) {
            case R.id.iv_classify_home_special_image_1:
                if (images.size() > 0) image = images.get(0);
                break;
            case R.id.iv_classify_home_special_image_2:
                if (images.size() > 1) image = images.get(1);
                break;
            case R.id.iv_classify_home_special_image_3:
                if (images.size() > 2) image = images.get(2);
                break;
        }
        if (image == null) {
            return;
        }
        // Structured link data is used when present and marked new. Otherwise the plain link is
        // opened as a URL.
        if (image.getLink_data()!=null && image.getLink_data().isNewLink()){
            ShopHelper.openLink(getContext(),image.getLink_data());
        }else {
            ShopHelper.openUrl(this.getContext(), image.getLink());
        }
    }

    @Override
    public void bind(ClassifyHomeBaseData data) {
        super.bind(data);
        // position is the item's index in its group and size is the group's length, so a
        // single-item group (position 0, size 1) gets padding both above and below.
        ClassifyHomeSpecialImageData specialImageData = (ClassifyHomeSpecialImageData) data;
        images = specialImageData.getGroupListBean().getImages();
        // With any other count, no image is loaded and the views keep whatever they showed before.
        if (images.size() == 3) {
            ImageLoader.displayGif(getContext(), images.get(0).getUrl(), imageView1, R.drawable.icon_loading, R.drawable.icon_no_photo);
            ImageLoader.displayGif(getContext(), images.get(1).getUrl(), imageView2, R.drawable.icon_loading, R.drawable.icon_no_photo);
            ImageLoader.displayGif(getContext(), images.get(2).getUrl(), imageView3, R.drawable.icon_loading, R.drawable.icon_no_photo);
        }
        // Extra spacing above the first and below the last item of the group
        rootView.setPadding(0
                , specialImageData.position == 0 ? AppUtils.dpToPx(getContext(), 10.0f) : 0
                , 0
                , specialImageData.position == ((ClassifyHomeSpecialImageData) data).size - 1 ? AppUtils.dpToPx(getContext(), 10.0f) : 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_special_image;
    }
}

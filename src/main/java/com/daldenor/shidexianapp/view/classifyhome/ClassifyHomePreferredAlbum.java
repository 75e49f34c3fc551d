/*
 * Shows one album card: a title, a brief line and a row of cover images that split the screen
 * width evenly. Tapping the row starts AlbumDetailActivity with the album id.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.AlbumDetailActivity;
import com.daldenor.shidexianapp.model.album.AlbumData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomePreferredAlbumData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.List;

public class ClassifyHomePreferredAlbum extends ClassifyHomeBase {

    private TextView titleText;
    private TextView briefText;
    private LinearLayout coverLayout;

    public ClassifyHomePreferredAlbum(Context context) {
        super(context);
        titleText = (TextView) findViewById(R.id.tv_album_title);
        briefText = (TextView) findViewById(R.id.tv_album_brief);
        coverLayout = (LinearLayout) findViewById(R.id.ll_album_album);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_album_album;
    }

    @Override
    public void bind(ClassifyHomeBaseData data) {
        super.bind(data);
        AlbumData.Album album = ((ClassifyHomePreferredAlbumData) data).getAlbum();
        titleText.setText(album.getName());
        briefText.setText(album.getSmall());
        // The row is emptied before refilling, so rebinding does not stack covers from earlier
        // data.
        coverLayout.removeAllViews();
        List<AlbumData.Album.CoverListBean> covers = album.getCover_list();
        // Each cover gets the screen width divided by the cover count, truncated to int; 1080 px
        // and 3 covers give 360 px each. The context must be an Activity for this cast.
        int width = (int) (1.0f * AppUtils.getScreenWidth((Activity) getContext()) / covers.size());
        for (AlbumData.Album.CoverListBean cover : covers) {
            ImageView imageView = new ImageView(getContext());
            ImageLoader.displayGif(getContext(), ShopHelper.imageHost + "/" + cover.getOriginal_img() +
                    ShopHelper.resizeSuffix + "200", imageView, R.drawable.icon_no_photo, R.drawable.icon_no_photo);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            coverLayout.addView(imageView);
            // The listener sits on the whole row, so a tap on any cover opens the same album.
            coverLayout.setOnClickListener(v -> openAlbum(album, v));
        }
    }


    final void openAlbum(AlbumData.Album album, View button) {
        // The album id travels under an extra key equal to the app's package name, so the detail
        // screen must read it with that same key.
        getContext().startActivity(new Intent(getContext(), AlbumDetailActivity.class)
                .putExtra(getContext().getPackageName(), album.getId())
        );
    }
}

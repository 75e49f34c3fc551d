/*
 * Shows one album entry in the classify home list (a cover image, a name and a short text) and
 * opens the album's detail screen when tapped. The ClassifyHomeBase constructor inflates the
 * layout and calls initViews, which looks up the views and sets the click handler. bind then fills
 * the views from a ClassifyHomeAlbumData and keeps its album for that handler.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.content.Context;
import android.content.Intent;
import android.plus.ImageLoader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.AlbumDetailActivity;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeAlbumData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.utils.ShopHelper;

public class ClassifyHomeAlbum extends ClassifyHomeBase {
    private ImageView coverImage;
    private TextView titleView, briefView;
    private ClassifyHomeAlbumData.Album album;

    public ClassifyHomeAlbum(Context context) {
        super(context);

    }

    @Override
    protected void initViews() {

        super.initViews();
        coverImage = (ImageView) findViewById(R.id.iv_classify_home_album);
        titleView = (TextView) findViewById(R.id.tv_classify_home_album_title);
        briefView = (TextView) findViewById(R.id.iv_classify_home_album_brief);
        setOnClickListener(this::openAlbumDetail);
    }

    /**
     * Passes the id of the album stored by the latest bind, keyed by the app's package name, so a
     * tap opens whichever album was bound last.
     */
    void openAlbumDetail(View view) {
        this.getContext().startActivity(new Intent(this.getContext(), AlbumDetailActivity.class).putExtra(this.getContext().getPackageName(),album.getId()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_album;
    }

    @Override
    public void bind(ClassifyHomeBaseData data) {
        super.bind(data);
        album = ((ClassifyHomeAlbumData) data).getAlbum();
        // The cover URL is the image host, a slash, the cover path, then the resize suffix
        // followed by 200.
        ImageLoader.displayGif(getContext(), ShopHelper.imageHost + "/" + album.getCover() + ShopHelper.resizeSuffix + "200",coverImage, R.drawable.icon_loading, R.drawable.icon_no_photo);
        titleView.setText(album.getName());
        briefView.setText(album.getSmall());
    }
}

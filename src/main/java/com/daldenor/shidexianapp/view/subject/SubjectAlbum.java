/*
 * Subject block showing one album's cover, title and brief. Tapping anywhere on it opens the album
 * detail screen. Views are found in initViews, which the SubjectBase constructor calls.
 * applyMargins stores the album that the click handler later reads.
 */
package com.daldenor.shidexianapp.view.subject;

import android.content.Context;
import android.content.Intent;
import android.plus.ImageLoader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.AlbumDetailActivity;
import com.daldenor.shidexianapp.model.subject.SubjectAlbumData;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.utils.ShopHelper;

public class SubjectAlbum extends SubjectBase {

    private ImageView coverView;
    private TextView titleView;
    private TextView briefView;
    private SubjectAlbumData.Album album;

    public SubjectAlbum(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_album;
    }

    @Override
    protected void initViews() {
        super.initViews();

        coverView = (ImageView) findViewById(R.id.iv_classify_home_album);
        titleView = (TextView) findViewById(R.id.tv_classify_home_album_title);
        briefView = (TextView) findViewById(R.id.iv_classify_home_album_brief);

        // The listener covers the whole block. Because openAlbum reads album, applyMargins must
        // have run before any click.
        setOnClickListener(this::openAlbum);
    }

    final void openAlbum(View v) {
        // The album id is passed under the app's package name as the extra key, so the receiving
        // activity has to read that same key.
        getContext().startActivity(new Intent(getContext(), AlbumDetailActivity.class)
                .putExtra(getContext().getPackageName(), album.getId()));
    }

    @Override
    public void applyMargins(SubjectBaseData data) {
        super.applyMargins(data);

        // The cast requires data to be a SubjectAlbumData. Any other subtype throws
        // ClassCastException.
        album = ((SubjectAlbumData) data).getAlbum();
        ImageLoader.displayGif(getContext(),
                ShopHelper.imageHost + "/" + album.getCover() + ShopHelper.resizeSuffix + "200",
                coverView, R.drawable.icon_loading, R.drawable.icon_no_photo);
        titleView.setText(album.getName());
        briefView.setText(album.getSmall());


    }


}

/*
 * Album row view that shows an album's name, short text and a strip of cover images, and opens the
 * album detail screen when the strip is tapped. bind casts the data to AlbumData, fills the two
 * text views, rebuilds the cover strip from the cover list and attaches an AlbumClickListener,
 * which calls back into openAlbumDetail.
 */
package com.daldenor.shidexianapp.view.album;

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
import com.daldenor.shidexianapp.model.album.AlbumBaseData;
import com.daldenor.shidexianapp.model.album.AlbumData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.List;

public class AlbumAlbum extends AlbumBase {
  /**
   * Field initialisers run after the AlbumBase constructor has inflated getLayoutId(), so these
   * lookups find the inflated views.
   */
  private TextView                 titleView   = (TextView) findViewById(R.id.tv_album_title);
  private TextView                 briefView   = (TextView) findViewById(R.id.tv_album_brief);
  private LinearLayout             coverLayout = (LinearLayout) findViewById(R.id.ll_album_album);

  public AlbumAlbum(Context context) {
    super(context);
  }

  @Override public void bind(AlbumBaseData data) {
    super.bind(data);
    AlbumData albumData = (AlbumData) data;
    titleView.setText(albumData.getAlbum().getName());
    briefView.setText(albumData.getAlbum().getSmall());
    // Clearing first lets a rebind replace the previous covers instead of adding to them.
    coverLayout.removeAllViews();
    List<AlbumData.Album.CoverListBean> coverList = albumData.getAlbum().getCover_list();
    // Splits the screen width evenly, so 1080 px with three covers gives 360 px each. The context
    // must be an Activity or the cast throws. With an empty list, no image or listener is added.
    int width = (int) (AppUtils.getScreenWidth((Activity) getContext()) * 1f / coverList.size());
    for (AlbumData.Album.CoverListBean coverListBean : coverList) {
      ImageView imageView = new ImageView(getContext());
      ImageLoader.displayGif(getContext(),
          ShopHelper.imageHost + "/"
              + coverListBean.getOriginal_img()
              + ShopHelper.resizeSuffix
              + 200, imageView, R.drawable.icon_no_photo, R.drawable.icon_no_photo);
      imageView.setLayoutParams(new ViewGroup.LayoutParams(width, (ViewGroup.LayoutParams.WRAP_CONTENT)));
      coverLayout.addView(imageView);
      coverLayout.setOnClickListener(AlbumClickListener.create(this,albumData));
    }
  }

  /**
   * The album id is passed as an extra keyed by the app's package name.
   */
  final void openAlbumDetail(AlbumData albumData, View v) {
    getContext().startActivity(new Intent(getContext(), AlbumDetailActivity.class).putExtra(getContext().getPackageName(), albumData.getAlbum().getId()));
  }

  @Override protected int getLayoutId() {
    return R.layout.item_album_album;
  }
}

/*
 * Text-only album row: bind casts the data to AlbumTxtData and shows the base data's name as the
 * title and the text data's content as the brief.
 */
package com.daldenor.shidexianapp.view.album;

import android.content.Context;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.album.AlbumBaseData;
import com.daldenor.shidexianapp.model.album.AlbumTxtData;

public class AlbumText extends AlbumBase {
  private TextView titleView = (TextView) findViewById(R.id.tv_album_text);
  private TextView briefView = (TextView) findViewById(R.id.tv_album_brief);
  
  public AlbumText(Context context) {
    super(context);
  }

  @Override public void bind(AlbumBaseData data) {
    super.bind(data);
    AlbumTxtData albumTxtData = (AlbumTxtData)data;
    // The title comes from the base type's getName, while the brief needs the AlbumTxtData cast.
    titleView.setText(data.getName());
    briefView.setText(albumTxtData.getContent());
  }

  @Override protected int getLayoutId() {
    return R.layout.item_album_text;
  }
}

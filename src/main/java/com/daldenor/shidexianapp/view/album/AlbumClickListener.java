/*
 * Click listener that keeps an AlbumAlbum view and its AlbumData and, on each click, asks that
 * view to open the detail screen for the data.
 */
package com.daldenor.shidexianapp.view.album;

import android.view.View;

import com.daldenor.shidexianapp.model.album.AlbumData;

/**
 * 打开专辑详情的点击监听
 */

final class AlbumClickListener implements View.OnClickListener {
  private final AlbumAlbum  album;
  private final AlbumData data;

  private AlbumClickListener(AlbumAlbum album, AlbumData data) {
    this.album = album;
    this.data = data;
  }

  public static View.OnClickListener create(AlbumAlbum album, AlbumData data) {
    return new AlbumClickListener(album, data);
  }

  @Override public void onClick(View v) {
    album.openAlbumDetail(data, v);
  }
}

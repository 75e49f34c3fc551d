/*
 * Base for album row views: the constructor inflates the subclass's layout into itself, and bind
 * is an empty hook for subclasses.
 */
package com.daldenor.shidexianapp.view.album;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.daldenor.shidexianapp.model.album.AlbumBaseData;

/**
 * @Description 榜单基类
 */

public abstract class AlbumBase extends RelativeLayout {
  public AlbumBase(Context context) {
    super(context);
    // This runs before subclass fields are set, so getLayoutId must not use them.
    LayoutInflater.from(context).inflate(getLayoutId(), this);
    setBackgroundColor(Color.parseColor("#f4f4f4"));
  }

  public void bind(AlbumBaseData data) {
  }

  protected abstract int getLayoutId();
}

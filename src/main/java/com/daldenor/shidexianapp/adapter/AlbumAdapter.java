/*
 * Feeds a RecyclerView with a mixed list of album entries and picks one of three custom views per
 * position. getItemViewType reports each entry's AlbumType nativeInt. onCreateViewHolder maps that
 * number back to an AlbumAlbum, AlbumGoods or AlbumText view, and onBindViewHolder hands the entry
 * to the view's own bind. The list is held by reference, so setAlbums or outside edits appear only
 * after the caller notifies the adapter.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.daldenor.shidexianapp.model.album.AlbumBaseData;
import com.daldenor.shidexianapp.view.album.AlbumAlbum;
import com.daldenor.shidexianapp.view.album.AlbumBase;
import com.daldenor.shidexianapp.view.album.AlbumGoods;
import com.daldenor.shidexianapp.view.album.AlbumText;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AlbumBaseData> albums;
    private Context context;
    int type = 1;

    public AlbumAdapter(Context context, List<AlbumBaseData> listData) {
        albums = listData;
        this.context = context;
    }

    public List<AlbumBaseData> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumBaseData> albums) {
        this.albums = albums;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == AlbumBaseData.AlbumType.ALBUM.nativeInt) {
            holder = new AlbumViewHolder(new AlbumAlbum(context));
        } else if (viewType == AlbumBaseData.AlbumType.GOODS.nativeInt) {
            holder = new AlbumViewHolder(new AlbumGoods(context));
        } else {
            // Any view type that is neither ALBUM nor GOODS falls through to the text view, so an
            // AlbumType without its own branch renders as text.
            holder = new AlbumViewHolder(new AlbumText(context));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because every holder built in onCreateViewHolder wraps one of the album
        // views as its itemView.
        AlbumBase view = (AlbumBase) holder.itemView;
        AlbumBaseData album = albums.get(position);
        //绑定数据
        view.bind(album);
        // The tag is rewritten on every bind, so it follows whichever row a recycled view
        // currently shows.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemViewType(int position) {
        return albums.get(position).getAlbumeType().nativeInt;
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {

        public AlbumViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Shows a list of invited friends, each row with a nickname, an avatar loaded through Glide and an
 * invitation status text, all inflated from one caller-supplied layout. Each view holder keeps the
 * item listener it was created with, and binding refreshes the holder's position field. As a
 * result, a tap reports the row's most recently bound position rather than the position at
 * creation time.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.InviteFriendsData;

import java.util.List;

public class InviteFriendsAdapter extends RecyclerView.Adapter {
    private Context context;
    private ItemClickListener listener;
    private List<InviteFriendsData> items;   // 数组源
    private int layoutId;

    // 构造方法，传入数据
    public InviteFriendsAdapter(Context context, List<InviteFriendsData> items, int layoutId) {
        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InviteViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false),
                listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((InviteViewHolder) holder).position = position;

        InviteFriendsData invite = items.get(position);
        ((InviteViewHolder) holder).nameText.setText(invite.getNickname());
        Glide.with(context).load(invite.getHeadimgurl()).into(((InviteViewHolder) holder).avatar);
        // Status 2 shows the "invitation successful" text; any other value shows "registered".
        if(invite.getInvite_status() == 2){
            ((InviteViewHolder) holder).statusText.setText("邀请成功");
        }else{
            ((InviteViewHolder) holder).statusText.setText("已注册");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class InviteViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView nameText;
        private TextView statusText;
        public int position;

        // 传入ItemClickListener的构造方法
        public InviteViewHolder(View view, final ItemClickListener listener) {
            super(view);

            avatar = (ImageView) view.findViewById(R.id.iv_invite_friends_check);
            nameText = (TextView) view.findViewById(R.id.tv_invite_friends_check_name);
            statusText = (TextView) view.findViewById(R.id.tv_invite_friends_check_state);

            view.setOnClickListener(InviteClickListener.create(this, listener, view));
        }

        final void onItemClick(ItemClickListener listener, View clickedView, View view) {
            // With a null listener, a tap does nothing.
            if (listener != null) {
                listener.onItemClick(clickedView, position);
            }
        }
    }

    // 创建带调用位置的Listener接口
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

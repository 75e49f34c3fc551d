/*
 * Shows push messages as rows of title, content and send time. Tapping a row that has an
 * android_act class name builds an Intent for that class and walks its android_parameter entries,
 * each split on ":#" into a key and a value. When the target is the tab host, entries become
 * EventBus tab-switch posts and the current activity is finished; otherwise they become string
 * extras. The intent is then started.
 */
package com.daldenor.shidexianapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.TabHostActivity;
import com.daldenor.shidexianapp.model.PushMessageData;
import com.daldenor.shidexianapp.utils.CommonViewHolder;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.List;

public class PushMessageAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private List<PushMessageData> pushMessages;
    private Context context;

    public PushMessageAdapter(Context context, List<PushMessageData> pushMessages) {
        this.pushMessages = pushMessages;
        this.context = context;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_push_message, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        PushMessageData data = pushMessages.get(position);
        holder.setText(R.id.tv_push_message_title, data.getPush_title());
        holder.setText(R.id.tv_push_message_content, data.getSend_content());
        holder.setText(R.id.tv_push_message_time, data.getSend_time());

        holder.rootView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(data.getAndroid_act())) {
                try {
                    // The class is loaded by name; an unknown name is caught below, so the tap
                    // only prints a stack trace.
                    Intent intent = new Intent(context, Class.forName(data.getAndroid_act()));
                    for (String key : data.getAndroid_parameter()) {
                        // Every entry must contain ":#", because tags[1] is read in each branch
                        // below.
                        String[] tags = key.split(":#");
                        // The check is a substring match on the tab host's simple class name
                        // against the stored act name.
                        if (data.getAndroid_act().contains(TabHostActivity.class.getSimpleName())) {
                            String[] tabTags = new String[]{ShopHelper.tabFirstTag, ShopHelper.tabQuickTag, ShopHelper.tabChangeThirdTag, ShopHelper.tabMyTag};
                            // An entry keyed by the app's package name selects a tab by index,
                            // with 0 as the parse fallback; for example, "2" posts
                            // tabChangeThirdTag.
                            if (tags[0].equals(AmsGlobalHolder.getPackageName())) {
                                EventBusHelper.post(tabTags[AppUtils.parseInt(tags[1], 0)]);
                                if (context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            }else if ("HOME_TAB".equals(tags[0])){
                                // HOME_TAB first switches to the first tab, then posts the home
                                // tab tag with the index plus one appended; for example, "0" posts
                                // homeTabTag + "1".
                                EventBusHelper.post(tabTags[0]);
                                EventBusHelper.post(ShopHelper.homeTabTag + (AppUtils.parseInt(tags[1], 0)+1));
                                if (context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            }
                        } else {
                            intent.putExtra(tags[0], tags[1]);
                        }
                    }
                    // Runs in both cases, so the tab host is also started after the current
                    // activity has been told to finish.
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pushMessages.size();
    }
}

/*
 * Supplies the pages of an ad banner to a recycling pager, one page per AdData item. Each page
 * loads the image from ad_code. Tapping a page checks ad_link through ApiSite.judgeUrlAction and,
 * when that returns true, opens AdvertActivity with the tapped AdData.
 */
package com.daldenor.shidexianapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.plus.ImageLoadUtil;
import android.plus.RecyclingPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.AdvertActivity;
import com.daldenor.shidexianapp.model.AdData;
import com.daldenor.shidexianapp.utils.ApiSite;

import java.util.List;

public class AdViewPagerAdapter extends RecyclingPagerAdapter {

	List<AdData> ads;
	Context context;
	
    public AdViewPagerAdapter(Context context, List<AdData> ads) {
        this.ads = ads;
        this.context=context;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        AdViewHolder holder;
        // A recycled view carries its holder as its tag, so each view is inflated and searched
        // with findViewById only once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ad, container, false);
            holder = new AdViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AdViewHolder) convertView.getTag();
        }
        
        // The context is cast to Activity here and in the click handler, so the adapter must be
        // built with an Activity.
        ImageLoadUtil.show((Activity) context, ads.get(position).getAd_code(), holder.image);
        
        holder.image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				// open the advert page when the link is not handled as an in-app action
				if(ApiSite.judgeUrlAction((Activity)context, ads.get(position).getAd_link())){
					// The AdData is stored as an extra whose key is the app's package name, so
					// AdvertActivity must read it back with the same key.
					context.startActivity(
							new Intent(context,AdvertActivity.class)
					.putExtra(context.getPackageName(), ads.get(position)));
				}
			}
		});
        return convertView;
    }

    /**
     * Holds only the image view, which is reused whenever the page view is recycled.
     */
    static class AdViewHolder {
        final ImageView image;

        public AdViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.img);
        }
    }

}

/*
 * Pops up a promotional image that opens the given link through ShopHelper when tapped and then
 * closes. The picture is loaded separately by calling loadImage after construction.
 */
package com.daldenor.shidexianapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.utils.ShopHelper;

import android.plus.ImageLoader;

public class AdvertisementDialog extends Dialog implements View.OnClickListener{

    private Context context;

    private String shareUrl;

    private ImageView shareImage;

    private Rect touchRect = new Rect();

    public AdvertisementDialog(Context context, String shareUrl) {
        super(context, R.style.dialog);
        this.context = context;
        this.shareUrl = shareUrl;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_advertisement);
        shareImage = (ImageView) findViewById(R.id.img_advertisement_share);

        // With a null link the image gets no listener, so tapping it does nothing and the dialog
        // stays open.
        if (this.shareUrl != null) {
            shareImage.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_advertisement_share:
                ShopHelper.openUrl(context, shareUrl);
                break;
        }
        // Dismiss runs for every click routed here, including ids that are not in the switch.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public void loadImage(String imageUrl) {
        ImageLoader.displayWithPlaceholder(getContext(), imageUrl, shareImage, R.drawable.icon_no_photo);
    }
}

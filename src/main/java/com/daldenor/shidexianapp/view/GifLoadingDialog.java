/*
 * Shows a looping GIF in a dialog and keeps it open while calls to show outnumber calls to
 * dismiss, so nested callers can share one dialog. Example: show, show, dismiss leaves showCount
 * at 1 and the dialog stays; the next dismiss brings it to 0, plays tab_gif_anim on the image, and
 * only then really closes.
 */
package com.daldenor.shidexianapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.daldenor.shidexianapp.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class GifLoadingDialog extends Dialog {
    public GifLoadingDialog(Context context) {
        super(context, R.style.dialog);
        // Zero dim leaves the screen behind the dialog unshaded.
        getWindow().setDimAmount(0.0f);
        setContentView(R.layout.v_imageview);
        gifView = (ImageView) findViewById(R.id.img_gif);
    }

    @Override
    public void show() {
        showCount += 1;
        // The GIF is decoded only on the first show; if decoding throws, the stack trace is
        // printed and the dialog stays hidden, though the count was already raised.
        if (gifDrawable == null) {
            try {
                gifDrawable = new GifDrawable(getContext().getResources(), R.drawable.gif_load_more);
                gifView.setImageDrawable(gifDrawable);
                super.show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        showCount = Math.max(0, showCount - 1);
        // A dismiss before any successful show only lowers the count, and the count never goes
        // below zero.
        if (showCount <= 0 && gifView != null && gifDrawable != null) {
            Animation loadMoreAnim = AnimationUtils.loadAnimation(getContext(), R.anim.tab_gif_anim);
            loadMoreAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Checked again because show may be called while the animation runs, raising
                    // the count and keeping the dialog open.
                    if (showCount <= 0) {
                        GifLoadingDialog.super.dismiss();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            gifView.startAnimation(loadMoreAnim);
        }
    }

    private int showCount = 0;
    private final ImageView gifView;
    private GifDrawable gifDrawable;
}

/*
 * Full-width share sheet whose two share buttons slide up through a rebound spring chain when
 * shown, reporting the chosen target to a caller-supplied callback. The constructor builds the
 * layout at once, and setCallback stores the receiver. A tap on either button logs a page visit,
 * calls the callback with 0 or 1, then dismisses.
 */
package com.daldenor.shidexianapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.plus.AppUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.utils.CallbackListener;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private LinearLayout friendsButton;
    /**
     * The order of this list fixes the order of springs in the chain: the WeChat button leads and
     * the friends button follows it.
     */
    private List<View> shareViews = new ArrayList<>();
    private CallbackListener callback;
    private Rect windowRect = new Rect();
    private Context context;
    private LinearLayout wechatButton;

    public ShareDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.dialog_share);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The Context must be an Activity, since it is cast here and on the next line to read the
        // screen width and the activity window's visible frame.
        layoutParams.width = AppUtils.getScreenWidth((Activity) context);
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(windowRect);
        // The height matches the activity's visible display frame, so the dialog spans the visible
        // area of that window.
        layoutParams.height = windowRect.height();
        getWindow().setAttributes(layoutParams);
        wechatButton = (LinearLayout) findViewById(R.id.ll_share_wechat);
        friendsButton = (LinearLayout) findViewById(R.id.ll_share_friends);
        shareViews.add(wechatButton);
        shareViews.add(friendsButton);
        findViewById(R.id.ll_share_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v);
            }
        });
        wechatButton.setOnClickListener(this);
        friendsButton.setOnClickListener(this);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        int result;
        switch (v.getId()) {
            case R.id.ll_share_wechat:
                ShopHelper.logPageVisit(49, "", "");
                // 0 selects the WeChat target and 1 selects friends; any other id also yields 0.
                result = 0;
                break;
            case R.id.ll_share_friends:
                ShopHelper.logPageVisit(50, "", "");
                result = 1;
                break;
            default:
                result = 0;
                break;
        }
        // The callback runs before dismiss, so it sees the dialog still showing.
        callback.callBack(result);
        dismiss();
    }

    public ShareDialog setCallback(CallbackListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void show() {
        super.show();
        //动画进入
        playEntranceAnimation();
    }

    private void playEntranceAnimation() {
        // Rebound's arguments are main tension 50 and main friction 5, then tension 60 and
        // friction 6 for the springs that follow the control spring.
        SpringChain springChain = SpringChain.create(50, 5, 60, 6);
        // Add a spring for each share view.
        for (final View shareView : shareViews) {
            springChain.addSpring(new SimpleSpringListener() {
                @Override
                public void onSpringActivate(Spring spring) {
                    super.onSpringActivate(spring);
                    shareView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSpringUpdate(Spring spring) {
                    super.onSpringUpdate(spring);
                    shareView.setTranslationY((float) spring.getCurrentValue());
                }
            });
        }
        List<Spring> springs = springChain.getAllSprings();
        for (int i = 0; i < springs.size(); i++) {
            // Every spring starts at 100dp, so each view begins shifted 100dp down and slides back
            // to 0 as the chain settles.
            springs.get(i).setCurrentValue(AppUtils.dpToPx(context, 100.0F));
        }
        // Make the first spring the control spring and drive it to zero to start the chain.
        springChain.setControlSpringIndex(0).getControlSpring().setEndValue(0.0);
    }
}

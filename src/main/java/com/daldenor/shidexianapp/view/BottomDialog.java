/*
 * Each of the three setContentView overloads reapplies the same window setup, so the dialog spans
 * the full screen width, sits at the bottom, uses the dialog window animation and closes on an
 * outside touch.
 */
package com.daldenor.shidexianapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.daldenor.shidexianapp.R;

import android.plus.AppUtils;

public class BottomDialog extends Dialog {

    private Context context;

    public BottomDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        settingLayout();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        settingLayout();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        settingLayout();
    }

    private void settingLayout() {
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The context is cast to Activity to measure the screen, so this dialog must be built with
        // an Activity context.
        lp.width = AppUtils.getScreenWidth((Activity) context);
        getWindow().setAttributes(lp);

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }
}

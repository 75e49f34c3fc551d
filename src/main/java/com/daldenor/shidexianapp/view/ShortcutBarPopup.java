/*
 * Dropdown shortcut menu with six entries, which open the main tab screen or the footprint,
 * often-buy or search screens. show builds the PopupWindow lazily on the first call and reuses it
 * afterwards, anchoring it below the given view each time. onClick starts the chosen activity and
 * then dismisses the popup on every tap.
 */
package com.daldenor.shidexianapp.view;

import android.content.Context;
import android.content.Intent;
import android.plus.EventBusHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.TabHostActivity;
import com.daldenor.shidexianapp.activity.FootPrintActivity;
import com.daldenor.shidexianapp.activity.OftenBuyActivity;
import com.daldenor.shidexianapp.activity.search.SearchActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;

public class ShortcutBarPopup implements View.OnClickListener {

    private PopupWindow popupWindow;
    private Context context;

    public void show(Context context, View dropTarget) {
        // Only the first call stores the context and inflates the menu, so later calls with a
        // different context still launch activities from the first one.
        if (popupWindow == null) {
            this.context = context;
            View contentView = View.inflate(context, R.layout.pw_shortcut_bar, null);
            contentView.findViewById(R.id.stv_shortcut_bar_home).setOnClickListener(this);
            contentView.findViewById(R.id.stv_shortcut_bar_classify).setOnClickListener(this);
            contentView.findViewById(R.id.stv_shortcut_bar_my).setOnClickListener(this);
            contentView.findViewById(R.id.stv_shortcut_bar_foot_print).setOnClickListener(this);
            contentView.findViewById(R.id.stv_shortcut_bar_often_buy).setOnClickListener(this);
            contentView.findViewById(R.id.stv_shortcut_bar_search).setOnClickListener(this);
            // The final true makes the popup focusable, so while it is shown it receives key
            // events such as back.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onPopupTouch(v, event);
                }
            });
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_bg_nothing_press_grey));
            popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        }
        popupWindow.showAsDropDown(dropTarget);
    }

    /**
     * Returns false for every touch, so the interceptor never consumes an event and touches reach
     * the popup's own views.
     */
    static boolean onPopupTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_shortcut_bar_home:
                // Home, classify and my all open TabHostActivity and differ only in the tag posted
                // through EventBusHelper right after the start.
                context.startActivity(new Intent(context, TabHostActivity.class));
                EventBusHelper.post(ShopHelper.tabFirstTag);
                break;
            case R.id.stv_shortcut_bar_classify:
                context.startActivity(new Intent(context, TabHostActivity.class));
                EventBusHelper.post(ShopHelper.tabQuickTag);
                break;
            case R.id.stv_shortcut_bar_my:
                context.startActivity(new Intent(context, TabHostActivity.class));
                EventBusHelper.post(ShopHelper.tabMyTag);
                break;
            case R.id.stv_shortcut_bar_foot_print:
                context.startActivity(new Intent(context, FootPrintActivity.class));
                break;
            case R.id.stv_shortcut_bar_often_buy:
                context.startActivity(new Intent(context, OftenBuyActivity.class));
                break;
            case R.id.stv_shortcut_bar_search:
                context.startActivity(new Intent(context, SearchActivity.class));
                break;
        }
        // This runs for every id, including ids that match no case, so any tap closes the menu.
        popupWindow.dismiss();
    }
}

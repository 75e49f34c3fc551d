/*
 * FragmentActivity counterpart of BaseActivity, with the same create-time name tracking, intent
 * extras parsing, Bugtags hooks, optional EventBus listener and AutoLayout inflation switch. It
 * differs in a few ways: finish is not overridden, so unregistering happens only in onDestroy,
 * after super.onDestroy and inside a try. Bugtags.onPause runs after super.onPause. The layout tag
 * names are literals here.
 */
package com.daldenor.shidexianapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.plus.Logger;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bugtags.library.Bugtags;
import com.daldenor.shidexianapp.utils.IntentExtrasParser;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

public class BaseFragmentActivity extends FragmentActivity{

    /**
     * This activity itself, used as the EventBus subscriber.
     */
    Context context = this;
    boolean isOpenEventBus = false;
    FragmentEventListener eventListener;

    public interface FragmentEventListener{
        public void onEvent(Object event);
    }

    /**
     * Sets the listener and registers the activity with the default bus; with greenrobot EventBus,
     * a second call on the same instance throws.
     */
    public void openEventBus(FragmentEventListener listener){
        isOpenEventBus = true;
        this.eventListener = listener;
        EventBus.getDefault().register(context);
    }

    /**
     * Receives events of any type on the main thread and forwards them to the listener; without a
     * listener they are ignored.
     */
    public void onEventMainThread(Object object){
        if(eventListener != null)
            eventListener.onEvent(object);
    }

    protected void onDestroy() {
        super.onDestroy();
        // A failing unregister is only logged, so destruction is not interrupted.
        if(isOpenEventBus){
            try{
                EventBus.getDefault().unregister(context);
            }catch(Exception e){
                Logger.error(e);
            }
        }
    }

    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IntentExtrasParser.putExtrasFromJson(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Newest activity first in the shared name list; ShopHelper owns the list.
        ShopHelper.createdActivityNames.add(0, getClass().getSimpleName());
        IntentExtrasParser.putExtrasFromJson(getIntent());
    }

    public boolean useAutoLayout() {
        return false;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // When useAutoLayout is false, the view for every tag comes from the normal factory path.
        if (!useAutoLayout()) {
            return super.onCreateView(name, context, attrs);
        } else {
            // Exact, unqualified tag names only; for example "RelativeLayout" becomes an
            // AutoRelativeLayout.
            if (name.equals("FrameLayout")) {
                return new AutoFrameLayout(context, attrs);
            }

            if (name.equals("LinearLayout")) {
                return new AutoLinearLayout(context, attrs);
            }

            if (name.equals("RelativeLayout")) {
                return new AutoRelativeLayout(context, attrs);
            }

            return super.onCreateView(name, context, attrs);
        }
    }

}

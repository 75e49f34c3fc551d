/*
 * Base for the app's plain activities. On create, each instance puts its simple class name at the
 * front of ShopHelper.createdActivityNames, and IntentExtrasParser runs over both the launching
 * intent and any later one. Bugtags receives resume, pause and touch events. A subclass can opt
 * into EventBus by calling openEventBus; posted events then reach its listener on the main thread
 * until finish or onDestroy unregisters it. Overriding useAutoLayout makes inflation swap three
 * standard layouts for their AutoLayout counterparts.
 */
package com.daldenor.shidexianapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.plus.Logger;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.bugtags.library.Bugtags;
import com.daldenor.shidexianapp.utils.IntentExtrasParser;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.Map;

public abstract class BaseActivity extends AndroidPopupActivity {
    /**
     * onCreateView compares these tag names with equals, so only the unqualified XML tags match.
     */
    private static String LAYOUT_LINEARLAYOUT = "LinearLayout";
    private static String LAYOUT_FRAMELAYOUT = "FrameLayout";
    private static String LAYOUT_RELATIVELAYOUT = "RelativeLayout";
    /**
     * Refers to this activity itself; it is the object registered on EventBus, so
     * onEventMainThread below is the subscriber method the bus finds.
     */
    Context context = this;
    /**
     * Set only by openEventBus; finish and onDestroy check it so that an activity that never
     * registered does not unregister.
     */
    boolean isOpenEventBus = false;
    EventListener eventListener;



    public interface EventListener{
        public void onEvent(Object event);
    }

    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extMap) {
        // Called when a push system notification opens this activity; the title, content and extra
        // map are only logged.
        Logger.debug("onSysNoticeOpened, title: " + title + ", content: " + content + ", extMap: " + extMap);
    }

    /**
     * Register the listener before calling register, since events may arrive as soon as
     * registration completes. With greenrobot EventBus, registering an already registered
     * subscriber throws, so call this at most once per instance.
     */
    public void openEventBus(EventListener listener){
        isOpenEventBus = true;
        this.eventListener = listener;
        EventBus.getDefault().register(context);
    }

    /**
     * With an Object parameter, this receives every event type posted to the default bus,
     * delivered on the main thread. Events that arrive while no listener is set are dropped.
     */
    public void onEventMainThread(Object object){
        if(eventListener != null) {
            eventListener.onEvent(object);
        }
    }

    public void finish(){
        if(isOpenEventBus) {
            // A failing unregister is logged rather than thrown, so super.finish() below still
            // runs.
            try{
                EventBus.getDefault().unregister(context);
            }catch(Exception e){
                Logger.error(e);
            }

        }
        super.finish();
    }

    protected void onDestroy() {
        if(isOpenEventBus)
            EventBus.getDefault().unregister(context);
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        // Bugtags needs this activity's resume, pause and touch dispatch calls; the pause hook
        // runs before super.onPause here.
        Bugtags.onResume(this);
    }

    protected void onPause() {
        Bugtags.onPause(this);
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    protected void disPlay(String str){
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IntentExtrasParser.putExtrasFromJson(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inserting at index 0 keeps the list ordered newest first; names are added on every
        // create, so repeats are possible.
        ShopHelper.createdActivityNames.add(0, getClass().getSimpleName());
        // The same parsing as onNewIntent, so an activity started fresh and one reused with a new
        // intent both see the parsed extras.
        IntentExtrasParser.putExtrasFromJson(getIntent());
    }

    /**
     * The default false leaves inflation untouched; subclasses return true to get the Auto*
     * layouts.
     */
    public boolean useAutoLayout() {
        return false;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (!useAutoLayout()) {
            return super.onCreateView(name, context, attrs);
        } else {
            // For example, an XML tag "FrameLayout" yields an AutoFrameLayout built with the same
            // context and attributes.
            if (name.equals(LAYOUT_FRAMELAYOUT)) {
                return new AutoFrameLayout(context, attrs);
            }

            if (name.equals(LAYOUT_LINEARLAYOUT)) {
                return new AutoLinearLayout(context, attrs);
            }

            if (name.equals(LAYOUT_RELATIVELAYOUT)) {
                return new AutoRelativeLayout(context, attrs);
            }

            // Any other tag, including a fully qualified name such as android.widget.LinearLayout,
            // falls back to normal inflation.
            return super.onCreateView(name, context, attrs);
        }
    }


    /**
     * 打开目标类
     *
     * @param clazz 目标类
     * @param b     true自动finish()  false相反
     */
    public void startActivity(Class clazz, boolean b) {
        startActivity(new Intent(this, clazz));
        // finish() goes through the override above, so any EventBus registration is released when
        // the caller asks to close this screen.
        if (b) finish();
    }

}

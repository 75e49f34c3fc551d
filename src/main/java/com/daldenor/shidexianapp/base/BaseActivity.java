/*
 * Base for activities that use data binding. onCreate first hands the intent to
 * IntentExtrasParser. It then inflates the subclass's layout, binds it, sets it as content and
 * calls initView and then initData, so both hooks can use viewBinding and rootView. onNewIntent
 * passes later intents to the same parser. When a subclass returns true from isAutoLayout,
 * onCreateView swaps three plain layout tags for their AutoLayout counterparts during inflation.
 */
package com.daldenor.shidexianapp.base;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.daldenor.shidexianapp.utils.IntentExtrasParser;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Describe:Activity基础类
 */

public abstract class BaseActivity<T extends ViewDataBinding> extends FragmentActivity {
    private static String className = "";
    public T viewBinding;
    protected View rootView;

    private static String linearLayoutName = "LinearLayout";
    private static String frameLayoutName = "FrameLayout";
    private static String relativeLayoutName = "RelativeLayout";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is static and shared by every subclass, so it holds the simple name of the
        // most recently created activity instance.
        className = this.getClass().getSimpleName();
        // Runs before the layout is built and before the hooks, so anything it puts into the
        // intent is ready when initView and initData read it.
        IntentExtrasParser.putExtrasFromJson(getIntent());

        //获取View以及ViewBinding
        rootView = getLayoutInflater().inflate(getLayoutId(), null, false);
        try {
            // If binding throws, viewBinding stays null and setup continues with the plain
            // inflated view.
            viewBinding = (T) DataBindingUtil.bind(rootView);
        } catch (Exception e) {
        }
        setContentView(rootView);
        initView(savedInstanceState);
        initData();
    }

    /**
     * 获取xml布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化各个View的值
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化各个View的监听以及数据
     */
    protected abstract void initData();

    /**
     * 获取视图根节点
     *
     * @return 根节点
     */
    public final View getRootView() {
        return rootView;
    }

    /**
     * 获取ViewBinding
     *
     * @return ViewBinding
     */
    public final T getViewBinding() {
        return viewBinding;
    }

    /**
     * 显示提示信息
     *
     * @param text 内容
     * @return 返回Toast
     */
    public final Toast showToast(String text) {
        // The toast is built with the application context rather than the activity, and it is
        // returned so the caller can keep a handle on it.
        Toast toast = Toast.makeText(getApplication(), text, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }

    /**
     * Subclasses return true to turn on the AutoLayout substitution in onCreateView. The default
     * keeps standard views.
     */
    public boolean isAutoLayout() {
        return false;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (isAutoLayout()) {
            // Matching uses the exact short tag name, so fully qualified names and any other view
            // types fall through to the default factory.
            if (name.equals(frameLayoutName)) {
                return new AutoFrameLayout(context, attrs);
            } else if (name.equals(linearLayoutName)) {
                return new AutoLinearLayout(context, attrs);
            } else if (name.equals(relativeLayoutName)) {
                return new AutoRelativeLayout(context, attrs);
            }
        }
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the same parsing to the intent delivered to an already running instance.
        IntentExtrasParser.putExtrasFromJson(intent);
    }

    /**
     * Has no members and cannot be constructed outside this class. Its single instance is the
     * companion field.
     */
    public static final class Companion {
        private Companion() {
        }

    }

    public static final Companion companion = new Companion();

}

/*
 * Base for fragments that use data binding. onCreateView inflates the subclass's layout without a
 * parent and binds it. It then runs initView and initData in that order and returns the view, so
 * both hooks can use viewBinding and rootView. Subclasses supply only the layout id and the two
 * hooks.
 */
package com.daldenor.shidexianapp.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Describe:Fragment基础类
 */

public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {

    protected View rootView;
    protected T viewBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = View.inflate(this.getContext(), getLayoutId(), null);//取消 container
        viewBinding = (T) DataBindingUtil.bind(rootView);
        // The hooks run inside onCreateView, before the view is returned and attached to the
        // container.
        initView(savedInstanceState);
        initData();
        return rootView;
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

    protected final View getRootView(){
        return rootView;
    }


    protected final Toast showToast(String text) {
        // No toast is shown while the fragment has no context, for example before it is attached.
        if (getContext() != null && getContext().getResources() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
        }
        return null;
    }
    protected final T getViewBinding() {
        return viewBinding;
    }

}

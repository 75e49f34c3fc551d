/*
 * Shows the progress of one after-sale work order, whose id arrives as an intent extra keyed by
 * the package name. initView sends one request through AfterSaleApi. On success it shows one of
 * three step backgrounds, turns the matching step label red, and lists the plan entries in a
 * RecyclerView; on failure it shows a toast. start() writes the id under the same key that
 * initView reads.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.base.BaseActivity;
import com.daldenor.shidexianapp.base.BindingRecyclerAdapter;
import com.daldenor.shidexianapp.data.model.AfterSaleProgress;
import com.daldenor.shidexianapp.data.remote.AfterSaleApi;
import com.daldenor.shidexianapp.databinding.ActivityAfterSaleProgressBinding;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

public class AfterSaleProgressActivity extends BaseActivity<ActivityAfterSaleProgressBinding> {

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        new AfterSaleApi()
                .getProgress(this, getIntent().getStringExtra(getPackageName()), new HttpCallBack() {
                    @Override
                    public void onHttpResult(int resultCode, Object resultObj) {
                        super.onHttpResult(resultCode, resultObj);
                        // The callback handles both outcomes. Code 1 means
                        // resultObj is an AfterSaleProgress; any other code shows resultObj as
                        // text.
                        if (resultCode == 1) {
                            AfterSaleProgress afterSaleProgress = (AfterSaleProgress) resultObj;
                            // Highlight the step matching the work order status
                            if (afterSaleProgress.getWorkorder_status() == 1) {
                                viewBinding.statusLayout.setBackgroundResource(R.drawable.icon_after_sale_progress1);
                                viewBinding.progress1Text.setTextColor(ContextCompat.getColor(AfterSaleProgressActivity.this, R.color.app_base_red));
                            } else if (afterSaleProgress.getWorkorder_status() == 2) {
                                viewBinding.statusLayout.setBackgroundResource(R.drawable.icon_after_sale_progress2);
                                viewBinding.progress2Text.setTextColor(ContextCompat.getColor(AfterSaleProgressActivity.this, R.color.app_base_red));
                            } else {
                                viewBinding.statusLayout.setBackgroundResource(R.drawable.icon_after_sale_progress3);
                                viewBinding.progress3Text.setTextColor(ContextCompat.getColor(AfterSaleProgressActivity.this, R.color.app_base_red));
                            }

                            // The layout manager and adapter are set again on each successful
                            // response, and the layout manager goes first so the list can lay out
                            // its rows.
                            viewBinding.contentList
                                    .setLayoutManager(new LinearLayoutManager(AfterSaleProgressActivity.this));
                            viewBinding.contentList.setAdapter(new BindingRecyclerAdapter<>(afterSaleProgress.getPaln_list(),
                                    R.layout.item_after_sale_progress_content, 7));

                        } else {
                            // Calls toString on resultObj, so a failure result must carry a
                            // non-null object here.
                            showToast(resultObj.toString());
                        }
                    }
                });
    }

    /**
     * Back handler that closes the screen; initData wires it to the title bar's left button.
     */
    void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initData() {
        viewBinding.titleBar.setLeftClickListener(this::onBackClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sale_progress;
    }

    /**
     * Stores orderId under the package-name key, which is the exact key initView reads back.
     */
    public static void start(Context context, String orderId) {
        context.startActivity(new Intent(context, AfterSaleProgressActivity.class)
                .putExtra(context.getPackageName(), orderId));
    }


    @Override
    public boolean isAutoLayout() {
        return true;
    }

}

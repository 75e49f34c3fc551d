/*
 * Shows one after-sale work order: the detail is bound to the layout, and a list of content
 * entries each has an optional photo grid. The work order id arrives in an intent extra keyed by
 * the package name, which start writes. The detail is fetched in initView and again in every
 * onResume, so returning from the add-content or progress screens shows fresh data. Cancelling
 * asks for confirmation, closes the order on the server, posts an AfterSaleRefreshEvent and hides
 * the action views.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.plus.AppUtils;
import android.plus.CommonAdapter;
import android.plus.ImageLoader;
import android.plus.ViewHolder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.base.BaseActivity;
import com.daldenor.shidexianapp.base.BindingRecyclerAdapter;
import com.daldenor.shidexianapp.base.BindingViewHolder;
import com.daldenor.shidexianapp.cart.AfterSaleRefreshEvent;
import com.daldenor.shidexianapp.data.model.AfterSaleApplyDetail;
import com.daldenor.shidexianapp.data.model.AfterSaleContent;
import com.daldenor.shidexianapp.data.model.AfterSaleContentImg;
import com.daldenor.shidexianapp.data.remote.AfterSaleApi;
import com.daldenor.shidexianapp.databinding.AfterSaleApplyDetailBinding;
import com.daldenor.shidexianapp.databinding.ItemAfterSaleApplyDetailContentBinding;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import de.greenrobot.event.EventBus;

public class AfterSaleApplyDetailActivity extends BaseActivity<AfterSaleApplyDetailBinding> {

    private String workOrderId;
    private AfterSaleApi repository;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sale_apply_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        StatusBarUtils.setStatusBarColor(this, -1);

        // Read under the package-name key that start writes; it is null if the screen was opened
        // without that extra.
        workOrderId = getIntent().getStringExtra(getPackageName());
        repository = new AfterSaleApi();

        loadDetail();

    }

    @Override
    protected void initData() {
        viewBinding.titleBar.setLeftClickListener(this::onBackClick);
    }

    private void loadDetail() {

        repository.getApplyDetail(this, workOrderId, new HttpCallBack() {
            @Override
            public void onHttpResult(int code, Object result) {
                super.onHttpResult(code, result);
                if (code == 1) {
                    AfterSaleApplyDetail data = (AfterSaleApplyDetail) result;
                    viewBinding.setDetail(data);
                    viewBinding.contentList.setLayoutManager(new LinearLayoutManager(AfterSaleApplyDetailActivity.this));
                    // A new adapter is built on each successful load and replaces the previous one
                    // along with its rows.
                    viewBinding.contentList.setAdapter(new BindingRecyclerAdapter<AfterSaleContent>(data.getContent_list(), R.layout.item_after_sale_apply_detail_content, 7) {

                        @Override
                        public void onBindViewHolder(BindingViewHolder holder, final int position) {

                            super.onBindViewHolder(holder, position);

                            ItemAfterSaleApplyDetailContentBinding binding = (ItemAfterSaleApplyDetailContentBinding) holder.getBinding();
                            // An entry with no images hides the grid with GONE, so it takes no
                            // space instead of showing an empty area.
                            binding.gvPhoto.setVisibility(items.get(position).getImg().size() == 0 ? View.GONE : View.VISIBLE);
                            binding.gvPhoto.setAdapter(new CommonAdapter<AfterSaleContentImg>(AfterSaleApplyDetailActivity.this, R.layout.item_after_sale_detail_photo, items.get(position).getImg()) {

                                @Override
                                protected void convert(ViewHolder holder, AfterSaleContentImg imgData) {
                                    // Image names are joined to ShopHelper.imageHost with a slash,
                                    // the same way the presentation ImageLoader.loadImage builds
                                    // relative URLs.
                                    ImageLoader.displayWithPlaceholder(AfterSaleApplyDetailActivity.this, ShopHelper.imageHost + "/" + imgData.getImg_name(), (ImageView) holder.findView(R.id.siv_photo), R.drawable.icon_no_photo);
                                }
                            });
                        }
                    });
                } else {
                    showToast(result.toString());
                }
            }
        });
    }

    public void onAddContent(View v) {

        // This needs a loaded detail, because getDetail() stays null until loadDetail has
        // succeeded once.
        AfterSaleAddContentActivity.Companion.start(this, workOrderId, viewBinding.getDetail().getGoods_id());
    }

    public void onProgress(View v) {

        AfterSaleProgressActivity.start(this, workOrderId);
    }

    public void onCancel(View v) {
        // cancelAfterSale is passed as the dialog's confirm action rather than called directly.
        AppUtils.showConfirmDialog(this, "确认取消售后工单？", () -> cancelAfterSale());
    }

    final void cancelAfterSale() {

        // The id comes from the loaded detail, not from the intent extra held in workOrderId.
        repository.closeWorkOrder(this, viewBinding.getDetail().getWorkroder_id(), new HttpCallBack() {
            @Override
            public void onHttpResult(int code, Object result) {
                super.onHttpResult(code, result);
                if (code == 1) {

                    // AfterSaleDetailActivity listens for AfterSaleRefreshEvent and reloads its order
                    // when this is posted.
                    EventBus.getDefault().post(new AfterSaleRefreshEvent());
                    showToast("取消售后成功");
                    // Once the order is cancelled, the operation area, its divider and the submit
                    // view are hidden, so no further action is offered.
                    viewBinding.operateLayout.setVisibility(View.GONE);
                    viewBinding.divider.setVisibility(View.GONE);
                    viewBinding.submitView.setVisibility(View.GONE);
                } else {
                    showToast(result.toString());
                }
            }
        });
    }

    /**
     * Used as a method reference for the title bar's left button in initData.
     */
    void onBackClick(View v) {
        finish();
    }

    /**
     * The package name serves as the extra key, and initView reads the same key back.
     */
    public static void start(Context context, String workOrderId) {
        context.startActivity(new Intent(context, AfterSaleApplyDetailActivity.class).putExtra(context.getPackageName(), workOrderId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, for example after
        // AfterSaleAddContentActivity or AfterSaleProgressActivity.
        loadDetail();

    }

    @Override
    public boolean isAutoLayout() {
        return true;
    }
}

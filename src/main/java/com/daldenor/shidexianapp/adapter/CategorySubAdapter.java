/*
 * Shows a list of sub-categories and, when one is tapped, loads that category's goods from the
 * search-list API into a separate goods adapter. The goods adapter's display mode serves as the
 * page counter. It is reset to 1 for a fresh load and sent as the page parameter. It goes up by
 * one after each page that is not the last, so the next empty-id call appends the following page.
 * The goods adapter and XRecyclerView must be set through their setters before any click or load.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.Logger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.CategorySubActivity;
import com.daldenor.shidexianapp.model.CategorySubData;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.GifLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CategorySubAdapter extends RecyclerView.Adapter{

    private Context context;
    private ArrayList<CategorySubData> categoryDatas;
    /**
     * Index of the highlighted row; bindItem compares each position to it, and a tap replaces it.
     */
    int selectedPosition = 0;//默认选中第一个
    private GifLoadingDialog loadingDialog;
    GoodsAdapter2 klProductsAdapter;
    private int page = 1;
    //当前选中的小分类ID
    private String selectedCatId = "";
    /**
     * Receives setNoMore after each loaded page that reports is_bottom.
     */
    XRecyclerView xRecyclerView;

    public CategorySubAdapter(Context context, ArrayList<CategorySubData> categoryDatas) {
        this.context = context;
        this.categoryDatas = categoryDatas;
        loadingDialog = new GifLoadingDialog(context);
    }

    public GifLoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public GoodsAdapter2 getProductsAdapter() {
        return klProductsAdapter;
    }

    public void setProductsAdapter(GoodsAdapter2 productsAdapter) {
        this.klProductsAdapter = productsAdapter;
    }

    public XRecyclerView getXRecyclerView() {
        return xRecyclerView;
    }

    public void setXRecyclerView(XRecyclerView xRecyclerView) {
        this.xRecyclerView = xRecyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemHolder(parent,viewType);
    }

    public CategorySubViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify_2_01, parent, false);
        return new CategorySubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CategorySubViewHolder) holder,position);
    }

    public void bindItem(CategorySubViewHolder holder, final int position) {

        final CategorySubData categoryData = categoryDatas.get(position);
        holder.nameText.setText(categoryData.getCat_name());
        // Only the selected row gets the highlight colours and shows tagLayout. The else branch
        // resets both, so a recycled holder does not keep an old highlight.
        if (selectedPosition == position) {
            holder.nameText.setTextColor(Color.parseColor("#76A248"));
            holder.nameText.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.tagLayout.setVisibility(View.VISIBLE);

        } else {
            holder.nameText.setTextColor(Color.parseColor("#666666"));
            holder.nameText.setBackgroundColor(Color.parseColor("#ececec"));
            holder.tagLayout.setVisibility(View.GONE);
        }
        //点击事件
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is captured at bind time; notifyDataSetChanged redraws every row,
                // so the old highlight clears and the new one appears.
                selectedPosition = position;
                notifyDataSetChanged();
                // Resets the page counter, so the coming response replaces the goods list instead
                // of appending to it.
                klProductsAdapter.setDisplayMode(1);
                EventBusHelper.post(ShopHelper.tabThirdTag + selectedPosition);
                // Cleared before the call, so this and later empty-id loads use the tapped row's own cat_id.
                selectedCatId = "";
                loadGoods("");
                loadingDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryDatas.size();
    }

    class CategorySubViewHolder extends RecyclerView.ViewHolder{

        TextView nameText;
        LinearLayout tagLayout;

        public CategorySubViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.txt);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.layout_tag);
        }
    }

    /**
     * A non-empty catId requests page 1 of that category and remembers it. An empty catId requests
     * page getDisplayMode() of the remembered category, or of the selected row when none is
     * remembered.
     */
    public void loadGoods(String catId) {

        //参数准备
        HashMap objectMap = new HashMap<>();
        ShopHelper.addSignedObjParams(objectMap);
        objectMap.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        if (catId.length()> 0) {
            objectMap.put("cat_id", catId);
            objectMap.put("page", "1");
            klProductsAdapter.setDisplayMode(1);
            selectedCatId = catId;
        } else {
            if (selectedCatId.equals("")) {
                objectMap.put("cat_id", categoryDatas.get(selectedPosition).getCat_id());
            } else {
                objectMap.put("cat_id", selectedCatId);
            }
            // Example: after a first page that returned is_bottom "0", the display mode is 2, so
            // this call asks for page 2 and its result is appended.
            objectMap.put("page", klProductsAdapter.getDisplayMode());
        }
        String url = ShopHelper.apiBase + ShopHelper.openSearchListsPath;
        AjaxRequest ajaxRequest = new AjaxRequest(context, url, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int responseCode, String returnObjStr) {
                try {
                    JSONObject jsonObject = new JSONObject(returnObjStr);
                    String S = jsonObject.getString("status");
                    // Status "1" means success; any other status shows the server's error_msg as a
                    // toast.
                    if (S.equals("1")) {

                        if (jsonObject.has("goodssaleslist")) {
                            Gson gson = new Gson();
                            ArrayList<GoodsData> klProds = gson.fromJson(
                                    jsonObject.getString("goodssaleslist"), new TypeToken<ArrayList<GoodsData>>() {}.getType());

                            // An explicit catId always asks for page 1, so its result replaces the
                            // list.
                            if (catId.length() > 0)
                            {
                                getProductsAdapter().setGoods(klProds);
                                getProductsAdapter().notifyDataSetChanged();
                            } else {
                                // Mode 1 means the first page and replaces the list; higher modes
                                // append to the goods already shown.
                                if (getProductsAdapter().getDisplayMode() == 1) {
                                    getProductsAdapter().setGoods(klProds);
                                    getProductsAdapter().notifyDataSetChanged();
                                } else {
                                    getProductsAdapter().getGoods().addAll(klProds);
                                    getProductsAdapter().notifyDataSetChanged();
                                }
                            }

                            // 判定是否是最后一页
                            if (jsonObject.has("is_bottom")) {
                                // "1" stops further load-more; any other value moves the counter
                                // to the next page. When is_bottom is absent, neither the counter
                                // nor the no-more flag changes.
                                if (jsonObject.getString("is_bottom").equals("1")) {
                                    // 最后一页
                                    getXRecyclerView().setNoMore(true);
                                } else {
                                    getXRecyclerView().setNoMore(false);
                                    getProductsAdapter().setDisplayMode(getProductsAdapter().getDisplayMode() + 1);
                                }
                            }
                        }

                        // updateAdHeight is called only when the adapter is hosted by
                        // CategorySubActivity.
                        if (context instanceof CategorySubActivity) {
                            ((CategorySubActivity)context).updateAdHeight();
                        }


                    } else {
                        AppUtils.showToast(context, jsonObject.getString("error_msg"));
                    }
                } catch (Exception e) {
                    // Bad JSON or a missing status or error_msg key ends up here and is only
                    // logged.
                    Logger.error(e.toString());
                } finally {
                    // The dialog is dismissed after success, a server error or a parse failure
                    // alike.
                    loadingDialog.dismiss();
                }
            }
            @Override
            public void getError(int errorCode) {
                Logger.error("getError: " + errorCode);
                loadingDialog.dismiss();
                AppUtils.showToast(context, "网络请求失败");
            }
        }, 1, false);
        ajaxRequest.execute(objectMap, true);
    }
}

/*
 * Shows recommended goods from GoodsApi.loadGoodsByPlate in a three-column grid, with an optional
 * tip in a header above them. The first load creates the layout manager and adapter, and every
 * load then requests the given plate and, on success, replaces the whole item list. The view
 * serves as its own ItemClickListener: tapping a goods item opens GoodsDetailsActivity for that
 * goods id. Each item's open-search control opens OpenSearchGoodsActivity with the item's category
 * id.
 */
package com.daldenor.shidexianapp.presentation.ui.view;

import android.content.Context;
import android.content.Intent;
import android.plus.AppUtils;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.OpenSearchGoodsActivity;
import com.daldenor.shidexianapp.base.BindingRecyclerAdapter;
import com.daldenor.shidexianapp.base.BindingViewHolder;
import com.daldenor.shidexianapp.data.remote.GoodsApi;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.presentation.ui.activity.GoodsDetailsActivity;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.daldenor.shidexianapp.utils.callback.ItemClickListener;
import com.daldenor.shidexianapp.view.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GuessListView extends XRecyclerView implements ItemClickListener {
    public GuessListView(Context context) {
        this(context, null);
    }

    public GuessListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadGuessList(String tip) {
        // Uses plate "1" when the caller gives none.
        loadGuessListWithTip(tip,"1");
    }

    private View headerView;

    public void loadGuessListWithTip(final String tip,String plate) {
        // The view becomes visible before the request is sent, so it stays shown even if loading
        // fails.
        setVisibility(VISIBLE);

        // Layout and adapter are created on the first call only. Later calls reuse them, and each
        // successful load replaces the adapter's items.
        if (adapter == null) {
            setLayoutManager(new GridLayoutManager(getContext(), 3));
            setPullRefreshEnabled(false);
            setLoadingMoreEnabled(false);

            // 16 and 17 are data binding variable ids of the goods item
            adapter = new BindingRecyclerAdapter<GoodsData>(new ArrayList<GoodsData>(), R.layout.item_guess_goods_binding,
                16, 17, this) {
                @Override
                public void onBindViewHolder(BindingViewHolder holder,int position) {
                    // The super call binds the default item variables, including this view as the
                    // ItemClickListener that reaches onItemClick below. The open-search listener
                    // is then set for each item.
                    super.onBindViewHolder(holder,position);
                    final GoodsData data = items.get(position);
                    // 6: open search listener variable
                    holder.getBinding().setVariable(6, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemOpenSearch(data, view);
                        }
                    });
                }

                private void onItemOpenSearch(GoodsData data, View view) {
                    getContext().startActivity(new Intent(getContext(), OpenSearchGoodsActivity.class)
                            .putExtra(getContext().getPackageName(), data.getCat_id()));
                }
            };
            setAdapter(adapter);
        }

        new GoodsApi().loadGoodsByPlate(new HttpCallBack() {
            @Override
            public void onHttpResult(int responseCode, Object responseStr) {
                super.onHttpResult(responseCode, responseStr);
                if (responseCode == 1) {
                    // A null or empty tip leaves the header untouched, so a tip from an earlier
                    // load stays visible.
                    if (!TextUtils.isEmpty(tip)){
                        // the tag marks that the header has already been added
                        if (getTag() == null) {
                            headerView = View.inflate(getContext(), R.layout.header_search_no_data_tips, null);
                            addHeaderView(headerView);
                            // Any non-null tag counts as the marker, so the header is added at
                            // most once per view.
                            setTag(" ");
                        }

                        ((TextView) headerView.findViewById(R.id.tv_no_data_tips)).setText(tip);
                    }
                    // addItems announces the change, the clear's with it.
                    adapter.getItems().clear();
                    adapter.addItems((List<GoodsData>) responseStr);
                } else {
                    // On failure the message is shown, and the current items stay as they were.
                    Snackbar.make(GuessListView.this, responseStr.toString(), Snackbar.LENGTH_LONG).show();
                }
            }
        }, plate);
    }

    private BindingRecyclerAdapter<GoodsData> adapter;


    @Override
    public void onItemClick(View view) {
        // The clicked item's position is read back from a tag on the view and used as an index
        // into the adapter's current goods list. The goods id is then sent under the "goods_id"
        // extra.
        int position = AppUtils.parseInt(view.getTag(R.id.data_binding_item_position).toString(), 0);
        GoodsData data = adapter.getItems().get(position);
        Intent i = new Intent(getContext(), GoodsDetailsActivity.class);
        i.putExtra("goods_id", data.getGoods_id());
        getContext().startActivity(i);
    }
}

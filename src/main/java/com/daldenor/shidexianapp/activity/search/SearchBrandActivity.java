/*
 * Lets the user toggle brands in a list and send back the chosen set. The full brand list arrives
 * as a serializable extra under the package-name key, and the already-selected brands arrive under
 * "POSITION". Each row shows the brand name and a check icon that is visible only for selected
 * entries. Tapping a row adds or removes that brand and redraws the list. The title bar's 确定
 * (confirm) posts a BrandListHolder with the selection on the default EventBus and closes; back
 * closes without posting.
 */
package com.daldenor.shidexianapp.activity.search;

import android.os.Bundle;
import android.plus.CommonAdapter;
import android.plus.TitleBar;
import android.plus.ViewHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.cart.BrandListHolder;
import com.daldenor.shidexianapp.model.BrandData;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchBrandActivity extends BaseActivity {

    private List<BrandData> brands;

    /**
     * Changed in place by onItemClicked; membership uses List.contains and remove, so matching
     * goes by BrandData.equals.
     */
    private List<BrandData> selectedBrands;

    private ListView listView;

    private CommonAdapter<BrandData> brandAdapter;

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initViews();
        initListeners();
    }


    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_activity_list);
        titleBar = (TitleBar) findViewById(R.id.tb_activity_list);
        titleBar.setTitle("全部品牌");
        titleBar.setRightText("确定");
        brands = (List<BrandData>) getIntent().getSerializableExtra(this.getPackageName());
        selectedBrands = (List<BrandData>) getIntent().getSerializableExtra("POSITION");
        brandAdapter = new CommonAdapter<BrandData>(this, R.layout.item_open_search_classify, brands) {
            @Override
            protected void convert(ViewHolder holder, BrandData t) {
                holder.setText2(R.id.tv_search_pull_down, t.getBrand_name());
                // INVISIBLE rather than GONE keeps each row's layout the same whether or not the
                // check shows.
                holder.findView(R.id.iv_open_search_classify).setVisibility(selectedBrands.contains(t) ? View.VISIBLE :
                        View.INVISIBLE);
            }

        };
        listView.setAdapter(brandAdapter);
    }

    private void initListeners() {
        titleBar.setLeftClickListener(this::onBackClicked);
        titleBar.setRightTextClickListener(this::onConfirmClicked);
        listView.setOnItemClickListener(this::onItemClicked);
    }

    final void onBackClicked(View v) {

        finish();
    }

    final void onConfirmClicked(View v) {

        // Posts the list object itself, so subscribers receive the same list that the taps edited.
        EventBus.getDefault().post(new BrandListHolder(selectedBrands));
        finish();
    }

    final void onItemClicked(AdapterView<?> parent, View view, int position, long id) {

        BrandData data = brands.get(position);
        if (selectedBrands.contains(data)) {
            selectedBrands.remove(data);
        } else {
            selectedBrands.add(data);
        }
        // Rebinds every row so the check icons reflect the toggle.
        brandAdapter.notifyDataSetChanged();
    }
}

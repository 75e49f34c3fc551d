/*
 * Lets the user pick product categories from a list and returns the selection. The extra under the
 * package-name key supplies every category, and the "POSITION" extra supplies those already
 * chosen. Rows show cat_name with a check icon visible only for chosen entries. A tap toggles the
 * category in selectedTypes and refreshes the rows. Confirming (确定) posts a TypeListHolder
 * wrapping that list on the default EventBus and finishes, while the back button finishes without
 * posting anything.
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
import com.daldenor.shidexianapp.cart.TypeListHolder;
import com.daldenor.shidexianapp.model.TypeData;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchClassifyActivity extends BaseActivity {

    private List<TypeData> types;

    /**
     * Edited in place by taps; contains and remove compare by TypeData.equals, so that decides
     * which rows count as chosen.
     */
    private List<TypeData> selectedTypes;

    private ListView listView;

    private CommonAdapter<TypeData> typeAdapter;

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
        titleBar.setTitle("全部分类");
        titleBar.setRightText("确定");
        types = (List<TypeData>) getIntent().getSerializableExtra(this.getPackageName());
        selectedTypes = (List<TypeData>) getIntent().getSerializableExtra("POSITION");
        typeAdapter = new CommonAdapter<TypeData>(this, R.layout.item_open_search_classify, types) {
            @Override
            protected void convert(ViewHolder holder, TypeData t) {
                holder.setText2(R.id.tv_search_pull_down, t.getCat_name());
                // The check icon is INVISIBLE, not GONE, when a category is unchosen, so rows keep
                // the same width either way.
                holder.findView(R.id.iv_open_search_classify).setVisibility(selectedTypes.contains(t) ? View.VISIBLE :
                                                                                    View.INVISIBLE);
            }

        };
        listView.setAdapter(typeAdapter);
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

        // Sends the edited list itself inside the holder, then closes the screen.
        EventBus.getDefault().post(new TypeListHolder(selectedTypes));
        finish();
    }

    final void onItemClicked(AdapterView<?> parent, View view, int position, long id) {

        TypeData data = types.get(position);
        if (selectedTypes.contains(data)) {
            selectedTypes.remove(data);
        } else {
            selectedTypes.add(data);
        }
        // Refreshes all rows so each check icon matches the updated selection.
        typeAdapter.notifyDataSetChanged();
    }
}

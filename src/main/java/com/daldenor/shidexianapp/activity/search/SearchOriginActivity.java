/*
 * Lets the user toggle origins in a list and returns the selection over the default EventBus. The
 * full origin list and the already selected origins arrive as intent extras. The adapter reads the
 * single selectedOrigins list to show a check icon per row, and item clicks change that same list
 * in place. Confirm posts the list in a StringListHolder and closes, while cancel closes without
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
import com.daldenor.shidexianapp.cart.StringListHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchOriginActivity extends BaseActivity {
    private ListView listView;
    private List<String> originList;

    private CommonAdapter<String> adapter;

    private TitleBar titleBar;

    private List<String> selectedOrigins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initViews();
        initListeners();
    }

    private void initViews(){
        listView = (ListView) findViewById(R.id.lv_activity_list);
        titleBar = (TitleBar)findViewById(R.id.tb_activity_list);
        titleBar.setTitle("全部产地");
        titleBar.setRightText("确定");
        originList = (List<String>) getIntent().getSerializableExtra(getPackageName());
        // Item clicks add to and remove from this list directly, so the extra must be present and
        // must support add and remove.
        selectedOrigins = (List<String>) getIntent().getSerializableExtra("POSITION");

        adapter = new CommonAdapter<String>(this,R.layout.item_open_search_classify,originList) {
            @Override
            protected void convert(ViewHolder holder, String s) {
                holder.setText2(R.id.tv_search_pull_down,s);
                // The contains check compares by equals, so a row shows the check when its text
                // equals any selected entry.
                holder.findView(R.id.iv_open_search_classify).setVisibility(selectedOrigins.contains(s)?View.VISIBLE:View.INVISIBLE);
            }
        };
        listView.setAdapter(adapter);
    }

    private void initListeners(){
        titleBar.setLeftClickListener(this::onCancelClick);
        titleBar.setRightTextClickListener(this::onConfirmClick);
        listView.setOnItemClickListener(this::onOriginItemClick);
    }

    final void onCancelClick(View v){
        finish();
    }

    final void onConfirmClick(View v){
        EventBus.getDefault().post(new StringListHolder(selectedOrigins));
        finish();
    }

    /**
     * This toggles membership by name. Clicking an unselected origin adds it, and clicking it
     * again removes the first equal entry. The adapter refresh then redraws every row's icon from
     * the updated list.
     */
    final void onOriginItemClick(AdapterView parent, View v, int position, long id){
        String originName = originList.get(position);
        if(selectedOrigins.contains(originName)){
            selectedOrigins.remove(originName);
        }else {
            selectedOrigins.add(originName);
        }
        adapter.notifyDataSetChanged();
    }
}

/*
 * Shows a category tree in an expandable list and reports the user's pick over the default
 * EventBus, then closes. The category list and the currently chosen category arrive as intent
 * extras. A header row stands for all categories and posts a ClassifyHolder holding null, while
 * tapping a child row posts that child. The header's check icon shows only when no category was
 * passed in, and when one was, the group holding it starts expanded.
 */
package com.daldenor.shidexianapp.activity.search;

import android.os.Bundle;
import android.plus.TitleBar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.ClassifyExpandAdapter;
import com.daldenor.shidexianapp.cart.ClassifyHolder;
import com.daldenor.shidexianapp.model.ClassifyData;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchClassifyAllActivity extends BaseActivity{
    /**
     * 所有分类的列表
     */
    private ExpandableListView expandableList;
    /**
     * 采集的分类列表
     */
    private List<ClassifyData> classifyList;

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elv);
        initViews();
        initListeners();
    }

    private void initViews(){
        expandableList = (ExpandableListView) findViewById(R.id.elv_activity_list);
        titleBar = (TitleBar)findViewById(R.id.tb_activity_list);
        // The list is stored under the package name as its key. When a category is passed, the
        // expand loop calls size on this list, so it must be present in that case.
        classifyList = (List<ClassifyData>) getIntent().getSerializableExtra(getPackageName());
        ClassifyData classifyData = (ClassifyData) getIntent().getSerializableExtra("INDEX");
        expandableList.setAdapter(new ClassifyExpandAdapter(this,classifyList, classifyData));
        View headerView = View.inflate(this, R.layout.item_open_search_classify, null);
        TextView textView = (TextView)headerView.findViewById(R.id.tv_search_pull_down);
        textView.setText("全部分类");
        headerView.setOnClickListener(this::onAllClick);
        View imageView = headerView.findViewById(R.id.iv_open_search_classify);
        imageView.setVisibility(classifyData == null?View.VISIBLE:View.INVISIBLE);
        expandableList.addHeaderView(headerView);
        if(classifyData!=null){
            // This is a linear search for the first group whose children contain the passed
            // category, compared by equals. For example, if the category sits in group 2, only
            // group 2 is expanded and the loop stops there.
            for (int i = 0; i < classifyList.size(); i++) {
                if(classifyList.get(i).getChildren().contains(classifyData)){
                    expandableList.expandGroup(i);
                    break;
                }
            }
        }
    }

    final void onAllClick(View v){
        EventBus.getDefault().post(new ClassifyHolder(null));
        finish();
    }

    final void onCloseClick(View v){
        finish();
    }

    private void initListeners(){
        titleBar.setLeftClickListener(this::onCloseClick);
        expandableList.setOnChildClickListener(this::onClassifyChildClick);
    }

    final boolean onClassifyChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id){
        EventBus.getDefault().post(new ClassifyHolder((ClassifyData) classifyList.get(groupPosition).getChildren().get(childPosition)));
        finish();
        // Returning false reports the child click as unhandled. The result has already been posted
        // and the activity is finishing.
        return false;
    }
}

/*
 * Lists the subjects handed over in the intent in a ListView with a title bar, and opens the
 * subject that is tapped. The adapter and onItemClick both index the same subjects field, so a
 * row's position is its index in that list.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.ImageLoader;
import android.plus.TitleBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSubjectData;

import java.util.List;

/**
 * Shows the subjects of a home section, passed in the intent extra keyed by the package name, with
 * the title from "INTENT_TITLE". Tapping a subject opens its SubjectDetailActivity.
 */
public class SubjectListActivity extends BaseActivity {
    private List<ClassifyHomeSubjectData.SubjectData> subjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        StatusBarUtils.setColor(this, Color.WHITE);

        // This is an unchecked cast. A missing extra leaves subjects null, which the adapter shows
        // as an empty list.
        subjects = (List<ClassifyHomeSubjectData.SubjectData>) getIntent().getSerializableExtra(getPackageName());

        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_activity_list);
        titleBar.setLeftClickListener(SubjectListClickListener.create(this));
        titleBar.setTitle(getIntent().getStringExtra("INTENT_TITLE"));

        ListView listView = (ListView) findViewById(R.id.lv_activity_list);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list counts as zero rows, so getItem and getView are not asked for any
                // position.
                return subjects == null ? 0 : subjects.size();
            }

            @Override
            public Object getItem(int position) {
                return subjects.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A row is inflated only when there is no view to reuse. Every field of a reused
                // row is set again below, so nothing of the previous subject stays on it.
                if (convertView == null) {
                    convertView = View.inflate(SubjectListActivity.this, R.layout.item_subject_list, null);
                }
                ClassifyHomeSubjectData.SubjectData subject = subjects.get(position);
                // Shows the loading drawable while the image loads and the no-photo drawable if it
                // fails.
                ImageLoader.displayGif(SubjectListActivity.this, subject.getImage(), (ImageView) convertView.findViewById(R.id.iv_good_picture), R.drawable.icon_loading, R.drawable.icon_no_photo);
                ((TextView) convertView.findViewById(R.id.tv_guess_goods_name)).setText(subject.getName());
                ((TextView) convertView.findViewById(R.id.txt_price_member)).setText(subject.getDesc());
                return convertView;
            }
        });
        listView.setOnItemClickListener(SubjectListItemClickListener.create(this));
    }

    final void onBackClick(View view) {
        finish();
    }

    final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position is used directly as the index into subjects. That matches the adapter's
        // rows because no header is added to this list.
        startActivity(new Intent(this, SubjectDetailActivity.class).putExtra(getPackageName(), subjects.get(position).getId()));
    }
}

/*
 * Displays a fixed list of goods handed in by the caller, with no network loading. The
 * serializable extra stored under the package name goes straight into a GoodsAdapter2 in a
 * vertical RecyclerView. The title comes from the INTENT_TITLE extra.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.plus.TitleBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.GoodsAdapter2;

import java.util.ArrayList;

public class GoodsListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_list);

        StatusBarUtils.setColor(this, Color.WHITE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_goods_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The extra is read under the package name as its key and cast to a raw ArrayList, so its
        // element type is whatever the caller put in.
        recyclerView.setAdapter(new GoodsAdapter2(this, (ArrayList) getIntent().getSerializableExtra(getPackageName())));

        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_goods_list);
        titleBar.setLeftClickListener(this::onBackClicked);
        titleBar.setTitle(getIntent().getStringExtra("INTENT_TITLE"));
    }

    final void onBackClicked(View view) {
        finish();
    }
}

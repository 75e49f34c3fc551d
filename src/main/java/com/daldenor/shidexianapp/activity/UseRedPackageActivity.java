/*
 * Parses the red packets from the JSON extra with Gson and lists them with RedPackageAdapter2.
 * When one is picked, its id, type name and amount are copied into a BuildOrderData.BonusListBean,
 * posted inside a UseRedPackageAction, and the screen closes. Only those three fields are carried
 * over.
 */
package com.daldenor.shidexianapp.activity;

import android.os.Bundle;
import android.plus.TitleBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.RedPackageAdapter2;
import com.daldenor.shidexianapp.eb.UseRedPackageAction;
import com.daldenor.shidexianapp.model.BuildOrderData;
import com.daldenor.shidexianapp.model.RedPackageData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The red packets usable on the order being checked (the order check's list, as JSON under the
 * package name); the one picked goes back to the order check as a UseRedPackageAction.
 */
public class UseRedPackageActivity extends BaseActivity {
    private List<RedPackageData> packages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_red_package);
        // The TypeToken keeps the List<RedPackageData> element type for Gson. A missing extra
        // gives null JSON, for which Gson returns null.
        packages = new Gson().fromJson(getIntent().getStringExtra(getPackageName()), new TypeToken<List<RedPackageData>>() {
        }.getType());
        ((TitleBar) findViewById(R.id.tb_use_red_package)).setLeftClickListener(UseRedPackageClickListener.create(this));
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_use_red_package);
        list.setLayoutManager(new LinearLayoutManager(this));
        RedPackageAdapter2 adapter = new RedPackageAdapter2(this, packages);
        adapter.setOnItemClickListener(UseRedPackageItemListener.create(this));
        list.setAdapter(adapter);
    }

    void onBackClick(View view) {
        finish();
    }

    void onPackageSelected(View view, int position) {
        // The position indexes packages, the same list that was handed to the adapter.
        RedPackageData chosen = packages.get(position);
        BuildOrderData.BonusListBean bonus = new BuildOrderData.BonusListBean();
        bonus.setBonus_id(chosen.getBonus_id());
        bonus.setType_name(chosen.getType_name());
        bonus.setType_money(chosen.getType_money());
        // The packet goes back only through the event bus; no activity result is set.
        EventBus.getDefault().post(new UseRedPackageAction(bonus));
        finish();
    }
}

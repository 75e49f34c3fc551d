/*
 * Builds its whole layout in code: a vertical LinearLayout holding a title bar whose left image
 * finishes the activity, followed by one grey 13sp TextView per string in the list extra stored
 * under the package-name key.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.plus.AppUtils;
import android.plus.TitleBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;

import java.util.ArrayList;

/**
 * 充值细则 Activity
 */
public class RechargeNotesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("充值细则");
        titleBar.setLeftClickListener(this::onBackClicked);
        titleBar.setLeftImageResource(R.drawable.icon_back);
        root.addView(titleBar);
        // The extra must be present, since notes.size() is called on the result; an empty list
        // leaves only the title bar.
        ArrayList<String> notes = getIntent().getStringArrayListExtra(getPackageName());
        for (int i = 0; i < notes.size(); i++) {
            String note = notes.get(i);
            TextView tv = new TextView(this);
            tv.setTextSize(13f);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setText(note);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first note sits 20dp below the title bar and each later one 5dp below its
            // predecessor.
            params.topMargin = AppUtils.dpToPx(this, i == 0 ? 20f : 5f);
            params.leftMargin = AppUtils.dpToPx(this, 10f);
            params.rightMargin = AppUtils.dpToPx(this, 10f);
            root.addView(tv, params);
        }
        // setContentView runs after the loop so the root is attached with all notes already added.
        setContentView(root);
        StatusBarUtils.setColor(this, Color.WHITE);
    }

    final void onBackClicked(View v) {
        finish();
    }
}

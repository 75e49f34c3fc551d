/*
 * Bottom sheet listing rule descriptions, each with a bulleted title and its text, plus a link
 * that opens the rule's URL in WebViewActivity when it has one. setRules both stores the list and
 * builds the whole window, so it must run before show, and calling it again rebuilds everything.
 * The close icon dismisses the sheet, and a touch outside also cancels it.
 */
package com.daldenor.shidexianapp.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.plus.AppUtils;
import android.plus.CommonAdapter;
import android.plus.ViewHolder;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.WebViewActivity;
import com.daldenor.shidexianapp.model.GoodsDetailData;
import com.daldenor.shidexianapp.utils.callback.ItemClickListener;

import java.util.ArrayList;

public class RuleDialog extends Dialog implements View.OnClickListener, ItemClickListener {

    private ListView listView;
    private ArrayList<GoodsDetailData.RuleDescription> rules;
    /**
     * This must be an Activity, because initViews casts it to read the screen size.
     */
    Context context;

    public RuleDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public void setRules(ArrayList<GoodsDetailData.RuleDescription> rules) {
        this.rules = rules;
        initViews();
    }

    public void initViews(){
        setContentView(R.layout.dialog_description_list);

        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = AppUtils.getScreenWidth((Activity) context);
        // The height is 55% of the screen height; for a 1920px screen that is (int)(1920 * 0.55) =
        // 1056px.
        layoutParams.height = (int) (AppUtils.getScreenHeight((Activity) context) * 0.55f);
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);//设置居底部
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        listView = (ListView) findViewById(R.id.xrv_description_list);
        listView.setAdapter(new CommonAdapter<GoodsDetailData.RuleDescription>(getContext(), R.layout.item_simple_description, rules) {
            @Override
            protected void convert(ViewHolder holder, final GoodsDetailData.RuleDescription description) {
                TextView txt01 = (TextView) holder.findView(R.id.tv_txt01);
                TextView txt02 = (TextView) holder.findView(R.id.tv_txt02);
                TextView tv_look = (TextView) holder.findView(R.id.tv_look);
                txt01.setText("•  " + description.getTitle());
                txt02.setText(description.getRule_desc());
                // Both branches set the arrow's visibility, the link's visibility and the link's
                // listener, so a row view reused from another rule keeps no stale link.
                if (!TextUtils.isEmpty(description.getUrl())) {
                    holder.findView(R.id.iv_rigth).setVisibility(View.VISIBLE);
                    tv_look.setVisibility(View.VISIBLE);
                    tv_look.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // description is final, so the listener opens the URL of the rule
                            // bound to this row, passed under the "url" extra.
                            context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", description.getUrl()));
                        }
                    });
                } else {
                    holder.findView(R.id.iv_rigth).setVisibility(View.GONE);
                    tv_look.setVisibility(View.GONE);
                    tv_look.setOnClickListener(null);
                }
            }

        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v);
            }
        });
    }

    private void onCloseClick(View v) {
        dismiss();
    }
    
    
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View item) {

    }
}

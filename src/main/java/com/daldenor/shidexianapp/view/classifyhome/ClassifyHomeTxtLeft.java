/*
 * Shows a text section's name as a tappable row whose target depends on the section's goods. bind
 * sets the title and a click handler that reads the bound data when tapped.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.GoodsNewListActivity;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeTxtData;
import com.daldenor.shidexianapp.utils.ShopHelper;

public class ClassifyHomeTxtLeft extends ClassifyHomeBase {
    private View rootView2;
    private TextView titleView;
    /**
     * This is the constructor's context, used to open the link. The goods branch uses getContext
     * instead.
     */
    Context context;
    public ClassifyHomeTxtLeft(Context context) {
        super(context);
        this.context =context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_txt_left;
    }

    @Override
    protected void initViews() {
        super.initViews();
        rootView2 = findViewById(R.id.root);
        titleView = (TextView) findViewById(R.id.txt);
    }

    @Override
    public void bind(ClassifyHomeBaseData data) {
        super.bind(data);
        final ClassifyHomeTxtData clazz = (ClassifyHomeTxtData) data;
        titleView.setText(clazz.getName());
        rootView2.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // A null or empty goods list opens the section link as a URL. Otherwise the goods
                // list screen opens with the section name as its title under INTENT_TITLE.
                if (clazz.getGoods_list() == null || clazz.getGoods_list().size() <= 0) {
                    ShopHelper.openUrl(context, clazz.getLink());
                } else {
                    getContext().startActivity(new Intent(getContext(), GoodsNewListActivity.class).putExtra("INTENT_TITLE", clazz.getName()));
                }
            }
        });
    }
}

/*
 * Shows a category home section title and makes the whole row open that section's link. Each bind
 * sets the text from the data's name and replaces the row's click listener with one that captures
 * the current data, so a tap opens the vogue_link of the data bound most recently.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.utils.ShopHelper;

/**
 *
 * 类别主页热卖标题
 */
public class ClassifyHomeHotTitle extends ClassifyHomeBase{

    /**
     * Kept so the click listener can pass it to ShopHelper.openUrl.
     */
    Context context;
    private TextView titleText;

    public ClassifyHomeHotTitle(Context context) {
        super(context);
        this.context=context;
        titleText=(TextView) findViewById(R.id.txt);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_hot_title;
    }

    @Override
    public void bind(final ClassifyHomeBaseData data) {
        super.bind(data);
        titleText.setText(data.getName());
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.openUrl(context,data.getVogue_link());
            }
        });
    }
}

/*
 * Fills a fixed set of notice rows from a text section's notices. bind shows one row per notice,
 * puts the notice text on the row's second child and attaches a click listener built for the
 * notice's link. It then hides the remaining rows. onLabelClick opens a link as a URL.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeTxtData;
import com.daldenor.shidexianapp.utils.ShopHelper;

public class ClassifyHomeTxtLabel extends ClassifyHomeBase {
    private LinearLayout container;
    Context context;
    public ClassifyHomeTxtLabel(Context context) {
        super(context);
        this.context =context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_txt_label;
    }

    @Override
    protected void initViews() {
        super.initViews();
        container = (LinearLayout) findViewById(R.id.root);
    }

    @Override
    public void bind(ClassifyHomeBaseData data) {
        super.bind(data);
        final ClassifyHomeTxtData clazz = (ClassifyHomeTxtData) data;
        // Row i shows notice i, so the container needs at least as many rows as there are notices.
        // Rows past the notice count are hidden.
        for (int i = 0; i < clazz.getNotices().size(); i++) {
            LinearLayout linearLayout = (LinearLayout) container.getChildAt(i);
            linearLayout.setVisibility(View.VISIBLE);
            // Each row's second child (index 1) must be the TextView that holds the notice text.
            TextView noticeContent = (TextView) linearLayout.getChildAt(1);
            noticeContent.setText(clazz.getNotices().get(i).getContent());
            linearLayout.setOnClickListener(TxtLabelClickListener.create(this,clazz.getNotices().get(i).getLink()));
        }
        // This loop starts where the first one stopped, so rows left visible by an earlier, longer
        // bind are hidden again.
        for (int i = clazz.getNotices().size(); i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(View.GONE);
        }
    }

    final void onLabelClick(String link, View v) {
            ShopHelper.openUrl(this.getContext(), link);
    }
}

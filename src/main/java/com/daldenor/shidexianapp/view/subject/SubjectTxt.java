/*
 * Shows one text block of a subject page and styles it from its font type. applyMargins picks the
 * margins, alignment, weight, colour and size from font_type, then attaches a
 * SubjectTxtClickListener that calls openLink. openLink uses the structured link data when it is
 * marked new, and otherwise opens the plain font_link URL.
 */
package com.daldenor.shidexianapp.view.subject;

import android.content.Context;
import android.graphics.Color;
import android.plus.AppUtils;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.model.subject.SubjectTxtData;
import com.daldenor.shidexianapp.utils.ShopHelper;

public class SubjectTxt extends SubjectBase {

    /**
     * This array is indexed by font_type, so only types 0 through 6 are valid; any other value
     * throws ArrayIndexOutOfBoundsException at setTextSize. The values are halved before use.
     */
    private int[] fontSizes = new int[]{0, 52, 34, 30, 34, 48, 24};
    private RelativeLayout.LayoutParams layoutParams;
    private TextPaint textPaint;
    private TextView contentView;

    public SubjectTxt(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_subject_txt;
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentView = (TextView)findViewById(R.id.tv_subject_txt);
        // The layout params and paint are cached once here and then changed in place on each
        // applyMargins call.
        layoutParams = (RelativeLayout.LayoutParams)contentView.getLayoutParams();
        textPaint = contentView.getPaint();
    }

    @Override
    public void applyMargins(SubjectBaseData d) {
        super.applyMargins(d);

        final SubjectTxtData data = (SubjectTxtData)d;

        contentView.setText(data.getFont_content());

        int fontType = data.getFont_type();
        // Type 5 gets 60dp margins on both sides and horizontal centring; every other type gets
        // 10dp margins and left alignment.
        if(fontType == 5){//居中
            layoutParams.leftMargin = AppUtils.dpToPx(getContext(), 60.0F);
            layoutParams.rightMargin = AppUtils.dpToPx(getContext(), 60.0F);
            contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        }else{
            layoutParams.leftMargin = AppUtils.dpToPx(getContext(), 10.0F);
            layoutParams.rightMargin = AppUtils.dpToPx(getContext(), 10.0F);
            contentView.setGravity(Gravity.LEFT);
        }
        // The params are reassigned so that the margins changed in place take effect.
        contentView.setLayoutParams(layoutParams);

        // Types 1 and 5 are drawn in fake bold and black; the rest are drawn regular in grey.
        if(fontType == 1 || fontType == 5){
            textPaint.setFakeBoldText(true);
            contentView.setTextColor(Color.BLACK);
        }else{
            textPaint.setFakeBoldText(false);
            contentView.setTextColor(Color.parseColor("#666666"));
        }
        // The division is integer division, so type 2 gives 34 / 2 = 17 and type 6 gives 24 / 2 =
        // 12 sp.
        contentView.setTextSize(fontSizes[fontType] / 2);

        contentView.setOnClickListener(SubjectTxtClickListener.create(this, data));
    }

    final void openLink(SubjectTxtData data, View ignored) {

        // The null check comes first, so a block with no link data falls back to font_link.
        if (data.getLink_data() != null && data.getLink_data().isNewLink()) {
            ShopHelper.openLink(getContext(), data.getLink_data());
        } else {
            ShopHelper.openUrl(getContext(), data.getFont_link());
        }
    }

}

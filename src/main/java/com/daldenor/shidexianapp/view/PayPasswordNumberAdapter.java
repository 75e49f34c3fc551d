/*
 * Draws each keypad cell for PayPasswordDialog and turns taps into edits of that dialog's
 * password. Digits get their text on one background; the blank key and x get the other, with x
 * shown as an image instead of text.
 */
package com.daldenor.shidexianapp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.plus.CommonAdapter;
import android.plus.ViewHolder;

import com.daldenor.shidexianapp.R;

import java.util.List;

class PayPasswordNumberAdapter extends CommonAdapter<String> {
    final PayPasswordDialog dialog;

    PayPasswordNumberAdapter(PayPasswordDialog dialog, Context context, int resourceId, List<String> data) {
        super(context, resourceId, data);
        this.dialog = dialog;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final String item) {
        TextView pay_password_number = (TextView) viewHolder.findView(R.id.tv_pay_password_number);
        ImageView pay_password_image = (ImageView) viewHolder.findView(R.id.iv_pay_password_number);
        RelativeLayout relativeLayout = (RelativeLayout) viewHolder.findView(R.id.ll_pay_password_number);
        // Every item except x shows text and hides the image; x gets the opposite in the catch
        // block.
        if (!item.equals("x")) {
            pay_password_number.setVisibility(View.VISIBLE);
            pay_password_image.setVisibility(View.GONE);
        }
        try {
            // Parsing only sorts keys: 0 to 9 parse and take selector_bg_fdfdfe_press_grey, while
            // the blank key and x throw and take selector_bg_d3d6da_press_grey.
            Integer.parseInt(item);
            pay_password_number.setText(item);
            relativeLayout.setBackgroundResource(R.drawable.selector_bg_fdfdfe_press_grey);
        } catch (Exception e) {
            if (item.equals("x")) {
                pay_password_image.setVisibility(View.VISIBLE);
                pay_password_number.setVisibility(View.GONE);
            } else {
                pay_password_number.setText(item);
            }
            relativeLayout.setBackgroundResource(R.drawable.selector_bg_d3d6da_press_grey);
        }

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleKeyPress(item, view);
            }
        });
    }

    /**
     * Process key input.
     */
    private void handleKeyPress(String item, View view) {
        // Once completed is set, taps do nothing until shakeAndClear resets it. The blank key
        // never changes the buffer, x deletes only when a digit exists, and digits append only
        // below six.
        if (!dialog.completed) {
            if (item.equals("x") || item.equals(" ")) {
                if (item.equals("x")) {
                    if (dialog.password.length() > 0) {
                        dialog.deleteLastDigit();
                    }
                }
            } else {
                if (dialog.password.length() < 6) {
                    dialog.appendDigit(item);
                }
            }
            // Reaching six fires the listener once and locks input; e.g. keys 1, 2, 3, 4, 5, 6
            // send 123456.
            if (dialog.password.length() == 6) {
                if (dialog.completeListener != null) {
                    dialog.completeListener.onPasswordComplete(dialog.password.toString());
                }
                dialog.completed = true;
            }
        }
    }
}

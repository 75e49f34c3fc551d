/*
 * Confirmation dialog that shows a message, an optional title and either one centred button or a
 * cancel/submit pair, reporting the choice through OnDialogClickListener. The constructor only
 * stores values; views are found and filled in onCreate, so setTitle must be called before the
 * dialog is first shown to take effect. Every button tap informs the listener when one is set,
 * then dismisses.
 */
package com.daldenor.shidexianapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private String message;
    private String title;
    private TextView contentView;
    private TextView titleView;
    private TextView submitView;
    private TextView cancelView;
    private OnDialogClickListener listener;
    private LinearLayout buttonsLayout;
    private TextView middleView;
    private String positiveText;
    private String negativeText;
    private Context context;

    public CommonDialog(Context context, int theme, String message,
                        OnDialogClickListener listener) {
        super(context, theme);
        this.context = context;
        this.message = message;
        this.listener = listener;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touches outside do not close the dialog, so it ends only through a button or
        // cancellation.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        buttonsLayout = (LinearLayout) findViewById(R.id.two_botton);
        contentView = (TextView) findViewById(R.id.content);
        titleView = (TextView) findViewById(R.id.title);
        middleView = (TextView) findViewById(R.id.middle);
        middleView.setOnClickListener(this);
        submitView = (TextView) findViewById(R.id.submit);
        submitView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        contentView.setText(message);

        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        // The button layout depends on the two labels. A negative label alone gives one middle
        // button showing it, both labels give the cancel/submit pair, and no negative label gives
        // the middle button with the layout's own text.
        if (!TextUtils.isEmpty(negativeText)) {
            if (TextUtils.isEmpty(positiveText)) {
                buttonsLayout.setVisibility(View.GONE);
                middleView.setVisibility(View.VISIBLE);
                middleView.setText(negativeText);
            } else {
                buttonsLayout.setVisibility(View.VISIBLE);
                middleView.setVisibility(View.GONE);
                cancelView.setText(negativeText);
                submitView.setText(positiveText);
            }
        } else {
            buttonsLayout.setVisibility(View.GONE);
            middleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                dismiss();
                break;

            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            // The single middle button reports confirm as true, the same as submit.
            case R.id.middle:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                dismiss();
                break;
        }
    }

    /**
     * confirm is true for submit and middle, and false for cancel.
     */
    public interface OnDialogClickListener {
        public void onClick(Dialog dialog, boolean confirm);
    }

}

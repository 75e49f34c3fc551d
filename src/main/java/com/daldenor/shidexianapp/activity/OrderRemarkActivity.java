/*
 * Lets the user edit an order remark, prefilled from the intent extra stored under the package
 * name. The finish button posts a RemarkEvent carrying the current text through EventBusHelper and
 * closes the screen, while the back action closes it without posting. Whoever opened the screen
 * learns the new remark only through that event.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.plus.EventBusHelper;
import android.plus.TitleBar;
import android.view.View;
import android.widget.EditText;

import com.statusbar.library.StatusBarUtils;
import com.daldenor.shidexianapp.R;

public class OrderRemarkActivity extends com.daldenor.shidexianapp.BaseActivity implements View.OnClickListener {


    private TitleBar titleBar;
    private EditText remarkEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_remark);
        StatusBarUtils.setColor(this, Color.WHITE);
        initViews();
        initListeners();
    }

    private void initListeners() {
        titleBar.setLeftClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.tb_order_remark_detail);
        remarkEdit = (EditText) findViewById(R.id.et_order_remark);
        remarkEdit.setText(getIntent().getStringExtra(getPackageName()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                EventBusHelper.post(new RemarkEvent(remarkEdit.getText().toString()));
                finish();
                break;
            // No event is posted here, so subscribers are not told about anything typed.
            case R.id.tb_left_image:
                finish();
        }
    }

    /**
     * Carries the edited text to subscribers, and the text is an empty string when the field was
     * cleared.
     */
    public static class RemarkEvent {

        public RemarkEvent(String remark) {
            this.remark = remark;
        }

        public String remark;
    }
}

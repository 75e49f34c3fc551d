/*
 * Lists frequently asked questions with expandable answers and offers an online-service page and a
 * phone call. onCreate starts two AdApi requests, one for the questions and one for the service
 * phone, then builds the list and finally wires the title bar. The questions callback appends to
 * the shared problems list and refreshes the adapter. Tapping a row's title shows or hides its
 * answer and swaps the arrow icon. The footer's call row asks for confirmation before dialing
 * servicePhone.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.AppUtils;
import android.plus.CommonAdapter;
import android.plus.TitleBar;
import android.plus.ViewHolder;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.remote.AdApi;
import com.daldenor.shidexianapp.model.ProblemData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */
public class CommonProblemActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listView;
    private List<ProblemData> problems = new ArrayList<>();
    private CommonAdapter<ProblemData> adapter;
    /**
     * Stays null until loadPhone reports status 1.
     */
    private String servicePhone = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        StatusBarUtils.setColor(this, Color.WHITE);
        ShopHelper.logPageVisitSimple(8);
        loadData();
        // Must run before initTitleAndClicks, because titleBar is assigned here.
        initListView();
        initTitleAndClicks();
    }

    private void initTitleAndClicks() {
        titleBar.setLeftClickListener(this::onBackClick);
        findViewById(R.id.rl_common_problem_online_service).setOnClickListener(this::onOnlineServiceClick);
    }

    final void onBackClick(View view) {
        finish();
    }

    final void onOnlineServiceClick(View view) {
        startActivity(new Intent(this, WebActivity.class)
                .putExtra("onlineService", 3)
                .putExtra(getPackageName(), ShopHelper.ShareUrls.webPageApi)
                .putExtra("INTENT_TITLE", "客服"));
    }

    private void initListView() {
        titleBar = (TitleBar) findViewById(R.id.tb_common_problem);
        listView = (ListView) findViewById(R.id.lv_common_problem);
        adapter = new CommonAdapter<ProblemData>(this, R.layout.item_common_problem, problems) {
            @Override
            protected void convert(ViewHolder viewHolder, ProblemData problemData) {
                // Held in a final local so the click lambda can capture this row's answer view.
                final TextView answerTextView = (TextView) viewHolder.findView(R.id.tv_common_problem_answer);
                // 展开或关闭问答文字显示
                viewHolder.findView(R.id.ll_common_problem_title).setOnClickListener(v -> {
                    if (answerTextView.getVisibility() == View.VISIBLE) {
                        answerTextView.setVisibility(View.GONE);
                        viewHolder.setImageResource(R.id.iv_common_problem, R.drawable.icon_fine_right_in_light_gray);
                    } else {
                        answerTextView.setVisibility(View.VISIBLE);
                        viewHolder.setImageResource(R.id.iv_common_problem, R.drawable.icon_fine_open);
                    }
                });
                viewHolder.setText2(R.id.tv_common_problem_title, problemData.getTitle());
                answerTextView.setText(problemData.getAnswer());
            }
        };
        listView.setAdapter(adapter);
        View view = View.inflate(this, R.layout.bottom_common_problem, null);
        view.findViewById(R.id.ll_common_problem_call).setOnClickListener(this::onCallClick);
        // The footer holds the call row, whose click goes through onCallClick.
        listView.addFooterView(view);
    }

    /**
     * 确认拨打客服电话
     */
    final void onCallClick(View view) {
        // Dialing happens only after the user confirms, through callService.
        AppUtils.showConfirmDialog(this, "确认拨打客服电话？", this::callService);
    }

    /**
     * 打电话
     */
    final void callService() {
        AppUtils.dialPhone(this, servicePhone);
    }

    /**
     * 抓取数据
     */
    private void loadData() {
        new AdApi().loadProblems(new HttpCallBack() {
            @SuppressWarnings("unchecked")
            @Override
            public void onHttpResult(int status, Object object) {
                super.onHttpResult(status, object);
                if (status == 1) {
                    // Appends to the list the adapter was built on, so notifyDataSetChanged is
                    // enough to show the new rows.
                    problems.addAll((List<ProblemData>) object);
                    adapter.notifyDataSetChanged();
                } else {
                    // On failure, the callback's object is shown as a message.
                    disPlay(object.toString());
                }
            }
        });
        new AdApi().loadPhone(new HttpCallBack() {
            @Override
            public void onHttpResult(int status, Object object) {
                super.onHttpResult(status, object);
                if (status == 1) {
                    // On success the object is the phone number as a String.
                    servicePhone = (String) object;
                } else {
                    disPlay(object.toString());
                }
            }
        });
    }

}

/*
 * Shows an author's profile header above a paged list of that author's articles, with date
 * headings drawn above some rows. The author id arrives as an intent extra keyed by the package
 * name, as start() puts it. An AuthorPresenter loads each page and calls back into this view:
 * showAuthor adds the header, showDateIndex records which positions begin a date, showArticles
 * appends rows and showError rolls back the page. An item decoration reads sectionTitles to give
 * those positions a heading band.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.plus.AppUtils;
import android.plus.TitleBar;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.statusbar.util.StatusBarUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.base.BaseActivity;
import com.daldenor.shidexianapp.base.BindingRecyclerAdapter;
import com.daldenor.shidexianapp.data.model.FindAuthor;
import com.daldenor.shidexianapp.databinding.HeaderFindAuthorBinding;
import com.daldenor.shidexianapp.presentation.mvp.presenter.AuthorPresenter;
import com.daldenor.shidexianapp.presentation.mvp.view.AuthorView;
import com.daldenor.shidexianapp.utils.SpacingItemDecoration;
import com.daldenor.shidexianapp.utils.callback.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindAuthorActivity extends BaseActivity implements AuthorView, ItemClickListener {

    private XRecyclerView recyclerView;
    private String authorId;

    /**
     * 判断是否需要绘制文字
     */
    private Map<Integer, String> sectionTitles = new HashMap<>();

    private BindingRecyclerAdapter<FindAuthor.ListBean.ArticleBean> articleAdapter;
    private AuthorPresenter presenter;
    /**
     * Page last requested; raised before each load-more and lowered again by showError.
     */
    private int page = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {

        StatusBarUtils.setColor(this, Color.WHITE);

        authorId = getIntent().getStringExtra(getPackageName());

        recyclerView = (XRecyclerView) findViewById(R.id.xrv_find_author);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This activity is the row click listener, so taps arrive in onItemClick.
        articleAdapter = new BindingRecyclerAdapter<>(new ArrayList<>(), R.layout.item_find_author_article, 16, 17, this);
        recyclerView.setAdapter(articleAdapter);

        presenter = new AuthorPresenter();
        // Requests the first page here; onLoadMore requests the later pages.
        presenter.loadAuthor(this, authorId, page, this);

        recyclerView.addItemDecoration(new SpacingItemDecoration() {
            @Override
            public DecorationItem getDecoration(int position) {
                // A position with no title gets no decoration (null). A position with a title gets
                // a band 10 dp plus the text's line height at 15 sp tall.
                String sectionTitle = sectionTitles.get(position);
                DecorationItem result;
                if (!TextUtils.isEmpty(sectionTitle)) {
                    Paint textPaint = new Paint();
                    textPaint.setTextSize(AppUtils.spToPx(FindAuthorActivity.this, 15.0F));
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    // Line height from the top to the bottom font metric, so the band fits both
                    // ascenders and descenders.
                    float textHeight = fontMetrics.bottom - fontMetrics.top;
                    result = new DecorationItem() {

                        @Override
                        public void draw(Canvas c, int left, int top, int right, int bottom) {
                            textPaint.setColor(getResources().getColor(R.color.white));
                            // Fills the band white, then draws the bold title 10 dp from the left
                            // edge and 10 dp above the band's bottom.
                            c.drawRect(left, top, right, bottom, textPaint);

                            textPaint.setColor(getResources().getColor(R.color.app_text_title));
                            int dp10 = AppUtils.dpToPx(FindAuthorActivity.this, 10.0F);
                            textPaint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
                            c.drawText(sectionTitle, dp10, bottom - dp10, textPaint);
                        }
                    };

                    result.bottom = (int) (AppUtils.dpToPx(FindAuthorActivity.this, 10.0F) + textHeight);
                } else {
                    result = null;
                }
                return result;
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_author;
    }

    @Override
    protected void initData() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                page++;
                presenter.loadAuthor(FindAuthorActivity.this, authorId, page, FindAuthorActivity.this);
            }
        });

        ((TitleBar) findViewById(R.id.tb_article_detail)).setLeftClickListener(this::onBackClick);
    }

    void onBackClick(View view) {
        finish();
    }

    public static void start(Context context, String authorId) {
        Intent intent = new Intent(context, FindAuthorActivity.class)
                .putExtra(context.getPackageName(), authorId);
        context.startActivity(intent);
    }

    @Override
    public void showDateIndex(Map<Integer, String> dataIndex) {
        //获取日期对应的索引值

        if (sectionTitles.isEmpty()) {

            // While the map is empty, indexes are stored as given.
            sectionTitles.putAll(dataIndex);
        } else {

            for (Integer index : dataIndex.keySet()) {
                // Later indexes are shifted by the number of rows already loaded, so this must run
                // before showArticles appends the same page; for example, with 20 rows loaded,
                // index 0 of the new page is stored under 20.
                sectionTitles.put(articleAdapter.getItems().size() + index, dataIndex.get(index));
            }
        }
    }

    @Override
    public void showArticles(List<FindAuthor.ListBean.ArticleBean> datas, boolean isLastPage) {

        recyclerView.loadMoreComplete();
        if (isLastPage) {
            // Turns off further load-more once the presenter reports the last page.
            recyclerView.setNoMore(true);
        }

        articleAdapter.addItems(datas);
    }

    @Override
    public void showAuthor(FindAuthor.AuthorBean author) {

        // Each call inflates and adds another header view bound to the given author.
        View headerView = View.inflate(this, R.layout.header_find_author, null);

        HeaderFindAuthorBinding headerBinding = (HeaderFindAuthorBinding) DataBindingUtil.bind(headerView);
        headerBinding.setAuthor(author);

        recyclerView.addHeaderView(headerView);
    }

    @Override
    public void showError(String error) {

        // Undoes the failed page's increment so the next load-more asks for it again; for example,
        // a failed page 3 sets page back to 2, and the next scroll requests 3.
        if (page != 1) {
            page--;
        }

        recyclerView.loadMoreComplete();
        Snackbar.make(getRootView(), error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onItemClick(View v) {
        // The row position comes from the view tag, falling back to 0 if it does not parse; the
        // article then opens by its community id.
        int itemPosition = AppUtils.parseInt(v.getTag(R.id.data_binding_item_position).toString(),0);
        FindAuthor.ListBean.ArticleBean bean = articleAdapter.getItems().get(itemPosition);
        ArticleDetailH5Activity.start(this, bean.getCommunity_id());
    }
}

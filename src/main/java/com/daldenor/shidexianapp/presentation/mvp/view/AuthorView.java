/*
 * Callbacks AuthorPresenter uses to push the author profile, article pages, date headers and
 * errors to the screen.
 */
package com.daldenor.shidexianapp.presentation.mvp.view;

import com.daldenor.shidexianapp.data.model.FindAuthor;

import java.util.List;
import java.util.Map;

public interface AuthorView {

    void showError(String msg);

    void showAuthor(FindAuthor.AuthorBean author);

    void showArticles(List<FindAuthor.ListBean.ArticleBean> dataList, boolean isBottom);

    void showDateIndex(Map<Integer, String> dateIndexMap);
}

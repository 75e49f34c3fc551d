/*
 * Fetches one page of an author's articles through FindApi and pushes the outcome to an
 * AuthorView. On success, the articles arrive grouped by date and are flattened into one list,
 * with a map of where each date header goes. The author profile is shown only for the first page.
 * Any other result code sends the result's text to showError.
 */
package com.daldenor.shidexianapp.presentation.mvp.presenter;

import android.content.Context;

import com.daldenor.shidexianapp.data.model.FindAuthor;
import com.daldenor.shidexianapp.data.remote.FindApi;
import com.daldenor.shidexianapp.presentation.mvp.view.AuthorView;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorPresenter {

    public void loadAuthor(Context context, String authorId, int page, AuthorView view) {

        FindApi findApi = new FindApi();
        findApi.loadAuthor(context, authorId, page, new HttpCallBack() {
            @Override
            public void onHttpResult(int code, Object result) {

                super.onHttpResult(code, result);
                if (code == 1) {
                    FindAuthor findAuthor = (FindAuthor) result;
                    // Only the first page sends the author profile; later pages add articles only.
                    if (page == 1) {
                        view.showAuthor(findAuthor.getAuthor());
                    }

                    // Maps the 1-based position of each date's first article to that date
                    Map<Integer, String> dateIndexMap = new HashMap<>();

                    List<FindAuthor.ListBean.ArticleBean> dataList = new ArrayList<>();
                    for (int i = 0; i < findAuthor.getList().size(); i++) {
                        FindAuthor.ListBean it = findAuthor.getList().get(i);

                        // The key is read before adding, so groups of 3 and 2 articles give keys 1
                        // and 4.
                        dateIndexMap.put(dataList.size() + 1, it.getDate());
                        dataList.addAll(it.getArticle());
                    }

                    view.showDateIndex(dateIndexMap);
                    // An is_bottom value of 1 marks the last page.
                    view.showArticles(dataList, findAuthor.getIs_bottom() == 1);
                } else {
                    view.showError(result.toString());
                }
            }
        });
    }
}

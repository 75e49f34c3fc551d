/*
 * Gives callers access to the implementer's OpenSearchView sort and filter bar.
 */
package com.daldenor.shidexianapp.utils.callback;

import com.daldenor.shidexianapp.view.OpenSearchView;

public interface OpenSearchViewProvider {

    OpenSearchView getOpenSearchView();
}

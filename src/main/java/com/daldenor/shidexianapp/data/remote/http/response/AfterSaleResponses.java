package com.daldenor.shidexianapp.data.remote.http.response;

import java.util.List;

/**
 * Holders of the answers that come in pages.
 */
public class AfterSaleResponses {

    /**
     * One page: its items, and whether it is the last one.
     */
    public static class PageResult {
        public boolean noMore;
        public List list;
    }
}

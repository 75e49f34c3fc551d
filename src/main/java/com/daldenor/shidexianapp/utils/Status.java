package com.daldenor.shidexianapp.utils;

/**
 * Texts of the status codes the server sends.
 */
public class Status {

    /**
     * An after-sale work order: 1 under review (it can still be cancelled), 2 done, 3 refused,
     * 4 cancelled.
     */
    public static class AfterSaleStatus {
        private static String[] labels = {"未知状态", "审核中", "已完成", "已拒绝", "已取消"};

        public static String code2String(int code) {
            String label = labels[0];
            try {
                label = labels[code];
            } catch (Exception ignored) {
            }
            return label;
        }
    }
}

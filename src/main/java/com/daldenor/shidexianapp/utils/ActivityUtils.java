/*
 * Static lookup helpers that turn integer or string codes into display labels, plus one status
 * range check and fixed groups of integer IDs. Each label lookup indexes a private array inside a
 * try block and swallows the exception. Any out-of-range index, including a negative one,
 * therefore returns that helper's fallback label instead of throwing.
 */
package com.daldenor.shidexianapp.utils;

public class ActivityUtils {
    public static class DeliveryStatusChecker {
        public static boolean isInProgress(int status) {
            // Only codes 2, 3 and 4 count as in progress; every other value, including 0, 1 and
            // negatives, gives false.
            return status == 2 || status == 3 || status == 4;
        }
    }

    public static class OrderStatus {
        /**
         * The array position is the status code. Index 0 gives the first entry, and codes 5 and
         * above fall through to the fallback.
         */
        private static String[] labels = {"未处理", "已处理", "拒绝", "取消", "关闭"};

        public static String getLabel(int index) {
            String label = "未知状态";
            try {
                label = labels[index];
            } catch (Exception ignored) {
            }
            return label;
        }
    }

    public static class PaymentMethod {
        /**
         * Indexes 0 and 4 hold the same label, so two different codes show the same text.
         */
        private static String[] labels = {"现金支付", "微信支付", "支付宝支付", "余额支付", "现金支付", "刷卡支付", "京东支付"};

        public static String getLabel(int index) {
            String label = "未知支付方式";
            try {
                label = labels[index];
            } catch (Exception ignored) {
            }
            return label;
        }
    }

    public static class OrderStatusText {

        private static String[] payLabels = {"待支付 >", "订单已取消 >", "已付款，待打印小票 >", "已付款，订单完成 >"},
                shipLabels = {"待支付 >", "订单已取消 >", "未配货 >", "配货中 >", "配货完成 >", "商品质量已确认 >", "订单已出仓 >", "配送中 >", "已收货，配送完成 >"};

        /**
         * payType picks which table status indexes: "2" uses payLabels and "3" uses shipLabels.
         * Any other payType, including null, skips both and returns the fallback. For example,
         * status 3 with payType "2" gives the fourth payLabels entry. Status 5 with payType "2"
         * runs past that four-entry table and also returns the fallback.
         */
        public static String getStatusText(String payType, int status) {
            String label = "未知配送方式";
            try {
                if ("2".equals(payType)) {
                    label = payLabels[status];
                } else if ("3".equals(payType)) {
                    label = shipLabels[status];
                }
            } catch (Exception ignored) {
            }
            return label;
        }
    }

    public static class DiscountType {
        /**
         * labels and shortLabels are parallel, so the same index picks matching entries. Index 6
         * is an empty string in both, so that code yields empty text rather than the fallback.
         */
        private static String[] labels = {"满赠", "满减", "折扣", "限购", "满减", "换购", "", "买赠"},
                shortLabels = {"赠", "减", "折", "限", "减", "换", "", "赠"};

        public static String getLabel(int index) {
            String text = "未知优惠";
            try {
                text = labels[index];
            } catch (Exception ignored) {
            }
            return text;
        }

        public static String getShortLabel(int index) {
            // The short form has no short fallback; an unknown index returns the same long
            // fallback text that getLabel uses.
            String text = "未知优惠";
            try {
                text = shortLabels[index];
            } catch (Exception ignored) {
            }
            return text;
        }
    }

    public static class DeliveryWay {
        private static String[] labels = {"未发货", "已发货", "已完成", "配货中", "已发货", "发货中", "已发货"};

        public static String getLabel(int index) {
            String label = "未知配送方式";
            try {
                label = labels[index];
            } catch (Exception ignored) {
            }
            return label;
        }
    }

    public interface IdGroups {
        interface IdGroupSet {
            /**
             * Interface fields are implicitly public static final. The groups overlap: for
             * example, 5 and 6 appear in wideIds, midIds and shortGroupIds.
             */
            Integer[] singleIds = new Integer[]{1},
                    wideIds = new Integer[]{3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16},
                    midIds = new Integer[]{5, 6, 8, 10, 14, 15},
                    firstGroupIds = new Integer[]{1, 3, 11, 12},
                    shortGroupIds = new Integer[]{5, 6, 7},
                    pairIds = new Integer[]{8, 9},
                    secondGroupIds = new Integer[]{7, 9, 13, 16};
        }
    }
}

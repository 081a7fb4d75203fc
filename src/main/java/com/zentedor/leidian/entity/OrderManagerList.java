/*
 * Models the order list answer as a list of RecordsDTO entries, one per order, whose getters
 * expose the fields read from the server. Only subscriptioning has a setter, so it is the one
 * field callers change after parsing.
 */
package com.zentedor.leidian.entity;

import java.util.List;

/**
 * A page of the user's orders.
 */
public class OrderManagerList {

    /**
     * Returned as is by getRecords, with no copy and no empty default, so it stays null when never
     * set.
     */
    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public static class RecordsDTO {
        private String orderNumber;
        /**
         * 0 unpaid, 1 refundable, 2/5 refunded, 3 sandbox, 4 refund under review, 6 refund rejected
         */
        private int status;
        /**
         * 1 Alipay, 2 WeChat Pay
         */
        private int payType;
        private boolean refundShowFlag;
        /**
         * 2: monthly subscription
         */
        private int serviceType;
        /**
         * set by the screen from isSubscriptioning, not by the server
         */
        private boolean subscriptioning;
        /**
         * A separate flag from refundShowFlag; nothing here links either flag to the status value.
         */
        private boolean subShowFlag;
        private String serviceName;
        /**
         * payTime and orderTime stay plain strings; no date parsing happens in this class.
         */
        private String payTime;
        private int serviceDuration;
        private String orderTime;
        /**
         * Kept as text, so the amount is shown exactly as received, with no rounding or
         * reformatting here.
         */
        private String payAmount;

        public String getOrderNumber() {
            return orderNumber;
        }

        public int getStatus() {
            return status;
        }

        public int getPayType() {
            return payType;
        }

        public boolean getRefundShowFlag() {
            return refundShowFlag;
        }

        public int getServiceType() {
            return serviceType;
        }

        public boolean isSubscriptioning() {
            return subscriptioning;
        }

        /**
         * Overwrites whatever the parser stored, so the last call wins.
         */
        public void setSubscriptioning(boolean subscriptioning) {
            this.subscriptioning = subscriptioning;
        }

        public boolean isSubShowFlag() {
            return subShowFlag;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getPayTime() {
            return payTime;
        }

        public int getServiceDuration() {
            return serviceDuration;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getPayAmount() {
            return payAmount;
        }
    }
}

/*
 * Wraps a list of package records. Each record holds BigDecimal prices, display texts for the sale
 * screens and type codes that decide how the package is paid.
 */
package com.zentedor.leidian.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A page of VIP / SVIP / upgrade packages.
 */
public class ComboEntity {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * One package. Serializable because it is passed to BankPayActivity as an extra; select and
     * lastItem are set by the screens, not by the server.
     */
    public static class RecordsBean implements Serializable, Cloneable {
        /**
         * Sent as productId when the package is pre-ordered by bank card.
         */
        private int id;
        private String name;
        /**
         * BigDecimal keeps amounts exact, so 0.1 plus 0.2 stays 0.3 instead of drifting as a
         * double would.
         */
        private BigDecimal salePrice;
        private BigDecimal originPrice;
        private BigDecimal saleMonthPrice;
        private String totalSaleContent;
        private String discountContent;
        /**
         * 1 vip, 2 svip, 3 upgrade to svip
         */
        private int productType;
        /**
         * 2: paid as a whole by bank card only
         */
        private int serviceType;
        /**
         * days
         */
        private int serviceDuration;
        private String saleText;
        private String saleTag;
        /**
         * This flag and lastItem are serialised with the server fields when the record is put into
         * an Intent.
         */
        private boolean select;
        private boolean lastItem;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public BigDecimal getSalePrice() {
            return salePrice;
        }

        public BigDecimal getOriginPrice() {
            return originPrice;
        }

        public BigDecimal getSaleMonthPrice() {
            return saleMonthPrice;
        }

        public String getTotalSaleContent() {
            return totalSaleContent;
        }

        public String getDiscountContent() {
            return discountContent;
        }

        public int getProductType() {
            return productType;
        }

        public int getServiceType() {
            return serviceType;
        }

        public int getServiceDuration() {
            return serviceDuration;
        }

        public String getSaleText() {
            return saleText;
        }

        public String getSaleTag() {
            return saleTag;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isLastItem() {
            return lastItem;
        }

        public void setLastItem(boolean lastItem) {
            this.lastItem = lastItem;
        }

        /**
         * Makes a shallow copy. The copy shares the immutable BigDecimal and String objects but
         * gets its own primitive flags, so setting select on the copy leaves the original
         * unchanged.
         */
        @Override
        public RecordsBean clone() {
            try {
                return (RecordsBean) super.clone();
            } catch (CloneNotSupportedException e) {
                // Cannot happen, because the class implements Cloneable.
                throw new AssertionError(e);
            }
        }
    }
}

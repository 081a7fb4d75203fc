/*
 * Holds one page of coin records. Each record has a task name, an amount, a direction flag and a
 * creation time kept as the server's string.
 */
package com.zentedor.leidian.entity;

import java.util.List;

/**
 * A page of gold-coin details (checkType 1) or redemption records (checkType 2).
 */
public class DetailOrChangeBean {

    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public static class RecordsDTO {
        private String taskName;
        /**
         * The adapter adds the sign from gainOrLoss, so this is treated as a plain magnitude.
         */
        private int goldCoin;
        /**
         * 1 gained, 2 spent
         */
        private int gainOrLoss;
        /**
         * Shown exactly as received; it is never parsed or reformatted.
         */
        private String createTime;

        public String getTaskName() {
            return taskName;
        }

        public int getGoldCoin() {
            return goldCoin;
        }

        public int getGainOrLoss() {
            return gainOrLoss;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}

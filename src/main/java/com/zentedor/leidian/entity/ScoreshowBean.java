/*
 * Holds a user's gold coin balance and a list of coin records. Each RecordsDTO describes one task
 * or exchange line with its coin amount, counts, texts, picture link and route target. Both
 * classes hold values only through getters and setters. getRecords returns the stored list
 * reference and setRecords keeps the caller's list, so changes made through either one are seen by
 * the bean.
 */
package com.zentedor.leidian.entity;

import java.util.List;

public class ScoreshowBean {


    /**
     * userOwnGoldCoin : 9583
     */

    private int userOwnGoldCoin;
    /**
     * Null until setRecords is called, so callers must handle a missing list as well as an empty
     * one.
     */
    private List<RecordsDTO> records;

    public int getUserOwnGoldCoin() {
        return userOwnGoldCoin;
    }

    public void setUserOwnGoldCoin(int userOwnGoldCoin) {
        this.userOwnGoldCoin = userOwnGoldCoin;
    }

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsDTO> records) {
        this.records = records;
    }

    /**
     * Declared static, so a record can be created without an enclosing ScoreshowBean instance.
     */
    public static class RecordsDTO {
        /**
         * buttonWord :
         * gainOrLoss : 1
         * goldCoin : 178
         * id : 152743
         * picUrl :
         * subhead : 观看开屏5次，弹窗展示1次
         * taskName : 每日任务
         */

        private String buttonWord;
        /**
         * exchangeCount and todayCount do not appear in the sample above and read 0 when unset.
         */
        private int exchangeCount;
        /**
         * This int code (1 in the sample) is kept as given. Nothing here maps it to a sign, so
         * goldCoin stays a plain amount, such as 178.
         */
        private int gainOrLoss;
        private int goldCoin;
        private int id;
        /**
         * picUrl and buttonWord are empty strings in the sample, so callers should test for empty
         * as well as null.
         */
        private String picUrl;
        private String subhead;
        private String taskName;
        /**
         * Typed Object, so any value that is set is held without conversion, and callers must
         * check its type before use.
         */
        private Object routeLink;
        private int todayCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public int getGoldCoin() {
            return goldCoin;
        }

        public void setGoldCoin(int goldCoin) {
            this.goldCoin = goldCoin;
        }

        public int getExchangeCount() {
            return exchangeCount;
        }

        public void setExchangeCount(int exchangeCount) {
            this.exchangeCount = exchangeCount;
        }

        public int getGainOrLoss() {
            return gainOrLoss;
        }

        public void setGainOrLoss(int gainOrLoss) {
            this.gainOrLoss = gainOrLoss;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getButtonWord() {
            return buttonWord;
        }

        public void setButtonWord(String buttonWord) {
            this.buttonWord = buttonWord;
        }

        public String getSubhead() {
            return subhead;
        }

        public void setSubhead(String subhead) {
            this.subhead = subhead;
        }

        public Object getRouteLink() {
            return routeLink;
        }

        public void setRouteLink(Object routeLink) {
            this.routeLink = routeLink;
        }

        public int getTodayCount() {
            return todayCount;
        }

        public void setTodayCount(int todayCount) {
            this.todayCount = todayCount;
        }
    }
}

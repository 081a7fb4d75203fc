/*
 * Carries the answer to a coin update: the user's balance after a trade and the coins that trade
 * earned or spent, each with its own getter and setter.
 */
package com.zentedor.leidian.entity;

/**
 * The balance and this trade's amount are kept as separate ints, and nothing here keeps them
 * consistent with each other.
 */
public class GoldUpdateResult {

    /**
     * 用户当前金币数量
     */
    private int userOwnGoldCoin;


    /**
     * 本次交易赚取或付出金币数
     */
    private int goldCoin;

    public int getUserOwnGoldCoin() {
        return userOwnGoldCoin;
    }

    public void setUserOwnGoldCoin(int userOwnGoldCoin) {
        this.userOwnGoldCoin = userOwnGoldCoin;
    }




    public int getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }
}

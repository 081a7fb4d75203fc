package com.zentedor.leidian.utils;

/**
 * Each method answers for one item position in a paged layout.
 */
public interface PageDecorationLastJudge {
    /**
     * 是否是页面最后一项
     *
     * @return 页面的最后一项返回true
     */
    boolean isPageLast(int pos);

    /**
     * 是否是每页的最后一行
     *
     * @return 每页的最后一行返回true
     */
    boolean isLastRow(int pos);

    /**
     * 是否是每页的最后一列
     *
     * @return 每页的最后一列返回true
     */
    boolean isLastColumn(int pos);
}

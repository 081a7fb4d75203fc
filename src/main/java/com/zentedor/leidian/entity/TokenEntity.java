/*
 * Holds a login token answer: the access token, an invalidTime value, a token type, a user id and
 * a list of per-region entries.
 */
package com.zentedor.leidian.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Stored inside LoginEntity, which is saved by Java serialisation, so this and what it holds are
 * Serializable.
 */
public class TokenEntity implements Serializable {

    /**
     * accessToken : 登录令牌, sent as the "token" header
     * invalidTime : 0
     * tokenBeanList : [{"countryAbbreviation":"CN","createDate":1616660871000,"id":3,"isCurrentCountry":0,"isHaveCountry":0,"regionFlag":0,"regionName":"中国","updateDate":1625723484000,"userId":"3"}]
     * tokenType :
     * userId : 3
     */
    private String accessToken;
    private long invalidTime;
    private List<TokenBean> tokenBeanList;
    private String tokenType;
    private String userId;

    /**
     * Returns the accessToken field under a different name; invalidTime, tokenType, userId and the
     * list have no getters and are only stored.
     */
    public String getToken() {
        return accessToken;
    }

    /**
     * No accessors are declared, so these values are kept only for parsing and serialisation.
     */
    public static class TokenBean implements Serializable {
        private String countryAbbreviation;
        private long createDate;
        private int id;
        private int isCurrentCountry;
        private int isHaveCountry;
        private int regionFlag;
        private String regionName;
        private long updateDate;
        private String userId;
    }
}

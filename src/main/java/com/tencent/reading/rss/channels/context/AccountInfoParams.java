/*
 * Mutable holder for the account fields sent with a list request, filled through chained setters
 * that each assign one public field and return this. Fields that are never set keep Java defaults,
 * which are null for the strings and 0 for chlidType. The guest context sets uin, coralUid and
 * source type, and the RSS category context sets source type, media id, openid and chlidType.
 */
package com.tencent.reading.rss.channels.context;

public class AccountInfoParams {

    @interface ACCOUNT_TYPE {

    }

    public int chlidType;
    public String realMediaId;
    public String uin;
    public String sourceType;
    public String openid;
    public String coralUid;


    public AccountInfoParams setChlidType(int chlidType) {
        this.chlidType = chlidType;
        return this;
    }

    public AccountInfoParams setRealMediaId(String realMediaId) {
        this.realMediaId = realMediaId;
        return this;
    }

    public AccountInfoParams setUin(String uin) {
        this.uin = uin;
        return this;
    }

    public AccountInfoParams setSourceType(String sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public AccountInfoParams setOpenid(String openid) {
        this.openid = openid;
        return this;
    }

    public AccountInfoParams setCoralUid(String coralUid) {
        this.coralUid = coralUid;
        return this;
    }
}

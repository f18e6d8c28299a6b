/*
 * Plain serializable record of one user's reward entry. Every field is public and unchecked, and
 * total_price is held as a string, not a number.
 */
package com.tencent.reading.model.pojo.rose;

import java.io.Serializable;

/**
 * 打赏榜的一位用户
 */
public class RoseRewardListItem implements Serializable {
    private static final long serialVersionUID = 17496994262656L;

    public String uin;
    public String coral_uid;
    public String nick;
    public String head_url;
    public String mediaid;
    public int mediaflag;
    public String total_price;
}

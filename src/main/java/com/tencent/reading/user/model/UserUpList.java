package com.tencent.reading.user.model;

import com.tencent.thinker.framework.base.account.model.GuestInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the users who liked (upped) a comment: ret 0 on success, the users, the total
 * count, and the paging mark (last, hasnext) for the next page.
 */
public class UserUpList implements Serializable {
    private static final long serialVersionUID = 6318046277195403532L;

    public int ret;
    public String info_time;
    public String targetid;
    public String commentid;
    public List<GuestInfo> upUserList;
    public int total;
    public String last;
    public boolean hasnext;
}

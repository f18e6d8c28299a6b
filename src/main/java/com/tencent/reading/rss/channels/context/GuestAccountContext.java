/*
 * Account context for another user's page. The server id, and therefore the cache key, is the
 * prefix followed by the guest's uin. The account params mark the request with source type "2" and
 * add the guest's uin and coral uid.
 */
package com.tencent.reading.rss.channels.context;

import android.content.Context;

import com.tencent.thinker.framework.base.account.model.GuestInfo;

/**
 * 其他用户的频道页
 *
 */

public class GuestAccountContext extends AbstractAccountContext implements IGuestAccountContext {

    // 其他用户
    protected GuestInfo guestInfo;

    public GuestAccountContext(Context context, GuestInfo guestInfo, String prefix, String listId, String posStr) {
        super(context, prefix + guestInfo.getUin(), listId, posStr);
        this.channelPrefix = prefix;
        setGuestInfo(guestInfo);
    }


    @Override
    public AccountInfoParams getAccountParams() {
        return new AccountInfoParams()
                .setUin(guestInfo.uin)
                .setCoralUid(guestInfo.getCoral_uid())
                .setSourceType("2");
    }

    /**
     * Replacing the guest here changes later account params but not the server id or cache key,
     * which were fixed at construction.
     */
    public GuestAccountContext setGuestInfo(GuestInfo guestInfo) {
        this.guestInfo = guestInfo;
        return this;
    }
}

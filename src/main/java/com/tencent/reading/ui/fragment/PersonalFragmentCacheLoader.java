/*
 * Fills a PersonalFragment's message list from a per-user cache and then asks for fresh data. It
 * refreshes the user key first and does nothing when the key is empty. On a cache hit the list is
 * processed and message 512 is sent to the fragment's handler before the request for "0" is
 * issued.
 */
package com.tencent.reading.ui.fragment;

import com.tencent.reading.cache.NewsMsgCache2;

class PersonalFragmentCacheLoader implements Runnable {

    final PersonalFragment fragment;

    PersonalFragmentCacheLoader(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.updateUserKey();
        if (this.fragment.userKey.length() > 0) {
            // The cache name includes the user key, so each account reads its own cached groups.
            this.fragment.newsMsgCache = new NewsMsgCache2("newsMsgGroupList" + this.fragment.userKey);
            this.fragment.newsMsgList = this.fragment.newsMsgCache.load();
            if (this.fragment.newsMsgList != null) {
                this.fragment.processMsgList();
                this.fragment.handler.sendEmptyMessage(512);
            }
            this.fragment.requestMsgList("0");
        }
    }
}

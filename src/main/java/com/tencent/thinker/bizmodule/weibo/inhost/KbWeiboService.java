/*
 * Provides one shared KbWeiboService instance, created lazily through a nested holder class, and
 * reports whether a given Context is a WeiboDetailActivity or a subclass of it; a null Context
 * gives false.
 */
package com.tencent.thinker.bizmodule.weibo.inhost;

import android.content.Context;

import com.tencent.reading.kkcontext.feeds.detail.IKbWeiboService;
import com.tencent.thinker.bizmodule.weibo.WeiboDetailActivity;

public class KbWeiboService implements IKbWeiboService {

    public static KbWeiboService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public boolean isWeiboDetailPage(Context context) {
        return context instanceof WeiboDetailActivity;
    }

    private static final class InstanceHolder {
        private static final KbWeiboService INSTANCE = new KbWeiboService();
    }

}

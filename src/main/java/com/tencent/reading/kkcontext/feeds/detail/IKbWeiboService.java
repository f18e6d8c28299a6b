/*
 * A service contract that tests whether a given Context is a weibo detail page.
 */
package com.tencent.reading.kkcontext.feeds.detail;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IKbWeiboService {

    public boolean isWeiboDetailPage(Context context);
}

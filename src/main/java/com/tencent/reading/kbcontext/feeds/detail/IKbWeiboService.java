/*
 * Service contract with one boolean query on a Context; the test it applies is left to the
 * implementation.
 */
package com.tencent.reading.kbcontext.feeds.detail;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

/**
 * 获取kb与weibo关联的service
 */
@Service
public interface IKbWeiboService {

    boolean isWeiboDetailPage(Context context);
}

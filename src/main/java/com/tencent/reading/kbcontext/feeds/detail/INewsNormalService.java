/*
 * Service contract that asks one boolean question of a Context, through isNewsDetailPage.
 */
package com.tencent.reading.kbcontext.feeds.detail;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

/**
 * 获取kb与news关联的service
 */
@Service
public interface INewsNormalService {

    boolean isNewsDetailPage(Context context);
}

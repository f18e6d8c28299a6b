/*
 * Service contract with two independent boolean checks on a Context; both answers come from the
 * implementation.
 */
package com.tencent.reading.kbcontext.feeds.detail;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

/**
 * 获取kb与news、web关联的service
 */
@Service
public interface INewsWebService {

    boolean isWebDetailPage(Context context);

    boolean isCustomWebForItemPage(Context context);
}

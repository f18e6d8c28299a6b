/*
 * A service contract with two boolean tests on a Context: web detail page and custom web-for-item
 * page.
 */
package com.tencent.reading.kkcontext.feeds.detail;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface INewsWebService {

    boolean isWebDetailPage(Context context);

    boolean isCustomWebForItemPage(Context context);
}

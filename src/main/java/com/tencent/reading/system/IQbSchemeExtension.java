package com.tencent.reading.system;

import android.content.Context;

import com.tencent.common.manifest.annotation.Extension;

/**
 * 处理 qb:// 协议的扩展
 */
@Extension
public interface IQbSchemeExtension {

    /**
     * 分发 qb:// 协议
     * @return 协议被处理时返回 true
     */
    boolean dispatchScheme(Context context, String url);

}

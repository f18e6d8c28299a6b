package com.tencent.mtt.search.hippy.direct;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;

/**
 * 搜索直达的事件
 */
public interface DirectEventListener {
    /**
     * 发起URL跳转
     */
    void onOpenUrl(HippyMap map, Promise promise);

    /**
     * 前端请求将搜索框填入关键字
     */
    void onFillInKeyword(HippyMap map, Promise promise);

    /**
     * 前端请求收起输入法
     */
    void onHideInputMethod(HippyMap map, Promise promise);

    /**
     * 请求获得共用的数据
     */
    void onGetCommonData(HippyMap map, Promise promise);
}

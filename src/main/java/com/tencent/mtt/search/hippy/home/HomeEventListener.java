package com.tencent.mtt.search.hippy.home;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;

/**
 * 搜索首页中发生的事件
 */
public interface HomeEventListener extends HomeContract {

    /**
     * 从前端收到一条通用事件
     * @param params 事件的入参
     */
    void onCommonEvent(HippyMap params, Promise promise);

    /**
     * 从前端要求在Native开启一个URL
     * @param params 参数
     */
    void onStartPageOpenUrl(HippyMap params, Promise promise);

    /**
     * 从前端收到开启要打开一个垂直搜索
     * @param params 参数
     */
    void onOpenVerticalSearch(HippyMap params, Promise promise);

    /**
     * 从前端收到删除一条历史的请求
     * @param params 参数
     */
    void onRemoveHistory(HippyMap params, Promise promise);

    /**
     * 从前端收到清理浏览记录的请求
     * @param promise promise
     */
    void onClearHistory(HippyMap params, Promise promise);

    /**
     * 从前端收到打开历史记录的请求
     * @param params params
     */
    void onOpenHistory(HippyMap params, Promise promise);

    /**
     * 从前端收到填充关键字的请求
     * @param params params
     */
    void onStartPageFillIn(HippyMap params, Promise promise);

    /**
     * 从前端收到主动请求热词的请求
     * @param params params
     */
    void onShowHotword(HippyMap params, Promise promise);

    /**
     * 从前端收到主动请求热词的请求
     * @param params params
     */
    void onRequestHotword(HippyMap params, Promise promise);
}

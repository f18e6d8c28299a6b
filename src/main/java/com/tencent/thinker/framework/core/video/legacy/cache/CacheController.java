package com.tencent.thinker.framework.core.video.legacy.cache;

import android.content.Context;

import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoUserInfo;

/**
 * 缓存控制
 */
@Deprecated
public interface CacheController {

    /**
     * 视频预加载
     *
     * @param context   context
     * @param userInfo  userInfo
     * @param videoInfo videoInfo
     * @param extra     extra
     */
    void preloadVideo(final Context context, final VideoUserInfo userInfo, final PlayerVideoInfo videoInfo, final String extra);

    /**
     * 停止预加载
     */
    void stopCache();

    /**
     * 移除预加载缓存
     *
     * @param context   context
     * @param videoInfo videoInfo
     * @param extra     extra
     */
    void removeCgiCache(final Context context, final PlayerVideoInfo videoInfo, final String extra);

    /**
     * 视频CGI是否已缓存
     *
     * @param context   context
     * @param cgi       cgi
     * @param videoInfo videoInfo
     * @param extra     extra
     * @return true ? 已缓存
     */
    boolean isCgiCached(Context context, String cgi, PlayerVideoInfo videoInfo, String extra);

    /**
     * 视频缓存情况查询
     *
     * @param context   context
     * @param vid       vid
     * @param videoInfo videoInfo
     * @param extra     extra
     * @return 缓存状态
     */
    int getCachedState(Context context, String vid, PlayerVideoInfo videoInfo, String extra);

    /**
     * 获取当前真实的清晰度
     *
     * @param context   context
     * @param defn      defn
     * @param videoInfo videoInfo
     * @param extra     extra
     * @return 清晰度
     */
    String getRealDefinition(Context context, String defn, PlayerVideoInfo videoInfo, String extra);

    /**
     * 设置预加载回调
     *
     * @param listener {@link PreloadCallback}
     */
    void setPreloadCallback(final PreloadCallback listener);


    /**
     * Results arrive keyed by vid, so one listener can follow several preloads at once. With
     * TvkCacheController a null listener is accepted: the wrapper checks it on every event and
     * drops results instead of failing. Success and failure report the definition the preload
     * ended with, which may differ from the one requested; getRealDefinition reads that value back
     * later.
     */
    interface PreloadCallback {

        /**
         * 预加载 Play Url 请求成功
         *
         * @param vid  vid
         * @param url  url
         */
        void onCgiPreloadSuccess(final String vid, final String url);

        /**
         * 预加载成功
         *
         * @param vid  vid
         * @param newDefinition newDefinition
         * @param extra extra
         */
        void onPreloadSuccess2(final String vid, final String newDefinition, final String extra);

        /**
         * 预加载失败
         *
         * @param vid  vid
         * @param errorCode errorCode
         * @param curDefinition curDefinition
         * @param extra extra
         */
        void onPreloadFailed2(final String vid, final int errorCode, final String curDefinition, final String extra);
    }

}

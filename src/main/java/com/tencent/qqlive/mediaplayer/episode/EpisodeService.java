/*
 * Gives one shared entry point for starting episode requests. getInstance creates the instance
 * lazily under the class lock, and getEpisodeInfo builds a new EpisodeProcess for each call, so
 * requests share no state here.
 */
package com.tencent.qqlive.mediaplayer.episode;

/**
 * 请求分集,单例模式，简单使用方法： 1.调用getInstance()获取对象 2.构造请求参数对象EpisodeRequestParas 3.构造请求回调EpisodeCallBack，并实现其2个回调方法onSuccess,onFailure，
 * 在onSuccess,onFailure 中处理请求成功，请求失败的逻辑 4.调用getEpisodeInfo方法提交请求
 */
public class EpisodeService {

    private static EpisodeService sEpisodeClient;

    /**
     * 单例模式，获取实例
     */
    synchronized public static EpisodeService getInstance() {
        if (sEpisodeClient == null) {
            sEpisodeClient = new EpisodeService();
        }
        return sEpisodeClient;
    }

    private EpisodeService() {
    }

    /**
     *
     * 请求分集
     *
     * @param requestParas 请求参数
     * @param callback     回调
     */
    public void getEpisodeInfo(EpisodeRequestParas requestParas, EpisodeCallBack callback) {
        new EpisodeProcess(requestParas, callback).execute();
    }

}

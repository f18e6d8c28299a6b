package com.tencent.reading.cornerstone;

import android.content.Context;

import com.tencent.reading.cornerstone.config.ConfigFetcherApi;
import com.tencent.reading.cornerstone.download.DownloadConfig;
import com.tencent.reading.cornerstone.download.DownloadListener2;

import java.util.List;

public interface Loader {

    /** 创建Loader实例*/
    Factory<Loader> CREATOR = new Factory<Loader>() {
        @Override
        public Loader create() {
            return new LoaderImpl();
        }
    };

    /** 启动 Loader 服务*/
    void start();

    /** 加载插件
     * 该功能与 {@link #fetchAndLoad(Context)} 配合使用
     * 1. 调用{@link #fetchAndLoad(Context)}，获取配置并对变更后的插件进行下载
     * 2. 在合适的时机调用{@link #load(Context)}，加载下载或之前已经下载好的插件
     *
     * 另外，配合{@link LoaderLog.LoaderHost#onLoadFinished(List)}使用，可获得当前已加载的插件列表
     * */
    void load(Context context);

    /** 拉取配置并下载变更的插件
     * */
    void fetchAndLoad(Context context);

    /** 下载插件
     * @param listener 可以获取下载结果
     * */
    void downloadPlugin(Context context, DownloadConfig.ConfigItem item, DownloadListener2 listener);

    /** 移除插件
     * @param packageName 插件名称, 比如cn.com.x.y.z
     * */
    void uninstallPlugin(Context context, String packageName);
    
    /**
     * 加载插件, 加载完成后回调{@link LoadCallback#onLoaded(List)}
     */
    void loadWithCallback(Context context, boolean silent, LoadCallback callback);

    /**
     * 拉取该APP的配置
     */
    void fetchConfig(ConfigFetcherApi.Callback callback);

    /**
     * 停止该APP的组件加载
     */
    void stop();

    /**
     * 准备数据
     */
    void prepare(Context context);

    /**
     * 安全预检查
     */
    void preSecurityCheck(Context context);

    /**
     * Receives the same package name list that is then passed to LoaderLog.notifyLoadFinished.
     */
    interface LoadCallback {
        void onLoaded(List<String> packageNames);
    }
}

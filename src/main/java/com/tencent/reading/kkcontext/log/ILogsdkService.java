package com.tencent.reading.kkcontext.log;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Service
public interface ILogsdkService {

    /**
     * 应用初始化
     *
     * @param versionName app版本号
     */
    void onApplicationCreate(Context context, String versionName);

    /**
     * 主动上报错误日志
     *
     * @param level 错误级别
     * @param msg   错误信息
     */
    void reportError(String msg, int level, String exception);

    /**
     * 上传快报相关log
     * @param source 上传来源
     */
    void uploadKuaiBaoLogs(String source);

    /**
     * 上传文件
     * @param filePaths 文件路径
     * @param tag 标注uploadlog的原因
     * @param showToast 是否显示消息，true则显示文件上传结果
     */
    void uploadFiles(String[] filePaths, String tag, boolean showToast);

    /**
     * SOURCE retention means only tools check onHostEvent arguments against these ids. At runtime
     * a plain int passes, so an unlisted value is not rejected.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface HostEvent {
        /**
         * 进入前台
         */
        int APP_STATE_FOREGROUND = 0;
        /**
         * 进入后台
         */
        int APP_STATE_BACKGROUND = 1;
        /**
         * 应用崩溃
         */
        int APP_CRASHED = 2;
        /**
         * 底部tab选择
         * @mHostParam 事件参数： 一级tab名称
         */
        int TAB_SELECT = 16;
        /**
         * 入口点击
         * @mHostParam 事件参数：入口名称
         */
        int ENTRY_SELECT = 17;
        /**
         * 路由跳转
         * @mHostParam 事件参数：路由方式和目标 格式[cls/url:xxxxx]
         */
        int ROUTER_JUMP = 18;
        /**
         * 视频播放
         * @mHostParam 事件参数：新闻ID
         */
        int VIDEO_PLAY = 32;
        /**
         * Event ids come in bands: 0-2 app state, 16-18 navigation, 32 playback. UNKNOWN is 255,
         * the fallback.
         */
        int UNKNOWN = 255;
    }

    /**
     * 上报宿主事件
     *
     * @param eventId     事件ID
     * @param hostParam   事件参数
     */
    void onHostEvent(@HostEvent int eventId, String hostParam);

    void printReservedLog(String tag, String format, String log);

    void uploadCrashLogsOnNextLaunch();
}

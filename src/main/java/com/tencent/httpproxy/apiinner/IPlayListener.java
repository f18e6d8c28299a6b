package com.tencent.httpproxy.apiinner;

import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

/**
 *
 * function:在线播放过程中的回调接口类
 * 功能： 负责处理播放过程中底层发送的各类消息，这里对于HLS形式的播放和MP4的播放所发回的信息汇总
 *
 */
public interface IPlayListener {

    long  getPlayerBufferLength();

    long  getCurrentPosition();

    int   getCurrentPlayClipNo();

    /**
     * getAdvRemainTime is the last of the getters. onPlayCallback below carries untyped parameters
     * and an Object result, so both sides must agree on the types for each value of what.
     */
    long getAdvRemainTime();//drmtool库回调类型
    Object onPlayCallback(int what, Object param1, Object param2,Object prop);

    // ------- DownloadFacade,Downloadmgr返回信息 -------

    void onCurrentVideoAllDownloadFinish(int errorCode);

    /**
     * 提醒信息回调
     *
     * @param hintMessageType 提醒信息类型
     * @param info            提醒信息具体内容
     */
    void onPlayInfoData(int hintMessageType, String info);


    /**
     * 当前pat数据下载完毕
     *
     * @param errorCode 错误码
     * @param clipNo    分片编号
     */
    void onCurrentPlayClipDownLoadFinish(int errorCode, int clipNo);

    // ------- 下载库返回信息 -------

    /**
     * 当前可以播放
     *
     * @param clipNo 分片编号
     */
    void onCurrentPlayClipConnectSuccess( int clipNo); // 下载库->播放库-> 正在播放文件的状态


    /**
     * 当前不可以播放
     *
     * @param clipNo 分片编号
     */
    void onCurrentPlayClipConnectFailed(int clipNo);

    // ------- 播放错误类型回调信息 -------

    /**
     * 播放错误信息回调
     *
     * @param errorCodeType 错误回调
     */
    void onPlayError(int errorCodeType);

    /**
     * 播放错误信息回调
     */
    void onPlayError(int what, int extra, int value);

    /**
     * 播放错误信息回调
     */
    int PLAY_MESSAGE_VIDEO_NOT_FOUND = 0x01;// 视频不存在，404

    /***
     * 播放错误信息回调
     * @param code 错误编号 1 视频对应format不存在
     * @param code 错误编号 2 点击播放时播放器内核未初始化完成
     */
    void onPlayInfoError(int code, int msg);

    /**
     * 在线播放进度回调
     *
     * @param currentpos 当前播放位置
     * @param totalTime  总时长
     */
    void onPlayProgress(long currentpos, long totalTime);

    /**
     * Overloads onPlayInfoData(int, String). A bare null second argument matches both overloads
     * and will not compile without a cast.
     */
    void onPlayInfoData(int type, VideoInfo videoInfo);

    void onPlayByUrlError(String url, String msg);

    /**
     * isAdv is an int rather than a boolean, so pass it the values the implementation expects.
     */
    void onPlayRequestError(String url,int isAdv);

    void onLoopAdvStartPlay(String advUrl);
    void onLoopVideoStartPlay(String videoUrl);
}

/*
 * Holds the measurements of one CDN request for a video: its URLs, the IP resolved by DNS, the
 * DNS, connect, download and overall costs, the HTTP and header codes, the error message, and the
 * file and downloaded sizes. It has only public fields and no logic; other code fills them in and
 * reads them. It implements Serializable so an instance can be passed or stored as a whole, and
 * toString prints every field except mDomain.
 */
package com.tencent.thinker.framework.core.video.report.performance;

import java.io.Serializable;

/**
 * 单个CDN性能耗时数据
 */
public class ProxyPerformance implements Serializable {
    /**
     * With an explicit ID, deserialization does not fail on a recomputed-ID mismatch as long as
     * this value stays unchanged.
     */
    private static final long serialVersionUID = 6542775795552057886L;
    /**
     * 唯一标识
     */
    public String uuid;
    /**
     * 视频URL
     */
    public String mVideoUrl;

    public String mRetryUrl;
    /**
     * Dns 解析出的IP地址
     */
    public String serverIp;
    /**
     * Dns 解析耗时
     */
    public long mDnsCost;
    /**
     * 连接建立耗时
     */
    public long mConnectCost;
    /**
     * 状态码
     */
    public int mCdnHttpCode;
    /**
     * 状态码
     */
    public int mHeaderErrorCode;
    /**
     * 失败原因
     */
    public String mErrorMessage;
    /**
     * 视频文件总长度
     */
    public long mVideoSize;
    /**
     * 下载总长度
     */
    public long mDownloadSize;
    /**
     * 下载耗时
     */
    public long mDownloadCost;
    /**
     * 该次CDN整个耗时
     */
    public long mNetCost;
    /**
     * 开始下载时间
     */
    public long mDownloadStartTime;
    /**
     * 总耗时
     */
    public long mTotalCost;

    public String mDomain;

    @Override
    public String toString() {
        return "ProxyPerformance{" +
                "uuid='" + uuid + '\'' +
                ", mVideoUrl='" + mVideoUrl + '\'' +
                ", mRetryUrl='" + mRetryUrl + '\'' +
                ", serverIp='" + serverIp + '\'' +
                ", mDnsCost=" + mDnsCost +
                ", mConnectCost=" + mConnectCost +
                ", mCdnHttpCode=" + mCdnHttpCode +
                ", mHeaderErrorCode=" + mHeaderErrorCode +
                ", mErrorMessage='" + mErrorMessage + '\'' +
                ", mVideoSize=" + mVideoSize +
                ", mDownloadSize=" + mDownloadSize +
                ", mDownloadCost=" + mDownloadCost +
                ", mNetCost=" + mNetCost +
                ", mDownloadStartTime=" + mDownloadStartTime +
                ", mTotalCost=" + mTotalCost +
                '}';
    }
}

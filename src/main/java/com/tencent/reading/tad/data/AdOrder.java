/*
 * Holds one ad order as plain public fields with matching getters. It is Serializable, so the
 * nested ShareInfo must be too. The fixed serialVersionUID lets stored or passed orders be read
 * back while the class shape stays compatible.
 */
package com.tencent.reading.tad.data;

import java.io.Serializable;

/**
 * 广告命令：一条广告订单（位置、素材、落地页、分享信息），放在 AdData 的 orderMap 和频道的广告位列表里，
 * 也随 intent 传给广告落地页。
 */
public class AdOrder implements Serializable {
    private static final long serialVersionUID = 4310870364318744262L;

    /**
     * 命令号
     */
    public String oid;

    /**
     * 投放号
     */
    public String soid;

    /**
     * 频道号
     */
    public String cid;

    /**
     * 请求位置
     */
    public String channel;

    /**
     * 请求流水
     */
    public String loadId;

    /**
     * 唯一请求号
     */
    public String requestId;

    /**
     * 广告位类型
     */
    public int loid;

    /**
     * 落地页
     */
    public String url;

    public String commentId;

    public String icon;

    public int openUrlType;

    public String resourceUrl0;

    public ShareInfo shareInfo;

    public boolean isRW;

    public boolean autoInstall;

    /**
     * 素材图是否已加载成功（不随订单保存）
     */
    public transient boolean isImgLoadSuc;

    public String getOid() {
        return oid;
    }

    public String getCid() {
        return cid;
    }

    public String getChannel() {
        return channel;
    }

    public String getLoadId() {
        return loadId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getLoid() {
        return loid;
    }

    public String getIcon() {
        return icon;
    }

    public int getOpenUrlType() {
        return openUrlType;
    }

    public String getResourceUrl0() {
        return resourceUrl0;
    }

    /**
     * 一次投放的键：命令号加投放号。
     */
    public String getKey() {
        // E.g. oid "100" and soid "7" give "100_7"; a null part shows as "null".
        return oid + "_" + soid;
    }

    public String toLogFileString() {
        // Gives one line for the ad log, e.g.
        // oid=1,soid=2,channel=news,loid=3,requestId=null,url=null.
        return "oid=" + oid + ",soid=" + soid + ",channel=" + channel + ",loid=" + loid
                + ",requestId=" + requestId + ",url=" + url;
    }

    /**
     * 落地页的分享信息
     */
    public static class ShareInfo implements Serializable {
        /**
         * Fixed like AdOrder's, so serialized share data stays readable along with its order.
         */
        private static final long serialVersionUID = -2183604474036211387L;

        public String title;

        public String subtitle;

        public String logo;

        public String url;
    }
}

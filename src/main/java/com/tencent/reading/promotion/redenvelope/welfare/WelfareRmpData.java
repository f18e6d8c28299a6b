/*
 * Serializable model of rmp ad placement data. It holds a list of placements, and each placement
 * holds a list of ads split into common, private, UI and control parts. Only the control part has
 * behaviour: it picks stat report URLs out of a map keyed by report type. All members are public
 * fields, so a JSON mapper can fill them by name.
 */
package com.tencent.reading.promotion.redenvelope.welfare;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * rmp广告投放数据
 */
public class WelfareRmpData implements Serializable {

    private static final long serialVersionUID = -6277520106282244229L;

    /**
     * The field shares its name with the nested class, and the field name is the key a mapper
     * matches.
     */
    public List<RmpPosData> RmpPosData;


    /** rmp广告位信息 */
    public static final class RmpPosData implements Serializable {
        private static final long serialVersionUID = -3055093460463434177L;

        public long PosId;

        /**
         * Each entry holds the four info parts for one ad at this placement.
         */
        public List<RmpInfo> list;
    }

    /** rmp广告信息 */
    public static final class RmpInfo implements Serializable {
        private static final long serialVersionUID = 4918988124793199864L;

        public RmpCommonInfo RmpCommonInfo;

        public RmpPrivateInfo RmpPrivateInfo;

        public RmpUIInfo RmpUIInfo;

        public RmpControlInfo RmpControlInfo;
    }

    /** rmp广告通用信息 */
    public static final class RmpCommonInfo implements Serializable {

        private static final long serialVersionUID = -8990374909941855711L;
    }

    /** rmp广告私有信息 */
    public static final class RmpPrivateInfo implements Serializable {

        private static final long serialVersionUID = 2635446448784080367L;

        public int iShowMode;

        public int iExpandShowSeconds;

        /** 是否展示关闭按键 */
        public int iShowCloseButton;

        public int iStyle;

        /** 获得的现金奖励 */
        public int iCash;

        public int sLottie;
    }

    /** rmp广告UI信息 */
    public static final class RmpUIInfo implements Serializable {

        private static final long serialVersionUID = 5141644174110541212L;

        /** 广告物料id */
        public String sAdId;

        /** 广告物料名 */
        public String sAdName;

        /** 图片链接 */
        public String sImageUrl;

        /** 文案 */
        public String sWording;

        /** 描述 */
        public String sDesc;

        /** 广告落地页链接 */
        public String sLinkUrl;

        public int iResourceSize;

        /** 内容类型 */
        public int iContentType;

    }

    /** rmp广告控制信息 */
    public static final class RmpControlInfo implements Serializable {

        private static final long serialVersionUID = 3399588205907483780L;

        public boolean bForPullLive;

        /** statUrl 上报的 链接 */
        public Map<String, List<String>> mStatUrl;

        /** 统计信息 */
        public String sStatCommonInfo;

        /** 显示次数，默认为1 */
        public int iShowNum = 1;

        /** 红包显示的时间，单位秒，默认为6 */
        public int iShowSecond = 6;

        /** 显示间隔，单位秒 */
        public int iShowInterval;

        /**
         * Returns only the first URL listed for the key. It returns an empty string instead of
         * null when the map is null, the key is absent or its list is empty.
         */
        private String getReportUrl(String reportType) {
            if (mStatUrl != null) {
                List<String> list = mStatUrl.get(reportType);
                if (list != null && list.size() > 0) {
                    return list.get(0);
                }
            }
            return "";
        }

        /**
         * Each public getter only supplies a fixed type key: click uses "0", exposure "1", close
         * "4", and the last getter "1036".
         */
        public String getClickReportUrl() {
            return getReportUrl("0");
        }

        public String getExposureReportUrl() {
            return getReportUrl("1");
        }

        public String getCloseReportUrl() {
            return getReportUrl("4");
        }

        public String getRMPComeReportUrl() {
            return getReportUrl("1036");
        }
    }
}

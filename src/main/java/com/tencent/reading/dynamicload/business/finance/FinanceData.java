/*
 * Holds the finance response (code, message, and a Data with tip, url and a list of quotes) and
 * checks whether it is complete enough to display. FinanceData.valid returns the given object when
 * code is 0, the tip is non-empty and the list holds at least one quote whose four fields are all
 * non-empty. Otherwise it returns one lazily built placeholder with a network-failure tip and
 * three named indices. Info formats signed change values for display.
 */
package com.tencent.reading.dynamicload.business.finance;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinanceData implements Serializable {

    private static final long serialVersionUID = -3884093405951311670L;

    /**
     * Non-static inner class, so instances need an outer FinanceData, as in FAKE_ONE.new Data().
     */
    public class Data implements Serializable {
        private static final long serialVersionUID = -2455575294751610715L;
        public String tip;
        public String url;
        public List<Info> list;

        public class Info implements Serializable {
            private static final long serialVersionUID = -4924515246462495975L;
            public String name;
            /**
             * Placeholder quotes keep these "-" defaults, which count as non-empty for valid().
             */
            public String zxj = "-";  // 最新价
            public String zd = "-";   // 涨跌
            public String zdf = "-";  // 涨跌幅

            /**
             * 判断是往涨上走?
             *
             * @return true如果走得高
             */
            public boolean goneUp() {
                // Neither value may start with "-", so the "-" defaults make this false.
                return !zd.startsWith("-") && !zdf.startsWith("-");
            }

            @Override
            public String toString() {
                return "Info{" +
                        "name='" + name + '\'' +
                        ", zxj='" + zxj + '\'' +
                        ", zd='" + zd + '\'' +
                        ", zdf='" + zdf + '\'' +
                        '}';
            }

            /**
             * A value with no leading sign gets "+": "1.2" becomes "+1.2", while "-0.5" and "-"
             * are unchanged.
             */
            public String getZd() {
                return appendPlus(zd);
            }

            /**
             * Adds the sign and then a trailing "%" if absent: "0.8" becomes "+0.8%", and the
             * default "-" becomes "-%".
             */
            public String getZdf() {
                String ret = appendPlus(zdf);
                if (!ret.endsWith("%")) {
                    ret += "%";
                }
                return ret;
            }

            private String appendPlus(String value) {
                if (!value.startsWith("-") && !value.startsWith("+")) {
                    value = "+" + value;
                }
                return value;
            }

            public boolean valid() {
                return !(TextUtils.isEmpty(name) || TextUtils.isEmpty(zxj) ||
                        TextUtils.isEmpty(zd) || TextUtils.isEmpty(zdf));
            }
        }

        @Override
        public String toString() {
            return "Data{" +
                    "tip='" + tip + '\'' +
                    ", list=" + list +
                    '}';
        }
    }


    public int code;
    public String msg;
    public Data data;

    /**
     * 判断数据是否有效
     *
     * @return true数据有效/false数据无效
     */
    private boolean valid() {
        // The url is not part of this check; an empty url is handled by the view, which hides the
        // header.
        return ((code == 0) & (data != null)) &&
                !TextUtils.isEmpty(data.tip) &&
                data.list != null && data.list.size() > 0 &&
                valid(data.list);
    }

    private boolean valid(List<Data.Info> list) {
        for (Data.Info info : list) {
            if (!info.valid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces null or invalid input with the shared placeholder, so callers always get non-null
     * data with a non-empty list.
     */
    public static FinanceData valid(FinanceData financeData) {
        if (financeData == null || !financeData.valid()) {
            return fakeOne();
        }
        return financeData;
    }

    /**
     * Built on first use and returned to every later caller as the same instance.
     */
    private static FinanceData FAKE_ONE;

    private static FinanceData fakeOne() {
        if (FAKE_ONE == null) {
            FAKE_ONE = new FinanceData();
            FAKE_ONE.data = FAKE_ONE.new Data();
            FAKE_ONE.data.tip = "无法连接到网络，请检查网络设置";
            FAKE_ONE.data.list = new ArrayList<>();

            Data.Info info = FAKE_ONE.data.new Info();
            info.name = "上证指数";
            FAKE_ONE.data.list.add(info);

            info = FAKE_ONE.data.new Info();
            info.name = "深证成指";
            FAKE_ONE.data.list.add(info);

            info = FAKE_ONE.data.new Info();
            info.name = "创业板指";
            FAKE_ONE.data.list.add(info);
        }

        return FAKE_ONE;
    }

    @Override
    public String toString() {
        return "FinanceData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}

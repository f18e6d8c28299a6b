/*
 * Holds one push history response: a result code, a message, the news items and their matching
 * push infos, with a helper that turns a push time in seconds into milliseconds.
 */
package com.tencent.reading.articlehistory.pushhistory.model;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;
import java.util.ArrayList;

public class PushHistoryModel implements Serializable {
    private static final long   serialVersionUID = 1067420609993791881L;
    /**
     * 返回值
     */
    public               int    ret;
    /**
     * 错误信息
     */
    public               String msg;
    /**
     * 详情列表
     */
    public ArrayList<Item>     newslist;
    /**
     * 推送所需数据
     */
    public ArrayList<PushInfo> pushinfos;

    /**
     * 请求是否成功
     */
    public boolean isSuccess() {
        return ret == 0;
    }

    /**
     * 返回的newslist是否有效
     */
    public boolean isValid() {
        // A list that is not null but empty also counts as invalid.
        return newslist != null && newslist.size() > 0;
    }

    @Override
    public String toString() {
        return "PushHistoryModel{" +
                "ret=" + ret +
                ", msg='" + msg + '\'' +
                ", newslist=" + newslist +
                ", pushinfos=" + pushinfos +
                '}';
    }

    /**
     * 推送历史记录数据对象.
     */
    public static class PushInfo implements Serializable {
        private static final long serialVersionUID = -6995031174444232475L;

        /**
         * 新闻id
         */
        public String  newsid;
        /**
         * 推送的时间
         */
        public String  time;

        /**
         * 返回时间戳（毫秒），解析失败返回0.
         */
        public static long parseTime(String timeStampStr) {
            long longTime;
            try {
                // Long.parseLong also throws NumberFormatException for null and for values beyond
                // the long range, so those inputs return 0 too.
                longTime = Long.parseLong(timeStampStr);
            } catch (NumberFormatException e) {
                UploadLogManager.error("PushHistory", "NumberFormatException ", e);
                return 0L;
            }
            // The input is in seconds, so "1500" becomes 1500000.
            return longTime * 1000;
        }
    }
}

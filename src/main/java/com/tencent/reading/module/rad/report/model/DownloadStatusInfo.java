package com.tencent.reading.module.rad.report.model;

import java.io.Serializable;

/**
 * The download of an ad's app as reported: the url, the app, how it is fetched and how it ended.
 * Boxed fields stay null, and out of the report, until set.
 */
public class DownloadStatusInfo implements Serializable {
    private static final long serialVersionUID = 7059612287325386264L;
    public String download_url;
    public AppInfo app_info = new AppInfo();
    public Integer down_way;
    public Integer down_strategy;
    public Integer down_type;
    public Long file_size;
    public Integer result;
    public Integer install_result;
    public Integer is_md5_diff;
    public Integer is_foreground;

    public static class AppInfo implements Serializable {
        private static final long serialVersionUID = -1925730113684622406L;
        public String apkid;
        public String appid;
        public String channelid;
        public String package_name;
    }
}

/*
 * A read-only view of a video info lookup result, covering the play URL, error code and success
 * flag, plain and clip XML, token, DRM value, duration, bit rate, file size, format, fragment
 * count and CDN id. It declares only getters, so a result cannot be changed through it.
 */
package com.tencent.httpproxy.apiinner;

import java.util.ArrayList;

public interface IGetvinfoResult {

    public String getPlayURL();
    public int getErrorCode();

    public ArrayList<Object> getFormatList();

    public String getXml();

    public int getDrm();

    public String getPlayClipXml();

    public String getPlayClipXmlOnline();


    public String getToken();

    public String getClipMp4Xml();

    public int getDuration();

    public int getBitRate();

    public boolean isSuccess();

    public int getProgType();

    public int getVideoFormat();

    public long getFileSize();

    public int getDownloadType();

    public Object getLogoInfo();

    public int getPaych();

    public int getFragmentCount();

    public String getCDNID();

    public Object getVideoInfo();
}

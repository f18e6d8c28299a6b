package com.tencent.reading.kkvideo.qulityreport;

import java.io.Serializable;

/**
 * One timed point of a video detail page's quality report (an entry of RequestInfos.vecPointList).
 * Serialized by fastjson through its public fields, so the names are the JSON keys.
 */
public class PagePointInfo implements Serializable {

    public String strPointId = "";

    public String strPointTime = "";

    public String strPointName = "";
}

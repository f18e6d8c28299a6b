/*
 * Top-level fastjson response whose "urls" array is parsed into a list of SinaShortenApiData
 * entries.
 */
package com.tencent.thinker.framework.base.share.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class SinaShortenApiModel implements Serializable {
    private static final long serialVersionUID = 1865955342013696863L;
    @JSONField(name="urls")
    public ArrayList<SinaShortenApiData> sinaDataList;
}

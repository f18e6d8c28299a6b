/*
 * Holds the object parseAttribute stores for attribute keys containing MAP. fastjson fills info
 * from the JSON key abstract, which is a Java keyword, and getUrl passes url through nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class SosoMap implements Serializable {
    private static final long serialVersionUID = -8206259696530652925L;
    @JSONField(name = "abstract")
    public String info;
    public String pic;
    public String type;
    public String url;

    public String getUrl() {
        return StringUtils2.nullToEmpty(url);
    }
}

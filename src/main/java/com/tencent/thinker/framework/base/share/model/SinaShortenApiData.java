/*
 * fastjson mapping for one shortened-URL entry: the JSON keys url_long and url_short fill the
 * renamed fields, while result and type keep their own names.
 */
package com.tencent.thinker.framework.base.share.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SinaShortenApiData implements Serializable {
    private static final long serialVersionUID = -8928782249376842822L;
    public String result;
    public String type;
    @JSONField(name="url_long")
    public String sinaShareLongUrl;
    @JSONField(name="url_short")
    public String sinaShareShortUrl;
}

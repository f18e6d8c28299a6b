/*
 * Holds a result code, a config version and an H5 resource list as public fields, with no methods
 * or validation.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 网页资源配置的应答
 */
public class WebViewResConfig implements Serializable {
    private static final long serialVersionUID = 2107625940729L;

    public int ret;
    /** 配置的版本，与缓存的版本比较决定是否重新拉取 */
    public String version;
    /** 需要预先缓存的 H5 资源 */
    public List<JsDetail> h5CacheList;
}

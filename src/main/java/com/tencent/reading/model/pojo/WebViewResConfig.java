package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 网页资源配置的应答
 */
public class WebViewResConfig implements Serializable {
    private static final long serialVersionUID = 2107625940729L;

    public int ret;
}

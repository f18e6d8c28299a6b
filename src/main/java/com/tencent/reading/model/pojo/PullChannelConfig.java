package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 下拉频道配置
 */
public class PullChannelConfig implements Serializable {
    private static final long serialVersionUID = 334234255456L;

    public List<String> mediaOffList;
}

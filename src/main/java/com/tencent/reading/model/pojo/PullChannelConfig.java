package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 下拉频道配置
 */
public class PullChannelConfig implements Serializable {
    private static final long serialVersionUID = 334234255456L;

    public List<String> mediaOffList;
    /** Sources (the from of a jump) whose articles open folded, as a pull screen. */
    public List<String> foldList;
}

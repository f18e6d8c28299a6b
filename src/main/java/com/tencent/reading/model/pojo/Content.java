package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * One entry of an article detail's content list (NewsDetail.getContentList).
 */
public class Content implements Serializable {
    private static final long serialVersionUID = 1L;
}

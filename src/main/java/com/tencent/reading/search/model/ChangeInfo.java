package com.tencent.reading.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * What changed in a search section since it was cached: the current comment counts of its items.
 */
public class ChangeInfo implements Serializable {
    private static final long serialVersionUID = 8803710582530297516L;

    public List<CommentInfo> subIdComments;
}

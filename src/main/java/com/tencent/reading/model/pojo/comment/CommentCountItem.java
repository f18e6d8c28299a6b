package com.tencent.reading.model.pojo.comment;

import java.io.Serializable;

public class CommentCountItem implements Serializable {
    private static final long serialVersionUID = 1L;
}

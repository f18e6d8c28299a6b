package com.tencent.reading.model.pojo.proto;

import java.io.Serializable;

public class KbBucketServer implements Serializable {
    private static final long serialVersionUID = 1L;
}

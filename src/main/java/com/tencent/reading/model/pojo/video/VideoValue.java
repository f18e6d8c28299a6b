package com.tencent.reading.model.pojo.video;

import java.io.Serializable;

public class VideoValue implements Serializable {
    private static final long serialVersionUID = 1L;
}

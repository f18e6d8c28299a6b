package com.tencent.reading.model.pojo;

import java.io.Serializable;

public class VideoFormat implements Serializable {
    private static final long serialVersionUID = 1L;
}

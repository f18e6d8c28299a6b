package com.tencent.reading.model.pojo.trace;

import java.io.Serializable;

public class FullMarksInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}

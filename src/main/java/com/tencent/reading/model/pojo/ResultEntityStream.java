package com.tencent.reading.model.pojo;

import java.io.Serializable;

public class ResultEntityStream implements Serializable {
    private static final long serialVersionUID = 1L;
}

package com.tencent.reading.model.pojo.pins;

import java.io.Serializable;

public class PinsIds implements Serializable {
    private static final long serialVersionUID = 1L;
}

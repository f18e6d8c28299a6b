package com.tencent.reading.model.pojo.pins;

import java.io.Serializable;

public class PinsHotsData implements Serializable {
    private static final long serialVersionUID = 1L;
}

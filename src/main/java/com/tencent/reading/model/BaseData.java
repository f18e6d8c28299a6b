package com.tencent.reading.model;

import java.io.Serializable;

public class BaseData implements Serializable {
    private static final long serialVersionUID = 1L;
}

package com.tencent.reading.model.pojo.user;

import java.io.Serializable;

public class UserInfoFromServerJsonFormat implements Serializable {
    private static final long serialVersionUID = 1L;
}

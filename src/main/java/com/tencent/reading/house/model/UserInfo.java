/*
 * Response type that extends BaseResponse with one UserInfoData payload; getData creates and keeps
 * an empty UserInfoData when none is set, so callers never receive null.
 */
package com.tencent.reading.house.model;

import java.io.Serializable;

public class UserInfo extends BaseResponse implements Serializable {

    private static final long serialVersionUID = -675397701289298578L;

    private UserInfoData data;

    public UserInfoData getData() {
        if (data == null) {
            data = new UserInfoData();
        }
        return data;
    }

    public void setData(UserInfoData data) {
        this.data = data;
    }
}

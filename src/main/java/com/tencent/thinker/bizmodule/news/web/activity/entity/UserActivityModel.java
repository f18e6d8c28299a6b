/*
 * Holds the remotely configured campaign switch and page URL. obtain() builds it from JSON, and
 * equals/hashCode compare by both fields.
 */
package com.tencent.thinker.bizmodule.news.web.activity.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The class <code>UserActivityModel</code>
 * Description:用户活动实体类
 */
public class UserActivityModel implements Serializable {
    /**
     * A fixed id keeps serialized instances readable while the fields stay the same.
     */
    private static final long serialVersionUID = -3408319300784500691L;

    /** URL */
    public String url;
    /** 活动开关 0：关闭 非0：开启 */
    public int isOpen;

    /**
     * 生成实体类对象
     *
     * @param jsonObject json 数据
     * @return 活动对象
     */
    public static UserActivityModel obtain(JSONObject jsonObject) {
        // A null JSON object yields an empty model with isOpen 0, which UserActivityHandler treats
        // as closed.
        UserActivityModel userActivityModel = new UserActivityModel();
        if (jsonObject == null) {
            return userActivityModel;
        }
        // Each field is set only when its key exists, so absent keys keep the defaults. For
        // example, {"isOpen":1} gives isOpen 1 and url null.
        if (jsonObject.has("isOpen")) {
            userActivityModel.isOpen = jsonObject.optInt("isOpen");
        }
        if (jsonObject.has("url")) {
            userActivityModel.url = jsonObject.optString("url");
        }
        return userActivityModel;
    }

    @Override
    public String toString() {
        return "url:" + url + " isOpen:" + isOpen;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UserActivityModel that = (UserActivityModel) o;

        if (isOpen != that.isOpen) {
            return false;
        }
        // The url comparison handles null: two models with equal isOpen and both urls null are
        // equal.
        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal models hash alike. For example, isOpen 1
        // with a null url gives 31*1+0 = 31.
        int result = isOpen;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}

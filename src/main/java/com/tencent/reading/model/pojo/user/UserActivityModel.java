/*
 * Builds an activity switch, an int isOpen that defaults to 0, and a url from JSON through obtain.
 * equals and hashCode compare both fields.
 */
package com.tencent.reading.model.pojo.user;

import java.io.Serializable;

import org.json.JSONObject;

public class UserActivityModel implements Serializable {
    private static final long serialVersionUID = -3408319300784500691L;
    public int isOpen = 0;
    public String url;

    public static UserActivityModel obtain(JSONObject object) {
        UserActivityModel userActivityModel = new UserActivityModel();
        // A null object yields a model with isOpen 0 and url null, never a null result.
        if (object == null) {
            return userActivityModel;
        }
        // The has() checks keep the defaults when a key is absent; optInt still gives 0 if the
        // value cannot be read as a number.
        if (object.has("isOpen")) {
            userActivityModel.isOpen = object.optInt("isOpen");
        }
        if (object.has("url")) {
            userActivityModel.url = object.optString("url");
        }
        return userActivityModel;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserActivityModel userActivityModel = (UserActivityModel) obj;
        if (this.isOpen != userActivityModel.isOpen) {
            return false;
        }
        if (this.url != null) {
            z = this.url.equals(userActivityModel.url);
        } else if (userActivityModel.url != null) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal models hash equally; for example, isOpen 1
        // with a null url gives 31.
        return ((this.isOpen + 0) * 31) + (this.url != null ? this.url.hashCode() : 0);
    }
}

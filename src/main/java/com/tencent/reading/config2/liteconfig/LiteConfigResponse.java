/*
 * Holds a liteConfig reply: a status code, a message and a map from field name to raw value.
 * getValue converts one map entry into a typed bean with fastjson's TypeUtils and returns null
 * when the map is empty or lacks the key. The object can cross a Parcel, with ret, msg and config
 * written in the same order the parcel constructor reads them.
 */
package com.tencent.reading.config2.liteconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.util.TypeUtils;
import com.tencent.reading.utils.ListUtils;

import java.io.Serializable;
import java.util.HashMap;

public class LiteConfigResponse implements Parcelable, Serializable {
    private static final long serialVersionUID = -95421747285967003L;
    public static final Parcelable.Creator<LiteConfigResponse> CREATOR = new Parcelable.Creator<LiteConfigResponse>() {
        @Override
        public LiteConfigResponse createFromParcel(Parcel parcel) {
            return new LiteConfigResponse(parcel);
        }

        @Override
        public LiteConfigResponse[] newArray(int i) {
            return new LiteConfigResponse[i];
        }
    };
    public HashMap<String, Object> config = new HashMap<>();
    public String msg;
    public int ret;

    public LiteConfigResponse() {
    }

    protected LiteConfigResponse(Parcel parcel) {
        this.ret = parcel.readInt();
        this.msg = parcel.readString();
        // The read order must match writeToParcel (int, string, serializable), or the fields get
        // mixed up.
        this.config = (HashMap) parcel.readSerializable();
    }

    public String getErrorMsg() {
        return this.msg;
    }

    public boolean isSuccess() {
        // Only ret 0 counts as success; any other code makes the callers ignore the reply.
        return this.ret == 0;
    }

    public boolean isDataEmpty() {
        // Always false, whatever the map holds.
        return false;
    }

    public <T> T getValue(String str, Class<T> cls, HashMap<String, Object> hashMap) {
        // A reply with no "backListShowLogin" key yields null, so callers must check for null.
        if (ListUtils.isEmpty(hashMap) || !hashMap.containsKey(str)) {
            return null;
        }
        return TypeUtils.castToJavaBean(hashMap.get(str), cls);
    }

    public <T> T getValue(String str, Class<T> cls) {
        return getValue(str, cls, this.config);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.ret);
        parcel.writeString(this.msg);
        parcel.writeSerializable(this.config);
    }
}

/*
 * Converts Parcelable objects to byte arrays and back through a pooled Parcel, logging bad input
 * and failures instead of throwing.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 内部的数据序列化辅助类
 */
public class ParcelMarshaller implements Serializer {

    @Override
    public <T> T unpack(byte[] data, Parcelable.Creator<T> creator) {

        T result = null;
        // Returns null when data or creator is null, or when unmarshalling throws.
        if (data != null && creator != null) {
            Parcel p = Parcel.obtain();
            try {
                p.unmarshall(data, 0, data.length);
                // unmarshall leaves the position at the end of the data, so it is rewound before
                // the creator reads.
                p.setDataPosition(0);
                T created = creator.createFromParcel(p);
                result = created;
            } catch (Exception e) {
                IpcLogger.error("MarshallerImpl", "[unmarshall] %s", e.toString());
            } finally {
                p.recycle();
            }
        } else {
            IpcLogger.error("MarshallerImpl", "[unmarshall]data=null:%b,creator=null:%b", data == null,
                    creator == null);
        }

        return result;
    }

    @Override
    public byte[] pack(Parcelable p) {
        // A null object or a failed write yields an empty array rather than null.
        if (p != null) {
            Parcel parcel = Parcel.obtain();
            try {
                p.writeToParcel(parcel, 0);
                return parcel.marshall();
            } catch (Exception e) {
                IpcLogger.error("MarshallerImpl", "[marshall] %s", e.toString());
            } finally {
                parcel.recycle();
            }
        } else {
            IpcLogger.error("MarshallerImpl", "[marshall] p=null");
        }

        return new byte[0];
    }
}

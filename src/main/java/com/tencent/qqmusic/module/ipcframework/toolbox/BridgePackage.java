/*
 * Moves the non-IBinder arguments of an IPCData into a separate Parcelable so they can be
 * serialized on their own, leaving each emptied slot holding its own index. IPCDataToPackage
 * strips the data out, and toIPCData later puts values back into the slots that hold an Integer.
 * The parcel form is a count followed by each value, and the Parcel constructor reads them back in
 * the same order.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.module.ipcframework.core.IPCData;

/**
 * IPCData的打包。
 * BridgePackage将IPCData的非IBinder数据替换成序号，原数据则放在BridgePackage中传递。
 *
 */
public class BridgePackage implements Parcelable {
    /**
     * Same length as the IPCData argument array; a slot whose argument was an IBinder stays null
     * here.
     */
    public Object[] objects;

    /**
     * 将{@link IPCData}打包进{@link BridgePackage}
     * @param ipcData IPC数据
     * @return BridgePackage
     */
    public static BridgePackage IPCDataToPackage(IPCData ipcData) {
        if(ipcData != null) {
            Object[] arg = ipcData.getData();
            Object[] pack = new Object[arg != null? arg.length: 0];
            if(arg != null) {
                for(int i=0;i<arg.length;i++) {
                    // Binder arguments stay inline. Example: data [binder, "a", 5] becomes
                    // [binder, 1, 2], with the package holding [null, "a", 5].
                    if(!(arg[i] instanceof IBinder)) {
                        pack[i] = arg[i];
                        // Changes the caller's IPCData array in place, so after this call the
                        // IPCData carries only indices and binders.
                        arg[i] = i;
                    }
                }
            }
            return new BridgePackage(pack);
        }else {
            IpcLogger.error("BridgePackage", "[IPCDataToPackage] IPCData is null");
            return null;
        }
    }

    public BridgePackage(Object[] obj) {
        objects = obj;
    }


    public BridgePackage(Parcel parcel) {
        int size = parcel.readInt();
        // A package written with no values has count 0, so it reads back as null rather than as an
        // empty array.
        if(size > 0) {
            objects = new Object[size];
            for(int i=0;i<objects.length;i++) {
                objects[i] = parcel.readValue(getClass().getClassLoader());
            }
        }else {
            objects = null;
        }
    }

    /**
     * 将{@link BridgePackage}里面的值转移到指定的{@link IPCData}上面
     *
     * @param ipcData 指定的{@link IPCData}
     * @return 转移了值的{@link IPCData}
     */
    public IPCData toIPCData(IPCData ipcData) {
        // Assumes the target data array is at least as long as objects, since it is indexed by
        // objects' positions.
        if(objects != null && ipcData.getData() != null) {
            for(int i=0;i<objects.length;i++) {
                // Every Integer slot is replaced, including an argument that was originally an
                // Integer; that slot's index was packed, so objects[i] restores the original
                // value.
                if(ipcData.getData()[i] instanceof Integer) {
                    ipcData.getData()[i] = objects[i];
                }
            }
        }
        return ipcData;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if(objects != null && objects.length > 0) {
            parcel.writeInt(objects.length);
            for(Object object : objects) {
                parcel.writeValue(object);
            }
        }else {
            parcel.writeInt(0);
        }
    }

    public static final Creator<BridgePackage> CREATOR = new Creator<BridgePackage>() {
        @Override
        public BridgePackage createFromParcel(Parcel parcel) {
            return new BridgePackage(parcel);
        }

        @Override
        public BridgePackage[] newArray(int size) {
            return new BridgePackage[size];
        }
    };
}

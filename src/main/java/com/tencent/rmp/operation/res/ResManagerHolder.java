/*
 * Supplies the process-wide resource manager, creating it lazily: the main process gets a
 * MainResManager and any other process a RemoteResManager. It also converts Serializable objects
 * to and from byte arrays with Java object streams, returning null when either conversion fails.
 */
package com.tencent.rmp.operation.res;

import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.rmp.operation.interfaces.ResManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ResManagerHolder {
    private static volatile ResManager instance;

    public static ResManager getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside stops two threads each creating a manager.
        if (instance == null) {
            synchronized (ResManagerHolder.class) {
                if (instance == null) {
                    if (ThreadUtils.isMainProcess(ContextHolder.getAppContext())) {
                        instance = new MainResManager();
                    } else {
                        instance = new RemoteResManager();
                    }
                }
            }
        }
        return instance;
    }

    public static Serializable deserialize(byte[] bytes) {
        ByteArrayInputStream bai = new ByteArrayInputStream(bytes);
        try {
            ObjectInputStream in = new ObjectInputStream(bai);
            // A malformed stream or an unknown class yields null rather than an exception.
            return (Serializable) in.readObject();
        } catch (IOException e) {
        } catch (ClassNotFoundException e2) {
        } finally {
            try {
                bai.close();
            } catch (IOException e3) {
            }
        }
        return null;
    }

    public static byte[] serialize(Serializable obj) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(obj);
            oos.flush();
            // The bytes are read only after flush, so data still buffered in the object stream is
            // included.
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                out.close();
            } catch (IOException e2) {
            }
        }
    }
}

/*
 * Picks the process-wide IOperationManager and converts Serializable objects to and from byte
 * arrays with Java object streams. The manager is created lazily, once per process: the local
 * dispatcher in the main process, and a remote proxy in any other process.
 */
package com.tencent.rmp.operation.res;

import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.rmp.operation.interfaces.IOperationManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class OperationUtils {

    /**
     * volatile makes the double-checked creation in getManager hand other threads a fully
     * constructed instance.
     */
    private static volatile IOperationManager instance;
    static int count;

    public static IOperationManager getManager() {
        if (instance == null) {
            synchronized (OperationUtils.class) {
                if (instance == null) {
                    //在主进程使用真正的manager,其它进程用远程接口的manager
                    if (ThreadUtils.isMainProcess(ContextHolder.getAppContext())) {
                        instance = new OperationDispatcher();
                    } else {
                        instance = new RemoteOperationManager();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * 序列化对象
     */
    public static byte[] serialize(Serializable object) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(byteOut);
            oos.writeObject(object);
            oos.flush();
        } catch (IOException e) {
            // Returns null when writing fails, so callers must check the result before using the
            // bytes.
            return null;
        } finally {
            try {
                byteOut.close();
            } catch (IOException e) {
            }
        }
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the written
        // bytes after the finally block.
        return byteOut.toByteArray();
    }

    /**
     * 反序列化对象
     */
    public static Serializable deserialize(byte[] data) {
        ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
        try {
            ObjectInputStream ois = new ObjectInputStream(byteIn);
            return (Serializable) ois.readObject();
        } catch (IOException e) {
        } catch (ClassNotFoundException e) {
        } finally {
            try {
                byteIn.close();
            } catch (IOException e) {
            }
        }
        // Reached after a read error or a missing class. This null cannot be told apart from a
        // serialized null object.
        return null;
    }
}

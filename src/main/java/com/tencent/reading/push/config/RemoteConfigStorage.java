/*
 * Persists a RemoteConfig as Base64 text of its Java serialization under the key remote_config in
 * the sp_push_config SharedPreferences, opened in multi-process mode, and reads it back.
 * saveRemoteConfig runs serialize then writeConfigString, and loadRemoteConfig runs
 * readConfigString then deserialize. Both are static synchronized and also lock the class object
 * inside, which is the same monitor, so within one process a load and a save never overlap.
 */
package com.tencent.reading.push.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.push.bridge.AppBridge;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

public class RemoteConfigStorage {
    /**
     * Returns null when nothing is stored, when the bytes fail to deserialize, or when the stored
     * object is not a RemoteConfig, since the ClassCastException is caught like any other
     * exception.
     */
    static synchronized RemoteConfig loadRemoteConfig() {
        RemoteConfig remoteConfig;
        synchronized (RemoteConfigStorage.class) {
            try {
                remoteConfig = (RemoteConfig) deserialize(readConfigString());
            } catch (Exception e) {
                e.printStackTrace();
                remoteConfig = null;
            }
        }
        return remoteConfig;
    }

    private static Object deserialize(String backStr) throws Exception {
        byte[] decodeBase64 = Base64.decodeBase64(backStr.getBytes());
        // An absent key reads as the empty string, which decodes to no bytes, so a missing config
        // yields null here instead of a stream error.
        if (decodeBase64 == null || decodeBase64.length == 0) {
            return null;
        }
        Object readObject;
        ObjectInputStream objectInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(decodeBase64);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            readObject = objectInputStream.readObject();
        } catch (Throwable th) {
            if (objectInputStream != null) {
                objectInputStream.close();
            }
            if (byteArrayInputStream != null) {
                byteArrayInputStream.close();
            }
            throw th;
        }
        objectInputStream.close();
        byteArrayInputStream.close();
        return readObject;
    }

    private static String readConfigString() {
        return AppBridge.getApplication().getSharedPreferences("sp_push_config", Context.MODE_MULTI_PROCESS).getString("remote_config", "");
    }

    /**
     * Every failure, OutOfMemoryError included, is swallowed and turns into an empty string; only
     * other Errors are rethrown, after the stream is closed.
     */
    private static String serialize(Object object) {
        String eString = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            eString = new String(Base64.encodeBase64(byteArrayOutputStream.toByteArray()));
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                }
            }
        } catch (IOException e2) {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                }
            }
        } catch (Exception e3) {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                }
            }
        } catch (OutOfMemoryError e4) {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                }
            }
        } catch (Throwable th2) {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                }
            }
            throw th2;
        }
        // An empty result is what saveRemoteConfig then writes, so a failed serialization
        // overwrites the stored config and the next load returns null.
        return eString == null ? "" : eString;
    }

    private static void writeConfigString(String backStr) {
        SharedPreferences.Editor editor = AppBridge.getApplication().getSharedPreferences("sp_push_config", Context.MODE_MULTI_PROCESS).edit();
        editor.putString("remote_config", backStr);
        // commit writes synchronously, but its boolean result is not checked, so saveRemoteConfig
        // reports true whenever no exception was thrown.
        editor.commit();
    }

    static synchronized boolean saveRemoteConfig(Object remote) {
        boolean saved;
        synchronized (RemoteConfigStorage.class) {
            try {
                writeConfigString(serialize(remote));
                saved = true;
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
        }
        return saved;
    }
}

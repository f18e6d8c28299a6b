/*
 * Persists the recent push-id list as a Java-serialized object, Base64-encoded into a string under
 * key "push_seq" in the private SharedPreferences file "sp_pushMsg". saveObject serializes and
 * writes; loadList reads, deserializes and trims to the newest 10 entries. Both rely on
 * PushSystemManager.appContext being set. Errors are logged or printed and turned into false, null
 * or an empty string instead of being thrown.
 */
package com.tencent.reading.push.system.pushmsg;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.push.system.PushSystemManager;
import com.tencent.reading.push.system.socket.util.NetUtil;
import com.tencent.reading.push.system.support.PushLog;
import com.tencent.reading.push.system.support.PushReporter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class PushSeqStore {

    /**
     * serialize and saveSeq catch their own errors, so a failed preference write still returns
     * true, and a failed serialization stores an empty string.
     */
    static boolean saveObject(Object object) { // 序列化后保存到 SharedPreferences
        try {
            String seqStr = serialize(object);
            saveSeq(seqStr);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Because entries are appended at the end, removing index 0 keeps the newest: 12 stored ids
     * lose indices 0 and 1, leaving the last 10.
     */
    static List<String> loadList() { // 默认缓存seq为10,超过就删除最老的
        List<String> seqList = null;
        try {
            // A stored value that is not a List throws ClassCastException here, which is caught
            // and gives null; an empty stored string also gives null, so the caller starts with an
            // empty list.
            seqList = (List<String>) deserialize(readSeq());
            while (seqList != null && seqList.size() > 10) {
                seqList.remove(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            seqList = null;
        }
        return seqList;

    }

    private static String serialize(Object obj) {
        String result = null;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream objectOut = null;
        try {
            objectOut = new ObjectOutputStream(byteOut);
            objectOut.writeObject(obj);
            // Base64 output is ASCII, so converting it with the default charset keeps it intact
            // for decoding.
            result = new String(Base64.encodeBase64(byteOut.toByteArray()));
        } catch (IOException e) {
            PushLog.log("PushMsgManager", e.toString());
        } catch (Exception e) {
            PushLog.log("PushMsgManager", e.toString());
        } catch (OutOfMemoryError e) {
            PushLog.log("PushMsgManager", e.toString());
        } finally {
            try {
                if (objectOut != null)
                    objectOut.close();
            } catch (IOException e) {
                PushLog.log("PushMsgManager", e.toString());
            }
        }
        // Failure yields an empty string rather than null, so saveSeq always stores a string.
        if (result == null) {
            return "";
        }
        return result;
    }

    private static Object deserialize(String encoded) throws Exception {
        // An empty string decodes to no bytes, which returns null here instead of making
        // ObjectInputStream throw on missing input.
        byte[] bytes = Base64.decodeBase64(encoded.getBytes());
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Object result = null;
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(bytes);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            result = objectInputStream.readObject();
        } finally {
            if (objectInputStream != null) {
                objectInputStream.close();
            }
            if (byteArrayInputStream != null) {
                byteArrayInputStream.close();
            }
        }
        return result;
    }

    private static void saveSeq(final String seqStr) {
        try {
            // If appContext is unset this throws a NullPointerException, which is caught and
            // logged, so nothing is saved.
            SharedPreferences sp = PushSystemManager.appContext.getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("push_seq", seqStr);
            NetUtil.commitEditor(editor);
        } catch (Exception e) {
            PushReporter.log("PushMsg", "Save Push Seq To SP Error!");
        }
    }

    private static String readSeq() {
        try {
            // Same null-context case as in saveSeq; a read failure falls through to an empty
            // string.
            SharedPreferences sp = PushSystemManager.appContext.getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
            return sp.getString("push_seq", "");
        } catch (Exception e) {
            PushReporter.log("PushMsg", "Read Push Seq From SP Error!");
        }
        return "";
    }
}

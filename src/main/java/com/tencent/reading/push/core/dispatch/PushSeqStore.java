/*
 * Persists the seq list as a Java-serialized, Base64-encoded string under key push_seq in the
 * sp_pushMsg SharedPreferences file. saveSeqList serializes and then writes; loadSeqList reads,
 * decodes, deserializes and trims. Both reach storage through PushContext.context, so it must be
 * set before either is called. Read and write errors are reported through
 * PushNotifier.showSocketNotification instead of being thrown.
 */
package com.tencent.reading.push.core.dispatch;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.push.core.PushContext;
import com.tencent.reading.push.core.util.PrefsUtil;
import com.tencent.reading.push.core.notify.PushLog;
import com.tencent.reading.push.core.notify.PushNotifier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class PushSeqStore {
    /**
     * serialize and writeSeq each catch their own failures, so a failed save is usually reported
     * through logging rather than by a false return.
     */
    static boolean saveSeqList(Object seqList) {
        boolean ret = true;
        String serialized = null;

        try {
            serialized = serialize(seqList);
            writeSeq(serialized);
        } catch (final Exception e) {
            e.printStackTrace();
            ret = false;
        }

        return ret;
    }

    /**
     * Returns null when the data cannot be decoded or is not a List; the unchecked cast does not
     * verify that elements are Strings.
     */
    static List<String> loadSeqList() {
        List<String> ret = null;

        try {
            ret = (List<String>) deserialize(readSeq());

            // Keeps only the newest 10 entries by trimming from the front. Example: a stored list
            // of 50 loses its first 40.
            while (ret != null && ret.size() > 10) {
                ret.remove(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    private static Object deserialize(String serializedStr) throws Exception {

        //don't need lock/synchronized here

        ///////////////////////////////////////////////////////////
        //          Codec: Base64 -> Serializable                //
        ///////////////////////////////////////////////////////////

        byte[] byteSerialization = null;
        byteSerialization = Base64.decodeBase64(serializedStr.getBytes());

        // Returning here avoids handing an empty stream to ObjectInputStream, which would throw.
        if (byteSerialization == null || byteSerialization.length == 0) {
            return null;
        }

        ByteArrayInputStream byteStream = null;
        ObjectInputStream objectStream = null;

        // Streams are closed even when readObject throws; that exception still reaches
        // loadSeqList, which turns it into null.
        try {
            byteStream = new ByteArrayInputStream(byteSerialization);
            objectStream = new ObjectInputStream(byteStream);
            return objectStream.readObject();
        } finally {
            if (objectStream != null) {
                objectStream.close();
            }
            if (byteStream != null) {
                byteStream.close();
            }
        }
    }

    /**
     * Never returns null: any failure, including OutOfMemoryError, is logged and yields an empty
     * string.
     */
    private static String serialize(Object obj) {
        ///////////////////////////////////////////////////////////
        //          Codec: Serializable-> Base64                 //
        ///////////////////////////////////////////////////////////

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        String base64SerializedInfo = null;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            base64SerializedInfo = new String(Base64.encodeBase64(bos.toByteArray()));
        } catch (IOException e) {
            PushLog.logError("PushMsgManager", e.toString());
        } catch (Exception e) {
            PushLog.logError("PushMsgManager", e.toString());
        } catch (OutOfMemoryError e) {
            PushLog.logError("PushMsgManager", e.toString());
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                PushLog.logError("PushMsgManager", e.toString());
            }
        }

        return base64SerializedInfo == null ? "" : base64SerializedInfo;
    }

    private static void writeSeq(String msg) {
        try {
            // The file and key names must match readSeq. A null
            // context throws here and is caught.
            final SharedPreferences prefs = PushContext.context.getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("push_seq", msg);
            // apply writes to disk asynchronously, so this returns before the value is persisted.
            PrefsUtil.applyEditor(editor);
        } catch (final Exception e) {
            PushNotifier.showSocketNotification("PushMsg", "Save Push Seq To SP Error!");
        }
    }

    /**
     * Falls back to an empty string when the key is absent or reading throws.
     */
    private static String readSeq() {
        String ret = "";

        try {
            final SharedPreferences prefs = PushContext.context.getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
            ret = prefs.getString("push_seq", "");
        } catch (final Exception e) {
            PushNotifier.showSocketNotification("PushMsg", "Read Push Seq From SP Error!");
            ret = "";
        }

        return ret;
    }
}

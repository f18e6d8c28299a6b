/*
 * Turns objects into Java-serialization byte arrays and back. Both methods return null, rather
 * than throwing, on null input or when the stream operation fails.
 */
package com.tencent.mtt.account.serial;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@SuppressWarnings("unchecked")
public class ObjectSerializer {

    /**
     * Returns null for null input or any IOException, such as NotSerializableException when a
     * field's class is not Serializable.
     */
    public static <T> byte[] serialize(T object) {
        if (object == null)
            return null;

        ByteArrayOutputStream byteOut = null;
        ObjectOutputStream objectOut = null;
        try {
            byteOut = new ByteArrayOutputStream();
            objectOut = new ObjectOutputStream(byteOut);

            objectOut.writeObject(object);
            return byteOut.toByteArray();
        } catch (IOException ex) {
            
        } finally {
            try {
                if (byteOut != null) {
                    byteOut.close();
                }
                if (objectOut != null) {
                    objectOut.close();
                }
            } catch (IOException ex) {
            }
        }
        return null;
    }

    /**
     * Returns null for null input, truncated bytes, an unknown class or any other exception. The
     * cast to T is unchecked, so a wrong T surfaces as a ClassCastException only where the caller
     * uses the result.
     */
    public static <T> T deserialize(byte[] b) {
        T obj = null;
        if (b == null)
            return null;
        ByteArrayInputStream byteIn = null;
        ObjectInputStream objectIn = null;

        try {
            byteIn = new ByteArrayInputStream(b);
            objectIn = new ObjectInputStream(byteIn);

            obj = (T) objectIn.readObject();
        } catch (ClassNotFoundException ex) {
        } catch (EOFException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (byteIn != null) {
                    byteIn.close();
                }
                if (objectIn != null) {
                    objectIn.close();
                }
            } catch (IOException ex) {
            }
        }
        return obj;
    }

}

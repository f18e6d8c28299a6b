/*
 * Converts between Java-serialized objects and protobuf ByteString values, and parses protobuf
 * messages when only the message class is known. ToProtoByte writes an object with
 * ObjectOutputStream and wraps the bytes, and ToPOJO reads them back through toObject. parseProto
 * finds the class's Parser by reflection: first a static parser() method, then a static PARSER
 * field through getParseByField, and then parses the bytes with it.
 */
package com.tencent.common.utils;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ProtoUtils {

    /**
     * 从protocol buffers对象构造Java Serivalble对象
     * @param PBObject protocol buffers对象
     * @return Serivalble对象
     */
    public static <T> T ToPOJO(ByteString PBObject) {
        if (PBObject == null) return null;
        try {
            // toObject returns null when the bytes are not a readable serialized object, so such
            // input also comes back as null here.
            return (T) toObject(PBObject.toByteArray());
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * 根据POJO对象构造protocol buffers ByteString
     * @param obj POJO对象
     * @return protocol buffers ByteString
     */
    public static ByteString ToProtoByte(Object obj) {
        if(obj == null) return null;
        // objectToBytes throws IllegalArgumentException when obj cannot be serialized, for example
        // when it does not implement Serializable, so that error reaches the caller.
        byte[] bs = objectToBytes(obj);
        return ByteString.copyFrom(bs);
    }

    private static void closeOutPutStream(OutputStream outputStream){
        if(outputStream == null) return;
        try {
            outputStream.close();
        } catch (IOException e) {
        }
    }

    private static Parser<MessageLite> getParseByField(Class messageClass){
		if(messageClass == null) return null;
		Field parserField =null;
		try {
			parserField = messageClass.getDeclaredField("PARSER");
			// get(null) reads a static field. Either lookup failure becomes
			// IllegalArgumentException, which parseProto does not catch, unlike its parse errors.
			return (Parser<MessageLite>) parserField.get(null);
		} catch (NoSuchFieldException e) {
			throw new IllegalArgumentException(
					"Found a protobuf message but "
							+ messageClass.getName()
							+ " had no parser() method or PARSER field.");
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(
					"Found a protobuf message but "
							+ messageClass.getName()
							+ " had no parser() method or PARSER field.");
		}
	}

    private static <T> byte[] objectToBytes(T obj) {
        ObjectOutputStream out = null;
        ByteArrayOutputStream byteout = null;
        try {
            byteout = new ByteArrayOutputStream();
            out = new ObjectOutputStream(byteout);
            out.writeObject(obj);
            // Flushing pushes the ObjectOutputStream's buffered block data into byteout before
            // toByteArray reads it; without it the array can miss the tail of the object.
            out.flush();

            return byteout.toByteArray();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        } finally {
            closeOutPutStream(out);
            closeOutPutStream(byteout);
        }
    }

    /**
     * 根据protocol buffers message class 以及protocol buffers message byte[]构造 protocol buffers
     * message对象
     *
     * @param messageClass protocol buffers message class
     * @param bytes protocol buffers message byte[]
     *
     * @return protocol buffers message 对象
     */
    public static <T extends MessageLite> T parseProto(Class<T> messageClass,
            byte[] bytes) {
        // A null class, or null or empty bytes, return null without any reflection.
        if ((messageClass == null) ||
                (bytes == null) || (bytes.length == 0))
            return null;

        // The generic bound is not enforced for raw callers, so a class outside MessageLite is
        // turned away here.
        if (!MessageLite.class.isAssignableFrom(messageClass))
            return null;

        Parser<MessageLite> parser;
        try {
            // getDeclaredMethod finds only a parser() declared on the class itself, and invoke
            // with a null target works because the method is static.
            Method fromBytesMethod = messageClass.getDeclaredMethod(
                    "parser", new Class[] {});

            parser = (Parser<MessageLite>) fromBytesMethod
                    .invoke(null, new Object[] {});
        } catch (InvocationTargetException e) {
            // An exception thrown inside parser() itself is unwrapped and rethrown, rather than
            // falling back to the PARSER field.
            throw new RuntimeException(e.getCause());
        } catch (NoSuchMethodException e) {
            parser = getParseByField(messageClass);
        } catch (IllegalAccessException ex) {
            parser = getParseByField(messageClass);
        }

        if (parser == null)
            return null;

        try {
            // Malformed bytes or any other parse error gives null instead of an exception.
            return (T) parser.parseFrom(bytes);
        } catch (Exception ex) {
            return null;
        }
    }


    private static Object toObject(byte[] bytes) {
        Object obj = null;
        ByteArrayInputStream byteIn = null;
        ObjectInputStream in = null;
        try {
            byteIn = new ByteArrayInputStream(bytes);
            in = new ObjectInputStream(byteIn);
            // An I/O or class-not-found failure leaves obj null, and that null is what the method
            // returns.
            obj = in.readObject();
            in.close();
            byteIn.close();
        } catch (IOException e) {
        } catch (ClassNotFoundException e) {
        }
        return obj;
    }
}

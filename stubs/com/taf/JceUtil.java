// Stand-in for outside code: part of the JCE/TAF codec (see JceStruct).
package com.taf;

import java.nio.ByteBuffer;

/** The helpers that structs use for equals, compareTo and hashCode, and struct/bytes conversion. */
public final class JceUtil {
    private JceUtil() {
    }

    public static boolean equals(boolean a, boolean b) {
        return a == b;
    }

    public static boolean equals(int a, int b) {
        return a == b;
    }

    public static boolean equals(long a, long b) {
        return a == b;
    }

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int compareTo(int a, int b) {
        return Integer.compare(a, b);
    }

    public static <T extends Comparable<T>> int compareTo(T a, T b) {
        return a.compareTo(b);
    }

    public static int hashCode(int n) {
        return n;
    }

    public static int hashCode(Object o) {
        return o == null ? 0 : o.hashCode();
    }

    /** A new struct of the type read from the bytes, or null when they don't hold one. */
    public static <T extends JceStruct> T decode(Class<T> type, byte[] data) {
        try {
            return readInto(type, new JceInputStream(data));
        } catch (Exception e) {
            return null;
        }
    }

    /** As decode(Class, byte[]), for a buffer filled up to its position. */
    public static <T extends JceStruct> T decode(Class<T> type, ByteBuffer data) {
        try {
            return readInto(type, new JceInputStream(data));
        } catch (Exception e) {
            return null;
        }
    }

    private static <T extends JceStruct> T readInto(Class<T> type, JceInputStream in) throws ReflectiveOperationException {
        T struct = type.newInstance();
        struct.readFrom(in);
        return struct;
    }

    public static byte[] encode(JceStruct struct) {
        return struct.toByteArray();
    }
}

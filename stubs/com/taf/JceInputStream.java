// Stand-in for outside code: part of the JCE/TAF codec (see JceStruct).
package com.taf;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the fields that JceOutputStream wrote. A struct reads its tags in rising order; a tag
 * that is not there gives the default passed in (or null), or a JceDecodeException when it is
 * required. Fields the reader does not ask for, such as a newer peer's, are skipped.
 */
public class JceInputStream {
    private final ByteBuffer buf;
    /**
     * Strings decode as UTF-8 unless setServerEncoding says otherwise, whereas the TAF library's
     * reader starts from GBK.
     */
    private String encoding = "UTF-8";
    private int headType;
    private int headTag;

    public JceInputStream(byte[] bytes) {
        buf = ByteBuffer.wrap(bytes);
    }

    /** A buffer that was filled and not flipped holds its data before its position. */
    public JceInputStream(ByteBuffer data) {
        // This stub reads a duplicate of the buffer, flipped first when its position is past zero,
        // so the caller's buffer keeps its position and limit; the TAF library's reader reads the
        // given buffer as it is, from its current position, and moves that position as it reads.
        ByteBuffer b = data.duplicate();
        if (b.position() > 0) {
            b.flip();
        }
        buf = b.slice();
    }

    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    private void readHead() {
        int b = buf.get() & 0xFF;
        headType = b & 0x0F;
        headTag = b >> 4;
        if (headTag == 15) {
            headTag = buf.get() & 0xFF;
        }
    }

    /** Moves past the head of the field with this tag; false leaves the stream at the next field. */
    private boolean skipToTag(int tag) {
        try {
            while (buf.hasRemaining()) {
                int start = buf.position();
                readHead();
                if (headType == JceStruct.STRUCT_END || headTag > tag) {
                    buf.position(start);
                    return false;
                }
                if (headTag == tag) {
                    return true;
                }
                skipField(headType);
            }
            return false;
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("data ends inside a field before tag " + tag);
        }
    }

    private boolean find(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("required tag " + tag + " is missing");
        }
        return false;
    }

    private JceDecodeException wrongType(int tag) {
        return new JceDecodeException("tag " + tag + " has wire type " + headType);
    }

    private void skipField(int type) {
        switch (type) {
            case JceStruct.ZERO:
            case JceStruct.STRUCT_END:
                break;
            case JceStruct.INT1:
                skip(1);
                break;
            case JceStruct.INT2:
                skip(2);
                break;
            case JceStruct.INT4:
            case JceStruct.FLOAT:
                skip(4);
                break;
            case JceStruct.INT8:
            case JceStruct.DOUBLE:
                skip(8);
                break;
            case JceStruct.STRING1:
                skip(buf.get() & 0xFF);
                break;
            case JceStruct.STRING4:
                skip(buf.getInt());
                break;
            case JceStruct.MAP:
            case JceStruct.LIST: {
                int n = read(0, 0, true) * (type == JceStruct.MAP ? 2 : 1);
                for (int i = 0; i < n; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case JceStruct.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case JceStruct.SIMPLE_LIST:
                readHead();
                skip(read(0, 0, true));
                break;
            default:
                throw new JceDecodeException("unknown wire type " + type);
        }
    }

    /** Skips the fields a struct did not read, up to and with its end mark. */
    private void skipToStructEnd() {
        while (true) {
            readHead();
            int type = headType;
            if (type == JceStruct.STRUCT_END) {
                return;
            }
            skipField(type);
        }
    }

    private void skip(int n) {
        if (n < 0 || n > buf.remaining()) {
            throw new JceDecodeException("length " + n + " runs past the data");
        }
        buf.position(buf.position() + n);
    }

    private byte[] take(int length) {
        if (length < 0 || length > buf.remaining()) {
            throw new JceDecodeException("length " + length + " runs past the data");
        }
        byte[] out = new byte[length];
        buf.get(out);
        return out;
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte b, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return b;
        }
        switch (headType) {
            case JceStruct.ZERO:
                return 0;
            case JceStruct.INT1:
                return buf.get();
            default:
                throw wrongType(tag);
        }
    }

    public short read(short n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        switch (headType) {
            case JceStruct.ZERO:
                return 0;
            case JceStruct.INT1:
                return buf.get();
            case JceStruct.INT2:
                return buf.getShort();
            default:
                throw wrongType(tag);
        }
    }

    public int read(int n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        switch (headType) {
            case JceStruct.ZERO:
                return 0;
            case JceStruct.INT1:
                return buf.get();
            case JceStruct.INT2:
                return buf.getShort();
            case JceStruct.INT4:
                return buf.getInt();
            default:
                throw wrongType(tag);
        }
    }

    public long read(long n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        switch (headType) {
            case JceStruct.ZERO:
                return 0;
            case JceStruct.INT1:
                return buf.get();
            case JceStruct.INT2:
                return buf.getShort();
            case JceStruct.INT4:
                return buf.getInt();
            case JceStruct.INT8:
                return buf.getLong();
            default:
                throw wrongType(tag);
        }
    }

    public float read(float n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        switch (headType) {
            case JceStruct.ZERO:
                return 0;
            case JceStruct.FLOAT:
                return buf.getFloat();
            default:
                throw wrongType(tag);
        }
    }

    public double read(double n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        switch (headType) {
            case JceStruct.ZERO:
                return 0;
            case JceStruct.FLOAT:
                return buf.getFloat();
            case JceStruct.DOUBLE:
                return buf.getDouble();
            default:
                throw wrongType(tag);
        }
    }

    /** The string under the tag, or null when it is absent and not required. */
    public String readString(int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        int length;
        if (headType == JceStruct.STRING1) {
            length = buf.get() & 0xFF;
        } else if (headType == JceStruct.STRING4) {
            length = buf.getInt();
        } else {
            throw wrongType(tag);
        }
        return new String(take(length), Charset.forName(encoding));
    }

    /** The string under the tag, or s when it is absent and not required. */
    public String read(String s, int tag, boolean isRequire) {
        String read = readString(tag, isRequire);
        return read != null ? read : s;
    }

    /** The bytes under the tag, or null when they are absent and not required. */
    public byte[] read(byte[] sample, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceStruct.SIMPLE_LIST) {
            throw wrongType(tag);
        }
        readHead();
        return take(read(0, 0, true));
    }

    /** A new struct of the sample's class read from the tag, or null when absent. */
    public JceStruct read(JceStruct sample, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceStruct.STRUCT_BEGIN) {
            throw wrongType(tag);
        }
        JceStruct struct;
        try {
            struct = sample.getClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot create " + sample.getClass().getName());
        }
        struct.readFrom(this);
        skipToStructEnd();
        return struct;
    }

    /**
     * Reads a value of the sample's kind: a boxed number, string, byte array, struct, or a map or
     * list whose first entry shows the type of the keys, values or elements. Gives null for an
     * absent map, list, byte array or struct, and the sample itself for an absent number or string.
     */
    public <T> Object read(T sample, int tag, boolean isRequire) {
        if (sample instanceof Byte) {
            return read(((Byte) sample).byteValue(), tag, isRequire);
        } else if (sample instanceof Boolean) {
            return read(((Boolean) sample).booleanValue(), tag, isRequire);
        } else if (sample instanceof Short) {
            return read(((Short) sample).shortValue(), tag, isRequire);
        } else if (sample instanceof Integer) {
            return read(((Integer) sample).intValue(), tag, isRequire);
        } else if (sample instanceof Long) {
            return read(((Long) sample).longValue(), tag, isRequire);
        } else if (sample instanceof Float) {
            return read(((Float) sample).floatValue(), tag, isRequire);
        } else if (sample instanceof Double) {
            return read(((Double) sample).doubleValue(), tag, isRequire);
        } else if (sample instanceof String) {
            return read((String) sample, tag, isRequire);
        } else if (sample instanceof byte[]) {
            return read((byte[]) sample, tag, isRequire);
        } else if (sample instanceof JceStruct) {
            return read((JceStruct) sample, tag, isRequire);
        } else if (sample instanceof Map) {
            return readMap((Map<?, ?>) sample, tag, isRequire);
        } else if (sample instanceof List) {
            return readList((List<?>) sample, tag, isRequire);
        }
        throw new JceDecodeException("cannot read a " + (sample == null ? "null" : sample.getClass().getName()));
    }

    private <K, V> HashMap<K, V> readMap(Map<K, V> sample, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceStruct.MAP) {
            throw wrongType(tag);
        }
        int n = read(0, 0, true);
        HashMap<K, V> map = new HashMap<>();
        if (n > 0) {
            if (sample.isEmpty()) {
                throw new JceDecodeException("no sample entry for the map under tag " + tag);
            }
            Map.Entry<K, V> first = sample.entrySet().iterator().next();
            for (int i = 0; i < n; i++) {
                @SuppressWarnings("unchecked") K key = (K) read(first.getKey(), 0, true);
                @SuppressWarnings("unchecked") V value = (V) read(first.getValue(), 1, true);
                map.put(key, value);
            }
        }
        return map;
    }

    private <T> ArrayList<T> readList(List<T> sample, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceStruct.LIST) {
            throw wrongType(tag);
        }
        int n = read(0, 0, true);
        ArrayList<T> list = new ArrayList<>();
        if (n > 0) {
            if (sample.isEmpty()) {
                throw new JceDecodeException("no sample element for the list under tag " + tag);
            }
            T first = sample.get(0);
            for (int i = 0; i < n; i++) {
                @SuppressWarnings("unchecked") T item = (T) read(first, 0, true);
                list.add(item);
            }
        }
        return list;
    }
}

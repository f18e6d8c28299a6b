// Stand-in for outside code: part of the JCE/TAF codec (see JceStruct).
package com.taf;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

/**
 * Writes tagged fields. Each field starts with a head: the tag and the wire type in one byte
 * (tags below 15), or 0xF0 | type followed by the tag byte. Numbers take the fewest bytes that
 * hold them, and zero takes none.
 */
public class JceOutputStream {
    private ByteBuffer buf;
    private String encoding = "UTF-8";

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        buf = ByteBuffer.allocate(capacity);
    }

    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    /** Empties the stream for reuse. */
    void reset() {
        buf.clear();
        encoding = "UTF-8";
    }

    public byte[] toByteArray() {
        byte[] out = new byte[buf.position()];
        System.arraycopy(buf.array(), 0, out, 0, out.length);
        return out;
    }

    private void reserve(int n) {
        if (buf.remaining() < n) {
            ByteBuffer bigger = ByteBuffer.allocate((buf.capacity() + n) * 2);
            bigger.put(buf.array(), 0, buf.position());
            buf = bigger;
        }
    }

    void writeHead(byte type, int tag) {
        // Tags above 255 and negative tags are rejected here with IllegalArgumentException; the
        // library's stream reports a tag that is too large with its own encode exception.
        if (tag < 0 || tag > 255) {
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        reserve(2);
        if (tag < 15) {
            buf.put((byte) ((tag << 4) | type));
        } else {
            buf.put((byte) (0xF0 | type));
            buf.put((byte) tag);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        if (b == 0) {
            writeHead(JceStruct.ZERO, tag);
        } else {
            writeHead(JceStruct.INT1, tag);
            reserve(1);
            buf.put(b);
        }
    }

    public void write(short n, int tag) {
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            writeHead(JceStruct.INT2, tag);
            reserve(2);
            buf.putShort(n);
        }
    }

    public void write(int n, int tag) {
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            writeHead(JceStruct.INT4, tag);
            reserve(4);
            buf.putInt(n);
        }
    }

    public void write(long n, int tag) {
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            writeHead(JceStruct.INT8, tag);
            reserve(8);
            buf.putLong(n);
        }
    }

    public void write(float n, int tag) {
        writeHead(JceStruct.FLOAT, tag);
        reserve(4);
        buf.putFloat(n);
    }

    public void write(double n, int tag) {
        writeHead(JceStruct.DOUBLE, tag);
        reserve(8);
        buf.putDouble(n);
    }

    public void write(String s, int tag) {
        byte[] bytes = s.getBytes(Charset.forName(encoding));
        if (bytes.length <= 255) {
            writeHead(JceStruct.STRING1, tag);
            reserve(1 + bytes.length);
            buf.put((byte) bytes.length);
        } else {
            writeHead(JceStruct.STRING4, tag);
            reserve(4 + bytes.length);
            buf.putInt(bytes.length);
        }
        buf.put(bytes);
    }

    public void write(byte[] bytes, int tag) {
        writeHead(JceStruct.SIMPLE_LIST, tag);
        writeHead(JceStruct.INT1, 0);
        write(bytes.length, 0);
        reserve(bytes.length);
        buf.put(bytes);
    }

    public void write(JceStruct struct, int tag) {
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        struct.writeTo(this);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    /** Size under tag 0, then each key under tag 0 and its value under tag 1. */
    public <K, V> void write(Map<K, V> map, int tag) {
        // A null map throws NullPointerException in this stub, whereas the library's stream writes
        // null as an empty map of size 0.
        writeHead(JceStruct.MAP, tag);
        write(map.size(), 0);
        for (Map.Entry<K, V> entry : map.entrySet()) {
            write(entry.getKey(), 0);
            write(entry.getValue(), 1);
        }
    }

    /** Size under tag 0, then each element under tag 0. */
    public <T> void write(Collection<T> list, int tag) {
        // A null collection throws NullPointerException here, whereas the library's stream writes
        // it as an empty list of size 0.
        writeHead(JceStruct.LIST, tag);
        write(list.size(), 0);
        for (T item : list) {
            write(item, 0);
        }
    }

    /** Writes a boxed number, string, byte array, struct, map or collection by its class. */
    public void write(Object o, int tag) {
        if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else {
            throw new IllegalArgumentException("cannot write " + (o == null ? "null" : o.getClass().getName()));
        }
    }
}

// Stand-in for outside code: part of the JCE/TAF codec (see JceStruct).
package com.taf;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * A request or response packet: request id, servant and function names, and named values, each
 * kept as its type name and its encoded bytes. encode gives a 4-byte big-endian total length
 * followed by the packet's fields; decode reads that back.
 */
public class UniPacket {
    private static final Map<String, Object> BASIC_SAMPLES = new HashMap<>();

    static {
        BASIC_SAMPLES.put("bool", Boolean.FALSE);
        BASIC_SAMPLES.put("char", (byte) 0);
        BASIC_SAMPLES.put("short", (short) 0);
        BASIC_SAMPLES.put("int32", 0);
        BASIC_SAMPLES.put("int64", 0L);
        BASIC_SAMPLES.put("float", 0f);
        BASIC_SAMPLES.put("double", 0d);
        BASIC_SAMPLES.put("string", "");
        BASIC_SAMPLES.put("list<char>", new byte[0]);
    }

    private String encodeName = "UTF-8";
    private int requestId;
    private String servantName = "";
    private String funcName = "";
    private String classPackage;
    // name -> (type name -> encoded value)
    private HashMap<String, HashMap<String, byte[]>> values = new HashMap<>();

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getServantName() {
        return servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    /** The package that holds the struct classes whose type names a decoded packet carries. */
    public void setClassPackage(String classPackage) {
        this.classPackage = classPackage;
    }

    public <T> void put(String name, T value) {
        String typeName = null;
        for (Map.Entry<String, Object> basic : BASIC_SAMPLES.entrySet()) {
            if (basic.getValue().getClass() == value.getClass()) {
                typeName = basic.getKey();
            }
        }
        if (typeName == null) {
            if (!(value instanceof JceStruct)) {
                throw new IllegalArgumentException("cannot put a " + value.getClass().getName());
            }
            typeName = value.getClass().getName();
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(value, 0);
        putEncoded(name, typeName, os.toByteArray());
    }

    /** Puts a value that is already encoded, under its type name. */
    public void putEncoded(String name, String typeName, byte[] encodedValue) {
        HashMap<String, byte[]> typed = new HashMap<>();
        typed.put(typeName, encodedValue);
        values.put(name, typed);
    }

    /** The type name and the encoded bytes of the value under the name, or null when there is none. */
    public Map.Entry<String, byte[]> getEncoded(String name) {
        HashMap<String, byte[]> typed = values.get(name);
        return typed == null || typed.isEmpty() ? null : typed.entrySet().iterator().next();
    }

    /** The value put or decoded under the name, or null when there is none. */
    public Object get(String name) {
        Map.Entry<String, byte[]> entry = getEncoded(name);
        if (entry == null) {
            return null;
        }
        Object sample = BASIC_SAMPLES.get(entry.getKey());
        if (sample == null) {
            sample = newStruct(entry.getKey());
        }
        JceInputStream is = new JceInputStream(entry.getValue());
        is.setServerEncoding(encodeName);
        return is.read(sample, 0, true);
    }

    private JceStruct newStruct(String typeName) {
        try {
            Class<?> type;
            try {
                type = Class.forName(typeName);
            } catch (ClassNotFoundException e) {
                if (classPackage == null) {
                    throw e;
                }
                type = Class.forName(classPackage + "." + typeName.substring(typeName.lastIndexOf('.') + 1));
            }
            return (JceStruct) type.newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new JceDecodeException("no struct class for type " + typeName);
        }
    }

    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(requestId, 1);
        os.write(servantName, 2);
        os.write(funcName, 3);
        os.write(values, 4);
        byte[] body = os.toByteArray();
        return ByteBuffer.allocate(4 + body.length).putInt(4 + body.length).put(body).array();
    }

    public void decode(byte[] data) {
        if (data.length < 4 || ByteBuffer.wrap(data).getInt() != data.length) {
            throw new JceDecodeException("packet length does not match its data");
        }
        JceInputStream is = new JceInputStream(ByteBuffer.wrap(data, 4, data.length - 4).slice());
        is.setServerEncoding(encodeName);
        requestId = is.read(0, 1, true);
        servantName = is.readString(2, true);
        funcName = is.readString(3, true);
        HashMap<String, HashMap<String, byte[]>> sample = new HashMap<>();
        HashMap<String, byte[]> typed = new HashMap<>();
        typed.put("", new byte[0]);
        sample.put("", typed);
        @SuppressWarnings("unchecked")
        HashMap<String, HashMap<String, byte[]>> read = (HashMap<String, HashMap<String, byte[]>>) is.read(sample, 4, true);
        values = read;
    }
}

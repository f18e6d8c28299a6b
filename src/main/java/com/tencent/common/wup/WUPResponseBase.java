package com.tencent.common.wup;

import android.util.Pair;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.WireFormat;
import com.taf.UniPacket;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The answer to a {@link WUPRequestBase}: the HTTP status and the decoded packet, a UniPacket of
 * named JCE values or a WUPPbRspPack around a protobuf body.
 */
public class WUPResponseBase {
    private Integer mStatusCode;
    private Integer mReturnCode;
    private UniPacket mPacket;
    private byte[] mPbBuffer;
    private String mErrorMessage;
    private boolean mRespFromTestEnvServer;
    private final Map<String, String> mContext = new HashMap<>();

    public WUPResponseBase(Integer statusCode) {
        mStatusCode = statusCode;
    }

    /**
     * Decodes the body of a JCE answer; the function's return value is the unnamed entry. Struct
     * classes named without their package are looked for in {@code classPackage}.
     */
    void decodeJce(byte[] data, String encodeName, String classPackage) {
        UniPacket packet = new UniPacket();
        packet.setEncodeName(encodeName);
        if (classPackage != null && classPackage.length() > 0) {
            packet.setClassPackage(classPackage);
        }
        packet.decode(data);
        mPacket = packet;
        Object ret = packet.get("");
        if (ret instanceof Integer) {
            mReturnCode = (Integer) ret;
        }
    }

    /**
     * Decodes a WUPPbRspPack: 1 request id, 2 servant, 3 function, 4 body, 5 ret, 6 context,
     * 7 function return, 8 error message.
     */
    void decodePb(byte[] data) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(data);
        int tag;
        while ((tag = in.readTag()) != 0) {
            switch (WireFormat.getTagFieldNumber(tag)) {
                case 4:
                    mPbBuffer = in.readByteArray();
                    break;
                case 5:
                    mReturnCode = in.readInt32();
                    break;
                case 6:
                    readContextEntry(in);
                    break;
                case 8:
                    mErrorMessage = in.readString();
                    break;
                default:
                    in.skipField(tag);
                    break;
            }
        }
    }

    private void readContextEntry(CodedInputStream in) throws IOException {
        int limit = in.pushLimit(in.readRawVarint32());
        String key = "";
        String value = "";
        int tag;
        while ((tag = in.readTag()) != 0) {
            int field = WireFormat.getTagFieldNumber(tag);
            if (field == 1) {
                key = in.readString();
            } else if (field == 2) {
                value = in.readString();
            } else {
                in.skipField(tag);
            }
        }
        in.popLimit(limit);
        mContext.put(key, value);
    }

    void putContext(String key, String value) {
        if (key != null && value != null) {
            mContext.put(key, value);
        }
    }

    void setRespFromTestEnvServer(boolean fromTestEnv) {
        mRespFromTestEnvServer = fromTestEnv;
    }

    public Integer getStatusCode() {
        return mStatusCode;
    }

    public Integer getReturnCode() {
        return mReturnCode;
    }

    public boolean isSuccess() {
        return mStatusCode != null && mStatusCode == 200 && (mPacket != null || mPbBuffer != null);
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * The JCE value the server answered under {@code name}, or null.
     */
    public Object get(String name) {
        return mPacket == null ? null : mPacket.get(name);
    }

    /**
     * As {@link #get(String)}; the structs' classes are found through the app's own loader.
     */
    public Object get(String name, ClassLoader classLoader) {
        return get(name);
    }

    /**
     * The type name and the still encoded bytes of the value the server answered under
     * {@code name}, or null when there is none.
     */
    public Pair<String, byte[]> getUnipackRawRespData(String name) {
        Map.Entry<String, byte[]> entry = mPacket == null ? null : mPacket.getEncoded(name);
        return entry == null ? null : new Pair<>(entry.getKey(), entry.getValue());
    }

    public Object getResponseData(String name) {
        return get(name);
    }

    /**
     * The protobuf body parsed as {@code clazz}, or null when there is none or it does not parse.
     */
    public Object get(Class<?> clazz) {
        if (mPbBuffer == null || clazz == null || !MessageLite.class.isAssignableFrom(clazz)) {
            return null;
        }
        try {
            Method parseFrom = clazz.getMethod("parseFrom", byte[].class);
            return parseFrom.invoke(null, (Object) mPbBuffer);
        } catch (Exception e) {
            return null;
        }
    }

    public Map<String, String> getContextFeature() {
        return mContext;
    }

    public boolean isRespFromTestEnvServer() {
        return mRespFromTestEnvServer;
    }
}

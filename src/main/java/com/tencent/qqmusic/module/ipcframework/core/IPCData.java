/*
 * Carries one cross-process call as a Parcelable: a method name, an optional cache key, a result
 * code, a message, an exception, an extras Bundle, and a pair of parallel arrays holding argument
 * values and their types. A caller attaches an IPCSocket with setSocket, adds arguments with args
 * or setData, then sends the data with call or cache. The socket returns another IPCData, and
 * getResult takes the result from its first data slot. writeToParcel and the Parcel constructor
 * must use the same field order, and the data section is a count followed by type/value pairs so
 * both arrays are rebuilt in step. The oneWay and disableMethodCall flags travel with the data and
 * tell the receiver whether to reply and whether to invoke the method at all.
 */
package com.tencent.qqmusic.module.ipcframework.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.module.ipcframework.exception.IPCException;
import com.tencent.qqmusic.module.ipcframework.toolbox.DefaultValues;
import com.tencent.qqmusic.module.ipcframework.toolbox.IpcLogger;
import com.tencent.qqmusic.module.ipcframework.toolbox.NullTypeMarker;

import java.lang.reflect.Constructor;

/**
 * 该类用来传递数据
 */
public class IPCData implements Parcelable {

    /**
     * Result state that travels over the wire as its int value.
     */
    public static enum Code {
        NULL(0), SUCCESS(1), FAIL(-1);

        private final int value;

        private Code(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Decodes by sign only, so any positive int gives SUCCESS, any negative int gives FAIL and
         * zero gives NULL; for example 5 decodes as SUCCESS.
         */
        public static Code getCode(int i) {
            if (i > 0) {
                return SUCCESS;
            } else if (i < 0) {
                return FAIL;
            } else {
                return NULL;
            }
        }
    }

    private final String mMethod;
    /**
     * An empty key turns caching off for this request; see needCache.
     */
    private final String mCacheKey;

    private IPCException mException;
    private Code mCode;
    private String mMessage;
    /**
     * The String-based constructors always create a fresh Bundle, while the Parcel constructor
     * keeps whatever readBundle returns.
     */
    private final Bundle mExtra;

    /**
     * mTypes and mData are parallel: index i holds the recorded type of argument i, and
     * NullTypeMarker marks a null value so the receiver can still choose between overloads.
     */
    private Class[] mTypes;
    private Object[] mData;
    /**
     * When true, IPCSocket.response returns no reply and needCache reports false.
     */
    private boolean mOneWay;

    /**
     * When true, IPCSocket.response skips callMethod and packs the request back as it arrived.
     */
    private boolean mDisableMethodCall;
    /**
     * Used by call and cache; without a socket those methods return null or the given default.
     */
    private IPCSocket mSocket;

    /**
     *
     * @param method
     *            method name
     * @param cacheKey
     *            cache key, null or length <= 0 for no cache
     */
    public IPCData(String method, String cacheKey) {
        // Starts with Code.NULL and an empty message, so getResult returns the default until a
        // reply sets SUCCESS.
        this(method, cacheKey, Code.NULL, null);
    }

    /**
     * Null method, message and cache key are replaced with empty strings, so later code can call
     * string methods on them.
     */
    public IPCData(String method, String cacheKey, Code code, String message) {
        mCode = code;
        mMethod = method == null ? "" : method;
        mMessage = message == null ? "" : message;
        mCacheKey = cacheKey == null ? "" : cacheKey;
        mExtra = new Bundle();
    }

    public IPCData(IPCException exception) {
        // Marks the data FAIL and takes the exception's message; the method and cache key become
        // empty, so needCache is false.
        this(null, null, Code.FAIL, exception.getMessage());
        mException = exception;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change on one side
     * must be mirrored on the other. The method name is read before the data so that errors logged
     * while reading the data can name it.
     */
    public IPCData(Parcel source) {
        mCode = Code.getCode(source.readInt());
        mMethod = source.readString();
        mMessage = source.readString();
        mCacheKey = source.readString();
        // Booleans travel as ints, where 1 means true.
        mOneWay = source.readInt() == 1;
        mDisableMethodCall = source.readInt() == 1;
        mExtra = source.readBundle(getClass().getClassLoader());
        mException = (IPCException) source.readSerializable();
        readDataAndTypesFromParcel(source);
    }

    public IPCData(String methodName) {
        this(methodName, null);
    }

    /**
     * Wraps a raw binder in the AIDL proxy class named type + "$Stub$Proxy" by calling that
     * class's first declared constructor with the binder; for example, type "a.IFoo" loads
     * "a.IFoo$Stub$Proxy". On any failure the error is logged and the binder itself is returned,
     * so the argument slot is still filled.
     */
    private Object asInterface(Object binder, String type) {
        try {
            Class<?> clazz = Class.forName(type + "$Stub$Proxy");
            Constructor<?>[] constructors = clazz.getDeclaredConstructors();
            Constructor<?> constructor = constructors[0];
            constructor.setAccessible(true);
            return constructor.newInstance(binder);
        } catch (Exception e){
            IpcLogger.error("IPCData","[%s][asInterface]type=%s,exception=%s", mMethod, type, e.toString());
        }
        return binder;
    }

    /**
     * Rebuilds both arrays from the count and the type/value pairs written by
     * writeDataAndTypesToParcel; a count of zero or less leaves both arrays null.
     */
    private void readDataAndTypesFromParcel(Parcel source) {
        int len = source.readInt();
        if (len > 0) {
            mTypes = new Class[len];
            mData = new Object[len];
            for (int i = 0; i < len; i++) {
                try {
                    mTypes[i] = (Class) source.readSerializable();
                    Object value = source.readValue(getClass().getClassLoader());
                    // A BinderProxy received for an argument whose recorded type is an interface
                    // is turned back into that interface's proxy, which mirrors setData recording
                    // the binder's interface descriptor as its type.
                    if (value != null && mTypes[i] != null && value.getClass().getName().equals("android.os.BinderProxy")) {
                        value = asInterface(value, mTypes[i].getName());
                    }
                    mData[i] = value;
                } catch (Exception e) {
                    IpcLogger.error("IPCData", "[%s][readDataAndTypesFromParcel] %s", mMethod, e.toString());
                    mTypes[i] = NullTypeMarker.class; // 无论错误与否，必须添加类型，否则会导致数据无法对齐
                    mData[i] = null;
                }
            }
        } else {
            mTypes = null;
            mData = null;
        }
    }

    /**
     * Writes the count, then each type before its value; mTypes must have an entry for every
     * element of mData, which setData provides.
     */
    private void writeDataAndTypesToParcel(Parcel dest) {
        if (mData != null && mData.length > 0) {
            dest.writeInt(mData.length);
            for (int i = 0; i < mData.length; i++) {
                dest.writeSerializable(mTypes[i]);
                dest.writeValue(mData[i]);
            }
        } else {
            // 读取时总会先读出数据个数
            dest.writeInt(0);
        }
    }

    /**
     * Alias of setData for chained building, for example socket.createData("m", null).args(1,
     * "a").call(0).
     */
    public IPCData args(Object... args) {
        return setData(args);
    }

    /**
     * Clears the one-way flag, so the receiver replies and caching is allowed again.
     */
    public IPCData blockWay() {
        mOneWay = false;
        return this;
    }

    /**
     * Each primitive overload boxes the default, delegates to the generic cache with the primitive
     * class, and unboxes the returned value.
     */
    public char cache(char defaultValue) {
        Character c = cache(char.class, defaultValue);
        return c.charValue();
    }

    public double cache(double defaultValue) {
        Double d = cache(double.class, defaultValue);
        return d.doubleValue();
    }

    public float cache(float defaultValue) {
        Float f = cache(float.class, defaultValue);
        return f.floatValue();
    }

    public int cache(int defaultValue) {
        Integer i = cache(int.class, defaultValue);
        return i.intValue();
    }

    public long cache(long defaultValue) {
        Long l = cache(long.class, defaultValue);
        return l.longValue();
    }

    /**
     * Returns the socket's cached answer to this request, or null when no socket is attached.
     */
    public IPCData cache() {
        if (mSocket != null) {
            return mSocket.readFromCache(this);
        }
        return null;
    }

    public <T> T cache(Class<T> clazz) {
        return cache(clazz, null);
    }

    /**
     * Reads through the socket's cache without a transaction; on a miss readFromCache hands back
     * this request unchanged, and getResult is applied to that.
     */
    public <T> T cache(Class<T> clazz, T defaultValue) {
        if (mSocket != null) {
            IPCData result = mSocket.readFromCache(this);
            if (result != null) {
                return result.getResult(clazz, defaultValue);
            }
        }
        return defaultValue;
    }

    public String cache(String defaultValue) {
        return cache(String.class, defaultValue);
    }

    public short cache(short defaultValue) {
        Short s = cache(short.class, defaultValue);
        return s.shortValue();
    }

    public boolean cache(boolean defaultValue) {
        Boolean b = cache(boolean.class, defaultValue);
        return b.booleanValue();
    }

    /**
     * Each primitive overload boxes the default, delegates to the generic call with the primitive
     * class, and unboxes the returned value.
     */
    public char call(char defaultValue) {
        Character c = call(char.class, defaultValue);
        return c.charValue();
    }

    public double call(double defaultValue) {
        Double d = call(double.class, defaultValue);
        return d.doubleValue();
    }

    public float call(float defaultValue) {
        Float f = call(float.class, defaultValue);
        return f.floatValue();
    }

    public int call(int defaultValue) {
        Integer i = call(int.class, defaultValue);
        return i.intValue();
    }

    public long call(long defaultValue) {
        Long l = call(long.class, defaultValue);
        return l.longValue();
    }

    /**
     * Sends the request through the socket and returns the reply, or null when no socket is
     * attached.
     */
    public IPCData call() {
        if (mSocket != null) {
            return mSocket.request(this);
        }
        return null;
    }

    public <T> T call(Class<T> clazz) {
        return call(clazz, null);
    }

    /**
     * socket.request may answer from the cache or through the bridge; the result is then taken
     * from the reply's first data slot, and the default is returned when there is no socket or no
     * reply.
     */
    public <T> T call(Class<T> clazz, T defaultValue) {
        if (mSocket != null) {
            IPCData result = mSocket.request(this);
            if (result != null) {
                return result.getResult(clazz, defaultValue);
            }
        }
        return defaultValue;
    }

    public String call(String defaultValue) {
        return call(String.class, defaultValue);
    }

    public short call(short defaultValue) {
        Short s = call(short.class, defaultValue);
        return s.shortValue();
    }

    public boolean call(boolean defaultValue) {
        Boolean b = call(boolean.class, defaultValue);
        return b.booleanValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 跳过接收方的方法调用，直接返回相同的数据，用于请求缓存数据
     */
    public IPCData disableMethodCall() {
        mDisableMethodCall = true;
        return this;
    }

    /**
     * 取消跳过接收方的方法调用的标志
     */
    public IPCData enableMethodCall() {
        mDisableMethodCall = false;
        return this;
    }

    public String getCacheKey() {
        return mCacheKey;
    }

    public Code getCode() {
        return mCode;
    }

    public Object[] getData() {
        return mData;
    }

    public Class[] getDataTypes() {
        return mTypes;
    }

    public IPCException getException() {
        return mException;
    }

    public Bundle getExtra() {
        return mExtra;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getMethod() {
        return mMethod;
    }

    /**
     * Each primitive overload boxes the default, delegates to the generic getResult with the
     * primitive class, and unboxes the returned value.
     */
    public byte getResult(byte defaultValue) {
        Byte b = getResult(byte.class, defaultValue);
        return b.byteValue();
    }

    public char getResult(char defaultValue) {
        Character c = getResult(char.class, defaultValue);
        return c.charValue();
    }

    public double getResult(double defaultValue) {
        Double d = getResult(double.class, defaultValue);
        return d.doubleValue();
    }

    public float getResult(float defaultValue) {
        Float f = getResult(float.class, defaultValue);
        return f.floatValue();
    }

    public int getResult(int defaultValue) {
        Integer i = getResult(int.class, defaultValue);
        return i.intValue();
    }

    public long getResult(long defaultValue) {
        Long l = getResult(long.class, defaultValue);
        return l.longValue();
    }

    public <T> T getResult(Class<T> clazz) {
        return getResult(clazz, null);
    }

    /**
     * Returns mData[0] only when the code is SUCCESS and DefaultValues.isAssignable accepts its
     * class for clazz. A null first value gives null at once for non-basic classes. Every other
     * case logs the state and returns defaultValue; for example, a FAIL reply read with
     * getResult(int.class, -1) gives -1.
     */
    public <T> T getResult(Class<T> clazz, T defaultValue) {
        if (mCode == Code.SUCCESS && mData != null && mData.length > 0) {
            if (mData[0] == null && DefaultValues.isBasicType(clazz) == false) {
                return null;
            }

            if (mData[0] != null && DefaultValues.isAssignable(mData[0].getClass(), clazz)) {
                try {
                    return (T) mData[0];
                } catch (Exception e) {
                    IpcLogger.error("IPCData", "[%s][getResult] cast fail: %s", mMethod, e.toString());
                }
            }
        }
        // Logs each condition checked above so that a mismatch between the reply and the requested
        // class can be traced.
        IpcLogger.error("IPCData", "[%s][getResult]code=%d,message=%s,data=null?(%b),data.length=%d," +
                        "data[0]!=null?(%b),clazz=null?(%b),isClassEquals?(%b),isBasicType?(%b)",
                        mMethod, mCode.getValue(), mMessage, mData == null, (mData != null ? mData.length: 0),
                        mData != null && mData.length > 0 && mData[0] != null,
                        clazz == null,
                        (mData != null && mData.length > 0 && mData[0] != null && DefaultValues.isAssignable(mData[0].getClass(), clazz)),
                        DefaultValues.isBasicType(clazz));
        return defaultValue;
    }

    public short getResult(short defaultValue) {
        Short s = getResult(short.class, defaultValue);
        return s.shortValue();
    }

    public boolean getResult(boolean defaultValue) {
        Boolean b = getResult(boolean.class, defaultValue);
        return b.booleanValue();
    }

    public boolean isOneWay() {
        return mOneWay;
    }

    /**
     * Caching needs a non-blank method name, a non-empty cache key and a blocking call; for
     * example, new IPCData("get", "k") qualifies, but the same object after oneWay() does not.
     */
    public boolean needCache() {
        boolean legalMethodName = (mMethod != null && mMethod.trim().length() > 0);
        boolean legalCacheKey = (mCacheKey != null && mCacheKey.length() > 0);
        boolean isOneWay = mOneWay;
        return legalMethodName && legalCacheKey && !isOneWay;
    }

    /**
     * 以非阻塞方式（poll）传送数据，用于不需要立即获取调用结果
     */
    public IPCData oneWay() {
        mOneWay = true;
        return this;
    }

    public IPCData putExtra(String key, int value) {
        mExtra.putInt(key, value);
        return this;
    }

    public IPCData putExtra(String key, long value) {
        mExtra.putLong(key, value);
        return this;
    }

    public IPCData putExtra(String key, String value) {
        mExtra.putString(key, value);
        return this;
    }

    public IPCData putExtra(String key, boolean value) {
        mExtra.putBoolean(key, value);
        return this;
    }

    /**
     * 清除Data
     */
    public IPCData removeData() {
        // Types are cleared together with the data so the parallel arrays stay in step.
        mData = null;
        mTypes = null;
        return this;
    }

    /**
     * 清除所有附加数据
     */
    public IPCData removeExtra() {
        mExtra.clear();
        return this;
    }

    /**
     * 清除指定key的额外数据
     */
    public IPCData removeExtra(String key) {
        mExtra.remove(key);
        return this;
    }

    public IPCData setCode(Code code) {
        mCode = code;
        return this;
    }

    /**
     * Stores the given array itself and derives one type per element. An IBinder takes the class
     * named by its interface descriptor, a null value takes NullTypeMarker, and any other value
     * takes DefaultValues.resolveType of its class. A null or empty array leaves mTypes as it was.
     */
    public IPCData setData(Object... args) {
        mData = args;
        if (args != null && args.length > 0) {
            mTypes = new Class[mData.length];
            for (int i = 0; i < mData.length; i++) {
                if (mData[i] != null) {
                    if (mData[i] instanceof IBinder) {
                        try {
                            IBinder iBinder = (IBinder) mData[i];
                            // Recording the interface class lets the receiver rebuild a typed
                            // proxy; if that class cannot be loaded, the binder's own class is
                            // resolved instead.
                            mTypes[i] = Class.forName(iBinder.getInterfaceDescriptor());
                        } catch (Exception e) {
                            IpcLogger.error("IPCData", "[%s][setData] No.%d arg exception:%s", mMethod, i, e.toString());
                            mTypes[i] = DefaultValues.resolveType(mData[i].getClass());
                        }
                    } else {
                        mTypes[i] = DefaultValues.resolveType(mData[i].getClass());
                    }
                } else {
                    mTypes[i] = NullTypeMarker.class;
                }
            }
        }
        return this;
    }

    /**
     * Switches the data to FAIL and copies the exception's message into it.
     */
    public IPCData setException(IPCException exception) {
        mException = exception;
        mCode = Code.FAIL;
        mMessage = exception.getMessage();
        return this;
    }

    public IPCData setMessage(String message) {
        mMessage = message == null ? "" : message;
        return this;
    }

    /**
     * @return 自身引用
     */
    public IPCData setSocket(IPCSocket socket) {
        mSocket = socket;
        return this;
    }

    public boolean skipCallMethod() {
        return mDisableMethodCall;
    }

    /**
     * Null strings are written as empty strings, and the field order must match the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the code's int value is written; getCode on the reading side maps its sign back to
        // a Code.
        dest.writeInt(mCode.getValue());
        dest.writeString(mMethod == null ? "" : mMethod);
        dest.writeString(mMessage == null ? "" : mMessage);
        dest.writeString(mCacheKey == null ? "" : mCacheKey);
        dest.writeInt(mOneWay ? 1 : 0);// 0-false 1-true
        dest.writeInt(mDisableMethodCall ? 1 : 0);// 0-false 1-true
        dest.writeBundle(mExtra);
        dest.writeSerializable(mException);
        writeDataAndTypesToParcel(dest);
    }

    /**
     * Lets the Parcel machinery rebuild an IPCData through the Parcel constructor.
     */
    public static final Creator<IPCData> CREATOR = new Creator<IPCData>() {

        public IPCData createFromParcel(Parcel source) {
            return new IPCData(source);
        }

        public IPCData[] newArray(int size) {
            return new IPCData[size];
        }
    };

}

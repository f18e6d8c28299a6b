/*
 * Holds one dynamically typed value in native storage, addressed by a handle passed to IRefObject.
 * The Type constants name the kinds of value it can hold. The create overloads build a Var from
 * each Java type or with no value, the typed getters read it back, and the setters replace the
 * value held.
 */
package vspi;

public final class Var extends IRefObject {
    public static final int TypeNull = 0;
    public static final int TypeBoolean = 1;
    public static final int TypeI32 = 2;
    public static final int TypeI64 = 3;
    public static final int TypeF32 = 4;
    public static final int TypeF64 = 5;
    public static final int TypePointer = 6;
    public static final int TypeObject = 7;
    public static final int TypeString = 8;
    public static final int TypeArray = 9;
    public static final int TypeTable = 10;

    /**
     * This constructor is public, unlike IArray's, so any code that holds a native handle can wrap
     * it directly.
     */
    public Var(long handle) { super(handle); }
    public static native Var create();

    public static native Var create(IRefObject value);
    public static native Var create(IArray value);
    public static native Var create(ITable value);
    public static native Var create(boolean value);
    public static native Var create(int value);
    public static native Var create(long value);
    public static native Var create(String value);
    public static native Var create(float value);
    public static native Var create(double value);

    /**
     * The boolean getter is the only one with no fallback parameter; every other typed getter
     * takes a default of its own type.
     */
    public native boolean getBoolean();
    public native int getI32(int defaultValue);
    public native long getI64(long defaultValue);
    public native float getF32(float defaultValue);
    public native double getF64(double defaultValue);
    public native String getString(String defaultValue);
    public native IArray getArray(IArray defaultValue);
    public native ITable getTable(ITable defaultValue);
    public native IRefObject getObject(IRefObject defaultValue);
    public native boolean isNull();
    public native void setObject(IRefObject value);
    public native void setArray(IArray value);
    public native void setBoolean(boolean value);
    public native void setI32(int value);
    public native void setI64(long value);
    public native void setString(String value);
    public native void setF32(float value);
    public native void setF64(double value);
    public native void setTable(ITable value);
}

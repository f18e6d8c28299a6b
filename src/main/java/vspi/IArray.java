/*
 * Wraps a native array of mixed-type elements behind a Java handle. Every member except the
 * constructor is a native method, so the elements live outside the Java heap and this class only
 * forwards calls. Reads and writes come in parallel families, one per element type: boolean, 32-
 * and 64-bit integers and floats, strings, nested arrays, tables, generic objects and null. There
 * are also generic forms that take a Var. The get, insert, set and remove calls address an element
 * by index, while the push and pop families take none.
 */
package vspi;

public final class IArray extends IRefObject {
    /**
     * The reference value is passed unchanged to IRefObject. Because this constructor is protected
     * in a final class, only code in package vspi can call it, so other callers get instances
     * through create().
     */
    protected IArray(long refNode) { super(refNode); }
    public static native IArray create();

    /**
     * Each typed getter returns a plain value of the requested type and takes a default of that
     * same type, so a call site never deals with a boxed or untyped result.
     */
    public native boolean getBoolean(int index, boolean defaultValue);
    public native int getI32(int index, int defaultValue);
    public native long getI64(int index, long defaultValue);
    public native float getF32(int index, float defaultValue);
    public native double getF64(int index, double defaultValue);
    public native String getString(int index, String defaultValue);
    public native IArray getArray(int index, IArray defaultValue);
    public native ITable getTable(int index, ITable defaultValue);
    public native IRefObject getObject(int index, IRefObject defaultValue);
    public native int getType(int index);
    public native boolean isNull(int index);
    public native int size();
    public native void remove(int index);
    public native void pop();
    public native void insertBoolean(int index, boolean value);
    public native void insertI32(int index, int value);
    public native void insertI64(int index, long value);
    public native void insertF32(int index, float value);
    public native void insertF64(int index, double value);
    public native void insertString(int index, String value);
    public native void insertArray(int index, IArray value);
    public native void insertTable(int index, ITable value);
    public native void insertObject(int index, IRefObject value);
    public native void insertNull(int index);
    /**
     * The Var-taking insert, push and set let a caller store a value whose type is decided at run
     * time, instead of choosing one of the typed methods.
     */
    public native void insert(int index, Var value);
    public native void push(Var value);
    public native void pushBoolean(boolean value);
    public native void pushI32(int value);
    public native void pushI64(long value);
    public native void pushF32(float value);
    public native void pushF64(double value);
    public native void pushString(String value);
    public native void pushTable(ITable value);
    public native void pushArray(IArray value);
    public native void pushObject(IRefObject value);
    public native void pushNull();

    public native void set(int index, Var value);
    public native boolean popBoolean();
    public native int popI32();
    public native long popI64();
    public native float popF32();
    public native double popF64();
    public native String popString();
    public native ITable popTable();
    public native IArray popArray();
    public native IRefObject popObject();
    public native boolean popNull();
    public native void setNull(int index);
    public native void setObject(int index, IRefObject value);
    public native void setBoolean(int index, boolean value);
    public native void setI32(int index, int value);
    public native void setI64(int index, long value);
    public native void setF32(int index, float value);
    public native void setF64(int index, double value);
    public native void setString(int index, String value);
    public native void setArray(int index, IArray value);
    public native void setTable(int index, ITable value);
}

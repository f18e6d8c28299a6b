package vspi;

/**
 * Java view of a key/value table held by native code; the native methods of Log, LogReport,
 * IArray and Var take and return it by its handle.
 */
public final class ITable extends IRefObject {
    protected ITable(long refNode) { super(refNode); }
}

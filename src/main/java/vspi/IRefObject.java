package vspi;

/**
 * Base of the Java objects that stand for a value held by native code: it keeps the native
 * handle that the subclasses (IArray, ITable, Var) are created with.
 */
public class IRefObject {
    protected final long refNode;

    protected IRefObject(long refNode) {
        this.refNode = refNode;
    }
}

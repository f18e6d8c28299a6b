/*
 * Declares an empty final class that implements Serializable.
 */
package MTT;

public final class E_KB_Tips_Type implements java.io.Serializable {
}

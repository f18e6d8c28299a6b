/*
 * Empty final class marked serializable, holding no state or behavior.
 */
package MTT;

public final class EYujingType implements java.io.Serializable {
}

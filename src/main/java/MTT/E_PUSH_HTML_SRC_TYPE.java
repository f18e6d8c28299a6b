/*
 * Empty final class implementing Serializable with no state.
 */
package MTT;

public final class E_PUSH_HTML_SRC_TYPE implements java.io.Serializable
{
}

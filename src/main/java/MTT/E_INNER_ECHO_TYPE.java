/*
 * Serializable final class with no declared fields or methods.
 */
package MTT;

public final class E_INNER_ECHO_TYPE implements java.io.Serializable
{
}

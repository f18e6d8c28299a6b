/*
 * Empty final serializable class with no fields, constructors or methods.
 */
package MTT;

public final class E_HEADS_UP_TYPE implements java.io.Serializable
{
}

/*
 * Final class implementing Serializable that has no fields or methods.
 */
package MTT;

public final class E_APP_BUBBLE_TYPE implements java.io.Serializable
{
}

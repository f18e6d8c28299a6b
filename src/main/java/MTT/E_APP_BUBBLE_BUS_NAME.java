/*
 * Declares an empty, final, serializable class that has no members.
 */
package MTT;

public final class E_APP_BUBBLE_BUS_NAME implements java.io.Serializable
{
}

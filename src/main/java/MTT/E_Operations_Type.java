/*
 * Final serializable class whose body declares nothing beyond the default constructor.
 */
package MTT;

public final class E_Operations_Type implements java.io.Serializable
{
}

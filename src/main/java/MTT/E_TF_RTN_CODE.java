/*
 * Final serializable class with an empty body.
 */
package MTT;

public final class E_TF_RTN_CODE implements java.io.Serializable
{
}

/*
 * Final serializable class with an empty body and only the default constructor.
 */
package MTT;

public final class E_ANDROIDTOKEN_MODEL implements java.io.Serializable
{
}

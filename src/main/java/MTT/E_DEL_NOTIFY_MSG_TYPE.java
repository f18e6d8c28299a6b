/*
 * Final serializable class declared with an empty body and no state.
 */
package MTT;

public final class E_DEL_NOTIFY_MSG_TYPE implements java.io.Serializable
{
}

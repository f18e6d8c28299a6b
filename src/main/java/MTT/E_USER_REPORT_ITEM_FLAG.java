/*
 * Declares an empty final class implementing Serializable.
 */
package MTT;

public final class E_USER_REPORT_ITEM_FLAG implements java.io.Serializable
{
}

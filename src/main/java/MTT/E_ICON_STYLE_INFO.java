/*
 * Final class implementing Serializable, left with an empty body.
 */
package MTT;

public final class E_ICON_STYLE_INFO implements java.io.Serializable
{
}

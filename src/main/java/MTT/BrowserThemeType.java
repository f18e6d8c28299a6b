/*
 * Declares an empty serializable type with no fields, methods or tags.
 */
package MTT;

public final class BrowserThemeType
  implements java.io.Serializable
{
}
